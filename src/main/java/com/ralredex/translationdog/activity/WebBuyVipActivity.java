/*
 * Hosts a VIP purchase web page in an X5 WebView and exposes this activity to the page's script
 * under the name AndroidWebView. Through that bridge the page can ask about login and membership,
 * open other screens, share, and start payments. Payment runs in three steps: a server call
 * returns either an Alipay order string or WeChat prepay fields, the matching SDK is called, and
 * the outcome reaches mHandler, which runs on the main thread and shows the success, failure or
 * result-checking dialog and reloads the page. Cookies carrying the login token and device id are
 * written before the page loads and again when a login screen returns. onCreate must run initData
 * before the three dialog builders, because they inflate with mContext, which initData assigns.
 */
package com.ralredex.translationdog.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import com.ralredex.translationdog.MobsmsUtil.ShareDialog2;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.base.BaseActivity;
import com.ralredex.translationdog.bean.ChongzhiVipBean;
import com.ralredex.translationdog.bean.CollageBean;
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
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity object itself is the JavaScript bridge: every method marked with
 * JavascriptInterface can be called by the page, and the rest of the class drives payment
 * requests, dialogs and cookie setup around that page.
 */
public class WebBuyVipActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    /**
     * Alipay order string from the server with every double quote removed; it is set just before
     * pay() reads it on the payment thread.
     */
    private String orderInfo;
    private WebView x5_webview;
    private Context mContext;
    private String token;
    private User mUser;
    private IWXAPI msgApi;
    /**
     * WeChat prepay fields copied from the server reply; weiXinPay reads every field from it, so
     * it has to be filled first.
     */
    private WXOrder wxOrder;

    /**
     * VIP package used by queryDiscount, showPayDialog and getSignOrder; when it is non-null, a
     * retry from the reminder screen goes through getSignOrder instead of the phone-bill order.
     */
    private CollageBean bean;
    /**
     * Last phone-bill order that was sent, kept so a retry from the reminder screen can resend the
     * same request.
     */
    private TelBillBean lastTelBillBean;
    private BasePopupView vipPayModeDialog;
    /**
     * Coupons passed to the pay-mode dialog; each successful coupon query replaces the list rather
     * than appending to it.
     */
    private ArrayList<MyCouponInfo> myCouponInfos = new ArrayList<>();
    /**
     * Method chosen for the last VIP order, true for Alipay, reused when the reminder screen asks
     * for a retry.
     */
    private boolean lastPayModeIsAliPay;
    private String finalMyCouponInfo;

    /**
     * Trade number that payOrder sends when asking the server whether the payment went through.
     */
    private String outTradeNo;
    /**
     * Status from the last status query; payOrderCallback writes it before sending message 34, and
     * the handler reads it there, so the write must come first.
     */
    private String payStatus;
    private ShareDialog2 mShareDialog;

    /**
     * Views of the result-checking dialog, switched between a spinning "checking" state and a "no
     * record found" state with a retry row.
     */
    private ImageView resultIv;
    private LinearLayout resultLl;
    private TextView resultv;
    private String title;
    /**
     * Page URL with the isapp flag appended; it is also the URL every cookie in syncCookie is set
     * for.
     */
    private String pageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The url extra must be present: contains is called on it directly, so a missing extra
        // throws here before any layout is set.
        String stringExtra = getIntent().getStringExtra("url");

        // A headertype parameter anywhere in the URL selects the layout with an overlaid title
        // bar; without it the plain layout is used.
        if (stringExtra.contains("headertype")) {
            setContentView(R.layout.activity_web_buy_vip2);
        }else {
            setContentView(R.layout.activity_web_buy_vip);
        }


        // Appends the flag with the right separator, for example "/vip" becomes "/vip?isapp=1" and
        // "/vip?id=2" becomes "/vip?id=2&isapp=1".
        if (stringExtra.contains("?")) {
            pageUrl = stringExtra + "&isapp=1";
        } else {
            pageUrl = stringExtra + "?isapp=1";

        }
        // mHandler is a field initializer, so it already exists here; registering it under this id
        // lets code that only knows the id send messages to this screen.
        HandlerOpt.getInstance().setHandler("HandlerId_WebBuyVip", mHandler);

        // Binding has to happen before tvTitle is touched below and in initData, or those views
        // would still be null.
        ButterKnife.bind(this);
        // Registration is needed for the payStatus subscriber below; onDestroy undoes it.
        EventBus.getDefault().register(this);
       // In the overlaid-header mode the title starts invisible and the back icon white; the
       // scroll listener below swaps them once the page is scrolled.
       if (stringExtra.contains("headertype")) {
           Uri uri = Uri.parse(stringExtra);
           String headertype = uri.getQueryParameter("headertype");
           tvTitle.setTextColor(Color.TRANSPARENT);
           ImageView iv_back = findViewById(R.id.iv_back);
           iv_back.setImageResource(R.mipmap.ic_return_white);
           // Both branches apply the same status bar setup, with dark status bar text and the
           // content resized when the soft keyboard opens.
           ImmersionBar.with(this)
                   .statusBarView(findViewById(R.id.top_view))
                   .statusBarDarkFont(true)
                   .keyboardEnable(true)//解决软键盘与底部输入框冲突问题，默认为false，还有一个重载方法，可以指定软键盘mode
                   .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                   .navigationBarColor(R.color.color_ffffff)
                   .init();
       }else {
           ImmersionBar.with(this)
                   .statusBarView(findViewById(R.id.top_view))
                   .statusBarDarkFont(true)
                   .keyboardEnable(true)//解决软键盘与底部输入框冲突问题，默认为false，还有一个重载方法，可以指定软键盘mode
                   .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                   .navigationBarColor(R.color.color_ffffff)
                   .init();
       }


        x5_webview = findViewById(R.id.x5_webview);
        // The listener is attached in both modes, but it only changes anything when the URL
        // carries headertype.
        x5_webview.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View arg1, int x, int y, int oldx, int oldy) {
                // 滚动超过100时标题栏改为白色背景，否则透明
                if (stringExtra.contains("headertype")) {

                    LinearLayout linearLayout =findViewById(R.id.ll_title);
                    Uri uri = Uri.parse(stringExtra);
                    String headertype1 = uri.getQueryParameter("headertype");
                    // For example, at y = 150 with headertype "1" the bar turns white with a black
                    // title and black back icon; with headertype "3" the bar turns white but the
                    // title stays transparent; at y = 40 the bar, title and icon return to
                    // transparent and white.
                    if (y > 100){
                        linearLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        if ("1".equals(headertype1)||"2".equals(headertype1)) {
                            tvTitle.setTextColor(Color.parseColor("#000000"));
                            ImageView iv_back = findViewById(R.id.iv_back);
                            iv_back.setImageResource(R.mipmap.ic_return_black);
                        }

                    }else {
                        linearLayout.setBackgroundColor(Color.parseColor("#00000000"));
                        tvTitle.setTextColor(Color.TRANSPARENT);
                        ImageView iv_back = findViewById(R.id.iv_back);
                        iv_back.setImageResource(R.mipmap.ic_return_white);
                    }
                }
                }
        });

        // initData sets mContext, the user and the token and loads the page, so it must run before
        // the dialog builders below that inflate with mContext.
        initData();
        // The WeChat API object is registered once here and reused by weiXinPay for every payment
        // request.
        msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        // Each dialog is built once here and stored in a field; later code only shows and
        // dismisses these same instances, so their text and visibility persist between showings.
        PayFailDialog();
        DetectionResultDialog();
        CustomerDialog();
    }
    /**
     * Success dialog created by CustomerDialog and shown by handler message 42.
     */
    private Dialog firstDialog;
    /**
     * Builds the payment failure dialog, whose only control closes it; onCreate ignores the return
     * value, and the handler works through the payfailDialog field.
     */
    public Dialog PayFailDialog() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View firstview = inflater.inflate(R.layout.pay_fail_dialog, null);
        payfailDialog = new Dialog(mContext, R.style.mDialog);
        payfailDialog.setContentView(firstview);
        TextView textView = firstview.findViewById(R.id.dialog_tv_cross);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payfailDialog.dismiss();
            }
        });
        return payfailDialog;
    }
    private Dialog payfailDialog;
    private Dialog detectionresultDialog;
    /**
     * Builds the result-checking dialog and keeps its three views in fields, so handler message 34
     * and the request 103 branch can switch it between "checking" and "not found".
     */
    public Dialog DetectionResultDialog(){
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View firstview = inflater.inflate(R.layout.detection_result_dialog, null);
        detectionresultDialog = new Dialog(mContext, R.style.mDialog);
        detectionresultDialog.setContentView(firstview);

        resultLl = firstview.findViewById(R.id.result_ll);
        resultv = firstview.findViewById(R.id.result_tv);
        resultIv = firstview.findViewById(R.id.result_iv);

        // The spinner turns 0 to 360 degrees every 1000 ms with linear speed and repeats without
        // end, so it looks like a steady spinner whenever it is visible.
        ObjectAnimator animator = ObjectAnimator.ofFloat(resultIv, "rotation", 0f, 360.0f);
        animator.setDuration(1000);
        animator.setRepeatCount(ObjectAnimator.INFINITE);//表示动画循环播放
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
        // Not cancelable, so the back key does not close it; only the close button or the handler
        // dismisses it.
        detectionresultDialog.setCancelable(false);

        TextView abolish = firstview.findViewById(R.id.dialog_tv_abolish);
        abolish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The retry button resets the dialog to its checking state and asks the server
                // again; payOrderCallback then decides which dialog follows.
                resultIv.setVisibility(View.VISIBLE);
                resultv.setText("支付结果检测中");
                resultLl.setVisibility(View.GONE);
                payOrder();
            }
        });

        TextView textView = firstview.findViewById(R.id.dialog_tv_cross);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detectionresultDialog.dismiss();
            }
        });

       return detectionresultDialog;
    }
    /**
     * Builds the success dialog: one button only closes it, the other closes it and also finishes
     * this screen.
     */
    public Dialog CustomerDialog(){
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View firstview = inflater.inflate(R.layout.success_dialog, null);
        firstDialog = new Dialog(mContext, R.style.mDialog);
        firstDialog.setContentView(firstview);
        TextView textView = firstview.findViewById(R.id.dialog_tv_abolish);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                firstDialog.dismiss();
            }
        });
        TextView textView1 = firstview.findViewById(R.id.dialog_tv_cross);
        textView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                firstDialog.dismiss();
                finish();
            }
        });
        return firstDialog;
    }
    private void initData() {
        // Registers this screen with ActivityCollector, keyed by its class.
        ActivityCollector.addActivity(this, this.getClass());
        mContext = this;
        // A null user means not logged in; isLogin, isVip and the cookie sync below all read this
        // field.
        mUser = (User) DataStoreOpt.getInstance().getDataStore(CmnObjectDefines.USER_KEY);
        token = (String) SharedPrefsUtil.getValue(mContext, CmnObjectDefines.QX_TOKEN, "");

        title = getIntent().getStringExtra("title");
        // With no title extra, or a blank one, a fixed default title is shown instead.
        if (StringUtil.isBlank(title)) {
            tvTitle.setText("翻译狗-让文档翻译更简单");
        } else {
            tvTitle.setText(title);
        }

        initHardwareAccelerate();

        // Cookies are written only for a logged-in user; otherwise the page loads with whatever
        // the cookie store already holds.
        if (mUser != null) {
            syncCookie();
        }

        // This loads the page, so it has to come after syncCookie for the first request to carry
        // the token cookie.
        initWebViewSettings();

    }
    /**
     * 初始化WebView属性
     */
    private void initWebViewSettings() {

        // JavaScript must be on for the AndroidWebView bridge and the javascript: reload calls in
        // this class to work.
        WebSettings webSetting = x5_webview.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setAllowFileAccess(true);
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
        webSetting.setDisplayZoomControls(false);
        webSetting.setLoadsImagesAutomatically(true);
        webSetting.setDefaultTextEncodingName("utf-8");

        // Extends the existing User-Agent with the tokens ";app;hideAppNaviBar" for every request
        // from this WebView.
        String agentStr = webSetting.getUserAgentString();
        agentStr += ";app;hideAppNaviBar";
        webSetting.setUserAgentString(agentStr);


        // Routes navigation through MyWebViewClient, which hands phone, port-808 and non-web links
        // to other apps.
        x5_webview.setWebViewClient(new MyWebViewClient());
        x5_webview.loadUrl(pageUrl);

        // Exposes every JavascriptInterface method of this activity to page script as
        // AndroidWebView, for example AndroidWebView.isLogin().
        x5_webview.addJavascriptInterface(this, "AndroidWebView");
    }

    /**
     * Clears all cookies, then writes four cookies for pageUrl: the login token, appDeviceId,
     * DeviceId and appVersion. Test and coded server addresses switch the domain attribute to the
     * test web domain. Returns whether a cookie can be read back for WebTransUrl; the callers in
     * this class ignore the result.
     */
    public boolean syncCookie() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Removing everything first means a token from an earlier account is not sent along with
        // the current one.
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();

        String cookieStr = "Qx-Normal-Token=" + token;
        String targetDomain = TransDogDefines.WebDomain;
        if (TransDogDefines.NowAddress.equals(TransDogDefines.Test_Address) || TransDogDefines.NowAddress.equals(TransDogDefines.Coded_Address)) {
            cookieStr = "Qx-Normal-Token=" + token;
            targetDomain = TransDogDefines.WebDomainTest;
        }

        // With token "abc" this produces "Qx-Normal-Token=abc;domain=<domain>;path=/", where the
        // domain comes from the branch above.
        cookieStr += (";domain=" + targetDomain + ";path=/");
        StringBuilder stringBuilder = new StringBuilder();
        String deviceId = AppUtils.getDeviceId(mContext);
        stringBuilder.append(String.format("appDeviceId=%s", deviceId));

        if (TransDogDefines.NowAddress.equals(TransDogDefines.Test_Address) || TransDogDefines.NowAddress.equals(TransDogDefines.Coded_Address)) {
            stringBuilder.append(String.format(";domain=%s", TransDogDefines.WebDomainTest));
        } else {
            stringBuilder.append(String.format(";domain=%s", TransDogDefines.WebDomain));
        }

        stringBuilder.append(String.format(";path=%s", "/"));

        // Same device id as the appDeviceId cookie, stored a second time under the name DeviceId
        // with the same domain and path.
        StringBuilder appVersion = new StringBuilder();
        appVersion.append(String.format("DeviceId=%s", deviceId));

        if (TransDogDefines.NowAddress.equals(TransDogDefines.Test_Address) || TransDogDefines.NowAddress.equals(TransDogDefines.Coded_Address)) {
            appVersion.append(String.format(";domain=%s", TransDogDefines.WebDomainTest));
        } else {
            appVersion.append(String.format(";domain=%s", TransDogDefines.WebDomain));
        }

        appVersion.append(String.format(";path=%s", "/"));


        cookieManager.setCookie(pageUrl, cookieStr);

        cookieManager.setCookie(pageUrl, stringBuilder.toString());
        cookieManager.setCookie(pageUrl, appVersion.toString());
        // The appVersion cookie is set with no domain or path attributes, unlike the three before
        // it.
        cookieManager.setCookie(pageUrl, "appVersion=" + TransDogDefines.UpDataVersion);

        String newCookie = cookieManager.getCookie(TransDogDefines.WebTransUrl);
        // flush pushes the cookies to persistent storage before the page's requests can use them.
        cookieManager.flush();

        return !TextUtils.isEmpty(newCookie);
    }
    @JavascriptInterface
    public void jump(String tagType) {
        if(tagType==null){
            return;
        }
        String[] split = null;
        String type = tagType;
        // 含有“,”时，逗号左边为跳转类型，右边为附加参数
        if(type.contains(",")){
             split = tagType.split(",");
            type = split[0];
        }

        switch (type) {
            // Types 1 and 2 do the same thing: they post HomeTabBean(0) for the home screen to
            // switch tabs, then close this screen.
            case "1":
                EventBus.getDefault().post(new HomeTabBean(0));

               this.finish();
                break;
            case "2":
                EventBus.getDefault().post(new HomeTabBean(0));
                this.finish();

                break;
            case "4":
                EventBus.getDefault().post(new HomeTabBean(3));
                this.finish();
                break;
            // Type 5 replaces this screen with the member center; type 6 opens the rights page on
            // top and keeps this screen.
            case "5":
                // 会员中心
                startActivity(new Intent(mContext, MemberCenterActivity.class));
                this.finish();

                break;
            case "6":
                // 会员权益说明
                startActivity(new Intent(mContext, RightsExplainActivity.class));

                break;
            // Types 30 to 34 set the shared five-year flag and post tabs 20, 21, 22, 23 and 2
            // respectively, then close this screen.
            case "30":
                App.fiveYearFlag = true;
                // The extra is copied only when exactly one comma appears: "30,abc" stores "abc",
                // while "30,a,b" splits into three parts and leaves fiveYearStr as it was, though
                // the flag is still set.
                if(split!=null && split.length==2){
                    App.fiveYearStr = split[1];
                }
                EventBus.getDefault().post(new HomeTabBean(20));
                this.finish();

                break;
            case "31":
                App.fiveYearFlag = true;
                if(split!=null && split.length==2){
                    App.fiveYearStr = split[1];
                }
                EventBus.getDefault().post(new HomeTabBean(21));
                this.finish();

                break;
            case "32":
                App.fiveYearFlag = true;
                if(split!=null && split.length==2){
                    App.fiveYearStr = split[1];
                }
                EventBus.getDefault().post(new HomeTabBean(22));
                this.finish();
                break;

            case "33":
                App.fiveYearFlag = true;
                if(split!=null && split.length==2){
                    App.fiveYearStr = split[1];
                }
                EventBus.getDefault().post(new HomeTabBean(23));
                this.finish();
                break;
            case "34":
                App.fiveYearFlag = true;
                if(split!=null && split.length==2){
                    App.fiveYearStr = split[1];
                }
                EventBus.getDefault().post(new HomeTabBean(2));
                this.finish();
                break;

        }
    }


    /**
     * @Description: 判断是否登录
     */
    @JavascriptInterface
    public boolean isLogin() {
        if (mUser != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * @Description: 登录
     */
    @JavascriptInterface
    public void login() {
        goToLogin();
    }

    /**
     * @Description: 是否是月付费会员
     */
    @JavascriptInterface
    public boolean isVip() {
        if (mUser != null) {
            if ("month".equals(mUser.getMemberType())) {
                return true;

            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * @Description: 打开描述页面，如隐私政策等
     */
    @JavascriptInterface
    public void protocol(String cAddress) {
        Intent intentDTPayUrl = new Intent(mContext, WebViewActivity.class);
        intentDTPayUrl.putExtra("htmlUrl", TransDogDefines.WebNowAddress + cAddress);
        startActivity(intentDTPayUrl);
    }

    /**
     * @Description: 打开特殊页面
     */
    @JavascriptInterface
    public void specialurl(String specialUrl) {


        Gson gson = new Gson();
        SpecialUrl userinfo = gson.fromJson(specialUrl, SpecialUrl.class);
        Intent intent = new Intent(mContext, WebBuyVipActivity2.class);
        intent.putExtra("url", userinfo.getUrl());
        intent.putExtra("title", userinfo.getTitle());
        intent.putExtra("type", userinfo.getType());
        startActivityForResult(intent, 16);
    }

    /**
     * @Description: 会员权益说明
     */
    @JavascriptInterface
    public void viewMemberRightsIntro() {
        startActivity(new Intent(mContext, RightsExplainActivity.class));
    }

    /**
     * @Description: 打开会员中心
     */
    @JavascriptInterface
    public void viewM() {
        startActivityForResult(new Intent(mContext, MemberCenterActivity.class), 20);
    }
    /**
     * @Description: 话费充值支付
     */
    @JavascriptInterface
    public void payTelBill(String telBill) {
        Gson gson = new Gson();

        TelBillBean telBillBean = gson.fromJson(telBill, TelBillBean.class);
        getTelBillOrder(telBillBean);
    }
    /**
     * @Description: 支付链接
     */
    @JavascriptInterface
    public void paylink(String payPackage) {
        try {

            Gson gson = new Gson();
            TopUpDataBean bean = gson.fromJson(payPackage, TopUpDataBean.class);
                 bean.setGoodsType(TopUpTabEnum.Vip.getType());
            Intent intent = new Intent(mContext, ConfirmOrderActivity.class);
            intent.putExtra("goodsBean", bean);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();

        }

    }
    /**
     * Sends a phone-bill order and, on success, starts the payment that payWayCode names: "3"
     * means the reply's data is an Alipay order string, any other code means data is a WeChat
     * prepay object. A failed request shows the network error toast through message 1.
     */
    private void getTelBillOrder(TelBillBean telBillBean) {
        if (telBillBean!=null){
            // Stored before the request is sent, so a retry after a failed payment can resend it
            // even if this request itself fails.
            lastTelBillBean = telBillBean;
            HashMap parameters = new HashMap();
            parameters.put("phone", telBillBean.getPhone());
            parameters.put("mainGoodsId", telBillBean.getMainGoodsId());
            parameters.put("qxcoin", telBillBean.getQxcoin());
            parameters.put("payWayCode", telBillBean.getPayWayCode());


            MyOKHtm.post(parameters, new StringCallback() {
                @Override
                public void onError(okhttp3.Call call, Exception e, int id) {
                    mHandler.sendEmptyMessage(1);
                }

                @Override
                public void onResponse(String response, int id) {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(response);
                        String code = jsonObject.getString("code");
                        String msg = jsonObject.getString("msg");
                        if ("0".equals(code)) {

                            // For payWayCode "3" the data field is read as a string and the Alipay
                            // flow starts at once on a new thread.
                            if ("3".equals(telBillBean.getPayWayCode())){
                                String data = jsonObject.getString("data");
                                // 支付宝
                                data = data.replaceAll("\"", "");
                                orderInfo = data;
                                pay();
                            }else {
                                // 微信
                                if (jsonObject.has("data")) {
                                    // Each WeChat field is copied only when present; a missing one
                                    // stays unset in wxOrder, and weiXinPay reads it as is.
                                    wxOrder = new WXOrder();
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    if (data.has("appid")) {
                                        String appid = data.getString("appid");
                                        wxOrder.setAppid(appid);
                                    }
                                    if (data.has("noncestr")) {
                                        String noncestr = data.getString("noncestr");
                                        wxOrder.setNoncestr(noncestr);
                                    }
                                    if (data.has("partnerid")) {
                                        String partnerid = data.getString("partnerid");
                                        wxOrder.setPartnerid(partnerid);
                                    }
                                    if (data.has("prepayid")) {
                                        String prepayid = data.getString("prepayid");
                                        wxOrder.setPrepayid(prepayid);
                                    }
                                    if (data.has("sign")) {
                                        String sign = data.getString("sign");
                                        wxOrder.setSign(sign);
                                    }
                                    if (data.has("timestamp")) {
                                        String timestamp = data.getString("timestamp");
                                        wxOrder.setTimestamp(timestamp);
                                    }
                                    // Without an installed WeChat that reports a high enough API
                                    // level, only a toast is shown and no request is sent.
                                    if (isWxAppInstalledAndSupported()) {
                                        weiXinPay();
                                    } else {
                                        ToastUtil.show("请安装微信", mContext);
                                    }
                                }
                            }


                        } else if ("-3000004".equals(code)) {
                            // This code opens XieYiActivity instead of reporting an error.
                            Intent intent = new Intent(mContext, XieYiActivity.class);
                            startActivity(intent);

                        } else {
                            // Any other code goes to message 36, which shows the server's msg and
                            // swaps a visible checking dialog for the failure dialog.
                            Message message = new Message();
                            message.what = 36;
                            message.obj = msg;
                            mHandler.sendMessage(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }, TransDogDefines.Http_phoneCall, mContext);
        }
    }
    /**
     * @Description: 输出文本
     */
    @JavascriptInterface
    public void show(String text) {
        // Shows page-supplied text as a toast.
        ToastUtil.show(text, mContext);
    }

    /**
     * @Description: 进行分享
     */
    @JavascriptInterface
    public void share(String shareStr) {

        try {
            Gson gson = new Gson();
            ShareBean shareBean = gson.fromJson(shareStr, ShareBean.class);
            ShareBean.AppMessageBean appMessage = shareBean.getAppMessage();

            String title = appMessage.getTitle();
            String link = appMessage.getLink();
            String imgUrl = appMessage.getImgUrl();
            String desc = appMessage.getDesc();

            // ShareDialog2 is a shared instance, so its context and data are reset on every call
            // before it is shown.
            mShareDialog = ShareDialog2.getInstance();
            mShareDialog.updateContext(mContext, "wx,qq,pyq,kj,wb");
            mShareDialog.updateData(title, desc, link, link, imgUrl, imgUrl, shareBean);
            mShareDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * @Description: 进行分享
     */
    @JavascriptInterface
    public void share2(String shareStr) {
        try {
            Gson gson = new Gson();
            ShareBean shareBean = gson.fromJson(shareStr, ShareBean.class);
            ShareBean.AppMessageBean appMessage = shareBean.getAppMessage();

            String title = appMessage.getTitle();
            String link = appMessage.getLink();
            String imgUrl = appMessage.getImgUrl();
            String desc = appMessage.getDesc();

            mShareDialog = ShareDialog2.getInstance();
            mShareDialog.updateContext(mContext, "wx,qq,pyq,kj,wb");
            mShareDialog.updateData(title, desc, link, link, imgUrl, imgUrl, shareBean);
            mShareDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @OnClick({R.id.iv_back, R.id.iv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                // 分享
                share("1");
                break;
        }
    }

    /**
     * 跳转到登录页面
     */
    private void goToLogin() {
        // Request code 1 makes onActivityResult reload the user, the token and the cookies, then
        // refresh the page.
        Intent intentHome = new Intent(mContext, LoginNewActivity.class);

        startActivityForResult(intentHome, 1);
    }

    /**
     * Turns on hardware acceleration for the window on Honeycomb and later; a failure to parse the
     * SDK string is swallowed and leaves the window as it was.
     */
    private void initHardwareAccelerate() {
        try {
            if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.HONEYCOMB) {
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onDestroy() {
        // Teardown order: detach the clients, load an empty page, clear history, then destroy, so
        // no further callbacks reach this finished activity.
        super.onDestroy();

        if (x5_webview != null) {

            x5_webview.setWebViewClient(null);
            x5_webview.setWebChromeClient(null);
            x5_webview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            x5_webview.clearHistory();
            x5_webview.destroy();
            // Nulling the field lets the null checks in onKeyDown and payStatus skip a WebView
            // that has already been destroyed.
            x5_webview = null;

        }


        // Matches the registration in onCreate so EventBus no longer holds this activity.
        EventBus.getDefault().unregister(this);


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //点击返回
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (x5_webview != null && x5_webview.canGoBack()) {
                x5_webview.goBack();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows the pay-mode popup for bean with its discounted price and the current coupon list; the
     * chosen method starts getSignOrder with true for Alipay and false for WeChat.
     */
    private void showPayDialog() {
        ChongzhiVipBean.DataBean chongzhiVipBean = new ChongzhiVipBean.DataBean();

        chongzhiVipBean.setMoney(bean.getDiscountMoney());
        chongzhiVipBean.setVipTypeName(bean.getName());
        vipPayModeDialog = new XPopup.Builder(mContext)
                .asCustom(new VipPayModeDialog(mContext, chongzhiVipBean, myCouponInfos, new PayModeListener() {
                    @Override
                    public void onAliPay(String info) {
                            getSignOrder(true);
                    }

                    @Override
                    public void onWechat(String appId) {
                            getSignOrder(false);
                    }
                })).show();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The result map is put into this message by pay(), which runs on its own thread.
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // Only "9000" counts as success and leads to message 42; any other status
                    // opens the reminder screen with request code 102, which can trigger a retry.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();

                        mHandler.sendEmptyMessage(42);
                    } else {
                        // 跳转到提醒页面
                        Intent intent = new Intent(mContext, DialogActivity.class);
                        startActivityForResult(intent, 102);
                    }


                    break;
                }


                // Message 1 comes from any failed request in this class.
                case 1: {
                    // 网络异常
                    ToastUtil.show("网络异常请稍后再试", mContext);
                    break;
                }

                // Messages 5 and 43 open the same reminder screen as a failed Alipay result.
                case 5: {
                    Intent intent = new Intent(mContext, DialogActivity.class);
                    startActivityForResult(intent, 102);

                    break;
                }

                // Messages 35 and 37 start Alipay and WeChat payment from whatever orderInfo and
                // wxOrder currently hold.
                case 35: {
                    pay();
                    break;
                }

                case 37: {
                    weiXinPay();
                    break;
                }
                // The failure dialog replaces the checking dialog only when the checking dialog is
                // open; the server message is shown as a toast either way.
                case 36: {
                    if (detectionresultDialog != null && detectionresultDialog.isShowing()) {
                        detectionresultDialog.dismiss();
                        if (payfailDialog != null && !payfailDialog.isShowing()) {
                            payfailDialog.show();
                        }
                    }
                    String str=(String) msg.obj;
                    ToastUtil.show(str, mContext);
                    break;
                }
                // Success: shows the success dialog unless it is already open and forces the page
                // to reload, so it reflects the new membership.
                case 42:{
                    if (firstDialog != null && !firstDialog.isShowing()) {
                        firstDialog.show();
                    }
                    x5_webview.loadUrl("javascript:window.location.reload(true)");
                    break;
                }
                case 43:{
                    Intent intent = new Intent(mContext, DialogActivity.class);
                    startActivityForResult(intent, 102);
                    break;
                }
                // Reads payStatus as set by payOrderCallback: "0" shows "not found" with a retry
                // row, "1" counts as success, and any other value shows the failure dialog.
                case 34:{
                    if (detectionresultDialog != null && detectionresultDialog.isShowing()) {
                        detectionresultDialog.dismiss();
                    }
                    if ("0".equals(payStatus)) {
                        // 未检测到支付记录
                        if (detectionresultDialog!=null && !detectionresultDialog.isShowing())
                            detectionresultDialog.show();
                        resultv.setText("未检测到支付记录");
                        resultLl.setVisibility(View.VISIBLE);
                        resultIv.setVisibility(View.GONE);

                    } else if ("1".equals(payStatus)) {
                        // 支付成功
                        mHandler.sendEmptyMessage(42);
                    } else {
                        if (payfailDialog != null && !payfailDialog.isShowing()) {
                            payfailDialog.show();
                        }
                    }
                    break;
                }


            }
        }
    };
    /**
     * Value 30 identifies Alipay results in mHandler and must differ from the other message codes
     * used there.
     */
    private static final int SDK_PAY_FLAG = 30;

    //调用接口获取优惠券列表
    private void queryDiscount() {
        // Asks for coupons usable on this package, sending bean's price and id; MyDiscountCallback
        // shows the pay-mode popup when the answer arrives.
        HashMap parameters = new HashMap();
        parameters.put("mealType", "1");
        parameters.put("money", "" + bean.getMoney());
        parameters.put("mealId", "" + bean.getId());
        parameters.put("mode", "1");
        MyOKHtm.post(parameters, new MyDiscountCallback(), TransDogDefines.Http_getCouponListForMeal, mContext);
    }

    //优惠券列表回调
    private class MyDiscountCallback extends StringCallback {
        /**
         * The popup opens even when the coupon request fails, after the network toast, so paying
         * never depends on coupons.
         */
        @Override
        public void onError(okhttp3.Call call, Exception e, int id) {
            mHandler.sendEmptyMessage(1);
            showPayDialog();
        }

        @Override
        public void onResponse(String response, int id) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(response);
                String code = jsonObject.getString("code");
                String msg = jsonObject.getString("msg");
                if ("0".equals(code)) {

                    // A fresh list each time, so coupons from an earlier query are not kept; an
                    // empty data array leaves the list empty.
                    myCouponInfos = new ArrayList<>();
                    JSONArray data = jsonObject.getJSONArray("data");
                    if (data.length() > 0) {
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject object = data.getJSONObject(i);
                            MyCouponInfo myCouponInfo = new MyCouponInfo();
                            if (object.has("activeTime")) {
                                long active_time = object.getLong("activeTime");
                                myCouponInfo.setActive_time(active_time);
                            }
                            if (object.has("discount")) {
                                String discount = object.getString("discount");
                                myCouponInfo.setDiscount(discount);
                            }
                            if (object.has("id")) {
                                String id1 = object.getString("id");
                                myCouponInfo.setId(id1);
                            }
                            if (object.has("expireTime")) {
                                long expire_time = object.getLong("expireTime");
                                myCouponInfo.setExpire_time(expire_time);
                            }
                            if (object.has("status")) {
                                String status = object.getString("status");
                                myCouponInfo.setStatus(status);
                            }
                            if (object.has("totalMoney")) {
                                String total_money = object.getString("totalMoney");
                                myCouponInfo.setTotal_money(total_money);
                            }
                            if (object.has("type")) {
                                String type = object.getString("type");
                                myCouponInfo.setType(type);
                            }
                            if (object.has("channelName")) {
                                String channelName = object.getString("channelName");
                                myCouponInfo.setChannel_name(channelName);
                            }
                            if (object.has("supportMeals")) {
                                String supportMeals = object.getString("supportMeals");
                                myCouponInfo.setSupportMeals(supportMeals);
                            }
                            myCouponInfos.add(myCouponInfo);
                        }
                    }


                } else {
                    Message message = new Message();
                    message.what = 7;
                    message.obj = msg;
                    mHandler.sendMessage(message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                mHandler.sendEmptyMessage(2);
            } finally {
                // The finally block opens the popup in every case: success, error code, or JSON
                // that fails to parse.
                showPayDialog();
            }

        }
    }
    //获得vip支付参数
    private void getSignOrder(boolean isAliPay) {
        // Stored before the request, so a retry from the reminder screen reuses the same method.
        lastPayModeIsAliPay = isAliPay;

        HashMap parameters = new HashMap();
        parameters.put("goodsSum", "" + 1);
        parameters.put("vipTypeCode", "" + bean.getId());
        // way "1" asks the server for an Alipay order string, "2" for WeChat prepay fields.
        parameters.put("way", isAliPay ? "1" : "2");
        // The pay-mode popup is closed before the request, so a slow reply leaves no popup on
        // screen.
        if (vipPayModeDialog != null && vipPayModeDialog.isShow()) {
            vipPayModeDialog.dismiss();
        }


        // The reply is handled like the phone-bill order: code "0" starts Alipay or WeChat,
        // "-3000004" opens XieYiActivity, and any other code goes to message 36.
        MyOKHtm.post(parameters, new StringCallback() {
            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                mHandler.sendEmptyMessage(1);
            }

            @Override
            public void onResponse(String response, int id) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String msg = jsonObject.getString("msg");
                    if ("0".equals(code)) {
                        if (isAliPay) {
                            // 支付宝
                            String data = jsonObject.getString("data");
                            // Every double quote is removed before the string is handed to the
                            // Alipay SDK.
                            data = data.replaceAll("\"", "");
                            orderInfo = data;
                            pay();
                        } else {
                            // 微信
                            if (jsonObject.has("data")) {
                                wxOrder = new WXOrder();
                                JSONObject data = jsonObject.getJSONObject("data");
                                if (data.has("appid")) {
                                    String appid = data.getString("appid");
                                    wxOrder.setAppid(appid);
                                }
                                if (data.has("noncestr")) {
                                    String noncestr = data.getString("noncestr");
                                    wxOrder.setNoncestr(noncestr);
                                }
                                if (data.has("partnerid")) {
                                    String partnerid = data.getString("partnerid");
                                    wxOrder.setPartnerid(partnerid);
                                }
                                if (data.has("prepayid")) {
                                    String prepayid = data.getString("prepayid");
                                    wxOrder.setPrepayid(prepayid);
                                }
                                if (data.has("sign")) {
                                    String sign = data.getString("sign");
                                    wxOrder.setSign(sign);
                                }
                                if (data.has("timestamp")) {
                                    String timestamp = data.getString("timestamp");
                                    wxOrder.setTimestamp(timestamp);
                                }

                                if (isWxAppInstalledAndSupported()) {
                                    weiXinPay();
                                } else {
                                    ToastUtil.show("请安装微信", mContext);
                                }

                            }
                        }
                    } else if ("-3000004".equals(code)) {
                        Intent intent = new Intent(mContext, XieYiActivity.class);
                        startActivity(intent);

                    } else {
                        Message message = new Message();
                        message.what = 36;
                        message.obj = msg;
                        mHandler.sendMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, TransDogDefines.Http_Collage, mContext);
    }

    /**
     * Runs the Alipay SDK on a new thread so the main thread is not blocked, then sends the result
     * map back to mHandler as SDK_PAY_FLAG.
     */
    private void pay() {
        Runnable payRunnable = new Runnable() {
            @SuppressLint("LongLogTag")
            @Override
            public void run() {
                // The SDK shows its own screens from this activity; payV2 returns only once the
                // user has finished or left them.
                PayTask alipay = new PayTask(WebBuyVipActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * @Description: 微信支付
     */
    private void weiXinPay() {
        // Copies the prepay fields into a WeChat request; the values are used exactly as the
        // server returned them.
        PayReq req = new PayReq();
        req.appId = wxOrder.getAppid();
        req.partnerId = wxOrder.getPartnerid();
        req.prepayId = wxOrder.getPrepayid();
        req.nonceStr = wxOrder.getNoncestr();
        req.timeStamp = wxOrder.getTimestamp();
        // "Sign=WXPay" is the fixed package value the WeChat SDK expects for app payments.
        req.packageValue = "Sign=WXPay";
        req.sign = wxOrder.getSign();
        // A null prepay id makes this condition true, so only a toast is shown; any non-null id,
        // including an empty one, sends the request.
        if (wxOrder.getPrepayid() == null && !"".equals(wxOrder.getPrepayid())) {
            ToastUtil.show("订单号重复，请联系客服！", mContext);
        } else {
            // Marks this screen as the payment source in a shared field before the request is
            // sent.
            CmnObjectDefines.Congzhi_Source = "webBuyVip";
            msgApi.sendReq(req);
        }

    }

    private boolean isWxAppInstalledAndSupported() {
        // Builds a separate IWXAPI here, which shadows the msgApi field, and counts WeChat as
        // usable only when it is installed and its supported API value is at least the constant
        // below.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(mContext, null);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");

        /* 检测版本是否支持 */
        boolean sIsWXAppInstalledAndSupported = msgApi.isWXAppInstalled() && msgApi.getWXAppSupportAPI() >= 570425345;
        return sIsWXAppInstalledAndSupported;
    }


    /**
     * Decides which links stay inside the WebView and which go to other apps.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // 拨打电话
            if (url.trim().startsWith("tel")) {
                // Any URL starting with "tel" after trimming goes to the system viewer, which
                // opens the dialer.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                return true;
            }
            int lastIndexOf = url.lastIndexOf(":");
            int last = url.lastIndexOf("/");
            // 最后一个“:”之后没有“/”时不取端口
            String str = last > lastIndexOf ? url.substring(lastIndexOf + 1, last) : "";
            if ("808".equals(str)) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                return true;
            }

            try {
                // URLs containing "safe.zj" are consumed and never loaded.
                if (url.contains("safe.zj")) {
                    return true;
                }
                // Ordinary web links go to the default handling so the WebView loads them itself.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return super.shouldOverrideUrlLoading(view, url);
                }
                // Other schemes open in whichever app can handle them; with no such app, only
                // "market:" links go to an app store and the rest are dropped.
                if (!mContext.getPackageManager().queryIntentActivities(
                        new Intent(Intent.ACTION_VIEW, Uri.parse(url)), 0)
                        .isEmpty()) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse(url)));
                } else {
                    if (url.contains("market:")) {
                        AppUtils.goAppShopWithUrl(
                                mContext,
                                url);
                    }

                }
                return true;
            } catch (Exception e) {
                // Any exception returns false, which lets the WebView try to load the URL itself.
                return false;
            }


        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            String cookieStr = cookieManager.getCookie(s);

            super.onPageFinished(webView, s);
        }
    }

    /**
     * Handles returns from login (1), the payment reminder (102), result checking (103) and the
     * special page (16).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 1) {
            // After login, the user and token are read again and the cookies rewritten before
            // reloading, so the page sees the new session.
            mUser = (User) DataStoreOpt.getInstance().getDataStore(CmnObjectDefines.USER_KEY);
            // 更新Cookie
            token = (String) SharedPrefsUtil.getValue(mContext, CmnObjectDefines.QX_TOKEN, "");
            syncCookie();
            x5_webview.loadUrl("javascript:window.location.reload(true)");
        }
        if (requestCode == 102) {
            // 回调 支付弹窗
            if (resultCode == 3) {
                // resultCode 3 from the reminder screen means retry: a VIP package takes priority
                // over a saved phone-bill order, and with neither nothing is sent.
                if (bean != null) {
                    getSignOrder(lastPayModeIsAliPay);
                } else if (lastTelBillBean != null) {
                    getTelBillOrder(lastTelBillBean);
                }
            }
        } else if (requestCode == 103) {
            // 3秒后检测支付结果

            if (detectionresultDialog !=null && !detectionresultDialog.isShowing()){
                detectionresultDialog.show();
            }
            // The dialog is put back into its checking state before the delayed query, since an
            // earlier check may have left it showing "not found".
            resultv.setText("支付结果检测中");
            resultIv.setVisibility(View.VISIBLE);
            resultLl.setVisibility(View.GONE);
            // The status query runs once, 3000 ms later, on the Timer's own thread; its result
            // reaches the dialogs only through mHandler.
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    payOrder();

                }
            };
            Timer timer = new Timer();
            timer.schedule(timerTask, 3000);

        }

        if (requestCode == 16) {

            // A positive result code is passed up to this screen's caller and the screen closes;
            // RESULT_OK (-1) and RESULT_CANCELED (0) instead call the page's refreshPages
            // function.
            if (resultCode > 0) {
                setResult(resultCode);
                finish();
            } else {
                x5_webview.loadUrl("javascript:refreshPages({index:1})");
            }
        }

    }

    /**
     * Runs on the main thread when a PayStatusBean is posted; only a successful payment reloads
     * the page, and the null check skips a WebView already destroyed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payStatus(PayStatusBean payStatusBean) {
        if (payStatusBean != null) {
            if (payStatusBean.isPaySuccess()) {
                if (x5_webview !=null){
                    x5_webview.loadUrl("javascript:window.location.reload(true)");

                }
            }
        }
    }

    //查询订单支付状态
    private class payOrderCallback extends StringCallback {
        /**
         * A failed status query shows only the network toast and leaves the checking dialog as it
         * is.
         */
        @Override
        public void onError(okhttp3.Call call, Exception e, int id) {
            mHandler.sendEmptyMessage(1);
        }

        @Override
        public void onResponse(String response, int id) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(response);
                String code = jsonObject.getString("code");
                String msg = jsonObject.getString("msg");
                if ("0".equals(code)) {
                    // payStatus is written before message 34 is sent, so the handler reads this
                    // reply's value; a missing data object or payStatus field throws, is only
                    // printed, and no dialog changes.
                    JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                    payStatus = jsonObject1.getString("payStatus");
                    mHandler.sendEmptyMessage(34);


                } else {
                    Message message = new Message();
                    message.what = 36;
                    message.obj = msg;
                    mHandler.sendMessage(message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Posts the stored trade number to the status endpoint; payOrderCallback turns the answer into
     * message 34 or 36.
     */
    private void payOrder() {

        HashMap parameters = new HashMap();
        parameters.put("outTradeNo", outTradeNo);
        MyOKHtm.post(parameters, new payOrderCallback(), TransDogDefines.Http_payOrder, mContext);
    }

}
