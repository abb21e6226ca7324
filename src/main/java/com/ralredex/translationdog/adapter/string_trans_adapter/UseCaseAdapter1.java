/*
 * A collocation-only form of UseCaseAdapter. It shows at most one row, titled with desc, whose
 * nested list receives every collocation through a new ColloIdiomAdapter. addItems replaces the
 * list and refreshes, so nothing appears until it is called.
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
import com.ralredex.translationdog.ui.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 英语用法实用列表
 */
public class UseCaseAdapter1 extends BaseAdapter {
    private Context mContext;
    private List<BaiDuInfo.UseCase.Collocation> collocationList = new ArrayList<>();
    private String iscollocation;
    private String desc;
    private ColloIdiomAdapter adapter1;
    public UseCaseAdapter1(Context mContext, String desc) {
        this.mContext = mContext;
        this.desc = desc;
    }

    @Override
    public int getCount() {
        // With 4 collocations the count is 1, and with none it is 0.
        return Math.min(collocationList.size(), 1);
    }

    @Override
    public Object getItem(int position) {
        return collocationList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder myViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.usecase_item, null);
            myViewHolder = new ViewHolder(convertView);
            convertView.setTag(myViewHolder);
        } else {
            myViewHolder = (ViewHolder) convertView.getTag();
        }

            // A new nested adapter is created on every bind, and it has to exist before addItems
            // is called on it below.
            adapter1=new ColloIdiomAdapter(mContext,"1");
            myViewHolder.usecaseLvSmiple1.setAdapter(adapter1);
                // The count allows only position 0, so this branch sets the title whenever a row
                // is bound.
                if (position==0){
                    myViewHolder.simple1TvTitle.setText(desc);
                }
                myViewHolder.simple1TvTitle.setVisibility(View.VISIBLE);
                myViewHolder.use_view.setVisibility(View.GONE);

            // The full collocation list, not a single item, fills the nested list.
            adapter1.addItems(collocationList);




        return convertView;
    }

    public void addItems(List<BaiDuInfo.UseCase.Collocation> items) {
        // Clearing first makes addItems a replacement: calling it with 2 items after 3 leaves 2,
        // not 5.
        clear();
        collocationList.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        if (collocationList != null) {
            collocationList.clear();
        }
    }
    static class ViewHolder {
        @BindView(R.id.simple1_tv_title)
        TextView simple1TvTitle;
        @BindView(R.id.usecase_lv_smiple1)
        MyListView usecaseLvSmiple1;
        @BindView(R.id.use_view)
        View use_view;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
