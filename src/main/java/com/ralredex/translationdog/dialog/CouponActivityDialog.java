package com.ralredex.translationdog.dialog;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.util.ClickUtils;
import com.ralredex.translationdog.util.TimeUtil;

/**
 * 充值页活动优惠券弹窗（带倒计时）
 */
public class CouponActivityDialog extends CenterPopupView {
    private String type;        // 0 无门槛  1 满减
    private String discount;
    private String totalMoney;
    private long time;          // 剩余时间（毫秒）
    private CountDownTimer countDownTimer;
    private TextView tvTime;

    public CouponActivityDialog(Context context) {
        super(context);
    }

    public CouponActivityDialog(Context context, String type, String discount, String totalMoney, long time) {
        super(context);
        this.type = type;
        this.discount = discount;
        this.totalMoney = totalMoney;
        this.time = time;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_coupon_activity;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.tv_coupon_money)).setText("￥" + discount);
        TextView tvCouponType = findViewById(R.id.tv_coupon_type);
        if ("0".equals(type)) {
            tvCouponType.setText("无门槛优惠券");
        } else {
            tvCouponType.setText(totalMoney == null ? "优惠券" : "满" + totalMoney + "元可用");
        }
        tvTime = findViewById(R.id.tv_coupon_time);
        setTimeView(time);
        countDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setTimeView(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                dismiss();
            }
        };
        countDownTimer.start();

        findViewById(R.id.bt_dialog_confirm).setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) return;
            dismiss();
        });
        findViewById(R.id.bt_dialog_close).setOnClickListener(v -> dismiss());
    }

    private void setTimeView(long ms) {
        tvTime.setText(TimeUtil.getCountDownTime(ms) + " 后失效");
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
