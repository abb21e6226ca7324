/*
 * List adapter that shows one row per UserBean name and puts a check image on the row whose name
 * matches the title stored in SharedPrefsUtil under "geshititle". addItems appends rows and
 * redraws the list. getView reads the stored title again for every row it binds, so a changed
 * preference appears on the next redraw without a new data set.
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
import com.ralredex.translationdog.util.SharedPrefsUtil;

import java.util.ArrayList;
import java.util.List;

public class GeShiLanguageAdapter extends BaseAdapter {
    /**
     * Rows in display order; the position given to getItem and getView indexes straight into this
     * list.
     */
    private List<UserBean> list = new ArrayList<>();
    private Context mContext;
    private String title;

    public GeShiLanguageAdapter(Context context) {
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
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final ViewHolder holder;
        final UserBean bean = list.get(position);
        // A null convertView means no row can be recycled, so geshi_item is inflated and its two
        // views are cached in a ViewHolder tag; otherwise the cached holder is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.geshi_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.itemSelect = (ImageView) convertView.findViewById(R.id.item_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(bean.getName());
        // Falls back to "中文" when nothing is stored, so a bean with that exact name is checked by
        // default; the comparison is an exact equals on the bean name.
        title = SharedPrefsUtil.getValue(mContext, "geshititle", "中文");
        // Both branches set visibility because a recycled row keeps whatever visibility it had
        // before.
        if (title.equals(bean.getName())) {
            holder.itemSelect.setVisibility(View.VISIBLE);
        } else {
            holder.itemSelect.setVisibility(View.GONE);
        }
        return convertView;
    }

    public void addItems(List<UserBean> data) {
        list.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Empties the list without notifyDataSetChanged, so the screen changes only at the next
     * notify, such as the one addItems makes.
     */
    public void clear() {
        list.clear();
    }

    final static class ViewHolder {
        TextView name;
        ImageView itemSelect;
    }

}
