/*
 * List adapter that shows UserBean names cut at the first "@" and colors one selected position
 * differently. The selection lives in mSelect: changeSelected updates it and getView reads it on
 * each bind. addItems appends rows and redraws, while clear only empties the list.
 */
package com.ralredex.translationdog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralredex.translationdog.R;
import com.ralredex.translationdog.bean.UserBean;

import java.util.ArrayList;
import java.util.List;

public class HotAdapter2 extends BaseAdapter {
    private List<UserBean> list = new ArrayList<>();
    private Context mContext;
    /**
     * -1 means no row is selected, so every row gets the default color.
     */
    private int mSelect = -1; //选中项

    public HotAdapter2(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent){
        final ViewHolder holder;
        final UserBean bean = list.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.hot_item2, null);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every branch sets a color because recycled rows keep their last one; with mSelect 2, row
        // 2 gets text_color_1062F3 and all other rows get text_color_121213.
        if (mSelect != -1) {
            if (mSelect == position){
                holder.name.setTextColor(mContext.getResources().getColor( R.color.text_color_1062F3));
            }else {
                holder.name.setTextColor(mContext.getResources().getColor( R.color.text_color_121213));
            }
        } else {

            holder.name.setTextColor(mContext.getResources().getColor( R.color.text_color_121213));
        }
        // Only the text before the first "@" is shown, so "Name@x" shows "Name"; a name with no
        // "@" shows whole, because split then returns the full string as element 0.
        String[] split = list.get(position).getName().split("@");
        holder.name.setText(split[0]);

        return convertView;
    }

    public void changeSelected(int positon) { //刷新方法
        // Redraws only when the position really changes, so repeating the current selection does
        // nothing; passing -1 removes the highlight.
        if (positon != mSelect) {
            mSelect = positon;
            notifyDataSetChanged();
        }
    }

    public void addItems(List<UserBean> data) {
        list.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Does not notify, so the visible rows change only at the next notifyDataSetChanged.
     */
    public void clear() {
        list.clear();
    }


    final static class ViewHolder {
        TextView name;
        TextView catalog;

    }
}
