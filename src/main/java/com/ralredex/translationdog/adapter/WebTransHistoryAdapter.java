/*
 * Shows web translation history strings in a RecyclerView that can be collapsed to three rows or
 * expanded to all of them. addItems replaces the list reference and refreshes, and setIsShowMore
 * switches the mode. The adapter itself is the click listener for every row and passes the
 * position stored in the row's tag on to the OnItemClickListener set through
 * setOnItemClickListener.
 */
package com.ralredex.translationdog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralredex.translationdog.R;

import java.util.List;

public class WebTransHistoryAdapter extends RecyclerView.Adapter<WebTransHistoryAdapter.MyViewHoler> implements View.OnClickListener{

    private Context mContext;
    private List<String> webtranslist;
    /**
     * 1 means expanded; any other value, including the default 0, means collapsed.
     */
    private int isShowMore;

    public WebTransHistoryAdapter(Context context){
        super();
        this.mContext = context;
    }

    public void addItems(List<String> userInfo) {
        this.webtranslist = userInfo;
        notifyDataSetChanged();
    }

    /**
     * It does not call notifyDataSetChanged, so the row count changes only at the next refresh.
     */
    public void setIsShowMore(int isShowMore){
        this.isShowMore = isShowMore;
    }

    @Override
    public MyViewHoler onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.web_trans_history_item,null);
        v.setOnClickListener(this);
        return new MyViewHoler(v);
    }

    @Override
    public void onBindViewHolder(MyViewHoler holer, int i) {
        holer.webTransTitle.setText(webtranslist.get(i));
        // The bound position is kept in the tag so onClick can report it without looking up the
        // holder.
        holer.itemView.setTag(i);
    }

    @Override
    public int getItemCount() {
        if(webtranslist!=null){
            if(isShowMore==1){
                return webtranslist.size();
            }else {
                //收起时最多显示3条
                return Math.min(3, webtranslist.size());
            }
        }else {
            return 0;
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    class MyViewHoler extends RecyclerView.ViewHolder{
        TextView webTransTitle;
        public MyViewHoler(View itemView) {
            super(itemView);
            webTransTitle = itemView.findViewById(R.id.web_trans_title);
        }
    }

    public void clear(){
        webtranslist.clear();
        notifyDataSetChanged();
    }

    //define interface
    public static interface OnItemClickListener {
        void onItemClick(View view , int position);
    }

    private OnItemClickListener onItemClickListener = null;

    @Override
    public void onClick(View view) {
        onItemClickListener.onItemClick(view, (int) view.getTag());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
}
