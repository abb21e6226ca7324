/*
 * Binds feedback summaries into list rows showing the question type, the description and the
 * creation date.
 */
package com.ralredex.translationdog.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.bean.FeedBackInfo;

import java.util.List;

public class FeedBackListAdapter extends BaseQuickAdapter<FeedBackInfo, BaseViewHolder> {
    public FeedBackListAdapter(List<FeedBackInfo> data) {
        super(R.layout.item_feedbacklist, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, FeedBackInfo item) {
        TextView title = holder.getView(R.id.tv_title);
        title.setText(item.getQuestionType());
        // The title collapses when the question type is empty, so such rows show only the detail
        // and the time.
        title.setVisibility(TextUtils.isEmpty(item.getQuestionType()) ? View.GONE : View.VISIBLE);
        TextView detail = holder.getView(R.id.tv_detail);
        // The description must not be null here, since replace is called on it directly;
        // semicolons are removed, so "a;b;" shows as "ab".
        detail.setText(item.getQuestionDesc().replace(";", ""));
        TextView time = holder.getView(R.id.tv_time);
        time.setText(item.getCreateDate());
    }
}
