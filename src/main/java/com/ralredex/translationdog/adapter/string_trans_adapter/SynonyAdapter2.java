/*
 * Shows the example sentences of one synonym entry, one row per Ex item, with one text view filled
 * from getEnText and the other from getChText. Every item in the list is shown, and rows are
 * recycled through a ViewHolder stored as the row's tag.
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

import java.util.List;

/**
 * 同义词例句列表
 */
public class SynonyAdapter2 extends BaseAdapter {
    private Context mContext;
    private List<BaiDuInfo.Synonym.Synonyms.Ex> edictList;

    public SynonyAdapter2(Context mContext, List<BaiDuInfo.Synonym.Synonyms.Ex> edictList) {
        this.mContext = mContext;
        this.edictList = edictList;
    }

    @Override
    public int getCount() {
        // Unlike the two parent adapters, there is no cap here, so an Ex list of 4 gives 4 rows.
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
        // A row is inflated only when none is offered for reuse; a reused row already carries its
        // holder in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.synony_item2, null);
            myViewHolder = new ViewHolder(convertView);
            convertView.setTag(myViewHolder);
        } else {
            myViewHolder = (ViewHolder) convertView.getTag();
        }
        // Both text views are set on every call, so a reused row never keeps text from the item it
        // showed before.
        BaiDuInfo.Synonym.Synonyms.Ex ex = edictList.get(position);
        myViewHolder.synony1TvTitle.setText(ex.getEnText());
        myViewHolder.synony1TvTitle1.setText(ex.getChText());
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.synony1_tv_title)
        TextView synony1TvTitle;
        @BindView(R.id.synony1_tv_title1)
        TextView synony1TvTitle1;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
