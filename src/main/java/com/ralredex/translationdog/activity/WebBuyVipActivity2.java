/*
 * Hosts a payment web page in a Tencent X5 WebView and links it to native login, navigation and
 * payment flows. onCreate picks a layout from the "type" extra, and initData builds the page URL
 * with an isapp=1 flag, writes login and device cookies and loads the page with this activity
 * exposed to JavaScript as "AndroidWebView". The page calls the bridge methods to read login
 * state, open other screens or start a phone-bill payment. Results from network callbacks, the
 * Alipay worker thread and returning activities all reach mHandler as message codes, which show
 * toasts or result dialogs, reload the page or finish. Fields such as orderInfo, outTradeNo,
 * wxOrder and payStatus carry order state from one step to the next.
 */
package com.ralredex.translationdog.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.ralredex.translationdog.App;
import com.ralredex.translationdog.MobsmsUtil.ShareCollageDialog;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.base.BaseActivity;
import com.ralredex.translationdog.bean.ChongzhiVipBean;
import com.ralredex.translationdog.bean.HomeTabBean;
import com.ralredex.translationdog.bean.MyCouponInfo;
import com.ralredex.translationdog.bean.PayStatusBean;
import com.ralredex.translationdog.bean.ShareBean;
import com.ralredex.translationdog.bean.SpecialUrl;
import com.ralredex.translationdog.bean.TelBillBean;
import com.ralredex.translationdog.bean.TopUpDataBean;
import com.ralredex.translationdog.bean.User;
import com.ralredex.translationdog.bean.WXOrder;
import com.ralredex.translationdog.dialog.VipPayModeDialog;
import com.ralredex.translationdog.enums.TopUpTabEnum;
import com.ralredex.translationdog.http.CmnObjectDefines;
import com.ralredex.translationdog.http.MyOKHtm;
import com.ralredex.translationdog.http.TransDogDefines;
import com.ralredex.translationdog.interfaces.PayModeListener;
import com.ralredex.translationdog.pay.PayResult;
import com.ralredex.translationdog.util.ActivityCollector;
import com.ralredex.translationdog.util.AppUtils;
import com.ralredex.translationdog.util.DataStoreOpt;
import com.ralredex.translationdog.util.HandlerOpt;
import com.ralredex.translationdog.util.SharedPrefsUtil;
import com.ralredex.translationdog.util.StringUtil;
import com.ralredex.translationdog.util.ToastUtil;
import com.ralredex.translationdog.util.Utils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购买会员的WebView
 */
public class WebBuyVipActivity2 extends BaseActivity {

    /**
     * Set to null in onDestroy, which is why onKeyDown checks it for null before asking about back
     * history.
     */
    private WebView x5_webview;
    /**
     * The result-dialog views are looked up in DetectionResultDialog; handler case 34 and request
     * 103 switch them between the spinning icon and the result row.
     */
    private ImageView resultIv;
    private LinearLayout resultLl;
    private TextView resultv;
    /**
     * Assigned in initData, so the dialog builders and every bridge method that uses it depend on
     * initData having run first.
     */
    private Context mContext;
    /**
     * The incoming url with isapp=1 added; syncCookie also uses it as the URL the cookies are
     * stored against.
     */
    private String pageUrl;
    /**
     * A null user means not logged in: isLogin and isVip return false and initData skips the
     * cookie sync. It is reloaded when the login screen returns with request 1.
     */
    private User mUser;
    /**
     * Defaults to an empty string when nothing is stored, so the token cookie is then written with
     * an empty value.
     */
    private String token;
    /**
     * Created and registered in onCreate; weiXinPay sends the payment request through this
     * instance.
     */
    private IWXAPI msgApi;
    /**
     * Filled from the "data" object of an order response and read by weiXinPay, so it must be set
     * before weiXinPay runs.
     */
    private WXOrder wxOrder;
    /**
     * Replaced by a fresh list only when the coupon query returns code "0"; on any other outcome
     * the previous list is passed to the pay dialog.
     */
    private ArrayList<MyCouponInfo> myCouponInfos = new ArrayList<MyCouponInfo>();
    private BasePopupView vipPayModeDialog;
    /**
     * The selected VIP meal; queryDiscount reads its money and id, and getSignOrder sends its id
     * as vipTypeCode.
     */
    private ChongzhiVipBean.DataBean bean;
    /**
     * Cleared each time the pay dialog is built and set by whichever payment choice the user taps;
     * getSignOrder adds it as couponId only when it is non-null.
     */
    private String finalMyCouponInfo;
    /**
     * Stored by getSignOrder so that a retry returned from DialogActivity (request 102, result 3)
     * reorders with the same payment method.
     */
    private boolean lastPayModeIsAliPay;

    /**
     * Message code for the Alipay SDK result; it must differ from the other codes mHandler
     * switches on (1, 5, 34 to 37, 42, 43).
     */
    private static final int SDK_PAY_FLAG = 30;
    /**
     * Holds the order string with all double quotes removed; it is either handed to PayTask.payV2
     * or opened as a URI, depending on the server's payType.
     */
    private String orderInfo;
    /**
     * Set only on the Alipay payType "1" branch; payOrder sends it to poll the payment status
     * after the external page returns.
     */
    private String outTradeNo;
    /**
     * Written by payOrderCallback and read by handler case 34: "0" means no payment record, "1"
     * means paid, and any other value shows the failure dialog.
     */
    private String payStatus;
    private Dialog detectionresultDialog;
    private Dialog payfailDialog;
    private Dialog firstDialog;
    /**
     * The "title" extra. Handler cases test whether it contains "确认订单" to choose between in-page
     * handling (a JavaScript call or a result URL) and a separate dialog or finishing the
     * activity.
     */
    private String title;

    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Taken from ShareCollageDialog.getInstance() each time share runs, then fed the page's share
     * content.
     */
    private ShareCollageDialog mShareDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Type "1" selects the layout whose title bar starts transparent and turns white once the
        // page scrolls, as handled by the listener below.
        String type = getIntent().getStringExtra("type");
        if("1".equals(type)){
            setContentView(R.layout.activity_web_buy_vip2);
        }else{
            setContentView(R.layout.activity_web_buy_vip);
        }
        // Registers mHandler under this id so that code outside this activity can reach it through
        // HandlerOpt.
        HandlerOpt.getInstance().setHandler("HandlerId_WebBuyVip", mHandler);
        // Needed for the payStatus subscriber; onDestroy unregisters it to match.
        EventBus.getDefault().register(this);
        // Must come before initData, which writes to the bound tvTitle.
        ButterKnife.bind(this);

        ImmersionBar.with(this)
                .statusBarView(findViewById(R.id.top_view))
                .statusBarDarkFont(true)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .navigationBarColor(R.color.color_ffffff)
                .init();

        // Looked up before initData because initWebViewSettings configures and loads this view.
        x5_webview = (WebView) findViewById(R.id.x5_webview);
        /* 滚动时切换标题栏背景色 */
        x5_webview.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if("1".equals(type)){
                    LinearLayout mLayout = findViewById(R.id.ll_title);
                    // For example, scrollY 150 paints the bar white and scrollY 80 makes it fully
                    // transparent again; the check only runs for type "1".
                    if (scrollY > 100) {
                        mLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    } else {
                        mLayout.setBackgroundColor(Color.parseColor("#00000000"));
                    }
                }
            }
        });

        // Sets mContext, pageUrl and the cookies, then loads the page; the three dialog builders
        // below inflate with mContext, so they must run after this call.
        initData();

        msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        msgApi.registerApp("YOUR_WECHAT_APP_ID");


        // All three dialogs are built up front and shown later by mHandler and onActivityResult,
        // which null-check them before showing.
        PayFailDialog();
        DetectionResultDialog();
        CustomerDialog();

    }


    /**
     * Builds the payment-failure dialog, whose only button closes it. Handler case 34 shows it for
     * an unknown payStatus, and case 36 shows it in place of an open check dialog.
     */
    public  Dialog PayFailDialog() {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.pay_fail_dialog, null);

        payfailDialog = new Dialog(mContext, R.style.mDialog);
        payfailDialog.setContentView(view);
        view.findViewById(R.id.dialog_tv_cross).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payfailDialog.dismiss();
            }
        });
        return payfailDialog;
    }



    /**
     * Builds the "checking payment result" dialog with an icon that rotates one full turn per
     * second forever (repeat count -1). Its retry button returns to the spinning state and polls
     * again through payOrder, whose answer comes back through handler case 34.
     */
    public  Dialog DetectionResultDialog() {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.detection_result_dialog, null);

        detectionresultDialog = new Dialog(mContext, R.style.mDialog);
        detectionresultDialog.setContentView(view);

        resultLl = (LinearLayout)view.findViewById(R.id.result_ll);
        resultv=( TextView) view.findViewById(R.id.result_tv);
        resultIv=(ImageView)view.findViewById(R.id.result_iv);
        ObjectAnimator animator = ObjectAnimator.ofFloat(resultIv, "rotation", 0f, 360f);
        animator.setDuration(1000);//设置动画时间
        animator.setRepeatCount(-1);//无限重复
        animator.setInterpolator(new LinearInterpolator());//时间插值器
        animator.start();

        // Not cancelable, so back and outside taps do not close it; only the retry and close
        // buttons act on it.
        detectionresultDialog.setCancelable(false);
        //重新检测支付结果
        view.findViewById(R.id.dialog_tv_abolish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Returns to the spinning state before the new poll, so case 34 can later swap in
                // the result row.
                resultIv.setVisibility(View.VISIBLE);
                resultv.setText("支付结果检测中");

                resultLl.setVisibility(View.GONE);
                payOrder();

            }
        });

        //关闭
        view.findViewById(R.id.dialog_tv_cross).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                detectionresultDialog.dismiss();
            }
        });
        return detectionresultDialog;
    }

    /**
     * Builds the success dialog: one button only closes it, the other also finishes the activity.
     */
    public  Dialog CustomerDialog() {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.success_dialog, null);

        firstDialog = new Dialog(mContext, R.style.mDialog);
        firstDialog.setContentView(view);
        //关闭弹窗
        view.findViewById(R.id.dialog_tv_abolish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                firstDialog.dismiss();
            }
        });
        //关闭弹窗并退出页面
        view.findViewById(R.id.dialog_tv_cross).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                firstDialog.dismiss();
                finish();

            }
        });
        return firstDialog;
    }

    private void initData() {
        // Registers this instance with ActivityCollector so it can be tracked together with the
        // other open screens.
        ActivityCollector.addActivity(this, this.getClass());
        mContext = this;
        mUser = (User) DataStoreOpt.getInstance().getDataStore(CmnObjectDefines.USER_KEY);
        token = SharedPrefsUtil.getValue(mContext, CmnObjectDefines.QX_TOKEN, "");
        String url = getIntent().getStringExtra("url");
        if (url.contains("?")) {
            pageUrl = url + "&isapp=1";
        } else {
            pageUrl = url + "?isapp=1";
        }

        title = getIntent().getStringExtra("title");
        // With no title the default caption is kept. With a title the text turns black and the
        // back icon switches to its dark version to suit that layout.
        if(StringUtil.isBlank(title)){
            tvTitle.setText("翻译狗-让文档翻译更简单");
        }else{
            tvTitle.setText(title);
            tvTitle.setTextColor(Color.parseColor("#000000"));
            ImageView back = findViewById(R.id.iv_back);
            back.setImageResource(R.mipmap.ic_return_black);
        }

        // Runs before the page loads so the window already has hardware acceleration when
        // rendering starts.
        initHardwareAccelerate();
        if (mUser != null) {
            // Cookies are written before initWebViewSettings loads the page, so the first request
            // already carries the token and device ids.
            syncCookie();
        }

        initWebViewSettings();

    }

    private void initWebViewSettings() {
        // Configures JavaScript, zoom, caching and storage, then loads pageUrl and exposes the
        // bridge.
        WebSettings webSettings = x5_webview.getSettings();
        webSettings.setJavaScriptEnabled(true);//开启javascript
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//允许 JavaScript 自动打开窗口

        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setAppCacheEnabled(true);     //开启 Application Caches 功能
        webSettings.setDomStorageEnabled(true);//开启 DOM storage 功能
        webSettings.setGeolocationEnabled(true);
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // Appends ";app;hideAppNaviBar" to the existing user agent, so requests from this WebView
        // carry these markers.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + ";app;hideAppNaviBar");

        x5_webview.setWebViewClient(new MyWebViewClient());
        x5_webview.loadUrl(pageUrl);
        // Exposes every @JavascriptInterface method of this activity to page scripts under the
        // name "AndroidWebView".
        x5_webview.addJavascriptInterface(this, "AndroidWebView");
    }

    /**
     * 同步Cookie
     */
    @SuppressWarnings("deprecation")
    public boolean syncCookie() {
        // Clears every stored cookie, then writes four cookies against pageUrl: the
        // Qx-Normal-Token, appDeviceId, DeviceId and appVersion. The domain switches to
        // WebDomainTest whenever NowAddress equals the test or coded address. The first cookie
        // reads, for example, "Qx-Normal-Token=abc;domain=<domain>;path=/". The method returns
        // whether any cookie is stored for WebTransUrl afterwards.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Removing everything first keeps a token left by an earlier session from surviving next
        // to the new one, for example after the login return path calls this method again.
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();

        String tokenCookie = "Qx-Normal-Token=" + token;
        String domain = TransDogDefines.WebDomain;
        if (TransDogDefines.NowAddress.equals(TransDogDefines.Test_Address)
                || TransDogDefines.NowAddress.equals(TransDogDefines.Coded_Address)) {
            tokenCookie = "Qx-Normal-Token=" + token;
            domain = TransDogDefines.WebDomainTest;
        }
        String domainCookie = ";domain=" + domain;
        String path = ";path=/";
        String cookie = tokenCookie + domainCookie + path;
        StringBuilder appDeviceIdCookie = new StringBuilder();
        String deviceId = AppUtils.getDeviceId(mContext);

        appDeviceIdCookie.append(String.format("appDeviceId=%s", deviceId));
        if (TransDogDefines.NowAddress.equals(TransDogDefines.Test_Address)
                || TransDogDefines.NowAddress.equals(TransDogDefines.Coded_Address)) {
            appDeviceIdCookie.append(String.format(";domain=%s", TransDogDefines.WebDomainTest));
        } else {
            appDeviceIdCookie.append(String.format(";domain=%s", TransDogDefines.WebDomain));
        }
        appDeviceIdCookie.append(String.format(";path=%s", "/"));

        StringBuilder deviceIdCookie = new StringBuilder();
        deviceIdCookie.append(String.format("DeviceId=%s", deviceId));
        if (TransDogDefines.NowAddress.equals(TransDogDefines.Test_Address)
                || TransDogDefines.NowAddress.equals(TransDogDefines.Coded_Address)) {
            deviceIdCookie.append(String.format(";domain=%s", TransDogDefines.WebDomainTest));
        } else {
            deviceIdCookie.append(String.format(";domain=%s", TransDogDefines.WebDomain));
        }
        deviceIdCookie.append(String.format(";path=%s", "/"));

        // The appVersion cookie carries no domain or path attributes, unlike the three before it.
        cookieManager.setCookie(pageUrl, cookie);
        cookieManager.setCookie(pageUrl, appDeviceIdCookie.toString());
        cookieManager.setCookie(pageUrl, deviceIdCookie.toString());
        cookieManager.setCookie(pageUrl, "appVersion=" + TransDogDefines.UpDataVersion);
        String newCookie = cookieManager.getCookie(TransDogDefines.WebTransUrl);

        // Flushes so the cookies are stored before the page, or a reload after login, asks for
        // them.
        cookieManager.flush();
        return !TextUtils.isEmpty(newCookie);
    }

    @JavascriptInterface
    public void jump(String typeAddId) {
        // Accepts either "type" or "type,id". For example "30,5" gives type "30" and typeId "5",
        // "30" leaves typeId null, and "30,5,6" also leaves typeId null because the split has
        // three parts. Types with no matching case do nothing.
        if (typeAddId == null) return;
        String type = typeAddId;
        String typeId = null;
        if (typeAddId.contains(",")) {
            String[] split = typeAddId.split(",");
            type = split[0];
            if (split.length == 2) {
                typeId = split[1];
            }
        }
        switch (type) {
            case "1":
                // Types "1" and "2" both switch the home screen to tab 0 and close this page.
                EventBus.getDefault().post(new HomeTabBean(0));
                finish();
                break;
            case "2":
                EventBus.getDefault().post(new HomeTabBean(0));
                finish();
                break;
            case "4":
                EventBus.getDefault().post(new HomeTabBean(3));
                finish();
                break;
            case "5":
                startActivity(new Intent(mContext, MemberCenterActivity.class));
                finish();
                break;
            case "6":
                // 会员权益说明
                startActivity(new Intent(mContext, RightsExplainActivity.class));
                break;
            // Types "30" to "34" mark a five-year price in App state before switching tabs (20,
            // 21, 22, 23 and 2). getSignOrder consumes the flag and id on the next order.
            case "30":
                App.fiveYearFlag = true;
                if(typeId != null){
                    App.fiveYearStr = typeId;
                }
                EventBus.getDefault().post(new HomeTabBean(20));
                finish();
                break;
            case "31":
                App.fiveYearFlag = true;
                if(typeId != null){
                    App.fiveYearStr = typeId;
                }
                EventBus.getDefault().post(new HomeTabBean(21));
                finish();
                break;
            case "32":
                App.fiveYearFlag = true;
                if(typeId != null){
                    App.fiveYearStr = typeId;
                }
                EventBus.getDefault().post(new HomeTabBean(22));
                finish();
                break;
            case "33":
                App.fiveYearFlag = true;
                if(typeId != null){
                    App.fiveYearStr = typeId;
                }
                EventBus.getDefault().post(new HomeTabBean(23));
                finish();
                break;
            case "34":
                App.fiveYearFlag = true;
                if(typeId != null){
                    App.fiveYearStr = typeId;
                }
                EventBus.getDefault().post(new HomeTabBean(2));
                finish();
                break;


        }
    }


    /**
     * 判断移动端是否登录
     */
    @JavascriptInterface
    public boolean isLogin() {
        // Reflects mUser, which is reloaded after the login screen returns, so the page sees the
        // new state after its reload.
        if (mUser != null) {
            return true;
        } else {
            return false;
        }
    }

    @JavascriptInterface
    public void login() {
        goToLogin();
    }

    @JavascriptInterface
    public boolean isVip() {
        // Only the member type "month" counts; any other type, or no user, yields false.
        if (mUser != null) {
            if ("month".equals(mUser.getMemberType())) {
                return true;
            }
        }
        return false;
    }

    @JavascriptInterface
    public void protocol(String url) {
        // The page passes a path relative to WebNowAddress; for example "agreement" opens
        // WebNowAddress + "agreement" in WebViewActivity.
        Intent intent = new Intent(mContext, WebViewActivity.class);
        String htmlUrl = TransDogDefines.WebNowAddress + url;
        intent.putExtra("htmlUrl", htmlUrl);
        startActivity(intent);
    }

    @JavascriptInterface
    public void specialurl(String json) {
        // Opens another instance of this activity from JSON with url, title and type fields, using
        // request 2. When that instance returns, onActivityResult passes its result code on and
        // finishes this one, so a chain of pages closes together.
        SpecialUrl specialUrl = new Gson().fromJson(json, SpecialUrl.class);
        Intent intent = new Intent(mContext, WebBuyVipActivity2.class);
        intent.putExtra("url", specialUrl.getUrl());
        intent.putExtra("title", specialUrl.getTitle());
        intent.putExtra("type", specialUrl.getType());
        startActivityForResult(intent,2);
    }

    @JavascriptInterface
    public void viewMemberRightsIntro() {
        // 会员权益说明
        startActivity(new Intent(mContext, RightsExplainActivity.class));
    }

    @JavascriptInterface
    public void viewM() {
        // 我的会员
        startActivityForResult(new Intent(mContext, MemberCenterActivity.class), 20);
    }

    @JavascriptInterface
    public void payTelBill(String data) {
        // Gson returns null for a JSON "null", and getTelBillOrder then skips the request.
        TelBillBean telBillBean = new Gson().fromJson(data, TelBillBean.class);
        getTelBillOrder(telBillBean);
    }

    @JavascriptInterface
    public void paylink(String goodsJson) {
        try {
            // Tags the parsed goods as the VIP type before ConfirmOrderActivity receives them;
            // parse errors are only printed.
            TopUpDataBean topUpDataBean = new Gson().fromJson(goodsJson, TopUpDataBean.class);
            topUpDataBean.setGoodsType(TopUpTabEnum.Vip.getType());
            Intent intent = new Intent(mContext, ConfirmOrderActivity.class);
            intent.putExtra("goodsBean", topUpDataBean);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getTelBillOrder(TelBillBean telBillBean) {
        // Posts phone, goods id, coin amount and pay way to the phone-bill endpoint. A network
        // error shows the generic toast through handler code 1.
        if (telBillBean != null) {
            Map<String, String> map = new HashMap<>();
            map.put("phone", telBillBean.getPhone());
            map.put("mainGoodsId", telBillBean.getMainGoodsId());
            map.put("qxcoin", telBillBean.getQxcoin());
            map.put("payWayCode", telBillBean.getPayWayCode());
            MyOKHtm.post(map, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    mHandler.sendEmptyMessage(1);
                }

                @Override
                public void onResponse(String response, int id) {
                    try {
                        JSONObject jsonObj = new JSONObject(response);
                        // getString throws when "code" or "msg" is missing; the JSONException is
                        // caught below and nothing is shown to the user.
                        String parseCode = jsonObj.getString("code");
                        String message = jsonObj.getString("msg");
                        if ("0".equals(parseCode)) {
                            // Pay way "3" takes the Alipay path: "data" is the order string, which
                            // goes to pay() with its quotes removed. Any other pay way builds a
                            // WeChat order from the data fields present.
                            if("3".equals(telBillBean.getPayWayCode())){
                                // 支付宝
                                String datas = jsonObj.getString("data");
                                orderInfo = datas.replaceAll("\"", "");
                                pay();
                            }else{
                                if (jsonObj.has("data")) {
                                    wxOrder = new WXOrder();
                                    JSONObject data = jsonObj.getJSONObject("data");
                                    if (data.has("appid")) wxOrder.setAppid(data.getString("appid"));
                                    if (data.has("noncestr")) wxOrder.setNoncestr(data.getString("noncestr"));
                                    if (data.has("partnerid")) wxOrder.setPartnerid(data.getString("partnerid"));
                                    if (data.has("prepayid")) wxOrder.setPrepayid(data.getString("prepayid"));
                                    if (data.has("sign")) wxOrder.setSign(data.getString("sign"));
                                    if (data.has("timestamp")) wxOrder.setTimestamp(data.getString("timestamp"));
                                    if (isWxAppInstalledAndSupported()) {
                                        weiXinPay();
                                    } else {
                                        ToastUtil.show("请安装微信", mContext);
                                    }
                                }
                            }
                        } else if ("-3000004".equals(parseCode)) {
                            // 跳转到协议
                            Intent intent = new Intent(mContext, XieYiActivity.class);
                            startActivity(intent);
                        } else {
                            // Any other code shows the server message through handler case 36.
                            Message msg = new Message();
                            msg.what = 36;
                            msg.obj = message;
                            mHandler.sendMessage(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, TransDogDefines.Http_phoneCall, mContext);
        }
    }

    @JavascriptInterface
    public void show(String toaString) {
        // Shows any text the page passes as a native toast.
        ToastUtil.show(toaString, mContext);
    }

    @JavascriptInterface
    public void share(String data) {
        try {
            // Expects JSON with an appMessage object holding title, link, imgUrl and desc; link
            // and imgUrl are each passed twice. Bad JSON or a missing appMessage is only printed.
            ShareBean bean = new Gson().fromJson(data, ShareBean.class);
            ShareBean.AppMessageBean appMessage = bean.getAppMessage();
            String title = appMessage.getTitle();
            String link = appMessage.getLink();
            String imgUrl = appMessage.getImgUrl();
            String desc = appMessage.getDesc();
            mShareDialog = ShareCollageDialog.getInstance();
            // The second argument lists the share channels the dialog offers.
            mShareDialog.updateContext(mContext, "wx,qq,pyq,kj,wb,more");
            mShareDialog.updateData(title, desc, link, link, imgUrl, imgUrl, bean);
            mShareDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // The title-bar back button closes the page at once, unlike the hardware back key,
                // which first steps back through web history.
                finish();
                break;
            case R.id.iv_share:
                share("1");
                break;
        }
    }


    private void goToLogin() {
        Intent intent = new Intent(mContext, LoginNewActivity.class);
        // Request 1 makes onActivityResult reload the user, token and cookies and then reload the
        // page.
        startActivityForResult(intent,1);
    }

    /**
     * 处理网页内的链接跳转
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            if (!TextUtils.isEmpty(url) && url.contains("vedio")) {

            }


            // Tel links are handed to the system with ACTION_VIEW, and the WebView does not load
            // them (return true below).
            if (url.trim().startsWith("tel")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            } else if (url.lastIndexOf("/") > url.lastIndexOf(":")
                    && "808".equals(url.substring(url.lastIndexOf(":") + 1, url.lastIndexOf("/")))) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            } else {
                try {
                    // Any URL containing "safe.zj" is swallowed and never loaded.
                    if (url.contains("safe.zj")) {
                        return true;
                    }
                    //返回 true ,被处理返回 false,未被处理

                    if (!url.startsWith("http:") && !url.startsWith("https:")) {
                        PackageManager packageManager =getPackageManager();
                        List<ResolveInfo> activities = packageManager.queryIntentActivities(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), 0);
                        if (!activities.isEmpty()) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } else {
                            if (url.contains("market:")) {
                                AppUtils.goAppShopWithUrl(mContext, url);
                            }
                        }
                        return true;
                    } else {
                        return super.shouldOverrideUrlLoading(webView, url);
                    }
                } catch (Exception e) {
                    // If starting an external activity throws, returning false lets the WebView
                    // try to load the URL itself.
                    return false;
                }
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.getCookie(s);
            super.onPageFinished(webView, s);
        }


    }


    /**
     * 手机硬件加速，仅支持Android 3.0以上
     * android.R.attr.hardwareAccelerated 手机系统硬件加速
     */
    private void initHardwareAccelerate() {
        try {
            // Any exception from setting the window flag is swallowed, so the page still loads
            // without acceleration.
            int currentapiVersion = Build.VERSION.SDK_INT;
            if (currentapiVersion >= 11) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the clients, blanks the content and clears history before destroy. Setting the
        // field to null afterwards lets onKeyDown's null check cover a late key event.
        if (x5_webview != null) {
            x5_webview.setWebViewClient(null);
            x5_webview.setWebChromeClient(null);
            x5_webview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            x5_webview.clearHistory();
            x5_webview.destroy();
            x5_webview = null;
        }
        // Matches the register call in onCreate so the destroyed activity stops receiving
        // PayStatusBean events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first walks through the page's own history; the default handling, which closes
            // the activity, runs only when no earlier page is left.
            if (x5_webview != null && x5_webview.canGoBack()) {
                x5_webview.goBack();
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    //显示支付宝和微信支付模式弹窗
    private void showPayDialog() {
        // Clears the previously chosen coupon so a new dialog never reuses an old choice unless
        // the user picks it again. Either button stores its coupon and calls getSignOrder with
        // true for Alipay or false for WeChat.
        finalMyCouponInfo = null;
        vipPayModeDialog = new XPopup.Builder(mContext).asCustom(
                new VipPayModeDialog(mContext, bean, myCouponInfos, new PayModeListener() {
                    @Override
                    public void onAliPay(String couponInfo) {
                        //使用支付宝
                        finalMyCouponInfo = couponInfo;
                        getSignOrder(true);
                    }

                    @Override
                    public void onWechat(String couponInfo) {
                        //使用微信
                        finalMyCouponInfo = couponInfo;
                        getSignOrder(false);
                    }
                })).show();
    }

    //查询优惠券
    private void queryDiscount() {
        // Posts the meal's money and id (money 30 and id 7 are sent as "30" and "7") with fixed
        // mealType and mode of "1" to fetch the coupons that apply.
        Map<String, String> map = new HashMap<>();
        map.put("mealType", "1");
        map.put("money", bean.getMoney() + "");
        map.put("mealId", bean.getId() + "");
        map.put("mode", "1");

        MyOKHtm.post(map, new MyDiscountCallback(), TransDogDefines.Http_getCouponListForMeal, mContext);
    }

    /**
     * Shows the pay dialog whatever the outcome: onError calls it directly and onResponse calls it
     * in finally. A failed coupon lookup therefore never blocks payment; the dialog just receives
     * the previous coupon list.
     */
    private class MyDiscountCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            mHandler.sendEmptyMessage(1);
            showPayDialog();
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject jsonObj = new JSONObject(response);
                String code = jsonObj.getString("code");
                String msg = jsonObj.getString("msg");
                if ("0".equals(code)) {
                    // Rebuilt from scratch on success, copying only the keys each coupon object
                    // contains; an empty array leaves an empty list.
                    myCouponInfos = new ArrayList<>();
                    JSONArray jsonArray = jsonObj.getJSONArray("data");
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject couponObj = jsonArray.getJSONObject(i);
                            MyCouponInfo couponInfo = new MyCouponInfo();
                            if (couponObj.has("activeTime"))
                                couponInfo.setActive_time(couponObj.getLong("activeTime"));
                            if (couponObj.has("discount"))
                                couponInfo.setDiscount(couponObj.getString("discount"));
                            if (couponObj.has("id")) couponInfo.setId(couponObj.getString("id"));
                            if (couponObj.has("expireTime"))
                                couponInfo.setExpire_time(couponObj.getLong("expireTime"));
                            if (couponObj.has("status"))
                                couponInfo.setStatus(couponObj.getString("status"));
                            if (couponObj.has("totalMoney"))
                                couponInfo.setTotal_money(couponObj.getString("totalMoney"));
                            if (couponObj.has("type")) couponInfo.setType(couponObj.getString("type"));
                            if (couponObj.has("channelName"))
                                couponInfo.setChannel_name(couponObj.getString("channelName"));
                            if (couponObj.has("supportMeals"))
                                couponInfo.setSupportMeals(couponObj.getString("supportMeals"));
                            myCouponInfos.add(couponInfo);
                        }
                    }

                } else {
                    Message msg1 = new Message();
                    msg1.what = 7;
                    msg1.obj = msg;
                    mHandler.sendMessage(msg1);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                mHandler.sendEmptyMessage(2);
            } finally {
                showPayDialog();
            }
        }
    }

    private void getSignOrder(final boolean isAliPay) {
        // Stored before the request so a later retry through request 102 can reorder with the same
        // method.
        lastPayModeIsAliPay = isAliPay;
        Map<String, String> map = new HashMap<>();
        map.put("goodsSum", "1");
        map.put("vipTypeCode", bean.getId() + "");
        map.put("way", isAliPay ? "5" : "6"); //way = 5 代表支付宝app支付, 6 代表微信app支付
        if (finalMyCouponInfo != null)
            map.put("couponId", finalMyCouponInfo);

        //判断是否是五年会员价格
        if (App.fiveYearFlag && !TextUtils.isEmpty(App.fiveYearStr)) {
            map.put("typeCode", App.fiveYearStr);
            App.fiveYearFlag = false;
            App.fiveYearStr = "";
        }

        // Dismissed before the request so the dialog is gone whatever the server answers.
        if (vipPayModeDialog != null && vipPayModeDialog.isShow()) {
            vipPayModeDialog.dismiss();
        }


        MyOKHtm.post(map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mHandler.sendEmptyMessage(1);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    String parseCode = jsonObj.getString("code");
                    String message = jsonObj.getString("msg");
                    if ("0".equals(parseCode)) {
                        if (isAliPay) {
                            // Alipay needs the app installed. payType "1" returns a URI that is
                            // opened externally with request 103, and outTradeNo is kept for
                            // polling. payType "2" returns an SDK order string for pay(). Other
                            // payTypes do nothing.
                            if (Utils.isAliPayInstalled(mContext)) {
                                JSONObject jsonObject = jsonObj.getJSONObject("data");
                                if ("1".equals(jsonObject.getString("payType"))) {
                                    String data = jsonObject.getString("data");
                                    orderInfo = data.replaceAll("\"", "");
                                    outTradeNo = jsonObject.getString("outTradeNo");
                                    Intent orderIntent = new Intent(Intent.ACTION_VIEW);
                                    orderIntent.setData(Uri.parse(orderInfo));
                                    startActivityForResult(orderIntent, 103);
                                } else if ("2".equals(jsonObject.getString("payType"))) {
                                    String data = jsonObject.getString("data");
                                    orderInfo = data.replaceAll("\"", "");
                                    pay();
                                }
                            } else {
                                ToastUtil.show("请安装支付宝", mContext);
                            }

                        } else {
                            // The WeChat path reads the order fields straight from the top-level
                            // "data" object, unlike the nested Alipay data above.
                            if (jsonObj.has("data")) {
                                wxOrder = new WXOrder();
                                JSONObject data = jsonObj.getJSONObject("data");
                                if (data.has("appid")) wxOrder.setAppid(data.getString("appid"));
                                if (data.has("noncestr")) wxOrder.setNoncestr(data.getString("noncestr"));
                                if (data.has("partnerid")) wxOrder.setPartnerid(data.getString("partnerid"));
                                if (data.has("prepayid")) wxOrder.setPrepayid(data.getString("prepayid"));
                                if (data.has("sign")) wxOrder.setSign(data.getString("sign"));
                                if (data.has("timestamp")) wxOrder.setTimestamp(data.getString("timestamp"));
                                if (isWxAppInstalledAndSupported()) {
                                    weiXinPay();
                                } else {
                                    ToastUtil.show("请安装微信", mContext);
                                }
                            }

                        }
                    } else if ("-3000004".equals(parseCode)) {
                        // 跳转协议
                        Intent intent = new Intent(mContext,XieYiActivity.class);
                        startActivity(intent);
                    } else {
                        Message msg1 = new Message();
                        msg1.what = 36;
                        msg1.obj = message;
                        mHandler.sendMessage(msg1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, TransDogDefines.Http_memberNormalOrder, mContext);
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
                        mHandler.sendEmptyMessage(42);
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        if(title.contains("确认订单")){
                            ToastUtil.showCenter("支付失败，若使用优惠将5分钟内返还",mContext);
                            x5_webview.loadUrl("javascript:telBillCloseModel()");
                        }else{
                            Intent intent = new Intent(mContext, DialogActivity.class);
                            startActivityForResult(intent, 102);
                        }
                    }
                    break;
                }
                case 35:
                    // Codes 35 and 37 start the Alipay and WeChat payments from the stored
                    // orderInfo and wxOrder.
                    pay();
                    break;
                case 37:
                    weiXinPay();
                    break;
                case 1:
                    ToastUtil.show("网络异常请稍后再试", mContext);
                    break;
                case 5:
                    if(title.contains("确认订单")){
                        ToastUtil.showCenter("支付失败，若使用优惠将5分钟内返还",mContext);
                        x5_webview.loadUrl("javascript:telBillCloseModel()");
                    }else{
                        Intent intent = new Intent(mContext, DialogActivity.class);
                        startActivityForResult(intent, 102);
                    }

                    break;
                case 34:
                    // The check dialog is dismissed first, then chosen by payStatus: "0" reopens
                    // it showing the "no record" text with retry and close buttons and no spinner,
                    // "1" goes on to the success code 42, and anything else shows the failure
                    // dialog.
                    if (detectionresultDialog != null && detectionresultDialog.isShowing()) {
                        detectionresultDialog.dismiss();
                    }

                    if ("0".equals(payStatus)) {
                        if (detectionresultDialog != null && !detectionresultDialog.isShowing()) {
                            detectionresultDialog.show();
                        }
                        resultv.setText("未检测到支付记录");
                        resultLl.setVisibility(View.VISIBLE);
                        resultIv.setVisibility(View.GONE);

                    } else if ("1".equals(payStatus)) {
                        mHandler.sendEmptyMessage(42);
                    } else {
                        if (payfailDialog != null && !payfailDialog.isShowing()) {
                            payfailDialog.show();
                        }

                    }

                    break;
                case 42:
                    // On success, a page titled "确认订单" loads the result page in the same WebView
                    // with isapp=1. Any other page shows the success dialog and finishes.
                    if(title.contains("确认订单")){
                        x5_webview.loadUrl(TransDogDefines.WebNowAddress + "resultpay?isapp=1");
                    }else{
                        if (firstDialog != null && !firstDialog.isShowing()) {
                            firstDialog.show();
                        }
                        finish();
                    }
                    break;
                case 43:
                    if(title.contains("确认订单")){
                        ToastUtil.showCenter("支付失败，若使用优惠将5分钟内返还",mContext);
                        x5_webview.loadUrl("javascript:telBillCloseModel()");
                    }else{
                        Intent intent = new Intent(mContext, DialogActivity.class);
                        startActivityForResult(intent, 102);
                    }
                    break;
                case 36:
                    // The failure dialog replaces the check dialog only when the check dialog is
                    // open; the server message is shown as a toast in every case.
                    if (detectionresultDialog != null && detectionresultDialog.isShowing()) {
                        detectionresultDialog.dismiss();
                        if (payfailDialog != null && !payfailDialog.isShowing()) {
                            payfailDialog.show();
                        }
                    }
                    ToastUtil.show((String) msg.obj, mContext);
                    break;
            }
        }
    };


    /**
     * Handles the payment-status poll: code "0" stores payStatus and hands over to case 34, and
     * any other code shows the message through case 36. A missing "data" or "payStatus" key is
     * only printed.
     */
    private class payOrderCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            mHandler.sendEmptyMessage(1);
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject jsonObj = new JSONObject(response);
                String code = jsonObj.getString("code");
                String msg = jsonObj.getString("msg");
                if ("0".equals(code)) {
                    JSONObject data = jsonObj.getJSONObject("data");
                    payStatus = data.getString("payStatus");

                    mHandler.sendEmptyMessage(34);
                } else {
                    Message msg1 = new Message();
                    msg1.what = 36;
                    msg1.obj = msg;
                    mHandler.sendMessage(msg1);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void pay() {

        // 必须异步调用
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // payV2 blocks until the Alipay flow ends, which is why this runs on its own
                // thread. The result map goes back to mHandler as SDK_PAY_FLAG, so all result
                // handling happens on the main thread.
                PayTask alipay = new PayTask(WebBuyVipActivity2.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void weiXinPay() {
        PayReq req = new PayReq();
        // All fields come from the last order response; wxOrder must already be set, or this
        // method throws.
        req.appId = wxOrder.getAppid();//应用ID
        req.partnerId = wxOrder.getPartnerid();//商户号
        req.prepayId = wxOrder.getPrepayid();//预支付码
        req.nonceStr = wxOrder.getNoncestr();//随机字串
        req.timeStamp = wxOrder.getTimestamp();//时间戳
        req.packageValue = "Sign=WXPay";
        req.sign = wxOrder.getSign();//签名
        // Sends only when a prepay id is present, and only then records "webBuyVip" in the shared
        // Congzhi_Source field; an empty prepay id shows a toast instead.
        if (wxOrder.getPrepayid() != null && !"".equals(wxOrder.getPrepayid())) {
            CmnObjectDefines.Congzhi_Source = "webBuyVip";
            msgApi.sendReq(req);
        } else {
            ToastUtil.show("订单号重复，请联系客服！", mContext);
        }
    }

    private boolean isWxAppInstalledAndSupported() {
        // Uses a local API instance that hides the field of the same name. True only when the app
        // is installed and its supported API level meets the threshold.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(mContext, null);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        // 570425345 为支持支付的最低微信SDK版本
        boolean sIsWXAppInstalledAndSupported = msgApi.isWXAppInstalled()
                && msgApi.getWXAppSupportAPI() >= 570425345;
        return sIsWXAppInstalledAndSupported;
    }

    private void payOrder() {
        // Asks the server for the status of outTradeNo; the answer reaches payOrderCallback and
        // then handler case 34.
        Map<String, String> map = new HashMap<>();
        map.put("outTradeNo", outTradeNo);

        MyOKHtm.post(map, new payOrderCallback(), TransDogDefines.Http_payOrder, mContext);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 102 comes back from the failure DialogActivity; result code 3 places the order
        // again with the last method and the coupon still held in finalMyCouponInfo.
        if (requestCode == 102) {
            if (resultCode == 3) {
                //重新下单
                getSignOrder(lastPayModeIsAliPay);
            }

        } else if (requestCode == 103) {
            // After the external Alipay page returns, the check dialog opens in its spinning state
            // and a single poll runs 3000 ms later on a Timer thread. Further polls happen only
            // through the dialog's retry button.
            if (detectionresultDialog != null && !detectionresultDialog.isShowing()) {
                detectionresultDialog.show();
            }

            resultv.setText("支付结果检测中");
            resultIv.setVisibility(View.VISIBLE);
            resultLl.setVisibility(View.GONE);

            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    payOrder();
                }
            };
            Timer timer = new Timer();
            timer.schedule(timerTask, 3000);
        }
        // These checks are separate ifs rather than else-ifs; each request code matches only one
        // of them. Request 1 reloads the user, token and cookies, then reloads the page through
        // JavaScript so it sees the new login.
        if(requestCode==1){
            mUser = (User) DataStoreOpt.getInstance().getDataStore(CmnObjectDefines.USER_KEY);
            token = SharedPrefsUtil.getValue(mContext, CmnObjectDefines.QX_TOKEN, "");
            syncCookie();
            x5_webview.loadUrl("javascript:window.location.reload(true)");
        }
        if(requestCode==2){
            // Passes the inner page's result code up the chain and closes this page too.
            setResult(resultCode);
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payStatus(PayStatusBean bean) {
        // Runs on the main thread for any posted PayStatusBean; a null event is ignored, and only
        // a successful payment finishes the page.
        if (bean == null) return;
        if (bean.isPaySuccess()) {
            finish();
        }
    }


}
