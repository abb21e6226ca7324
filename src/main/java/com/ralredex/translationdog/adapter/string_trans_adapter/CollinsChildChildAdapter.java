/*
 * Fills the nested example-sentence list under a Collins entry, showing each MeanType's English
 * text above its Chinese text, capped at ten rows. Binding the first row also posts message 5 to
 * the handler that HandlerOpt holds under the id HandlerId_SringTransActivity. This ties the list
 * to whatever that handler does when the message arrives.
 */
package com.ralredex.translationdog.adapter.string_trans_adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralredex.translationdog.R;
import com.ralredex.translationdog.bean.BaiDuInfo;
import com.ralredex.translationdog.util.HandlerOpt;

import java.util.List;

/**
 * 柯林斯词条之下 例句 的适配器
 */
public class CollinsChildChildAdapter extends BaseAdapter {

    private List<BaiDuInfo.Collins.Entry.MeanType> entryList;
    private Context mContext;
    public CollinsChildChildAdapter(Context context, List<BaiDuInfo.Collins.Entry.MeanType> entryList) {
        this.entryList = entryList;
        this.mContext = context;
    }

    @Override public int getCount() {
        if(entryList==null){
            return 0;
        }else {
            // A null list gives 0 rows, and more than ten items are cut to ten, so 14 sentences
            // show the first 10.
            return entryList.size()>10?10:entryList.size();
        }
    }

    @Override public Object getItem(int position) {
        return entryList.get(position);
    }

    @Override public long getItemId(int position) {
        return position;
    }

    @Override public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if(convertView==null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.collins_child_child_item, null);
            viewHolder.itemTitle  =  convertView.findViewById(R.id.item_title);
            viewHolder.itemContent =  convertView.findViewById(R.id.item_content);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        BaiDuInfo.Collins.Entry.MeanType meanType=entryList.get(position);
        viewHolder.itemTitle.setText(meanType.getEnText());
        viewHolder.itemContent.setText(meanType.getChText());
        // Position 0 is bound each time the list lays out its first row, so the message can be
        // sent more than once. Nothing is sent when no handler is registered under that id.
        if(position==0){
            Handler handler = HandlerOpt.getInstance().getHandler("HandlerId_SringTransActivity");
            if(handler!=null)handler.sendEmptyMessage(5);
        }
        return convertView;
    }

    class ViewHolder{
        TextView itemTitle;
        TextView itemContent;
    }
}
