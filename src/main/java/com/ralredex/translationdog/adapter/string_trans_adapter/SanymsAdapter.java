/*
 * Lists titled groups. Each row shows the group title and a nested MyListView that
 * SanymsDataAdapter fills with the group's items. The constructor keeps the caller's list by
 * reference, so later changes to it appear after notifyDataSetChanged. The list must be non-null
 * because getCount calls size on it.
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

import java.util.List;

public class SanymsAdapter extends BaseAdapter {
    private Context mContext;
    private List<BaiDuInfo.Sanyms> edictList;
    private SanymsDataAdapter adapter;


    public SanymsAdapter(Context context, List<BaiDuInfo.Sanyms> list) {
        mContext = context;
        edictList = list;

    }

    @Override
    public int getCount() {
        return edictList.size();
    }

    @Override
    public Object getItem(int position) {
        return edictList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.edict_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BaiDuInfo.Sanyms data = edictList.get(position);
        String title = data.getTit();
        holder.simple1TvTitle.setText(title);
        // The divider view is hidden on every bind, including for recycled rows.
        holder.edictView.setVisibility(View.GONE);
        List<BaiDuInfo.Sanyms.data> list = data.getList();
        // A new child adapter is built on each bind from this group's own list, so a recycled row
        // never shows the previous group's items; the field only holds the most recent one.
        adapter = new SanymsDataAdapter(mContext,list);
        holder.edictLvSmiple1.setAdapter(adapter);
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.simple1_tv_title)
        TextView simple1TvTitle;
        @BindView(R.id.edict_lv_smiple1)
        MyListView edictLvSmiple1;
        @BindView(R.id.edict_view)
        View edictView;
        /**
         * Binding runs once per inflated row; recycled rows get the holder back from the view's
         * tag.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
