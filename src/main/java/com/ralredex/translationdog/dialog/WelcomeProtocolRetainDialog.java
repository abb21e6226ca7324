package com.ralredex.translationdog.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.interfaces.ProtocolDialogListener;
import com.ralredex.translationdog.util.ClickUtils;

// 欢迎页协议第一步挽留弹窗：同意 / 仅使用基本功能 / 不同意
public class WelcomeProtocolRetainDialog extends CenterPopupView {

    private ProtocolDialogListener dialogListener;

    public WelcomeProtocolRetainDialog(@NonNull Context context, ProtocolDialogListener dialogListener) {
        super(context);
        this.dialogListener = dialogListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_welcome_protocol_retain;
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
        findViewById(R.id.tv_dialog_simple).setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            dismiss();
            dialogListener.onSimple();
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
