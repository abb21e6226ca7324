/*
 * Shows one of three usage lists, chosen by iscollocation: "1" for collocations, "2" for idioms,
 * and any other value, including the "3" set by addItems2, for phrasal verbs. Each addItems method
 * empties all three lists, switches the mode and refreshes, so only one list holds data at a time.
 * Collocation and idiom rows pass their content to a fresh ColloIdiomAdapter, while phrasal verb
 * rows parse a JSON array of translations into a PhrasaAdapter.
 */
package com.ralredex.translationdog.adapter.string_trans_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralredex.translationdog.R;
import com.ralredex.translationdog.bean.BaiDuInfo;
import com.ralredex.translationdog.ui.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 英语用法实用列表
 */
public class UseCaseAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * All three lists start empty, so no rows show until one of the addItems methods fills one.
     */
    private List<BaiDuInfo.UseCase.Collocation> collocationList = new ArrayList<>();
    private List<BaiDuInfo.UseCase.Idiom> idiomList = new ArrayList<>();
    private List<BaiDuInfo.UseCase.Phrasalverb> phrasalverbList = new ArrayList<>();
    private String iscollocation;
    private String desc;
    /**
     * Replaced on every getView call in modes "1" and "2"; it holds the nested adapter of the row
     * bound most recently.
     */
    private ColloIdiomAdapter adapter1;
    private int cont=1;
    public UseCaseAdapter(Context mContext, String iscollocation, String desc) {
        this.mContext = mContext;
        this.iscollocation = iscollocation;
        this.desc = desc;
    }

    public void setCont(int cont) {
        this.cont = cont;
    }

    @Override
    public int getCount() {
        if("1".equals(iscollocation)){//常用搭配
            // At most one row: 5 collocations give 1 and none give 0. All the collocations go into
            // that single row's nested list.
            return Math.min(collocationList.size(), 1);
        }else if("2".equals(iscollocation)){//常用习语
            // Idiom mode is also capped at one row, so with 3 idioms only the first is shown;
            // every other mode shows all phrasal verbs.
            if (idiomList.size()>1){
                return 1;
            }
            return idiomList.size();
        }
        return phrasalverbList.size();
    }

    @Override
    public Object getItem(int position) {
        if("1".equals(iscollocation)){//常用搭配
            return collocationList.get(position);
        }else if("2".equals(iscollocation)){//常用习语
            return idiomList.get(position);
        }
        return phrasalverbList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder myViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.usecase_item, null);
            myViewHolder = new ViewHolder(convertView);
            convertView.setTag(myViewHolder);
        } else {
            myViewHolder = (ViewHolder) convertView.getTag();
        }
        if("1".equals(iscollocation) || "2".equals(iscollocation)){//常用搭配和习语
            // The nested adapter has to exist before the branches below call addItems or addItems1
            // on it; the phrasal verb branch sets its own adapter instead.
            adapter1=new ColloIdiomAdapter(mContext,"1");
            myViewHolder.usecaseLvSmiple1.setAdapter(adapter1);
        }

        if ("1".equals(iscollocation)){//常用搭配
            // getCount is at most 1 in this mode, so position 0 is the only row, and it gets desc
            // as its title.
            if (position==0){
                myViewHolder.simple1TvTitle.setText(desc);
            }
            myViewHolder.simple1TvTitle.setVisibility(View.VISIBLE);
            myViewHolder.use_view.setVisibility(View.GONE);

            adapter1.addItems(collocationList);
        } else if("2".equals(iscollocation)){//常用习语
            BaiDuInfo.UseCase.Idiom idiom=idiomList.get(position);
            myViewHolder.simple1TvTitle.setText(idiom.getP());
            myViewHolder.simple1TvTitle.setVisibility(View.VISIBLE);
            myViewHolder.use_view.setVisibility(View.GONE);

            adapter1.addItems1(idiom.getDataList());
        }else {//词组动词
            myViewHolder.simple1TvTitle.setVisibility(View.VISIBLE);
            myViewHolder.use_view.setVisibility(View.VISIBLE);
            BaiDuInfo.UseCase.Phrasalverb phrasalverb=phrasalverbList.get(position);
            // Double quotes are stripped from the title, so "give up" is shown as give up.
            myViewHolder.simple1TvTitle.setText(phrasalverb.getTit().replaceAll("\"",""));
            String trans=phrasalverb.getTrans();
            JSONArray array;
            try {
                // trans is parsed as JSON array text, so ["a","b"] becomes the array {a, b}, one
                // PhrasaAdapter entry per element. If parsing fails, the stack trace is printed
                // and no new adapter is set.
                array = new JSONArray(trans);
                String tr[]=new String[array.length()];
                for (int i = 0; i < array.length(); i++) {
                    tr[i]=array.get(i).toString();
                }
                PhrasaAdapter adapter2 = new PhrasaAdapter(mContext, tr);
                myViewHolder.usecaseLvSmiple1.setAdapter(adapter2);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return convertView;
    }

    public void addItems(List<BaiDuInfo.UseCase.Collocation> items) {
        // Clearing first also empties the other two lists. The mode is set before
        // notifyDataSetChanged so that the redraw reads the new list.
        clear();
        iscollocation="1";
        collocationList.addAll(items);
        notifyDataSetChanged();
    }
    public void addItems1(List<BaiDuInfo.UseCase.Idiom> items) {
        clear();
        iscollocation="2";
        idiomList.addAll(items);
        notifyDataSetChanged();
    }
    public void addItems2(List<BaiDuInfo.UseCase.Phrasalverb> items) {
        clear();
        iscollocation="3";
        phrasalverbList.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        if (collocationList != null) {
            collocationList.clear();
        }
        if (phrasalverbList!=null){
            phrasalverbList.clear();
        }
        if (idiomList != null) {
            idiomList.clear();
        }
    }
    static class ViewHolder {
        @BindView(R.id.simple1_tv_title)
        TextView simple1TvTitle;
        @BindView(R.id.usecase_lv_smiple1)
        MyListView usecaseLvSmiple1;
        @BindView(R.id.use_view)
        View use_view;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
