/*
 * Feeds ProblemTagInfo items to a flow layout as text tags. Each tag shows its description. The
 * adapter also reports each tag's own selected flag through OnInitSelectedPosition. Data can be
 * appended or replaced, and both paths end in one refresh.
 */
package com.ralredex.translationdog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralredex.translationdog.R;
import com.ralredex.translationdog.bean.ProblemTagInfo;
import com.ralredex.translationdog.flowlayout.OnInitSelectedPosition;

import java.util.ArrayList;
import java.util.List;

public class TagAdapter<T> extends BaseAdapter implements OnInitSelectedPosition {

    private final Context mContext;
    private final List<ProblemTagInfo> mDataList;

    public TagAdapter(Context context) {
        this.mContext = context;
        this.mDataList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each call inflates tag_item and fills its tv_tag with the item's description.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.tag_item, null);
        TextView tv = convertView.findViewById(R.id.tv_tag);
        tv.setText(mDataList.get(position).getDesc());
        return convertView;
    }

    public void onlyAddAll(List<ProblemTagInfo> list) {
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Clears, then reuses onlyAddAll so the refresh happens once, after the new items are in.
     */
    public void clearAndAddAll(List<ProblemTagInfo> list) {
        mDataList.clear();
        onlyAddAll(list);
    }

    /**
     * The answer comes straight from the stored item's isBeSelected flag, so selection state lives
     * in the data list.
     */
    @Override
    public boolean isSelectedPosition(int position) {
        return mDataList.get(position).isBeSelected();
    }
}
