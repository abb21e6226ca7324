/*
 * Hosts an in-app browser that loads a typed or intent-supplied address in the X5 WebView and
 * overlays page translation by injecting a downloaded script. A background thread fetches the
 * script text into wholeJS2 once. On each committed page, the target language code is written to
 * localStorage and the script is then evaluated. The page reports status back through the
 * AndroidWebView bridge (jsStatue), which routes through mHandler to show or hide the translating
 * overlay. The language is a "name@code" string kept in shared preferences and changed through a
 * chooser activity, after which the page reloads. Typed addresses form a recent list of at most
 * three in preferences, finished pages go into a local history table and are reported to a server,
 * and a bottom menu offers recommending, sharing to Wechat and feedback.
 */
package com.ralredex.translationdog.activity;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.gyf.immersionbar.ImmersionBar;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.adapter.WebTransHistoryAdapter;
import com.ralredex.translationdog.base.BaseActivity;
import com.ralredex.translationdog.http.MyOKHtm;
import com.ralredex.translationdog.http.TransDogDefines;
import com.ralredex.translationdog.util.AppUtils;
import com.ralredex.translationdog.util.DialogUtils;
import com.ralredex.translationdog.util.HandlerOpt;
import com.ralredex.translationdog.util.KeyBoardUtils;
import com.ralredex.translationdog.util.LogUtil;
import com.ralredex.translationdog.util.SharedPrefsUtil;
import com.ralredex.translationdog.util.StringUtil;
import com.ralredex.translationdog.util.ToastUtil;
import com.ralredex.translationdog.webhistory.HisNameBean;
import com.ralredex.translationdog.webhistory.HistoryDao;
import com.tencent.smtt.export.external.TbsCoreSettings;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * webview加载页面
 */
public class YidongWebActivity extends BaseActivity implements View.OnClickListener, WebTransHistoryAdapter.OnItemClickListener {

    private WebView x5Webview;
    private TextView tv_language;
    private TextView tv_language2;
    private RelativeLayout rl_choose_language, bt_switch_language;
    private ImageView iv4;
    /**
     * Full text of the translation script; null until init2 succeeds, and still null after a
     * failed download, so the next init2 call tries again.
     */
    private String wholeJS2;
    /**
     * True while the page is shown untranslated; while set, page commits skip script injection and
     * completed loads skip rewriting the language key.
     */
    private boolean beOriginal = false;
    private RelativeLayout rlLoadingDes, rlLoadingDes2;
    private ObjectAnimator objectAnimator;
    private boolean isType;
    private ProgressBar pbWebTrans;
    private TextView tv_tips;
    private TextView tvLoadingDes;
    private boolean isRecord;
    /**
     * Normalized address last passed to loadUrl; compared with the finished page URL to choose
     * report type 1 (the entered page) or 2 (a page reached from it).
     */
    private String currentInputUrl;
    private int urlType;
    private boolean overrideFlag;
    private long start, override;

    private HistoryDao historyDao;
    /**
     * URL of the last page that reached 100% progress; it starts empty so the first finished page
     * counts as new and gets recorded.
     */
    private String lastUrl = "";
    /**
     * Set by reload after a language change so the next completed load rewrites the language key
     * even when the URL has not changed.
     */
    private boolean isChangeLan = false;
    /**
     * Display name and language code joined by '@'; for the default, index 0 is the name and index
     * 1 is "zh", and every split here reads one of those two parts.
     */
    private String currentLanguage = "",lastLanguage;
    private RecyclerView webTransRvHistory;
    private ImageView webTransIvClear;
    private EditText webTransEv;
    private WebTransHistoryAdapter webadapter;
    /**
     * Recent-address list reloaded from preferences by loadUrl and updataData; onItemClick indexes
     * it with the adapter position.
     */
    private ArrayList<String> webtranshistory;
    private LinearLayout llSearch;
    private RelativeLayout rlWeb, bt_last;
    private RelativeLayout rlButton;
    private TextView tvUrl;
    /**
     * Limits the message to the other activity's handler to the first successful search made on
     * this screen.
     */
    private boolean firstSearch = true;
    private Dialog moreDialog;
    private ImageView ivDelete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yidong_web);
        ImmersionBar.with(this)
                .statusBarView(findViewById(R.id.top_view))
                .statusBarDarkFont(true)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .navigationBarColor(R.color.color_ffffff)
                .init();
        // Core settings for the X5 engine are registered before any URL is loaded into the
        // WebView.
        HashMap<String, Object> map = new HashMap<>();
        map.put(TbsCoreSettings.TBS_SETTINGS_USE_SPEEDY_CLASSLOADER, true);
        map.put(TbsCoreSettings.TBS_SETTINGS_USE_DEXLOADER_SERVICE, true);
        QbSdk.initTbsSettings(map);
        // Starts the script download early so it may be ready when the first page commits; init2
        // returns at once if the script is already held.
        new Thread(networkTask).start();
        initView();
        initWebViewSettings();
        // initDate creates the adapter that updataData uses, and loadUrl calls updataData, so this
        // must run before the URL load below.
        initDate();
        initMoreDialog();
        Intent intent = getIntent();
        isRecord = intent.getBooleanExtra("isRecord", false);
        isType = intent.getBooleanExtra("isType", false);
        // With a url extra the browser opens straight away; otherwise only the address entry panel
        // is shown.
        if (intent.hasExtra("url")) {
            String url = StringUtil.reSetUrl(intent.getStringExtra("url"));
            loadUrl(url, url);
            webTransEv.setFocusableInTouchMode(true);
        } else {
            llSearch.setVisibility(View.VISIBLE);
            rlWeb.setVisibility(View.GONE);
            rlButton.setVisibility(View.GONE);
            webTransEv.setFocusableInTouchMode(true);
            initWebTransEv();
        }
        // The tip dialog keeps appearing on each visit until the user has tapped its OK button
        // once.
        if (!SharedPrefsUtil.getValue(mContext, "yidongTips", false)) {
            initTipDialog();
        }
    }

    private void initTipDialog() {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.yidong_tips_dialog, null);
        final Dialog tipsDialog = new Dialog(mContext, R.style.mDialog);
        tipsDialog.setContentView(inflate);
        ImageView ivOk = tipsDialog.findViewById(R.id.iv_ok);
        ivOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipsDialog.dismiss();
                // The flag is written only from this button, so other ways of closing the dialog
                // leave the tip to show again next time.
                SharedPrefsUtil.putValue(mContext, "yidongTips", true);
            }
        });
        tipsDialog.show();
        // Size and gravity are applied after show(), making the dialog full width and anchored to
        // the bottom.
        Window dialogWindow = tipsDialog.getWindow();
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.BOTTOM);
    }

    private void initMoreDialog() {
        // The menu is built once; each handler reads the WebView's current URL and title at click
        // time, not at build time.
        moreDialog = DialogUtils.yidongMoreDialog(mContext, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //添加推荐
                addRecommend(x5Webview.getUrl(), x5Webview.getTitle());
                // Recommending also closes the browser; addRecommend does nothing when the URL or
                // title is empty.
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //微信好友
                doWeiXinShare(x5Webview.getTitle(), "", x5Webview.getUrl(), x5Webview.getUrl());
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //朋友圈
                doWeiXinMomentShare(x5Webview.getTitle(), "", x5Webview.getUrl(), x5Webview.getUrl());
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //反馈
                moreDialog.dismiss();
                Intent mIntent = new Intent(YidongWebActivity.this, AppFeedBackActivity2.class);
                // Feedback receives the address shown in the URL bar; request code 2 is matched in
                // onActivityResult to show a thank-you toast.
                mIntent.putExtra("url", tvUrl.getText().toString());
                startActivityForResult(mIntent, 2);
            }
        });
    }

    private void initView() {
        x5Webview = findViewById(R.id.x5_webview);
        llSearch = findViewById(R.id.ll_search);
        rlWeb = findViewById(R.id.rl_web);
        rlButton = findViewById(R.id.rl_button);
        findViewById(R.id.tv_back).setOnClickListener(this);
        ivDelete = findViewById(R.id.iv_delete);
        ivDelete.setOnClickListener(this);
        tv_language = findViewById(R.id.tv_language);
        tv_language2 = findViewById(R.id.tv_language2);
        rl_choose_language = findViewById(R.id.rl_choose_language);
        rl_choose_language.setOnClickListener(this);
        bt_switch_language = findViewById(R.id.bt_switch_language);
        bt_switch_language.setOnClickListener(this);
        bt_change_language = findViewById(R.id.bt_change_language);
        bt_change_language.setOnClickListener(this);
        bt_last = findViewById(R.id.bt_last);
        bt_last.setOnClickListener(this);
        iv4 = findViewById(R.id.iv_4);
        findViewById(R.id.bt_more).setOnClickListener(this);


        tvUrl = findViewById(R.id.tv_url);
        tvUrl.setOnClickListener(this);

        rlLoadingDes = findViewById(R.id.rl_loading_des);
        ImageView iv_loading = findViewById(R.id.iv_loading);
        // One full turn per second, repeating forever at constant speed; the page callbacks start
        // and end it.
        objectAnimator = ObjectAnimator.ofFloat(iv_loading, "rotation", 0f, 360f);
        objectAnimator.setDuration(1000);
        objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        objectAnimator.setInterpolator(new LinearInterpolator());
        rlLoadingDes2 = findViewById(R.id.rl_loading_des2);
        pbWebTrans = findViewById(R.id.pb_web_trans);
        tvLoadingDes = findViewById(R.id.tv_loading_des);
        tv_tips = findViewById(R.id.tv_tips);

        webTransRvHistory = findViewById(R.id.web_trans_rv_history);
        webTransIvClear = findViewById(R.id.web_trans_iv_clear);
        webTransIvClear.setOnClickListener(this);
        webTransEv = findViewById(R.id.web_trans_ev);
    }

    private void initWebTransEv() {
        webTransEv.requestFocus();
        // Handles the keyboard search action; the text watcher below shows the clear button only
        // while the field has text.
        webTransEv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String inputText = webTransEv.getText().toString();
                    // Input that StringUtil.isChinese flags is rejected and cleared, and returning
                    // false leaves the action unconsumed.
                    if (StringUtil.isChinese(inputText)) {
                        ToastUtil.show("请输入正确网址", mContext);
                        webTransEv.setText("");
                        return false;
                    }
                    String url = StringUtil.reSetUrl(inputText);
                    // reSetUrl normalizes the input and signals failure with a blank result or the
                    // literal "error".
                    if (StringUtil.isBlank(url) || "error".equals(url)) {
                        ToastUtil.show("请输入完整网址", mContext);
                    } else {
                        // The raw input, not the normalized URL, goes into the recent list, so
                        // entries appear as the user typed them.
                        loadUrl(url, inputText);
                        if (firstSearch) {
                            Handler yidongTransActivityHandler = HandlerOpt.getInstance().getHandler("HandlerId_YidongTransActivity");
                            Message msg = new Message();
                            msg.what = 10;
                            msg.obj = inputText;
                            yidongTransActivityHandler.sendMessage(msg);
                            firstSearch = false;
                        }
                        // Returning true consumes the search action.
                        return true;
                    }
                }
                return false;
            }
        });
        webTransEv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    webTransIvClear.setVisibility(View.VISIBLE);
                } else {
                    webTransIvClear.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Switches to the browser panel, loads url and pushes inputText to the front of the recent
     * list. Example: stored [b, c, d] with input a drops d and gives [a, b, c]; with input b it
     * gives [b, b, c], which removeDuplicate reduces to [b, c].
     */
    private void loadUrl(String url, String inputText) {
        currentInputUrl = url;
        llSearch.setVisibility(View.GONE);
        rlWeb.setVisibility(View.VISIBLE);
        rlButton.setVisibility(View.VISIBLE);
        // For this host the user agent is replaced with a desktop browser string before loading;
        // the setting stays on the WebView for later loads as well.
        if (url != null && url.contains("xiaohongshu.com")){
            WebSettings settings = x5Webview.getSettings();
            if (settings!=null){
                settings.setUserAgentString("Mozilla/5.0 (Windows NT 6.1; WOW64) " +
                        "AppleWebKit/537.36 (KHTML, like Gecko) Chrome/43.0.2357.134 " +
                        "Safari/537.36");
            }
        }
        x5Webview.loadUrl(url);
        webtranshistory = SharedPrefsUtil.getValue(mContext, "webtranshistory");
        // Dropping the third entry before inserting keeps the list at three or fewer even when the
        // new item is not a duplicate.
        if (webtranshistory.size() >= 3) {
            webtranshistory.remove(2);
        }
        webtranshistory.add(0, inputText);
        webtranshistory = removeDuplicate(webtranshistory);
        SharedPrefsUtil.putValue(mContext, "webtranshistory", webtranshistory);
        KeyBoardUtils.hideKeyBoard(mContext, webTransEv);
        updataData();
    }

    /**
     * Rebuilds the adapter from preferences; more than three stored entries put the adapter in
     * mode 2, otherwise mode 1, and an empty list leaves it cleared.
     */
    private void updataData() {
        if (webadapter.getItemCount() > 0) {
            webadapter.clear();
        }
        webtranshistory = SharedPrefsUtil.getValue(mContext, "webtranshistory");
        if (webtranshistory.size() > 3) {
            webadapter.setIsShowMore(2);
        } else {
            webadapter.setIsShowMore(1);
        }
        if (!webtranshistory.isEmpty()) {
            webadapter.addItems(webtranshistory);
        }
    }

    /**
     * Removes later copies in place and keeps each value at its first position; scanning j
     * downward keeps the indexes still to be visited valid after a removal. Example: [a, b, a, c]
     * loses index 2 and becomes [a, b, c].
     */
    public ArrayList<String> removeDuplicate(ArrayList<String> listTmp) {
        for (int i = 0; i < listTmp.size() - 1; i++) {
            for (int j = listTmp.size() - 1; j > i; j--) {
                if (listTmp.get(j).equals(listTmp.get(i))) {
                    listTmp.remove(j);
                }
            }
        }
        return listTmp;
    }


    /**
     * Prepares the history table, restores the saved language labels and wires the recent-address
     * list to its adapter.
     */
    private void initDate() {
        historyDao = HistoryDao.getInstance(this);
        try {
            // Errors from the check or from table creation are ignored, and the activity carries
            // on either way.
            boolean sqlTableIsExist = sqlTableIsExist("history");
            if (!sqlTableIsExist) {
                historyDao.createDB();
            }
        } catch (Exception e) {
        }
        currentLanguage = SharedPrefsUtil.getValue(mContext, "currentLanguage", "中文@zh");
        tv_language.setText(currentLanguage.split("@")[0]);
        tv_language2.setText(currentLanguage.split("@")[0]);

        webTransRvHistory.setHasFixedSize(true);
        webTransRvHistory.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        webTransRvHistory.setLayoutManager(mLayoutManager);
        webadapter = new WebTransHistoryAdapter(getApplicationContext());
        webTransRvHistory.setAdapter(webadapter);
        webadapter.setOnItemClickListener(this);
        initWebTransEv();
        updataData();
    }

    /**
     * Runs the download off the main thread, where Android does not allow network access.
     */
    Runnable networkTask = new Runnable() {
        @Override
        public void run() {
            init2();
        }
    };

    /**
     * Being synchronized, a caller waits while another thread downloads; the null check then
     * returns at once if that download succeeded.
     */
    private synchronized void init2() {
        if (wholeJS2 != null) {
            return;
        }
        try {
            // Reads the whole response into memory in 1 KB chunks; toString() decodes it with the
            // platform default charset.
            URL url = new URL(TransDogDefines.YiDongNowAddress);
            Log.d("yidong", "下载javascript-----------" + new Date(System.currentTimeMillis()).toString());
            InputStream is = url.openStream();
            int len = 0;
            byte[] buf = new byte[1024];
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            while ((len = is.read(buf)) > 0) {
                bos.write(buf, 0, len);
            }
            wholeJS2 = bos.toString();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {

            e.printStackTrace();
        }
    }


    //点击切换源文菜单
    private RelativeLayout bt_change_language;


    private void initWebViewSettings() {
        WebSettings webSetting = x5Webview.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setAllowContentAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setSupportMultipleWindows(true);
        webSetting.setDisplayZoomControls(false);
        // This later call replaces the LOAD_DEFAULT mode set above, so pages load with
        // LOAD_NO_CACHE.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setLoadsImagesAutomatically(true);
        webSetting.setDefaultTextEncodingName("utf-8");

        String ua = webSetting.getUserAgentString();
        // Appends markers to the existing user agent that served pages can read.
        webSetting.setUserAgentString(ua + ";" + "app" + ";hideAppNaviBar");
        x5Webview.setWebViewClient(webViewClient);
        x5Webview.setWebChromeClient(webChromeClient);
        // Exposes this activity to page scripts under the name AndroidWebView; jsStatue is its
        // annotated entry point.
        x5Webview.addJavascriptInterface(this, "AndroidWebView");

    }

    private WebViewClient webViewClient = new WebViewClient() {


        @Override
        public void onPageStarted(WebView view, String s, Bitmap favicon) {
            rlLoadingDes2.setVisibility(View.VISIBLE);
            objectAnimator.end();
            objectAnimator.start();
            tvUrl.setText(s);
            tv_tips.setVisibility(View.VISIBLE);
            // Injects a preload link for translateApp.js into the page head, creating a head
            // element under the root if none exists.
            x5Webview.loadUrl("javascript:"
                    + "var b = document.createElement(\"link\");\n" +
                    "b.rel = \"preload\";\n" +
                    "b.href = \"translateApp.js\";\n" +
                    "var\u00A0a\u00A0=\u00A0document.getElementsByTagName(\"head\")[0];\n" +
                    "a\u00A0||\u00A0(a\u00A0=\u00A0document.body.parentNode.appendChild(document.createElement(\"head\")));\n" +
                    "a.appendChild(b)");
        }

        @Override
        public void onPageCommitVisible(WebView view, String s) {
            super.onPageCommitVisible(view, s);
            isNewLoading = true;
            LogUtil.logD("yidongonPageCommitVisible=======s===" + s);
            pbWebTrans.setVisibility(View.INVISIBLE);
            tvLoadingDes.setVisibility(View.INVISIBLE);
            tv_tips.setVisibility(View.INVISIBLE);
            rlLoadingDes2.setVisibility(View.GONE);
            objectAnimator.end();
            LogUtil.logE("yidongonPageCommitVisible=======rlLoadingDes2.setVisibility(View.GONE);");
            rl_choose_language.setClickable(true);
            bt_switch_language.setClickable(true);
            if (beOriginal) {
                //如果是原文 不做任何其他操作
            } else {
                String str;
                // Writes the target language code (the part after '@') and the isChange key into
                // the page's localStorage before the script runs.
                str = "javascript:localStorage.setItem('fanyigoulang', '" + currentLanguage.split("@")[1] + "')";
                x5Webview.loadUrl(str);
                x5Webview.loadUrl("javascript:localStorage.setItem('isChange', '2')");
                LogUtil.logD("yidongonyidong开始注入javascript-----hhhhhhhhh------");
                // The wait in init2 happens on a worker thread so a slow download does not block
                // the UI; evaluateJavascript is then posted back to the WebView's thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        init2();//脚本还没下载完时等它下完，下载失败时重新下载
                        x5Webview.post(new Runnable() {
                            @Override
                            public void run() {
                                x5Webview.evaluateJavascript("javascript:" + wholeJS2, new ValueCallback<String>() {
                                    @Override
                                    public void onReceiveValue(String s) {
                                        LogUtil.logD("yidongonyidong注入完成javascript-----22222222-------wholeJS2");
                                    }
                                });
                            }
                        });
                    }
                }).start();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.logE("yidongonshouldOverrideUrlLoading=======" + url);
            try {
                // Any URL containing "safe.zj" is consumed and not loaded.
                if (url.contains("safe.zj")) {
                    return true;
                } else if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    Intent intent;
                    List<ResolveInfo> resolves = getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), 0);
                    if (resolves.isEmpty()) {
                        if (url.contains("market:")) {
                            AppUtils.goAppShopWithUrl(mContext, url);
                        }
                    } else {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    }
                    return true;
                } else {
                    if (start + 1000 < override) {
                        overrideFlag = true;
                    } else {
                        overrideFlag = false;
                    }
                    // http and https links get the library's default handling.
                    return super.shouldOverrideUrlLoading(view, url);
                }
            } catch (Exception e) {
                // An exception while resolving or starting an activity returns false, leaving the
                // URL to the WebView.
                return false;
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            String s = tvUrl.getText().toString();
            if (view.getUrl() != null && !StringUtil.isBlank(s)) {
                if (!view.getUrl().equals(lastUrl) && !view.getUrl().equals(s)) {
                    x5Webview.loadUrl(view.getUrl());
                }
            }
            LogUtil.logE("yidongonLoadResource=======" + view.getUrl());
        }


        @Override
        public void onPageFinished(WebView webView, String s) {

        }
    };
    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public boolean onCreateWindow(WebView webView, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            WebView newWebView = new WebView(webView.getContext());
            newWebView.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                    String url = request.getUrl().toString();
                    // An empty URL is left to the throwaway view and not forwarded.
                    if ("".equals(url))
                        return false;
                    x5Webview.loadUrl(url);

                    return false;
                }
            });
            // The transport must receive the new view and the message must be sent, or the window
            // request is never completed.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(newWebView);
            resultMsg.sendToTarget();
            return true;

        }

        @Override
        public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
            jsResult.confirm();
            return true;
        }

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
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            if (newProgress == 100) {
                Log.d("time", "newProgress 100-----------" + new Date(System.currentTimeMillis()).toString());
                Log.d("time", "newProgress 100-----------" + view.getUrl());
                pbWebTrans.setVisibility(View.INVISIBLE);
                rl_choose_language.setClickable(true);
                bt_switch_language.setClickable(true);

                String url = view.getUrl();

                // Repeats the localStorage language write when the page is translated and either
                // the URL is new or a language change is pending; clearing isChangeLan makes that
                // one-shot.
                if (!beOriginal && (!lastUrl.equals(url) || isChangeLan)) {
                    String str;
                    str = "javascript:localStorage.setItem('fanyigoulang', '" + currentLanguage.split("@")[1] + "')";
                    x5Webview.loadUrl(str);
                    x5Webview.loadUrl("javascript:localStorage.setItem('isChange', '2')");
                    lastLanguage = currentLanguage;
                    isChangeLan = false;
                }
                // Comparing with lastUrl keeps repeated 100% callbacks for the same page from
                // recording it twice.
                if (!lastUrl.equals(url)) {
                    lastUrl = url;
                    historyDao.addHistory(view.getTitle(),url);
                    int historyCount = historyDao.getHistoryCount();
                    // Once more than 1000 rows are stored, the rows the DAO returns from
                    // findPart(0) are deleted.
                    if (historyCount>1000){
                        list = historyDao.findPart(0);
                        historyDao.delAllHistory(list);
                    }


                    // Type 1 marks the address the user entered; type 2 marks any other page, such
                    // as one reached by following a link.
                    if (url != null && url.equals(currentInputUrl)) {
                        urlType = 1;
                    } else {
                        urlType = 2;
                    }
                    saveHistory(currentLanguage, url, view.getTitle(), urlType);
                }
            } else {
                pbWebTrans.setVisibility(View.VISIBLE);
                pbWebTrans.setProgress(newProgress);
                rl_choose_language.setClickable(false);
                bt_switch_language.setClickable(false);

            }
        }
    };
    private boolean isNewLoading;
    /**
     * Holds the rows fetched for trimming in onProgressChanged.
     */
    private List<HisNameBean> list = new ArrayList<>();
    /**
     * Applies view changes on the main thread: 1 returns to the search panel, 2 locks the
     * original/translated toggle and shows the translating overlay, and 3 undoes 2.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    llSearch.setVisibility(View.VISIBLE);
                    rlWeb.setVisibility(View.GONE);
                    rlButton.setVisibility(View.GONE);
                    updataData();
                    break;
                case 2:
                    bt_change_language.setClickable(false);
                    rlLoadingDes.setVisibility(View.VISIBLE);
                    break;

                case 3:
                    bt_change_language.setClickable(true);
                    rlLoadingDes.setVisibility(View.GONE);
                    break;

                default:
                    break;
            }
        }
    };


    @JavascriptInterface
    public void jsStatue(String s) {
        LogUtil.logE("yidongjsStatue======" + s);
        switch (s) {
            case "\"x\"":
                Log.d("time", "x-----------" + new Date(System.currentTimeMillis()).toString());
                // falls through
            case "0":
                mHandler.sendEmptyMessage(2);
                break;

            case "1":
                mHandler.sendEmptyMessage(3);
                long time = System.currentTimeMillis();
                Log.d("time", "1-----------" + new Date(time).toString());
                // A "1" status clears the flag that onPageCommitVisible sets.
                if (isNewLoading) {
                    isNewLoading = false;
                }
                break;
            case "2":
                mHandler.sendEmptyMessage(3);
                break;

            case "4":
                Log.d("jsStatue", "4444444");
                break;

            case "5":
                Log.d("jsStatue", "5555555");
                break;

            default:
                break;
        }
    }

    /**
     * 重新加载网页
     *
     * @param s
     **/
    private void reload(String s) {
        // Clearing beOriginal and setting isChangeLan makes the next completed load inject the
        // script and rewrite the language key.
        beOriginal = false;
        isChangeLan = true;
        // The javascript: URL runs changeLan in the current page, then reload() fetches the page
        // again.
        x5Webview.loadUrl(s);
        x5Webview.reload();
    }

    private boolean sqlTableIsExist(String tableName) {
        // Counts sqlite_master rows for a table of this name in history.db; a null name or any
        // error yields false.
        boolean result = false;
        if (tableName == null) {
            return false;
        }
        try {
            // Mode 0 is MODE_PRIVATE; the database file is created if it does not exist.
            SQLiteDatabase sqLiteDatabase = openOrCreateDatabase("history.db", 0, null);
            String sql = "select count(*) as c from Sqlite_master  where type ='table' and name ='" + tableName.trim() + "' ";
            Cursor rawQuery = sqLiteDatabase.rawQuery(sql, null);
            if (rawQuery.moveToNext()) {
                int anInt = rawQuery.getInt(0);
                if (anInt > 0) {
                    result = true;
                }
            }
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    public void onItemClick(View v, int pos) {
        // pos indexes webtranshistory, which updataData loaded into the adapter in the same order.
        String sWeb = webtranshistory.get(pos);
        String url = StringUtil.reSetUrl(sWeb);
        loadUrl(url, sWeb);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_url:
                // Tapping the address switches back to the entry panel, filled with the current
                // URL and the cursor at its end, and opens the keyboard.
                llSearch.setVisibility(View.VISIBLE);
                rlWeb.setVisibility(View.GONE);
                rlButton.setVisibility(View.GONE);

                String s = tvUrl.getText().toString();
                webTransEv.setText(s);
                webTransEv.setSelection(s.length());
                webTransEv.requestFocus();
                InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMgr.showSoftInput(webTransEv, 0);
                break;
            case R.id.tv_back:
                // Back finishes when the entry field is empty; otherwise it returns to the page
                // and hides the keyboard with flag 2, HIDE_NOT_ALWAYS.
                if ("".equals(webTransEv.getText().toString())) {
                    finish();
                } else {
                    llSearch.setVisibility(View.GONE);
                    rlWeb.setVisibility(View.VISIBLE);
                    rlButton.setVisibility(View.VISIBLE);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 2);
                }
                break;

            case R.id.bt_last:
                // Walks back through page history; when there is none, the site is recommended and
                // the activity closes.
                if (x5Webview.canGoBack()) {
                    x5Webview.goBack();

                } else {
                    //添加推荐
                    addRecommend(x5Webview.getUrl(), x5Webview.getTitle());
                    finish();
                }
                break;

            case R.id.rl_choose_language:
            case R.id.bt_switch_language:
                Intent intent = new Intent(YidongWebActivity.this, LanguageActivity2.class);
                intent.putExtra("currentLanguage", currentLanguage);
                startActivityForResult(intent, 1);
                // Disabled while the chooser is open; a successful result or the next progress
                // callback enables it again.
                bt_switch_language.setClickable(false);
                break;

            case R.id.bt_change_language:
                // Switches between original and translated text without reloading by calling the
                // page's fanyigouTr, with 1 for original and 2 for translated.
                beOriginal = !beOriginal;
                if (beOriginal) {
                    iv4.setImageResource(R.drawable.webtransswitch2);
                    x5Webview.loadUrl("javascript:fanyigouTr(1)");
                    lastLanguage = currentLanguage;
                } else {
                    iv4.setImageResource(R.drawable.webtransswitch);
                    x5Webview.loadUrl("javascript:fanyigouTr(2)");
                    lastLanguage = currentLanguage;
                }
                break;

            case R.id.bt_more:
                moreDialog.show();
                Window dialogWindow = moreDialog.getWindow();
                dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialogWindow.setGravity(Gravity.BOTTOM);
                break;
            case R.id.web_trans_iv_clear:
                webTransEv.setText("");
                break;
            case R.id.iv_delete:
                // Removes the stored list from preferences and refreshes the adapter from the
                // now-empty key.
                SharedPrefsUtil.removeValue(mContext, "webtranshistory");
                updataData();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 with result 1 is a language picked in LanguageActivity2; data must carry
        // currentLanguage in name@code form.
        if (requestCode == 1 && resultCode == 1) {
            currentLanguage = data.getStringExtra("currentLanguage");
            SharedPrefsUtil.putValue(mContext, "currentLanguage", currentLanguage);
            tv_language.setText(currentLanguage.split("@")[0]);
            tv_language2.setText(currentLanguage.split("@")[0]);
            // Example: a value "English@en" builds changeLan({lan:'English',lant:'en'}).
            String str = "javascript:changeLan({lan:'" + currentLanguage.split("@")[0] + "',lant:'" + currentLanguage.split("@")[1] + "'})";
            reload(str);
            bt_switch_language.setClickable(true);
        }
        if (requestCode == 2 && resultCode == 1) {
            ToastUtil.show("感谢您的反馈，我们会尽快处理", this);
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back navigates WebView history first; with no history it finishes and still passes the
        // key to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (x5Webview.canGoBack()) {
                x5Webview.goBack();
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shared by both share methods; each outcome (success, failure or cancel) shows a toast.
     */
    private PlatformActionListener mPlatformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            ToastUtil.show("分享成功", mContext);
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            ToastUtil.show("分享失败", mContext);
        }

        @Override
        public void onCancel(Platform platform, int i) {
            ToastUtil.show("取消分享", mContext);
        }
    };

    /**
     * Shares the page as a web link to Wechat friends, with an empty image URL and the URL reused
     * as the text; stops with a toast when isClientValid is false.
     */
    public void doWeiXinShare(String title, String imgUrl, String url, String text) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);
        sp.setImageUrl(imgUrl);
        sp.setUrl(url);
        sp.setText(text);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform weixinPlat = ShareSDK.getPlatform(Wechat.NAME);
        if (!weixinPlat.isClientValid()) {
            ToastUtil.show("请安装微信", mContext);
            return;
        }
        weixinPlat.setPlatformActionListener(mPlatformActionListener);
        weixinPlat.share(sp);
    }

    /**
     * Same share as doWeiXinShare but to Wechat Moments, with the same empty image and URL-as-text
     * arguments.
     */
    public void doWeiXinMomentShare(String title, String imgUrl, String url, String text) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);
        sp.setImageUrl(imgUrl);
        sp.setUrl(url);
        sp.setText(text);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform weixinPlat = ShareSDK.getPlatform(WechatMoments.NAME);
        if (!weixinPlat.isClientValid()) {
            ToastUtil.show("请安装朋友圈", mContext);
            return;
        }
        weixinPlat.setPlatformActionListener(mPlatformActionListener);
        weixinPlat.share(sp);
    }

    /**
     * Posts the page to the server as a recommendation with userType 0, using the URL as the
     * message.
     */
    private void addRecommend(String url, String title) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(title)) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("userType", "0");
            map.put("message", url);
            map.put("title", title);
            MyOKHtm.post(map, new addRecommendCallback(), TransDogDefines.Http_addRecommendWebSite, mContext);
        }
    }

    private class addRecommendCallback extends StringCallback {

        @Override
        public void onError(Call call, Exception e, int id) {
            e.getMessage();
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                String code = jsonObject.getString("code");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 上报用户访问的网页记录
     */
    private void saveHistory(String currentLanguage1, String url, String title, int type) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("toLanguage", currentLanguage1.split("@")[1]);
        map.put("url", url);
        map.put("name", title);
        map.put("type", type + "");
        MyOKHtm.post(map, new saveHistoryCallback(), TransDogDefines.Http_CollectAppWeb, mContext);
    }

    private class saveHistoryCallback extends StringCallback {

        @Override
        public void onError(Call call, Exception e, int id) {

        }

        @Override
        public void onResponse(String response, int id) {

        }
    }

}
