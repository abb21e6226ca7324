/*
 * Backs a row of labels, one per BaiDuInfo.Oxford entry, each showing that entry's getP() text.
 * The label at selectIndex gets the selected background and text colour, and every other label
 * gets the plain pair. addItems replaces the whole list and refreshes, while setSelectIndex only
 * records the index.
 */
package com.ralredex.translationdog.adapter.string_trans_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralredex.translationdog.R;
import com.ralredex.translationdog.bean.BaiDuInfo;

import java.util.ArrayList;
import java.util.List;

public class HoriListAdapter extends BaseAdapter {
    private List<BaiDuInfo.Oxford> baiduList = new ArrayList<>();
    private Context mContext;
    /**
     * Starts at 0, so the first label is highlighted until setSelectIndex changes it. An index
     * outside the list highlights nothing.
     */
    private int selectIndex = 0;
    class ViewHolder {
        TextView rl_tv_label; // 标签的内容
    }

    public HoriListAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return baiduList.size();
    }

    @Override
    public Object getItem(int position) {
        return baiduList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_recyclerview, null);
            holder.rl_tv_label = convertView.findViewById(R.id.rl_tv_label);
            convertView.setTag(holder); // 使用setTag()方法设置ViewHolder至缓存对象中
        } else {
            holder = (ViewHolder) convertView.getTag();// 非重复刷新布局,直接拿tag
        }
        BaiDuInfo.Oxford data = baiduList.get(position);
        holder.rl_tv_label.setText(data.getP());

        // Both branches set the background and the colour, so a recycled label never keeps the
        // highlight of the row it last showed.
        if (position == selectIndex) {
            holder.rl_tv_label.setBackground(mContext.getResources().getDrawable(R.drawable.simple2_tv_bg));
            holder.rl_tv_label.setTextColor(mContext.getResources().getColor(R.color.text_color_ffffff));
        } else {
            holder.rl_tv_label.setBackground(mContext.getResources().getDrawable(R.drawable.simple2_tv_bg1));
            holder.rl_tv_label.setTextColor(mContext.getResources().getColor(R.color.text_color_7c7e86));
        }
        return convertView;
    }

    /**
     * Copies the given entries into the adapter's own list, so later changes to the caller's list
     * do not show here.
     */
    public void addItems(List<BaiDuInfo.Oxford> list) {
        baiduList.clear();
        baiduList.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        baiduList.clear();
        notifyDataSetChanged();
    }

    /**
     * Does not refresh the view. The new highlight appears on the next getView pass, for example
     * after notifyDataSetChanged.
     */
    public void setSelectIndex(int i) {
        selectIndex = i;
    }
}
