/*
 * Backs a list of UserBean rows that callers fill through addItems. Each row shows the name up to
 * its first '@', a letter header, a VIP badge and a name colour that marks one chosen position.
 * getView asks getPositionForSection whether the row opens its letter group. changeSelected stores
 * the chosen index, which getView reads on every bind.
 */
package com.ralredex.translationdog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralredex.translationdog.R;
import com.ralredex.translationdog.bean.UserBean;

import java.util.ArrayList;
import java.util.List;

public class SortAdapter extends BaseAdapter {
    private Context mContext;
    private List<UserBean> list = new ArrayList<>();
    /**
     * Index of the highlighted row; -1 means none is chosen.
     */
    private int mSelect = -1;

    public SortAdapter(Context context) {
        mContext = context;
    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {

        return list.get(position);
    }

    public long getItemId(int position) {

        return position;
    }

    /**
     * Reuses the recycled row through its tagged ViewHolder, so every view field below must be set
     * again on each bind or it keeps the previous row's state.
     */
    public View getView(int position, View view, ViewGroup arg2) {
        final ViewHolder holder;
        UserBean mContent = list.get(position);
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item, null);
            holder.name = view.findViewById(R.id.name);
            holder.catalog = view.findViewById(R.id.catalog);
            holder.lanVip = view.findViewById(R.id.lan_vip);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();

        }

        // The badge shows only when vip equals "1"; any other non-null value hides it.
        if (list.get(position).getVip() != null) {
            if ("1".equals(list.get(position).getVip())) {
                holder.lanVip.setVisibility(View.VISIBLE);
            } else {
                holder.lanVip.setVisibility(View.GONE);
            }
        }

        if (mSelect != -1) {
            if (mSelect == position) {
                holder.name.setTextColor(mContext.getResources().getColor(R.color.text_color_1062F3));
            } else {
                holder.name.setTextColor(mContext.getResources().getColor(R.color.text_color_121213));
            }
        } else {
            holder.name.setTextColor(mContext.getResources().getColor(R.color.text_color_121213));
        }

        // A header appears only on the first index whose first letter matches, ignoring case. With
        // letters a, a, b at positions 0 to 2, headers "A" and "B" show at 0 and 2.
        int section = getPositionForSection(list.get(position).getFirstLetter());
        if (position == section) {
            holder.catalog.setVisibility(View.VISIBLE);
            holder.catalog.setText(mContent.getFirstLetter().toUpperCase());
        } else {
            holder.catalog.setVisibility(View.GONE);
        }

        // Text before the first '@' is shown; a name without '@' is shown whole.
        holder.name.setText(list.get(position).getName().split("@")[0]);

        return view;
    }

    final static class ViewHolder {
        /**
         * 拼音简写
         */
        TextView catalog;

        TextView name;

        ImageView lanVip;
    }

    /**
     * Rebinds the list only when the position actually changes, so repeated taps on the same row
     * cost nothing.
     */
    public void changeSelected(int positon) { //刷新方法
        if (positon != mSelect) {
            mSelect = positon;
            notifyDataSetChanged();
        }
    }

    public void addItems(List<UserBean> beans) {
        list.addAll(beans);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
    }

    /**
     * Scans linearly from the start, so the result is the lowest matching index; returns -1 when
     * no item has that letter.
     */
    public int getPositionForSection(String catagory) {

        for (int i = 0; i < getCount(); i++) {
            if (catagory.equalsIgnoreCase(list.get(i).getFirstLetter())) {
                return i;
            }
        }
        return -1;
    }
}
