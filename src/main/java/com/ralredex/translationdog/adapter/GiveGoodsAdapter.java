/*
 * Renders each GiveGoodsBean as a titled card whose text color and background switch between a
 * highlighted style and a plain style, following the bean's isSelect flag. BaseQuickAdapter owns
 * the list and calls convert for each bound row.
 */
package com.ralredex.translationdog.adapter;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.bean.GiveGoodsBean;

import java.util.List;

public class GiveGoodsAdapter extends BaseQuickAdapter<GiveGoodsBean, BaseViewHolder> {

    public GiveGoodsAdapter(List<GiveGoodsBean> list) {
        super(R.layout.item_give_video_vip, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, GiveGoodsBean item) {
        ConstraintLayout clItemGiveVideoVip = holder.getView(R.id.cl_item_give_video_vip);
        TextView tvItemGiveVideoVipTitle = holder.getView(R.id.tv_item_give_video_vip_title);
        tvItemGiveVideoVipTitle.setText(item.getTitle());
        try {
            // Selected beans get text_color_3076ff and others text_color_121213; any exception
            // from the color lookup is swallowed, leaving the earlier color.
            tvItemGiveVideoVipTitle.setTextColor(getContext().getResources().getColor(item.isSelect() ? R.color.text_color_3076ff : R.color.text_color_121213));
        } catch (Exception e) {
            //ignore
        }
        // The background follows the same isSelect flag as the text, and is set on every bind so a
        // recycled card never keeps the wrong style.
        clItemGiveVideoVip.setBackgroundResource(item.isSelect() ? R.drawable.bg_radius_4dp_1a3076ff_stroke_0_5dp_3076ff : R.drawable.bg_radius_4dp_ffffff_stroke_0_5dp_cfd1da);
    }
}
