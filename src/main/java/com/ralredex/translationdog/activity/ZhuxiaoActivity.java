/*
 * Lets a user close their account. A fixed page is loaded into a com.tencent.smtt WebView with
 * JavaScript on, custom link handling and native alert dialogs. Tapping the close button opens
 * CloseAccountDialog, and its confirm callback posts the cancel request. The reply picks one of
 * three outcomes: on success login data is cleared and the activity finishes with result code 5;
 * one specific error code opens CloseAccountHintDialog; any other failure shows the server's
 * message.
 */
package com.ralredex.translationdog.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.gson.factory.GsonFactory;
import com.lxj.xpopup.XPopup;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.base.BaseActivity;
import com.ralredex.translationdog.bean.BaseBean;
import com.ralredex.translationdog.dialog.CloseAccountDialog;
import com.ralredex.translationdog.dialog.CloseAccountHintDialog;
import com.ralredex.translationdog.http.MyOKHtm;
import com.ralredex.translationdog.http.TransDogDefines;
import com.ralredex.translationdog.interfaces.DialogListener;
import com.ralredex.translationdog.util.ClickUtils;
import com.ralredex.translationdog.util.LoginUtils;
import com.ralredex.translationdog.util.ToastUtil;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 注销账户
 */
public class ZhuxiaoActivity extends BaseActivity implements View.OnClickListener {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuxiao);
        ImmersionBar.with(this)
                .statusBarView(findViewById(R.id.top_view))
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.color_ffffff)
                .init();
        ((TextView) findViewById(R.id.tv_toolbar_title)).setText("注销账号?");
        // Both clickable views share the activity's onClick, which tells them apart by view id.
        findViewById(R.id.tv_lijizhuxiao).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        initWeb();
    }

    /**
     * The WebView is a local variable, so the page, script bridge and clients are all set up once
     * here and nothing else keeps a reference to the view.
     */
    private void initWeb() {
        WebView mWebView = findViewById(R.id.x5_webview);
        mWebView.loadUrl(TransDogDefines.Http_Zhuxiao);
        WebSettings ws = mWebView.getSettings();
        // Registers this activity with page scripts under the name AndroidWebView; scripts can run
        // because JavaScript is enabled below.
        mWebView.addJavascriptInterface(this, "AndroidWebView");
        //设置WebChromeClient类
        mWebView.setWebChromeClient(webChromeClient);
        //设置Webview的WebViewClient类
        mWebView.setWebViewClient(webViewClient);

        ws.setJavaScriptEnabled(true);
        ws.setUseWideViewPort(true);    // 支持viewport宽度
        ws.setLoadWithOverviewMode(true);   // 缩放至屏幕的大小

        // 设置支持缩放
        ws.setSupportZoom(true);
        ws.setBuiltInZoomControls(true);
        ws.setDisplayZoomControls(false); // 隐藏webview缩放按钮

        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);     // 不使用缓存

        // File access is turned off here, unlike on the agreement screen.
        ws.setAllowFileAccess(false);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);      // 支持通过JS打开新窗口

        ws.setLoadsImagesAutomatically(true);   // 支持自动加载图片
        ws.setDefaultTextEncodingName("utf-8"); //设置编码格式
    }

    /**
     * Field initialisers run at construction, so both clients exist before onCreate calls initWeb
     * and hands them to the view.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        //使网页不调用系统浏览器
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null URL gives a null scheme, which fails both checks below, so it is blocked the
            // same way as a tel: or other non-web link: the method returns true and nothing is
            // loaded.
            String scheme = url == null ? null : Uri.parse(url).getScheme();
            if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
                return true;
            }
            // http and https links are loaded into this same view instead of an outside browser.
            view.loadUrl(url);
            return false;
        }

        //开始加载网页时要做的工作
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        //加载完成时要做的工作
        public void onPageFinished(WebView view, String url) {
        }
    };

    private WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
            // The page's message is shown in a native dialog that back presses and outside taps
            // cannot dismiss.
            AlertDialog.Builder builder = new AlertDialog.Builder(webView.getContext());
            builder.setMessage(message).setPositiveButton("确定", null);
            builder.setCancelable(false);
            AlertDialog dialog = builder.create();
            dialog.show();
            // The result is confirmed at once, so the page script resumes without waiting for the
            // button; the dialog stays only as a notice.
            result.confirm();
            return true;
        }

        // Confirm, prompt, title and progress events all keep the default handling.
        @Override
        public boolean onJsConfirm(WebView webView, String s, String s1, JsResult jsResult) {
            return super.onJsConfirm(webView, s, s1, jsResult);
        }

        @Override
        public boolean onJsPrompt(WebView webView, String s, String s1, String s2, JsPromptResult jsPromptResult) {
            return super.onJsPrompt(webView, s, s1, s2, jsPromptResult);
        }

        @Override
        public void onReceivedTitle(WebView webView, String s) {
            super.onReceivedTitle(webView, s);
        }

        @Override
        public void onProgressChanged(WebView webView, int i) {
            super.onProgressChanged(webView, i);
        }
    };

    @Override
    public void onClick(View v) {
        // Routes clicks by id, and ids other than these two are ignored.
        int vId = v.getId();
        if (vId == R.id.iv_back) {
            finish();
        } else if (vId == R.id.tv_lijizhuxiao) {
            //点击立即注销
            if (ClickUtils.isFastClick()){
                return;
            }
            // Nothing is sent until the user confirms in CloseAccountDialog, and cancelling does
            // nothing.
            new XPopup.Builder(mContext).asCustom(new CloseAccountDialog(mContext, new DialogListener() {
                @Override
                public void onConfirm() {
                    Toast.makeText(mContext, "正在为您注销", Toast.LENGTH_SHORT).show();
                    //注销账户
                    cancelAccount();
                }

                @Override
                public void onCancel() {
                }
            })).show();
        }
    }

    /**
     * 注销
     */
    private void cancelAccount() {
        // The map is sent empty, so the endpoint Http_cancleAccount alone names the action.
        Map<String, Object> params = new HashMap<>();

        MyOKHtm.post(params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show("网络异常，请稍后再试", mContext);
            }

            @Override
            public void onResponse(String response, int id) {
                // An empty reply or a null parse result leaves the screen as it is, with no
                // message.
                if (!TextUtils.isEmpty(response)) {
                    BaseBean baseBean = GsonFactory.getSingletonGson().fromJson(response, BaseBean.class);
                    if (baseBean != null) {
                        // The code is read before the success check so that code -1000111 can open
                        // CloseAccountHintDialog instead of a toast of the server message.
                        int code = baseBean.getCode();
                        if (baseBean.isHttpRequestSuccessful()) {
                            ToastUtil.show("注销成功", mContext);
                            // Reached only when the request succeeds, so local login data is never
                            // cleared after a failed request.
                            outApp();
                        } else if (-1000111 == code) {
                            //前提条件未达成
                            new XPopup.Builder(mContext).asCustom(new CloseAccountHintDialog(mContext)).show();
                        } else {
                            ToastUtil.show(baseBean.getMsg(), mContext);
                        }
                    }
                }
            }
        }, TransDogDefines.Http_cancleAccount, mContext);

    }

    /**
     * 退出App
     */
    private void outApp() {
        //退出登录
        LoginUtils.cleardata(mContext);
        // Result code 5 is set before finish so the calling activity receives it, and it is only
        // set after the account has been closed successfully.
        setResult(5);
        finish();
    }

}
