/*
 * Shows the web page passed in the "htmlUrl" extra and titles the toolbar by comparing that url
 * with the service agreement, privacy policy and children's information rule addresses.
 */
package com.ralredex.translationdog.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.base.BaseActivity;
import com.ralredex.translationdog.http.TransDogDefines;

public class WelcomeWebActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_web);
        ImmersionBar.with(this)
                .statusBarView(findViewById(R.id.top_view))
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.color_ffffff)
                .init();
        TextView tvTitle = findViewById(R.id.tv_toolbar_title);
        Intent intent = getIntent();
        String urlStr = intent.getStringExtra("htmlUrl");
        WebView wvContent = findViewById(R.id.wv_content);
        // Comparison is by exact string, so any other url, or a missing extra, gets the generic
        // title.
        if (TransDogDefines.Http_Xieyi.equals(urlStr)) {
            tvTitle.setText("翻译狗服务协议");
        } else if (TransDogDefines.Http_Yinsi.equals(urlStr)) {
            tvTitle.setText("翻译狗隐私政策");
        } else if (TransDogDefines.Http_Nonage.equals(urlStr)) {
            tvTitle.setText("翻译狗儿童个人信息保护规则");
        } else {
            tvTitle.setText("翻译狗");
        }
        // Nothing is loaded when the extra is absent, which leaves an empty page where only the
        // back button works.
        if (urlStr != null) {
            wvContent.loadUrl(urlStr);
        }
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }
}
