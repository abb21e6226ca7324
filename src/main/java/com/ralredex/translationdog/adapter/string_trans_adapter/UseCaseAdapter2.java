/*
 * Supplies rows for a list where each row shows one idiom entry: a title from getP and a nested
 * MyListView filled by a ColloIdiomAdapter built with "1" and the entry's data list. Callers
 * replace the whole data set through addItems1, which clears, refills and notifies the list so
 * getView runs again. The ButterKnife-bound holder is cached in the row's tag, so recycled rows
 * skip the view lookups.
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

public class UseCaseAdapter2 extends BaseAdapter {
    private Context mContext;
    private List<BaiDuInfo.UseCase.Idiom> idiomList = new ArrayList<>();
    /**
     * Overwritten on every getView call, so it refers only to the nested adapter of the row bound
     * last.
     */
    private ColloIdiomAdapter adapter1;

    public UseCaseAdapter2(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return idiomList.size();
    }

    @Override
    public Object getItem(int position) {
        return idiomList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewholder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.usecase_item, null);
            viewholder = new ViewHolder(convertView);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }
        // A fresh nested adapter is built for each bound row, so a recycled row starts with none
        // of the previous entry's items.
        adapter1 = new  ColloIdiomAdapter(mContext,"1");
        viewholder.usecaseLvSmiple1.setAdapter(adapter1);

        BaiDuInfo.UseCase.Idiom mInfo = idiomList.get(position);
        viewholder.simple1TvTitle.setText(mInfo.getP());
        viewholder.simple1TvTitle.setVisibility(View.VISIBLE);
        // use_view is hidden in these rows, whereas UseCaseAdapter3 makes it visible.
        viewholder.use_view.setVisibility(View.GONE);
        adapter1.addItems1(mInfo.getDataList());
        return convertView;
    }

    public void addItems1(List<BaiDuInfo.UseCase.Idiom> items) {
        // Clearing first means the list holds only the new items; passing a null list makes addAll
        // throw after the old items are already gone.
        clear();
        idiomList.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        if (idiomList != null) {
            idiomList.clear();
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
