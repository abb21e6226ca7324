package com.ralredex.translationdog.activity;

import android.os.Bundle;

import com.ralredex.translationdog.R;
import com.ralredex.translationdog.base.BaseActivity;
import com.ralredex.translationdog.util.ClickUtils;

/**
 * 支付失败挽留弹窗：重新支付返回 resultCode 3，放弃支付直接关闭
 */
public class DialogActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);
        setFinishOnTouchOutside(false);

        //放弃支付
        findViewById(R.id.bt_dialog_cancel).setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) return;
            setResult(RESULT_CANCELED);
            finish();
        });
        //重新支付
        findViewById(R.id.bt_dialog_confirm).setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) return;
            setResult(3);
            finish();
        });
    }
}
