/*
 * Shows the synonym entries of one synonym group. Each row gets a heading built from getWord, getP
 * and getD, a second line from getBx, and a nested list of example sentences rendered by
 * SynonyAdapter2. Rows are inflated once and then reused through a ViewHolder kept in the view's
 * tag.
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
 * 同义词详情列表
 */
public class SynonyAdapter1 extends BaseAdapter {
    private Context mContext;
    private List<BaiDuInfo.Synonym.Synonyms> edictList;

    public SynonyAdapter1(Context mContext, List<BaiDuInfo.Synonym.Synonyms> edictList) {
        this.mContext = mContext;
        this.edictList = edictList;
    }

    /**
     * Caps the row count at two, so a list of 5 gives 2, a list of 1 gives 1 and an empty list
     * gives 0; entries after the second are never shown.
     */
    @Override
    public int getCount() {
        //最多展示两条
        if (edictList.size() > 2) {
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
        // A null convertView means there is no row to reuse, so one is inflated and its holder is
        // stored as the tag; otherwise the holder saved by that earlier inflation is read back.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.synony_item1, null);
            myViewHolder = new ViewHolder(convertView);
            convertView.setTag(myViewHolder);
        } else {
            myViewHolder = (ViewHolder) convertView.getTag();
        }
        BaiDuInfo.Synonym.Synonyms synonyms = edictList.get(position);
        // Double-quote characters are removed from getD before display, so a value written as "x"
        // appears as x.
        String oy_pos = synonyms.getD().replaceAll("\"", "");
        myViewHolder.synonyTvTitle.setText(synonyms.getWord() + " " + synonyms.getP() + " " + oy_pos);
        myViewHolder.synonyTvTitle1.setText(synonyms.getBx());
        //例句
        SynonyAdapter2 adapter2 = new SynonyAdapter2(mContext, synonyms.getEx());
        // A new SynonyAdapter2 is attached on every bind, so a reused row shows the examples of
        // its current entry.
        myViewHolder.synonyLvSmiple.setAdapter(adapter2);
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.synony1_tv_title)
        TextView synonyTvTitle;
        @BindView(R.id.synony1_tv_title1)
        TextView synonyTvTitle1;
        @BindView(R.id.synony1_lv_smiple)
        MyListView synonyLvSmiple;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
