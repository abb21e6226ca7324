package com.ralredex.translationdog.dialog;

import android.content.Context;

import com.lxj.xpopup.core.CenterPopupView;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.interfaces.DialogListener;
import com.ralredex.translationdog.util.ClickUtils;

/**
 * 注销账号：二次确认弹窗
 */
public class CloseAccountDialog extends CenterPopupView {
    private DialogListener dialogListener;

    public CloseAccountDialog(Context context) {
        super(context);
    }

    public CloseAccountDialog(Context context, DialogListener dialogListener) {
        super(context);
        this.dialogListener = dialogListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_close_account;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        //取消
        findViewById(R.id.bt_dialog_cancel).setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) return;
            if (dialogListener != null) {
                dialogListener.onCancel();
            }
            dismiss();
        });
        //确认注销
        findViewById(R.id.bt_dialog_confirm).setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) return;
            if (dialogListener != null) {
                dialogListener.onConfirm();
            }
            dismiss();
        });
    }
}
