/*
 * Top level of a three-level synonym display. Each row shows one Synonym's guide in 【】 brackets
 * and its word list, plus a nested list driven by SynonyAdapter1, which in turn nests
 * SynonyAdapter2 for the examples. At most two groups are shown.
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

import java.util.List;

/**
 * 同义词列表
 */
public class SynonymAdapter extends BaseAdapter {
    private Context mContext;
    private List<BaiDuInfo.Synonym> edictList;

    public SynonymAdapter(Context mContext, List<BaiDuInfo.Synonym> edictList) {
        this.mContext = mContext;
        this.edictList = edictList;
    }

    @Override
    public int getCount() {
        //最多展示两条
        if (edictList.size()>2){
            return 2;
        }
        return edictList.size();
    }

    @Override
    public Object getItem(int position) {
        return edictList.get(position);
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
                    R.layout.synony_item, null);
            myViewHolder = new ViewHolder(convertView);
            convertView.setTag(myViewHolder);
        } else {
            myViewHolder = (ViewHolder) convertView.getTag();
        }
        BaiDuInfo.Synonym synonym = edictList.get(position);
        myViewHolder.synonyTvTitle.setText("【"+synonym.getGuide()+"】");
        // For example, a words value of "a","b" first loses its quotes to become a,b, and then
        // each comma becomes "; ", giving a; b.
        String oy_pos = synonym.getWords().replaceAll("\"", "");
        myViewHolder.synonyTvTitle1.setText(oy_pos.replace(",","; "));

        // The nested adapter is rebuilt on every bind, so a recycled row switches to the current
        // group's synonyms.
        SynonyAdapter1 adapter1=new SynonyAdapter1(mContext,synonym.getSynonyms());
        myViewHolder.synonyLvSmiple.setAdapter(adapter1);
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.synony_tv_title)
        TextView synonyTvTitle;
        @BindView(R.id.synony_tv_title1)
        TextView synonyTvTitle1;
        @BindView(R.id.synony_lv_smiple)
        MyListView synonyLvSmiple;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
