/*
 * Drives the top-up screen: a header card with the stored user's name, avatar, membership badge
 * and a balance line, above a tab strip whose pages are rebuilt from a server-supplied list of tab
 * types. Each resume or visibility change runs refreshData. That reloads the stored User, asks the
 * server for fresh account data and asks for the tab list. The tab reply passes through
 * seDefaultTabData into setViewPager, which either refreshes the existing pages or rebuilds them,
 * then reselects the requested tab and requests the activity scheme. That last reply sets
 * isActivity, which setTopView and setHeadTextViewColor read to switch the banner, title, rules
 * button and header colours.
 */
package com.ralredex.translationdog.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.donkingliang.consecutivescroller.ConsecutiveViewPager;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.gson.factory.GsonFactory;
import com.lxj.xpopup.XPopup;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.activity.LoginNewActivity;
import com.ralredex.translationdog.activity.ScoreRuleActivity;
import com.ralredex.translationdog.adapter.DynamicViewPagerAdapter;
import com.ralredex.translationdog.base.AbstractLazyFragment;
import com.ralredex.translationdog.bean.IndexInfoBean;
import com.ralredex.translationdog.bean.User;
import com.ralredex.translationdog.dialog.TopUpActivityRules1Dialog;
import com.ralredex.translationdog.dialog.TopUpActivityRulesDialog;
import com.ralredex.translationdog.enums.TopUpTabEnum;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleWithBorderTransformation;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Network callbacks write mUser, the tab lists and the flags below, and the UI methods then read
 * them, so those methods check bound views for null before using them.
 */
public class TopUpFragment extends AbstractLazyFragment {

    /**
     * 充值类型
     */
    private ArrayList<TopUpTabEnum> mTempTabBeans = new ArrayList<>();
    /**
     * Tab types now in the pager, index-aligned with mTabTitles and mFragments; setViewPager
     * compares the candidate list mTempTabBeans against it to decide whether to rebuild.
     */
    private ArrayList<TopUpTabEnum> mTabBeans = new ArrayList<>();
    /**
     * Handed to the adapter in initData; setViewPager clears and refills both lists in step with
     * mTabBeans.
     */
    private ArrayList<String> mTabTitles = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();
    private DynamicViewPagerAdapter mAdapter;
    /**
     * 用户信息
     */
    private User mUser;

    @BindView(R.id.top_view)
    View topView;
    @BindView(R.id.cl_login_info)
    ConstraintLayout clLoginInfo;
    @BindView(R.id.tab_title)
    TabLayout mTabLayout;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_headImage)
    ImageView ivHead;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.v_toolbar_bg)
    View vToolbarBg;
    @BindView(R.id.bt_toolbar_right_function)
    TextView btToolbarRightFunction;
    @BindView(R.id.vp_content)
    ConsecutiveViewPager mViewPager;
    @BindView(R.id.bt_anniversary_event_rules)
    TextView btAnniversaryEventRules;
    @BindView(R.id.iv_top_up_activity_bg)
    ImageView ivTopUpActivityBg;
    @BindView(R.id.iv_top_up_bg)
    ImageView ivTopUpBg;
    @BindView(R.id.iv_vip)
    ImageView ivVip;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_score)
    TextView tvScore;

    /**
     * Set true by setTabCurrentItem just before a programmatic page change, so onPageSelected
     * skips the tracking record for that one selection.
     */
    private boolean isAutoPageChange;
    /**
     * True only while the last activity-scheme reply carried data "5"; picks the banner layout and
     * the header text colours.
     */
    private boolean isActivity;
    /**
     * Handles to the pages built by setViewPager, null when that tab type is absent; used to call
     * finishData on unchanged tabs and setButtonView on the VIP page.
     */
    private TopUpStudentFragment topUpStudentFragment;
    private TopUpVipFragment topUpVipFragment;
    private TopUpPreferenceFragment topUpPreferenceFragment;
    private TopUpIntegralFragment topUpIntegralFragment;
    private TopUpCombinationFragment topUpCombinationFragment;
    /**
     * True when a Combination tab exists; selects both the rules dialog variant and the activity
     * banner image.
     */
    private boolean isExistCombination;
    /**
     * Last requested tab type, kept so a later rebuild in setViewPager can reselect it; -1 until
     * set, and a type matching no tab selects index 0.
     */
    private int switchTabType = -1;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_top_up;
    }

    @Override
    public void init(Bundle savedInstanceState) {

    }

    @Override
    public void initData() {
        // ImmersionBar uses topView as the status-bar placeholder for this screen.
        ImmersionBar.with(getActivity()).statusBarView(topView).init();
        vToolbarBg.setBackgroundResource(R.color.transparent);
        // INVISIBLE rather than GONE keeps the back button's space in the toolbar layout.
        ivBack.setVisibility(View.INVISIBLE);
        tvToolbarTitle.setText("充值及套餐购买");
        tvToolbarTitle.setTextColor(getResources().getColor(R.color.text_color_ffffff));
        btToolbarRightFunction.setText("收费说明");
        btToolbarRightFunction.setTextColor(getResources().getColor(R.color.text_color_ffffff));
        btToolbarRightFunction.setVisibility(View.VISIBLE);
        btToolbarRightFunction.setOnClickListener(view -> {
            // Drops rapid repeat taps so the rules screen is not opened twice.
            if (ClickUtils.isFastClick()) {
                return;
            }
            startActivity(new Intent(getContext(), ScoreRuleActivity.class));
        });

        // The adapter starts with empty lists; pages are only added once tab data arrives and
        // setViewPager runs.
        mAdapter = new DynamicViewPagerAdapter(getChildFragmentManager(), mFragments, mTabTitles);
        mViewPager.setAdapter(mAdapter);
        // A limit of 4 keeps up to four pages on each side alive, so with at most five tab types
        // every page stays created while switching.
        mViewPager.setOffscreenPageLimit(4);
        // Tabs are generated from the adapter's page titles, so titles must be filled before
        // notifyDataSetChanged.
        mTabLayout.setupWithViewPager(mViewPager);

    }

    @Override
    public void initListener() {
        //监听ViewPager切换事件
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Tracking fires only for user-driven selections; tab types other than the three
                // below record nothing.
                if (!isAutoPageChange) {
                    if (mTabBeans != null && mTabBeans.size() > position) {
                        int type = mTabBeans.get(position).getType();
                        if (type == TopUpTabEnum.Vip.getType()) {
                            //打点
                            BurialPointRecordUtils.generalRecord(getContext(), "v0051");
                        } else if (type == TopUpTabEnum.Preference.getType()) {
                            //打点
                            BurialPointRecordUtils.generalRecord(getContext(), "v0052");
                        } else if (type == TopUpTabEnum.Integral.getType()) {
                            //打点
                            BurialPointRecordUtils.generalRecord(getContext(), "v0053");
                        }
                    }
                }
                // The flag covers a single programmatic selection and is cleared here so the next
                // user swipe is tracked again.
                if (isAutoPageChange) {
                    isAutoPageChange = false;
                }
                // The balance line depends on which tab is current, so it is redrawn on every page
                // change.
                updateUserInfoUI();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        clLoginInfo.setOnClickListener(view -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            // Only a logged-out user is sent to login; taps while logged in do nothing.
            // REORDER_TO_FRONT brings an existing login activity forward instead of stacking a new
            // one.
            if (mUser == null) {
                Intent intent = new Intent(getActivity(), LoginNewActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }
        });
        // The dialog variant follows isExistCombination as set by the last setViewPager rebuild.
        btAnniversaryEventRules.setOnClickListener(view -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            //规则对话框
            new XPopup.Builder(getActivity())
                    .asCustom(isExistCombination ? new TopUpActivityRulesDialog(getActivity()) : new TopUpActivityRules1Dialog(getActivity()))
                    .show();
        });
    }

    /**
     * Redraws the header card from mUser: a login prompt with the default avatar when null,
     * otherwise name, avatar, badge and a balance line chosen by the current tab's type.
     */
    private void updateUserInfoUI() {
        setHeadTextViewColor();
        if (mUser == null) {
            if (ivHead != null) {
                // Loading an empty URL with a placeholder leaves the default avatar showing.
                Glide.with(this).load("").apply(RequestOptions.placeholderOf(R.drawable.headicon)).into(ivHead);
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
        // The logged-in branch runs only when every view it touches is bound; otherwise nothing in
        // the card changes.
        if (mUser != null && tvName != null && ivHead != null && ivVip != null && mViewPager != null && tvScore != null) {
            // The username stands in when the nickname is blank.
            if (!StringUtil.isBlank(mUser.getNickname())) {
                tvName.setText(mUser.getNickname());
            } else {
                tvName.setText(mUser.getUsername());
            }
            tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dp_14));
            tvScore.setVisibility(View.VISIBLE);
            ivVip.setVisibility(View.VISIBLE);

            Glide.with(this)
                    .load(mUser.getHead_img())
                    .apply(RequestOptions.placeholderOf(R.drawable.headicon))
                    .apply(RequestOptions.bitmapTransform(new CropCircleWithBorderTransformation(Utils.dp2px(getActivity(), 1f), Color.parseColor("#FFFFFF"))))
                    .into(ivHead);
            ivVip.setImageResource("month".equals(mUser.getMemberType())
                    ? R.drawable.chongzhi_vip : R.drawable.chongzhi_normal);
            // Falls back to the Vip type when the tab list does not cover the current index, as
            // happens before the first tab reply arrives.
            int currentItem = mViewPager.getCurrentItem();
            int type = TopUpTabEnum.Vip.getType();
            if (mTabBeans != null && mTabBeans.size() > currentItem) {
                type = mTabBeans.get(currentItem).getType();
            }
            if (type == TopUpTabEnum.Integral.getType()) {
                tvScore.setText("剩余积分：" + mUser.getScore());
            } else if (type == TopUpTabEnum.Vip.getType()) {
                if ("month".equals(mUser.getMemberType())) {
                    // For "month" members, an isMonth value of 1 picks the next-period wording;
                    // any other value shows the plain expiry wording.
                    if (1 == mUser.getIsMonth()) {
                        // Splitting on the first space keeps only the date part of a "yyyy-MM-dd
                        // HH:mm:ss" value.
                        tvScore.setText(mUser.getExpireTime().split(" ")[0] + "下期权益生效");
                    } else {
                        tvScore.setText(mUser.getExpireTime().split(" ")[0] + " 到期");
                    }
                } else {
                    // Non-month members with an empty expiry time get the privilege hint string
                    // instead of a day count.
                    if ("".equals(mUser.getExpireTime())) {
                        tvScore.setText(getString(R.string.vip_privilege_count_hint));
                    } else {
                        String expireTime = mUser.getExpireTime();
                        Calendar calendar = Calendar.getInstance();
                        try {
                            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(expireTime));
                            long expireTimeMillis = calendar.getTimeInMillis();
                            // Days since expiry, rounded up by Math.ceil: an expiry 36 hours ago
                            // gives 1.5 and shows 2 days.
                            double time = (System.currentTimeMillis() - expireTimeMillis) / (1000 * 60 * 60 * 24d);
                            tvScore.setText("已失去特权" + (int) Math.ceil(time) + "天");
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                // Every other tab type, such as Preference, Student or Combination, shows the
                // remaining page count.
                tvScore.setText("剩余页数：" + mUser.getPage());
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Data is reloaded on every resume so balances reflect purchases made on other screens.
        refreshData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Also reloads when the pager makes this fragment visible; refreshData itself filters out
        // the hidden case.
        refreshData();
    }

    private void refreshData() {
        // Skips work while the base class's isVisible flag is false or the fragment is detached,
        // since the callbacks below need an activity.
        if (!isVisible || getActivity() == null) {
            return;
        }
        // A null stored user means logged out; only a logged-in user triggers the account request,
        // whose reply redraws the header.
        mUser = (User) DataStoreOpt.getInstance().getDataStore(CmnObjectDefines.USER_KEY);
        if (mUser != null) {
            getIndexUserInfo();
        } else {
            updateUserInfoUI();
        }
        // Tabs are fetched whether or not a user is logged in.
        getTabData();
    }

    /**
     * 设置默认数据
     */
    private void seDefaultTabData() {
        // Fills the candidate list with defaults only when it is empty, then applies it. On a
        // first-load error the tabs become Vip and Preference, plus Integral when
        // AppUtils.isTopUpShowPoints is true; on later errors the previous list is reused.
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
        setViewPager();  //设置ViewPager数据
    }

    /**
     * 获取充值tab
     */
    private void getTabData() {
        // The tab request sends no parameters.
        HashMap<String, String> parmas = new HashMap<>();
        MyOKHtm.post(parmas, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network error still produces tabs through the defaults.
                seDefaultTabData();
            }

            @Override
            public void onResponse(String response, int id) {
                if (mTempTabBeans == null) {
                    mTempTabBeans = new ArrayList<>();
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    if ("0".equals(code) && jsonObject.has("data")) {
                        JSONArray data = jsonObject.getJSONArray("data");
                        // The old list is cleared only for a non-empty array, so an empty array or
                        // a non-zero code leaves the previous tabs in place.
                        if (data.length() > 0) {
                            if (!CollectionUtils.isEmpty(mTempTabBeans)) {
                                mTempTabBeans.clear();
                            }
                        }
                        // Maps each status code to a tab type in server order and skips unknown
                        // codes; for example [1, 3] becomes Vip then Integral.
                        for (int i = 0; i < data.length(); i++) {
                            int status = (Integer) data.get(i);
                            if (status == 0) /*成长*/ {
                                mTempTabBeans.add(TopUpTabEnum.Student);
                            } else if (1 == status) /* 特权.*/ {
                                mTempTabBeans.add(TopUpTabEnum.Vip);
                            } else if (2 == status) /*偏好*/ {
                                mTempTabBeans.add(TopUpTabEnum.Preference);
                            } else if (3 == status) /*积分*/ {
                                mTempTabBeans.add(TopUpTabEnum.Integral);
                            } else if (4 == status) /*组合*/ {
                                mTempTabBeans.add(TopUpTabEnum.Combination);
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Runs after every reply, including a JSON error or a non-zero code, so the pager
                // is always updated or refreshed.
                seDefaultTabData();
            }
        }, TransDogDefines.Http_Top_Up_Tab, getActivity());

    }

    /**
     * Applies mTempTabBeans to the pager. It is a no-op before initData has created the adapter.
     */
    private void setViewPager() {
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
        //判断tabType数据是否真的发生变化，如果没有变化就不需要重新添加fragment
        if (mTabBeans.size() == mTempTabBeans.size()) {
            int count = 0;
            for (int i = 0; i < mTabBeans.size(); i++) {
                int tabBeansType = mTabBeans.get(i).getType();
                int tempTabBeansType = mTempTabBeans.get(i).getType();
                if (tabBeansType == tempTabBeansType) {
                    count++;
                }
            }
            // Same tabs in the same order: existing pages reload their own data via finishData
            // instead of being recreated.
            if (count == mTabBeans.size()) {
                //对已有的fragment进行刷新获取数据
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
                // The activity scheme is re-requested on both paths.
                getActivityData();
                return;
            }
        }

        // Existing pages are removed from the adapter, last to first, before new ones are built.
        if (!CollectionUtils.isEmpty(mFragments)) {
            for (int i = mFragments.size() - 1; i >= 0; i--) {
                mAdapter.removeFragment(mFragments.get(i));
            }
        }

        mTabBeans.clear();
        mTabBeans.addAll(mTempTabBeans);
        mTabTitles.clear();
        mFragments.clear();
        // Handles are nulled so that a tab type missing from the new list leaves no stale
        // reference for finishData or setButtonView.
        topUpIntegralFragment = null;
        topUpVipFragment = null;
        topUpPreferenceFragment = null;
        topUpStudentFragment = null;
        topUpCombinationFragment = null;
        isExistCombination = false;
        // Each known type adds one title and one new page at the same position; a type outside
        // these five gets neither, and a repeated type adds another page while the handle keeps
        // the last one.
        for (int i = 0; i < mTabBeans.size(); i++) {
            int type = mTabBeans.get(i).getType();
            if (type == TopUpTabEnum.Integral.getType()) {
                mTabTitles.add(TopUpTabEnum.Integral.getDesc());
                topUpIntegralFragment = new TopUpIntegralFragment();
                mAdapter.addFragment(topUpIntegralFragment);
            } else if (type == TopUpTabEnum.Vip.getType()) {
                mTabTitles.add(TopUpTabEnum.Vip.getDesc());
                topUpVipFragment = new TopUpVipFragment();
                mAdapter.addFragment(topUpVipFragment);
            } else if (type == TopUpTabEnum.Preference.getType()) {
                mTabTitles.add(TopUpTabEnum.Preference.getDesc());
                topUpPreferenceFragment = new TopUpPreferenceFragment();
                mAdapter.addFragment(topUpPreferenceFragment);
            } else if (type == TopUpTabEnum.Student.getType()) {
                mTabTitles.add(TopUpTabEnum.Student.getDesc());
                topUpStudentFragment = new TopUpStudentFragment();
                mAdapter.addFragment(topUpStudentFragment);
            } else if (type == TopUpTabEnum.Combination.getType()) {
                isExistCombination = true;
                mTabTitles.add(TopUpTabEnum.Combination.getDesc());
                topUpCombinationFragment = new TopUpCombinationFragment();
                mAdapter.addFragment(topUpCombinationFragment);
            }
            // The adapter is notified after each added page so the tab strip tracks the titles
            // added so far.
            mAdapter.notifyDataSetChanged();
        }

        // Restyles the tab strip now that the titles are final.
        TabLayoutUtils.setDefaultTabLayout(getActivity(), mTabLayout, mTabTitles, false);
        // Reapplies the last requested tab, since a rebuild would otherwise leave the pager at its
        // default page.
        setTabCurrentItem(switchTabType);
        getActivityData();
    }

    /**
     * Refreshes mUser's membership, balance and profile fields from the account endpoint, then
     * redraws the header; a network error leaves the cached values on screen.
     */
    private void getIndexUserInfo() {
        HashMap<String, String> parmas = new HashMap<>();
        MyOKHtm.post(parmas, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String s, int id) {
                if (!TextUtils.isEmpty(s)) {
                    IndexInfoBean indexInfoBean = GsonFactory.getSingletonGson().fromJson(s, IndexInfoBean.class);
                    if (indexInfoBean != null) {
                        if (indexInfoBean.isHttpRequestSuccessful()) {
                            IndexInfoBean.DataBean data = indexInfoBean.getData();
                            // mUser is checked again because a login expiry or another refresh may
                            // have cleared it while the request was in flight.
                            if (data != null && mUser != null) {
                                mUser.setIsShowPoints(data.getIsShowPoints());  // 是否显示积分专区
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
                        } else {
                            // On an expired login the message is shown, the stored login is
                            // cleared, mUser is dropped and the login screen opens, so the header
                            // below redraws as logged out.
                            if (indexInfoBean.isHttpLoginExpiration()) {
                                ToastUtil.show(indexInfoBean.getMsg(), getActivity());
                                mUser = null;
                                LoginUtils.cleardata(getContext());
                                //直接启动登录页面
                                startActivity(new Intent(getContext(), LoginNewActivity.class));
                            } else {
                                ToastUtil.show(indexInfoBean.getMsg(), getActivity());
                            }
                        }
                    }
                }
                // Runs after any response, empty or failed, so the header always reflects the
                // current mUser.
                updateUserInfoUI();
            }
        }, TransDogDefines.Http_getNewIndexInfo, getActivity());

    }

    /**
     * Only "month" members get the special colours, and which pair they get depends on isActivity;
     * everyone else gets white text.
     */
    private void setHeadTextViewColor() {
        if (tvName == null || tvScore == null) {
            return;
        }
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

    /**
     * 切换tab
     *
     * @param type
     */
    public void setTabCurrentItem(int type) {
        switchTabType = type;
        if (mViewPager != null && mTabBeans != null) {
            // 获取要切换的index
            int bIndex = 0;
            for (int i = 0; i < mTabBeans.size(); i++) {
                if (type == mTabBeans.get(i).getType()) {
                    bIndex = i;
                    break;
                }
            }
            // The flag is set only when the index really changes, because selecting the
            // already-current page fires no onPageSelected and so could never clear it.
            isAutoPageChange = mViewPager.getCurrentItem() != bIndex;
            // Any exception from setCurrentItem is ignored, and the header redraw below still
            // runs.
            try {
                mViewPager.setCurrentItem(bIndex);
            } catch (Exception e) {
            }
            updateUserInfoUI();
        }
    }

    /**
     * Asks for the current activity scheme and updates the banner layout to match.
     */
    private void getActivityData() {
        HashMap<String, String> parmas = new HashMap<>();
        MyOKHtm.post(parmas, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String s, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.getString("code");
                    // A non-zero code returns early and leaves isActivity and the banner as they
                    // were.
                    if (!"0".equals(code)) {  //服务返回失败
                        return;
                    }
                    if (jsonObject.has("data")) {
                        String data = jsonObject.getString("data");
                        // Any data value other than "5" turns the activity layout off.
                        isActivity = "5".equals(data);
                        setTopView();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, TransDogDefines.Http_getActivityScheme, getActivity());
    }

    /**
     * Swaps the title and plain background for the activity banner and rules button when
     * isActivity is set; the banner image depends on whether a Combination tab exists.
     */
    private void setTopView(){
        if (tvToolbarTitle != null && ivTopUpActivityBg != null && ivTopUpBg != null && btAnniversaryEventRules != null) {
            tvToolbarTitle.setVisibility(isActivity ? View.GONE : View.VISIBLE);
            ivTopUpActivityBg.setVisibility(isActivity ? View.VISIBLE : View.GONE);
            ivTopUpActivityBg.setImageResource(isExistCombination ? R.mipmap.ic_top_up_activity_bg : R.mipmap.ic_top_up_activity_bg_1);
            btAnniversaryEventRules.setVisibility(isActivity ? View.VISIBLE : View.GONE);
            ivTopUpBg.setVisibility(isActivity ? View.GONE : View.VISIBLE);
        }
        // The VIP page adjusts its buy button to the same activity state.
        if (topUpVipFragment != null) {
            topUpVipFragment.setButtonView(isActivity);
        }
        // Header colours depend on isActivity, so they are refreshed whenever it changes.
        setHeadTextViewColor();
    }
}
