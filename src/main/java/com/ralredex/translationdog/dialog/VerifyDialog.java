/*
 * Shows a centred popup that loads a local verification page into a WebView and passes its result
 * back through VerifyDialogListener. Script on the page calls the object registered as "jsBridge":
 * getData reports a result and dismissDialog reports cancellation. A native cancel button also
 * reports cancellation, and onDestroy tears the WebView down.
 */
package com.ralredex.translationdog.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lxj.xpopup.core.CenterPopupView;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.interfaces.VerifyDialogListener;
import com.ralredex.translationdog.util.ClickUtils;

public class VerifyDialog extends CenterPopupView {
    /**
     * Leaves the listener null, so results from the page and the cancel button are dropped.
     */
    public VerifyDialog(Context context) {
        super(context);
    }

    private WebView webview;
    private VerifyDialogListener verifyDialogListener;

    public VerifyDialog(Context context, VerifyDialogListener verifyDialogListener) {
        super(context);
        this.verifyDialogListener = verifyDialogListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    @SuppressLint({"JavascriptInterface", "WrongConstant"})
    private void initView() {
        webview = findViewById(R.id.webview);

        WebSettings settings = webview.getSettings();
        if (settings != null) {
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            settings.setJavaScriptEnabled(true);
        }

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Keeps every navigation inside this WebView instead of handing the link to
                // another app.
                view.loadUrl(url);
                return true;
            }
        });
        // Zero is a fully transparent colour, so the popup's own background shows behind the page.
        webview.setBackgroundColor(0); // 设置背景色

        // Methods on this object are called on the WebView's background thread, not the main
        // thread, so listener code that touches views must switch threads itself.
        webview.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void getData(String ticket, String randStr) {
                if (verifyDialogListener != null) {
                    verifyDialogListener.onConfirm(randStr, ticket);
                }
            }

            @JavascriptInterface
            public void dismissDialog() {
                if (verifyDialogListener != null) {
                    verifyDialogListener.onCancel();
                }
            }
        }, "jsBridge");

        webview.loadUrl("file:///android_asset/verify.html");
        findViewById(R.id.bt_dialog_cancel).setOnClickListener((view) -> {
            // Returns early when ClickUtils.isFastClick reports a rapid repeat tap, so one burst
            // of taps reports cancellation once.
            if (ClickUtils.isFastClick()) return;
            if (verifyDialogListener != null) verifyDialogListener.onCancel();
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field is nulled after destroy, so a repeated onDestroy skips this block.
        if (webview != null) {
            webview.clearHistory();
            webview.destroy();
            webview = null;
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_verify;
    }

    @Override
    protected int getMaxHeight() {
        return 10000;
    }
}
