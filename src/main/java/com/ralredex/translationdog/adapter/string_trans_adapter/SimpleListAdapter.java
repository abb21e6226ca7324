/*
 * Supplies the rows of a meanings list inside a card, each row showing a part of speech and its
 * meanings text. An int mode, set in the constructor or through setIsShowMore, chooses between all
 * rows (1) and exactly three rows (any other value). After switching modes, the caller must call
 * notifyDataSetChanged for the list to redraw.
 */
package com.ralredex.translationdog.adapter.string_trans_adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralredex.translationdog.R;
import com.ralredex.translationdog.bean.BaiDuInfo;

import java.util.List;

public class SimpleListAdapter extends BaseAdapter {

    private List<BaiDuInfo.SimpleMeans> simpleMeansList;
    private Context mContext;
    /**
     * 1 means show every entry; any other value caps the list at three rows.
     */
    private int isShowMore;

    public SimpleListAdapter(Context context, List<BaiDuInfo.SimpleMeans> simpleMeansList,int isShowMore) {
        this.simpleMeansList = simpleMeansList;
        this.mContext = context;
        this.isShowMore=isShowMore;
    }
    public void setIsShowMore(int isShowMore){
        this.isShowMore=isShowMore;
    }
    @Override
    public int getCount() {
        if (simpleMeansList!=null){
            // Any mode other than 1 reports exactly 3, so that mode must only be used when the
            // list holds at least 3 entries, since getView reads positions 0–2.
            if (isShowMore==1){
                return simpleMeansList.size();
            }else {
                return 3;
            }
        }else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return simpleMeansList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Rows are reused: a view is inflated and tagged with its holder only when there is none
        // to recycle.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.simplelist_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        BaiDuInfo.SimpleMeans bean = simpleMeansList.get(position);
        // All double-quote characters are removed from the meanings text, so "run" is shown as
        // run.
        String replace = bean.getMeans().replaceAll("\"", "");
        holder.itemTitle.setText(bean.getPart());
        holder.itemContent.setText(replace);
        return convertView;
    }


    static class ViewHolder {
        @BindView(R.id.item_title)
        TextView itemTitle;
        @BindView(R.id.item_content)
        TextView itemContent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
