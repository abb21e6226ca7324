/*
 * Shows the user agreement and privacy policy pages in one WebView and lets the user accept them.
 * Two tab labels switch which fixed URL is loaded and which label looks selected, and the
 * agreement page is loaded first. Accepting posts a request to the server. The screen closes only
 * when the parsed reply reports success; otherwise it shows the server's message or a network
 * error.
 */
package com.ralredex.translationdog.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.gson.factory.GsonFactory;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.base.BaseActivity;
import com.ralredex.translationdog.bean.BaseBean;
import com.ralredex.translationdog.http.MyOKHtm;
import com.ralredex.translationdog.http.TransDogDefines;
import com.ralredex.translationdog.util.ClickUtils;
import com.ralredex.translationdog.util.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 协议相关
 */
public class XieYiActivity extends BaseActivity {

    /**
     * Assigned in onCreate before initview and the tab listeners use it, so the same view is
     * reused for both pages.
     */
    private WebView xieyi_web;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xieyi_activity);
        ImmersionBar.with(this).statusBarDarkFont(true).navigationBarColor(R.color.color_ffffff).init();

        xieyi_web = findViewById(R.id.xieyi_web);

        TextView tv_xieyi = findViewById(R.id.tv_xieyi);
        TextView tv_yinsi = findViewById(R.id.tv_yinsi);
        // Starts with the agreement tab marked, which matches the page initview loads first.
        tv_xieyi.setSelected(true);
        //用户协议
        tv_xieyi.setOnClickListener(v -> {
            // Both labels are set on every click so only one tab looks active at a time.
            tv_xieyi.setSelected(true);
            tv_yinsi.setSelected(false);
            xieyi_web.loadUrl(TransDogDefines.Http_Xieyi);
        });
        //隐私政策
        tv_yinsi.setOnClickListener(v -> {
            tv_xieyi.setSelected(false);
            tv_yinsi.setSelected(true);
            xieyi_web.loadUrl(TransDogDefines.Http_Yinsi);
        });

        //点击返回
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());

        //点击同意
        findViewById(R.id.tv_agree).setOnClickListener(v -> {
            // Clicks that ClickUtils.isFastClick flags are dropped, which keeps a rapid double tap
            // from sending two agree requests.
            if (ClickUtils.isFastClick()) {
                return;
            }
            userAgree();
        });
        initview();
    }

    private void initview() {
        xieyi_web.loadUrl(TransDogDefines.Http_Xieyi);
        WebSettings ws = xieyi_web.getSettings();

        ws.setUseWideViewPort(true);    // 支持viewport宽度
        ws.setLoadWithOverviewMode(true);   // 缩放至屏幕的大小

        // 设置支持缩放
        ws.setSupportZoom(true);
        ws.setBuiltInZoomControls(true);
        ws.setDisplayZoomControls(false); // 隐藏webview缩放按钮

        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);     // 不使用缓存

        ws.setAllowFileAccess(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);      // 支持通过JS打开新窗口

        ws.setLoadsImagesAutomatically(true);   // 支持自动加载图片
        ws.setDefaultTextEncodingName("utf-8"); //设置编码格式


    }

    /**
     * 用户同意协议
     */
    private void userAgree() {
        // The parameter map stays empty, so the endpoint Http_userAgree alone names the action.
        Map<String, Object> params = new HashMap<>();
        MyOKHtm.post(params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show("网络异常，请稍后再试", XieYiActivity.this);
            }

            @Override
            public void onResponse(String response, int id) {
                // An empty reply, or one that Gson parses to null, falls through silently: no
                // toast is shown and the screen stays open.
                if (!TextUtils.isEmpty(response)) {
                    BaseBean baseBean = GsonFactory.getSingletonGson().fromJson(response, BaseBean.class);
                    if (baseBean != null) {
                        // Only a successful result closes the screen; on failure the server's msg
                        // text is shown and the user can tap agree again.
                        if (baseBean.isHttpRequestSuccessful()) {
                            finish();
                        } else {
                            ToastUtil.show(baseBean.getMsg(), XieYiActivity.this);
                        }
                    }
                }
            }
        }, TransDogDefines.Http_userAgree, XieYiActivity.this);
    }
}
