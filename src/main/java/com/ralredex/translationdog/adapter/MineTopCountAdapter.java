package com.ralredex.translationdog.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.bean.MineCountBean;

import java.util.ArrayList;

/**
 * 我的 顶部数量（VIP页数、特惠页数、积分、轻寻豆、轻寻公益）
 */
public class MineTopCountAdapter extends BaseQuickAdapter<MineCountBean, BaseViewHolder> {
    //每项宽度（一屏显示4项）
    private int mItemWidth;

    public MineTopCountAdapter(ArrayList<MineCountBean> data, int itemWidth) {
        super(R.layout.item_mine_top_count, data);
        this.mItemWidth = itemWidth;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MineCountBean item) {
        View itemView = holder.itemView;
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        if (layoutParams != null && mItemWidth > 0) {
            layoutParams.width = mItemWidth;
            itemView.setLayoutParams(layoutParams);
        }
        TextView tvContent = holder.getView(R.id.tv_item_mine_count_content);
        TextView tvTitle = holder.getView(R.id.tv_item_mine_count_title);
        tvContent.setText(item.getContent());
        tvTitle.setText(item.getTitle());
    }
}
