/*
 * Feeds a list widget with suggestion entries held in an internal list that starts empty and
 * changes only through addItems and clear. Each row shows a title from the entry's k value and,
 * when its status is "1", a second line from its v value.
 */
package com.ralredex.translationdog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralredex.translationdog.R;
import com.ralredex.translationdog.bean.BaiDuAssociationBean;

import java.util.ArrayList;
import java.util.List;

public class BaiDuAssociationAdapter extends BaseAdapter {

    private List<BaiDuAssociationBean> baiduList = new ArrayList<>();
    private Context mContext;
    public BaiDuAssociationAdapter(Context ctx) {
        mContext = ctx;
    }

    @Override
    public int getCount() {
        return baiduList.size();
    }

    @Override
    public Object getItem(int i) {
        return baiduList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        BaiDuAssociationBean bean = baiduList.get(i);
        // A null convertView means no row is free for reuse, so a new one is inflated and its two
        // text views are cached in a holder stored as the view's tag; reused rows read that holder
        // back instead of searching the view tree again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.baidu_item, null);
            holder.itemTitle = (TextView) convertView.findViewById(R.id.item_title);
            holder.itemContent = (TextView) convertView.findViewById(R.id.item_content);
            convertView.setTag(holder);
        }
        else {
            holder = (BaiDuAssociationAdapter.ViewHolder) convertView.getTag();
        }

        // Putting the literal first keeps a null status from throwing; null, like any value other
        // than "1", hides the content line.
        if ("1".equals(bean.getStatus())) {
            holder.itemContent.setVisibility(View.VISIBLE);
        }
        else {
            holder.itemContent.setVisibility(View.GONE);
        }
        holder.itemTitle.setText(bean.getK());
        holder.itemContent.setText(bean.getV());

        return convertView;
    }

    class ViewHolder {
        TextView itemTitle;
        TextView itemContent;
    }

    /**
     * Appends rather than replaces, so repeated calls pile up entries until clear runs; both
     * methods notify the widget so it redraws.
     */
    public void addItems(List<BaiDuAssociationBean> beans) {
        baiduList.addAll(beans);
        notifyDataSetChanged();
    }

    public void clear(){
        baiduList.clear();
        notifyDataSetChanged();
    }

}
