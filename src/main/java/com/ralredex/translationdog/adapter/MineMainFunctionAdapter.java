package com.ralredex.translationdog.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.bean.MineFunctionBean;
import com.ralredex.translationdog.util.SharedPrefsUtil;

import java.text.DateFormat;
import java.util.List;

/**
 * 我的 主要功能（翻译记录、邀请好友、兑换商城、优惠券）
 */
public class MineMainFunctionAdapter extends BaseQuickAdapter<MineFunctionBean, BaseViewHolder> {

    public MineMainFunctionAdapter(List<MineFunctionBean> data) {
        super(R.layout.item_mine_main_function, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MineFunctionBean item) {
        ImageView icon = holder.getView(R.id.iv_item_mine_main_function_icon);
        TextView title = holder.getView(R.id.tv_item_mine_main_function_title);
        View redDot = holder.getView(R.id.v_item_mine_main_function_red_dot);
        icon.setImageResource(item.getIconId());
        title.setText(item.getTitle());
        //邀请好友：当天未点击过时显示红点
        if (item.getType() == 2) {
            String todayStr = DateFormat.getDateInstance().format(System.currentTimeMillis());
            String clickDay = SharedPrefsUtil.getValue(getContext(), "share_click", "");
            redDot.setVisibility(todayStr.equals(clickDay) ? View.GONE : View.VISIBLE);
        } else {
            redDot.setVisibility(View.GONE);
        }
    }
}
