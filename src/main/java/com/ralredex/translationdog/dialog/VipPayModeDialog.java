/*
 * A deprecated bottom sheet that shows a VIP plan's price after the largest coupon, an expected
 * expiry line and two payment rows, then reports the chosen mode and coupon id through
 * PayModeListener. The constructor supplies the plan, the coupons and the listener. onCreate
 * computes the price, couponId and labels once, and onClick only reads payModeIsAli and couponId.
 * Without a plan bean the dialog closes as soon as it is created.
 */
package com.ralredex.translationdog.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lxj.xpopup.core.BottomPopupView;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.bean.ChongzhiVipBean;
import com.ralredex.translationdog.bean.MyCouponInfo;
import com.ralredex.translationdog.bean.User;
import com.ralredex.translationdog.http.CmnObjectDefines;
import com.ralredex.translationdog.interfaces.PayModeListener;
import com.ralredex.translationdog.util.ClickUtils;
import com.ralredex.translationdog.util.DataStoreOpt;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

@Deprecated
public class VipPayModeDialog extends BottomPopupView implements View.OnClickListener {
    /**
     * Defaults to the ali row; when the plan has continuityType 1 the wechat row is hidden,
     * leaving only this choice.
     */
    private boolean payModeIsAli = true;
    private ImageView ivAliPay;
    private ImageView ivWeChatPay;
    private ArrayList<MyCouponInfo> mCoupons;
    private PayModeListener payModeListener;
    private User mUser;
    private ChongzhiVipBean.DataBean dataBean;
    /**
     * Id of the largest coupon; stays null when there are no coupons or none has a discount above
     * 0.
     */
    private String couponId;

    public VipPayModeDialog(@NonNull Context context) {
        super(context);
    }

    public VipPayModeDialog(@NonNull Context context, ChongzhiVipBean.DataBean dataBean, ArrayList<MyCouponInfo> mCoupons, PayModeListener listener) {
        super(context);
        this.dataBean = dataBean;
        this.mCoupons = mCoupons;
        this.payModeListener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_vip_pay_mode;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Closes before any view lookup, because every later step reads dataBean.
        if (dataBean == null) {
            dismiss();
            return;
        }
        mUser = (User) DataStoreOpt.getInstance().getDataStore(CmnObjectDefines.USER_KEY);
        TextView tvPrice = (TextView) findViewById(R.id.tv_price);
        TextView tvCutPrice = (TextView) findViewById(R.id.tv_cut_price);
        findViewById(R.id.img_close).setOnClickListener(this);
        TextView tvVipTime = (TextView) findViewById(R.id.tv_vip_time);
        TextView tvVipTime2 = (TextView) findViewById(R.id.tv_vip_time2);
        findViewById(R.id.cl_pay_mode_ali).setOnClickListener(this);
        ivAliPay = (ImageView) findViewById(R.id.iv_zfb);
        ConstraintLayout clPayModeWechat = (ConstraintLayout) findViewById(R.id.cl_pay_mode_wechat);
        clPayModeWechat.setOnClickListener(this);
        ivWeChatPay = (ImageView) findViewById(R.id.iv_wx);
        findViewById(R.id.bt_pay).setOnClickListener(this);

        String money;
        String cutMoney = null;
        // Keeps the coupon with the highest discount. Strict less-than keeps the first of equal
        // values, and discounts of 0 or below never win. Discount strings go through
        // Double.parseDouble, which throws on non-numeric text.
        if (mCoupons != null && !mCoupons.isEmpty()) {
            double maxCoupon = 0;
            for (int i = 0; i < mCoupons.size(); i++) {
                double couponMoney = Double.parseDouble(mCoupons.get(i).getDiscount());
                if (maxCoupon < couponMoney) {
                    cutMoney = String.valueOf(couponMoney);
                    couponId = mCoupons.get(i).getId();
                    maxCoupon = couponMoney;
                }
            }
            // 存在多次优惠券优惠和多种商品优惠时，优惠取最大值，价格为优惠价格
            if (dataBean.getActivityType() != 0 && dataBean.getRemianDiscountSize() > 0 && !TextUtils.isEmpty(dataBean.getDiscountMoney())) {
                money = String.valueOf(Double.parseDouble(dataBean.getDiscountMoney()) - maxCoupon);
            } else {
                money = String.valueOf(Double.parseDouble(dataBean.getMoney()) - maxCoupon);
            }
        } else {
            // Without coupons the server price string is shown unchanged, with no arithmetic.
            if (dataBean.getActivityType() != 0 && dataBean.getRemianDiscountSize() > 0 && !TextUtils.isEmpty(dataBean.getDiscountMoney())) {
                money = dataBean.getDiscountMoney();
            } else {
                money = dataBean.getMoney();
            }
        }
        tvPrice.setText(String.format("¥%s", money));
        tvCutPrice.setText(TextUtils.isEmpty(cutMoney) ? "" : String.format("(优惠券-%s元)", cutMoney));
        tvVipTime.setText(dataBean.getVipTypeName());
        tvVipTime2.setText(getPreExpireTime());
        // Auto-renew plans (continuityType 1) hide the wechat row.
        clPayModeWechat.setVisibility(dataBean.getContinuityType() == 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // bt_pay calls exactly one listener method with couponId, which may be null, and dismisses
        // even when no listener was given.
        switch (view.getId()) {
            case R.id.bt_pay:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (payModeListener != null) {
                    if (payModeIsAli) {
                        payModeListener.onAliPay(couponId);
                    } else {
                        payModeListener.onWechat(couponId);
                    }
                }
                dismiss();
                break;
            case R.id.cl_pay_mode_ali:
                // Swaps the two check icons so the tapped row shows as chosen.
                payModeIsAli = true;
                if (ivAliPay != null && ivWeChatPay != null) {
                    ivAliPay.setImageResource(R.drawable.icon_check_black);
                    ivWeChatPay.setImageResource(R.drawable.icon_check_black1);
                }
                break;
            case R.id.cl_pay_mode_wechat:
                payModeIsAli = false;
                if (ivAliPay != null && ivWeChatPay != null) {
                    ivAliPay.setImageResource(R.drawable.icon_check_black1);
                    ivWeChatPay.setImageResource(R.drawable.icon_check_black);
                }
                break;
            case R.id.img_close:
                dismiss();
                break;
        }
    }

    /**
     * Builds the expiry line only when the user's isMonth is not 1, the plan is not auto-renew,
     * months are positive and the activity type is 1 or 2; otherwise it returns an empty string.
     */
    private String getPreExpireTime() {

        if (mUser != null && dataBean != null
                && 1 != mUser.getIsMonth() // 非连续包月
                && dataBean.getContinuityType() != 1 // 非自动续费
                && dataBean.getMonth() > 0 // 月数
                && (dataBean.getActivityType() == 1 || dataBean.getActivityType() == 2)) {

            // Each month counts as 31 days: month holds months times one day in milliseconds, and
            // month2 multiplies that by 31. For example, 3 months gives 93 days, doubled to 186
            // for activity type 2 with discounts remaining.
            long month = dataBean.getMonth() * (24 * 3600 * 1000L);
            long month2 = month * 31;
            if(dataBean.getActivityType() == 2 && dataBean.getRemianDiscountSize() > 0) {
                month2 = 2 * month2;
            }
            // Counts from now, except for memberType "month", which counts from the parsed
            // expireTime. A ParseException sets the start to 0, so the date is computed from the
            // epoch.
            long mTimeInMillis = System.currentTimeMillis();
            if ("month".equals(mUser.getMemberType())) {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date;
                try {
                    date = formatter.parse(mUser.getExpireTime());
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    mTimeInMillis = calendar.getTimeInMillis();
                } catch (ParseException e) {
                    e.printStackTrace();
                    mTimeInMillis = 0;
                }
            }
            // 时间格式化
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            return "购买成功后VIP有效期至 " + sdf.format(new Date(mTimeInMillis + month2));
        }
        return "";
    }
}
