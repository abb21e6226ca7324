/*
 * Shows the membership screen: a header with the signed-in user's avatar, name, VIP state and a
 * buy/renew button, plus a row of benefit tiles that show summed remaining quantities. On each
 * onResume the stored User is read. When it is present, two independent POSTs are sent. One
 * callback copies index info into that same User object and redraws the header through
 * updateUserInfoUI. The other rebuilds eight paired count/time lists and redraws the tiles through
 * updateExchangeData. When no user is stored, that state is cleared and both halves are redrawn
 * empty; tile taps open a dialog built from the matching lists, and a successful VIP payment event
 * from EventBus refreshes the header.
 */
package com.ralredex.translationdog.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.common.util.CollectionUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.gson.factory.GsonFactory;
import com.lxj.xpopup.XPopup;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.base.BaseActivity;
import com.ralredex.translationdog.bean.IndexInfoBean;
import com.ralredex.translationdog.bean.PayStatusBean;
import com.ralredex.translationdog.bean.User;
import com.ralredex.translationdog.dialog.MemberCenterTimeDialog;
import com.ralredex.translationdog.dialog.VipNewDialog;
import com.ralredex.translationdog.http.CmnObjectDefines;
import com.ralredex.translationdog.http.MyOKHtm;
import com.ralredex.translationdog.http.TransDogDefines;
import com.ralredex.translationdog.util.ClickUtils;
import com.ralredex.translationdog.util.DataStoreOpt;
import com.ralredex.translationdog.util.StringUtil;
import com.ralredex.translationdog.util.ToastUtil;
import com.ralredex.translationdog.util.Utils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleWithBorderTransformation;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：会员中心
 */
public class MemberCenterActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Header views; updateUserInfoUI returns without drawing anything if any of them is null, so
     * every one of them must exist in activity_member_center.
     */
    private View vTopBg;
    private RelativeLayout rlMember;
    private ImageView ivHead, ivVip;
    private TextView tvName, tvScore, tvVipCount, tvVipDesc,btOpenVip;
    /**
     * User read from DataStoreOpt on every onResume; null means signed out. The index callback
     * mutates this same object in place, and both the header drawing and the login-area click
     * branch on it.
     */
    private User mUser;
    /**
     * Per-benefit tile views: the Null image shows when a benefit has no entries, and the Desc
     * image plus the Count text show when it has some. Tile 6 has no count text, only an on/off
     * image pair.
     */
    private ImageView iv1Null, iv1Desc,iv2Null, iv2Desc,iv3Null, iv3Desc,iv5Null, iv5Desc,iv6Null, iv6;
    private TextView  tv1Count   ,tv2Count   ,tv3Count   ,tv5Count;
    /**
     * Cycle value from the index response. A value of 1 shows 500 pages and hides tvVipDesc. Any
     * other value, including the 0 set when signed out, shows 350 pages together with the
     * description.
     */
    private int cycle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_center);
        // Registered here and unregistered in onDestroy, so payStatus receives events for the
        // whole life of the activity, not only while it is resumed.
        EventBus.getDefault().register(this);
        ImmersionBar.with(this).statusBarView(findViewById(R.id.top_view)).statusBarDarkFont(true).navigationBarColor(R.color.color_ffffff).init();
        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_toolbar_title)).setText("会员中心");
        findViewById(R.id.v_toolbar_bg).setBackgroundResource(R.color.transparent);
        TextView btFunction = findViewById(R.id.bt_toolbar_right_function);
        btFunction.setText("权益说明");
        btFunction.setVisibility(View.VISIBLE);
        btFunction.setOnClickListener(this);
        // The login info area only reacts when signed out; see the cl_login_info case in onClick.
        findViewById(R.id.cl_login_info).setOnClickListener(this);

        vTopBg = findViewById(R.id.v_top_bg);
        rlMember = findViewById(R.id.rl_top);
        ivHead = findViewById(R.id.iv_headImage);
        ivVip = findViewById(R.id.iv_vip);
        tvName = findViewById(R.id.tv_name);
        tvScore = findViewById(R.id.tv_score);
        btOpenVip = findViewById(R.id.bt_open_vip);
        btOpenVip.setOnClickListener(this);
        tvVipCount = findViewById(R.id.tv_vip_count);
        tvVipDesc = findViewById(R.id.tv_vip_desc);

        // The Count text and Desc image of each tile share one case in onClick, so tapping either
        // one opens the same detail dialog.
        iv1Null = findViewById(R.id.iv_1_null);
        tv1Count = findViewById(R.id.tv_1_count );
        tv1Count.setOnClickListener(this);
        iv1Desc = findViewById(R.id.iv_1_desc  );
        iv1Desc.setOnClickListener(this);
        iv2Null = findViewById(R.id.iv_2_null);
        tv2Count = findViewById(R.id.tv_2_count );
        tv2Count.setOnClickListener(this);
        iv2Desc = findViewById(R.id.iv_2_desc  );
        iv2Desc.setOnClickListener(this);
        iv3Null = findViewById(R.id.iv_3_null);
        tv3Count = findViewById(R.id.tv_3_count );
        tv3Count.setOnClickListener(this);
        iv3Desc = findViewById(R.id.iv_3_desc  );
        iv3Desc.setOnClickListener(this);
        iv5Null = findViewById(R.id.iv_5_null);
        tv5Count = findViewById(R.id.tv_5_count );
        tv5Count.setOnClickListener(this);
        iv5Desc = findViewById(R.id.iv_5_desc  );
        iv5Desc.setOnClickListener(this);
        iv6Null = findViewById(R.id.iv_6_null);
        iv6 = findViewById(R.id.iv_6  );
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtils.isFastClick flags are dropped before the switch, which keeps every
        // button here from opening its target twice.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_toolbar_right_function://权益说明
                startActivity(new Intent(mContext, RightsExplainActivity.class));
                break;
            case R.id.cl_login_info://没有登录，跳转登录页
                // Signed-in users get no action here. After logging in, onResume runs again on
                // return and reloads mUser.
                if (mUser == null) {
                    startActivity(new Intent(mContext, LoginNewActivity.class));
                }
                break;
            // Opens VipNewDialog for both a first purchase and a renewal; only the button text set
            // in updateUserInfoUI differs.
            case R.id.bt_open_vip://开通会员
                new XPopup.Builder(mContext)
                        .asCustom(new VipNewDialog(mContext)).show();
                break;
            // Each dialog gets one benefit type's count list and time list plus a unit label.
            // These are the fields that getAuthorityData clears and refills, so the dialog shows
            // whatever the last response or sign-out left.
            case R.id.tv_1_count :
            case R.id.iv_1_desc  :
                new XPopup.Builder(MemberCenterActivity.this)
                        .asCustom(new MemberCenterTimeDialog(MemberCenterActivity.this,mType1Count,mType1Time,"张"))
                        .show();
                break;
            case R.id.tv_2_count :
            case R.id.iv_2_desc  :
                new XPopup.Builder(MemberCenterActivity.this)
                        .asCustom(new MemberCenterTimeDialog(MemberCenterActivity.this,mType2Count,mType2Time,"条"))
                        .show();
                break;
            case R.id.tv_3_count :
            case R.id.iv_3_desc  :
                new XPopup.Builder(MemberCenterActivity.this)
                        .asCustom(new MemberCenterTimeDialog(MemberCenterActivity.this,mType3Count,mType3Time,"条"))
                        .show();
                break;
            case R.id.tv_5_count :
            case R.id.iv_5_desc  :
                new XPopup.Builder(MemberCenterActivity.this)
                        .asCustom(new MemberCenterTimeDialog(MemberCenterActivity.this,mType5Count,mType5Time,"天"))
                        .show();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //初始化用户信息
        mUser = (User) DataStoreOpt.getInstance().getDataStore(CmnObjectDefines.USER_KEY);
        if (mUser != null) {
            // Both requests run without waiting on each other. Each callback redraws only its own
            // half of the screen, so their completion order does not matter.
            getIndexUserInfoNew();
            getAuthorityData();
        } else {
            // The signed-out branch wipes the previous user's benefits so the tiles fall back to
            // their empty images. Setting mType6Count and cycle to 0 turns tile 6 off and makes
            // the page text 350.
            if (mType1Count != null) {
                mType1Count.clear();
            }
            if (mType1Time != null) {
                mType1Time.clear();
            }
            if (mType2Count != null) {
                mType2Count.clear();
            }
            if (mType2Time != null) {
                mType2Time.clear();
            }
            if (mType3Count != null) {
                mType3Count.clear();
            }
            if (mType3Time != null) {
                mType3Time.clear();
            }
            if (mType5Count != null) {
                mType5Count.clear();
            }
            if (mType5Time != null) {
                mType5Time.clear();
            }
            mType6Count = 0;
            cycle = 0;
            updateExchangeData();
            updateUserInfoUI();
        }
    }

    /**
     * 新版获取个人中心数据
     */
    private void getIndexUserInfoNew() {
        // The request body is an empty map; no user fields are put into it here.
        Map<String, Object> map = new HashMap<>();
        MyOKHtm.post(map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure the header is still redrawn from whatever mUser already holds, so a
                // network error leaves the last known values on screen.
                ToastUtil.show("网络好像出了点问题，请稍后重试", mContext);
                updateUserInfoUI();
            }

            @Override
            public void onResponse(String response, int id) {
                if (!TextUtils.isEmpty(response)) {
                    // Parsed with Gson into IndexInfoBean. An empty response, a null bean, an
                    // unsuccessful flag or null data each skip the copy but still reach
                    // updateUserInfoUI below.
                    IndexInfoBean dataBean = GsonFactory.getSingletonGson().fromJson(response, IndexInfoBean.class);
                    if (dataBean != null && dataBean.isHttpRequestSuccessful()) {
                        IndexInfoBean.DataBean data = dataBean.getData();
                        if (data != null) {
                            //周期
                            cycle = data.getCycle();
                            if (mUser != null) {
                                // Values are written into the shared User object itself. Each
                                // nested block (memberType, userScoreDetail, userVoApp) is copied
                                // only when present, so older values stay for any block the
                                // response lacks.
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
                // Runs for every response that reaches onResponse, whether or not it parsed.
                updateUserInfoUI();
            }
        }, TransDogDefines.Http_getNewIndexInfo, mContext);
    }

    /**
     * 更新UI
     */
    private void updateUserInfoUI() {
        // This guard lets the method be called from a network callback or from onResume without
        // touching unbound views.
        if (vTopBg == null || rlMember == null || ivHead == null || tvName == null || ivVip == null || tvScore == null || btOpenVip == null
        || tvVipCount == null || tvVipDesc == null){
            return;
        }
        // Example: cycle 1 gives 500页 and hides the description; cycle 2 or 0 gives 350页 and shows
        // it.
        tvVipCount.setText(cycle == 1 ? "500页":"350页");
        tvVipDesc.setVisibility(cycle == 1 ? View.GONE:View.VISIBLE);
        if (mUser == null) {//没有登录，展示登录文字
            vTopBg.setBackground(getResources().getDrawable(R.drawable.member_title));
            rlMember.setBackground(getResources().getDrawable(R.drawable.member_title3));
            tvName.setText("立即登录");
            ivVip.setVisibility(View.GONE);
            tvScore.setText(getString(R.string.vip_privilege_count_hint));
            tvScore.setVisibility(View.GONE);
            btOpenVip.setVisibility(View.GONE);
            try {
                // When signed out, loading an empty string leaves the headicon placeholder, drawn
                // as a circle with a 1dp white border. Any exception from the Glide call is
                // swallowed.
                Glide.with(mContext).load("").apply(RequestOptions.placeholderOf(R.drawable.headicon)).apply(RequestOptions.bitmapTransform(new CropCircleWithBorderTransformation(Utils.dp2px(this, 1), Color.parseColor("#FFFFFF")))).into(ivHead);
            } catch (Exception e) {
            }
        } else {
            tvScore.setVisibility(View.VISIBLE);
            btOpenVip.setVisibility(View.VISIBLE);
            //用户已经登录判断用户会员身份
            if ("month".equals(mUser.getMemberType())) {//会员
                vTopBg.setBackground(getResources().getDrawable(R.drawable.member_title_vip));
                rlMember.setBackground(getResources().getDrawable(R.drawable.member_title_vip1));
                ivVip.setImageResource(R.drawable.vip_icon);
                ivVip.setVisibility(View.VISIBLE);
                // An isMonth of 1 labels the date as when the next period's benefits take effect;
                // otherwise it is labelled as the expiry. In both cases only the text before the
                // first space of expireTime is shown, which drops the time of day.
                if(1 == mUser.getIsMonth()){
                    tvScore.setText(mUser.getExpireTime().split(" ")[0] + "下期权益生效");
                }else{
                    tvScore.setText(mUser.getExpireTime().split(" ")[0] + "到期");
                }
                tvScore.setTextColor(getResources().getColor(R.color.text_color_7F4900));
                btOpenVip.setText("立即续费");
            } else {//非会员
                vTopBg.setBackground(getResources().getDrawable(R.drawable.member_title));
                rlMember.setBackground(getResources().getDrawable(R.drawable.member_title3));
                // Non-members still get ivVip made visible, but with bg_transwhite_1 in place of
                // vip_icon.
                ivVip.setImageResource(R.drawable.bg_transwhite_1);
                ivVip.setVisibility(View.VISIBLE);
                tvScore.setText(getString(R.string.vip_privilege_count_hint));
                tvScore.setTextColor(getResources().getColor(R.color.text_color_4F4F53));
                btOpenVip.setText("开通会员");
            }
            try {
                Glide.with(mContext).load(mUser.getHead_img()).apply(RequestOptions.placeholderOf(R.drawable.headicon)).apply(RequestOptions.bitmapTransform(new CropCircleWithBorderTransformation(Utils.dp2px(this, 1), Color.parseColor("#FFFFFF")))).into(ivHead);
            } catch (Exception e) {
            }
            // The nickname is preferred; a blank one falls back to the username.
            if (!StringUtil.isBlank(mUser.getNickname())) {
                tvName.setText(mUser.getNickname());
            } else {
                tvName.setText(mUser.getUsername());
            }
        }
    }

    /**
     * The benefit lists come in count/time pairs for each type. Every parsed entry adds to both
     * lists of its type in the same step, so index i of a count list matches index i of its time
     * list.
     */
    private ArrayList<Integer>   mType1Count = new ArrayList<>();
    private ArrayList<Long>      mType1Time = new ArrayList<>();
    private ArrayList<Integer>   mType2Count = new ArrayList<>();
    private ArrayList<Long>      mType2Time = new ArrayList<>();
    private ArrayList<Integer>   mType3Count = new ArrayList<>();
    private ArrayList<Long>      mType3Time = new ArrayList<>();
    private ArrayList<Integer>   mType5Count = new ArrayList<>();
    private ArrayList<Long>      mType5Time = new ArrayList<>();
    /**
     * Tile 6 flag. It is 1 when any entry of type 6 was received, -1 after a parsed list without
     * one, and 0 initially or when signed out. Only 1 shows the tile.
     */
    private int                 mType6Count = 0;
    /**
     * 获取会员权益详细信息
     */
    private void getAuthorityData() {
        Map<String, Object> map = new HashMap<>();
        MyOKHtm.post(map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network error the tiles are redrawn from the lists as they stand, which
                // still hold the last successful result.
                updateExchangeData();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The lists are cleared only once code is "0" and data contains
                    // memberAuthorityExchangeList. Any other reply leaves the previous contents in
                    // place for the redraw below.
                    if ("0".equals(jsonObject.getString("code"))) {
                        if (jsonObject.has("data")) {
                            jsonObject = jsonObject.getJSONObject("data");
                            if (jsonObject.has("memberAuthorityExchangeList")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("memberAuthorityExchangeList");
                                if (mType1Count != null && mType1Time != null
                                        && mType2Count != null && mType2Time != null
                                        && mType3Count != null && mType3Time != null
                                        && mType5Count != null && mType5Time != null) {
                                    mType1Count.clear();
                                    mType1Time.clear();
                                    mType2Count.clear();
                                    mType2Time.clear();
                                    mType3Count.clear();
                                    mType3Time.clear();
                                    mType5Count.clear();
                                    mType5Time.clear();
                                    mType6Count = -1;
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject info = jsonArray.getJSONObject(i);
                                        // Missing keys default to -1. An entry without type
                                        // matches no branch and is ignored; one without count adds
                                        // -1 to its tile's sum; one without expireTime stores -1
                                        // as its time.
                                        int type = -1;
                                        if (info.has("type")) {
                                            type = info.getInt("type");
                                        }
                                        int count = -1;
                                        if (info.has("count")) {
                                            count = info.getInt("count");
                                        }
                                        long time = -1;
                                        if (info.has("expireTime")) {
                                            time = info.getLong("expireTime");
                                        }
                                        // Types 1, 2, 3 and 5 fill the four tile lists. Type 6
                                        // only sets the flag and keeps no count or time. Any other
                                        // type is dropped.
                                        if (type == 1) {
                                            mType1Count.add(count);
                                            mType1Time.add(time);
                                        } else if (type == 2) {
                                            mType2Count.add(count);
                                            mType2Time.add(time);
                                        } else if (type == 3) {
                                            mType3Count.add(count);
                                            mType3Time.add(time);
                                        } else if (type == 5) {
                                            mType5Count.add(count);
                                            mType5Time.add(time);
                                        } else if (type == 6) {
                                            mType6Count = 1;
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
                // Runs after both success and a parse failure, so the tiles always match the
                // current list contents.
                updateExchangeData();
            }
        }, TransDogDefines.Http_getAuthorityDetail, mContext);
    }

    /**
     * 设置兑换内容
     * */
    private void updateExchangeData() {
        // Each tile shows its empty image when its count list is null or empty, as
        // CollectionUtils.isEmpty reports; otherwise it shows the summed count with a unit.
        if (iv1Null != null && tv1Count != null && iv1Desc != null){
            if (CollectionUtils.isEmpty(mType1Count)) {
                iv1Null.setVisibility(View.VISIBLE);
                tv1Count.setVisibility(View.GONE);
                iv1Desc.setVisibility(View.GONE);
            } else {
                iv1Null.setVisibility(View.GONE);
                tv1Count.setVisibility(View.VISIBLE);
                // Counts are summed across all entries of the type. Example: entries with counts 3
                // and 2 show 5张.
                int count  = 0;
                for (int i = 0; i < mType1Count.size(); i++) {
                    count += mType1Count.get(i);
                }
                tv1Count.setText(count + "张");
                iv1Desc.setVisibility(View.VISIBLE);
            }
        }
        // Same summing as tile 1, with the unit 条; tile 3 uses 条 too and tile 5 uses 天.
        if (iv2Null != null && tv2Count != null && iv2Desc != null){
            if (CollectionUtils.isEmpty(mType2Count)) {
                iv2Null.setVisibility(View.VISIBLE);
                tv2Count.setVisibility(View.GONE);
                iv2Desc.setVisibility(View.GONE);
            } else {
                iv2Null.setVisibility(View.GONE);
                tv2Count.setVisibility(View.VISIBLE);
                int count  = 0;
                for (int i = 0; i < mType2Count.size(); i++) {
                    count += mType2Count.get(i);
                }
                tv2Count.setText(count + "条");
                iv2Desc.setVisibility(View.VISIBLE);
            }
        }
        if (iv3Null != null && tv3Count != null && iv3Desc != null){
            if (CollectionUtils.isEmpty(mType3Count)) {
                iv3Null.setVisibility(View.VISIBLE);
                tv3Count.setVisibility(View.GONE);
                iv3Desc.setVisibility(View.GONE);
            } else {
                iv3Null.setVisibility(View.GONE);
                tv3Count.setVisibility(View.VISIBLE);
                int count  = 0;
                for (int i = 0; i < mType3Count.size(); i++) {
                    count += mType3Count.get(i);
                }
                tv3Count.setText(count + "条");
                iv3Desc.setVisibility(View.VISIBLE);
            }
        }
        if (iv5Null != null && tv5Count != null && iv5Desc != null){
            if (CollectionUtils.isEmpty(mType5Count)) {
                iv5Null.setVisibility(View.VISIBLE);
                tv5Count.setVisibility(View.GONE);
                iv5Desc.setVisibility(View.GONE);
            } else {
                iv5Null.setVisibility(View.GONE);
                tv5Count.setVisibility(View.VISIBLE);
                int count  = 0;
                for (int i = 0; i < mType5Count.size(); i++) {
                    count += mType5Count.get(i);
                }
                tv5Count.setText(count + "天");
                iv5Desc.setVisibility(View.VISIBLE);
            }
        }
        if (iv6Null != null && iv6 != null){
            // Only the value 1 turns tile 6 on; both 0 and -1 show its empty image.
            if (mType6Count == 1) {
                iv6Null.setVisibility(View.GONE);
                iv6.setVisibility(View.VISIBLE);
            } else {
                iv6Null.setVisibility(View.VISIBLE);
                iv6.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate. Without it, EventBus would keep a reference to
        // the destroyed activity and keep delivering payment events to it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 支付结果通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payStatus(PayStatusBean payStatusBean) {
        // Delivered on the main thread, so the UI work triggered here is allowed. Only a
        // successful payment for a VIP product triggers a refresh, and only of the header via
        // getIndexUserInfoNew; the benefit tiles update on the next onResume.
        if (payStatusBean != null) {
            if (payStatusBean.isPaySuccess() && payStatusBean.isVipGoodsBean()) {
                //重新调用接口获取用户信息
                getIndexUserInfoNew();
            }
        }
    }
}
