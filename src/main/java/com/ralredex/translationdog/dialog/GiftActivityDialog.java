package com.ralredex.translationdog.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.activity.ConfirmOrderActivity;
import com.ralredex.translationdog.bean.TopUpDataBean;
import com.ralredex.translationdog.util.ClickUtils;
import com.ralredex.translationdog.util.TimeUtil;

/**
 * 充值页赠送活动弹窗（带倒计时）
 */
public class GiftActivityDialog extends CenterPopupView {
    private TopUpDataBean topUpDataBean;
    private CountDownTimer countDownTimer;
    private TextView tvTime;

    public GiftActivityDialog(Context context) {
        super(context);
    }

    public GiftActivityDialog(Context context, TopUpDataBean topUpDataBean) {
        super(context);
        this.topUpDataBean = topUpDataBean;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_gift_activity;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.tv_gift_title)).setText(topUpDataBean.getTitle());
        ((TextView) findViewById(R.id.tv_gift_money)).setText("￥" + topUpDataBean.getMoney());
        tvTime = findViewById(R.id.tv_gift_time);
        long time = topUpDataBean.getEndTime() - topUpDataBean.getNowTime();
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

        //立即购买：确认订单
        findViewById(R.id.bt_dialog_confirm).setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) return;
            Intent intent = new Intent(getContext(), ConfirmOrderActivity.class);
            intent.putExtra("goodsBean", topUpDataBean);
            getContext().startActivity(intent);
            dismiss();
        });
        findViewById(R.id.bt_dialog_close).setOnClickListener(v -> dismiss());
    }

    private void setTimeView(long ms) {
        tvTime.setText(TimeUtil.getCountDownTime(ms) + " 后结束");
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
