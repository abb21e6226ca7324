/*
 * Bottom popup showing the top-up promotion rules from its layout, closed by its cancel button.
 */
package com.ralredex.translationdog.dialog;

import android.content.Context;

import com.lxj.xpopup.core.BottomPopupView;
import com.ralredex.translationdog.R;

/**
 *  充值活动规则
 */
public class TopUpActivityRules1Dialog extends BottomPopupView {

    boolean isExistCombination;


    public TopUpActivityRules1Dialog( Context context) {
        super(context);
    }
    public TopUpActivityRules1Dialog( Context context,boolean isExistCombination) {
        super(context);
        this.isExistCombination=isExistCombination;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The only wired control; it dismisses directly, with no debounce and no callback.
        findViewById(R.id.bt_dialog_cancel).setOnClickListener(view -> {
            dismiss();
        });


    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_top_up_activity_rules1;
    }


}
