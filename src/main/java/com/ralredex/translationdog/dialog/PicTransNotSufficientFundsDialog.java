package com.ralredex.translationdog.dialog;

import android.app.Activity;
import android.content.Intent;

import com.lxj.xpopup.core.CenterPopupView;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.activity.TopUpActivity;
import com.ralredex.translationdog.enums.TopUpTabEnum;
import com.ralredex.translationdog.util.ClickUtils;

/**
 * 拍照翻译：余额不足弹窗，去充值
 */
public class PicTransNotSufficientFundsDialog extends CenterPopupView {
    private Activity activity;

    public PicTransNotSufficientFundsDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_pic_trans_not_sufficient_funds;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.bt_dialog_cancel).setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) return;
            dismiss();
        });
        //去充值
        findViewById(R.id.bt_dialog_confirm).setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) return;
            Intent intent = new Intent(activity, TopUpActivity.class);
            intent.putExtra("tabType", TopUpTabEnum.Vip.getType());
            activity.startActivity(intent);
            dismiss();
        });
    }
}
