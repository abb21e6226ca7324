package com.ralredex.translationdog.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.google.gson.Gson;
import com.ralredex.translationdog.MobsmsUtil.ShareDialog2;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.bean.ShareBean;
import com.ralredex.translationdog.base.BaseActivity;
import com.ralredex.translationdog.http.CmnObjectDefines;
import com.ralredex.translationdog.http.TransDogDefines;
import com.ralredex.translationdog.util.DataStoreOpt;
import com.ralredex.translationdog.util.SharedPrefsUtil;
import com.ralredex.translationdog.util.ToastUtil;




/**
 * 邀请好友网页（extra "url"，签到任务进入时带 "taskId"），网页通过 AndroidWebView.share 打开分享面板 ShareDialog2
 */
public class WebShareActivity extends BaseActivity {

    // 当前分享任务的id，没有任务时为-1（分享弹窗据此完成任务）
    public static int taskId = -1;

    private WebView wvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_share);
        ImmersionBar.with(this)
                .statusBarView(findViewById(R.id.top_view))
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.color_ffffff)
                .init();
        TextView tvToolbarTitle = findViewById(R.id.tv_toolbar_title);
        tvToolbarTitle.setText("邀请好友");
        findViewById(R.id.v_toolbar_line).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());

        Intent intent = getIntent();
        taskId = intent.getIntExtra("taskId", -1);
        String url = intent.getStringExtra("url");

        wvContent = findViewById(R.id.wv_content);
        WebSettings settings = wvContent.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        wvContent.setWebViewClient(new WebViewClient());
        wvContent.addJavascriptInterface(this, "AndroidWebView");
        if (url != null) {
            syncCookie(url);
            wvContent.loadUrl(url);
        }
    }

    /**
     * 网页需要登录信息，写入token等cookie
     */
    private void syncCookie(String url) {
        String token = SharedPrefsUtil.getValue(mContext, CmnObjectDefines.QX_TOKEN, "");
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        String domain = ";domain=" + TransDogDefines.WebDomain + ";path=/";
        cookieManager.setCookie(url, "Qx-Normal-Token=" + token + domain);
        cookieManager.setCookie(url, "appVersion=" + TransDogDefines.UpDataVersion + domain);
        cookieManager.flush();
    }

    /**
     * @Description: 是否登录
     */
    @JavascriptInterface
    public boolean isLogin() {
        return DataStoreOpt.getInstance().getDataStore(CmnObjectDefines.USER_KEY) != null;
    }

    /**
     * @Description: 提示
     */
    @JavascriptInterface
    public void show(String text) {
        runOnUiThread(() -> ToastUtil.show(text, mContext));
    }

    /**
     * @Description: 进行分享（分享面板完成签到任务中的分享任务）
     */
    @JavascriptInterface
    public void share(String shareStr) {
        try {
            ShareBean shareBean = new Gson().fromJson(shareStr, ShareBean.class);
            ShareBean.AppMessageBean appMessage = shareBean.getAppMessage();
            String link = appMessage.getLink();
            String imgUrl = appMessage.getImgUrl();
            runOnUiThread(() -> {
                ShareDialog2 shareDialog = ShareDialog2.getInstance();
                shareDialog.updateContext(mContext, "wx,qq,pyq,kj,wb");
                shareDialog.updateData(appMessage.getTitle(), appMessage.getDesc(), link, link, imgUrl, imgUrl, shareBean);
                shareDialog.show();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @Description: 进行分享
     */
    @JavascriptInterface
    public void share2(String shareStr) {
        share(shareStr);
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
        taskId = -1;
        if (wvContent != null) {
            wvContent.destroy();
        }
        super.onDestroy();
    }
}
