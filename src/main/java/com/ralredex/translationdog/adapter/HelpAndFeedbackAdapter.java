/*
 * Shows each string of the given list as the title of one item_help_and_feedback row;
 * BaseQuickAdapter holds the list and calls convert for each row.
 */
package com.ralredex.translationdog.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralredex.translationdog.R;

import java.util.List;

public class HelpAndFeedbackAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public HelpAndFeedbackAdapter(List<String> list) {
        super(R.layout.item_help_and_feedback, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        TextView tvTitle = holder.getView(R.id.tv_title);
        tvTitle.setText(item);

    }
}
