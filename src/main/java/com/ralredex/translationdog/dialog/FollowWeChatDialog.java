package com.ralredex.translationdog.dialog;

import android.content.Context;

import com.lxj.xpopup.core.CenterPopupView;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.interfaces.DialogListener;
import com.ralredex.translationdog.util.ClickUtils;

/**
 * 签到任务：关注微信公众号
 */
public class FollowWeChatDialog extends CenterPopupView {
    private DialogListener dialogListener;

    public FollowWeChatDialog(Context context) {
        super(context);
    }

    public FollowWeChatDialog(Context context, DialogListener dialogListener) {
        super(context);
        this.dialogListener = dialogListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_follow_wechat;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.bt_dialog_confirm).setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) return;
            if (dialogListener != null) {
                dialogListener.onConfirm();
            }
            dismiss();
        });
        findViewById(R.id.bt_dialog_cancel).setOnClickListener(v -> {
            if (dialogListener != null) {
                dialogListener.onCancel();
            }
            dismiss();
        });
    }
}
