package com.ralredex.translationdog.dialog;

import android.content.Context;

import com.lxj.xpopup.core.CenterPopupView;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.util.ClickUtils;

/**
 * 注销账号：不满足注销条件时的提示弹窗
 */
public class CloseAccountHintDialog extends CenterPopupView {

    public CloseAccountHintDialog(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_close_account_hint;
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
