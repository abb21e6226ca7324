/*
 * Binds shopping-mall function rows. The item's type string picks a background drawable and unit
 * text. One special case hides the amount and shows a second state label instead. The expiry field
 * becomes a validity text. The exchange button is enabled only when the cost parsed from
 * getExchangeCoin is at most ShoppingMallActivity.qxd.
 */
package com.ralredex.translationdog.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.activity.ShoppingMallActivity;
import com.ralredex.translationdog.bean.MemberExchangeBean;

import java.util.List;

public class ShoppingMallFunctionAdapter extends BaseQuickAdapter<MemberExchangeBean, BaseViewHolder> {


    public ShoppingMallFunctionAdapter(List<MemberExchangeBean> data) {
        super(R.layout.item_shopping_mall_function, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MemberExchangeBean item) {
        ConstraintLayout clBack = holder.getView(R.id.cl_back);
        TextView tvMoney = holder.getView(R.id.tv_money);
        TextView tvMoneyS = holder.getView(R.id.tv_money_symbol);
        TextView tvMoneyB = holder.getView(R.id.tv_money_back);
        TextView tvState2 = holder.getView(R.id.tv_state2);
        TextView tvTitle = holder.getView(R.id.tv_title);
        TextView tvContent = holder.getView(R.id.tv_content);
        TextView tvNeedQxd = holder.getView(R.id.tv_need_qxd);
        TextView tvExchange = holder.getView(R.id.tv_exchange);

        tvMoney.setText(item.getExchangeNumber());
        String type = item.getType();
        // 按类型设置背景和数量单位
        switch (type) {
            case "9":
                clBack.setBackground(getContext().getDrawable(R.drawable.shopmall_right4));
                tvMoneyB.setText("条");
                break;
            case "10":
                clBack.setBackground(getContext().getDrawable(R.drawable.shopmall_right5));
                break;
            case "7":
                clBack.setBackground(getContext().getDrawable(R.drawable.shopmall_right1));
                tvMoneyB.setText("天");
                break;
            case "8":
                clBack.setBackground(getContext().getDrawable(R.drawable.shopmall_right3));
                tvMoneyB.setText("条");
                break;
            case "5":
                clBack.setBackground(getContext().getDrawable(R.drawable.shopmall_right2));
                tvMoneyB.setText("张");
                break;
            default:
                clBack.setBackground(getContext().getDrawable(R.drawable.shopmall_right1));
                tvMoneyB.setText("");
                break;
        }
        tvTitle.setText(item.getName());
        // Only type "10" with exchange number "1" hides the symbol, amount and unit and shows
        // tvState2; every other row does the reverse. Both branches set all four views, so a
        // reused row does not keep its old visibility.
        if ("10".equals(item.getType()) && "1".equals(item.getExchangeNumber())) {
            tvMoneyS.setVisibility(View.GONE);
            tvMoney.setVisibility(View.GONE);
            tvMoneyB.setVisibility(View.GONE);
            tvState2.setVisibility(View.VISIBLE);
        } else {
            tvMoneyS.setVisibility(View.VISIBLE);
            tvMoney.setVisibility(View.VISIBLE);
            tvMoneyB.setVisibility(View.VISIBLE);
            tvState2.setVisibility(View.GONE);
        }
        // "-1" shows the permanent text. Any other value is shown as a day count, so "30" gives
        // "30天有效".
        if ("-1".equals(item.getExpireTime())) {
            tvContent.setText("永久有效");
        } else {
            tvContent.setText(item.getExpireTime() + "天有效");
        }
        tvNeedQxd.setText(item.getExchangeCoin());
        // Example: a cost of 100 against qxd 120 shows the exchange text with the
        // bg_radius_6dp_3076ff background and an enabled button. A cost of 150 shows the gray,
        // disabled insufficient-balance state. A non-numeric cost is caught, and the button stays
        // as it was.
        try {
            int needQxd = Integer.parseInt(item.getExchangeCoin());
            boolean isEnough = needQxd <= ShoppingMallActivity.qxd;
            tvExchange.setText(isEnough ? "兑换" : "余额不足");
            tvExchange.setBackgroundResource(isEnough ? R.drawable.bg_radius_6dp_3076ff : R.drawable.shape_6_gray);
            tvExchange.setEnabled(isEnough);
        } catch (Exception e) {
        }
    }
}
