/*
 * Binds coupon rows: amount, apply-type name, name, required coin count, and an exchange button.
 * In mall mode the button state depends on whether the required coins fit within the static
 * ShoppingMallActivity.qxd balance. Otherwise the button is always enabled with the red shape.
 */
package com.ralredex.translationdog.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.activity.ShoppingMallActivity;
import com.ralredex.translationdog.bean.MemberExchangeBean;

import java.util.List;

public class ShoppingMallCouponAdapter extends BaseQuickAdapter<MemberExchangeBean, BaseViewHolder> {
    /**
     * Defaults to true, so the one-argument constructor gives mall mode.
     */
    private boolean isShoppingMall = true;


    public ShoppingMallCouponAdapter(List<MemberExchangeBean> data) {
        super(R.layout.item_shopping_mall_coupon, data);
    }
    public ShoppingMallCouponAdapter(List<MemberExchangeBean> data,boolean isShoppingMall) {
        super(R.layout.item_shopping_mall_coupon, data);
        this.isShoppingMall = isShoppingMall;
    }

    @Override
    protected void convert(BaseViewHolder holder, MemberExchangeBean item) {
        TextView tvMoney = holder.getView(R.id.tv_money);
        TextView tvTitle = holder.getView(R.id.tv_title);
        TextView tvContent = holder.getView(R.id.tv_content);
        TextView tvNeedQxd = holder.getView(R.id.tv_need_qxd);
        TextView tvExchange = holder.getView(R.id.tv_exchange);

        tvMoney.setText(item.getExchangeNumber());
        tvTitle.setText(item.getApplyTypeName());
        tvContent.setText(item.getName());
        tvNeedQxd.setText(item.getExchangeCoin());
        if (isShoppingMall) {//是否是权限商城
            try {
                // Example: a cost of "50" with qxd 30 gives the insufficient-balance text, the
                // gray shape and a disabled button, while a cost of "30" enables it. A non-numeric
                // cost is caught, and the button keeps its prior state.
                int needQxd = Integer.parseInt(item.getExchangeCoin());
                boolean isEnough = needQxd <= ShoppingMallActivity.qxd;
                tvExchange.setText(isEnough ? "兑换":"余额不足");
                tvExchange.setBackgroundResource(isEnough ? R.drawable.shape_6_red : R.drawable.shape_6_gray);
                tvExchange.setEnabled(isEnough);
            } catch (Exception e) {
            }
        }else {
            tvExchange.setText("兑换");
            tvExchange.setBackgroundResource( R.drawable.shape_6_red);
            tvExchange.setEnabled(true);
        }
    }
}
