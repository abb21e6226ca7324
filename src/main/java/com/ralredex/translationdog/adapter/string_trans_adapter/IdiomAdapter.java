/*
 * Lists the lines of one idiom entry in two TextViews, one BaiDuInfo.UseCase.Idiom.data.data1 per
 * row. ColloIdiomAdapter builds one of these per idiom and places it in that row's nested list.
 * The first row is laid out differently from the rest, swapping which text goes on top.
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

public class IdiomAdapter extends BaseAdapter {
    /**
     * Held by reference and must be non-null, as getCount reads its size.
     */
    private List<BaiDuInfo.UseCase.Idiom.data.data1> idiomList;
    private Context mContext;
    public IdiomAdapter(Context context, List<BaiDuInfo.UseCase.Idiom.data.data1> data1s) {
        this.mContext =context;
        this.idiomList = data1s;
    }

    @Override
    public int getCount() {
        return idiomList.size();
    }

    @Override
    public Object getItem(int position) {
        return idiomList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView==null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.idiom_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }
        BaiDuInfo.UseCase.Idiom.data.data1 data = idiomList.get(position);
        // Row 0 puts "1." plus the getChText value on top and getEnText below. Every later row
        // puts getEnText on top and getChText below, with no number. For rows 0, 1 and 2, only row
        // 0 gets a prefix.
        if (position == 0) {
            holder.itemTitle.setText(position + 1 + "." + data.getChText());
            holder.itemContent.setText(data.getEnText());
            holder.itemTitle.setTextColor(mContext.getResources().getColor(R.color.text_color_121213));
            holder.itemContent.setTextColor(mContext.getResources().getColor(R.color.text_color_121213));
        } else {
            holder.itemTitle.setText(data.getEnText());
            holder.itemContent.setText(data.getChText());
            // Colours are reapplied in both branches, so recycled rows always show the same
            // colour.
            holder.itemTitle.setTextColor(mContext.getResources().getColor(R.color.text_color_121213));
            holder.itemContent.setTextColor(mContext.getResources().getColor(R.color.text_color_121213));
        }
        return convertView;
    }

    static class ViewHolder{
        @BindView(R.id.item_title)
        TextView itemTitle;
        @BindView(R.id.item_content)
        TextView itemContent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
