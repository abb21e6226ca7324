package com.ralredex.translationdog.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.bean.HomeTabBean;
import com.ralredex.translationdog.util.ClickUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 组合套餐优惠券活动弹窗
 */
public class CombinationCouponActivityDialog extends CenterPopupView {
    private String money;
    private String date;
    private String message;

    public CombinationCouponActivityDialog(Context context) {
        super(context);
    }

    public CombinationCouponActivityDialog(Context context, String money, String date, String message) {
        super(context);
        this.money = money;
        this.date = date;
        this.message = message;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_combination_coupon_activity;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.tv_coupon_money)).setText("￥" + money);
        TextView tvMessage = findViewById(R.id.tv_coupon_message);
        tvMessage.setText(message);
        tvMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        TextView tvDate = findViewById(R.id.tv_coupon_date);
        tvDate.setText("有效期至：" + date);
        tvDate.setVisibility(TextUtils.isEmpty(date) ? View.GONE : View.VISIBLE);

        //去使用：跳转充值页
        findViewById(R.id.bt_dialog_confirm).setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) return;
            EventBus.getDefault().post(new HomeTabBean(2));
            dismiss();
        });
        findViewById(R.id.bt_dialog_close).setOnClickListener(v -> dismiss());
    }
}
