package com.ralredex.translationdog.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.bean.NoticeInfo;

import java.util.ArrayList;

/**
 * 通知列表
 */
public class NoticeListAdapter extends BaseQuickAdapter<NoticeInfo, BaseViewHolder> {

    public NoticeListAdapter(ArrayList<NoticeInfo> data) {
        super(R.layout.item_notice_list, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, NoticeInfo item) {
        TextView tvTitle = holder.getView(R.id.tv_item_notice_title);
        TextView tvTime = holder.getView(R.id.tv_item_notice_time);
        TextView tvContent = holder.getView(R.id.tv_item_notice_content);
        tvTitle.setText(item.getTitle());
        tvTime.setText(item.getCreateTime());
        tvContent.setText(item.getContent());
    }
}
