package com.ralredex.translationdog.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.util.ClickUtils;

/**
 * 权益商城：兑换成功
 */
public class RedeemSuccessDialog extends CenterPopupView {
    private String tip;

    public RedeemSuccessDialog(Context context) {
        super(context);
    }

    public RedeemSuccessDialog(Context context, String tip) {
        super(context);
        this.tip = tip;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_redeem_success;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        //兑换优惠券时没有提示语
        ((TextView) findViewById(R.id.tv_dialog_content)).setText(TextUtils.isEmpty(tip) ? "优惠券已放入您的账户，可在【我的优惠券】中查看" : tip);
        findViewById(R.id.bt_dialog_confirm).setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) return;
            dismiss();
        });
    }
}
