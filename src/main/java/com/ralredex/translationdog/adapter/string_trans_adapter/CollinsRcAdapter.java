/*
 * Shows the Collins dictionary section of a Baidu translation result in a RecyclerView limited to
 * one row. setData copies the given Collins list into the adapter's own list and refreshes.
 * onBindViewHolder titles the row with item and translation and hands its entry list to a new
 * CollinsChildAdapter on the inner ListView.
 */
package com.ralredex.translationdog.adapter.string_trans_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralredex.translationdog.R;
import com.ralredex.translationdog.bean.BaiDuInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度翻译 之中柯林斯词典所对应的适配器
 * 最多只显示一条
 */

public class CollinsRcAdapter extends RecyclerView.Adapter<CollinsRcAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * Initialised here and only cleared or refilled, so it is never null and setData does not keep
     * the caller's list.
     */
    private List<BaiDuInfo.Collins> list= new ArrayList<>();
    private CollinsChildAdapter adapter;
    private int p;
    public CollinsRcAdapter(Context context) {
        super();
        this.mContext = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.baidu_recy_item1, parent, false);
        MyViewHolder holder = new MyViewHolder(itemView);
        return holder;
    }
    /**
     * Empties the list without notifying, so the shown row stays until the next refresh.
     */
    public void clear(){
        if(list!=null&&!list.isEmpty())
        list.clear();
    }
    public void setData(List<BaiDuInfo.Collins> list){
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        holder.cy_rl.setVisibility(View.VISIBLE);
        BaiDuInfo.Collins collins=list.get(position);
        // The field keeps only the adapter of the last bound row.
        adapter=new CollinsChildAdapter(mContext,collins.getEntryList());
        holder.lv_niujin.setAdapter(adapter);
        holder.niujin_tv_title.setText(collins.getItem()+" "+collins.getTran());
    }

    @Override
    public int getItemCount() {
        if(list==null){
            return 0;
        }else {
            // Even with 3 Collins blocks only the first is shown, since the count is capped at 1.
            return list.size()>1?1:list.size();
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ListView lv_niujin;
        RelativeLayout cy_rl;
        TextView niujin_tv_title;
        public MyViewHolder(View itemView) {
            super(itemView);
            lv_niujin = itemView.findViewById(R.id.lv_niujin);
            cy_rl=itemView.findViewById(R.id.cy_rl);
            niujin_tv_title=itemView.findViewById(R.id.niujin_tv_title);
        }
    }
}
