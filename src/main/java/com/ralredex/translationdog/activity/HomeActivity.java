/*
 * Runs the app's main four-tab screen: a ViewPager of home, function, top-up and profile fragments
 * kept in step with a CommonTabLayout, plus floating promotion views laid over it. On each resume
 * it reads a file path that another part of the app stored in SharedPreferences and offers
 * translate or convert actions for it; otherwise it requests the launch ad once. For a logged-in
 * user it fetches several promotion endpoints, whose remaining times feed one shared one-second
 * RxJava countdown that drives the coupon, gift and new-user views. EventBus events from fragments
 * and dialogs switch tabs, replay banner jumps, start the new-user flow and open the document
 * dialog. Static flags keep the user's dismissals for the life of the process.
 */
package com.ralredex.translationdog.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.jpush.android.api.JPushInterface;

import com.azhon.appupdate.manager.DownloadManager;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.mob.MobSDK;
import com.ralredex.translationdog.App;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.activity.trans.FileTransNewActivity;
import com.ralredex.translationdog.adapter.string_trans_adapter.ViewPagerAdapter;
import com.ralredex.translationdog.animation.QuestCenterAnimation;
import com.ralredex.translationdog.base.BaseActivity;
import com.ralredex.translationdog.bean.ActivityNewUserBean;
import com.ralredex.translationdog.bean.BaseBean;
import com.ralredex.translationdog.bean.GiveActivityTopUpBean;
import com.ralredex.translationdog.bean.HomeBannerClickMethodBean;
import com.ralredex.translationdog.bean.HomeFunctionBean;
import com.ralredex.translationdog.bean.HomeTabBean;
import com.ralredex.translationdog.bean.IndexInfoBean;
import com.ralredex.translationdog.bean.NewUserBenefitsBean;
import com.ralredex.translationdog.bean.NewUserDialogBean;
import com.ralredex.translationdog.bean.TabEntity;
import com.ralredex.translationdog.bean.TopUpDataBean;
import com.ralredex.translationdog.bean.TranslateDocumentsDialogBean;
import com.ralredex.translationdog.bean.User;
import com.ralredex.translationdog.dialog.ActivityDialog;
import com.ralredex.translationdog.dialog.CombinationCouponActivityDialog;
import com.ralredex.translationdog.dialog.FileOperationDialog;
import com.ralredex.translationdog.dialog.GuideDialog;
import com.ralredex.translationdog.dialog.NewUserBenefitsDialog;
import com.ralredex.translationdog.dialog.NewUserCouponActivity1Dialog;
import com.ralredex.translationdog.dialog.NewUserCouponActivity2Dialog;
import com.ralredex.translationdog.dialog.NewUserCouponActivity3Dialog;
import com.ralredex.translationdog.dialog.NewUserCouponDialog;
import com.ralredex.translationdog.dialog.TranslateDocumentsNewDialog;
import com.ralredex.translationdog.enums.TopUpTabEnum;
import com.ralredex.translationdog.fragment.FunctionFragment;
import com.ralredex.translationdog.fragment.HomeFragment;
import com.ralredex.translationdog.fragment.MyFragment;
import com.ralredex.translationdog.fragment.TopUpFragment;
import com.ralredex.translationdog.http.CmnObjectDefines;
import com.ralredex.translationdog.http.MyOKHtm;
import com.ralredex.translationdog.http.TransDogDefines;
import com.ralredex.translationdog.interfaces.DialogListener;
import com.ralredex.translationdog.interfaces.FileOperationDialogListener;
import com.ralredex.translationdog.permission.PermissionInterceptor;
import com.ralredex.translationdog.util.AppUtils;
import com.ralredex.translationdog.util.BurialPointRecordUtils;
import com.ralredex.translationdog.util.ClickUtils;
import com.ralredex.translationdog.util.DataStoreOpt;
import com.ralredex.translationdog.util.HzUtils;
import com.ralredex.translationdog.util.SharedPrefsUtil;
import com.ralredex.translationdog.util.ToastUtil;
import com.ralredex.translationdog.util.Utils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends BaseActivity {

    /**
     * Request-type codes for the home and function screens. Their values 0 to 4 match the case
     * labels that setPermission switches on.
     */
    public static final int HOME_FRAGMENT_TRANSLATION_CODE = 0x00;//首页界面翻译

    public static final int TRANSLATION_CODE = 0x01;//文档翻译

    public static final int FORMAT_CONVERSION_CODE = 0x02;//文档格式转换

    public static final int FUNCTION_FRAGMENT_PICTURE_TRANSLATION_CODE = 0x03;//图片翻译

    public static final int FUNCTION_FRAGMENT_FORMAT_CONVERSION_CODE = 0x04;//格式转换

    /**
     * The activity itself, used as the Context for HTTP calls, toasts, preferences and intents
     * throughout.
     */
    private Context mContext = HomeActivity.this;
    /**
     * Passed unchanged into TranslateDocumentsNewDialog when the document dialog is built. No line
     * in this class assigns it, so it holds its default unless code holding the activity sets it.
     */
    public boolean isTranslateModelDeepl; //是否是机翻模块

    /**
     * Kept after initView so that the EventBus handler and the document-dialog dismiss callback
     * can call into this fragment directly.
     */
    private HomeFragment homeFragment;
    /**
     * Kept so that setHomeTab can pick an inner top-up tab after switching the pager to page 2.
     */
    private TopUpFragment topUpFragment;

    private CommonTabLayout mTabLayout;

    /**
     * Page order is fixed by initView. Several click handlers hard-code page 2 as the top-up page.
     */
    private ViewPager mViewPager;
    /**
     * Time in milliseconds of the last back press that showed the exit toast. onKeyDown compares
     * against it for the two-second double-press window.
     */
    private long mExitTime;

    /**
     * Index order matters: 0 home, 1 function, 2 top-up, 3 profile. onPageSelected, setHomeTab and
     * the deep-link code all rely on these positions.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Parallel to both icon arrays. initView reads all three with the same index, so all three
     * must keep the same length and order.
     */
    private final String[] mTitles = {
            "首页", "其他功能", "充值", "我的"
    };

    /**
     * Unselected tab icons, in the same order as mTitles.
     */
    private static final int[] ICON_UNSELECT_IDS = {
            R.mipmap.tab_home_unselected, R.mipmap.tab_function_unselected,
            R.mipmap.tab_top_up_unselected, R.mipmap.tab_mine_unselected};


    /**
     * Selected tab icons, in the same order as mTitles.
     */
    private static final int[] ICON_SELECT_IDS = {
            R.mipmap.tab_home_selected, R.mipmap.tab_function_selected,
            R.mipmap.tab_top_up_selected, R.mipmap.tab_mine_selected};


    /**
     * Filled once in initView from the title and icon arrays, then handed to the tab layout in
     * setTabLayout.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    /**
     * Path of a file handed to the app, read and cleared in onResume. showFileOperationDialog and
     * case 2 of setPermission use it. An empty value means there is no pending file.
     */
    private String fileName; //Android系统分享


    /**
     * Reloaded from DataStoreOpt on each resume, and in onCreate when a url extra is present. Null
     * means logged out, and that gates promotion requests and login-only jumps.
     */
    private User mUser;

    /**
     * 新人领取 Dialog 是否已经请求接口
     */
    public static boolean isRequestNewUserDialog = false;

    /**
     * 优惠券活动样式是否关闭
     */
    public static boolean isActivityCouponStyle = false;

    /**
     * 领取活动样式是否关闭
     */
    public static boolean isActivityGiftStyle = false;

    /**
     * 新人福利接口是否请求完成
     */
    public static boolean IS_POST_NEW_USER = true;

    /**
     * 新人福利样式是否关闭
     */
    public static boolean isActivityNewUserStyle = false;

    /**
     * Carries the chosen file's name, type and path from the trans() callback until storage
     * permission is granted. setPermission consumes it and then clears it.
     */
    private TranslateDocumentsDialogBean translateDocumentsDialogBean;

    /**
     * The ad popup currently on screen. It is dismissed before a newer ad is shown and again after
     * its click is handled.
     */
    private BasePopupView mScreenDialog;
    //只是在程序打开一次的时候请求广告弹窗接口
    private boolean isJustOpened;


    //优惠券
    private ConstraintLayout clActivityCouponInfoStyle;
    /**
     * Swinging image in the collapsed coupon view. It is animated when that view appears and has
     * its animation cleared when the coupon expires.
     */
    private ImageView ivActivityCouponInStyle;
    /**
     * Confirm image in the collapsed coupon view. It gets the scale animation alongside the
     * swinging image.
     */
    private ImageView ivActivityCouponInStyleConfirm;
    /**
     * Expanded coupon card. It is visible only while the coupon is active and the user has not
     * collapsed it.
     */
    private ConstraintLayout clActivityCouponInfo;
    /**
     * Receives the discount with a yuan sign prefix.
     */
    private TextView tvActivityCouponInfoPrice;
    /**
     * Shows the no-threshold label for coupon type "0", and the plain coupon label otherwise.
     */
    private TextView tvActivityCouponInfoType;
    /**
     * Countdown text in hh:mm:ss, refreshed by setDate while the card is expanded.
     */
    private TextView tvActivityCouponInfoTime;

    //领取
    private ConstraintLayout clActivityGiftInfoStyle;
    /**
     * Gift counterpart of the coupon swing image. It is animated and cleared under the same rules.
     */
    private ImageView ivActivityGiftInStyle;
    private ImageView ivActivityGiftInStyleConfirm;
    /**
     * Expanded gift card, shown under the same visibility rules as the coupon card.
     */
    private ConstraintLayout clActivityGiftInfo;
    /**
     * Filled from topUpDataBean's title.
     */
    private TextView tvActivityGiftInfoTitle;
    /**
     * Gift countdown text, written by setDateView when its isCoupon argument is false.
     */
    private TextView tvActivityGiftInfoTime;

    //新人福利
    private ConstraintLayout clActivityNewUserStyle;
    /**
     * The four new-user countdown fields are filled together by setNewUserDateView, and only when
     * all four exist.
     */
    private TextView tvActivityNewUserDay;
    private TextView tvActivityNewUserHours;
    private TextView tvActivityNewUserMinutes;
    private TextView tvActivityNewUserSeconds;

    //领取活动数据
    private TopUpDataBean topUpDataBean;

    //优惠券活动剩余时间
    private long activityCouponTime;

    //领取活动剩余时间
    private long activityGiftTime;

    //新人福利活动剩余时间
    private long activityNewUserTime;

    /**
     * Subscription of the shared one-second countdown. Null means no countdown is running, which
     * setDate checks before starting a new one.
     */
    private Disposable disposable;

    /**
     * The file-operation popup. It is dismissed when a new one opens and after a permission
     * request is granted.
     */
    private BasePopupView fileOperationDialog;

    /**
     * The open document-translation dialog, or null. The popup's onDismiss callback resets it.
     */
    private TranslateDocumentsNewDialog translateDocumentsNewDialog;
    /**
     * Sets up the screen, analytics and listeners, then starts the one-time requests. initView
     * runs before the url-extra jump because bannerClickMethod can post a HomeTabBean. With MAIN
     * thread mode that event is delivered straight into setHomeTab, which needs mViewPager already
     * in place.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Registration is undone in onDestroy. All subscribers below run on the main thread.
        EventBus.getDefault().register(this);
        ImmersionBar.with(this).statusBarDarkFont(true).navigationBarColor(R.color.color_ffffff).init();
        MobSDK.init(mContext, "YOUR_MOB_APP_KEY", "YOUR_MOB_APP_SECRET");
        //埋点
        BurialPointRecordUtils.generalRecord(mContext, "v0001");
        // Records an analytics event together with the value that HzUtils.getAppMetaData reads
        // from the app's metadata.
        BurialPointRecordUtils.generalRecord(mContext, "v0107", HzUtils.getAppMetaData(mContext));
        // Any exception thrown while clearing the push badge is swallowed, so startup continues.
        try {
            JPushInterface.setBadgeNumber(this, 0);
        } catch (Exception e) {
        }

        initView();
        Intent intent = getIntent();
        // A launch intent carrying a url extra is treated like a banner tap. mUser is loaded first
        // because bannerClickMethod checks it before opening login-only targets.
        if (intent.hasExtra("url")) {
            String jumpStatus = intent.getStringExtra("jumpStatus");
            String url = intent.getStringExtra("url");
            String title = intent.getStringExtra("title");
            mUser = (User) DataStoreOpt.getInstance().getDataStore(CmnObjectDefines.USER_KEY);
            bannerClickMethod(jumpStatus, url, title);
        }
        // These two requests run once per activity creation, not on every resume.
        getVipMoney();
        checkVersion();

        // The overlay views are looked up here, after initView. The view-update methods still
        // null-check them.
        clActivityCouponInfoStyle = findViewById(R.id.cl_activity_coupon_info_style);
        ivActivityCouponInStyle = findViewById(R.id.iv_activity_coupon_info);
        ivActivityCouponInStyleConfirm = findViewById(R.id.iv_activity_coupon_info_confirm);
        clActivityCouponInfo = findViewById(R.id.cl_activity_coupon_info);

        tvActivityCouponInfoPrice = findViewById(R.id.tv_activity_coupon_info_price);
        tvActivityCouponInfoType = findViewById(R.id.tv_activity_coupon_info_type);
        tvActivityCouponInfoTime = findViewById(R.id.tv_activity_coupon_info_time);

        clActivityGiftInfoStyle = findViewById(R.id.cl_activity_gift_info_style);
        ivActivityGiftInStyle = findViewById(R.id.iv_activity_gift_info);
        ivActivityGiftInStyleConfirm = findViewById(R.id.iv_activity_gift_info_confirm);
        clActivityGiftInfo = findViewById(R.id.cl_activity_gift_info);

        tvActivityGiftInfoTitle = findViewById(R.id.tv_activity_gift_info_title);
        tvActivityGiftInfoTime = findViewById(R.id.tv_activity_gift_info_time);

        clActivityNewUserStyle = findViewById(R.id.cl_activity_new_user_info_style);
        tvActivityNewUserDay = findViewById(R.id.tv_activity_new_user_info_day);
        tvActivityNewUserHours = findViewById(R.id.tv_activity_new_user_info_hours);
        tvActivityNewUserMinutes = findViewById(R.id.tv_activity_new_user_info_minutes);
        tvActivityNewUserSeconds = findViewById(R.id.tv_activity_new_user_info_seconds);

        // The empty listeners consume taps on the expanded cards so the taps do not reach the
        // views underneath.
        clActivityCouponInfo.setOnClickListener(v -> {
            //尝试消耗事件
        });

        clActivityGiftInfo.setOnClickListener(v -> {
            //尝试消耗事件
        });

        // Tapping the new-user banner opens the benefits screen. ClickUtils.isFastClick drops
        // rapid repeat taps here and in the other handlers.
        clActivityNewUserStyle.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            Intent intent1 = new Intent(HomeActivity.this, NewUserBenefitsActivity.class);
            startActivity(intent1);
        });

        // The cancel button collapses the coupon card into the small view instead of removing it.
        // The flag is static, so the collapsed state outlives this activity instance.
        findViewById(R.id.bt_activity_coupon_cancel).setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            isActivityCouponStyle = true;
            setActivityCouponView();
        });

        // Collapses the gift card in the same way. setActivityGiftView then swaps which of the two
        // views is visible.
        findViewById(R.id.bt_activity_gift_cancel).setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            isActivityGiftStyle = true;
            setActivityGiftView();
        });

        // Both the collapsed coupon view and the coupon button switch the pager to page 2, the
        // top-up page. onPageSelected then syncs the tab bar.
        clActivityCouponInfoStyle.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            if (mViewPager != null) {
                mViewPager.setCurrentItem(2);
            }
        });

        findViewById(R.id.bt_activity_coupon).setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            if (mViewPager != null) {
                mViewPager.setCurrentItem(2);
            }
        });

        // Tapping the collapsed gift opens order confirmation with the cached gift goods. It does
        // nothing once setActivityGiftView has cleared topUpDataBean on expiry.
        clActivityGiftInfoStyle.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            if (topUpDataBean != null) {
                Intent intent1 = new Intent(mContext, ConfirmOrderActivity.class);
                intent1.putExtra("goodsBean", topUpDataBean);
                startActivity(intent1);
            }
        });

        // The gift button takes the same path as the collapsed gift view, and is equally a no-op
        // without an active gift.
        findViewById(R.id.bt_activity_gift).setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            if (topUpDataBean != null) {
                Intent intent1 = new Intent(mContext, ConfirmOrderActivity.class);
                intent1.putExtra("goodsBean", topUpDataBean);
                startActivity(intent1);
            }
        });

        // Closing the new-user banner hides it at once by setting the time to -1. The static flag
        // also makes every later getNewUserTime call return early.
        findViewById(R.id.bt_activity_new_user_info_style).setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            isActivityNewUserStyle = true;
            activityNewUserTime = -1;
            setActivityNewUserView();
        });

        //发起曝光请求（首页）
        String deviceId = AppUtils.getDeviceId(HomeActivity.this);
        // The exposure request goes out when nothing is stored yet, or when the non-null current
        // device id differs from the stored one. The id is stored only on success, so a failed
        // request is retried at the next creation. For example, stored "" sends the request;
        // stored "abc" with current "abc" sends nothing.
        String preferencesDeviceId = SharedPrefsUtil.getValue(HomeActivity.this, "SharedPreferences_exposure", "");
        if (TextUtils.isEmpty(preferencesDeviceId) || (deviceId != null && !deviceId.equals(preferencesDeviceId))) {
            exposure(deviceId);
        }
    }


    /**
     * 曝光请求（首页）
     *
     * @param deviceId deviceId
     */
    private void exposure(String deviceId) {
        // Posts an empty parameter map. Only a response whose BaseBean reports success records the
        // device id; errors and empty responses leave the preference as it was.
        MyOKHtm.post(new HashMap<>(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                if (!TextUtils.isEmpty(response)) {
                    BaseBean baseBean = GsonFactory.getSingletonGson().fromJson(response, BaseBean.class);
                    if (baseBean != null && baseBean.isHttpRequestSuccessful()) {
                        SharedPrefsUtil.putValue(HomeActivity.this, "SharedPreferences_exposure", deviceId);
                    }
                }
            }
        }, TransDogDefines.Http_exposure, mContext);
    }

    /**
     * 检测apk版本
     */
    private void checkVersion() {
        // Asks the server about the current build with mobiletype "0". The reply status decides
        // whether the update downloader is started.
        HashMap<String, String> map = new HashMap<>();
        map.put("tokenVersion", TransDogDefines.UpDataVersion);
        map.put("mobiletype", "0");
        MyOKHtm.post(map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject obj = new JSONObject(response);
                    String code = obj.getString("code");
                    // Code "0" means success. Any missing field in data throws JSONException,
                    // which is caught, so no update prompt appears.
                    if ("0".equals(code)) {
                        JSONObject object = obj.getJSONObject("data");
                        int status = object.getInt("status");
                        int apkVersionCode = object.getInt("apkVersionCode");
                        String apkVersionName = object.getString("apkVersionName");
                        String apkSize = object.getString("apkSize");
                        String apkContent = object.getString("apkContent");
                        // Status 1 does nothing. Status 2 offers an optional update and status 3 a
                        // forced one, and forcedUpgrade is true only for 3.
                        if (status == 1) {

                        } else if (status == 2 || status == 3) {
                            DownloadManager manager = new DownloadManager.Builder(HomeActivity.this).
                                    apkName("fanyigou.apk").
                                    apkUrl(TransDogDefines.Apk_Address).
                                    smallIcon(R.mipmap.app_icon)
                                    .showNewerToast(true)
                                    .apkVersionCode(apkVersionCode)
                                    .apkVersionName(apkVersionName)
                                    .apkSize(apkSize)
                                    .apkDescription(apkContent)
                                    .enableLog(true)
                                    .jumpInstallPage(true)
                                    .dialogImage(R.drawable.ic_dialog)
                                    .dialogButtonTextColor(Color.WHITE)
                                    .showNotification(true)
                                    .showBgdToast(true)
                                    .forcedUpgrade(true == (status == 3))
                                    .build();
                            // Starts the update library's dialog and download using the values
                            // copied from the reply.
                            manager.download();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, TransDogDefines.Http_queryVersion, mContext);

        // A second request to the activation endpoint. Its response and errors are both ignored.
        MyOKHtm.post(new HashMap<>(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
            }
        }, TransDogDefines.Http_userDownloadActivation, mContext);
    }

    /**
     * 获取新人福利
     */
    private void getNewUserBenefits() {
        // Runs when a HomeFunctionBean of type 1 arrives. Both callbacks set IS_POST_NEW_USER back
        // to true so that onResume may call getNewUserTime again. A dialog is shown only if at
        // least one coupon of type "1" is found, and getNewUserTime is called after the dialog is
        // cancelled or straight away when there is no dialog.
        HashMap<String, String> map = new HashMap<>();
        MyOKHtm.post(map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                IS_POST_NEW_USER = true;
                getNewUserTime();
            }

            @Override
            public void onResponse(String response, int id) {
                IS_POST_NEW_USER = true;
                ArrayList<NewUserDialogBean> list = new ArrayList<>();
                try {
                    JSONObject obj = new JSONObject(response);
                    String code = obj.getString("code");
                    if ("0".equals(code)) {
                        JSONObject data = obj.getJSONObject("data");
                        JSONObject memberStatus = data.getJSONObject("memberStatus");
                        // Coupons are collected only when memberUpgradeBoxStatus is "0" and the
                        // nested memberRegWelfareVo.couponList is present. Any other shape leaves
                        // the list empty.
                        if (memberStatus.has("memberUpgradeBoxStatus")) {
                            if ("0".equals(memberStatus.getString("memberUpgradeBoxStatus"))) {
                                if (memberStatus.has("memberRegWelfareVo")) {
                                    JSONObject memberRegWelfare = memberStatus.getJSONObject("memberRegWelfareVo");
                                    if (memberRegWelfare.has("couponList")) {
                                        JSONArray couponList = memberRegWelfare.optJSONArray("couponList");
                                        for (int i = 0; i < couponList.length(); i++) {
                                            NewUserDialogBean bean = new NewUserDialogBean();
                                            JSONObject o = couponList.getJSONObject(i);
                                            if (o.has("newActivityTime")) {
                                                bean.setNewActivityTime(o.getString("newActivityTime"));
                                            }
                                            if (o.has("couponType")) {
                                                bean.setCouponType(o.getString("couponType"));
                                            }
                                            if (o.has("discount")) {
                                                bean.setDiscount(o.getString("discount"));
                                            }
                                            if (o.has("fullMoney")) {
                                                bean.setFullMoney(o.getString("fullMoney"));
                                            }
                                            if (o.has("title")) {
                                                bean.setTitle(o.getString("title"));
                                            }

                                            // Only coupons whose couponType is "1" go into the
                                            // dialog list. Entries with a missing or different
                                            // type are parsed but dropped.
                                            if ("1".equals(bean.getCouponType())) {
                                                list.add(bean);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // If parsing throws partway through, the coupons added before the exception are
                // still shown.
                if (!CollectionUtils.isEmpty(list)) {
                    BurialPointRecordUtils.generalRecord(HomeActivity.this, "m0011");
                    new XPopup.Builder(HomeActivity.this)
                            .dismissOnTouchOutside(false)
                            .asCustom(new NewUserBenefitsDialog(HomeActivity.this, list, new DialogListener() {
                                @Override
                                public void onCancel() {
                                    // Cancelling the benefits dialog goes on to fetch the banner
                                    // countdown. Confirming opens the benefits screen instead.
                                    getNewUserTime();
                                }

                                @Override
                                public void onConfirm() {
                                    BurialPointRecordUtils.generalRecord(HomeActivity.this, "m0012");
                                    Intent intent = new Intent(HomeActivity.this, NewUserBenefitsActivity.class);
                                    startActivity(intent);
                                }
                            }))
                            .show();
                } else {
                    getNewUserTime();
                }
            }
        }, TransDogDefines.Http_BaseUserInfo, mContext);
    }


    /**
     * 获取新人福利剩余时间
     */
    public void getNewUserTime() {
        // Once the user has closed the banner, no further time requests are made.
        if (isActivityNewUserStyle) {
            //该弹窗被关闭
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        MyOKHtm.post(map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed request hides the banner by marking the time as expired.
                activityNewUserTime = -1;
                setActivityNewUserView();
            }

            @Override
            public void onResponse(String response, int id) {
                // The time is reset before parsing, so an empty response, a non-zero code or
                // missing data all end with the banner hidden.
                activityNewUserTime = -1;
                if (!TextUtils.isEmpty(response)) {
                    NewUserBenefitsBean bean = GsonFactory.getSingletonGson().fromJson(response, NewUserBenefitsBean.class);
                    if (bean.getCode() == 0) {
                        NewUserBenefitsBean.DataBean data = bean.getData();
                        if (data != null) {
                            // Remaining milliseconds are computed against the server's own clock,
                            // not the device clock. For example, expireTime 1,000,000 and sysTime
                            // 400,000 give 600,000 ms, which is ten minutes.
                            activityNewUserTime = data.getExpireTime() - data.getSysTime();
                        }
                    }
                }
                // The countdown text is drawn once before the ticker starts, because the
                // interval's first tick only comes after one second.
                if (activityNewUserTime > 0) {
                    setNewUserDateView();
                    setDate();
                } else {
                    activityNewUserTime = -1;
                }
                setActivityNewUserView();
            }
        }, TransDogDefines.http_getNewUserBenefits, HomeActivity.this);
    }

    @Override
    protected void onResume() {
        // On each resume, this handles a pending file or the launch ad, then refreshes
        // login-dependent promotions.
        super.onResume();
        // Read-then-clear means each stored path is handled once. A later resume with nothing
        // stored does not reopen the dialog.
        fileName = SharedPrefsUtil.getValue(mContext, "SharedPreferences_FileName", "");
        SharedPrefsUtil.putValue(mContext, "SharedPreferences_FileName", "");
        if (TextUtils.isEmpty(fileName)) {
            // The ad is requested only on the first resume without a pending file. setHomeFunction
            // can reset isJustOpened so the next resume requests it again.
            if (!isJustOpened) {
                isJustOpened = true;
                getScreen(1);
            }
        } else {
            showFileOperationDialog();
        }

        // Reloading on each resume picks up a login or logout that happened on another screen.
        mUser = (User) DataStoreOpt.getInstance().getDataStore(CmnObjectDefines.USER_KEY);
        if (mUser == null) {
            //用户未登录
            activityCouponTime = -1;
            activityGiftTime = -1;
            activityNewUserTime = -1;

            setActivityCouponView();
            setActivityGiftView();
            setActivityNewUserView();

        } else {

            // These requests run concurrently and may finish in any order. Each callback changes
            // only its own promotion's state, and any of them may start the shared ticker.
            getCombinationCouponActivity();

            getActivityCoupon();

            getActivityGift();

            getUserInfo();

            getActivityNewUser();

            // IS_POST_NEW_USER is false while getNewUserBenefits is in flight. That chain calls
            // getNewUserTime itself, so skipping it here avoids a duplicate request.
            if (IS_POST_NEW_USER) {
                getNewUserTime();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the ticker so remaining times freeze while paused. A logged-in resume refetches
        // them from the server.
        clearDate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 初始化View
     */
    private void initView() {
        // Creates the four fragments in tab order and wires them to the pager and tab bar. It then
        // applies an optional deep link that opens the top-up page.
        mTabLayout = findViewById(R.id.tb);
        mViewPager = findViewById(R.id.vp_home);

        homeFragment = new HomeFragment();
        mFragments.add(homeFragment);
        mFragments.add(new FunctionFragment());
        topUpFragment = new TopUpFragment();
        mFragments.add(topUpFragment);
        mFragments.add(new MyFragment());


        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], ICON_SELECT_IDS[i], ICON_UNSELECT_IDS[i]));
        }
        mViewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), mFragments, mTitles));
        // A limit of 4 is above the three other pages, so no fragment is torn down when switching
        // tabs. That lets the fields above keep calling into them.
        mViewPager.setOffscreenPageLimit(4);
        setTabLayout();

        //通过链接打开App时进入充值页面
        Uri uri = getIntent().getData();
        if (uri != null) {
            String name = uri.getQueryParameter("name");
            if ("buy".equals(name)) {
                mTabLayout.setCurrentTab(2);
                mViewPager.setCurrentItem(2);
            }
        }

    }

    /**
     * Links tab bar and pager both ways: a tab tap moves the pager without animation, and a page
     * change updates the tab and runs that page's side effects.
     */
    private void setTabLayout() {
        mTabLayout.setTabData(mTabEntities);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Leaving the top-up page clears the App-wide fiveYear values, but only when the
                // flag is set.
                if (i != 2 && App.fiveYearFlag) {
                    App.fiveYearFlag = false;
                    App.fiveYearStr = "";
                }
                mTabLayout.setCurrentTab(i);
                // Every page except top-up resets App.FileTransOpenVip. Pages 0 and 2 record
                // analytics, page 2 may request the new-user coupon popup, and page 3 requests the
                // ad for site 5.
                if (i == 0) {
                    App.FileTransOpenVip = false;
                    BurialPointRecordUtils.generalRecord(mContext, "v0001");
                } else if (i == 1) {
                    App.FileTransOpenVip = false;
                } else if (i == 2) {
                    BurialPointRecordUtils.generalRecord(mContext, "v0050");
                    // The static flag limits this request to once per process, once it has
                    // actually been sent.
                    if (!isRequestNewUserDialog) {
                        //如果没有请求过接口
                        requestNewUserDialog();
                    }
                } else if (i == 3) {
                    App.FileTransOpenVip = false;
                    getScreen(5);
                }
                // The new-user banner is shown only on page 0, so its visibility is recomputed on
                // every page change.
                setActivityNewUserView();
                // Dark status-bar text is used on every page except page 2.
                ImmersionBar.with(HomeActivity.this)
                        .statusBarDarkFont(i != 2)
                        .init();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        mViewPager.setCurrentItem(0);


    }


    /**
     * 获取新人弹窗
     */
    private void requestNewUserDialog() {
        // A logged-out call returns before setting the flag, so it is retried on a later visit to
        // page 2 after login. A sent request is not repeated even if it fails.
        if (mUser == null) {
            return;
        }
        isRequestNewUserDialog = true;
        MyOKHtm.post(new HashMap<>(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    ArrayList<NewUserDialogBean> list = new ArrayList<>();
                    JSONObject obj = new JSONObject(response);
                    String code = obj.getString("code");
                    if ("0".equals(code)) {
                        JSONObject data = obj.getJSONObject("data");
                        // Reads different keys from getNewUserBenefits:
                        // memberRechargeUpgradeBoxStatus and memberRegWelfare directly under data.
                        // Coupons are collected only when that status is "0".
                        if (data.has("memberRechargeUpgradeBoxStatus")) {
                            if ("0".equals(data.getString("memberRechargeUpgradeBoxStatus"))) {
                                if (data.has("memberRegWelfare")) {
                                    JSONObject memberRegWelfare = data.getJSONObject("memberRegWelfare");
                                    if (memberRegWelfare.has("couponList")) {
                                        JSONArray couponArray = memberRegWelfare.optJSONArray("couponList");
                                        for (int i = 0; i < couponArray.length(); i++) {
                                            NewUserDialogBean bean = new NewUserDialogBean();
                                            JSONObject o = couponArray.getJSONObject(i);
                                            if (o.has("newActivityTime")) {
                                                bean.setNewActivityTime(o.getString("newActivityTime"));
                                            }
                                            if (o.has("couponType")) {
                                                bean.setCouponType(o.getString("couponType"));
                                            }
                                            if (o.has("discount")) {
                                                bean.setDiscount(o.getString("discount"));
                                            }
                                            if (o.has("fullMoney")) {
                                                bean.setFullMoney(o.getString("fullMoney"));
                                            }
                                            if (o.has("title")) {
                                                bean.setTitle(o.getString("title"));
                                            }

                                            if ("1".equals(bean.getCouponType())) {
                                                list.add(bean);
                                            }
                                        }
                                        // The popup appears only when at least one coupon of type
                                        // "1" was collected.
                                        if (!CollectionUtils.isEmpty(list)) {
                                            new XPopup.Builder(HomeActivity.this)
                                                    .dismissOnTouchOutside(false)
                                                    .asCustom(new NewUserCouponDialog(HomeActivity.this, list))
                                                    .show();
                                        }
                                    }
                                }
                            }

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, TransDogDefines.Http_NewUserInfo, mContext);
    }

    /**
     * 获取会员价格并缓存
     */
    private void getVipMoney() {
        // Caches the member price string under SharedPreferences_vip_money. An empty value, an
        // error or a non-zero code leaves any earlier cached value unchanged.
        HashMap<String, String> map = new HashMap<>();
        MyOKHtm.post(map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
            }

            @Override
            public void onResponse(String s, int i) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.getString("code");
                    if ("0".equals(code)) {
                        String money = jsonObject.getString("data");
                        if (!TextUtils.isEmpty(money)) {
                            SharedPrefsUtil.putValue(HomeActivity.this, "SharedPreferences_vip_money", money);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, TransDogDefines.Http_getVipMoney, mContext);
    }

    /**
     * site 1首页 5我的页
     */
    private void getScreen(int site) {
        // Site 1 is the home ad and site 5 the profile-page ad. For site 1, any path that ends
        // without an image falls back to the guide dialog.
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "3");
        map.put("site", String.valueOf(site));
        MyOKHtm.post(map, new StringCallback() {
            // These fields belong to the callback instance, so the ad dialog's click lambda can
            // read the chosen item after onResponse has returned.
            private String image;
            private String adurl;
            private String screenTitle = "";
            private String jumpStatus = "";
            private String mId;

            @Override
            public void onError(Call call, Exception e, int i) {
                if (site == 1) {
                    showGuideDialog();
                }
            }

            @Override
            public void onResponse(String s, int i) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.getString("code");
                    if ("0".equals(code)) {
                        JSONArray array = jsonObject.getJSONArray("data");
                        // Finds the item with the smallest sort below 5. When none is smaller,
                        // item 0 is used. For example, sorts [3, 1, 4] pick index 1, and sorts [7,
                        // 6] pick index 0. An empty array makes getJSONObject(0) throw; the
                        // exception is caught and image stays null.
                        int sort = 5;
                        int position = 0;
                        for (int j = 0; j < array.length(); j++) {
                            JSONObject imageItem = array.getJSONObject(j);
                            int imageSort = imageItem.getInt("sort");
                            if (sort > imageSort) {
                                sort = imageSort;
                                position = j;
                            }
                        }
                        JSONObject object = array.getJSONObject(position);
                        if (object.has("image")) {
                            image = object.getString("image");
                        }
                        if (object.has("url")) {
                            adurl = object.getString("url");
                        }
                        if (object.has("name")) {
                            screenTitle = object.getString("name");
                        }
                        if (object.has("id")) {
                            mId = object.getString("id");
                        }
                        if (object.has("jumpStatus")) {
                            jumpStatus = object.getString("jumpStatus");
                        }
                        // Only an item with a non-empty image produces a popup. The previous ad is
                        // dismissed first, so only one ad is on screen.
                        if (!TextUtils.isEmpty(image)) {
                            dismissScreenDialog();
                            if (site == 1) {
                                BurialPointRecordUtils.generalRecord(mContext, "v0014");
                            }
                            mScreenDialog = new XPopup.Builder(HomeActivity.this)
                                    .dismissOnTouchOutside(false)
                                    .asCustom(new ActivityDialog(HomeActivity.this, image, () -> {
                                        if (site == 1) {
                                            BurialPointRecordUtils.generalRecord(mContext, "v0015");
                                        }
                                        // A tap on the ad runs the same jump logic as a banner,
                                        // then closes the popup.
                                        bannerClickMethod(jumpStatus, adurl, screenTitle);
                                        dismissScreenDialog();
                                    }))
                                    .show();
                            // Passes the shown item's id to Utils.chickAdvert straight after the
                            // popup is shown.
                            Utils.chickAdvert(mContext, mId);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Also covers a non-zero code and a parse failure, since in both cases image was
                // never set.
                if (site == 1 && TextUtils.isEmpty(image)) {
                    showGuideDialog();
                }
            }
        }, TransDogDefines.Http_getAdverNoun, mContext);
    }

    /**
     * 获取活动-优惠券
     */
    private void getActivityCoupon() {
        // Fetches the active coupon promotion. The remaining time and texts are set when it is
        // active; otherwise it is marked expired. The coupon view is updated either way.
        HashMap<String, String> map = new HashMap<>();
        MyOKHtm.post(map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                activityCouponTime = -1;
                setActivityCouponView();
            }

            @Override
            public void onResponse(String response, int id) {
                // The time is reset first, so any early return through the catch block leaves the
                // coupon expired.
                activityCouponTime = -1;
                String type = null;
                String discount = null;
                try {
                    JSONObject obj = new JSONObject(response);
                    String code = obj.getString("code");
                    if ("0".equals(code) && obj.has("data")) {
                        JSONObject data = obj.getJSONObject("data");
                        // nowTime is read before couponVO is checked, so a data object without
                        // nowTime throws and the coupon stays expired.
                        long nowTime = data.getLong("nowTime");
                        if (data.has("couponVO")) {
                            JSONObject couponVO = data.getJSONObject("couponVO");
                            type = couponVO.getString("type");

                            // Only types "0" and "1" are treated as active coupons. For example,
                            // expireTime 5,000,000 and nowTime 2,000,000 give 3,000,000 ms, which
                            // displays as 00:50:00.
                            if ("0".equals(type) || "1".equals(type)) {
                                long expireTime = couponVO.getLong("expireTime");
                                activityCouponTime = expireTime - nowTime;
                                discount = couponVO.getString("discount");
                            }
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Both a positive time and a non-empty discount are required. Otherwise the coupon
                // is marked expired and hidden.
                if (activityCouponTime > 0 && !TextUtils.isEmpty(discount)) {
                    if (tvActivityCouponInfoPrice != null) {
                        tvActivityCouponInfoPrice.setText("￥" + discount);
                    }
                    if (tvActivityCouponInfoType != null) {
                        tvActivityCouponInfoType.setText(("0".equals(type)) ? "无门槛优惠券" : "优惠券");
                    }
                    // isVip is false, so hours are not wrapped at 24.
                    setDateView(false, activityCouponTime, true);
                    setDate();
                } else {
                    activityCouponTime = -1;
                }
                setActivityCouponView();
            }

        }, TransDogDefines.Http_activity_get_coupon, HomeActivity.this);
    }


    /**
     * 获取组合优惠券活动
     */
    private void getCombinationCouponActivity() {
        // Shows the combination-coupon dialog when money is non-empty and not "0". Errors,
        // non-zero codes and parse failures show nothing.
        HashMap<String, String> map = new HashMap<>();
        MyOKHtm.post(map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                String money = null;
                String date = null;
                String message = null;

                try {
                    JSONObject obj = new JSONObject(response);
                    String code = obj.getString("code");
                    if ("0".equals(code) && obj.has("data")) {
                        JSONObject data = obj.getJSONObject("data");
                        money = data.getString("money");
                        date = data.getString("date");
                        message = data.getString("message");

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(money) && !"0".equals(money)) {
                    //有组合活动优惠券
                    new XPopup.Builder(HomeActivity.this).dismissOnTouchOutside(false)
                            .asCustom(new CombinationCouponActivityDialog(HomeActivity.this, money, date, message))
                            .show();
                }
            }

        }, TransDogDefines.Http_activity_get_coupon_combination, HomeActivity.this);
    }

    /**
     * 获取活动-领取
     */
    private void getActivityGift() {
        // Fetches the gift promotion with page "0". The parsed goods are kept for the order screen
        // that the gift taps open.
        HashMap<String, String> map = new HashMap<>();
        map.put("page", "0");
        MyOKHtm.post(map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                activityGiftTime = -1;
                setActivityGiftView();
            }

            @Override
            public void onResponse(String response, int id) {
                // The time is reset first. The broad catch covers bad JSON and a null parse
                // result, both of which leave the gift expired.
                activityGiftTime = -1;
                try {
                    GiveActivityTopUpBean giveActivityTopUpBean = new Gson().fromJson(response, GiveActivityTopUpBean.class);
                    if (giveActivityTopUpBean.getCode() == 0) {
                        topUpDataBean = giveActivityTopUpBean.getData();
                        if (topUpDataBean != null) {
                            // Remaining milliseconds are endTime minus nowTime, both from the
                            // server response.
                            activityGiftTime = topUpDataBean.getEndTime() - topUpDataBean.getNowTime();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // An expired or missing gift sets the time to -1, and setActivityGiftView then
                // also discards topUpDataBean.
                if (activityGiftTime > 0 && topUpDataBean != null) {
                    if (tvActivityGiftInfoTitle != null) {
                        tvActivityGiftInfoTitle.setText(topUpDataBean.getTitle());
                    }
                    setDateView(false, activityGiftTime, false);
                    setDate();
                } else {
                    activityGiftTime = -1;
                }
                setActivityGiftView();
            }
        }, TransDogDefines.Http_activity_post_gift, HomeActivity.this);
    }

    /**
     * Copies profile, membership, score and account fields from the index response into mUser.
     * Sections missing from the response leave the matching User fields unchanged.
     */
    private void getUserInfo() {
        if (mUser == null) return;
        HashMap<String, String> map = new HashMap<>();
        MyOKHtm.post(map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                if (!TextUtils.isEmpty(response)) {
                    IndexInfoBean indexInfoBean = GsonFactory.getSingletonGson().fromJson(response, IndexInfoBean.class);
                    if (indexInfoBean != null && indexInfoBean.isHttpRequestSuccessful()) {
                        IndexInfoBean.DataBean data = indexInfoBean.getData();
                        // mUser is checked again because it may have been replaced by a later
                        // onResume while the request was in flight.
                        if (data != null && mUser != null) {
                            mUser.setIsShowPoints(data.getIsShowPoints());
                            mUser.setMemberCoin(data.getMemberCoin());
                            mUser.setCommonWeal(data.getCommonWeal());

                            IndexInfoBean.DataBean.MemberTypeBean memberType = data.getMemberType();
                            if (memberType != null) {
                                mUser.setExpireTime(memberType.getExpireTime());
                                mUser.setMemberType(memberType.getMemberType());
                                mUser.setIsMonth(memberType.getIsMonth());
                            }

                            IndexInfoBean.DataBean.UserScoreDetailBean userScoreDetail = data.getUserScoreDetail();
                            if (userScoreDetail != null) {
                                mUser.setScore(userScoreDetail.getScore());
                                mUser.setPage(userScoreDetail.getPage());
                                mUser.setVipPage(userScoreDetail.getVipPage());
                            }

                            IndexInfoBean.DataBean.UserVoAppBean userVoApp = data.getUserVoApp();
                            if (userVoApp != null) {
                                mUser.setUsername(userVoApp.getUsername());
                                mUser.setPhone(userVoApp.getUsername());
                                mUser.setNickname(userVoApp.getNickname());
                                mUser.setHead_img(userVoApp.getHeadImg());
                                mUser.setInviteCode(userVoApp.getInviteCode());
                            }
                        }
                    }
                }
            }
        }, TransDogDefines.Http_getNewIndexInfo, HomeActivity.this);
    }

    /**
     * 首页未弹出广告则弹新手引导
     */
    private void showGuideDialog() {
        // Shown while the stored flag is true. The default is true when the key has never been
        // written.
        boolean isShowGuideDialog = SharedPrefsUtil.getValue(HomeActivity.this, "show_guide_dialog", true);
        if (isShowGuideDialog) {
            new XPopup.Builder(HomeActivity.this)
                    .dismissOnTouchOutside(false)
                    .asCustom(new GuideDialog(HomeActivity.this))
                    .show();
        }
    }

    /**
     * Dismisses the ad popup only if it is showing. Any exception from dismiss is ignored.
     */
    private void dismissScreenDialog() {
        if (mScreenDialog != null && mScreenDialog.isShow()) {
            try {
                mScreenDialog.dismiss();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * banner跳转
     *
     * @param jumpStatus jumpStatus
     * @param adurl      adurl
     * @param name       name
     */
    private void bannerClickMethod(String jumpStatus, String adurl, String name) {
        // jumpStatus "1" opens adurl in a web screen, except that a URL containing needlogin=1
        // sends a logged-out user to login. jumpStatus "2" treats adurl as an in-app target code.
        // Any other jumpStatus does nothing.
        if ("1".equals(jumpStatus)) {
            if (!TextUtils.isEmpty(adurl)) {
                if (adurl.contains("needlogin=1") && mUser == null) {
                    startActivity(new Intent(HomeActivity.this, LoginNewActivity.class));
                } else {
                    Intent intent = new Intent(this, WebBuyVipActivity.class);
                    intent.putExtra("url", adurl);
                    intent.putExtra("title", name);
                    startActivity(intent);
                }
            }
        } else if ("2".equals(jumpStatus)) {
            // Tab targets go through EventBus to setHomeTab rather than touching the pager
            // directly: "1" to page 0, "3" to page 2, "4" to page 3. "2" and "6" open screens, and
            // "6" needs login. Unlisted codes are ignored.
            switch (adurl) {
                case "1":
                    //跳转文档首页
                    EventBus.getDefault().post(new HomeTabBean(0));
                    break;
                case "2":
                    //跳转翻译记录
                    startActivity(new Intent(this, TranslationRecordActivity.class));
                    break;
                case "3":
                    //跳转充值会员
                    EventBus.getDefault().post(new HomeTabBean(2));
                    break;
                case "4":
                    EventBus.getDefault().post(new HomeTabBean(3));
                    break;
                case "6": // 我的优惠劵
                    if (mUser == null) {
                        Intent intent = new Intent(mContext, LoginNewActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, MyDiscountActivity.class);
                        startActivity(intent);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 文档翻译对话框
     */
    private void showTranslateDocumentsDialog(TranslateDocumentsDialogBean bean) {
        // Any open document dialog is dismissed first, so at most one exists. Closing a dialog
        // clears the field and asks the home fragment to reload its document list.
        if(bean == null){
            return;
        }
        try {
            if(translateDocumentsNewDialog != null && translateDocumentsNewDialog.isShow()) {
                translateDocumentsNewDialog.dismiss();
                translateDocumentsNewDialog = null;
            }
        } catch (Exception ignored) {}


        translateDocumentsNewDialog = (TranslateDocumentsNewDialog) new XPopup.Builder(this)
                .setPopupCallback(new SimpleCallback(){
                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        super.onDismiss(popupView);
                        translateDocumentsNewDialog = null;
                        if(homeFragment != null) {
                            homeFragment.getDocList();
                        }
                    }
                })
                .enableDrag(false)
                .moveUpToKeyboard(false)
                .popupAnimation(null)
                .asCustom(new TranslateDocumentsNewDialog(HomeActivity.this,isTranslateModelDeepl,bean.getCurrentFileName(),bean.getCurrentFileType(),bean.getCurrentFilePath()))
                .show();
    }

    /**
     * Android系统分享跳转选择操作（文档翻译、文档转pdf转换）
     */
    private void showFileOperationDialog() {
        // Splits the pending path into a name, an absolute path and an extension that includes the
        // dot. For example, /x/report.final.docx gives .docx. A name without a dot does nothing. A
        // supported extension opens the file-operation popup, and anything else opens
        // FileTransNewActivity without the file. Exceptions are swallowed.
        if (TextUtils.isEmpty(fileName)) {
            return;
        }
        try {
            File file = new File(fileName);
            String currentFileName = file.getName();
            String currentFilePath = file.getAbsolutePath();
            int index = currentFileName.lastIndexOf(".");
            if (index == -1) {
                return;
            }
            String currentFileType = currentFileName.substring(index);
            if (AppUtils.isDocAndChangUsableFile(currentFileType)) {
                try {
                    if(fileOperationDialog != null && fileOperationDialog.isShow()) {
                        fileOperationDialog.dismiss();
                        fileOperationDialog = null;
                    }
                } catch (Exception ignored) {}
                fileOperationDialog = new XPopup.Builder(this)
                        .asCustom(new FileOperationDialog(HomeActivity.this,currentFileType,currentFileName, new FileOperationDialogListener() {
                            @Override
                            public void trans() {
                                // The file details are stored before the permission request,
                                // because the grant callback runs later and reads them from the
                                // field.
                                translateDocumentsDialogBean = new TranslateDocumentsDialogBean(currentFileName,currentFileType,currentFilePath);
                                setPermission(1,true);
                            }

                            @Override
                            public void pdf() {
                                setPermission(2,false);
                            }
                        }))
                        .show();
            } else {
                Intent intent = new Intent(mContext, FileTransNewActivity.class);
                startActivity(intent);
            }
        } catch (Exception ignored) {
        }
    }


    /**
     * Requests all-files access through XXPermissions, with an interceptor message that depends on
     * isTranslate. Work runs only when every requested permission is granted, and the value of i
     * selects the action. On a grant, the file-operation popup is also closed; if access is denied
     * it stays open.
     */
    public void setPermission(int i, boolean isTranslate) {
        //2.动态申请获取本地文件读写权限
        XXPermissions.with(this)
                .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                .interceptor(new PermissionInterceptor(isTranslate, isTranslate ? "为了保证能正常上传文档进行文档翻译，请允许翻译狗访问设备上的文件" : "为了保证能正常上传文档、图片进行文档翻译、图片翻译和格式转换，请允许翻译狗访问设备上的文件"))
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (!all) {
                            return;
                        }
                        switch (i) {
                            case 0:
                                Intent translationIntent = new Intent(mContext, FileTransNewActivity.class);
                                startActivity(translationIntent);
                                break;
                            case 1:
                                // Shows the document dialog for the stored file, then clears the
                                // stored bean so a later grant cannot reuse it.
                                if (translateDocumentsDialogBean != null) {
                                    showTranslateDocumentsDialog(translateDocumentsDialogBean);
                                    translateDocumentsDialogBean = null;
                                }
                                break;
                            case 2:
                                // Takes the extension from fileName, the full stored path, and
                                // opens the conversion screen only for supported types. Other
                                // types get a toast.
                                if (!TextUtils.isEmpty(fileName)) {
                                    int i = fileName.lastIndexOf(".");
                                    if (i != -1) {
                                        String substring = fileName.substring(i);
                                        if (AppUtils.isDocAndChangUsableFile(substring)) {
                                            Intent intent = new Intent(mContext, GeShi2Activity.class);
                                            intent.putExtra("currentFilePath", fileName);
                                            intent.putExtra("currentFileType", substring);
                                            startActivity(intent);
                                        } else {
                                            ToastUtil.show("该文件类型暂不支持", mContext);
                                        }
                                    }
                                }
                                break;
                            // Case 3 chains a second, camera-only permission request. The camera
                            // translation screen opens only when that is granted too.
                            case 3:
                                //3.动态申请获取相机拍照权限
                                XXPermissions.with(HomeActivity.this)
                                        // 申请单个权限
                                        .permission("android.permission.CAMERA")
                                        .interceptor(new PermissionInterceptor("用于拍照、录制视频等场景"))
                                        .request(new OnPermissionCallback() {

                                            @Override
                                            public void onGranted(List<String> permissions, boolean all) {
                                                if (!all) {
                                                    return;
                                                }
                                                Intent picCameraIntent = new Intent(mContext, PicCameraTransActivity.class);
                                                startActivity(picCameraIntent);

                                            }
                                        });
                                break;
                            case 4:
                                Intent picTranslationIntent = new Intent(mContext, GeShiActivity.class);
                                startActivity(picTranslationIntent);
                                break;
                        }

                        try {
                            if(fileOperationDialog != null && fileOperationDialog.isShow()) {
                                fileOperationDialog.dismiss();
                                fileOperationDialog = null;
                            }
                        } catch (Exception ignored) {}


                    }


                });
    }

    /**
     * The first back press shows a toast and records the time. A second press within 2000 ms moves
     * the task to the background instead of finishing the activity. For example, presses at 0 and
     * 1500 ms go to the background, while presses at 0 and 2500 ms show the toast again.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((System.currentTimeMillis() - mExitTime) > 2 * 1000) {  // 如果两次按键时间间隔大于2秒，则不退出
                ToastUtil.show("再按一次返回键退出程序", mContext);
                mExitTime = System.currentTimeMillis();
                return true;
            } else {//返回桌面
                moveTaskToBack(true);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setHomeTab(HomeTabBean homeTabBean) {
        // Runs when another component posts a HomeTabBean, and also when bannerClickMethod posts
        // one from this class.
        if (homeTabBean == null) return;
        int tabPosition = homeTabBean.getTabPosition();
        if (mViewPager != null) {
            if (homeFragment != null) {
                if (tabPosition == 0) {
                    // Position 0 also asks the home fragment to reset its own inner tab.
                    homeFragment.setTabCurrentItem();
                }
            }
            int topUpTab;
            // Codes 20 to 23 mean the top-up page with a preselected inner tab: student, VIP,
            // preference or points. Each is rewritten to page 2.
            if (tabPosition == 20) {//跳转到充值页面之后选中学生专享的tab
                topUpTab = TopUpTabEnum.Student.getType();
                tabPosition = 2;
            } else if (tabPosition == 21) {
                topUpTab = TopUpTabEnum.Vip.getType();
                tabPosition = 2;
            } else if (tabPosition == 22) {
                topUpTab = TopUpTabEnum.Preference.getType();
                tabPosition = 2;
            } else if (tabPosition == 23) {
                topUpTab = TopUpTabEnum.Integral.getType();
                tabPosition = 2;
            } else {
                topUpTab = -1;
            }
            // Positions outside 0 to 3 fall back to page 0. For example, 7 shows home and 21 shows
            // top-up.
            mViewPager.setCurrentItem(tabPosition >= 0 && tabPosition <= 3 ? tabPosition : 0);
            if (topUpFragment != null) {
                if (topUpTab != -1) {
                    topUpFragment.setTabCurrentItem(topUpTab);
                }

            }

        }
        Intent intent = new Intent(mContext, HomeActivity.class);
        startActivity(intent);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setClickTab(HomeBannerClickMethodBean homeBannerClickMethodBean) {
        // Replays a banner tap posted from elsewhere through the same jump logic.
        if (homeBannerClickMethodBean != null) {
            String jumpStatus = homeBannerClickMethodBean.getJumpStatus();
            String adurl = homeBannerClickMethodBean.getAdurl();
            String title = homeBannerClickMethodBean.getScreenTitle();
            bannerClickMethod(jumpStatus, adurl, title);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setHomeFunction(HomeFunctionBean homeFunctionBean) {
        // Type 1 resets isJustOpened so the next resume requests the ad again. It also clears
        // IS_POST_NEW_USER so that onResume skips getNewUserTime until the benefits request chain
        // finishes.
        if (homeFunctionBean != null) {
            if (homeFunctionBean.getType() == 1) {
                isJustOpened = false;
                IS_POST_NEW_USER = false;
                //发起新人弹窗
                getNewUserBenefits();
            }
        }
    }


    /**
     * 显示文档翻译对话框
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void translateDocumentsDialog(TranslateDocumentsDialogBean bean) {
        // Subscriber for a document-dialog request posted from elsewhere. A null bean is ignored
        // inside.
        showTranslateDocumentsDialog(bean);
    }


    /********************优惠券活动*****************************************************************************************************************/
    /**
     * 设置优惠券活动视图
     */
    private void setActivityCouponView() {
        // One of three states: collapsed view only when dismissed and time > 0, expanded card only
        // when not dismissed and time > 0, and neither when time ≤ 0. For example, not dismissed
        // with 5000 ms shows the card, dismissed with 5000 ms shows the collapsed view, and -1
        // hides both.
        if (clActivityCouponInfo == null) {
            return;
        }
        if (clActivityCouponInfoStyle == null) {
            return;
        }

        // Animations start only when the collapsed view is about to go from GONE to visible, so
        // repeated calls do not restart them.
        if (isActivityCouponStyle && activityCouponTime > 0 && clActivityCouponInfoStyle.getVisibility() == View.GONE) {
            if (ivActivityCouponInStyle != null && ivActivityCouponInStyleConfirm != null) {
                QuestCenterAnimation.addShowViewSwingAnimation(ivActivityCouponInStyle);
                QuestCenterAnimation.addShowButtonViewScaleAnimation(ivActivityCouponInStyleConfirm);
            }
        }
        // On expiry, animations are cleared if the collapsed view was visible, before it is hidden
        // below.
        if (activityCouponTime <= 0) {
            if (clActivityCouponInfoStyle.getVisibility() == View.VISIBLE) {
                if (ivActivityCouponInStyle != null && ivActivityCouponInStyleConfirm != null) {
                    ivActivityCouponInStyle.clearAnimation();
                    ivActivityCouponInStyleConfirm.clearAnimation();
                }
            }
        }

        clActivityCouponInfoStyle.setVisibility(isActivityCouponStyle && activityCouponTime > 0 ? View.VISIBLE : View.GONE);
        clActivityCouponInfo.setVisibility(isActivityCouponStyle || activityCouponTime <= 0 ? View.GONE : View.VISIBLE);
    }


    /********************领取活动*****************************************************************************************************************/
    /**
     * 设置领取活动视图
     */
    private void setActivityGiftView() {
        // Dropping the goods on expiry turns the gift taps in onCreate into no-ops. This runs
        // before the view null-checks, so it happens even without views.
        if (activityGiftTime <= 0) {
            if (topUpDataBean != null) {
                topUpDataBean = null;
            }
        }
        if (clActivityGiftInfo == null) {
            return;
        }
        if (clActivityGiftInfoStyle == null) {
            return;
        }

        if (isActivityGiftStyle && activityGiftTime > 0 && clActivityGiftInfoStyle.getVisibility() == View.GONE) {
            if (ivActivityGiftInStyle != null && ivActivityGiftInStyleConfirm != null) {
                QuestCenterAnimation.addShowViewSwingAnimation(ivActivityGiftInStyle);
                QuestCenterAnimation.addShowButtonViewScaleAnimation(ivActivityGiftInStyleConfirm);
            }
        }
        if (activityGiftTime <= 0) {
            if (clActivityGiftInfoStyle.getVisibility() == View.VISIBLE) {
                if (ivActivityGiftInStyle != null && ivActivityGiftInStyleConfirm != null) {
                    ivActivityGiftInStyle.clearAnimation();
                    ivActivityGiftInStyleConfirm.clearAnimation();
                }
            }
        }
        clActivityGiftInfoStyle.setVisibility(isActivityGiftStyle && activityGiftTime > 0 ? View.VISIBLE : View.GONE);
        clActivityGiftInfo.setVisibility(isActivityGiftStyle || activityGiftTime <= 0 ? View.GONE : View.VISIBLE);
    }


    /**
     * The banner is visible only when not dismissed, the time is positive and page 0 is the
     * current tab.
     */
    private void setActivityNewUserView() {
        if (clActivityNewUserStyle == null) {
            return;
        }

        if (mTabLayout == null) {
            return;
        }

        clActivityNewUserStyle.setVisibility(isActivityNewUserStyle || activityNewUserTime <= 0 || mTabLayout.getCurrentTab() != 0 ? View.GONE : View.VISIBLE);

    }


    /**
     * 活动剩余时间倒计时
     */
    private void setDate() {
        // Starts a single one-second ticker if none is running. All promotions share it, so a
        // second caller while it runs adds nothing. onSubscribe stores the Disposable, which is
        // how the null check sees the running state.
        if (disposable == null) {
            Observable.interval(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable = d;
                        }

                        @Override
                        public void onNext(Long aLong) {
                            // Each tick subtracts 1000 ms from all three times, including ones
                            // already at -1. Those only become more negative and stay treated as
                            // expired.
                            activityCouponTime = activityCouponTime - 1000;
                            activityGiftTime = activityGiftTime - 1000;
                            activityNewUserTime = activityNewUserTime - 1000;

                            // While a promotion is active, only its expanded text is refreshed;
                            // its collapsed view has no countdown. Once it expires, the view
                            // method hides it.
                            if (activityCouponTime > 0) {
                                if (!isActivityCouponStyle) {
                                    setDateView(false, activityCouponTime, true);

                                }
                            } else {
                                setActivityCouponView();
                            }

                            if (activityGiftTime > 0) {
                                if (!isActivityGiftStyle) {
                                    setDateView(false, activityGiftTime, false);
                                }
                            } else {
                                setActivityGiftView();
                            }

                            if (activityNewUserTime > 0) {
                                if (!isActivityNewUserStyle) {
                                    setNewUserDateView();
                                }
                            } else {
                                setActivityNewUserView();
                            }

                            // When every promotion has expired, the ticker stops itself. A later
                            // positive fetch starts a new one through setDate.
                            if (activityCouponTime <= 0 && activityGiftTime <= 0 && activityNewUserTime <= 0) {
                                clearDate();
                            }

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }

    }


    /**
     * 剩余时间转换为 时:分:秒
     *
     * @param isVip    小时是否按天取余
     * @param ms       剩余毫秒数
     * @param isCoupon true 显示在优惠券活动，false 显示在领取活动
     */
    private void setDateView(boolean isVip, long ms, boolean isCoupon) {
        // Splits milliseconds into hh:mm:ss and zero-pads single digits. For example, 3,725,000 ms
        // gives 3725 s, so 5 seconds, 62 minutes becomes 2 minutes, and 1 hour, shown as 01:02:05.
        // Every call here passes isVip false, so 90,000,000 ms shows 25:00:00.
        long second, minute, hour;
        long s = ms / 1000;
        second = s % 60;
        long m = s / 60;
        minute = m % 60;
        long h = m / 60;
        hour = isVip ? h % 24 : h;
        String hours = "" + hour;
        String minutes = "" + minute;
        String seconds = "" + second;
        if (hours.length() == 1) {
            hours = "0" + hours;
        }
        if (minutes.length() == 1) {
            minutes = "0" + minutes;
        }
        if (seconds.length() == 1) {
            seconds = "0" + seconds;
        }
        if (isCoupon) {
            if (tvActivityCouponInfoTime != null) {
                tvActivityCouponInfoTime.setText(hours + ":" + minutes + ":" + seconds);
            }
        } else {
            if (tvActivityGiftInfoTime != null) {
                tvActivityGiftInfoTime.setText(hours + ":" + minutes + ":" + seconds);
            }
        }

    }


    /**
     * Splits the new-user remaining time into days, hours, minutes and seconds, each padded to two
     * digits. For example, 90,061,000 ms gives 90061 s, 1501 minutes and 25 hours, so the fields
     * read 01, 01, 01, 01.
     */
    private void setNewUserDateView() {
        long second, minute, hour, day;
        long s = activityNewUserTime / 1000;
        long m = s / 60;
        long h = m / 60;
        long d = h / 24;

        second = s % 60;
        minute = m % 60;
        hour = h % 24;
        day = d;

        String seconds = "" + second;
        String minutes = "" + minute;
        String hours = "" + hour;
        String days = "" + day;

        if (days.length() == 1) {
            days = "0" + days;
        }
        if (hours.length() == 1) {
            hours = "0" + hours;
        }
        if (minutes.length() == 1) {
            minutes = "0" + minutes;
        }
        if (seconds.length() == 1) {
            seconds = "0" + seconds;
        }

        if (tvActivityNewUserDay != null && tvActivityNewUserHours != null && tvActivityNewUserMinutes != null && tvActivityNewUserSeconds != null) {
            tvActivityNewUserDay.setText(days);
            tvActivityNewUserHours.setText(hours);
            tvActivityNewUserMinutes.setText(minutes);
            tvActivityNewUserSeconds.setText(seconds);
        }
    }

    /**
     * Nulling the field after dispose lets setDate start a fresh ticker later.
     */
    private void clearDate() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }


    /**
     * 获取新人福利活动信息
     */
    private void getActivityNewUser() {
        // Queries three coupon endpoints in parallel, and each successful response goes through
        // setActivityNewUser. If several return a matching type, several dialogs can be shown.
        // Errors are ignored.
        HashMap<String, String> map = new HashMap<>();
        MyOKHtm.post(map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                setActivityNewUser(response);
            }
        }, TransDogDefines.http_getPayCoupon, HomeActivity.this);


        MyOKHtm.post(new HashMap<>(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                setActivityNewUser(response);
            }
        }, TransDogDefines.http_getPayCouponExtime, HomeActivity.this);


        MyOKHtm.post(new HashMap<>(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                setActivityNewUser(response);
            }
        }, TransDogDefines.http_getPayCouponMember, HomeActivity.this);
    }


    /**
     * Picks a dialog by the data type: 32 uses the first style, 33 or 34 the second, and 35 the
     * third. Other types, an unsuccessful result or missing data show nothing.
     */
    private void setActivityNewUser(String response) {
        if (!TextUtils.isEmpty(response)) {
            ActivityNewUserBean activityNewUserBean = GsonFactory.getSingletonGson().fromJson(response, ActivityNewUserBean.class);
            if (activityNewUserBean != null && activityNewUserBean.isHttpRequestSuccessful()) {
                ActivityNewUserBean.DataBean data = activityNewUserBean.getData();
                if (data != null) {
                    if (data.getType() == 32) {
                        new XPopup.Builder(HomeActivity.this).asCustom(new NewUserCouponActivity1Dialog(HomeActivity.this, data)).show();
                    } else if (data.getType() == 33 || data.getType() == 34) {
                        new XPopup.Builder(HomeActivity.this).asCustom(new NewUserCouponActivity2Dialog(HomeActivity.this, data)).show();
                    } else if (data.getType() == 35) {
                        new XPopup.Builder(HomeActivity.this).asCustom(new NewUserCouponActivity3Dialog(HomeActivity.this, data)).show();
                    }
                }
            }
        }
    }
}
