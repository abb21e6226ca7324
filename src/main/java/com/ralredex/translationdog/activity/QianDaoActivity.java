/*
 * Runs the sign-in rewards screen: a five-day streak row, floating coin balls drawn by EnergyTree,
 * a nine-row task list, up to three coupon offers and an ad banner. initData fires the one-time
 * requests (banner, user info, sign info, coupons), and onResume reloads both task views each time
 * the screen returns. Every request goes through MyOKHtm.post with a StringCallback inner class.
 * Callbacks either write views directly or send a message code to mHandler for toasts, the balance
 * text and loading-dialog dismissal. mBallList, qxd and topViewIsUp are shared by the ball tap
 * listener, the callbacks and the header animations, so a claim first changes local state and then
 * reloads from the server.
 */
package com.ralredex.translationdog.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.gson.factory.GsonFactory;
import com.lxj.xpopup.XPopup;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.adapter.ShoppingMallCouponAdapter;
import com.ralredex.translationdog.base.BaseActivity;
import com.ralredex.translationdog.bean.BallModel;
import com.ralredex.translationdog.bean.BaseBean;
import com.ralredex.translationdog.bean.HomeBannerClickMethodBean;
import com.ralredex.translationdog.bean.HomeBannerInfo;
import com.ralredex.translationdog.bean.HomeTabBean;
import com.ralredex.translationdog.bean.IndexInfoBean;
import com.ralredex.translationdog.bean.MemberExchangeBean;
import com.ralredex.translationdog.bean.SignInfoBean;
import com.ralredex.translationdog.bean.SignMissionBean;
import com.ralredex.translationdog.bean.User;
import com.ralredex.translationdog.dialog.FollowWeChatDialog;
import com.ralredex.translationdog.dialog.IntroductionDialog;
import com.ralredex.translationdog.dialog.SignInSuccessDialog;
import com.ralredex.translationdog.http.CmnObjectDefines;
import com.ralredex.translationdog.http.MyOKHtm;
import com.ralredex.translationdog.http.TransDogDefines;
import com.ralredex.translationdog.interfaces.DialogListener;
import com.ralredex.translationdog.ui.EnergyTree;
import com.ralredex.translationdog.util.AppUtils;
import com.ralredex.translationdog.util.ClickUtils;
import com.ralredex.translationdog.util.CmnUi;
import com.ralredex.translationdog.util.DataStoreOpt;
import com.ralredex.translationdog.util.RecyclerViewSpaceItemDecoration;
import com.ralredex.translationdog.util.ToastUtil;
import com.ralredex.translationdog.util.Utils;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QianDaoActivity extends BaseActivity implements View.OnClickListener{
    private ScrollView scrollView;
    private TextView tv_my_qxd, tv_sign_days, tv_sign_days2, tv_sign, tv_show_more, tv_complete;
    private EnergyTree mWaterFlake;
    /**
     * Ball models in server order. Indexes 0 to 4 sit in slots "a" to "e". Index 5 and later are
     * spare balls, and the tap listener moves index 5 into a slot when one is freed.
     */
    private List<BallModel> mBallList = new ArrayList<>();
    /**
     * Coin balance from the last successful user-info response. It is written on the callback and
     * shown by handler message 11.
     */
    private long qxd;
    private LinearLayout ll_more_mission,ll_sign_tip,ll_sign_tip2;
    private User mUser;
    private Dialog mLoadingDialog;
    /**
     * True while setAnimationUp has moved the header. GetMissionTopInfoCallback checks it so the
     * up and down moves alternate and their margin shifts never stack.
     */
    private boolean topViewIsUp;
    private Banner banner;
    /**
     * Same list instance the adapter was built with, so it is cleared and refilled in place and
     * then the adapter is notified.
     */
    private List<MemberExchangeBean> mShoppingMallCouponData;
    private ShoppingMallCouponAdapter mShoppingMallCouponAdapter;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread. Codes: 1 network error toast plus dialog dismiss, 2 parse toast, 6 server
     * message toast plus dismiss, 9 dismiss only, 11 show qxd.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ToastUtil.show("网络好像出了点问题，请稍后重试", mContext);
                    if (null != mLoadingDialog && mLoadingDialog.isShowing()) {
                        mLoadingDialog.dismiss();
                    }
                    break;
                case 2:
                    ToastUtil.show("解析异常", mContext);
                    break;
                case 6:
                    // Senders of code 6 put the server's msg text in obj; this cast expects a
                    // String.
                    String message = (String) msg.obj;
                    ToastUtil.show(message, mContext);
                    if (null != mLoadingDialog && mLoadingDialog.isShowing()) {
                        mLoadingDialog.dismiss();
                    }
                    break;
                case 9:
                    if (null != mLoadingDialog && mLoadingDialog.isShowing()) {
                        mLoadingDialog.dismiss();
                    }
                    break;
                case 11:
                    // Sent by UserInfoNewCallback after it stores the balance in qxd, so the text
                    // view is updated from this handler.
                    tv_my_qxd.setText(String.valueOf(qxd));
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every findViewById there reads from it.
        setContentView(R.layout.activity_qian_dao);
        // Needed so setHomeTab gets HomeTabBean events; onDestroy unregisters to balance this.
        EventBus.getDefault().register(this);
        ImmersionBar.with(this)
                .statusBarView(findViewById(R.id.top_view))
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.color_f8f8f8)
                .init();
        // initView must run before initData, because the callbacks started by initData write to
        // views, the adapter and the banner that initView sets up.
        initView();
        initData();
    }

    private void initView() {
        mWaterFlake = findViewById(R.id.custom_view);
        // When a ball is tapped and more than five exist, the ball at index 5 takes the tapped
        // ball's slot letter and is added to the view. Example: seven balls labelled
        // a,b,c,d,e,a,a; tapping the "c" ball relabels index 5 as "c" and shows it. The tapped
        // model is then removed, so the old index 5 becomes index 4 and the old index 6 becomes
        // the next spare.
        mWaterFlake.setOnBallItemListener(new EnergyTree.OnBallItemListener() {
            @Override
            public void onItemClick(BallModel model) {
                // Index 5 exists only when there are at least six models. With five or fewer, the
                // freed slot stays empty.
                if (mBallList.size()>5){
                    switch (model.getPosition()){
                        case "a":
                            BallModel ball5 = mBallList.get(5);
                            ball5.setPosition("a");
                            mWaterFlake.addModelList(ball5);
                            break;
                        case "b":
                            BallModel ball6 = mBallList.get(5);
                            ball6.setPosition("b");
                            mWaterFlake.addModelList(ball6);
                            break;
                        case "c":
                            BallModel ball7 = mBallList.get(5);
                            ball7.setPosition("c");
                            mWaterFlake.addModelList(ball7);
                            break;
                        case "d":
                            BallModel ball8 = mBallList.get(5);
                            ball8.setPosition("d");
                            mWaterFlake.addModelList(ball8);
                            break;
                        case "e":
                            BallModel ball9 = mBallList.get(5);
                            ball9.setPosition("e");
                            mWaterFlake.addModelList(ball9);
                            break;
                    }
                }
                // The removal comes after the refill on purpose. Removing first would shift the
                // list, and index 5 would then point at the seventh ball, or fall out of range
                // with six.
                mBallList.remove(model);
                MobclickAgent.onEvent(mContext,"Get_bean_click");
                // BallModel keeps the task id as a String, so the String variant getQxd2 is used.
                // Its callback reloads the balls only once the list is empty.
                getQxd2(model.getTaskId());
            }
        });

        banner = findViewById(R.id.banner);
        //轮播点击事件
        banner.setOnBannerListener(position -> {
            if (bannerList != null) {
                HomeBannerInfo homeBannerInfo = bannerList.get(position);
                HomeBannerClickMethodBean homeBannerClickMethodBean = new HomeBannerClickMethodBean(homeBannerInfo.getJumpStatus(),homeBannerInfo.getHtmlUrl(),homeBannerInfo.getActivityName());
                EventBus.getDefault().post(homeBannerClickMethodBean);
            }
        });
        // Built here but not shown here. Handler codes 1, 6 and 9 dismiss it only if it is
        // showing.
        mLoadingDialog = CmnUi.createUnCanelableProgressDialog(mContext);

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_more_qxd).setOnClickListener(this);
        findViewById(R.id.iv_help).setOnClickListener(this);
        scrollView = findViewById(R.id.scrollView);
        tv_my_qxd = findViewById(R.id.tv_my_qxd);
        tv_sign_days = findViewById(R.id.tv_sign_days);
        tv_sign_days2 = findViewById(R.id.tv_sign_days2);
        ll_sign_tip = findViewById(R.id.ll_sign_tip);
        ll_sign_tip2 = findViewById(R.id.ll_sign_tip2);
        tv_sign = findViewById(R.id.tv_sign);
        tv_sign.setOnClickListener(this);
        findViewById(R.id.ll_my_qxd).setOnClickListener(this);

        ll_more_mission = findViewById(R.id.ll_more_mission);
        tv_show_more = findViewById(R.id.tv_show_more);
        tv_show_more.setOnClickListener(this);
        findViewById(R.id.tv_dismiss_more).setOnClickListener(this);

        tv_complete = findViewById(R.id.tv_complete);
        findViewById(R.id.tv_shop).setOnClickListener(this);


        RecyclerView rv_discount = (RecyclerView) findViewById(R.id.rv_discount);
        mShoppingMallCouponData = new ArrayList<>();
        mShoppingMallCouponAdapter = new ShoppingMallCouponAdapter(mShoppingMallCouponData,false);
        rv_discount.setLayoutManager(new LinearLayoutManager(this));
        // 12 dp gap between coupon rows, converted to pixels for this screen's density.
        rv_discount.addItemDecoration(new RecyclerViewSpaceItemDecoration(Utils.dp2px(this,12),false));
        rv_discount.setAdapter(mShoppingMallCouponAdapter);

        // Only the exchange button inside a row is clickable. It opens the mall with request code
        // 3, which onActivityResult uses to close this screen.
        mShoppingMallCouponAdapter.addChildClickViewIds(R.id.tv_exchange);
        mShoppingMallCouponAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            MobclickAgent.onEvent(mContext,"Exchange_mall_click");
            Intent intent = new Intent(mContext, ShoppingMallActivity.class);
            startActivityForResult(intent,3);
        });

        View v_toolbar_bg = findViewById(R.id.v_toolbar_bg);
        v_toolbar_bg.setBackgroundColor(Color.parseColor("#387BFF"));
        TextView tv_toolbar_title = findViewById(R.id.tv_toolbar_title);
        tv_toolbar_title.setTextColor(Color.parseColor("#FFFFFF"));
        tv_toolbar_title.setText("签到有礼");
        ImageView iv_back = findViewById(R.id.iv_back);
        iv_back.setImageResource(R.mipmap.ic_return_white);
        // The toolbar has two looks. Past 400 px of scroll it gets a white background with black
        // title and back icon; at 400 px or less it is blue with white.
        // View.setOnScrollChangeListener needs API level 23 or higher.
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY > 400){
                    v_toolbar_bg.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    tv_toolbar_title.setTextColor(Color.parseColor("#000000"));
                    iv_back.setImageResource(R.mipmap.ic_return_black);
                } else {
                    v_toolbar_bg.setBackgroundColor(Color.parseColor("#387BFF"));
                    tv_toolbar_title.setTextColor(Color.parseColor("#FFFFFF"));
                    iv_back.setImageResource(R.mipmap.ic_return_white);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The five day tiles share the tv_sign branch. setSignDays gives a listener only to the
        // tile for the next unsigned day, so the other tiles never reach this switch.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_sign:
            case R.id.rl_day1:
            case R.id.rl_day2:
            case R.id.rl_day3:
            case R.id.rl_day4:
            case R.id.rl_day5:
                MobclickAgent.onEvent(mContext,"Sign_click");
                getUserSign();
                break;
            case R.id.ll_my_qxd:
                Intent intent = new Intent(mContext, QxdActivity.class);
                // Request code 2. Result code 2 from QxdActivity closes this screen as well.
                startActivityForResult(intent,2);
                MobclickAgent.onEvent(mContext,"Bean_personal_click");
                break;
            case R.id.tv_dismiss_more:
                tv_show_more.setVisibility(View.VISIBLE);
                ll_more_mission.setVisibility(View.GONE);
                break;
            case R.id.tv_show_more:
                tv_show_more.setVisibility(View.GONE);
                ll_more_mission.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_help:
                // Drops rapid repeat taps so the rules popup is not stacked.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                MobclickAgent.onEvent(mContext,"Rules_sign_click");
                showTipDialog();
                break;
            case R.id.iv_more_qxd:
                // Jumps to a fixed pixel offset, whatever the position of any view in the layout.
                scrollView.scrollTo(0,2600);
                break;
            case R.id.tv_shop:
                Intent intent2 = new Intent(mContext, ShoppingMallActivity.class);
                startActivityForResult(intent2,3);
                MobclickAgent.onEvent(mContext,"Exchange_more_click");
                break;
        }
    }

    /**
     * Slides iv1, ll2 and ll3 up by 200 px over 300 ms using one shared animation. When it ends,
     * the margins of iv1 and ll2 are reduced by 300 and their animations cleared, so they stay at
     * the new layout position. ll3 gets no margin change and returns to its layout position when
     * its animation ends. The layout params are cast to RelativeLayout.LayoutParams, so both views
     * must sit directly in a RelativeLayout.
     */
    private void setAnimationUp() {
        // Set at the start rather than at animation end, so a second top-info response during the
        // 300 ms does not start another upward move.
        topViewIsUp = true;
        ImageView iv1 = findViewById(R.id.iv1);
        LinearLayout ll2 = findViewById(R.id.ll2);
        LinearLayout ll3 = findViewById(R.id.ll3);
        TranslateAnimation animation= new TranslateAnimation(
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, -200f); //平移动画
        animation.setDuration(300);//设置动画持续时间
        iv1.startAnimation(animation);
        ll2.startAnimation(animation);
        ll3.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //清除动画并重新定位
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv1.getLayoutParams();
                layoutParams.topMargin -= 300;
                iv1.setLayoutParams(layoutParams);
                iv1.clearAnimation();

                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) ll2.getLayoutParams();
                layoutParams2.topMargin -= 300;
                ll2.setLayoutParams(layoutParams2);
                ll2.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Mirror of setAnimationUp: slides the same views down 200 px, then adds 300 back to the top
     * margins of iv1 and ll2. The net margin change after one up and one down move is zero.
     */
    private void setAnimationDown() {
        topViewIsUp = false;
        ImageView iv1 = findViewById(R.id.iv1);
        LinearLayout ll2 = findViewById(R.id.ll2);
        LinearLayout ll3 = findViewById(R.id.ll3);
        TranslateAnimation animation= new TranslateAnimation(
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 200f); //平移动画
        animation.setDuration(300);//设置动画持续时间
        iv1.startAnimation(animation);
        ll2.startAnimation(animation);
        ll3.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv1.getLayoutParams();
                layoutParams.topMargin += 300;
                iv1.setLayoutParams(layoutParams);
                iv1.clearAnimation();

                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) ll2.getLayoutParams();
                layoutParams2.topMargin += 300;
                ll2.setLayoutParams(layoutParams2);
                ll2.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Draws the streak from signDays and wires the tap target for today. Highlighted tiles follow
     * signDays modulo 5, with remainder 0 meaning a full cycle. Tiles are only ever highlighted
     * here, never reset, so the method relies on a fresh layout or a growing count.
     */
    private void setSignDays(SignInfoBean.DataBean dataBean) {
        int signDays = dataBean.getSignDays();
        RelativeLayout rl_day1 = findViewById(R.id.rl_day1);
        TextView tv_day1 = findViewById(R.id.tv_day1);
        TextView tv_day1_qxd = findViewById(R.id.tv_day1_qxd);
        ImageView iv_select1 = findViewById(R.id.iv_select1);

        RelativeLayout rl_day2 = findViewById(R.id.rl_day2);
        TextView tv_day2 = findViewById(R.id.tv_day2);
        TextView tv_day2_qxd = findViewById(R.id.tv_day2_qxd);
        ImageView iv_select2 = findViewById(R.id.iv_select2);

        RelativeLayout rl_day3 = findViewById(R.id.rl_day3);
        TextView tv_day3 = findViewById(R.id.tv_day3);
        TextView tv_day3_qxd = findViewById(R.id.tv_day3_qxd);
        ImageView iv_select3 = findViewById(R.id.iv_select3);

        RelativeLayout rl_day4 = findViewById(R.id.rl_day4);
        TextView tv_day4 = findViewById(R.id.tv_day4);
        TextView tv_day4_qxd = findViewById(R.id.tv_day4_qxd);
        ImageView iv_select4 = findViewById(R.id.iv_select4);

        RelativeLayout rl_day5 = findViewById(R.id.rl_day5);
        TextView tv_day5 = findViewById(R.id.tv_day5);
        TextView tv_day5_qxd = findViewById(R.id.tv_day5_qxd);
        ImageView iv_select5 = findViewById(R.id.iv_select5);
        if (signDays > 0) {
            // Example: signDays 7 gives 7 % 5 = 2, so days 1 and 2 are highlighted. signDays 10
            // gives 0, so all five are highlighted. signDays 0 skips the block because of the
            // guard above, leaving every tile plain.
            switch (signDays % 5) {
                case 0:
                    rl_day5.setBackgroundResource(R.drawable.shape_sign_selected);
                    tv_day5.setTextColor(Color.parseColor("#3076FF"));
                    tv_day5_qxd.setTextColor(Color.parseColor("#3076FF"));
                    iv_select5.setVisibility(View.VISIBLE);
                    // Only the full-cycle case swaps the tip views, hiding ll_sign_tip and showing
                    // ll_sign_tip2.
                    ll_sign_tip.setVisibility(View.GONE);
                    ll_sign_tip2.setVisibility(View.VISIBLE);
                    rl_day4.setBackgroundResource(R.drawable.shape_sign_selected);
                    tv_day4.setTextColor(Color.parseColor("#3076FF"));
                    tv_day4_qxd.setTextColor(Color.parseColor("#3076FF"));
                    iv_select4.setVisibility(View.VISIBLE);
                    rl_day3.setBackgroundResource(R.drawable.shape_sign_selected);
                    tv_day3.setTextColor(Color.parseColor("#3076FF"));
                    tv_day3_qxd.setTextColor(Color.parseColor("#3076FF"));
                    iv_select3.setVisibility(View.VISIBLE);
                    rl_day2.setBackgroundResource(R.drawable.shape_sign_selected);
                    tv_day2.setTextColor(Color.parseColor("#3076FF"));
                    tv_day2_qxd.setTextColor(Color.parseColor("#3076FF"));
                    iv_select2.setVisibility(View.VISIBLE);
                    rl_day1.setBackgroundResource(R.drawable.shape_sign_selected);
                    tv_day1.setTextColor(Color.parseColor("#3076FF"));
                    tv_day1_qxd.setTextColor(Color.parseColor("#3076FF"));
                    iv_select1.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    rl_day1.setBackgroundResource(R.drawable.shape_sign_selected);
                    tv_day1.setTextColor(Color.parseColor("#3076FF"));
                    tv_day1_qxd.setTextColor(Color.parseColor("#3076FF"));
                    iv_select1.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    rl_day1.setBackgroundResource(R.drawable.shape_sign_selected);
                    tv_day1.setTextColor(Color.parseColor("#3076FF"));
                    tv_day1_qxd.setTextColor(Color.parseColor("#3076FF"));
                    iv_select1.setVisibility(View.VISIBLE);
                    rl_day2.setBackgroundResource(R.drawable.shape_sign_selected);
                    tv_day2.setTextColor(Color.parseColor("#3076FF"));
                    tv_day2_qxd.setTextColor(Color.parseColor("#3076FF"));
                    iv_select2.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    rl_day1.setBackgroundResource(R.drawable.shape_sign_selected);
                    tv_day1.setTextColor(Color.parseColor("#3076FF"));
                    tv_day1_qxd.setTextColor(Color.parseColor("#3076FF"));
                    iv_select1.setVisibility(View.VISIBLE);
                    rl_day2.setBackgroundResource(R.drawable.shape_sign_selected);
                    tv_day2.setTextColor(Color.parseColor("#3076FF"));
                    tv_day2_qxd.setTextColor(Color.parseColor("#3076FF"));
                    iv_select2.setVisibility(View.VISIBLE);
                    rl_day3.setBackgroundResource(R.drawable.shape_sign_selected);
                    tv_day3.setTextColor(Color.parseColor("#3076FF"));
                    tv_day3_qxd.setTextColor(Color.parseColor("#3076FF"));
                    iv_select3.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    rl_day1.setBackgroundResource(R.drawable.shape_sign_selected);
                    tv_day1.setTextColor(Color.parseColor("#3076FF"));
                    tv_day1_qxd.setTextColor(Color.parseColor("#3076FF"));
                    iv_select1.setVisibility(View.VISIBLE);
                    rl_day2.setBackgroundResource(R.drawable.shape_sign_selected);
                    tv_day2.setTextColor(Color.parseColor("#3076FF"));
                    tv_day2_qxd.setTextColor(Color.parseColor("#3076FF"));
                    iv_select2.setVisibility(View.VISIBLE);
                    rl_day3.setBackgroundResource(R.drawable.shape_sign_selected);
                    tv_day3.setTextColor(Color.parseColor("#3076FF"));
                    tv_day3_qxd.setTextColor(Color.parseColor("#3076FF"));
                    iv_select3.setVisibility(View.VISIBLE);
                    rl_day4.setBackgroundResource(R.drawable.shape_sign_selected);
                    tv_day4.setTextColor(Color.parseColor("#3076FF"));
                    tv_day4_qxd.setTextColor(Color.parseColor("#3076FF"));
                    iv_select4.setVisibility(View.VISIBLE);
                    break;
            }
        }

        // Status 1 means already signed today, which matches how GetSignInfoCallback disables
        // tv_sign. Otherwise the tile after the last signed day gets the click listener, using raw
        // signDays rather than the modulo. Example: signDays 2 wires rl_day3, and a negative count
        // is treated as 0 and wires rl_day1. With 5 or more no case matches, so no tile is wired
        // and tv_sign remains the way to sign.
        if (dataBean.getStatus() != 1){
            switch (signDays > 0 ? signDays : 0) {
                case 0:
                    rl_day1.setOnClickListener(this);
                    break;
                case 1:
                    rl_day2.setOnClickListener(this);
                    break;
                case 2:
                    rl_day3.setOnClickListener(this);
                    break;
                case 3:
                    rl_day4.setOnClickListener(this);
                    break;
                case 4:
                    rl_day5.setOnClickListener(this);
                    break;
            }
        } else {
            // All tiles are disabled so none can trigger another sign request today.
            rl_day5.setEnabled(false);
            rl_day4.setEnabled(false);
            rl_day3.setEnabled(false);
            rl_day2.setEnabled(false);
            rl_day1.setEnabled(false);
        }
    }

    private void initData() {
        // Cached user from DataStoreOpt. It may be null, and UserInfoNewCallback checks for that
        // before copying profile fields.
        mUser = (User) DataStoreOpt.getInstance().getDataStore(CmnObjectDefines.USER_KEY);
        // These four requests are independent, and their callbacks can finish in any order. The
        // task lists are not fetched here because onResume follows onCreate and loads them.
        initBanner();
        getIndexUserInfoNew();
        getSignInfo();
        MemberCoinExchangeNewList();
    }

    private void setMissionListState(List<SignMissionBean.DataBean.CoinTaskListBean> coinTaskList) {
        // The server list must hold exactly nine tasks in a fixed order that matches tv_mission1
        // to tv_mission9. Any other size, or null, leaves every button as it was.
        if (coinTaskList == null||coinTaskList.size() != 9)return;
        TextView tv_mission1 = findViewById(R.id.tv_mission1);
        TextView tv_mission2 = findViewById(R.id.tv_mission2);
        TextView tv_mission3 = findViewById(R.id.tv_mission3);
        TextView tv_mission4 = findViewById(R.id.tv_mission4);
        TextView tv_mission5 = findViewById(R.id.tv_mission5);
        TextView tv_mission6 = findViewById(R.id.tv_mission6);
        TextView tv_mission7 = findViewById(R.id.tv_mission7);
        TextView tv_mission8 = findViewById(R.id.tv_mission8);
        TextView tv_mission9 = findViewById(R.id.tv_mission9);

        // Each task's status picks a button state. 1 means not done, and the button leads to where
        // the task is done. 2 means claimable, and the button calls getQxd. 3 means claimed, and
        // the button is disabled. Any other status leaves the button unchanged. Because the views
        // persist across refreshes, a listener or color set by an earlier refresh stays until a
        // later status replaces it.
        int status1 = coinTaskList.get(0).getStatus();
        switch (status1) {
            case 1:
                tv_mission1.setText("去完成");
                tv_mission1.setBackgroundResource(R.drawable.shape_4_mission1);
                tv_mission1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Task index 0: the not-done action opens BindPhoneActivity. onResume
                        // reloads the list when the user returns.
                        Intent intent = new Intent(mContext, BindPhoneActivity.class);
                        startActivity(intent);
                        MobclickAgent.onEvent(mContext,"Finish_phone_click");
                    }
                });
                break;
            case 2:
                tv_mission1.setText("领取");
                tv_mission1.setTextColor(Color.parseColor("#FFFFFF"));
                tv_mission1.setBackgroundResource(R.drawable.shape_4_mission2);
                tv_mission1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The lambda captures the list from this response, so the task id is the
                        // one that was current when the button was wired.
                        getQxd(coinTaskList.get(0).getTaskId());
                        MobclickAgent.onEvent(mContext,"Get_phone_click");
                    }
                });
                break;
            case 3:
                tv_mission1.setText("已领取");
                tv_mission1.setTextColor(Color.parseColor("#9BA1AC"));
                tv_mission1.setBackgroundResource(R.drawable.shape_4_mission3);
                tv_mission1.setEnabled(false);
                break;
        }
        int status2 = coinTaskList.get(1).getStatus();
        switch (status2) {
            case 1:
                tv_mission2.setText("去完成");
                tv_mission2.setBackgroundResource(R.drawable.shape_4_mission1);
                // Task index 1: the not-done action only records an analytics event; it opens
                // nothing.
                tv_mission2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(mContext,"Finish_app_click");
                    }
                });
                break;
            case 2:
                tv_mission2.setText("领取");
                tv_mission2.setTextColor(Color.parseColor("#FFFFFF"));
                tv_mission2.setBackgroundResource(R.drawable.shape_4_mission2);
                tv_mission2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getQxd(coinTaskList.get(1).getTaskId());
                        MobclickAgent.onEvent(mContext,"Get_app_click");
                    }
                });
                break;
            case 3:
                tv_mission2.setText("已领取");
                tv_mission2.setTextColor(Color.parseColor("#9BA1AC"));
                tv_mission2.setBackgroundResource(R.drawable.shape_4_mission3);
                tv_mission2.setEnabled(false);
                break;
        }
        int status3 = coinTaskList.get(2).getStatus();
        switch (status3) {
            case 1:
                tv_mission3.setText("去完成");
                tv_mission3.setBackgroundResource(R.drawable.shape_4_mission1);
                tv_mission3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Task index 2: opens the follow popup. Confirming it reports the task
                        // finished through finishTask.
                        WeFollowDialog(coinTaskList.get(2).getTaskId());
                        MobclickAgent.onEvent(mContext,"Finish_wei_click");
                    }
                });
                break;
            case 2:
                tv_mission3.setText("领取");
                tv_mission3.setTextColor(Color.parseColor("#FFFFFF"));
                tv_mission3.setBackgroundResource(R.drawable.shape_4_mission2);
                tv_mission3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getQxd(coinTaskList.get(2).getTaskId());
                        MobclickAgent.onEvent(mContext,"Get_wei_click");
                    }
                });
                break;
            case 3:
                tv_mission3.setText("已领取");
                tv_mission3.setTextColor(Color.parseColor("#9BA1AC"));
                tv_mission3.setBackgroundResource(R.drawable.shape_4_mission3);
                tv_mission3.setEnabled(false);
                break;
        }
        int status4 = coinTaskList.get(3).getStatus();
        switch (status4) {
            case 1:
                tv_mission4.setText("去完成");
                tv_mission4.setBackgroundResource(R.drawable.shape_4_mission1);
                tv_mission4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Task index 3: opens WebShareActivity on the invitation page built from
                        // TransDogDefines.WebNowAddress.
                        Intent intent = new Intent(mContext, WebShareActivity.class);
                        intent.putExtra("url", TransDogDefines.WebNowAddress + "invitation");
                        startActivity(intent);
                        MobclickAgent.onEvent(mContext,"Finish_invite_click");
                    }
                });
                break;
            case 2:
                tv_mission4.setText("领取");
                tv_mission4.setTextColor(Color.parseColor("#FFFFFF"));
                tv_mission4.setBackgroundResource(R.drawable.shape_4_mission2);
                tv_mission4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getQxd(coinTaskList.get(3).getTaskId());
                        MobclickAgent.onEvent(mContext,"Get_invite_click");
                    }
                });
                break;
            case 3:
                tv_mission4.setText("已领取");
                tv_mission4.setTextColor(Color.parseColor("#9BA1AC"));
                tv_mission4.setBackgroundResource(R.drawable.shape_4_mission3);
                tv_mission4.setEnabled(false);
                break;
        }
        int status5 = coinTaskList.get(4).getStatus();
        switch (status5) {
            case 1:
                tv_mission5.setText("去完成");
                tv_mission5.setBackgroundResource(R.drawable.shape_4_mission1);
                // Task index 4: posts HomeTabBean(0) and closes this screen. setHomeTab in this
                // activity also gets the event and calls finish. A second finish on a finishing
                // activity has no further effect.
                tv_mission5.setOnClickListener(v -> {
                    EventBus.getDefault().post(new HomeTabBean(0));
                    MobclickAgent.onEvent(mContext,"Finish_word_click");
                    finish();
                });
                break;
            case 2:
                tv_mission5.setText("领取");
                tv_mission5.setTextColor(Color.parseColor("#FFFFFF"));
                tv_mission5.setBackgroundResource(R.drawable.shape_4_mission2);
                tv_mission5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getQxd(coinTaskList.get(4).getTaskId());
                        MobclickAgent.onEvent(mContext,"Get_word_click");
                    }
                });
                break;
            case 3:
                tv_mission5.setText("已领取");
                tv_mission5.setTextColor(Color.parseColor("#9BA1AC"));
                tv_mission5.setBackgroundResource(R.drawable.shape_4_mission3);
                tv_mission5.setEnabled(false);
                break;
        }
        int status6 = coinTaskList.get(5).getStatus();
        switch (status6) {
            case 1:
                tv_mission6.setText("去完成");
                tv_mission6.setBackgroundResource(R.drawable.shape_4_mission1);
                tv_mission6.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Task indexes 5 and 6 both post tab 1, and index 7 posts tab 2. Each then
                        // closes this screen the same way.
                        EventBus.getDefault().post(new HomeTabBean(1));
                        MobclickAgent.onEvent(mContext,"Finish_image_click");
                        finish();
                    }
                });
                break;
            case 2:
                tv_mission6.setText("领取");
                tv_mission6.setTextColor(Color.parseColor("#FFFFFF"));
                tv_mission6.setBackgroundResource(R.drawable.shape_4_mission2);
                tv_mission6.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getQxd(coinTaskList.get(5).getTaskId());
                        MobclickAgent.onEvent(mContext,"Get_image_click");
                    }
                });
                break;
            case 3:
                tv_mission6.setText("已领取");
                tv_mission6.setTextColor(Color.parseColor("#9BA1AC"));
                tv_mission6.setBackgroundResource(R.drawable.shape_4_mission3);
                tv_mission6.setEnabled(false);
                break;
        }
        int status7 = coinTaskList.get(6).getStatus();
        switch (status7) {
            case 1:
                tv_mission7.setText("去完成");
                tv_mission7.setBackgroundResource(R.drawable.shape_4_mission1);
                tv_mission7.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new HomeTabBean(1));
                        MobclickAgent.onEvent(mContext,"Finish_change_click");
                        finish();
                    }
                });
                break;
            case 2:
                tv_mission7.setText("领取");
                tv_mission7.setTextColor(Color.parseColor("#FFFFFF"));
                tv_mission7.setBackgroundResource(R.drawable.shape_4_mission2);
                tv_mission7.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getQxd(coinTaskList.get(6).getTaskId());
                        MobclickAgent.onEvent(mContext,"Get_change_click");
                    }
                });
                break;
            case 3:
                tv_mission7.setText("已领取");
                tv_mission7.setTextColor(Color.parseColor("#9BA1AC"));
                tv_mission7.setBackgroundResource(R.drawable.shape_4_mission3);
                tv_mission7.setEnabled(false);
                break;
        }
        int status8 = coinTaskList.get(7).getStatus();
        switch (status8) {
            case 1:
                tv_mission8.setText("去完成");
                tv_mission8.setBackgroundResource(R.drawable.shape_4_mission1);
                tv_mission8.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new HomeTabBean(2));
                        MobclickAgent.onEvent(mContext,"Finish_pay_click");
                        finish();
                    }
                });
                break;
            case 2:
                tv_mission8.setText("领取");
                tv_mission8.setTextColor(Color.parseColor("#FFFFFF"));
                tv_mission8.setBackgroundResource(R.drawable.shape_4_mission2);
                tv_mission8.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getQxd(coinTaskList.get(7).getTaskId());
                        MobclickAgent.onEvent(mContext,"Get_pay_click");
                    }
                });
                break;
            case 3:
                tv_mission8.setText("已领取");
                tv_mission8.setTextColor(Color.parseColor("#9BA1AC"));
                tv_mission8.setBackgroundResource(R.drawable.shape_4_mission3);
                tv_mission8.setEnabled(false);
                break;
        }
        int status9 = coinTaskList.get(8).getStatus();
        switch (status9) {
            case 1:
                tv_mission9.setText("去完成");
                tv_mission9.setBackgroundResource(R.drawable.shape_4_mission1);
                tv_mission9.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, WebShareActivity.class);
                        intent.putExtra("url", TransDogDefines.WebNowAddress + "invitation");
                        // Task index 8 opens the same invitation page as index 3, but also passes
                        // its task id to WebShareActivity.
                        intent.putExtra("taskId",coinTaskList.get(8).getTaskId());
                        startActivity(intent);
                        MobclickAgent.onEvent(mContext,"Finish_share_click");
                    }
                });
                break;
            case 2:
                tv_mission9.setText("领取");
                tv_mission9.setTextColor(Color.parseColor("#FFFFFF"));
                tv_mission9.setBackgroundResource(R.drawable.shape_4_mission2);
                tv_mission9.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getQxd(coinTaskList.get(8).getTaskId());
                        MobclickAgent.onEvent(mContext,"Get_share_click");
                    }
                });
                break;
            case 3:
                tv_mission9.setText("已领取");
                tv_mission9.setTextColor(Color.parseColor("#9BA1AC"));
                tv_mission9.setBackgroundResource(R.drawable.shape_4_mission3);
                tv_mission9.setEnabled(false);
                break;
        }

    }

    private void openNotificationSettingsForApp() {
        // Links to this app's notification settings.
        ApplicationInfo applicationInfo = getApplicationInfo();
        String packageName = getApplicationContext().getPackageName();
        int uid = applicationInfo.uid;
        Intent intent = new Intent();
        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
        intent.putExtra("android.provider.extra.APP_PACKAGE", getApplicationContext().getPackageName());
        intent.putExtra("android.provider.extra.CHANNEL_ID", getApplicationInfo().uid);
        intent.putExtra("app_package", packageName);
        intent.putExtra("app_uid", uid);
        // This call throws ActivityNotFoundException if no activity handles the action; nothing
        // here catches it.
        startActivity(intent);
    }

    private void showTipDialog() {
        // The rules text is fixed in code and shown in a custom popup. It does not reflect any
        // server values.
        new XPopup.Builder(mContext).asCustom(new IntroductionDialog(mContext,"签到规则", "1、签到领轻寻豆：同一账号每天可签到1次，签到可获得轻寻豆，直接发放至用户账号中；根据用户连续签到的天数，每日的轻寻豆发放数量不同；\n" +
                "2、连续签到规则：连续签到2天以上可获得加倍奖励，若中断签到将重新开始计算连续签到天数；\n" +
                "3、举例：若您连续签到5天，每日可获得的轻寻豆分别为10，10，30，50，100；若您第3天断签将重新开始签第1天。")).show();
    }

    private void showSuccessDialog(String data){
        // data is the raw data field from the sign-in response, passed unchanged to the popup.
        new XPopup.Builder(mContext).asCustom(new SignInSuccessDialog(mContext,data)).show();
    }

    private void WeFollowDialog(int taskId) {
        new XPopup.Builder(mContext).asCustom(new FollowWeChatDialog(mContext, new DialogListener() {
            @Override
            public void onConfirm() {
                copy("翻译狗全文翻译");
                finishTask(taskId);
                toWeChatScan(mContext);
            }

            @Override
            public void onCancel() {

            }
        })).show();
    }

    private void copy(String content) {
        ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // The label is null, so the clip carries only the plain text.
        ClipData mClipData = ClipData.newPlainText(null, content);
        clipboardManager.setPrimaryClip(mClipData);
        ToastUtil.show("复制成功", mContext);
    }

    /**
     * Static so it needs only a Context. It launches the messaging app by an explicit package and
     * launcher class. FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it. If the app is
     * not installed, startActivity throws ActivityNotFoundException, which is shown as a toast.
     */
    public static void toWeChatScan(Context context) {
        // 打开微信
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.show("检查到您手机没有安装微信，请安装后使用该功能",context);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and on each return from another screen, such as BindPhoneActivity or
        // WebShareActivity, so task status and balls changed elsewhere are refetched.
        getMissionInfo();
        getMissionTopInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each pair must match: request 2 (QxdActivity) with result 2, or request 3 (mall) with
        // result 3, closes this screen. Any other result keeps it open.
        if (requestCode == 2&&resultCode == 2) {
            finish();
        }
        if (requestCode == 3&&resultCode == 3) {
            finish();
        }
    }

    private void finishTask(int taskId){
        HashMap<String, String> paramsMap = new HashMap<>();
        // The int id is sent as a decimal string form parameter.
        paramsMap.put("taskId", String.valueOf(taskId));
        FinishTaskCallback finishTaskCallback = new FinishTaskCallback();
        MyOKHtm.post(paramsMap, finishTaskCallback, TransDogDefines.Http_finishTask, mContext);
    }

    private class FinishTaskCallback extends StringCallback{

        @Override
        public void onError(Call call, Exception e, int id) {
            mHandler.sendEmptyMessage(1);
        }

        @Override
        public void onResponse(String response, int id) {
            // An empty body is ignored, so no toast or dialog change follows. A body Gson cannot
            // parse throws out of this callback, because there is no try block here.
            if (!TextUtils.isEmpty(response)) {
                BaseBean baseBean = GsonFactory.getSingletonGson().fromJson(response,BaseBean.class);
                if (baseBean != null){
                    if (baseBean.isHttpRequestSuccessful()) {
                        // On success both task views are reloaded, so the completed task shows its
                        // claimable or claimed state.
                        getMissionInfo();
                        getMissionTopInfo();
                    } else {
                        Message message = new Message();
                        message.what = 6;
                        message.obj = baseBean.getMsg();
                        mHandler.sendMessage(message);
                    }
                }
            }
        }
    }

    /**
     * Claim for a task-list button, with an int id. It uses the same endpoint as getQxd2, but its
     * callback always reloads the balls.
     */
    private void getQxd(int taskId){
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("taskId", String.valueOf(taskId));
        GetQxdCallback getQxdCallback = new GetQxdCallback();
        MyOKHtm.post(paramsMap, getQxdCallback, TransDogDefines.Http_getCollectCoin, mContext);
    }

    /**
     * Claim for a tapped ball, which carries its id as a String.
     */
    private void getQxd2(String taskId) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("taskId", taskId);
        GetQxdCallback2 getQxdCallback2 = new GetQxdCallback2();
        MyOKHtm.post(paramsMap, getQxdCallback2, TransDogDefines.Http_getCollectCoin, mContext);
    }

    /**
     * Handles ball claims. On success it reloads the balance and the task list. It reloads the
     * balls only when none remain locally, so the remaining balls keep their slots. Example: three
     * balls, one tapped, leaves two and no reload. Tapping the last leaves zero, which reloads and
     * may move the header up.
     */
    private class GetQxdCallback2 extends StringCallback{
        @Override
        public void onError(Call call, Exception e, int id) {
            mHandler.sendEmptyMessage(1);
        }

        @Override
        public void onResponse(String response, int id) {
            if (!TextUtils.isEmpty(response)) {
                BaseBean baseBean = GsonFactory.getSingletonGson().fromJson(response,BaseBean.class);
                if (baseBean != null){
                    if (baseBean.isHttpRequestSuccessful()) {
                        Toast.makeText(mContext,"领取成功",Toast.LENGTH_SHORT).show();
                        getIndexUserInfoNew();
                        getMissionInfo();
                        if (mBallList.size() == 0){
                            getMissionTopInfo();
                        }
                    } else {
                        Message message = new Message();
                        message.what = 6;
                        message.obj = baseBean.getMsg();
                        mHandler.sendMessage(message);
                    }
                }
            }
        }
    }

    /**
     * Handles task-list claims. Success reloads the balance, the task list and the balls, since a
     * claimed task can change the collectible list.
     */
    private class GetQxdCallback extends StringCallback{
        @Override
        public void onError(Call call, Exception e, int id) {
            mHandler.sendEmptyMessage(1);
        }

        @Override
        public void onResponse(String response, int id) {
            if (!TextUtils.isEmpty(response)) {
                BaseBean baseBean = GsonFactory.getSingletonGson().fromJson(response,BaseBean.class);
                if (baseBean != null){
                    if (baseBean.isHttpRequestSuccessful()) {
                        Toast.makeText(mContext,"领取成功",Toast.LENGTH_SHORT).show();
                        getIndexUserInfoNew();
                        getMissionInfo();
                        getMissionTopInfo();
                    } else {
                        Message message = new Message();
                        message.what = 6;
                        message.obj = baseBean.getMsg();
                        mHandler.sendMessage(message);
                    }
                }
            }
        }
    }

    /**
     * Empty parameters; the server works out the user's tasks. The callback fills the progress
     * text and the nine buttons.
     */
    private void getMissionInfo(){
        HashMap<String, String> paramsMap = new HashMap<>();
        GetMissionInfoCallback getMissionInfoCallback = new GetMissionInfoCallback();
        MyOKHtm.post(paramsMap, getMissionInfoCallback, TransDogDefines.Http_getCoinTaskList, mContext);
    }

    private class GetMissionInfoCallback extends StringCallback{
        @Override
        public void onError(Call call, Exception e, int id) {
            mHandler.sendEmptyMessage(1);
        }

        @Override
        public void onResponse(String response, int id) {
            // Any exception, such as a null data object or malformed JSON, is printed and dropped.
            // The views keep their previous state, and no toast is shown.
            try {
                Gson gson = new Gson();
                SignMissionBean signMissionBean = gson.fromJson(response, SignMissionBean.class);
                int finishCount = signMissionBean.getData().getFinishCount();
                int allTaskCount = signMissionBean.getData().getAllTaskCount();
                // Example: finishCount 3 and allTaskCount 9 display as 已完成3/9.
                tv_complete.setText("已完成"+finishCount+"/"+allTaskCount);

                List<SignMissionBean.DataBean.CoinTaskListBean> coinTaskList = signMissionBean.getData().getCoinTaskList();
                setMissionListState(coinTaskList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts to the same endpoint as getMissionInfo, but its callback reads only the collectible
     * coin list that drives the balls and header position.
     */
    private void getMissionTopInfo(){
        HashMap<String, String> paramsMap = new HashMap<>();
        GetMissionTopInfoCallback getMissionTopInfoCallback = new GetMissionTopInfoCallback();
        MyOKHtm.post(paramsMap, getMissionTopInfoCallback, TransDogDefines.Http_getCoinTaskList, mContext);
    }

    private class GetMissionTopInfoCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            mHandler.sendEmptyMessage(1);
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                // Cleared before parsing, so if the parse throws the list stays empty. A later tap
                // then sees no spare balls.
                mBallList.clear();
                Gson gson = new Gson();
                SignMissionBean signMissionBean = gson.fromJson(response, SignMissionBean.class);
                List<SignMissionBean.DataBean.CoinCollectListBean> coinCollectList = signMissionBean.getData().getCoinCollectList();
                // An empty list moves the header up, and a non-empty one moves it back down.
                // topViewIsUp makes each move happen only on a change, not on every refresh.
                if (coinCollectList.isEmpty()){
                    if (!topViewIsUp)setAnimationUp();
                } else {
                    if (topViewIsUp)setAnimationDown();
                }
                // The first five items get slots "a" to "e". Every later item is labelled "a" and
                // waits as a spare until the tap listener gives it a free slot. Example: seven
                // items become a,b,c,d,e,a,a.
                for (int i = 0; i<coinCollectList.size(); i++){
                    SignMissionBean.DataBean.CoinCollectListBean coinCollectListBean = coinCollectList.get(i);
                    if (i==0){
                        // The numeric task id and coin are turned into Strings by concatenation,
                        // because BallModel takes String fields.
                        mBallList.add(new BallModel(coinCollectListBean.getTaskId() + "", coinCollectListBean.getTaskName(), coinCollectListBean.getCoin() + "", "a"));
                    } else if (i==1){
                        mBallList.add(new BallModel(coinCollectListBean.getTaskId() + "", coinCollectListBean.getTaskName(), coinCollectListBean.getCoin() + "", "b"));
                    } else if (i==2){
                        mBallList.add(new BallModel(coinCollectListBean.getTaskId() + "", coinCollectListBean.getTaskName(), coinCollectListBean.getCoin() + "", "c"));
                    } else if (i==3){
                        mBallList.add(new BallModel(coinCollectListBean.getTaskId() + "", coinCollectListBean.getTaskName(), coinCollectListBean.getCoin() + "", "d"));
                    } else if (i==4){
                        mBallList.add(new BallModel(coinCollectListBean.getTaskId() + "", coinCollectListBean.getTaskName(), coinCollectListBean.getCoin() + "", "e"));
                    } else {
                        mBallList.add(new BallModel(coinCollectListBean.getTaskId() + "", coinCollectListBean.getTaskName(), coinCollectListBean.getCoin() + "", "a"));
                    }
                }
                // The whole list, spares included, is passed to the view. The same instance is
                // later changed by the tap listener and the next clear.
                mWaterFlake.setModelList(mBallList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the user's profile and balance. The callback updates qxd, the cached User, and the
     * balance text through message 11.
     */
    private void getIndexUserInfoNew(){
        HashMap<String, String> paramsMap = new HashMap<>();
        UserInfoNewCallback userInfoNewCallback = new UserInfoNewCallback();
        MyOKHtm.post(paramsMap, userInfoNewCallback, TransDogDefines.Http_getNewIndexInfo, mContext);
    }

    private class UserInfoNewCallback extends StringCallback{
        @Override
        public void onError(Call call, Exception e, int id) {
            mHandler.sendEmptyMessage(1);
        }

        @Override
        public void onResponse(String response, int id) {
            // An empty body returns early; the balance text is not changed.
            if (TextUtils.isEmpty(response))return;
            IndexInfoBean indexInfoBean = GsonFactory.getSingletonGson().fromJson(response,IndexInfoBean.class);
            if (indexInfoBean != null){
                if (indexInfoBean.isHttpRequestSuccessful()) {
                    IndexInfoBean.DataBean data = indexInfoBean.getData();
                    if (data == null)return;
                    // qxd is stored even when no cached user exists, so the balance still shows.
                    qxd = data.getMemberCoin();
                    if (mUser != null){
                        // The User object from DataStoreOpt is changed in place. Nothing in this
                        // file writes it back to the store.
                        mUser.setIsShowPoints(data.getIsShowPoints());
                        mUser.setMemberCoin(data.getMemberCoin());
                        mUser.setCommonWeal(data.getCommonWeal());
                        // Each nested block is optional and null-checked, so a missing block
                        // leaves the matching User fields unchanged.
                        IndexInfoBean.DataBean.MemberTypeBean memberType = data.getMemberType();
                        if (memberType != null){
                            mUser.setExpireTime(memberType.getExpireTime());
                            mUser.setMemberType(memberType.getMemberType());
                            mUser.setIsMonth(memberType.getIsMonth());
                        }
                        IndexInfoBean.DataBean.UserScoreDetailBean userScoreDetail = data.getUserScoreDetail();
                        if (userScoreDetail != null){
                            mUser.setScore(userScoreDetail.getScore());
                            mUser.setPage(userScoreDetail.getPage());
                            mUser.setVipPage(userScoreDetail.getVipPage());
                        }
                        IndexInfoBean.DataBean.UserVoAppBean userVoApp = data.getUserVoApp();
                        if (userVoApp != null){
                            mUser.setUsername(userVoApp.getUsername());
                            mUser.setPhone(userVoApp.getUsername());
                            mUser.setNickname(userVoApp.getNickname());
                            mUser.setHead_img(userVoApp.getHeadImg());
                            mUser.setInviteCode(userVoApp.getInviteCode());
                        }
                    }
                    // The text is set through the handler, which runs on the main looper.
                    mHandler.sendEmptyMessage(11);
                } else {
                    Message message = new Message();
                    message.what = 6;
                    message.obj = indexInfoBean.getMsg();
                    mHandler.sendMessage(message);
                }
            }
        }
    }

    /**
     * Empty parameters. The callback fills the streak counters, the sign button and the day tiles.
     */
    private void getSignInfo(){
        HashMap<String, String> paramsMap = new HashMap<>();
        GetSignInfoCallback getSignInfoCallback = new GetSignInfoCallback();
        MyOKHtm.post(paramsMap, getSignInfoCallback, TransDogDefines.Http_getSignInfo, mContext);
    }

    private class GetSignInfoCallback extends StringCallback{
        @Override
        public void onError(Call call, Exception e, int id) {
            mHandler.sendEmptyMessage(1);
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                Gson gson = new Gson();
                // Any failure here, such as null data or malformed JSON, is caught below. The
                // streak views keep their earlier state.
                SignInfoBean signInfoBean = gson.fromJson(response,SignInfoBean.class);
                SignInfoBean.DataBean dataBean = signInfoBean.getData();
                tv_sign_days.setText(String.valueOf(dataBean.getSignDays()));
                // The second counter shows getNeeDays next to the current streak.
                tv_sign_days2.setText(String.valueOf(dataBean.getNeeDays()));
                // There is no else branch. Once disabled, tv_sign stays disabled for this activity
                // instance, even if a later response reports status 0.
                if (dataBean.getStatus() == 1){
                    tv_sign.setText("今日已签到，明日再来");
                    tv_sign.setBackgroundResource(R.drawable.shape_sign_button2);
                    tv_sign.setEnabled(false);
                }
                // The tiles are drawn after the counters. setSignDays decides highlighting and
                // which tile, if any, becomes clickable.
                setSignDays(dataBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Empty parameters. The response is read as raw JSON rather than through a bean.
     */
    private void getUserSign(){
        HashMap<String, String> paramsMap = new HashMap<>();
        GetUserSignCallback getUserSignCallback = new GetUserSignCallback();
        MyOKHtm.post(paramsMap, getUserSignCallback, TransDogDefines.Http_getUserSign, mContext);
    }

    private class GetUserSignCallback extends StringCallback{
        @Override
        public void onError(Call call, Exception e, int id) {
            mHandler.sendEmptyMessage(1);
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // getString throws JSONException when "code" or "msg" is absent. The catch below
                // then drops the whole response, even a successful one.
                String code = jsonObject.getString("code");
                String message = jsonObject.getString("msg");
                if ("0".equals(code)) {
                    // On code "0" the data text is shown in the success popup. Sign info and the
                    // balance are then reloaded, so the tiles, counters and coin count reflect the
                    // new day.
                    String data = jsonObject.getString("data");
                    showSuccessDialog(data);
                    getSignInfo();
                    getIndexUserInfoNew();
                } else {
                    Message message1 = new Message();
                    message1.what = 6;
                    message1.obj = message;
                    mHandler.sendMessage(message1);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads the coupon offers shown under the task list. The callback keeps at most three of them.
     */
    private void MemberCoinExchangeNewList(){
        HashMap<String, String> paramsMap = new HashMap<>();
        MemberCoinExchangeNewListCallback memberCoinExchangeNewListCallback = new MemberCoinExchangeNewListCallback();
        MyOKHtm.post(paramsMap, memberCoinExchangeNewListCallback, TransDogDefines.Http_getMemberCoinExchangeNewList, mContext);
    }

    private class MemberCoinExchangeNewListCallback extends StringCallback{
        @Override
        public void onError(Call call, Exception e, int id) {
            mHandler.sendEmptyMessage(1);
        }

        @Override
        public void onResponse(String response, int id) {
            // Cleared before parsing. If parsing fails, the list is left empty, and the adapter is
            // not notified because the notify call sits inside the try.
            if (mShoppingMallCouponData != null){
                mShoppingMallCouponData.clear();
            }
            try {
                JSONObject jsonObject = new JSONObject(response);
                String code = jsonObject.getString("code");
                String message = jsonObject.getString("msg");
                if ("0".equals(code)) {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        MemberExchangeBean couponBean = new MemberExchangeBean();
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        // Entries without a "type" key are skipped. Only type "1" entries are
                        // kept, and the size check stops the loop once three are held. Example:
                        // five type-1 entries add indexes 0, 1 and 2; at index 3 the size is 3,
                        // which is greater than 2, so the loop breaks.
                        if (jsonObject1.has("type")){
                            if (mShoppingMallCouponData != null && mShoppingMallCouponData.size() > 2){
                                break;
                            }
                            if ("1".equals(jsonObject1.optString("type"))){
                                // Each field is copied only when its key exists, so the bean's
                                // other fields keep their defaults. optString gives the value's
                                // string form, so numbers arrive as text.
                                if (jsonObject1.has("id")){
                                    couponBean.setId(jsonObject1.optString("id"));
                                }
                                if (jsonObject1.has("exchangeCoin")){
                                    couponBean.setExchangeCoin(jsonObject1.optString("exchangeCoin"));
                                }
                                if (jsonObject1.has("exchangeNumber")){
                                    couponBean.setExchangeNumber(jsonObject1.optString("exchangeNumber"));
                                }
                                if (jsonObject1.has("expireTime")){
                                    couponBean.setExpireTime(jsonObject1.optString("expireTime"));
                                }
                                if (jsonObject1.has("name")){
                                    couponBean.setName(jsonObject1.optString("name"));
                                }
                                if (jsonObject1.has("type")){
                                    couponBean.setType(jsonObject1.optString("type"));
                                }
                                if (jsonObject1.has("applyType")){
                                    couponBean.setApplyType(jsonObject1.optString("applyType"));
                                }
                                if (jsonObject1.has("couponId")){
                                    couponBean.setCouponId(jsonObject1.optString("couponId"));
                                }
                                if (jsonObject1.has("applyTypeName")){
                                    couponBean.setApplyTypeName(jsonObject1.optString("applyTypeName"));
                                }
                                if (mShoppingMallCouponData != null){
                                    mShoppingMallCouponData.add(couponBean);
                                }
                            }
                        }
                    }
                    // Dismisses the loading dialog if it is showing; the list itself is refreshed
                    // by the notify below.
                    mHandler.sendEmptyMessage(9);
                } else {
                    Message message1 = new Message();
                    message1.what = 6;
                    message1.obj = message;
                    mHandler.sendMessage(message1);
                }
                // Runs for both the success and the server-error branches. After an error code the
                // now-empty list is shown.
                if (mShoppingMallCouponAdapter != null){
                    mShoppingMallCouponAdapter.notifyDataSetChanged();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Banner entries that have an image URL. The click listener indexes it by position, it is
     * handed to Banner.setImages, and MyLoader casts each element back to HomeBannerInfo.
     */
    private ArrayList<HomeBannerInfo> bannerList = new ArrayList<>();

    private void initBanner() {
        HashMap<String, String> paramsMap = new HashMap<>();
        // Fixed request parameters that choose which banner set the server returns.
        paramsMap.put("type", "1");
        paramsMap.put("site", "6");
        MyOKHtm.post(paramsMap, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure hides the banner instead of leaving an empty carousel.
                if (banner != null) {
                    banner.setVisibility(View.GONE);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                // Cleared first so a repeated load does not append duplicates.
                if (bannerList != null) {
                    bannerList.clear();
                }
                try {
                    JSONObject jsonObject0 = new JSONObject(response);
                    String code = jsonObject0.getString("code");
                    if ("0".equals(code) && jsonObject0.has("data")) {
                        JSONArray jsonArray = jsonObject0.getJSONArray("data");
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                HomeBannerInfo homeBannerInfo = new HomeBannerInfo();
                                if (jsonObject.has("image")) {
                                    homeBannerInfo.setImageUrl(jsonObject.getString("image"));
                                }
                                if (jsonObject.has("url")) {
                                    homeBannerInfo.setHtmlUrl(jsonObject.getString("url"));
                                }
                                if (jsonObject.has("name")) {
                                    homeBannerInfo.setActivityName(jsonObject.getString("name"));
                                }
                                if (jsonObject.has("messageId")) {
                                    // getInt throws if messageId is not numeric. That ends the
                                    // loop, and the entries already added are still shown, because
                                    // the display code below sits outside the try.
                                    homeBannerInfo.setMessageId(jsonObject.getInt("messageId"));
                                }
                                //这个是跳转类型
                                if (jsonObject.has("jumpStatus")) {
                                    homeBannerInfo.setJumpStatus(jsonObject.getString("jumpStatus"));
                                }
                                //图片为空时不放入集合
                                if (!TextUtils.isEmpty(homeBannerInfo.getImageUrl())
                                        && homeBannerInfo.getImageUrl() != null
                                        && bannerList != null) {
                                    bannerList.add(homeBannerInfo);
                                }

                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (banner != null) {
                    // CollectionUtils.isEmpty is true for null or empty, and in either case the
                    // banner stays hidden.
                    if (CollectionUtils.isEmpty(bannerList)) {
                        banner.setVisibility(View.GONE);
                    } else {
                        banner.setVisibility(View.VISIBLE);
                        // Each image goes through MyLoader, and the banner rotates every 3000 ms
                        // in autoplay.
                        banner.setImageLoader(new MyLoader());
                        //设置播放时间间隔
                        banner.setDelayTime(3000);
                        banner.isAutoPlay(true);
                        //设置图片网址或地址的集合
                        banner.setImages(bannerList);
                        //开始调用的方法，启动轮播图。
                        banner.start();
                    }
                }
            }
        }, TransDogDefines.Http_getAdverBanner, mContext);
    }

    /**
     * Loads each banner image with Glide. path is a HomeBannerInfo from bannerList, not a String.
     */
    private class MyLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            //Glide 加载图片简单用法
            HomeBannerInfo banner = (HomeBannerInfo) path;
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            RequestOptions requestOptions = new RequestOptions();
            requestOptions.placeholder(R.drawable.loading_banner);
            requestOptions.error(R.drawable.load_fail_banner);
            // The disk cache is turned off. Memory-cache keys still come from
            // mGlideUrl.getCacheKey.
            requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
            // Glide.with throws IllegalArgumentException for a destroyed activity. This check
            // skips the load if the banner calls back after teardown.
            if (!AppUtils.isDestroy(QianDaoActivity.this)) {
                Glide.with(QianDaoActivity.this)
                        .load(new mGlideUrl(banner.getImageUrl()))
                        .apply(requestOptions)
                        .into(imageView);
            }
        }
    }

    /**
     * GlideUrl whose cache key is the URL with its token parameter removed, so the same image
     * fetched with different tokens shares one cache entry.
     */
    public class mGlideUrl extends GlideUrl {

        private String mUrl;

        public mGlideUrl(String url) {
            super(url);
            mUrl = url;
        }

        @Override
        public String getCacheKey() {
            // Example: img.png?token=abc&w=1 gives the token token=abc&, and the key becomes
            // img.png?w=1.
            return mUrl.replace(deleteToken(), "");
        }

        /**
         * Finds the token parameter and returns the exact text to cut from the URL. ?token= is
         * checked before &token=. If neither appears, the token is empty, and the replace leaves
         * the whole URL as the key.
         */
        private String deleteToken() {
            String token = "";
            int start;
            if (mUrl.indexOf("?token=") >= 0) {
                start = mUrl.indexOf("?token=");
            } else {
                start = mUrl.indexOf("&token=");
            }
            if (start != -1) {
                // The search starts one character past the separator, so it finds the next
                // parameter's & rather than the one before the token.
                int end = mUrl.indexOf("&", start + 1);
                if (end != -1) {
                    // A middle token keeps its trailing & and drops its leading separator. For
                    // img.png?token=abc&w=1 this yields token=abc&, and the ? stays in front of
                    // w=1.
                    token = mUrl.substring(start + 1, end + 1);
                } else {
                    // A last-parameter token is cut with its leading separator. Example:
                    // img.png?w=1&token=abc removes &token=abc.
                    token = mUrl.substring(start);
                }
            }
            return token;
        }
    }

    /**
     * Runs on the main thread for any HomeTabBean on the bus, including the ones this screen's own
     * task buttons post. The screen closes so the chosen home tab can show.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setHomeTab(HomeTabBean homeTabBean){
        if (homeTabBean != null){
            finish();
        }
    }

}
