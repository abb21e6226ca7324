package com.ralredex.translationdog.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.base.BaseActivity;
import com.ralredex.translationdog.util.ClickUtils;

/**
 * 格式转换入口：说明支持的格式，选择文档后进入上传页 GeShi2Activity
 */
public class GeShiActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geshi);
        ImmersionBar.with(this)
                .statusBarView(findViewById(R.id.top_view))
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.color_f8f8f8)
                .init();
        ((TextView) findViewById(R.id.tv_toolbar_title)).setText("格式转换");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        //选择文档（选好后由选择页打开上传页）
        findViewById(R.id.bt_choose_file).setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) return;
            startActivityForResult(new Intent(mContext, FileChangeActivity.class), 10);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10 && resultCode == 1) {
            finish();
        }
    }
}
