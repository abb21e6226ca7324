package com.ralredex.translationdog.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.base.BaseActivity;
import com.ralredex.translationdog.bean.User;
import com.ralredex.translationdog.http.CmnObjectDefines;
import com.ralredex.translationdog.http.MyOKHtm;
import com.ralredex.translationdog.http.TransDogDefines;
import com.ralredex.translationdog.util.DataStoreOpt;
import com.ralredex.translationdog.util.SharedPrefsUtil;
import com.ralredex.translationdog.util.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 邀请好友网页（extra "url"，签到任务进入时带 "taskId"），网页通过 AndroidWebView.share 发起分享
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
        User user = (User) DataStoreOpt.getInstance().getDataStore(CmnObjectDefines.USER_KEY);
        return user != null;
    }

    /**
     * @Description: 提示
     */
    @JavascriptInterface
    public void show(String text) {
        runOnUiThread(() -> ToastUtil.show(text, mContext));
    }

    /**
     * @Description: 进行分享 {appMessage:{title, desc, link, imgUrl}}
     */
    @JavascriptInterface
    public void share(String shareStr) {
        try {
            JSONObject appMessage = new JSONObject(shareStr).getJSONObject("appMessage");
            String title = appMessage.optString("title");
            String desc = appMessage.optString("desc");
            String link = appMessage.optString("link");
            runOnUiThread(() -> doShare(title, desc, link));
        } catch (JSONException e) {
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

    private void doShare(String title, String desc, String link) {
        if (taskId != -1) {
            finishTask(taskId);
        }
        StringBuilder text = new StringBuilder(title);
        if (!TextUtils.isEmpty(desc)) {
            text.append("\n").append(desc);
        }
        text.append("\n").append(link);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        startActivity(Intent.createChooser(send, "分享到"));
    }

    /**
     * 完成分享任务
     */
    private void finishTask(int id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("taskId", String.valueOf(id));
        MyOKHtm.post(params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
            }

            @Override
            public void onResponse(String response, int i) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (!"0".equals(jsonObject.getString("code"))) {
                        ToastUtil.show(jsonObject.getString("msg"), mContext);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, TransDogDefines.Http_finishTask, mContext);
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
