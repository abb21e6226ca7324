/*
 * Renders one search result as a vertical stack of dictionary cards in a RecyclerView, one card
 * per BaiDuInfo entry, and each entry's getType code picks the card's layout and holder. setData
 * copies the entries in, onCreateViewHolder inflates the layout for the type, and onBindViewHolder
 * fills each card's embedded list view with its own inner adapter. Most cards measure their inner
 * list with getTotalHeightofListView. They then either let it wrap, or clip it to a fixed dp
 * height and show a More link that opens a detail activity carrying the whole entry. The meanings
 * card instead expands and collapses in place through SimpleListAdapter's row-count mode and the
 * adapter-wide isShowMore flag.
 */
package com.ralredex.translationdog.adapter.string_trans_adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralredex.translationdog.R;
import com.ralredex.translationdog.activity.EdictActivity;
import com.ralredex.translationdog.activity.SanymsActivity;
import com.ralredex.translationdog.activity.SynonymActivity;
import com.ralredex.translationdog.activity.UseCaseActivity;
import com.ralredex.translationdog.bean.BaiDuInfo;
import com.ralredex.translationdog.ui.MyListView;
import com.ralredex.translationdog.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SimpleCvAdapter extends RecyclerView.Adapter {

    /**
     * Used to build the inner adapters, read drawables and colours, and start the detail
     * activities.
     */
    private Context mContext;
    /**
     * Entries owned by this adapter; setData copies into it rather than keeping the caller's list,
     * so later changes to that list are not seen here.
     */
    private List<BaiDuInfo> list = new ArrayList<>();

    //加载不同的布局
    public static final int TYPE_BANNER = 0;
    /**
     * Type codes compared against BaiDuInfo.getType(): with TYPE_BANNER (0) above, 0 is the
     * meanings card, 1 the Edict card, 2 the usage card with three tabs, 3 the Sanyms card and 4
     * the synonyms card.
     */
    public static final int TYPE_AD = 1;
    public static final int TYPE_TEXT = 2;
    public static final int TYPE_IMAGE = 3;
    public static final int TYPE_NEW = 4;
    /**
     * Inner adapters from the latest bind of a meanings or Edict card; they are replaced on every
     * such bind.
     */
    private EdictAdapter adapter1;
    /**
     * The meanings More listener works on this field, not on a local copy, so it acts on whichever
     * SimpleListAdapter the field holds when clicked.
     */
    private SimpleListAdapter adapter;
    /**
     * Whether the meanings list is expanded; a single flag for the whole adapter that starts
     * collapsed and is flipped by the More link.
     */
    private boolean isShowMore=false;
    public SimpleCvAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Replaces all entries and redraws every card; the passed list is copied with addAll, so it
     * must not be null.
     */
    public void setData(List<BaiDuInfo> list){
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }
    /**
     * Empties the entries without notifying the RecyclerView, so the visible cards only change
     * once notifyDataSetChanged or setData is called.
     */
    public void clear() {
        if (list != null && !list.isEmpty()) {
            list.clear();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any viewType outside 0–4 matches no case and leaves the holder null.
        RecyclerView.ViewHolder holder = null;

        switch (viewType) {

            case TYPE_BANNER:
                // Each case pairs one layout with the holder whose constructor looks up that
                // layout's view ids, so the two must be changed together.
                holder = new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_item, null));
                break;
            case TYPE_AD:
                holder = new EdictViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_item1, null));
                break;
            case TYPE_TEXT:
                holder = new UseCaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_item2, null));
                break;
            case TYPE_IMAGE:
                holder = new SanymsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_item3, null));
                break;
            case TYPE_NEW:
                holder = new SynonymViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_item4, null));
                break;


        }

        return holder;
    }

    @SuppressLint({"SetTextI18n", "ResourceAsColor"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type comes from the same entry as info, so the cast in each case matches the holder
        // onCreateViewHolder built for this position.
        int viewType = getItemViewType(position);
        BaiDuInfo info=list.get(position);
        switch (viewType) {
            case TYPE_BANNER:
                MyViewHolder myHolder = (MyViewHolder) holder;
                List<BaiDuInfo.SimpleMeans> simpleMeansList= info.getSimpleMeansList();
                // More than three meanings start in mode 2, where SimpleListAdapter shows only
                // three rows; otherwise mode 1 shows them all. For example, 5 meanings show 3 rows
                // with More visible, while 2 meanings show both rows and More is hidden.
                if (simpleMeansList.size()>3){
                    adapter = new SimpleListAdapter(mContext , simpleMeansList,2);
                }else {
                    adapter = new SimpleListAdapter(mContext , simpleMeansList,1);
                }
                myHolder.stringTransLvSmiple.setAdapter(adapter);
                // A new listener is set on every bind, replacing the one left from the holder's
                // previous entry.
                myHolder.simpleTvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expanded → collapse to three rows and relabel to 更多; collapsed → show all rows
                // and relabel to 收起. The inner notifyDataSetChanged makes the list redraw with the
                // new getCount.
                if (isShowMore) {
                    myHolder.simpleTvMore.setText("更多");
                    adapter.setIsShowMore(2);
                    isShowMore = false;
                    adapter.notifyDataSetChanged();//收起
                } else {
                    myHolder.simpleTvMore.setText("收起");
                    adapter.setIsShowMore(1);
                    isShowMore = true;
                    adapter.notifyDataSetChanged();//展开
                }
            }
        });
                // More only appears when collapsing would actually hide rows.
                if (simpleMeansList.size()>3){
                    myHolder.simpleTvMore.setVisibility(View.VISIBLE);
                }else{
                    myHolder.simpleTvMore.setVisibility(View.GONE);
                }
                // Tags arrive as a JSON array string, and its first three entries fill the three
                // labels in order, while an empty array hides all three. A null or empty string,
                // or a parse error (which is only logged), leaves the labels as they were.
                String tags = info.getTags();
                if (tags!=null){
                try {
                    if (!TextUtils.isEmpty(tags)) {
                        JSONArray jsonArrayScore = new JSONArray(tags);
                        String[] strArrayScore = new String[jsonArrayScore.length()];
                        for (int i = 0; i < jsonArrayScore.length(); i++) {
                            // get(i).toString() also turns numbers or nested values into text, so
                            // tags that are not strings still display.
                            strArrayScore[i] = jsonArrayScore.get(i).toString();
                        }
                        if (strArrayScore.length > 0) {
                            myHolder.simpleTvLabel.setText(strArrayScore[0]);
                            myHolder.simpleTvLabel.setVisibility(View.VISIBLE);
                            if (strArrayScore.length > 1) {
                                myHolder.simpleTvLabel1.setText(strArrayScore[1]);
                                myHolder.simpleTvLabel1.setVisibility(View.VISIBLE);
                                if (strArrayScore.length > 2) {
                                    myHolder.simpleTvLabel2.setText(strArrayScore[2]);
                                    myHolder.simpleTvLabel2.setVisibility(View.VISIBLE);
                                }
                            }
                        }else{
                            myHolder.simpleTvLabel.setVisibility(View.GONE);
                            myHolder.simpleTvLabel1.setVisibility(View.GONE);
                            myHolder.simpleTvLabel2.setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } }

                break;

            case TYPE_AD:
                EdictViewHolder holder1 = (EdictViewHolder) holder;
                // Edict card: the list gets every Edict item and is then measured; 241dp is the
                // tallest it may be before it is clipped.
                List<BaiDuInfo.Edict> edictList =info.getEdictList();
                adapter1 = new EdictAdapter(mContext , edictList);
                holder1.stringTransLvSmiple1.setAdapter(adapter1);
                holder1.simple1TvMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The whole entry goes as the "mc_bean" extra, so the detail screen can
                        // show all items, not only the visible ones.
                        Intent intent=new Intent(mContext, EdictActivity.class);
                        intent.putExtra("mc_bean",info);
                        mContext.startActivity(intent);
                    }
                });
                adapter1.notifyDataSetChanged();
                // getTotalHeightofListView also sets the list's height to fit all rows plus
                // dividers. Below 241dp the list gets wrap-content params with 14dp top and 20dp
                // bottom margins, and More is hidden. Otherwise the surrounding RelativeLayout is
                // fixed at 241dp, cutting off the rest, and More is shown.
                if (SimpleCvAdapter.getTotalHeightofListView(holder1.stringTransLvSmiple1)< ScreenUtil.dp2px(mContext,241)){
                    holder1.simple1TvMore.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams layoutParams =new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, ScreenUtil.dp2px(mContext,14), 0, ScreenUtil.dp2px(mContext,20));
                    holder1.stringTransLvSmiple1.setLayoutParams(layoutParams);
                }else{
                    holder1.simple1TvMore.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams layoutParams =new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(mContext,241));
                    holder1.simple1ListRl.setLayoutParams(layoutParams);
                }
                break;
            case TYPE_TEXT:
                UseCaseViewHolder holder2 = (UseCaseViewHolder) holder;
                // Usage card: three lists (collocations, idioms, phrasal verbs) share one area,
                // and the three labels switch between them.
                List<BaiDuInfo.UseCase.Collocation> collocationList= info.getCollocationList();
                List<BaiDuInfo.UseCase.Idiom> idiomList= info.getIdiomList();
                List<BaiDuInfo.UseCase.Phrasalverb> phrasalverbs= info.getPhrasalverbs();
                String desc = info.getDesc();
                // Only the collocation adapter receives desc; the other two start empty and are
                // filled through addItems1 and addItems2.
                UseCaseAdapter1 adapter2 = new UseCaseAdapter1(mContext, desc);
                holder2.stringTransLvSmiple2.setAdapter(adapter2);
                adapter2.addItems(collocationList);

                UseCaseAdapter2 adapter3 = new UseCaseAdapter2(mContext);
                holder2.stringTransLvSmiple6.setAdapter(adapter3);
                adapter3.addItems1(idiomList);
                UseCaseAdapter3 adapter4 = new UseCaseAdapter3(mContext);
                holder2.stringTransLvSmiple7.setAdapter(adapter4);
                adapter4.addItems2(phrasalverbs);
                holder2.simple2TvMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(mContext, UseCaseActivity.class);
                        intent.putExtra("mc_bean",info);
                        mContext.startActivity(intent);
                    }
                });
                adapter2.notifyDataSetChanged();
                  // Only the collocation list is measured, against 185dp. More stays visible in
                  // both branches; the branch only chooses between wrap-content with 14dp/20dp
                  // margins for the list and a fixed 185dp height for its container.
                  if (SimpleCvAdapter.getTotalHeightofListView(holder2.stringTransLvSmiple2)< ScreenUtil.dp2px(mContext,185)){
                      holder2.simple2TvMore.setVisibility(View.VISIBLE);
                      RelativeLayout.LayoutParams layoutParams =new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                      layoutParams.setMargins(0, ScreenUtil.dp2px(mContext,14), 0, ScreenUtil.dp2px(mContext,20));
                      holder2.stringTransLvSmiple2.setLayoutParams(layoutParams);
                  }else{
                      holder2.simple2TvMore.setVisibility(View.VISIBLE);
                      RelativeLayout.LayoutParams layoutParams =new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ScreenUtil.dp2px(mContext,185));
                      holder2.simple2ListRl.setLayoutParams(layoutParams);
                  }
                  // Tab clicks: simple2TvLabel shows the collocation list, simple2TvLabel1 the
                  // phrasal-verb list (stringTransLvSmiple7) and simple2TvLabel2 the idiom list
                  // (stringTransLvSmiple6). Each click hides the other two lists, then clearcolor
                  // resets all labels before the chosen one is highlighted; reversing that order
                  // would wipe the highlight.
                  holder2.simple2TvLabel.setOnClickListener(new View.OnClickListener() {
                      @Override
                      public void onClick(View v) {
                          holder2.stringTransLvSmiple2.setVisibility(View.VISIBLE);
                          holder2.stringTransLvSmiple6.setVisibility(View.GONE);
                          holder2.stringTransLvSmiple7.setVisibility(View.GONE);
                          clearcolor(holder2.simple2TvLabel,holder2.simple2TvLabel1,holder2.simple2TvLabel2);
                          holder2.simple2TvLabel.setBackground(mContext.getResources().getDrawable(R.drawable.simple2_tv_bg));
                          holder2.simple2TvLabel.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));
                      }
                  });
                  holder2.simple2TvLabel1.setOnClickListener(new View.OnClickListener() {
                      @Override
                      public void onClick(View v) {
                          holder2.stringTransLvSmiple2.setVisibility(View.GONE);
                          holder2.stringTransLvSmiple6.setVisibility(View.GONE);
                          holder2.stringTransLvSmiple7.setVisibility(View.VISIBLE);
                          clearcolor(holder2.simple2TvLabel,holder2.simple2TvLabel1,holder2.simple2TvLabel2);
                          holder2.simple2TvLabel1.setBackground(mContext.getResources().getDrawable(R.drawable.simple2_tv_bg));
                          holder2.simple2TvLabel1.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));
                      }
                  });
                  holder2.simple2TvLabel2.setOnClickListener(new View.OnClickListener() {
                      @Override
                      public void onClick(View v) {
                          holder2.stringTransLvSmiple2.setVisibility(View.GONE);
                          holder2.stringTransLvSmiple6.setVisibility(View.VISIBLE);
                          holder2.stringTransLvSmiple7.setVisibility(View.GONE);
                          clearcolor(holder2.simple2TvLabel,holder2.simple2TvLabel1,holder2.simple2TvLabel2);
                          holder2.simple2TvLabel2.setBackground(mContext.getResources().getDrawable(R.drawable.simple2_tv_bg));
                          holder2.simple2TvLabel2.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));
                      }
                  });

                break;
            case TYPE_IMAGE:
                // Sanyms card: same measure-and-clip rule as the Edict card, with a 140dp limit.
                SanymsViewHolder holder3 = (SanymsViewHolder) holder;
                List<BaiDuInfo.Sanyms> sanymsList= info.getSanymsList();
                SanymsAdapter adapter5 = new SanymsAdapter(mContext ,sanymsList);
                holder3.stringTransLvSmiple3.setAdapter(adapter5);
                holder3.simple3TvMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(mContext,SanymsActivity.class);
                        intent.putExtra("mc_bean",info);
                        mContext.startActivity(intent);
                    }
                });
                adapter5.notifyDataSetChanged();
                // For instance, rows measuring 120dp in total stay fully shown with More hidden,
                // while 200dp of rows are clipped to 140dp and More appears.
                if (SimpleCvAdapter.getTotalHeightofListView(holder3.stringTransLvSmiple3)< ScreenUtil.dp2px(mContext,140)){
                    holder3.simple3TvMore.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams layoutParams =new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, ScreenUtil.dp2px(mContext,14), 0, ScreenUtil.dp2px(mContext,20));
                    holder3.stringTransLvSmiple3.setLayoutParams(layoutParams);
                }else{
                    holder3.simple3TvMore.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams layoutParams =new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(mContext,140));
                    holder3.simple3_list_rl.setLayoutParams(layoutParams);
                }
                break;
            case TYPE_NEW:
                // Synonym card: the same rule again, with a 389dp limit.
                SynonymViewHolder holder4 = (SynonymViewHolder) holder;
                List<BaiDuInfo.Synonym> synonymList=info.getSynonymList();
                SynonymAdapter adapter6 = new SynonymAdapter(mContext, synonymList );
                holder4.stringTransLvSmiple4.setAdapter(adapter6);
                holder4.simple4TvMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       Intent intent=new Intent(mContext, SynonymActivity.class);
                       intent.putExtra("mc_bean",info);
                        mContext.startActivity(intent);
                    }
                });
                adapter6.notifyDataSetChanged();
                if (SimpleCvAdapter.getTotalHeightofListView(holder4.stringTransLvSmiple4)<ScreenUtil.dp2px(mContext,389)){
                    holder4.simple4TvMore.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams layoutParams =new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, ScreenUtil.dp2px(mContext,14), 0, ScreenUtil.dp2px(mContext,20));
                    holder4.stringTransLvSmiple4.setLayoutParams(layoutParams);
                }else{
                    holder4.simple4TvMore.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams layoutParams =new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(mContext,389));
                    holder4.simple4_list_rl.setLayoutParams(layoutParams);
                }

                break;

        }

    }
    /**
     * Puts all three usage-tab labels back to the unselected background and blue text, so only a
     * label styled afterwards looks selected.
     */
    private void clearcolor(TextView simple2TvLabel,TextView simple2TvLabel1,TextView simple2TvLabel2) {
        simple2TvLabel.setBackground(mContext.getResources().getDrawable(R.drawable.simple2_tv_bg1));
        simple2TvLabel.setTextColor(mContext.getResources().getColor(R.color.text_color_1062F3));
        simple2TvLabel1.setBackground(mContext.getResources().getDrawable(R.drawable.simple2_tv_bg1));
        simple2TvLabel1.setTextColor(mContext.getResources().getColor(R.color.text_color_1062F3));
        simple2TvLabel2.setBackground(mContext.getResources().getDrawable(R.drawable.simple2_tv_bg1));
        simple2TvLabel2.setTextColor(mContext.getResources().getColor(R.color.text_color_1062F3));
    }
    /**
     * Holder for the meanings card: the meanings list, the More toggle and up to three tag labels.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        MyListView stringTransLvSmiple;
        TextView simpleTvMore;
        TextView simpleTvLabel;
        TextView simpleTvLabel1;
        TextView simpleTvLabel2;
        LinearLayout simpleLlLabel;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            stringTransLvSmiple =itemView.findViewById(R.id.string_trans_lv_smiple);
            simpleTvMore=itemView.findViewById(R.id.simple_tv_more);
            simpleTvLabel=itemView.findViewById(R.id.simple_tv_label);
            simpleTvLabel1=itemView.findViewById(R.id.simple_tv_label1);
            simpleTvLabel2=itemView.findViewById(R.id.simple_tv_label2);
            simpleLlLabel=itemView.findViewById(R.id.simple_ll_label);
        }
    }

    /**
     * Holder for the Edict card; simple1ListRl is the container whose height is fixed when the
     * list is clipped.
     */
    public static class EdictViewHolder extends RecyclerView.ViewHolder{
        MyListView stringTransLvSmiple1;
        RelativeLayout simple1ListRl;
        TextView simple1TvMore;

        public EdictViewHolder(@NonNull View itemView) {
            super(itemView);
            stringTransLvSmiple1 =itemView.findViewById(R.id.string_trans_lv_smiple1);
            simple1ListRl=itemView.findViewById(R.id.simple1_list_rl);
            simple1TvMore=itemView.findViewById(R.id.simple1_tv_more);
        }
    }
    /**
     * Holder for the usage card: three tab labels, the three lists they switch between, More, and
     * the container that is fixed at 185dp when clipped.
     */
    public static class UseCaseViewHolder extends RecyclerView.ViewHolder{
        TextView simple2TvLabel;
        TextView simple2TvLabel1;
        TextView simple2TvLabel2;
        MyListView stringTransLvSmiple2;
        MyListView stringTransLvSmiple6;
        MyListView stringTransLvSmiple7;
        TextView simple2TvMore;
        RelativeLayout simple2ListRl;

        public UseCaseViewHolder(@NonNull View itemView) {
            super(itemView);
            simple2TvLabel=itemView.findViewById(R.id.simple2_tv_label);
            simple2TvLabel1=itemView.findViewById(R.id.simple2_tv_label1);
            simple2TvLabel2=itemView.findViewById(R.id.simple2_tv_label2);
            stringTransLvSmiple2 =itemView.findViewById(R.id.string_trans_lv_smiple2);
            stringTransLvSmiple6 =itemView.findViewById(R.id.string_trans_lv_smiple6);
            stringTransLvSmiple7 =itemView.findViewById(R.id.string_trans_lv_smiple7);
            simple2TvMore=itemView.findViewById(R.id.simple2_tv_more);
            simple2ListRl=itemView.findViewById(R.id.simple2_list_rl);


        }
    }

    /**
     * Holder for the Sanyms card; simple3_list_rl is the container that is fixed at 140dp when
     * clipped.
     */
    public static class SanymsViewHolder extends RecyclerView.ViewHolder{
        MyListView stringTransLvSmiple3;
        TextView simple3TvMore;
        RelativeLayout simple3_list_rl;

        public SanymsViewHolder(@NonNull View itemView) {
            super(itemView);
            stringTransLvSmiple3 =itemView.findViewById(R.id.string_trans_lv_smiple3);
            simple3TvMore=itemView.findViewById(R.id.simple3_tv_more);
            simple3_list_rl=itemView.findViewById(R.id.simple3_list_rl);


        }
    }
    /**
     * Holder for the synonym card; simple4_list_rl is the container that is fixed at 389dp when
     * clipped.
     */
    public static class SynonymViewHolder extends RecyclerView.ViewHolder{
        MyListView stringTransLvSmiple4;
        TextView simple4TvMore;
        RelativeLayout simple4_list_rl;
        public SynonymViewHolder(@NonNull View itemView) {
            super(itemView);
            stringTransLvSmiple4 =itemView.findViewById(R.id.string_trans_lv_smiple4);
            simple4TvMore=itemView.findViewById(R.id.simple4_tv_more);
            simple4_list_rl=itemView.findViewById(R.id.simple4_list_rl);


        }
    }



    /**
     * 解决adpter嵌套recycleview  listview不能根据内容自适应大小的问题
     * @param listView
     */
    public static int getTotalHeightofListView(ListView listView) {
        // A list with no adapter measures as 0, and its height is left untouched.
        ListAdapter mAdapter = listView.getAdapter();
        if (mAdapter == null) {
            return 0;
        }
        int totalHeight = 0;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // mAdapter.getCount()返回数据项的数目
            View listItem = mAdapter.getView(i, null, listView);
            // Each row is built fresh through getView and measured with UNSPECIFIED specs, so it
            // reports its natural height whatever bounds the list currently has.
            listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += listItem.getMeasuredHeight();
            // 计算子项View 的宽高
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();

        // Dividers sit only between rows, hence count - 1: three 40px rows with 2px dividers give
        // a height of 124px.
        params.height = totalHeight + (listView.getDividerHeight() * (mAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
        listView.requestLayout();
        // The returned sum leaves out the dividers (120px in that example), and the card
        // thresholds in onBindViewHolder compare against this figure.
        return totalHeight;
    }
    @Override
    public int getItemViewType(int position) {
 // Must be one of the five type codes, or onCreateViewHolder has no holder for it.
 return list.get(position).getType();
    }
    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
}
