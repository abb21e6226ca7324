/*
 * Lists the example phrases at the innermost level of the collocation section, numbering each Ex's
 * English text and placing its Chinese text below. Each row is inflated once and its views are
 * bound through ButterKnife in the ViewHolder. The ViewHolder is then cached in the row's tag for
 * reuse.
 */
package com.ralredex.translationdog.adapter.string_trans_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralredex.translationdog.R;
import com.ralredex.translationdog.bean.BaiDuInfo;

import java.util.List;

/**
 * 使用搭配 三级分类之下 最里层的词语的适配器
 */

public class ColloCatiomAdapter extends BaseAdapter {
    private Context mContext;
    private List<BaiDuInfo.UseCase.Collocation.Ex> idiomList;
    public ColloCatiomAdapter(Context context,List<BaiDuInfo.UseCase.Collocation.Ex> idiomList) {
        this.mContext = context;
        this.idiomList = idiomList;
    }

    @Override public int getCount() {
        // Every item is shown with no cap, and the list passed to the constructor must not be
        // null.
        return idiomList.size();
    }

    @Override public Object getItem(int position) {
        return idiomList.get(position);
    }

    @Override public long getItemId(int position) {
        return position;
    }

    @Override public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView==null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.coll_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        BaiDuInfo.UseCase.Collocation.Ex ex=idiomList.get(position);
        // Numbers start at 1, so the third phrase is shown as 3. followed by its English text.
        viewHolder.itemTitle.setText((position+1)+"."+ex.getEnText());
        viewHolder.itemContent.setText(ex.getChText());

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.item_title)
        TextView itemTitle;
        @BindView(R.id.item_content)
        TextView itemContent;

        ViewHolder(View view) {
            // Fills itemTitle and itemContent from the row view through the ViewHolder_ViewBinding
            // class.
            ButterKnife.bind(this, view);
        }
    }
}
