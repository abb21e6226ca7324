package com.ralredex.translationdog.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.bean.MineFunctionBean;

import java.util.List;

/**
 * 我的 更多功能（订单详情、开票申请、兑换中心、地址管理、帮助与反馈、联系客服）
 */
public class MineFunctionAdapter extends BaseQuickAdapter<MineFunctionBean, BaseViewHolder> {

    public MineFunctionAdapter(List<MineFunctionBean> data) {
        super(R.layout.item_mine_function, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MineFunctionBean item) {
        ImageView icon = holder.getView(R.id.iv_item_mine_function_icon);
        TextView title = holder.getView(R.id.tv_item_mine_function_title);
        icon.setImageResource(item.getIconId());
        title.setText(item.getTitle());
    }
}
