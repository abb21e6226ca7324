package com.ralredex.translationdog.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.base.BaseActivity;
import com.ralredex.translationdog.http.TransDogDefines;

/**
 * 通用网页：协议、隐私政策、常见问题等（extra "htmlUrl"）
 */
public class WebViewActivity extends BaseActivity {

    private WebView wvContent;
    private TextView tvTitle;
    // 未知页面时用网页标题
    private boolean usePageTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ImmersionBar.with(this)
                .statusBarView(findViewById(R.id.top_view))
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.color_ffffff)
                .init();
        tvTitle = findViewById(R.id.tv_toolbar_title);
        findViewById(R.id.v_toolbar_line).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());

        Intent intent = getIntent();
        String urlStr = intent.getStringExtra("htmlUrl");
        // 已知页面用固定标题，其它页面用网页自己的标题
        if (TransDogDefines.Http_Xieyi.equals(urlStr)) {
            tvTitle.setText("翻译狗服务协议");
        } else if (TransDogDefines.Http_Yinsi.equals(urlStr)) {
            tvTitle.setText("翻译狗隐私政策");
        } else if (TransDogDefines.Http_Nonage.equals(urlStr)) {
            tvTitle.setText("翻译狗儿童个人信息保护规则");
        } else if (TransDogDefines.Http_Vip_agreement.equals(urlStr)) {
            tvTitle.setText("用户自动续费协议");
        } else if (TransDogDefines.Http_Vip_agreement2.equals(urlStr)) {
            tvTitle.setText("包年自动续费协议");
        } else {
            tvTitle.setText("翻译狗");
            usePageTitle = true;
        }

        wvContent = findViewById(R.id.wv_content);
        WebSettings settings = wvContent.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // 页内链接仍在本页打开
        wvContent.setWebViewClient(new WebViewClient());
        wvContent.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                if (usePageTitle && !TextUtils.isEmpty(pageTitle) && !pageTitle.startsWith("http")) {
                    tvTitle.setText(pageTitle);
                }
            }
        });
        if (urlStr != null) {
            wvContent.loadUrl(urlStr);
        }
    }

    @Override
    public void onBackPressed() {
        if (wvContent != null && wvContent.canGoBack()) {
            wvContent.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (wvContent != null) {
            wvContent.destroy();
        }
        super.onDestroy();
    }
}
