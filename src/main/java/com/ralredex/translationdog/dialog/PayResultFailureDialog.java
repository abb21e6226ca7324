package com.ralredex.translationdog.dialog;

import android.content.Context;

import com.lxj.xpopup.core.CenterPopupView;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.util.ClickUtils;

/**
 * 支付结果：支付失败
 */
public class PayResultFailureDialog extends CenterPopupView {

    public PayResultFailureDialog(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_pay_result_failure;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.bt_dialog_confirm).setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) return;
            dismiss();
        });
    }
}
