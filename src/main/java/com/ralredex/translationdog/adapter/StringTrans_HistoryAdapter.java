/*
 * Shows history strings as two-line rows, a title and a content line cut from the same string at
 * '@'. Entries are appended with addItems and removed with clear. Both calls refresh the bound
 * list.
 */
package com.ralredex.translationdog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralredex.translationdog.R;

import java.util.ArrayList;
import java.util.List;

public class StringTrans_HistoryAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> baiduList = new ArrayList<>();

    public StringTrans_HistoryAdapter(Context context) {
        mContext = context;
    }

    public int getCount() {
        return baiduList.size();
    }

    public Object getItem(int position) {

        return baiduList.get(position);
    }

    public long getItemId(int position) {

        return position;
    }

    /**
     * Inflates baidu_history_item once per recycled view and caches its two TextViews in a
     * ViewHolder stored as the view's tag.
     */
    public View getView(int position, View view, ViewGroup arg2) {
        final ViewHolder holder;

        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.baidu_history_item, null);
            holder.itemTitle = (TextView) view.findViewById(R.id.item_title);
            holder.itemContent = (TextView) view.findViewById(R.id.item_content);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();

        }

        // For "hello@你好" the title is "hello" and the content is "你好". Each entry needs at least
        // one '@' with text after it, or index 1 is out of range.
        holder.itemTitle.setText(baiduList.get(position).split("@")[0]);
        holder.itemContent.setText(baiduList.get(position).split("@")[1]);
        // Colours are set on every bind, so recycled rows always get the same title and content
        // colours.
        holder.itemTitle.setTextColor(mContext.getResources().getColor(R.color.text_color_000000));
        holder.itemContent.setTextColor(mContext.getResources().getColor(R.color.text_color_7c7e86));
        return view;
    }

    class ViewHolder {

        TextView itemTitle;
        TextView itemContent;
    }

    public void addItems(List<String> beans) {
        baiduList.addAll(beans);
        notifyDataSetChanged();
    }

    public void clear(){
        baiduList.clear();
        notifyDataSetChanged();
    }

}
