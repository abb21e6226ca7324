/*
 * Renders the filtered example pairs of one group as a nested list. The first item acts as a
 * numbered heading: the Chinese text prefixed with "1." in the title view, the English text in the
 * content view, with no left margin on the title. Every later item swaps the order, with English
 * in the title view and Chinese in the content view, both indented 30 pixels and drawn in a
 * different color resource. setData copies its input, so the parent can reuse the list it passes
 * in.
 */
package com.ralredex.translationdog.adapter.string_trans_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralredex.translationdog.R;
import com.ralredex.translationdog.bean.BaiDuInfo;

import java.util.ArrayList;
import java.util.List;

public class NiuJinChildAdapter extends BaseAdapter {
    private Context      mContext;
    private List<BaiDuInfo.Oxford.Data.Data1> baiduList = new ArrayList<>();

    public NiuJinChildAdapter(Context context) {
        mContext = context;
    }


    /**
     * A null list keeps the current items; a non-null list is copied, so the caller may clear or
     * reuse its list afterwards.
     */
    public void setData(List<BaiDuInfo.Oxford.Data.Data1> list) {
        if (list != null) {
            baiduList.clear();
            baiduList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return baiduList != null ? baiduList.size() : 0;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder ;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.baidu_niujin_child_item, null);
            holder.itemTitle = convertView.findViewById(R.id.item_title);
            holder.itemContent =  convertView.findViewById(R.id.item_content);
            convertView.setTag(holder);
        } else  {
            holder = (ViewHolder) convertView.getTag();
        }
        BaiDuInfo.Oxford.Data.Data1 data1  = (BaiDuInfo.Oxford.Data.Data1) baiduList.get(position);
        // Each branch sets the layout params, text and color of both views, so a recycled view
        // never keeps the other branch's styling.
        if (position == 0) {
            LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            param1.setMargins(0, 0, 0, 0);//4个参数按顺序分别是左上右下

            LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            param2.setMargins(30, 0, 0, 0);//4个参数按顺序分别是左上右下
            holder.itemTitle.setLayoutParams(param1);
            holder.itemContent.setLayoutParams(param2);
            // position + 1 is added as an int before the string joins, so position 0 gives "1."
            // followed by the Chinese text.
            holder.itemTitle.setText(position + 1+"."+data1.getChText());
            holder.itemContent.setText(data1.getEnText());

            holder.itemTitle.setTextColor(mContext.getResources().getColor(R.color.text_color_121213));
            holder.itemContent.setTextColor(mContext.getResources().getColor(R.color.text_color_121213));

        } else {
            // One params object is shared by both views here, giving each the same 30-pixel left
            // indent.
            LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            param2.setMargins(30, 0, 0, 0);//4个参数按顺序分别是左上右下
            holder.itemTitle.setLayoutParams(param2);
            holder.itemContent.setLayoutParams(param2);
            holder.itemTitle.setText(data1.getEnText());
            holder.itemContent.setText(data1.getChText());

            holder.itemTitle.setTextColor(mContext.getResources().getColor(R.color.text_color_7c7e86));
            holder.itemContent.setTextColor(mContext.getResources().getColor(R.color.text_color_7c7e86));
        }


        return convertView;
    }
    /**
     * Empties this adapter's own copy and redraws with zero rows.
     */
    public void clear () {
        baiduList.clear();
        notifyDataSetChanged();
    }
    class ViewHolder {
        TextView itemTitle;
        TextView itemContent;
    }

}
