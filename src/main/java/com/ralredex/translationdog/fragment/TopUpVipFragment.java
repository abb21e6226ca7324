/*
 * Shows the VIP purchase page: a horizontal list of membership plans fetched from the server, a
 * two-column privilege grid, and a list of common questions that each open a web page. When the
 * fragment resumes or becomes visible, finishData reloads the cached user and the plan list. The
 * plan response restores the earlier selection and may move one activity item forward. When some
 * plan has continuity type 1, it also requests a coupon whose remaining time is stored on that
 * plan and counted down by a one-second RxJava ticker, which clearDate, onPause and onDestroy
 * stop.
 */
package com.ralredex.translationdog.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.google.android.gms.common.util.CollectionUtils;
import com.google.gson.Gson;
import com.hjq.gson.factory.GsonFactory;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.activity.ConfirmOrderActivity;
import com.ralredex.translationdog.activity.LoginNewActivity;
import com.ralredex.translationdog.activity.RightsExplainActivity;
import com.ralredex.translationdog.activity.WebViewActivity;
import com.ralredex.translationdog.adapter.TopUpVipListAdapter;
import com.ralredex.translationdog.adapter.TopUpVipPrivilegeListAdapter;
import com.ralredex.translationdog.adapter.TopUpVipProblemAdapter;
import com.ralredex.translationdog.base.AbstractLazyFragment;
import com.ralredex.translationdog.bean.ChongZhiQuestionBean;
import com.ralredex.translationdog.bean.CouponListBean;
import com.ralredex.translationdog.bean.TopUpBean;
import com.ralredex.translationdog.bean.TopUpDataBean;
import com.ralredex.translationdog.bean.User;
import com.ralredex.translationdog.http.CmnObjectDefines;
import com.ralredex.translationdog.http.MyOKHtm;
import com.ralredex.translationdog.http.TransDogDefines;
import com.ralredex.translationdog.util.BurialPointRecordUtils;
import com.ralredex.translationdog.util.ClickUtils;
import com.ralredex.translationdog.util.DataStoreOpt;
import com.ralredex.translationdog.util.SharedPrefsUtil;
import com.ralredex.translationdog.util.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

/**
 * 会员购买界面
 */
public class TopUpVipFragment extends AbstractLazyFragment {
    @BindView(R.id.rv_viplist)
    RecyclerView mRecyclerView;
    private TopUpVipListAdapter mTopUpVipListAdapter;
    private List<TopUpDataBean> mVipList;
    /**
     * Id of the chosen plan, compared against each fresh plan list so the same plan stays selected
     * across reloads; its starting value of 0 normally matches nothing, so the first plan gets
     * selected.
     */
    private int selectVipId;
    /**
     * Cached login user, reloaded in finishData; null sends the buy button to the login screen
     * instead of the order page.
     */
    private User mUser;
    /**
     * Used by finishData to ignore calls that arrive less than 300 ms after the previous accepted
     * one.
     */
    private long finishTime;//上一次刷新数据的时间
    @BindView(R.id.rv_tequan)
    RecyclerView rvTequan;
    @BindView(R.id.rv_problem)
    RecyclerView rvProblem;
    private TopUpVipProblemAdapter mTopUpVipProblemAdapter;
    private List<ChongZhiQuestionBean.DataBean> mProblemList;
    @BindView(R.id.tv_vip_tip1)
    TextView tvVipTip1;
    @BindView(R.id.tv_vip_tip2)
    LinearLayout tvVipTip2;
    @BindView(R.id.vip_tv)
    TextView vipTv;
    @BindView(R.id.vip_tv_yinsi)
    TextView vipTvYinsi;
    @BindView(R.id.btn_buy_vip)
    TextView btnBuyVip;
    /**
     * Taken from the fragment arguments and forwarded unchanged to ConfirmOrderActivity when
     * non-empty.
     */
    private String typeCodeValue;
    /**
     * Agreement checkbox state, toggled by tvVipCheck; the buy button refuses to proceed while it
     * is false.
     */
    private boolean agreeXieyi = false;
    @BindView(R.id.tv_vip_check)
    TextView tvVipCheck;
    @BindView(R.id.vip_tv_xieyi)
    TextView vipTvXieyi;
    @BindView(R.id.tv_vip_rights)
    TextView tvVipRights;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * 初始化逻辑
     */
    @Override
    public void init(Bundle bundle) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The same key "typeCodeData" is reused as the extra name when opening the order page.
            typeCodeValue = arguments.getString("typeCodeData");
        }
    }

    /**
     * 设置布局资源文件
     */
    @Override
    public int getLayoutResId() {
        return R.layout.fragment_top_up_vip;
    }

    /**
     * 初始化部分数据
     */
    @Override
    public void initData() {
        //设置内容
        mVipList = new ArrayList<>();
        mTopUpVipListAdapter = new TopUpVipListAdapter(mVipList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));//横向列表
        try {
            // The cast throws if the default animator is not a SimpleItemAnimator, and the empty
            // catch then also skips removing the animator; with no animator, the per-second
            // notifyItemChanged calls from the coupon countdown redraw the plan cell without a
            // change animation.
            SimpleItemAnimator itemAnimator = (SimpleItemAnimator) mRecyclerView.getItemAnimator();
            if (itemAnimator != null) {
                itemAnimator.setSupportsChangeAnimations(false);
            }
            mRecyclerView.setItemAnimator(null);
        } catch (Exception e) {
        }
        mRecyclerView.setAdapter(mTopUpVipListAdapter);
        //常见问题
        mProblemList = new ArrayList<>();
        mTopUpVipProblemAdapter = new TopUpVipProblemAdapter(mProblemList);
        rvProblem.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvProblem.setAdapter(mTopUpVipProblemAdapter);
        //会员特权
        rvTequan.setAdapter(new TopUpVipPrivilegeListAdapter());
        rvTequan.setLayoutManager(new GridLayoutManager(getContext(), 2));
        //请求问题列表
        getProblemList();
    }

    /**
     * 点击监听
     */
    @Override
    public void initListener() {
        //购买
        btnBuyVip.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) return;
            if (agreeXieyi) {
                TopUpDataBean bean = getSelectBean();
                // Until the plan list has loaded, no item is flagged selected, so taps before then
                // do nothing.
                if (bean == null) return;
                int continuityType = bean.getContinuityType();
                int month = bean.getMonth();
                // The analytics event depends on the plan: continuity type 1 gives one event, type
                // 2 picks one by month count, and any other combination records nothing.
                if (continuityType == 1) {
                    BurialPointRecordUtils.generalRecord(getContext(), "v0054");//点击首月优惠点充值事件
                } else if (continuityType == 2) {
                    if (month == 1) {
                        //点击VIP开通1月点充值事件
                        BurialPointRecordUtils.generalRecord(getContext(), "v0055");
                    } else if (month == 3) {
                        //点击VIP开通3月点充值事件
                        BurialPointRecordUtils.generalRecord(getContext(), "v0056");
                    } else if (month == 6) {
                        //点击VIP开通6月点充值事件
                        BurialPointRecordUtils.generalRecord(getContext(), "v0057");
                    } else if (month == 12) {
                        //点击VIP开通12月点充值事件
                        BurialPointRecordUtils.generalRecord(getContext(), "v0058");
                    } else if (month == 24) {
                        //点击VIP开通24月点充值事件
                        BurialPointRecordUtils.generalRecord(getContext(), "v0059");
                    }
                }
                // mUser reflects the stored user at the last finishData call; the login screen is
                // started with request code 1.
                if (mUser == null) {
                    Intent intent = new Intent(getContext(), LoginNewActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivityForResult(intent, 1);
                } else {
                    Intent intent = new Intent(getContext(), ConfirmOrderActivity.class);
                    if (!TextUtils.isEmpty(typeCodeValue)) {
                        intent.putExtra("typeCodeData", typeCodeValue);
                    }
                    // The selected plan object is passed as the goods extra, including any coupon
                    // countdown fields set on it.
                    intent.putExtra("goodsBean", bean);
                    startActivity(intent);
                }

            } else {
                ToastUtil.show("请同意VIP, 自动续费协议", getContext());
            }
        });
        //同意
        tvVipCheck.setOnClickListener(v -> {
            agreeXieyi = !agreeXieyi;
            // setCompoundDrawables draws a drawable using its current bounds, so the bounds are
            // set to its minimum size first or the icon would not show.
            Drawable drawable = getResources().getDrawable(agreeXieyi ? R.drawable.ship_checked : R.drawable.ship_unchecked);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvVipCheck.setCompoundDrawables(drawable, null, null, null);
        });
        //协议
        vipTvXieyi.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) return;
            Intent intent = new Intent(getContext(), WebViewActivity.class);
            intent.putExtra("htmlUrl", TransDogDefines.Http_Vip_agreement);
            startActivity(intent);
        });
        //隐私
        vipTvYinsi.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) return;
            Intent intent = new Intent(getContext(), WebViewActivity.class);
            intent.putExtra("htmlUrl", TransDogDefines.Http_Vip_agreement2);
            startActivity(intent);
        });
        //权益说明
        tvVipRights.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) return;
            startActivity(new Intent(getContext(), RightsExplainActivity.class));
        });
        //选择vip时间
        mTopUpVipListAdapter.setOnItemClickListener((adapter, view1, position) -> {
            // Exactly the tapped item ends up selected, and its id is saved so getMemberList can
            // reselect it after a reload.
            if (mVipList != null) {
                for (int i = 0; i < mVipList.size(); i++) {
                    TopUpDataBean item = mVipList.get(i);
                    item.setSelect(i == position);
                    if (i == position) selectVipId = item.getId();
                }
            }
            mTopUpVipListAdapter.notifyDataSetChanged();
            // The tip texts switch between renewal and normal wording according to the tapped
            // plan.
            setShowContent(position);
        });
        //常见问题
        mTopUpVipProblemAdapter.setOnItemClickListener((adapter, view1, position) -> {
            if (ClickUtils.isFastClick()) return;
            if (mProblemList == null) return;
            Intent intent = new Intent(getContext(), WebViewActivity.class);
            // The page URL is the question's returnUrl with "/0" appended.
            intent.putExtra("htmlUrl", mProblemList.get(position).getReturnUrl() + "/0");
            startActivity(intent);
        });
    }


    /**
     * 获取常见问题列表
     */
    private void getProblemList() {
        // The request sends no parameters; the callback can arrive after the views are unbound,
        // which is why the fields are null-checked before use.
        MyOKHtm.post(new HashMap<>(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                ChongZhiQuestionBean chongZhiQuestionBean = new Gson().fromJson(response, ChongZhiQuestionBean.class);
                // Only a response with code 0 changes the list; any other code leaves the current
                // questions shown.
                if (chongZhiQuestionBean.getCode() == 0) {
                    List<ChongZhiQuestionBean.DataBean> data = chongZhiQuestionBean.getData();
                    if (mProblemList == null || mTopUpVipProblemAdapter == null || tvTitle == null)
                        return;
                    mProblemList.clear();
                    // The heading tvTitle is shown only when at least one question came back, so
                    // an empty result hides the section title.
                    if (!CollectionUtils.isEmpty(data)) {
                        mProblemList.addAll(data);
                        tvTitle.setVisibility(View.VISIBLE);
                    } else {
                        tvTitle.setVisibility(View.GONE);
                    }
                    mTopUpVipProblemAdapter.notifyDataSetChanged();
                }
            }
        }, TransDogDefines.Http_getVipQuestionList, getActivity());
    }

    /**
     * 查询会员列表
     */
    private void getMemberList() {

        // A network failure shows a retry toast, while a parse failure or an unexpected null
        // inside onResponse lands in the catch and shows a parse toast.
        MyOKHtm.post(new HashMap<>(), new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show("网络好像出了点问题，请稍后重试", getContext());
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    TopUpBean topUpBean = new Gson().fromJson(response, TopUpBean.class);
                    if (topUpBean.getCode() == 0) {
                        if (mVipList == null || mRecyclerView == null || mTopUpVipListAdapter == null) {
                            return;//界面已销毁时不处理
                        }
                        // The list is cleared before refilling, and notifyDataSetChanged runs even
                        // when data is empty, so an empty response empties the plan row.
                        mVipList.clear();
                        List<TopUpDataBean> data = topUpBean.getData();
                        if (!CollectionUtils.isEmpty(data)) {
                            // index stays 0 when selectVipId matches no plan, and if several match
                            // the last one wins. Example: selectVipId 7 with ids [3, 7, 9] gives
                            // index 1.
                            int index = 0;//选中的vip会员
                            //记录选中的vip选项，当之前选中了某一个vip选项并且其存在于新的vip列表，则记录该位置
                            for (int i = 0; i < data.size(); i++) {
                                if (selectVipId == data.get(i).getId()) index = i;
                            }
                            //进行选择
                            TopUpDataBean topUpDataBean = data.get(index);
                            // The chosen plan is flagged and its id saved, so a first load with no
                            // earlier choice records the first plan's id.
                            topUpDataBean.setSelect(true);
                            selectVipId = topUpDataBean.getId();
                            //只有一个活动商品时将其移到最前面，首项为连续vip时放在连续vip之后
                            int firstPosition = 0;
                            int activityPosition = -1;
                            int continuousVipSum = 0;
                            TopUpDataBean continuousTopUpBean = null;
                            // A first item with continuity type 1 is never counted as an activity
                            // item; every other activity item is counted and the last one is
                            // remembered.
                            for (int i = 0; i < data.size(); i++) {
                                TopUpDataBean topUpBean1 = data.get(i);
                                if (i == 0 && topUpBean1.getContinuityType() == 1) {
                                    firstPosition = 1;
                                } else if (topUpBean1.isActivityGoods()) {
                                    continuousVipSum++;
                                    continuousTopUpBean = topUpBean1;
                                    activityPosition = i;
                                }
                            }
                            // The move happens only when exactly one activity item exists.
                            // Example: [A(type 1), B, C(activity)] gives firstPosition 1 and
                            // activityPosition 2, so the list becomes [A, C, B]; [B, C(activity)]
                            // becomes [C, B].
                            if (continuousVipSum == 1) {
                                data.remove(activityPosition);
                                data.add(firstPosition, continuousTopUpBean);
                            }
                            mVipList.addAll(data);
                            //显示中间部分文字内容
                            setShowContent(index);
                        }
                        mTopUpVipListAdapter.notifyDataSetChanged();
                        //查询首月优惠券
                        for (int i = 0; i < mVipList.size(); i++) {
                            TopUpDataBean bean = mVipList.get(i);
                            if (bean.getContinuityType() == 1) {
                                getCouponCountDownData();
                                break;
                            }
                        }
                    } else {
                        ToastUtil.show(topUpBean.getMsg(), getContext());
                    }
                } catch (Exception e) {
                    ToastUtil.show("解析异常", getContext());
                }
            }

        }, TransDogDefines.http_getMemberList, getActivity());
    }

    /**
     * Non-null while the one-second ticker runs; setDate checks it so a second ticker is never
     * started.
     */
    private Disposable disposable;//优惠券计时

    /**
     * 获取首月优惠券的倒计时
     */
    private void getCouponCountDownData() {
        HashMap parmas = new HashMap();
        // Fixed coupon template id, sent as the only parameter.
        parmas.put("couponTemplateId", "201");
        MyOKHtm.post(parmas, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                clearDate();
            }

            @Override
            public void onResponse(String response, int id) {
                // couponCountDown is reset first so every early break leaves it at 0, and the
                // final check then clears any countdown still shown.
                couponCountDown = 0;
                // do-while(false) acts as a block that each failed check can leave with break.
                do {
                    if (TextUtils.isEmpty(response)) break;
                    CouponListBean bean = GsonFactory.getSingletonGson().fromJson(response, CouponListBean.class);
                    if (bean == null || !bean.isHttpRequestSuccessful()) break;
                    List<CouponListBean.DataBean> data = bean.getData();
                    if (CollectionUtils.isEmpty(data)) break;
                    // Only the first coupon returned is considered, and only when its type is "1".
                    CouponListBean.DataBean couponData = data.get(0);
                    if (mVipList == null || mTopUpVipListAdapter == null) break;
                    if (!"1".equals(couponData.getType())) break;
                    // Only the first plan with continuity type 1 is examined; the break below ends
                    // the loop whether or not the coupon applies.
                    for (int i = 0; i < mVipList.size(); i++) {
                        TopUpDataBean vipBean = mVipList.get(i);
                        if (vipBean.getContinuityType() != 1) continue;
                        double money = 0, discount = 0, totalMoney = 0;
                        // Any value that fails to parse stays 0; a plan money of 0 then fails the
                        // check below, so the coupon is skipped.
                        try {
                            money = Double.parseDouble(vipBean.getMoney());
                            totalMoney = Double.parseDouble(couponData.getTotalMoney());
                            discount = Double.parseDouble(couponData.getDiscount());
                        } catch (Exception e) {
                        }
                        // The coupon applies when its totalMoney is at least the plan price.
                        // Example: plan money 30 with totalMoney 30 passes, totalMoney 29.9 does
                        // not.
                        if (totalMoney >= money && money > 0) {//满足最低折扣要求
                            // Remaining time is the coupon's expire time minus the current
                            // timestamp from the same response, treated as milliseconds.
                            couponCountDown = couponData.getExpireTime() - couponData.getCurrentTimeStamp();
                            vipBean.setCouponCountDown(couponCountDown);
                            vipBean.setCouponTotalMoney(totalMoney);
                            vipBean.setCouponDiscount(discount);
                            mTopUpVipListAdapter.notifyItemChanged(i);
                            // The ticker starts only when at most 86,400,000 ms (24 × 60 × 60 ×
                            // 1000) remain; a longer countdown is stored on the plan but not
                            // counted down.
                            if (couponCountDown <= 24 * 60 * 60 * 1000) setDate();//进行计时
                        }
                        break;//无论如何都要退出
                    }
                } while (false);
                // A non-positive result, including a coupon that has already expired, stops any
                // ticker and zeroes the plan's countdown.
                if (couponCountDown <= 0) clearDate();
            }
        }, TransDogDefines.Http_getuserCouponList, getActivity());
    }

    /**
     * 根据连续支付会员的选择情况进行提示信息的修改
     */
    private void setShowContent(int position) {
        if (mVipList == null || tvVipTip1 == null || tvVipTip2 == null || vipTv == null || vipTvYinsi == null) {
            return;//界面已销毁时不处理
        }
        // An out-of-range position falls through to the general wording. The renewal price comes
        // from shared preferences, falling back to "49" when absent, and the renewal views are
        // shown only for continuity type 1.
        if (mVipList.size() > position && mVipList.get(position).getContinuityType() == 1) {
            String moneyValue = SharedPrefsUtil.getValue(getActivity(), "SharedPreferences_vip_money", "49");
            String message = String.format("*到期按%s元/30天自动续费，可随时取消；", moneyValue);
            tvVipTip1.setText(message);
            tvVipTip2.setVisibility(View.VISIBLE);
            vipTv.setVisibility(View.VISIBLE);
            vipTvYinsi.setVisibility(View.VISIBLE);
        } else {
            String message = "*VIP会员每月所享权益均一致，所有权益仅当期内容有效，次月权益不可转结";
            tvVipTip1.setText(message);
            tvVipTip2.setVisibility(View.GONE);
            vipTv.setVisibility(View.GONE);
            vipTvYinsi.setVisibility(View.GONE);
        }
    }

    /**
     * 获取被选中的数据
     */
    private TopUpDataBean getSelectBean() {
        // Returns the first plan flagged selected, or null when the list is null, empty or has no
        // selection.
        if (mVipList == null) return null;
        for (int i = 0; i < mVipList.size(); i++) {
            if (mVipList.get(i).isSelect()) {
                return mVipList.get(i);
            }
        }
        return null;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads the user and plans on each resume, subject to the visibility check in
        // finishData.
        finishData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the ticker and zeroes the counter but, unlike clearDate, leaves the countdown
        // stored on the plan; the reload in onResume can fetch the coupon again.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        couponCountDown = 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the ticker so it no longer updates the adapter once the fragment is destroyed.
        clearDate();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before the view exists; finishData reloads only when the inherited
        // isVisible flag is set and an activity is attached, and otherwise clears the countdown.
        finishData();
    }

    /**
     * Resume and visibility callbacks can arrive together; the 300 ms guard lets only the first
     * one send a plan request.
     */
    public void finishData() {
        //正在显示时刷新会员列表，否则清除倒计时
        if (isVisible && getActivity() != null) {
            if (System.currentTimeMillis() - finishTime < 300) return;//300ms内的重复调用忽略
            finishTime = System.currentTimeMillis();
            // The user is read from the shared data store on each reload, so a login finished
            // elsewhere is picked up here.
            mUser = (User) DataStoreOpt.getInstance().getDataStore(CmnObjectDefines.USER_KEY);
            getMemberList();
        } else {
            clearDate();
        }
    }

    /**
     * 设置按钮状态
     */
    public void setButtonView(boolean vipValue) {
        // Does nothing once the views are unbound; vipValue picks one of two text colours and one
        // of two backgrounds.
        if (btnBuyVip != null) {
            btnBuyVip.setTextColor(Color.parseColor(vipValue ? "#9E6200" : "#FDD8A9"));
            btnBuyVip.setBackgroundResource(vipValue ? R.drawable.bg_radius_20dp_ffe6c7_f0c293 : R.drawable.chongzhi_vip_button);
        }
    }


    /**
     * Remaining coupon time in milliseconds, shared by the coupon response, the ticker and
     * clearDate; each tick subtracts 1000.
     */
    private long couponCountDown = 0;//优惠券倒计时

    /**
     * 设置时间倒计时
     */
    private void setDate() {
        // onSubscribe runs during subscribe and sets disposable, so a later call finds it non-null
        // and starts no second ticker.
        if (disposable == null) {
            // The first tick comes one second after subscribing, and ticks are delivered on the
            // main thread, where the adapter is updated.
            Observable.interval(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {

                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable = d;
                        }

                        @Override
                        public void onNext(Long aLong) {
                            // Example: 5,000 ms left gives 4,000 after one tick; the tick that
                            // reaches 0 or below calls clearDate instead of updating the plan.
                            couponCountDown = couponCountDown - 1000;
                            if (couponCountDown > 0) {
                                if (CollectionUtils.isEmpty(mVipList) || mTopUpVipListAdapter == null)
                                    return;
                                // Only the first continuity-type-1 plan gets the new value, the
                                // same plan that getCouponCountDownData picks.
                                for (int i = 0; i < mVipList.size(); i++) {
                                    TopUpDataBean vipBean = mVipList.get(i);
                                    if (vipBean.getContinuityType() != 1) continue;
                                    //连续包月的首项更新
                                    vipBean.setCouponCountDown(couponCountDown);
                                    mTopUpVipListAdapter.notifyItemChanged(i);
                                    return;//退出
                                }
                            } else {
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
     * 清除优惠券时间和定时器
     */
    private void clearDate() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        couponCountDown = 0;
        // The countdown is zeroed above, so the plan gets 0 here, and only if it still held a
        // positive value; this avoids refreshing the adapter on repeated calls.
        if (CollectionUtils.isEmpty(mVipList) || mTopUpVipListAdapter == null) return;
        for (int i = 0; i < mVipList.size(); i++) {
            TopUpDataBean vipBean = mVipList.get(i);
            if (vipBean.getContinuityType() != 1) continue;
            long countDownBef = vipBean.getCouponCountDown();
            // A plan without a positive countdown ends the method with no update, since later
            // plans are never examined.
            if (countDownBef <= 0) return;
            //连续包月的首项更新
            vipBean.setCouponCountDown(couponCountDown);
            mTopUpVipListAdapter.notifyItemChanged(i);
            return;//退出

        }
    }
}
