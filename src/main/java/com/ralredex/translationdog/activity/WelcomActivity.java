/*
 * Runs the splash screen. It first checks the app signature digest. Without stored consent it
 * walks the user through the protocol dialogs; once consent is stored it starts the third-party
 * SDKs, requests the server clock offset and the opening advertisement, then routes to the home
 * screen. Navigation is driven by integer messages on mHandler: 0 goes home, 1 ends the guide
 * pages, 2 shows a loaded ad, 3 opens the ad's target, 10 ticks the skip countdown and
 * MSG_SET_ALIAS sets the push alias. The network callbacks and the delayed runnable in goNextPage
 * share the ad fields, so which screen appears depends on whether the ad reply arrives first.
 */
package com.ralredex.translationdog.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.mob.MobSDK;
import com.ralredex.translationdog.App;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.base.BaseActivity;
import com.ralredex.translationdog.dialog.WelcomeProtocolDialog;
import com.ralredex.translationdog.dialog.WelcomeProtocolLastRetainDialog;
import com.ralredex.translationdog.dialog.WelcomeProtocolRetainDialog;
import com.ralredex.translationdog.http.CmnObjectDefines;
import com.ralredex.translationdog.http.MyOKHtm;
import com.ralredex.translationdog.http.TransDogDefines;
import com.ralredex.translationdog.interfaces.DialogListener;
import com.ralredex.translationdog.interfaces.ProtocolDialogListener;
import com.ralredex.translationdog.simple.SimpleHomeActivity;
import com.ralredex.translationdog.util.AppSigning;
import com.ralredex.translationdog.util.LoginUtils;
import com.ralredex.translationdog.util.SharedPrefsUtil;
import com.ralredex.translationdog.util.StringUtil;
import com.ralredex.translationdog.util.Utils;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class WelcomActivity extends BaseActivity {
    /**
     * Guide-page flag read from preferences with a default of true, so a fresh install counts as a
     * first launch; message 1 and goNextPage set it to false.
     */
    private boolean bFirst;
    private boolean hasAdvertisement;
    private ViewPager mViewPager;
    private LinearLayout ll_point;
    private ImageView mIv_ad;
    private String adUrl;
    private String title = "";
    private String mId;
    /**
     * Countdown length in seconds for the ad skip button; it starts at 3 and is replaced by the
     * ad's "time" value when the reply has one.
     */
    private int mTime = 3;
    private String jumpUrl;
    private String jumpStatus;
    private boolean agreeContact;
    private String TAG = "JPush.setAlias()";
    /**
     * Message code for setting the push alias, kept apart from the navigation codes 0 to 3 and 10
     * that the same handler processes.
     */
    private static final int MSG_SET_ALIAS = 1001;
    /**
     * 跳过按钮
     */
    private Button btn_jump, btn_jump_ad;
    /**
     * Set when either skip button is pressed, so a pending countdown message stops instead of
     * later sending a second navigation message.
     */
    private boolean timeBreak;
    private ConstraintLayout mCl_wel;
    /**
     * Page indicator dots, recoloured by WelcomActivityClosure9 when the guide page changes.
     */
    View yuan1;
    View yuan2;
    View yuan3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcom);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .init();
        // Digests the signing signature and compares it with a fixed hash; on a mismatch the
        // process is killed before any view or SDK is set up.
        String md5 = AppSigning.md5(AppSigning.getSignature(getApplicationContext()) + "");
        if ("31e0b4ee6a52ad431ceb2156f13ebd0f".equals(md5)) {
            initView();
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }

    /**
     * Built with the no-argument constructor while the activity is constructed, so it handles
     * messages on the main looper; every navigation path and the countdown pass through here.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Log.i("devtrace","000000000000");
                    // Umeng statistics start only when the configured address equals the work
                    // address; policy consent is reported to MobSDK before leaving for
                    // HomeActivity.
                    if (TransDogDefines.NowAddress.equals(TransDogDefines.Work_Address)) {
                        UMConfigure.init(mContext, UMConfigure.DEVICE_TYPE_PHONE, null);
                        //友盟数据统计初始化
                    }
                    MobSDK.submitPolicyGrantResult(true);
                    startActivity(new Intent(mContext, HomeActivity.class));
                    finish();
                    break;
                case 1:
                    Log.i("devtrace", "11111111111111111");
                    // Persisting false here means later launches skip the guide pages.
                    bFirst = false;
                    SharedPrefsUtil.putValue(WelcomActivity.this, "SharedPreferences_App_First", bFirst);
                    mViewPager.setVisibility(View.GONE);
                    ll_point.setVisibility(View.GONE);
                    // This task runs 500 ms later on the Timer's own background thread, not on the
                    // handler.
                    TimerTask task = new TimerTask() {
                        public void run() {
                            if (TransDogDefines.NowAddress.equals(TransDogDefines.Work_Address)) {
                                UMConfigure.init(mContext, UMConfigure.DEVICE_TYPE_PHONE, null);
                                //友盟数据统计初始化
                            }
                            MobSDK.submitPolicyGrantResult(true);
                            Intent intent = new Intent(WelcomActivity.this, HomeActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    };
                    Timer timer = new Timer();
                    timer.schedule(task, 500);
                    break;
                case 2:
                    Log.i("devtrace","2222222222222222");
                    // This flag is what makes the delayed runnable in goNextPage show the ad; if
                    // the ad arrives after that runnable has run, the welcome-layout path has
                    // already been taken.
                    hasAdvertisement = true;
                    try {
                        // Glide.with on an activity needs the main thread, hence the check.
                        if (Util.isOnMainThread()) {
                            Glide.with(WelcomActivity.this).load(adUrl).into(mIv_ad);
                        }
                        // jumpStatus "0" hides the ad button and "1" or "2" show it; any other
                        // value leaves jumpIndex at -1 and the button unchanged.
                        int jumpIndex = -1;
                        switch (jumpStatus) {
                            case "0":
                                jumpIndex = 0;
                                break;
                            case "1":
                                jumpIndex = 1;
                                break;
                            case "2":
                                jumpIndex = 2;
                                break;
                        }
                        switch (jumpIndex) {
                            case 0:
                                btn_jump_ad.setVisibility(View.GONE);
                                break;
                            case 1:
                            case 2:
                                btn_jump_ad.setVisibility(View.VISIBLE);
                                break;
                        }
                    } catch (Exception e) {
                    }
                    break;
                case 3:
                    if (TransDogDefines.NowAddress.equals(TransDogDefines.Work_Address)) {
                        UMConfigure.init(mContext, UMConfigure.DEVICE_TYPE_PHONE, null);
                    }
                    MobSDK.submitPolicyGrantResult(true);
                    // Sets app-wide static state from the ad id, then forwards the ad's jump
                    // status, url and title to HomeActivity.
                    App.fiveYearFlag = true;
                    App.fiveYearStr = "dds" + mId;
                    Intent adIntent = new Intent(WelcomActivity.this, HomeActivity.class);
                    adIntent.putExtra("jumpStatus", jumpStatus);
                    adIntent.putExtra("url", jumpUrl);
                    adIntent.putExtra("title", title);
                    startActivity(adIntent);
                    finish();
                    break;
                case 10:
                    // Worked example with mTime 3: ticks display 3, 2, 1 and 0 one second apart;
                    // after the 0 tick mTime becomes -1 and message 0 goes home.
                    if (timeBreak) {
                        return;
                    }
                    if (btn_jump != null) {
                        btn_jump.setText(mTime + " | 跳过");
                    }
                    mTime--;
                    if (mHandler == null) {
                        return;
                    }
                    if (mTime < 0) {
                        mHandler.sendEmptyMessage(0);
                    } else {
                        mHandler.sendEmptyMessageDelayed(10, 1000);
                    }
                    break;
                case MSG_SET_ALIAS:
                    // 调用 JPush 接口来设置别名。
                    Log.i("devtrace","333333333333333333");
                    Log.d(TAG, "Set alias in handler.");
                    // The alias comes from msg.obj. The result arrives in mAliasCallback, which
                    // may queue this same message again.
                    JPushInterface.setAliasAndTags(getApplicationContext(),
                            (String) msg.obj,
                            null,
                            mAliasCallback);
                    break;
                default:
                    Log.i(TAG, "Unhandled msg - " + msg.what);
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Handles the push alias result. Code 0 records "setAlias" in preferences. Code 6002, a
     * timeout, queues MSG_SET_ALIAS again with the same alias after 60 000 ms, so timeouts retry
     * without a limit. Any other code is only logged.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    Log.i(TAG, "Set tag and alias success");
                    SharedPrefsUtil.putValue(mContext, "setAlias", true);
                    break;
                case 6002:
                    Log.i(TAG, "Failed to set alias and tags due to timeout. Try again after 60s.");
                    // 延迟 60 秒来调用 Handler 设置别名
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;
                default:
                    String logs = "Failed with errorCode = " + code;
                    Log.e(TAG, logs);
            }
        }
    };

    /**
     * Starts alias registration with a fixed alias through the handler.
     */
    private void setAlias() {
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, "hzqx"));
    }

    private void initView() {
        // Reads the first-launch and consent flags; without stored consent the protocol dialogs
        // run first, and nothing else starts until the user agrees.
        bFirst = (boolean) SharedPrefsUtil.getValue(this, "SharedPreferences_App_First", true);
        agreeContact = SharedPrefsUtil.getValue(this, "SharedPreferences_Agree_Contact", false);
        yuan1 = findViewById(R.id.v1);
        yuan2 = findViewById(R.id.v2);
        yuan3 = findViewById(R.id.v3);
        btn_jump = findViewById(R.id.btn_jump);
        btn_jump_ad = findViewById(R.id.btn_jump_ad);
        // Both skip buttons set timeBreak before sending their message, so the countdown cannot
        // also fire a second navigation.
        btn_jump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeBreak = true;
                mHandler.sendEmptyMessage(0);
            }
        });
        ll_point = findViewById(R.id.ll_poi);
        mIv_ad = findViewById(R.id.iv_ad);
        btn_jump_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeBreak = true;
                mHandler.sendEmptyMessage(3);
            }
        });
        mCl_wel = findViewById(R.id.cl_wel);
        if (!agreeContact) {
            showWelcomeProtocolDialog();
        } else {
            nextStep();
        }
    }

    /**
     * Runs only after consent. The QX_Clear marker makes the login-data wipe happen once: any
     * stored value other than "clear9745", including the default, triggers the clear and then
     * stores the marker.
     */
    private void allSdkInt() {
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        String Value = (String) SharedPrefsUtil.getValue(mContext, CmnObjectDefines.QX_Clear, "noclear9736");
        if (!"clear9745".equals(Value)) {
            SharedPrefsUtil.putValue(mContext, CmnObjectDefines.QX_Clear, "clear9745");
            LoginUtils.cleardata(mContext);
        }
        Intent intent = getIntent();
        String action = intent.getAction();
        Log.i("wendangbug", "111111111111111");
        // When the app is launched to view a document, the resolved path of its uri is saved under
        // "SharedPreferences_FileName" for later screens.
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = intent.getData();
            Log.i("wendangbug", "uri============" + uri);
            if (uri != null) {
                String FILENAME = StringUtil.getPath2uri((Activity) mContext, uri);
                SharedPrefsUtil.putValue(mContext, "SharedPreferences_FileName", FILENAME);
                Log.i("wendangbug", "FILENAME============" + FILENAME);
            }
        }
        // Both requests are asynchronous; their callbacks update the clock offset and the ad
        // fields while the rest of this method continues.
        getServiceTime();
        getAdContent();

        //设置开启日志,发布时请关闭日志
        JPushInterface.setDebugMode(true);
        JCollectionAuth.setAuth(this, true);
        //极光推送配置完毕。
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            // x5内核初始化完成后的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
            @Override
            public void onViewInitFinished(boolean arg0) {
                Log.e("appxxxx", " onViewInitFinished is " + arg0);
            }

            // x5内核初始化完成的回调，同时预初始化结束
            @Override
            public void onCoreInitFinished() {
            }
        };
        QbSdk.initX5Environment(getApplicationContext(), cb);

        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    /**
     * Server time request; ServiceTimeCallback turns the reply into a stored offset.
     */
    private void getServiceTime() {
        OkHttpUtils.get().url(TransDogDefines.Http_GetServiceTime).build().execute(new ServiceTimeCallback());
    }

    /**
     * Requests the opening ad with type "4" and scale factor "3"; MyAdCallback parses the reply.
     */
    private void getAdContent() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "4");
        params.put("scaleFactor", "3");
        MyOKHtm.post(params, new MyAdCallback(), TransDogDefines.Http_getAdverOpen, this);
    }

    //欢迎页协议弹窗
    private void showWelcomeProtocolDialog() {
        // Back presses and outside taps are disabled, so the user must answer with a button.
        // Confirming stores consent and proceeds; cancelling opens the first retention dialog.
        new XPopup.Builder(this).dismissOnBackPressed(false).dismissOnTouchOutside(false).asCustom(new WelcomeProtocolDialog(this, new DialogListener() {
            @Override
            public void onCancel() {
                showWelcomeProtocolRetainDialog();
            }

            @Override
            public void onConfirm() {
                SharedPrefsUtil.putValue(WelcomActivity.this, "SharedPreferences_Agree_Contact", true);
                nextStep();
            }
        })).show();

    }

    //欢迎页协议第一步挽留弹窗
    private void showWelcomeProtocolRetainDialog() {
        // Cancel escalates to the last retention dialog, confirm returns to the protocol dialog,
        // and onSimple opens SimpleHomeActivity instead of the full app.
        new XPopup.Builder(this).dismissOnBackPressed(false).dismissOnTouchOutside(false).asCustom(new WelcomeProtocolRetainDialog(this, new ProtocolDialogListener() {
            @Override
            public void onCancel() {
                showWelcomeProtocolLastRetainDialog();
            }

            @Override
            public void onConfirm() {
                showWelcomeProtocolDialog();
            }

            @Override
            public void onSimple() {
                Intent intent = new Intent(WelcomActivity.this, SimpleHomeActivity.class);
                startActivity(intent);
                finish();
            }
        })).show();

    }

    //欢迎页协议第二步挽留弹窗
    private void showWelcomeProtocolLastRetainDialog() {
        // Final retention step: cancel closes the activity without consent, and confirm shows the
        // protocol dialog again.
        new XPopup.Builder(this).dismissOnBackPressed(false).dismissOnTouchOutside(false).asCustom(new WelcomeProtocolLastRetainDialog(this, new DialogListener() {
            @Override
            public void onCancel() {
                finish();
            }

            @Override
            public void onConfirm() {
                showWelcomeProtocolDialog();
            }
        })).show();

    }

    /**
     * Waits one second, then either shows the ad with its countdown, if the ad reply has arrived
     * by then, or shows the welcome layout and goes home after a further 1.5 seconds.
     */
    private void goNextPage() {
        bFirst = false;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (hasAdvertisement) {
                    mCl_wel.setVisibility(View.GONE);
                    mIv_ad.setVisibility(View.VISIBLE);
                    btn_jump.setVisibility(View.VISIBLE);
                    btn_jump.setText(mTime + " | 跳过");
                    // A zero delay starts the countdown at once with its first tick.
                    mHandler.sendEmptyMessageDelayed(10, 0);
                } else {
                    mCl_wel.setVisibility(View.VISIBLE);
                    mIv_ad.setVisibility(View.GONE);
                    mHandler.sendEmptyMessageDelayed(0, 1500);
                }
            }
        }, 1000);
    }

    /**
     * Parses the ad reply. Fields are set only when "code" is "0" and "data" exists; otherwise the
     * welcome layout stays as the goNextPage fallback.
     */
    private class MyAdCallback extends StringCallback {

        @Override
        public void onError(Call call, Exception e, int id) {
            // On a network error the welcome layout is shown directly.
            hasAdvertisement = false;
            mCl_wel.setVisibility(View.VISIBLE);
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject obj = new JSONObject(response);
                if (obj.has("code")) {
                    if ("0".equals(obj.getString("code"))) {
                        if (obj.has("data")) {
                            JSONObject data = obj.getJSONObject("data");
                            if (data.has("image")) {
                                adUrl = data.getString("image");
                            }
                            if (data.has("name")) {
                                title = data.getString("name");
                            }
                            if (data.has("time")) {
                                mTime = data.getInt("time");
                            }
                            if (data.has("jumpStatus")) {
                                jumpStatus = data.getString("jumpStatus");
                            }
                            if (data.has("id")) {
                                mId = data.getString("id");
                            }
                            // When the reply has no "url", the welcome layout is made visible as
                            // well.
                            if (data.has("url")) {
                                jumpUrl = data.getString("url");
                            } else {
                                mCl_wel.setVisibility(View.VISIBLE);
                            }
                            // Message 2 marks the ad as present and loads its image. The ad id is
                            // then reported through Utils.chickAdvert, which receives null if "id"
                            // was absent.
                            mHandler.sendEmptyMessage(2);
                            Utils.chickAdvert(mContext, mId);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stored in milliseconds as local time minus server time.
     */
    private void setServiceTime(long timeDiff) {
        SharedPrefsUtil.putValue(mContext, CmnObjectDefines.Diff_ServiceTime, timeDiff);
    }

    private class ServiceTimeCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            setServiceTime(0);
        }

        @Override
        public void onResponse(String response, int id) {
            // The offset stays 0 when "data" is missing or parsing fails. Example: local time 10
            // 500 ms against server time 10 000 ms stores 500.
            long iret = 0;
            try {
                JSONObject obj = new JSONObject(response);
                if (obj.has("data")) {
                    long iOsvrTime = obj.getLong("data");
                    long timeNowMs = System.currentTimeMillis();
                    iret = timeNowMs - iOsvrTime;
                }
            } catch (Exception e) {
            }
            setServiceTime(iret);
        }
    }

    /**
     * Shared entry point for consented users. The OAID is stored under "oaid" when its
     * asynchronous callback fires, then the SDKs start and the splash timing begins.
     */
    private void nextStep() {
        UMConfigure.getOaid(mContext, s -> SharedPrefsUtil.putValue(mContext, "oaid", s));
        allSdkInt();
        goNextPage();
    }

    /**
     * Pager adapter over a fixed view list. Each page view is added to the container on
     * instantiate and removed on destroy, and isViewFromObject relies on instantiateItem returning
     * that same view.
     */
    private class MyPagerAdapter extends PagerAdapter {
        private List<View> viewList;

        public MyPagerAdapter(List<View> list) {
            viewList = list;
        }

        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(viewList.get(position));
            return viewList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(viewList.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

    }

}
