package com.ralredex.translationdog.dialog;

import android.content.Context;

import com.lxj.xpopup.core.BottomPopupView;
import com.ralredex.translationdog.R;

/**
 *  充值活动规则（有组合套餐时）
 */
public class TopUpActivityRulesDialog extends BottomPopupView {

    public TopUpActivityRulesDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.bt_dialog_cancel).setOnClickListener(view -> {
            dismiss();
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_top_up_activity_rules;
    }
}
