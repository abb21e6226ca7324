/*
 * Supplies rows for a list of phrasal-verb entries, each row showing a title and a nested
 * MyListView of translations. The translations arrive as JSON array text, which getView parses
 * into a String array for a PhrasaAdapter. Data is swapped wholesale through addItems2, which
 * clears, refills and notifies. Views are recycled through a ButterKnife-bound holder stored in
 * the row tag.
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

import org.json.JSONArray;
import org.json.JSONException;

public class UseCaseAdapter3 extends BaseAdapter {
    private Context mContext;
    private List<BaiDuInfo.UseCase.Phrasalverb> phrasalverbList = new ArrayList<>();
    private int cont=1;
    private ColloIdiomAdapter adapter1;

    public UseCaseAdapter3(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return phrasalverbList.size();
    }

    @Override
    public Object getItem(int position) {
        return phrasalverbList.get(position);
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
        viewholder.simple1TvTitle.setVisibility(View.VISIBLE);
        viewholder.use_view.setVisibility(View.VISIBLE);
        BaiDuInfo.UseCase.Phrasalverb mInfo = phrasalverbList.get(position);
        // Every double-quote character is stripped, so a title stored as "look up" with its quotes
        // displays as look up.
        viewholder.simple1TvTitle.setText(mInfo.getTit().replaceAll("\"",""));

        String trans = mInfo.getTrans();
        try {
            // trans must be JSON array text, and each element's toString becomes one nested row.
            // For example, ["a","b"] gives the two strings a and b, while a nested array or object
            // element shows as its JSON text.
            JSONArray json = new JSONArray(trans);
            String[] spVerbList = new String[json.length()];
            for (int i = 0; i < json.length(); i++) {
                spVerbList[i] = json.get(i).toString();
            }
            PhrasaAdapter phrasaAdapter=new PhrasaAdapter(mContext,spVerbList);
            viewholder.usecaseLvSmiple1.setAdapter(phrasaAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return convertView;
    }

    public void addItems2(List<BaiDuInfo.UseCase.Phrasalverb> items) {
        // The clear runs before the add, so the list ends up holding only the new items.
        clear();
        phrasalverbList.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        if (phrasalverbList != null) {
            phrasalverbList.clear();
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
