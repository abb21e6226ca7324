/*
 * Lists dictionary meanings grouped by part of speech, one row per Parts entry, with rows recycled
 * through a holder kept in each view's tag. Entries arrive only through addItems, which appends
 * and redraws, and leave only through clear.
 */
package com.ralredex.translationdog.adapter;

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

public class BaiDuDictionaryAdapter extends BaseAdapter {

    private Context mContext;
    private List<BaiDuInfo.Symbols.Parts> baiduList = new ArrayList<>();
    public BaiDuDictionaryAdapter(Context ctx) {
        mContext = ctx;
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
        BaiDuDictionaryAdapter.ViewHolder holder = null;
        BaiDuInfo.Symbols.Parts bean = baiduList.get(position);
        // New rows inflate baidu_diction_item and cache both text views in the holder; reused rows
        // fetch that holder from the tag.
        if (convertView == null) {
            holder = new BaiDuDictionaryAdapter.ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.baidu_diction_item, null);
            holder.itemTitle = (TextView) convertView.findViewById(R.id.item_title);
            holder.itemContent = (TextView) convertView.findViewById(R.id.item_content);
            convertView.setTag(holder);
        }
        else {
            holder = (BaiDuDictionaryAdapter.ViewHolder) convertView.getTag();
        }

        holder.itemTitle.setText(bean.getPart());
        // Every square bracket is removed from the meanings, so "[run, move]" displays as "run,
        // move"; with null meanings the content text is left as it was.
        if (bean.getMeans() != null)
            holder.itemContent.setText(bean.getMeans().replace("[","").replace("]",""));

        return convertView;
    }

    class ViewHolder {
        TextView itemTitle;
        TextView itemContent;
    }

    /**
     * Items go after any already shown, so call clear first to show a fresh word.
     */
    public void addItems(List<BaiDuInfo.Symbols.Parts> beans) {
        baiduList.addAll(beans);
        notifyDataSetChanged();
    }

    public void clear(){
        baiduList.clear();
        notifyDataSetChanged();
    }

}
