package com.ralredex.translationdog.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.interfaces.DialogListener;
import com.ralredex.translationdog.util.ClickUtils;

// 欢迎页协议第二步挽留弹窗：再次查看协议 / 退出应用
public class WelcomeProtocolLastRetainDialog extends CenterPopupView {

    private DialogListener dialogListener;

    public WelcomeProtocolLastRetainDialog(@NonNull Context context, DialogListener dialogListener) {
        super(context);
        this.dialogListener = dialogListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_welcome_protocol_last_retain;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.bt_dialog_confirm).setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            dismiss();
            dialogListener.onConfirm();
        });
        findViewById(R.id.bt_dialog_cancel).setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            dismiss();
            dialogListener.onCancel();
        });
    }
}
