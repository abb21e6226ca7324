/*
 * Shows a top-up and package-purchase screen. Its tabs come from a server list, and its header
 * shows the signed-in user's balance or membership state. onResume reloads the stored user,
 * refreshes that user's profile from the server and fetches the tab list. setViewPager then either
 * rebuilds the pager's fragments or asks the existing ones to reload, and ends by querying the
 * activity scheme that switches the header artwork and colors. When a non-empty router extra is
 * given, a three-second countdown or the first back press requests a coupon popup, and the back
 * press may also request a gift popup; the isGetCoupon and isGetActivity flags decide which
 * callback closes the page when nothing is shown.
 */
package com.ralredex.translationdog.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.donkingliang.consecutivescroller.ConsecutiveViewPager;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.gson.factory.GsonFactory;
import com.lxj.xpopup.XPopup;
import com.ralredex.translationdog.App;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.adapter.DynamicViewPagerAdapter;
import com.ralredex.translationdog.bean.GiveActivityTopUpBean;
import com.ralredex.translationdog.bean.IndexInfoBean;
import com.ralredex.translationdog.bean.PayStatusBean;
import com.ralredex.translationdog.bean.TopUpDataBean;
import com.ralredex.translationdog.bean.User;
import com.ralredex.translationdog.dialog.CouponActivityDialog;
import com.ralredex.translationdog.dialog.GiftActivityDialog;
import com.ralredex.translationdog.dialog.TopUpActivityRules1Dialog;
import com.ralredex.translationdog.dialog.TopUpActivityRulesDialog;
import com.ralredex.translationdog.enums.TopUpTabEnum;
import com.ralredex.translationdog.fragment.TopUpCombinationFragment;
import com.ralredex.translationdog.fragment.TopUpIntegralFragment;
import com.ralredex.translationdog.fragment.TopUpPreferenceFragment;
import com.ralredex.translationdog.fragment.TopUpStudentFragment;
import com.ralredex.translationdog.fragment.TopUpVipFragment;
import com.ralredex.translationdog.http.CmnObjectDefines;
import com.ralredex.translationdog.http.MyOKHtm;
import com.ralredex.translationdog.http.TransDogDefines;
import com.ralredex.translationdog.util.AppUtils;
import com.ralredex.translationdog.util.BurialPointRecordUtils;
import com.ralredex.translationdog.util.ClickUtils;
import com.ralredex.translationdog.util.DataStoreOpt;
import com.ralredex.translationdog.util.LoginUtils;
import com.ralredex.translationdog.util.StringUtil;
import com.ralredex.translationdog.util.TabLayoutUtils;
import com.ralredex.translationdog.util.ToastUtil;
import com.ralredex.translationdog.util.Utils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.glide.transformations.CropCircleWithBorderTransformation;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity hosting the tab pager. It registers on EventBus in onCreate and unregisters in
 * onDestroy, so payStatus receives events only between those two calls.
 */
public class TopUpActivity extends AppCompatActivity
{
    /**
     * Router values compared with the "router" extra. They choose which record code is sent before
     * a popup, and the read and download values, together with a positive currentDocPage, enable
     * the gift request on back press.
     */
    public static final String FILE_TRANS_PAY_DIALOG_CODE = "FileTransPayDialog";
    public static final String FILE_TRANS_READ_ACTIVITY_CODE = "FileTransReadActivity";
    public static final String FILE_TRANS_DOWNLOAD_DIALOG_CODE = "FileTransDownloadDialog";

    private TabLayout mTabLayout;
    private ConsecutiveViewPager mViewPager;

    /**
     * Passed unchanged from the "typeCodeData" extra to every tab fragment except the combination
     * one.
     */
    private String typeCodeValue;

    /**
     * Reloaded from DataStoreOpt on each onResume and updated in place by getIndexUserInfo. Null
     * means signed out and makes the header show the login prompt.
     */
    private User mUser;
    /**
     * Preferred tab type from the "tabType" extra. setViewPager selects the first tab whose type
     * equals it and falls back to position 0.
     */
    private int tabType = TopUpTabEnum.Vip.getType();

    private TextView tvToolbarTitle;
    private TextView btAnniversaryEventRules;

    private ImageView ivTopUpActivityBg;
    private ImageView ivTopUpBg;
    private TextView tvScore;
    private ConstraintLayout clLoginInfo;
    private ImageView ivHead;
    private TextView tvName;
    private ImageView ivVip;

    /**
     * Each reference points to the fragment of that type currently in the adapter, or is null when
     * that tab is absent. All five are nulled and recreated whenever the tab structure changes.
     */
    private TopUpVipFragment topUpVipFragment;
    private TopUpPreferenceFragment topUpPreferenceFragment;
    private TopUpIntegralFragment topUpIntegralFragment;
    private TopUpStudentFragment topUpStudentFragment;
    private TopUpCombinationFragment topUpCombinationFragment;
    private DynamicViewPagerAdapter mAdapter;

    /**
     * Latest tab list chosen by getTabData. setViewPager compares it index for index with
     * mTabBeans, which mirrors the pages actually shown.
     */
    private ArrayList<TopUpTabEnum> mTempTabBeans = new ArrayList<>();
    private ArrayList<TopUpTabEnum> mTabBeans = new ArrayList<>();
    /**
     * mTabTitles and mFragments are handed to the adapter in onCreate, so they are cleared and
     * refilled in place. Position i of mTabTitles, mFragments and mTabBeans always describes the
     * same page.
     */
    private ArrayList<String> mTabTitles = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();
    //是否是自动展示位置
    private boolean isAutoPageChange;

    /**
     * Set while rebuilding tabs when a combination tab is present. It chooses the rules dialog and
     * the activity background image.
     */
    private boolean isExistCombination;

    //活动的配置
    private boolean isActivity;

    // 当前page用
    private int currentDocPage;
    //跳转的来源
    private String router;
    /**
     * True when a router extra was given. The first back press clears it and runs the popup flow,
     * so a second press simply closes the page.
     */
    private boolean activity;
    /**
     * Countdown length in seconds. countDown emits countDownTime + 1 ticks starting immediately,
     * so 3 means completion after about three seconds.
     */
    private int countDownTime = 3;//倒计时可以设置
    /**
     * Countdown subscription. It is disposed on an early back press, so the coupon request is not
     * made twice, and again in onDestroy.
     */
    private Disposable mDisposables;
    //默认优惠获取，false  代表未获取
    private boolean isGetCoupon = true;
    /**
     * Set on back press when a gift request is made, and cleared when that request fails or yields
     * nothing. isGetCoupon starts true and stays true until the countdown completes or a
     * back-press coupon request yields nothing. Together the two flags let only the last of two
     * pending requests close the page.
     */
    private boolean isGetActivity = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_up);

        // Must be matched by the unregister in onDestroy; payStatus depends on this registration
        // to close the page after payment.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        // Only the extras are read here. Tabs are loaded in onResume, which always follows
        // onCreate, through getTabData.
        if (intent != null) {
            typeCodeValue = intent.getStringExtra("typeCodeData");
            tabType = intent.getIntExtra("tabType", TopUpTabEnum.Vip.getType());
            currentDocPage = intent.getIntExtra("currentDocPage", 0);
            router = intent.getStringExtra("router");
            activity = !TextUtils.isEmpty(router);
        }
        ImmersionBar.with(this)
                .statusBarView(findViewById(R.id.top_view))
                .statusBarDarkFont(false)
                .navigationBarColor(R.color.color_ffffff)
                .init();
        findViewById(R.id.v_toolbar_bg).setBackgroundResource(R.color.transparent);
        ImageView ivBack = findViewById(R.id.iv_back);
        //设置返回的bitmap
        ivBack.setImageResource(R.mipmap.ic_return_white);

        tvToolbarTitle = findViewById(R.id.tv_toolbar_title);
        tvToolbarTitle.setText("充值及套餐购买");
        tvToolbarTitle.setTextColor(Color.parseColor("#FFFFFF"));

        TextView btToolbarRight = findViewById(R.id.bt_toolbar_right_function);
        btToolbarRight.setText("收费说明");
        btToolbarRight.setTextColor(Color.parseColor("#FFFFFF"));
        btToolbarRight.setVisibility(View.VISIBLE);

        tvScore = findViewById(R.id.tv_score);
        clLoginInfo = findViewById(R.id.cl_login_info);
        tvName = findViewById(R.id.tv_name);
        ivHead = findViewById(R.id.iv_headImage);
        ivVip = findViewById(R.id.iv_vip);
        ivTopUpActivityBg = findViewById(R.id.iv_top_up_activity_bg);
        ivTopUpBg = findViewById(R.id.iv_top_up_bg);
        btAnniversaryEventRules = findViewById(R.id.bt_anniversary_event_rules);

        // When a router was given, the first press starts the popup flow instead of closing the
        // page.
        ivBack.setOnClickListener(view -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            if(activity) {
                activity = false;
                // Example: with the read router and currentDocPage 5, isGetActivity is set and the
                // gift request is sent; with currentDocPage 0 it is not.
                if(currentDocPage > 0 && (FILE_TRANS_READ_ACTIVITY_CODE.equals(router) || FILE_TRANS_DOWNLOAD_DIALOG_CODE.equals(router))) {
                    isGetActivity = true;
                }
                // isGetCoupon still being true means the countdown has not completed. Disposing it
                // stops onComplete from issuing a second coupon request.
                if(isGetCoupon) {
                    if(mDisposables != null) {
                        mDisposables.dispose();
                    }
                    getCouponData();
                }
                if(isGetActivity) {
                    getActivityDialog();
                }
                // No request is pending, for example when the countdown already finished and no
                // gift request applies, so the page closes at once.
                if(!isGetCoupon && !isGetActivity) {
                    finish();
                }
            } else {
                finish();
            }
        });
        btToolbarRight.setOnClickListener(view -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            startActivity(new Intent(this, ScoreRuleActivity.class));
        });
        // The adapter shares mFragments and mTabTitles with this activity. Later changes go
        // through addFragment, removeFragment and notifyDataSetChanged.
        mAdapter = new DynamicViewPagerAdapter(getSupportFragmentManager(), mFragments, mTabTitles);
        mTabLayout = findViewById(R.id.tab_title);
        mViewPager = findViewById(R.id.vp_content);

        mViewPager.setAdapter(mAdapter);
        // At most five tab types are handled, so a limit of four keeps every page alive from any
        // position and tab switches do not recreate fragments.
        mViewPager.setOffscreenPageLimit(4);
        mTabLayout.setupWithViewPager(mViewPager);
        initListener();
        // The timer starts immediately, whether or not a router was given.
        countDown();
        // Records "v0050" once per creation through BurialPointRecordUtils.
        BurialPointRecordUtils.generalRecord(this, "v0050");
    }

    private void initListener()
    {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }

            @Override
            public void onPageSelected(int position)
            {
                // setViewPager sets isAutoPageChange before changing pages itself, so only
                // user-driven switches record a code. Student and Combination tabs record none.
                if (!isAutoPageChange) {
                    if (mTabBeans != null && mTabBeans.size() > position) {
                        int type = mTabBeans.get(position).getType();
                        if (type == TopUpTabEnum.Vip.getType()) {
                            BurialPointRecordUtils.generalRecord(TopUpActivity.this, "v0051");
                        } else if (type == TopUpTabEnum.Preference.getType()) {
                            BurialPointRecordUtils.generalRecord(TopUpActivity.this, "v0052");
                        } else if (type == TopUpTabEnum.Integral.getType()) {
                            BurialPointRecordUtils.generalRecord(TopUpActivity.this, "v0053");
                        }
                    }
                }
                // The flag covers exactly one selection event and is reset here.
                if (isAutoPageChange) {
                    isAutoPageChange = false;
                }
                // The score line depends on the selected tab, so the header is refreshed on every
                // switch.
                updateUserInfoUI();
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }
        });

        // Acts only when signed out. REORDER_TO_FRONT brings an existing login screen forward
        // instead of stacking a new one.
        clLoginInfo.setOnClickListener(view -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            //没登录的状态的登录页面
            if (mUser == null) {
                Intent intent = new Intent(this, LoginNewActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }
        });

        btAnniversaryEventRules.setOnClickListener(view -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            // Chooses the rules dialog by whether the current tab list contains the combination
            // tab.
            new XPopup.Builder(this)
                    .asCustom(isExistCombination ? new TopUpActivityRulesDialog(this) : new TopUpActivityRules1Dialog(this))
                    .show();
        });
    }

    /**
     * Requests the tab list with no parameters and fills mTempTabBeans. Both callbacks end in
     * setViewPager, so the pager is rechecked even when the request fails.
     */
    private void getTabData()
    {
        Map<String, String> params = new HashMap<>();
        MyOKHtm.post(params, new StringCallback()
        {
            @Override
            public void onError(Call call, Exception e, int id)
            {
                // On failure, a list left by an earlier response is kept. Only an empty list gets
                // the default of Vip, Preference and, when AppUtils.isTopUpShowPoints() is true,
                // Integral.
                if (mTempTabBeans == null) {
                    mTempTabBeans = new ArrayList<>();
                }
                if (CollectionUtils.isEmpty(mTempTabBeans)) {
                    mTempTabBeans.add(TopUpTabEnum.Vip);
                    mTempTabBeans.add(TopUpTabEnum.Preference);
                    if (AppUtils.isTopUpShowPoints()) {
                        mTempTabBeans.add(TopUpTabEnum.Integral);
                    }
                }
                setViewPager();
            }

            @Override
            public void onResponse(String response, int id)
            {
                if (mTempTabBeans == null) {
                    mTempTabBeans = new ArrayList<>();
                }
                try {
                    JSONObject object = new JSONObject(response);
                    // Only a code of "0" with data replaces the list; any other reply keeps the
                    // previous list and relies on the fallback below.
                    if ("0".equals(object.getString("code")) && object.has("data")) {
                        JSONArray jsonArray = object.getJSONArray("data");
                        // An empty array leaves the previous list untouched instead of clearing
                        // it.
                        if (jsonArray.length() > 0 && !CollectionUtils.isEmpty(mTempTabBeans)) {
                            mTempTabBeans.clear();
                        }
                        // Each number maps to one tab type, and unknown numbers are skipped.
                        // Example: [1, 2, 4] gives Vip, Preference, Combination, and that order
                        // becomes the tab order.
                        for (int j = 0; j < jsonArray.length(); j++) {
                            int value = (int) jsonArray.get(j);
                            if (value == 0) {
                                mTempTabBeans.add(TopUpTabEnum.Student);
                            } else if (1 == value) {
                                mTempTabBeans.add(TopUpTabEnum.Vip);
                            } else if (2 == value) {
                                mTempTabBeans.add(TopUpTabEnum.Preference);
                            } else if (3 == value) {
                                mTempTabBeans.add(TopUpTabEnum.Integral);
                            } else if (4 == value) {
                                mTempTabBeans.add(TopUpTabEnum.Combination);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Guarantees that setViewPager never receives an empty list.
                if (CollectionUtils.isEmpty(mTempTabBeans)) {
                    mTempTabBeans.add(TopUpTabEnum.Vip);
                    mTempTabBeans.add(TopUpTabEnum.Preference);
                    if (AppUtils.isTopUpShowPoints()) {
                        mTempTabBeans.add(TopUpTabEnum.Integral);
                    }
                }
                setViewPager();
            }
        }, TransDogDefines.Http_Top_Up_Tab, this);
    }

    /**
     * Rebuilds the pages only when the tab structure changed, and in every case ends by requesting
     * the activity scheme.
     */
    private void setViewPager()
    {
        if (mAdapter == null) {
            return;
        }
        if (mTabBeans == null) {
            mTabBeans = new ArrayList<>();
        }
        if (mTempTabBeans == null) {
            mTempTabBeans = new ArrayList<>();
        }
        if (mTabTitles == null) {
            mTabTitles = new ArrayList<>();
        }
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        }
        // Example: shown [Vip, Preference] and new [Vip, Preference] count index 2, equal to the
        // size, so the fragments only reload. New [Student, Vip, Preference] differs in size and
        // forces a rebuild. On the first call mTabBeans is empty while the new list is not, so a
        // rebuild always happens.
        if (mTabBeans.size() == mTempTabBeans.size()) {
            boolean equals = false;
            int index = 0;
            for (int i = 0; i < mTabBeans.size(); i++) {
                TopUpTabEnum topUpTabEnum = mTabBeans.get(i);
                if (topUpTabEnum.getType() == mTempTabBeans.get(i).getType()) {
                    index++;
                }
            }
            if (index == mTabBeans.size()) {
                equals = true;
            }
            //判断结构是否有变动，一旦有就重新拼装
            if (equals) {
                // With the same structure, each existing fragment reloads through finishData, the
                // activity scheme is refreshed, and the selected page stays where the user left
                // it.
                if (topUpIntegralFragment != null) {
                    topUpIntegralFragment.finishData();
                }
                if (topUpVipFragment != null) {
                    topUpVipFragment.finishData();
                }
                if (topUpPreferenceFragment != null) {
                    topUpPreferenceFragment.finishData();
                }
                if (topUpStudentFragment != null) {
                    topUpStudentFragment.finishData();
                }

                if (topUpCombinationFragment != null) {
                    topUpCombinationFragment.finishData();
                }
                getActivityData();
                return;
            }
        }
        // Every fragment is removed from the adapter, walking from the last to the first, before
        // the shared lists are cleared and refilled.
        if (!CollectionUtils.isEmpty(mFragments)) {
            for (int i = mFragments.size() - 1; i >= 0; i--) {
                mAdapter.removeFragment(mFragments.get(i));
            }
        }
        mTabBeans.clear();
        mTabBeans.addAll(mTempTabBeans);
        mTabTitles.clear();
        mFragments.clear();
        // References are reset so that only the types present in the new list end up non-null.
        topUpIntegralFragment = null;
        topUpVipFragment = null;
        topUpPreferenceFragment = null;
        topUpStudentFragment = null;
        topUpCombinationFragment = null;
        isExistCombination = false;
        // One Bundle instance carrying typeCodeData is handed to every fragment except the
        // combination one, which receives no arguments.
        Bundle data = new Bundle();
        data.putString("typeCodeData", typeCodeValue);
        for (int i = 0; i < mTabBeans.size(); i++) {
            int type = mTabBeans.get(i).getType();
            if (type == TopUpTabEnum.Integral.getType()) {
                mTabTitles.add(TopUpTabEnum.Integral.getDesc());
                topUpIntegralFragment = new TopUpIntegralFragment();
                topUpIntegralFragment.setArguments(data);
                mAdapter.addFragment(topUpIntegralFragment);
            } else if (type == TopUpTabEnum.Vip.getType()) {
                mTabTitles.add(TopUpTabEnum.Vip.getDesc());
                topUpVipFragment = new TopUpVipFragment();
                topUpVipFragment.setArguments(data);
                mAdapter.addFragment(topUpVipFragment);
            } else if (type == TopUpTabEnum.Preference.getType()) {
                mTabTitles.add(TopUpTabEnum.Preference.getDesc());
                topUpPreferenceFragment = new TopUpPreferenceFragment();
                topUpPreferenceFragment.setArguments(data);
                mAdapter.addFragment(topUpPreferenceFragment);
            } else if (type == TopUpTabEnum.Student.getType()) {
                mTabTitles.add(TopUpTabEnum.Student.getDesc());
                topUpStudentFragment = new TopUpStudentFragment();
                topUpStudentFragment.setArguments(data);
                mAdapter.addFragment(topUpStudentFragment);
            } else if (type == TopUpTabEnum.Combination.getType()) {
                isExistCombination = true;
                mTabTitles.add(TopUpTabEnum.Combination.getDesc());
                topUpCombinationFragment = new TopUpCombinationFragment();
                mAdapter.addFragment(topUpCombinationFragment);
            }
            // Notifies after each added page, so the adapter's count grows one page at a time.
            mAdapter.notifyDataSetChanged();
        }
        TabLayoutUtils.setDefaultTabLayout(this, mTabLayout, mTabTitles, false);
        if (mViewPager != null && mTabBeans != null) {
            // This local holds a position, not a type, and shadows the field it is compared with.
            // Example: a field type of Preference with tabs [Student, Vip, Preference] gives
            // position 2; a type missing from the list leaves 0.
            int tabType = 0;
            for (int i = 0; i < mTabBeans.size(); i++) {
                if (this.tabType == mTabBeans.get(i).getType()) {
                    tabType = i;
                    break;
                }
            }
            // Only a real page change fires onPageSelected, so the flag is set only then.
            // Otherwise it would stay set and suppress the next user-driven record.
            if (mViewPager.getCurrentItem() != tabType) {
                isAutoPageChange = true;
            }
            // Any exception from setCurrentItem is swallowed, so the header refresh below still
            // runs.
            try {
                mViewPager.setCurrentItem(tabType);
            } catch (Exception e) {
            }
            updateUserInfoUI();
        }
        // Runs after isExistCombination is settled, so setTopView picks the matching background.
        getActivityData();
    }

    /**
     * 根据用户信息刷新UI
     */
    private void updateUserInfoUI()
    {
        // Colors are applied first; they depend on membership and isActivity.
        setHeadTextViewColor();
        if (mUser == null) {
            // This also runs from network callbacks, so Glide is not started on a destroyed
            // activity. An empty URL leaves only the placeholder.
            if (ivHead != null && !isDestroyed()) {
                Glide.with(this).load("")
                        .apply(RequestOptions.placeholderOf(R.drawable.headicon))
                        .into(ivHead);
            }
            if (tvName != null) {
                tvName.setText("立即登录");
                tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dp_16));
            }
            if (ivVip != null) {
                ivVip.setVisibility(View.GONE);
            }
            if (tvScore != null) {
                tvScore.setVisibility(View.GONE);
            }
        }
        // The signed-in branch needs every header view and the pager bound, and the activity
        // alive.
        if (mUser != null && tvName != null && ivHead != null && ivVip != null && mViewPager != null &&
                tvScore != null && !isDestroyed()) {
            // The nickname is used unless it is blank, in which case the username is shown.
            if (!StringUtil.isBlank(mUser.getNickname())) {
                tvName.setText(mUser.getNickname());
            } else {
                tvName.setText(mUser.getUsername());
            }
            tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dp_14));
            tvScore.setVisibility(View.VISIBLE);
            ivVip.setVisibility(View.VISIBLE);
            Glide.with(this).load(mUser.getHead_img())
                    .apply(RequestOptions.placeholderOf(R.drawable.headicon))
                    .apply(RequestOptions.bitmapTransform(new CropCircleWithBorderTransformation(Utils.dp2px(this, 1), Color.parseColor("#FFFFFF"))))
                    .into(ivHead);

            // The badge depends only on whether the member type is "month".
            ivVip.setImageResource("month".equals(mUser.getMemberType())?R.drawable.chongzhi_vip:R.drawable.chongzhi_normal);
            // Uses the Vip layout when the current position has no matching tab entry.
            int currentItem = mViewPager.getCurrentItem();
            int type = TopUpTabEnum.Vip.getType();
            if (mTabBeans != null && mTabBeans.size() > currentItem) {
                type = mTabBeans.get(currentItem).getType();
            }
            if (type == TopUpTabEnum.Integral.getType()) {
                tvScore.setText("剩余积分：" + mUser.getScore());
            } else if (type == TopUpTabEnum.Vip.getType()) {
                //月会员生效分 日期 需要显示权益生效和日期到期文案
                if ("month".equals(mUser.getMemberType())) {
                    // Keeps only the text before the first space of expireTime, which is the date
                    // part of a "yyyy-MM-dd HH:mm:ss" value. An isMonth of 1 picks the next-period
                    // wording; any other value picks the expiry wording.
                    if (1 == mUser.getIsMonth()) {
                        tvScore.setText(mUser.getExpireTime().split(" ")[0] + "下期权益生效");
                    } else {
                        tvScore.setText(mUser.getExpireTime().split(" ")[0] + " 到期");
                    }
                } else {
                    // An empty expiry string shows the resource hint instead of a day count.
                    if (("").equals(mUser.getExpireTime())) {
                        tvScore.setText(getString(R.string.vip_privilege_count_hint));
                    } else {
                        String expireTime = mUser.getExpireTime();
                        Calendar instance = Calendar.getInstance();
                        try {
                            instance.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(expireTime));
                            long timeInMillis = instance.getTimeInMillis();
                            // Counts days since expiry, rounded up: 36 hours past gives 1.5, which
                            // becomes 2. A parse failure is only printed and leaves the previous
                            // text.
                            double day = (System.currentTimeMillis() - timeInMillis) / (24 * 60 * 60 * 1000d);
                            int day1 = (int) Math.ceil(day);
                            tvScore.setText("已失去特权" + day1 + "天");
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                // Preference, Student and Combination tabs all show the remaining pages.
                tvScore.setText("剩余页数：" + mUser.getPage());
            }
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Read on every resume, so returning from the login screen shows the newly signed-in user.
        mUser = (User)DataStoreOpt.getInstance().getDataStore(CmnObjectDefines.USER_KEY);
        if (mUser != null) {
            getIndexUserInfo();
        } else {
            updateUserInfoUI();
        }
        // Tabs are refetched on every resume, independently of the user request; setViewPager
        // decides whether anything changes.
        getTabData();
    }

    /**
     * 获取到首页数据
     */
    private void getIndexUserInfo()
    {
        // Every handled response ends in updateUserInfoUI. onError does nothing, so the header
        // keeps its earlier state.
        MyOKHtm.post(new HashMap<>(), new StringCallback()
        {
            @Override
            public void onResponse(String response, int id)
            {
                if (TextUtils.isEmpty(response)) {
                    updateUserInfoUI();
                    return;
                }
                // The GsonFactory singleton parses the whole reply into IndexInfoBean.
                IndexInfoBean infoBean = GsonFactory.getSingletonGson().fromJson(response, IndexInfoBean.class);
                if (infoBean == null) {
                    updateUserInfoUI();
                    return;
                }
                if (infoBean.isHttpRequestSuccessful()) {
                    //参数封装到User
                    IndexInfoBean.DataBean data = infoBean.getData();
                    // mUser may have been cleared in the meantime, in which case there is nothing
                    // to copy into.
                    if (data == null || mUser == null) {
                        updateUserInfoUI();
                        return;
                    }
                    // Copies server values into the cached user. A nested block that is null
                    // leaves its fields as they were.
                    mUser.setIsShowPoints(data.getIsShowPoints());
                    mUser.setMemberCoin(data.getMemberCoin());

                    //是否显示公益文案
                    String commonWeal = data.getCommonWeal();
                    mUser.setCommonWeal(commonWeal);

                    //单独用户信息的封装
                    IndexInfoBean.DataBean.MemberTypeBean memberType = data.getMemberType();
                    if (memberType != null) {
                        mUser.setExpireTime(memberType.getExpireTime());
                        mUser.setMemberType(memberType.getMemberType());
                        int isMonth = memberType.getIsMonth();
                        mUser.setIsMonth(isMonth);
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
                } else {
                    // These three codes clear the stored login, drop mUser and open the login
                    // screen; any other failure only shows the message.
                    if (-4000000 == infoBean.getCode()
                            || -4000007 == infoBean.getCode() || -4000009 == infoBean.getCode()) {
                        ToastUtil.show(infoBean.getMsg(),TopUpActivity.this);
                        mUser = null;
                        LoginUtils.cleardata(TopUpActivity.this);
                        startActivity(new Intent(TopUpActivity.this, LoginNewActivity.class));
                    } else {
                        ToastUtil.show(infoBean.getMsg(),TopUpActivity.this);
                    }
                }
                updateUserInfoUI();
            }

            @Override
            public void onError(Call call, Exception e, int id)
            {

            }
        }, TransDogDefines.Http_getNewIndexInfo, this);
    }

    /**
     * 接口获取数据
     */
    private void getCouponData()
    {
        // A result that shows nothing closes the page only when isGetCoupon is still true and no
        // gift request is pending, which is when this back-press request is the last one
        // outstanding. Every path that shows nothing clears isGetCoupon.
        MyOKHtm.post(new HashMap<>(), new StringCallback()
        {
            @Override
            public void onError(Call call, Exception e, int id)
            {
                if(isGetCoupon && !isGetActivity) {
                    finish();
                }
                isGetCoupon = false;
            }

            @Override
            public void onResponse(String response, int id)
            {
                JSONObject object;
                String discount = null;
                String type = null;
                String totalMoney = null;
                long _time = 0;
                try {
                    object = new JSONObject(response);
                    if ("0".equals(object.getString("code")) && object.has("data")) {
                        JSONObject dataObject = object.getJSONObject("data");
                        //系统时刻
                        long nowTime = dataObject.getLong("nowTime");
                        // Only an isShow of "0" continues; any other value follows the closing
                        // rule above.
                        if ("0".equals(dataObject.getString("isShow"))) {
                            if (dataObject.has("couponVO")) {
                                JSONObject couponVO = dataObject.getJSONObject("couponVO");
                                type = couponVO.getString("type");
                                // Coupon types other than "0" and "1" are not shown.
                                if (!("0".equals(type) || "1".equals(type))) {
                                    if(isGetCoupon && !isGetActivity) {
                                        finish();
                                    }
                                    isGetCoupon = false;
                                    return;
                                }
                                //获取到到期时间
                                long finalTime = couponVO.getLong("expireTime");
                                // The remaining time uses the server's nowTime, not the device
                                // clock. Example: expireTime 5000 and nowTime 2000 give 3000, and
                                // zero or less counts as expired.
                                _time = finalTime - nowTime;

                                discount = couponVO.getString("discount");
                                if(couponVO.has("totalMoney")){
                                    totalMoney = couponVO.getString("totalMoney");
                                }
                            }
                        } else {
                            if(isGetCoupon && !isGetActivity) {
                                finish();
                            }
                            isGetCoupon = false;
                            return;
                        }
                    } else {
                        if(isGetCoupon && !isGetActivity) {
                            finish();
                        }
                        isGetCoupon = false;
                        return;
                    }
                } catch (JSONException e) {
                    // A parse error is only printed. The following check then treats a missing
                    // discount, which includes an absent couponVO, or a non-positive time as
                    // nothing to show.
                    e.printStackTrace();
                }
                //如果折扣为空或已过期则不显示
                if(TextUtils.isEmpty(discount) || _time <= 0) {
                    if(isGetCoupon && !isGetActivity) {
                        finish();
                    }
                    isGetCoupon = false;
                    return;
                }
                // Records a code chosen by router before showing the popup; a router matching none
                // of the three records nothing.
                if(FILE_TRANS_PAY_DIALOG_CODE.equals(router)) {
                    BurialPointRecordUtils.generalRecord(TopUpActivity.this, "m0001");
                } else if(FILE_TRANS_READ_ACTIVITY_CODE.equals(router)) {
                    BurialPointRecordUtils.generalRecord(TopUpActivity.this, "m0002");
                } else if(FILE_TRANS_DOWNLOAD_DIALOG_CODE.equals(router)) {
                    BurialPointRecordUtils.generalRecord(TopUpActivity.this, "m0003");
                }
                // The dialog gets the type, discount, remaining time and totalMoney, which is null
                // when absent. Outside touches do not dismiss it, and isGetCoupon is left
                // unchanged here.
                CouponActivityDialog couponActivityDialog = new CouponActivityDialog(TopUpActivity.this, type, discount, totalMoney, _time);
                new XPopup.Builder(TopUpActivity.this)
                        .dismissOnTouchOutside(false)
                        .asCustom(couponActivityDialog).show();
            }
        }, TransDogDefines.Http_activity_post_coupon, this);
    }


    /**
     * 接口获取数据
     */
    private void getActivityDialog()
    {
        // Sends currentDocPage as "page". Back press calls this only when that value is positive.
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(currentDocPage));
        MyOKHtm.post(params, new StringCallback()
        {
            @Override
            public void onError(Call call, Exception e, int id)
            {
                // Mirrors the coupon rule, so whichever request ends last closes the page.
                // Example: with both pending, the coupon failure clears isGetCoupon without
                // closing; this failure then sees !isGetCoupon and closes.
                if(!isGetCoupon && isGetActivity) {
                    finish();
                }
                isGetActivity = false;
            }

            @Override
            public void onResponse(String response, int id)
            {
                TopUpDataBean data = null;
                int count = 0;
                long endTime = 0;
                long nowTime = 0;
                try {
                    // Any parse or null error is caught and leaves data null, which the check
                    // below treats as nothing to show.
                    GiveActivityTopUpBean giveActivityTopUpBean = new Gson().fromJson(response, GiveActivityTopUpBean.class);
                    int status = giveActivityTopUpBean.getCode();
                    if (status == 0) {//status=0 成功
                        data = giveActivityTopUpBean.getData();
                        if(data != null) {
                            count = data.getCount();
                            endTime = data.getEndTime();
                            nowTime = data.getNowTime();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The popup shows only for code 0 with data, a count of 0 and endTime after
                // nowTime. Example: count 0, endTime 100 and nowTime 40 show it, while count 1
                // does not.
                if(count != 0 || (endTime - nowTime) <= 0 || data == null) {
                    if(!isGetCoupon && isGetActivity) {
                        finish();
                    }
                    isGetActivity = false;
                    return;
                }
                if(FILE_TRANS_READ_ACTIVITY_CODE.equals(router)) {
                    BurialPointRecordUtils.generalRecord(TopUpActivity.this, "m0005");
                } else if(FILE_TRANS_DOWNLOAD_DIALOG_CODE.equals(router)) {
                    BurialPointRecordUtils.generalRecord(TopUpActivity.this, "m0006");
                }
                // Outside touches do not dismiss this dialog. isGetActivity stays set, so a later
                // coupon failure does not close the page.
                GiftActivityDialog giftActivityDialog = new GiftActivityDialog(TopUpActivity.this, data);
                new XPopup.Builder(TopUpActivity.this)
                        .dismissOnTouchOutside(false)
                        .asCustom(giftActivityDialog).show();
                //刷新赠送页数数据
                if (topUpVipFragment != null) {
                    // The Vip, Preference and Integral fragments reload here; the Student and
                    // Combination fragments are not touched.
                    topUpVipFragment.finishData();
                }
                if (topUpPreferenceFragment != null) {
                    topUpPreferenceFragment.finishData();
                }

                if (topUpIntegralFragment != null) {
                    topUpIntegralFragment.finishData();
                }
            }
        }, TransDogDefines.Http_activity_post_gift, this);
    }

    /**
     * 设置头部的文字颜色
     */
    private void setHeadTextViewColor()
    {
        // Returns early until the header views are bound.
        if (tvName == null || tvScore == null) {
            return;
        }
        // Month members get one pair of colors during the activity scheme and another pair
        // otherwise; everyone else gets white.
        if (mUser != null && "month".equals(mUser.getMemberType())) {
            if (isActivity) {
                tvName.setTextColor(Color.parseColor("#A85F00"));
                tvScore.setTextColor(Color.parseColor("#925300"));
            } else {
                tvName.setTextColor(Color.parseColor("#FFDEB3"));
                tvScore.setTextColor(Color.parseColor("#FFDEB3"));
            }
        } else {
            tvName.setTextColor(Color.parseColor("#FFFFFF"));
            tvScore.setTextColor(Color.parseColor("#FFFFFF"));
        }
    }

    private void countDown(){
        // Emits 0 at once, then one value per second. take(countDownTime + 1) with 3 gives four
        // values, so completion comes after about three seconds. The mapped remaining seconds 3,
        // 2, 1, 0 are not used by onNext.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(countDownTime + 1)//设置总时长
                .map(new Function<Long, Long>()
                {
                    @Override
                    public Long apply(Long aLong)
                    {
                        return countDownTime - aLong;
                    }
                })
                //发送事件所处的线程为IO线程
                .subscribeOn(Schedulers.io())
                //让处理事件的线程为主线程
                .observeOn(AndroidSchedulers.mainThread())
                // 处理倒计时的逻辑
                .subscribe(new Observer<Long>()
                {
                    @Override
                    public void onSubscribe(Disposable disposable)
                    {
                        // Stored so that back press and onDestroy can cancel the timer.
                        mDisposables = disposable;
                    }

                    @Override
                    public void onNext(Long aLong)
                    {
                    }

                    @Override
                    public void onError(Throwable throwable)
                    {

                    }

                    @Override
                    public void onComplete()
                    {
                        // Cleared before the request so that its failure paths do not close the
                        // page. The popup then appears without any user action.
                        isGetCoupon = false;
                        getCouponData();
                    }
                });
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);//此处反注册 activity
        // Resets the global App.fiveYearFlag and clears App.fiveYearStr when the flag was set.
        if(App.fiveYearFlag) {
            App.fiveYearFlag = false;
            App.fiveYearStr = "";
        }
        // Stops the countdown, so onComplete cannot request a coupon after destruction.
        if(mDisposables != null) {
            mDisposables.dispose();
        }
    }

    /**
     * Delivered on the main thread. Only a successful payment closes the page; other events are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payStatus(PayStatusBean payStatusBean)
    {
        if (payStatusBean != null && payStatusBean.isPaySuccess()) {
            //支付成功后关闭页面
            finish();
        }
    }

    /**
     * 活动类型，顶部信息需要用到
     * 5：周年活动
     */
    private void getActivityData()
    {
        // Sends no parameters. Only a code "0" reply with data updates isActivity and calls
        // setTopView; errors and other replies keep the previous look.
        Map<String, String> params = new HashMap<>();
        MyOKHtm.post(params, new StringCallback()
        {
            @Override
            public void onResponse(String response, int id)
            {
                try {
                    JSONObject object = new JSONObject(response);
                    if ("0".equals(object.getString("code")) && object.has("data")) {
                        String data = object.getString("data");
                        // Any value other than "5" turns the activity look off.
                        isActivity = "5".equals(data);
                        setTopView();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Call call, Exception e, int id)
            {
            }
        }, TransDogDefines.Http_getActivityScheme, this);

    }

    /**
     * 设置一些文案的展示
     */
    private void setTopView()
    {
        // The activity look hides the title and plain background and shows the activity background
        // and rules button. The image variant follows isExistCombination as set by setViewPager.
        if (tvToolbarTitle != null && ivTopUpActivityBg != null &&
                ivTopUpBg != null && btAnniversaryEventRules != null) {
            tvToolbarTitle.setVisibility(isActivity ? View.GONE : View.VISIBLE);
            ivTopUpActivityBg.setVisibility(isActivity ? View.VISIBLE : View.GONE);
            ivTopUpActivityBg.setImageResource(isExistCombination ? R.mipmap.ic_top_up_activity_bg : R.mipmap.ic_top_up_activity_bg_1);
            btAnniversaryEventRules.setVisibility(isActivity ? View.VISIBLE : View.GONE);
            ivTopUpBg.setVisibility(isActivity ? View.GONE : View.VISIBLE);
        }
        if (topUpVipFragment != null) {
            // Lets the VIP fragment adjust its button to the current flag.
            topUpVipFragment.setButtonView(isActivity);
        }
        // Header colors depend on isActivity, so they are reapplied after it changes.
        setHeadTextViewColor();
    }
}
