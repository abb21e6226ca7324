/*
 * Binds VIP top-up products, tagging each as the Vip goods type. A border marks the selected item.
 * A coupon countdown picks which tag shows and whether the price is cut by the coupon discount.
 * Auto-renew items, those with continuity type 1, also show a renewal note whose monthly amount
 * comes from shared preferences.
 */
package com.ralredex.translationdog.adapter;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.bean.TopUpDataBean;
import com.ralredex.translationdog.enums.TopUpTabEnum;
import com.ralredex.translationdog.util.AppUtils;
import com.ralredex.translationdog.util.SharedPrefsUtil;
import com.ralredex.translationdog.util.TimeUtil;

import java.util.List;

public class TopUpVipListAdapter extends BaseQuickAdapter<TopUpDataBean, BaseViewHolder> {
    public TopUpVipListAdapter(List<TopUpDataBean> list) {
        super(R.layout.item_top_up_vip,list);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, TopUpDataBean item) {
        item.setGoodsType(TopUpTabEnum.Vip.getType());
        //当前item对应控件
        ConstraintLayout clBg = helper.getView(R.id.cl_item_vip_bg);
        TextView tvTag = helper.getView(R.id.tv_tag);
        TextView tvTagCoupon = helper.getView(R.id.tv_tag_coupon);
        TextView tvTitle = helper.getView(R.id.tv_vip_title);
        TextView tvPrice = helper.getView(R.id.tv_price);
        TextView tvLinePrice = helper.getView(R.id.tv_line_price);
        TextView tvTipCancel = helper.getView(R.id.tv_tip_cancel);
        TextView priceTimeTv = helper.getView(R.id.tv_price_time);

        // The selected flag lives on the bean, so changing selection needs a rebind to update
        // borders.
        clBg.setBackgroundResource(item.isSelect() ? R.drawable.shape_border_white4 : R.drawable.shape_border_white3);

        // 3600 * 24 * 1000 is one day in milliseconds. A day or more left puts the countdown in
        // the main tag; less than a day but still positive moves it to the coupon tag.
        if (item.getCouponCountDown() >= 3600 * 24 * 1000){
            tvTagCoupon.setVisibility(View.GONE);
            tvTag.setText(TimeUtil.getCouponCountDown(item.getCouponCountDown()));
            tvTag.setVisibility(View.VISIBLE);
        } else if (item.getCouponCountDown() > 0) {
            tvTagCoupon.setText(TimeUtil.getCouponCountDown(item.getCouponCountDown()));
            tvTagCoupon.setVisibility(View.VISIBLE);
            tvTag.setVisibility(View.GONE);
        } else {
            // With no countdown, an empty top message hides both tags. Otherwise activity goods
            // get white text on the tips shape, auto-renew items get the new-user style, and
            // others hide both.
            if (TextUtils.isEmpty(item.getMessageTop())) {
                tvTagCoupon.setVisibility(View.GONE);
                tvTag.setVisibility(View.GONE);
            } else if (item.isActivityGoods()) {
                tvTagCoupon.setVisibility(View.GONE);
                tvTag.setText(item.getMessageTop());
                tvTag.setTextColor(getContext().getResources().getColor(R.color.text_color_ffffff));
                tvTag.setBackgroundResource(R.drawable.shape_chongzhi_tips);
                tvTag.setVisibility(View.VISIBLE);
            } else if (item.getContinuityType() == 1) {
                tvTagCoupon.setVisibility(View.GONE);
                tvTag.setText(item.getMessageTop());
                tvTag.setTextColor(getContext().getResources().getColor(R.color.text_color_954F02));
                tvTag.setBackgroundResource(R.drawable.shape_chongzhi_new_user_tips);
                tvTag.setVisibility(View.VISIBLE);
            } else {
                tvTagCoupon.setVisibility(View.GONE);
                tvTag.setVisibility(View.GONE);
            }
        }

        //标题
        tvTitle.setText(item.getName());

        tvLinePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG );

        // With an active coupon, the shown price is money minus the coupon discount: money "68"
        // with discount 20 passes 48.0 to the formatter. The full money is then crossed out. money
        // must parse as a number here.
        if (item.getCouponCountDown() > 0) {
            tvPrice.setText(AppUtils.getDoubleString(Double.parseDouble(item.getMoney()) - item.getCouponDiscount(), true));
            tvLinePrice.setText(String.format("\u00A5%s", item.getMoney()));
            tvLinePrice.setVisibility(View.VISIBLE);
        } else {
            tvPrice.setText(item.getMoney());
            if (TextUtils.isEmpty(item.getOriginalMoney())) {
                // INVISIBLE, not GONE, keeps the line price's space so the row layout does not
                // shift.
                tvLinePrice.setVisibility(View.INVISIBLE);
            } else {
                tvLinePrice.setText(String.format("\u00A5%s", item.getOriginalMoney()));
                tvLinePrice.setVisibility(View.VISIBLE);
            }
        }

        if (item.getContinuityType() == 1) {
            // Reads the stored monthly amount under "SharedPreferences_vip_money", falling back to
            // "49" when none is saved.
            tvTipCancel.setText(String.format("次月%s元/30天\n可随时取消", SharedPrefsUtil.getValue(
                            getContext(),
                            "SharedPreferences_vip_money",
                            "49")
            ));
            tvTipCancel.setVisibility(View.VISIBLE);
            priceTimeTv.setVisibility(View.VISIBLE);
        } else {
            tvTipCancel.setVisibility(View.GONE);
            priceTimeTv.setVisibility(View.GONE);
        }
    }
}
