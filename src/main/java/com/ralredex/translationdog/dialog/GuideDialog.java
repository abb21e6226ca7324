package com.ralredex.translationdog.dialog;

import android.content.Context;

import com.lxj.xpopup.core.CenterPopupView;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.util.ClickUtils;
import com.ralredex.translationdog.util.SharedPrefsUtil;

/**
 * 首次进入首页的新手引导
 */
public class GuideDialog extends CenterPopupView {

    public GuideDialog(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_guide;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        //只展示一次
        SharedPrefsUtil.putValue(getContext(), "show_guide_dialog", false);
        findViewById(R.id.bt_dialog_confirm).setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) return;
            dismiss();
        });
    }
}
