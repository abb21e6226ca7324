/*
 * Builds the account tab: a header with the stored user's avatar, name and membership styling, a
 * horizontal strip of balance counters, a grid of membership perks and two grids of shortcuts that
 * open other screens. initData builds all four lists once and then calls getUserInfo. refreshData
 * also reaches getUserInfo from onResume and setUserVisibleHint, after reloading the user from
 * DataStoreOpt. getUserInfo first redraws the header and counters from the cached User. When
 * someone is logged in, it then posts three requests whose callbacks update the unread badge, the
 * sign-in dot and the User fields, and redraws once more. Every click handler checks the shared
 * mUser field, and while it is null most taps open the login screen instead.
 */
package com.ralredex.translationdog.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.google.gson.Gson;
import com.hjq.gson.factory.GsonFactory;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.activity.AddressListActivity;
import com.ralredex.translationdog.activity.ConsumptionRecordActivity;
import com.ralredex.translationdog.activity.DuihuanActivity;
import com.ralredex.translationdog.activity.HelpAndFeedbackActivity;
import com.ralredex.translationdog.activity.InvoiceActivity;
import com.ralredex.translationdog.activity.LoginNewActivity;
import com.ralredex.translationdog.activity.MemberCenterActivity;
import com.ralredex.translationdog.activity.MsgActivity;
import com.ralredex.translationdog.activity.MyDiscountActivity;
import com.ralredex.translationdog.activity.OrderDetailsActivity;
import com.ralredex.translationdog.activity.PersonalActivity;
import com.ralredex.translationdog.activity.QianDaoActivity;
import com.ralredex.translationdog.activity.QxdActivity;
import com.ralredex.translationdog.activity.RightsExplainActivity;
import com.ralredex.translationdog.activity.SettingActivity;
import com.ralredex.translationdog.activity.ShoppingMallActivity;
import com.ralredex.translationdog.activity.TranslationRecordActivity;
import com.ralredex.translationdog.activity.WebShareActivity;
import com.ralredex.translationdog.adapter.MineFunctionAdapter;
import com.ralredex.translationdog.adapter.MineMainFunctionAdapter;
import com.ralredex.translationdog.adapter.MineTopCountAdapter;
import com.ralredex.translationdog.adapter.MineVipPrivilegeAdapter;
import com.ralredex.translationdog.base.AbstractLazyFragment;
import com.ralredex.translationdog.bean.IndexInfoBean;
import com.ralredex.translationdog.bean.MineCountBean;
import com.ralredex.translationdog.bean.MineFunctionBean;
import com.ralredex.translationdog.bean.MineVipPrivilegeBean;
import com.ralredex.translationdog.bean.SignInfoBean;
import com.ralredex.translationdog.bean.User;
import com.ralredex.translationdog.http.CmnObjectDefines;
import com.ralredex.translationdog.http.MyOKHtm;
import com.ralredex.translationdog.http.TransDogDefines;
import com.ralredex.translationdog.util.AppUtils;
import com.ralredex.translationdog.util.BurialPointRecordUtils;
import com.ralredex.translationdog.util.ClickUtils;
import com.ralredex.translationdog.util.DataStoreOpt;
import com.ralredex.translationdog.util.LoginUtils;
import com.ralredex.translationdog.util.SharedPrefsUtil;
import com.ralredex.translationdog.util.StringUtil;
import com.ralredex.translationdog.util.ToastUtil;
import com.ralredex.translationdog.util.Utils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleWithBorderTransformation;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFragment extends AbstractLazyFragment {


    @BindView(R.id.v_user_content)
    View btUserContent;
    @BindView(R.id.red_dot)
    View vRedDot;
    @BindView(R.id.bt_sign_in)
    ConstraintLayout btSignIn;
    @BindView(R.id.bt_msg)
    ImageView btMeg;
    @BindView(R.id.tv_msg_count)
    TextView tvMsgCount;
    @BindView(R.id.bt_setting)
    ImageView btSetting;
    @BindView(R.id.iv_headImage)
    ImageView mIvUserHeadImage;
    @BindView(R.id.tv_name)
    TextView mTvUserName;
    @BindView(R.id.mine_iv_vip)
    ImageView mIvUserVip;
    @BindView(R.id.rl_scroll_view_line)
    RelativeLayout rlScrollViewLine;
    @BindView(R.id.v_scroll_view_line)
    View vScrollViewLine;
    @BindView(R.id.rv_count_content)
    RecyclerView mRvCountContent;
    /**
     * Backing list for the counter strip. setTopCountView clears and refills this same instance,
     * so the adapter built in initData keeps pointing at current data.
     */
    ArrayList<MineCountBean> mineCountBeanList;
    /**
     * Built in initData with a fixed per-item width. setTopCountView needs it non-null before it
     * rebuilds the counters.
     */
    MineTopCountAdapter mineTopCountAdapter;
    /**
     * Logged-in user, or null when nobody is signed in. refreshData reloads it from DataStoreOpt,
     * and the index-info callback writes server values into it or sets it to null when the login
     * has expired.
     */
    private User mUser;
    @BindView(R.id.csl_content_bg)
    ConsecutiveScrollerLayout cslContentBg;
    @BindView(R.id.iv_vip_privilege_bg_vip)
    ImageView ivVipPrivilegeBgVip;
    @BindView(R.id.tv_vip_privilege_title)
    TextView tvVipPrivilegeTitle;
    @BindView(R.id.tv_vip_privilege_hint)
    TextView tvVipPrivilegeHint;
    @BindView(R.id.bt_vip_privilege)
    TextView btVipPrivilege;
    @BindView(R.id.rv_vip_privilege_content)
    RecyclerView mRvVipPrivilege;
    @BindView(R.id.rv_mine_main_function)
    RecyclerView mRvMainFunction;
    /**
     * Kept as a field so refreshData and the invite click can call notifyDataSetChanged on it
     * after initData.
     */
    private MineMainFunctionAdapter mMineMainFunctionAdapter;
    @BindView(R.id.rv_mine_function)
    RecyclerView mRvFunction;

    @Override
    public void initData() {
        // Read before any view is filled, so the first setTopCountView call through getUserInfo
        // already knows whether to show the logged-in or logged-out header.
        mUser = (User) DataStoreOpt.getInstance().getDataStore(CmnObjectDefines.USER_KEY);
        mRvCountContent.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        mineCountBeanList = new ArrayList<MineCountBean>();
        // Each counter gets a quarter of the screen width after 13dp of padding on each side. For
        // example, a 1080px screen at density 3 gives (1080 - 39 * 2) / 4 = 250px, and integer
        // division drops the fraction. With five counters, only four fit across, so the strip
        // scrolls.
        mineTopCountAdapter = new MineTopCountAdapter(mineCountBeanList, (AppUtils.getWindowWidth(getContext()) - Utils.dp2px(getContext(), 13) * 2) / 4);
        mRvCountContent.setAdapter(mineTopCountAdapter);
        // Counter taps are ignored during the fast-click window and send a logged-out user to
        // login. Type 1 counters open the consumption record and type 2 opens the coin screen. Any
        // other type, including the last counter, which never has a type set, does nothing.
        mineTopCountAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            if (mUser == null) {
                startActivity(new Intent(getActivity(), LoginNewActivity.class));
                return;
            }
            // The bounds check guards against a position that no longer exists after
            // setTopCountView has rebuilt the list with fewer entries.
            if (mineCountBeanList != null && mineCountBeanList.size() > i) {
                int type = mineCountBeanList.get(i).getType();
                if (type == 1) {
                    // Records an analytics event under a fixed code before navigating, and the
                    // other generalRecord calls in this class work the same way.
                    BurialPointRecordUtils.generalRecord(getContext(), "v0087");
                    startActivity(new Intent(getActivity(), ConsumptionRecordActivity.class));
                } else if (type == 2) {
                    startActivity(new Intent(getActivity(), QxdActivity.class));
                }
            }
        });
        // Runs before the grids below are built, but it only touches the header and the counter
        // strip, which are already set up by this point.
        getUserInfo();
        // Eight fixed perks. Their titles double as the key passed to the explanation screen, so
        // renaming a title changes what that screen receives.
        List<MineVipPrivilegeBean> vipPrivilegeBeanList = new ArrayList<>();
        vipPrivilegeBeanList.add(new MineVipPrivilegeBean(R.mipmap.ic_fragment_mine_vip_privilege_1, "VIP页数"));
        vipPrivilegeBeanList.add(new MineVipPrivilegeBean(R.mipmap.ic_fragment_mine_vip_privilege_2, "专属客服"));
        vipPrivilegeBeanList.add(new MineVipPrivilegeBean(R.mipmap.ic_fragment_mine_vip_privilege_3, "术语库"));
        vipPrivilegeBeanList.add(new MineVipPrivilegeBean(R.mipmap.ic_fragment_mine_vip_privilege_4, "格式转换"));
        vipPrivilegeBeanList.add(new MineVipPrivilegeBean(R.mipmap.ic_fragment_mine_vip_privilege_5, "图片翻译"));
        vipPrivilegeBeanList.add(new MineVipPrivilegeBean(R.mipmap.ic_fragment_mine_vip_privilege_6, "划词翻译"));
        vipPrivilegeBeanList.add(new MineVipPrivilegeBean(R.mipmap.ic_fragment_mine_vip_privilege_7, "批量翻译"));
        vipPrivilegeBeanList.add(new MineVipPrivilegeBean(R.mipmap.ic_fragment_mine_vip_privilege_8, "网页翻译"));
        MineVipPrivilegeAdapter vipPrivilegeAdapter = new MineVipPrivilegeAdapter(vipPrivilegeBeanList);
        // Perk taps need no login. The tapped title is sent as the "positionTitle" extra, and an
        // out-of-range position still opens the screen, just without the extra.
        vipPrivilegeAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            Intent intent = new Intent(getContext(), RightsExplainActivity.class);
            if (vipPrivilegeBeanList != null && vipPrivilegeBeanList.size() > i) {
                intent.putExtra("positionTitle", vipPrivilegeBeanList.get(i).getTitle());
            }
            startActivity(intent);
        });
        mRvVipPrivilege.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mRvVipPrivilege.setAdapter(vipPrivilegeAdapter);

        // The type numbers, not the list positions, drive the switch below, so items can be
        // reordered as long as each keeps its type.
        List<MineFunctionBean> mMainFunctionList = new ArrayList<>();
        mMainFunctionList.add(new MineFunctionBean(1, R.mipmap.ic_framgent_mine_main_function_1, "翻译记录"));
        mMainFunctionList.add(new MineFunctionBean(2, R.mipmap.ic_framgent_mine_main_function_2, "邀请好友"));
        mMainFunctionList.add(new MineFunctionBean(3, R.mipmap.ic_framgent_mine_main_function_3, "兑换商城"));
        mMainFunctionList.add(new MineFunctionBean(4, R.mipmap.ic_framgent_mine_main_function_4, "优惠券"));
        mMineMainFunctionAdapter = new MineMainFunctionAdapter(mMainFunctionList);
        // The login check comes after the type lookup, so every item in this grid, including the
        // coupon item, needs a signed-in user.
        mMineMainFunctionAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            if (mMainFunctionList != null && mMainFunctionList.size() > i) {
                int type = mMainFunctionList.get(i).getType();
                if (mUser == null) {
                    startActivity(new Intent(getActivity(), LoginNewActivity.class));
                    return;
                }
                switch (type) {
                    case 1:
                        BurialPointRecordUtils.generalRecord(getContext(), "v0085");
                        startActivity(new Intent(getActivity(), TranslationRecordActivity.class));
                        break;
                    case 2:
                        BurialPointRecordUtils.generalRecord(getContext(), "v0078");
                        // The invite page URL is built by appending "invitation" to the web base
                        // address defined in TransDogDefines.
                        Intent shareIntent = new Intent(getActivity(), WebShareActivity.class);
                        shareIntent.putExtra("url", TransDogDefines.WebNowAddress + "invitation");
                        startActivity(shareIntent);
                        // Saves today's date, formatted in the device's default date style, under
                        // "share_click" in shared preferences. The grid then rebinds so its items
                        // are redrawn after the stored value changes.
                        DateFormat dataFormat = DateFormat.getDateInstance();
                        String todayStr = dataFormat.format(System.currentTimeMillis());
                        SharedPrefsUtil.putValue(getActivity(), "share_click", todayStr);
                        mMineMainFunctionAdapter.notifyDataSetChanged();
                        break;
                    case 3:
                        BurialPointRecordUtils.generalRecord(getContext(), "v0086");
                        startActivity(new Intent(getActivity(), ShoppingMallActivity.class));
                        break;
                    case 4:
                        startActivity(new Intent(getActivity(), MyDiscountActivity.class));
                        break;
                }
            }
        });
        mRvMainFunction.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mRvMainFunction.setAdapter(mMineMainFunctionAdapter);
        // Six service shortcuts shown four per row, so they take two rows.
        List<MineFunctionBean> mFunctionList = new ArrayList<>();
        mFunctionList.add(new MineFunctionBean(1, R.mipmap.ic_framgent_mine_function_1, "订单详情"));
        mFunctionList.add(new MineFunctionBean(2, R.mipmap.ic_framgent_mine_function_2, "开票申请"));
        mFunctionList.add(new MineFunctionBean(3, R.mipmap.ic_framgent_mine_function_3, "兑换中心"));
        mFunctionList.add(new MineFunctionBean(4, R.mipmap.ic_framgent_mine_function_4, "地址管理"));
        mFunctionList.add(new MineFunctionBean(5, R.mipmap.ic_framgent_mine_function_5, "帮助与反馈"));
        mFunctionList.add(new MineFunctionBean(6, R.mipmap.ic_framgent_mine_function_6, "联系客服"));
        MineFunctionAdapter mineFunctionAdapter = new MineFunctionAdapter(mFunctionList);
        mineFunctionAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            if (mFunctionList != null && mFunctionList.size() > i) {
                int type = mFunctionList.get(i).getType();
                // Contacting support is the only shortcut allowed without login, and every other
                // type goes to the login screen first.
                if (type != 6 && mUser == null) {
                    startActivity(new Intent(getActivity(), LoginNewActivity.class));
                    return;
                }
                switch (type) {
                    case 1:
                        BurialPointRecordUtils.generalRecord(getContext(), "v0088");
                        startActivity(new Intent(getActivity(), OrderDetailsActivity.class));
                        break;
                    case 2:
                        startActivity(new Intent(getActivity(), InvoiceActivity.class));
                        break;
                    case 3:
                        startActivity(new Intent(getActivity(), DuihuanActivity.class));
                        break;
                    case 4:
                        BurialPointRecordUtils.generalRecord(getContext(), "v0093");
                        startActivity(new Intent(getActivity(), AddressListActivity.class));
                        break;
                    case 5:
                        startActivity(new Intent(getActivity(), HelpAndFeedbackActivity.class));
                        break;
                    case 6:
                        // ACTION_DIAL only opens the dialer with the number filled in, so no
                        // call-phone permission is needed and the user still has to place the
                        // call.
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "4000000000")));
                        break;
                }
            }
        });
        mRvFunction.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mRvFunction.setAdapter(mineFunctionAdapter);
    }

    @Override
    public int getLayoutResId() {
        // The layout supplying every view ID bound above, and AbstractLazyFragment inflates it
        // through this method.
        return R.layout.fragment_my;
    }

    /**
     * Nothing is read from the arguments bundle, since all setup happens in initData.
     */
    @Override
    public void init(Bundle bundle) {
    }

    @Override
    public void initListener() {
    }

    /**
     * Handles the five header controls bound by ID. The membership button is the only one
     * reachable while logged out, and every other control sends a null mUser to the login screen.
     */
    @OnClick({R.id.v_user_content, R.id.bt_sign_in, R.id.bt_msg, R.id.bt_setting, R.id.bt_vip_privilege})
    public void onViewClicked(View view) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (mUser == null && view.getId() != R.id.bt_vip_privilege) {
            startActivity(new Intent(getActivity(), LoginNewActivity.class));
            return;
        }
        switch (view.getId()) {
            case R.id.v_user_content:
                startActivity(new Intent(getActivity(), PersonalActivity.class));
                break;
            case R.id.bt_sign_in:
                BurialPointRecordUtils.generalRecord(getContext(), "v0094");
                startActivity(new Intent(getActivity(), QianDaoActivity.class));
                break;
            case R.id.bt_msg:
                startActivity(new Intent(getActivity(), MsgActivity.class));
                break;
            case R.id.bt_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.bt_vip_privilege:
                startActivity(new Intent(getActivity(), MemberCenterActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 获取首页信息
     */
    private void getUserInfo() {
        // Draws from the cached user before any network call, so the screen is filled right away
        // and redrawn once fresh data arrives.
        setTopCountView();
        // Logged out: both badges are hidden and no requests are sent, since all three endpoints
        // need a signed-in user.
        if (mUser == null) {
            if (vRedDot != null) {
                vRedDot.setVisibility(View.GONE);
            }
            if (tvMsgCount != null) {
                tvMsgCount.setVisibility(View.GONE);
            }
            return;
        }
        // The three posts are sent without waiting for each other, so their callbacks can arrive
        // in any order, and each one updates only its own views.
        queryMsgCount();
        getSignInfo();
        Map<String, String> params = new HashMap<>();
        MyOKHtm.post(params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show("网络好像出了点问题，请稍后重试", getActivity());
            }

            @Override
            public void onResponse(String response, int id) {
                // An empty body, a body that parses to null, or a non-success code other than
                // login expiry leaves mUser unchanged. Only the expiry case alters state.
                if (!TextUtils.isEmpty(response)) {
                    IndexInfoBean indexInfoBean = GsonFactory.getSingletonGson().fromJson(response, IndexInfoBean.class);
                    if (indexInfoBean != null) {
                        if (indexInfoBean.isHttpRequestSuccessful()) {
                            IndexInfoBean.DataBean data = indexInfoBean.getData();
                            if (data != null) {
                                // Checked again because mUser may have been set to null by the
                                // time this callback runs, for example by a refresh after logout.
                                if (mUser != null) {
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
                            // Redraws with the updated fields. This runs on any successful
                            // response, even when data was null, in which case the cached values
                            // are simply shown again.
                            setTopCountView();
                        } else {
                            // On an expired login the message is shown, local login data is
                            // cleared and the login screen opens. Setting mUser to null makes
                            // later taps on this tab route to login too.
                            if (indexInfoBean.isHttpLoginExpiration()) {
                                ToastUtil.show(indexInfoBean.getMsg(), getActivity());
                                mUser = null;
                                LoginUtils.cleardata(getContext());
                                startActivity(new Intent(getContext(), LoginNewActivity.class));
                            } else {
                                ToastUtil.show(indexInfoBean.getMsg(), getActivity());
                            }
                        }
                    }
                }
            }
        }, TransDogDefines.Http_getNewIndexInfo, getActivity());
    }

    /**
     * Fetches the unread message total for the badge over the envelope icon.
     */
    private void queryMsgCount() {
        if (mUser == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        MyOKHtm.post(params, new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                // Starts at 0 so that a non-"0" code or any JSON parse error hides the badge
                // instead of keeping a stale number.
                int msgCount = 0;
                try {
                    JSONObject result = new JSONObject(response);
                    String code = result.getString("code");
                    if ("0".equals(code)) {
                        JSONObject data = result.getJSONObject("data");
                        msgCount = data.getInt("quantity");

                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                if (tvMsgCount != null) {
                    tvMsgCount.setVisibility((msgCount <= 0) ? View.GONE : View.VISIBLE);
                    // The count is capped for display: 150 shows "99+", 42 shows "42", and 0 or a
                    // negative value hides the badge.
                    tvMsgCount.setText(msgCount > 99 ? "99+" : String.valueOf(msgCount));
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        }, TransDogDefines.Http_getUnReadMessageCount, getActivity());
    }

    /**
     * Fetches sign-in status to toggle the red dot on the sign-in button. Unlike queryMsgCount, it
     * has no mUser check of its own and relies on getUserInfo calling it only when logged in.
     */
    private void getSignInfo() {
        Map<String, String> re_params = new HashMap<>();
        MyOKHtm.post(re_params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    // Any failure, whether from parsing, a null bean or null data, is swallowed by
                    // the catch below, and the dot keeps its previous visibility.
                    SignInfoBean signInfoBean = new Gson().fromJson(response, SignInfoBean.class);
                    SignInfoBean.DataBean data = signInfoBean.getData();
                    if (vRedDot != null) {
                        // Status 1 hides the dot, and any other status shows it.
                        vRedDot.setVisibility(data.getStatus() == 1 ? View.GONE : View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, TransDogDefines.Http_getSignInfo, getActivity());
    }

    /**
     * Redraws the header and rebuilds the counter strip from mUser, or from zeros when logged out.
     * It is called at the start of every getUserInfo call and again after a successful index
     * response.
     */
    private void setTopCountView() {
        // Leaves everything unchanged if any of these required views is unbound, so no partial
        // redraw happens.
        if (cslContentBg == null || mTvUserName == null || vScrollViewLine == null
                || mIvUserVip == null || ivVipPrivilegeBgVip == null
                || tvVipPrivilegeTitle == null || tvVipPrivilegeHint == null) {
            return;
        }
        // A logged-out user loads an empty string, so Glide shows the headicon placeholder. The
        // transformation crops to a circle with a 0-width white border.
        if (getActivity() != null && mIvUserHeadImage != null) {
            Glide.with(getActivity())
                    .load(mUser == null ? "" : mUser.getHead_img())
                    .apply(RequestOptions.placeholderOf(R.drawable.headicon))
                    .apply(RequestOptions.bitmapTransform(new CropCircleWithBorderTransformation(0,
                            Color.parseColor("#FFFFFF"))))
                    .into(mIvUserHeadImage);
        }
        // Logged-out look: the normal background and blue line, the login prompt as the name, no
        // VIP badge, and the membership card inviting the user to join.
        if (mUser == null) {
            cslContentBg.setBackgroundResource(R.mipmap.ic_activity_home_bg_normal);
            mTvUserName.setText("立即登录");
            vScrollViewLine.setBackgroundResource(R.drawable.bg_radius_2dp_95b9ff);
            mIvUserVip.setVisibility(View.GONE);
            ivVipPrivilegeBgVip.setVisibility(View.GONE);
            tvVipPrivilegeTitle.setText("开通会员");
            tvVipPrivilegeHint.setVisibility(View.VISIBLE);
        } else {
            // 会员
            boolean mIsMonth = "month".equals(mUser.getMemberType());
            // The VIP styling is chosen only when the member type equals "month" exactly. Every
            // other value, including null, gets the normal background, blue scroll line, normal
            // badge and join prompt. When the nickname is blank, the username is shown instead.
            cslContentBg.setBackgroundResource(mIsMonth ? R.mipmap.ic_activity_home_bg_vip : R.mipmap.ic_activity_home_bg_normal);
            mTvUserName.setText(StringUtil.isBlank(mUser.getNickname()) ? mUser.getUsername() : mUser.getNickname());
            vScrollViewLine.setBackgroundResource(mIsMonth ? R.drawable.bg_radius_2dp_f8d0a1 : R.drawable.bg_radius_2dp_95b9ff);
            mIvUserVip.setVisibility(View.VISIBLE);
            mIvUserVip.setImageResource(mIsMonth ? R.mipmap.ic_fragment_mine_user_type_vip : R.mipmap.ic_fragment_mine_user_type_normal);
            ivVipPrivilegeBgVip.setVisibility(mIsMonth ? View.VISIBLE : View.GONE);
            tvVipPrivilegeTitle.setText(mIsMonth ? "享15项会员权益" : "开通会员");
            tvVipPrivilegeHint.setVisibility(mIsMonth ? View.GONE : View.VISIBLE);
        }
        // Checked separately from the views above, so the header can still be drawn even when the
        // counter strip cannot.
        if (mineCountBeanList == null || mineTopCountAdapter == null
                || rlScrollViewLine == null || mRvCountContent == null) {
            return;
        }
        boolean isShowPoints = AppUtils.isShowPoints();
        // AppUtils decides whether the points counter is shown. When it is, there are five
        // counters that overflow four slots, so the scroll indicator is wired up and shown.
        if (isShowPoints) {
            // 启用滚动条
            mRvCountContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    try {
                        if (vScrollViewLine == null || rlScrollViewLine == null) {
                            return;
                        }
                        // Measures the strip's scroll state to place the indicator along its
                        // track.
                        int vExtent = recyclerView.computeHorizontalScrollExtent();
                        int vRange = recyclerView.computeHorizontalScrollRange();
                        int vOffset = recyclerView.computeHorizontalScrollOffset();
                        // When extent equals range, the content fits and nothing can scroll, so
                        // the indicator is hidden. This also keeps the division below away from a
                        // zero denominator.
                        if (vExtent == vRange) {
                            vScrollViewLine.setVisibility(View.GONE);
                        } else {
                            vScrollViewLine.setVisibility(View.VISIBLE);
                            int lineWidth = rlScrollViewLine.getWidth();
                            int viewLineWidth = vScrollViewLine.getWidth();
                            int maxWidth = lineWidth - viewLineWidth;
                            // Moves the indicator in proportion to scroll progress. For example,
                            // with a 60px track, a 20px thumb, range 1250, extent 1000 and offset
                            // 125, the shift is 40 * 125 / 250 = 20px, halfway along.
                            float translationX = maxWidth * ((float) vOffset / (float) (vRange - vExtent));
                            vScrollViewLine.setTranslationX(translationX);
                        }
                    } catch (Exception e) {
                    }
                }
            });
        } else {
            // 禁用滚动条
            mRvCountContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });
        }
        // Rebuilt in a fixed order: VIP pages, discounted pages, optional points, then coins and
        // the public-welfare value. Adding or removing an entry changes which position a tap maps
        // to.
        mineCountBeanList.clear();
        MineCountBean mineCountBean1 = new MineCountBean();
        mineCountBean1.setTitle("VIP页数");
        mineCountBean1.setType(1);
        mineCountBean1.setContent(mUser == null ? "0" : String.valueOf(mUser.getVipPage()));
        mineCountBeanList.add(mineCountBean1);
        MineCountBean mineCountBean2 = new MineCountBean();
        mineCountBean2.setTitle("特惠页数");
        mineCountBean2.setType(1);
        mineCountBean2.setContent(mUser == null ? "0" : String.valueOf(mUser.getPage()));
        mineCountBeanList.add(mineCountBean2);
        MineCountBean mineCountBean3 = new MineCountBean();
        // The points counter and the track for the scroll indicator appear or disappear together,
        // so the strip holds five counters or four.
        if (isShowPoints) {
            mineCountBean3.setTitle("积分");
            mineCountBean3.setType(1);
            mineCountBean3.setContent(mUser == null ? "0" : String.valueOf(mUser.getScore()));
            mineCountBeanList.add(mineCountBean3);
            rlScrollViewLine.setVisibility(View.VISIBLE);
        } else {
            rlScrollViewLine.setVisibility(View.GONE);
        }
        MineCountBean mineCountBean4 = new MineCountBean();
        mineCountBean4.setTitle("轻寻豆");
        mineCountBean4.setType(2);
        mineCountBean4.setContent(mUser == null ? "0" : String.valueOf(mUser.getMemberCoin()));
        mineCountBeanList.add(mineCountBean4);
        // This counter shows the user's public-welfare string directly rather than a converted
        // number, and no type is set on it, so the counter click handler finds no branch for it.
        MineCountBean mineCountBean5 = new MineCountBean();
        mineCountBean5.setTitle("轻寻公益");
        mineCountBean5.setContent(mUser == null ? "0" : mUser.getCommonWeal());
        mineCountBeanList.add(mineCountBean5);
        // Rebinds every counter because the list was cleared and refilled in place rather than
        // edited item by item.
        mineTopCountAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        refreshData();
    }

    /**
     * Shared by onResume and setUserVisibleHint. It does nothing while the inherited isVisible
     * flag is false or the fragment is detached from its activity.
     */
    private void refreshData() {
        if (!isVisible || getActivity() == null) {
            return;
        }
        // Reloads the user because logging in or out on another screen changes what DataStoreOpt
        // holds.
        mUser = (User) DataStoreOpt.getInstance().getDataStore(CmnObjectDefines.USER_KEY);
        getUserInfo();
        // Null until initData has run, so this check covers a visibility change that arrives
        // before setup.
        if (mMineMainFunctionAdapter != null) {
            mMineMainFunctionAdapter.notifyDataSetChanged();
        }
    }
}
