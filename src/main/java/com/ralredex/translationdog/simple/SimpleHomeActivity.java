package com.ralredex.translationdog.simple;

import android.os.Bundle;

import com.ralredex.translationdog.R;
import com.ralredex.translationdog.base.BaseActivity;

// 基本功能模式：未同意隐私协议时使用，不请求网络、不收集信息
public class SimpleHomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_home);
        findViewById(R.id.bt_full_mode).setOnClickListener(v -> {
            // 重新从启动页进入，再次展示协议
            startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
            finish();
        });
    }
}
