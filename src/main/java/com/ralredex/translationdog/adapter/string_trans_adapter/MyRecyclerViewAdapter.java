/*
 * Shows the Oxford definitions of one chosen entry in a single RecyclerView row that holds a
 * ListView, keeping only the definitions whose part of speech matches a given string. setData
 * stores the entries and that string, setPosition chooses which entry and string to show, and each
 * bind copies the matching items into a fresh NiuJinAdapter.
 */
package com.ralredex.translationdog.adapter.string_trans_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralredex.translationdog.R;
import com.ralredex.translationdog.bean.BaiDuInfo;

import java.util.ArrayList;
import java.util.List;

public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.MyViewHolder> {
    private Context mContext;
    private List<BaiDuInfo.Oxford> list;
    private List<BaiDuInfo.Oxford.Data> dataList2 = new ArrayList<>();
    private List<BaiDuInfo.Oxford.Data> dataList = new ArrayList<>();
    private NiuJinAdapter adapter;
    private int p;
    private String cixing;

    public MyRecyclerViewAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.baidu_recy_item, parent, false);
        MyViewHolder holder = new MyViewHolder(itemView);
        return holder;
    }

    /**
     * Must run before any bind, since onBindViewHolder reads list and cixing directly; the old
     * entries are cleared first, so repeated calls replace rather than append.
     */
    public void setData(List<BaiDuInfo.Oxford> list, String cx) {
        clear();
        if (this.list == null) {
            this.list = new ArrayList<>();
        }
        this.list.addAll(list);
        this.cixing = cx;
    }

    public void clear() {
        if (list != null && !list.isEmpty()) {
            list.clear();
        }
    }

    /**
     * The index must be below list's size when the next bind happens.
     */
    public void setPosition(int i, String cx) {
        this.p = i;
        this.cixing = cx;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // With an empty list, dataList keeps the items from the previous bind, or stays empty if
        // no bind has filled it yet.
        if (!list.isEmpty()) {
            dataList = list.get(p).getDataList();
        }

        dataList2.clear();
        for (int j = 0; j < dataList.size(); j++) {
            BaiDuInfo.Oxford.Data data = new BaiDuInfo.Oxford.Data();
            // For example, with cixing "n." only the items whose getP() equals "n." are copied
            // into dataList2.
            if (cixing.equals(dataList.get(j).getP())) {
                data.setEnText(dataList.get(j).getEnText());
                data.setChText(dataList.get(j).getChText());
                data.setDataList(dataList.get(j).getDataList());
                dataList2.add(data);
            }
        }
        // A new NiuJinAdapter is built on every bind, so no rows carry over from an earlier
        // filter.
        adapter = new NiuJinAdapter(mContext, cixing);
        holder.lv_niujin.setAdapter(adapter);
        adapter.setData(dataList2);

        holder.lv_niujin.setSelection(0);

    }

    @Override
    public int getItemCount() {
        // Once setData has run, the count is 1 even if the list is empty, so there is never more
        // than one row.
        if (list != null) {
            return 1;
        } else {
            return 0;
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ListView lv_niujin;

        public MyViewHolder(View itemView) {
            super(itemView);
            lv_niujin = (ListView) itemView.findViewById(R.id.lv_niujin);
        }
    }
}
