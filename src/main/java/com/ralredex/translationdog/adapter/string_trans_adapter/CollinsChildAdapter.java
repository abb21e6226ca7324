/*
 * Fills a ListView with up to two Collins dictionary entries of one headword. Each row shows a
 * numbered part-of-speech and translation line, an HTML definition and a nested list of example
 * sentences. The nested list gets a fresh CollinsChildChildAdapter on every getView, built from
 * that entry's getMeanTypeList.
 */
package com.ralredex.translationdog.adapter.string_trans_adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralredex.translationdog.R;
import com.ralredex.translationdog.bean.BaiDuInfo;
import com.ralredex.translationdog.ui.MyListView;

import java.util.List;

/**
 * 柯林斯词典词条 适配器
 */
public class CollinsChildAdapter extends BaseAdapter {

    private List<BaiDuInfo.Collins.Entry> entryList;
    private Context mContext;
    public CollinsChildAdapter(Context context,List<BaiDuInfo.Collins.Entry> entryList) {
        this.entryList = entryList;
        this.mContext = context;
    }

    @Override public int getCount() {
        if(entryList==null){
            return 0;
        }else {
            // A null list gives 0 rows, and longer lists are cut to 2, so 5 entries show only the
            // first two.
            return entryList.size()>2?2:entryList.size();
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.collins_child_item, null);
            viewHolder.itemTitle  =  convertView.findViewById(R.id.item_title);
            viewHolder.itemContent =  convertView.findViewById(R.id.item_content);
            viewHolder.lv_collins_child=convertView.findViewById(R.id.lv_collins_child);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        BaiDuInfo.Collins.Entry entry=entryList.get(position);
        // Numbering starts at 1, so position 0 shows as 1. followed by the part of speech, a space
        // and the translation.
        viewHolder.itemTitle.setText((position+1)+"."+entry.getPosp()+" "+entry.getTran());
        // The definition is parsed as HTML, so its markup shows as formatting rather than raw
        // tags.
        viewHolder.itemContent.setText(Html.fromHtml(entry.getDef()));

        // A new child adapter on each bind replaces the one a recycled row held, so the nested
        // list always matches this entry.
        CollinsChildChildAdapter childAdapter=new CollinsChildChildAdapter(mContext,entry.getMeanTypeList());
        viewHolder.lv_collins_child.setAdapter(childAdapter);

        return convertView;
    }

    class ViewHolder{
        TextView itemTitle;
        TextView itemContent;
        MyListView lv_collins_child;
    }
}
