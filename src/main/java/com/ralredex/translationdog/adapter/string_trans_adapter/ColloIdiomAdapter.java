/*
 * Feeds a list view with either collocation or idiom entries, switching on the iscollocation flag:
 * "1" reads collocationList and any other value reads idiomList. getCount, getItem and getView all
 * test the flag the same way, so the flag and the filled list must agree. addItems and addItems1
 * empty both lists, set the flag, fill one list and refresh. Each row shows a heading and a nested
 * MyListView whose own adapter lists that entry's examples.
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

public class ColloIdiomAdapter extends BaseAdapter {
    private List<BaiDuInfo.UseCase.Collocation> collocationList = new ArrayList<>();
    private List<BaiDuInfo.UseCase.Idiom.data> idiomList = new ArrayList<>();
    /**
     * Holds "1" for collocation mode. The constructor value applies until addItems or addItems1
     * overwrites it with "1" or "2".
     */
    private String iscollocation;
    private Context mContext;

    public ColloIdiomAdapter(Context context, String iscollocation) {
        this.mContext = context;
        this.iscollocation = iscollocation;
    }

    @Override
    public int getCount() {
        if ("1".equals(iscollocation)) {
            return collocationList.size();
        } else {
            return idiomList.size();
        }

    }

    @Override
    public Object getItem(int position) {
        if ("1".equals(iscollocation)) {
            return collocationList.get(position);
        } else {
            return idiomList.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A fresh row is inflated and bound once; a recycled row reuses the holder stored in its
        // tag.
        if(convertView==null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.collocation_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }
        if ("1".equals(iscollocation)) {
            BaiDuInfo.UseCase.Collocation collocation = collocationList.get(position);
            holder.simple1TvTitle.setText(collocation.getP());
            // A new nested adapter is built on every bind, so a recycled row never keeps the
            // previous entry's examples.
            ColloCatiomAdapter adapter = new ColloCatiomAdapter(mContext, collocation.getExes());
            holder.edictLvSmiple1.setAdapter(adapter);
        } else {
            BaiDuInfo.UseCase.Idiom.data idiom = idiomList.get(position);
            holder.simple1TvTitle.setText(idiom.getEnText());
            IdiomAdapter adapter = new IdiomAdapter(mContext, idiom.getData1List());
            holder.edictLvSmiple1.setAdapter(adapter);
        }
        return convertView;
    }

    public void addItems(List<BaiDuInfo.UseCase.Collocation> list) {
        // Clearing first means a collocation load drops any idioms: 3 idioms followed by addItems
        // with 2 collocations gives a count of 2.
        clear();
        iscollocation = "1";
        collocationList.addAll(list);
        notifyDataSetChanged();
    }

    public void addItems1(List<BaiDuInfo.UseCase.Idiom.data> list) {
        clear();
        iscollocation = "2";
        idiomList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Empties both lists without notifying the view; the two add methods notify right after
     * refilling.
     */
    public void clear() {
        collocationList.clear();
        idiomList.clear();
    }

    static
    class ViewHolder {
        @BindView(R.id.simple1_tv_title)
        TextView simple1TvTitle;
        @BindView(R.id.edict_lv_smiple1)
        MyListView edictLvSmiple1;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
