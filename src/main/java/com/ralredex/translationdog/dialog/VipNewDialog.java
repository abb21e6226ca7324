/*
 * Shows a bottom sheet of VIP plans fetched from the server, lets the user pick one plan and
 * accept the agreement, and then opens the order confirmation screen for that plan. onCreate binds
 * the views and calls getMemberList last. The network callback refills mVipList, and the
 * horizontal adapter shares that list by reference. Selection is stored as a flag on each bean, so
 * item clicks, getSelectBean and setShowContent all read the same list. A scroll listener grows a
 * spacer view toward a capped height, so the sheet expands as its content scrolls. Buying is
 * blocked until the agreement toggle is on.
 */
package com.ralredex.translationdog.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.gson.Gson;
import com.lxj.xpopup.core.BottomPopupView;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.activity.ConfirmOrderActivity;
import com.ralredex.translationdog.activity.RightsExplainActivity;
import com.ralredex.translationdog.activity.WebViewActivity;
import com.ralredex.translationdog.adapter.TopUpVipListAdapter;
import com.ralredex.translationdog.adapter.TopUpVipPrivilegeListAdapter;
import com.ralredex.translationdog.bean.TopUpBean;
import com.ralredex.translationdog.bean.TopUpDataBean;
import com.ralredex.translationdog.http.MyOKHtm;
import com.ralredex.translationdog.http.TransDogDefines;
import com.ralredex.translationdog.util.AppUtils;
import com.ralredex.translationdog.util.ClickUtils;
import com.ralredex.translationdog.util.SharedPrefsUtil;
import com.ralredex.translationdog.util.ToastUtil;
import com.ralredex.translationdog.util.Utils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class VipNewDialog extends BottomPopupView implements View.OnClickListener {

    /**
     * Built over the same mVipList instance, so clearing or filling that list and then calling
     * notifyDataSetChanged is how the plan row refreshes.
     */
    private TopUpVipListAdapter mTopUpVipListAdapter;
    private List<TopUpDataBean> mVipList;
    private TextView vipTv;
    private TextView vipTvYinsi;

    private TextView tvVipTip1;
    private LinearLayout tvVipTip2;
    private TextView tvVipCheck;
    /**
     * Starts false and flips on every tap of tv_vip_check; the buy button refuses to proceed while
     * it is false.
     */
    private boolean isAgreement = false;
    /**
     * Zero means not yet captured; it is read from the spacer's layout height on the first scroll
     * event.
     */
    private         int                      initialHeight; // 初始高度
    /**
     * In pixels, set in onCreate and never reached by scroll growth alone; only the stop-scroll
     * branch sets the spacer to it.
     */
    private         int                      maxHeight;  // 最大高度
    private         View                     vHeight;
    private         ConsecutiveScrollerLayout consecutiveScrollerLayout;

    /**
     * Optional; forwarded to the order screen as typeCodeData only when non-empty.
     */
    private String typeCodeValue;


    /**
     * Leaves typeCodeValue null, so the order intent carries no typeCodeData extra.
     */
    public VipNewDialog(@NonNull Context context) {
        super(context);
    }

    public VipNewDialog(@NonNull Context context,String typeCodeValue) {
        super(context);
        this.typeCodeValue = typeCodeValue;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_vip_new;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Views that setShowContent touches are bound here, before getMemberList runs at the end,
        // so the response callback finds them set.
        RecyclerView rvVipList =  findViewById(R.id.rv_viplist);
        vipTv =  findViewById(R.id.vip_tv);
        vipTvYinsi =  findViewById(R.id.vip_tv_yinsi);
        vipTvYinsi.setOnClickListener(this);
        tvVipTip1 = findViewById(R.id.tv_vip_tip1);
        tvVipTip2 = findViewById(R.id.tv_vip_tip2);

        mVipList = new ArrayList<>();
        mTopUpVipListAdapter = new TopUpVipListAdapter(mVipList);
        rvVipList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvVipList.setAdapter(mTopUpVipListAdapter);

        RecyclerView rvTequan = findViewById(R.id.rv_tequan);
        // Stops the grid from dispatching nested scroll on its own, leaving vertical scrolling to
        // the outer csl_content layout.
        rvTequan.setNestedScrollingEnabled(false);
        TopUpVipPrivilegeListAdapter mTopUpVipPrivilegeListAdapter = new TopUpVipPrivilegeListAdapter();
        rvTequan.setAdapter(mTopUpVipPrivilegeListAdapter);
        rvTequan.setLayoutManager(new GridLayoutManager(getContext(), 2));

        tvVipCheck =  findViewById(R.id.tv_vip_check);
        tvVipCheck.setOnClickListener(this);
        findViewById(R.id.vip_tv_xieyi).setOnClickListener(this);
        findViewById(R.id.tv_vip_rights).setOnClickListener(this);
        findViewById(R.id.btn_buy_vip).setOnClickListener(this);
        // Single selection: only the tapped position is flagged selected and all others are
        // cleared, then the tips are redrawn for that plan.
        mTopUpVipListAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (mVipList != null) {
                for (int i = 0; i < mVipList.size(); i++) {
                    mVipList.get(i).setSelect(i == position);
                }
            }
            mTopUpVipListAdapter.notifyDataSetChanged();
            setShowContent(position);
        });


        //弹窗滑动处理

        vHeight = (View)findViewById(R.id.v_height);
        consecutiveScrollerLayout = (ConsecutiveScrollerLayout)findViewById(R.id.csl_content);
        // The cap is 720dp, lowered to the window height minus 72dp when that is smaller; at
        // density 2 the cap is 1440px, and a 1200px window gives 1200 - 144 = 1056px. A negative
        // difference keeps the 720dp cap.
        maxHeight = Utils.dp2px(getContext(), 720);
        int h = AppUtils.getWindowHeight(getActivity()) - Utils.dp2px(getContext(), 72);
        if (h>=0&&maxHeight>h){
            maxHeight = h;
        }
        // Each scroll event adds dx to the spacer height, but only if the projected height
        // (current + 3*dx) differs from the captured initial height and stays below maxHeight. For
        // example, height 300 and dx 20 project 360, which is under the cap, so the height becomes
        // 320.
        consecutiveScrollerLayout.setOnVerticalScrollChangeListener((scrollerLayout, dx, dy, scrollState) -> {
            ViewGroup.LayoutParams layoutParams = vHeight.getLayoutParams();
            // 初始化的时候，记录初始高度。
            if (initialHeight == 0) {
                initialHeight = layoutParams.height;
            }
            long newH = layoutParams.height + (dx * 3);
            if (newH != initialHeight&&newH<maxHeight) {
                layoutParams.height =layoutParams.height+dx;
                if (scrollState == 0) { // 当滚动停止时直接设置为完全显示
                    layoutParams.height = maxHeight;
                    // 重新设置布局参数
                    vHeight.setLayoutParams(layoutParams);
                    // Replays the popup's show animation after the jump to full height.
                    doShowAnimation();
                } else {
                    // 重新设置布局参数
                    vHeight.setLayoutParams(layoutParams);
                }
            }
        });

        getMemberList();
    }

    @Override
    public void onClick(View v) {
        // Each navigation branch drops a tap that ClickUtils.isFastClick reports as too quick, so
        // a double tap does not open a screen twice.
        switch (v.getId()) {
            case R.id.vip_tv_yinsi:
                if (ClickUtils.isFastClick()
                ) {
                    return;
                }
                // Both agreement links open WebViewActivity with a URL constant passed under the
                // htmlUrl key.
                Intent intent2 = new Intent(getContext(), WebViewActivity.class);
                intent2.putExtra("htmlUrl", TransDogDefines.Http_Vip_agreement2);
                getContext().startActivity(intent2);
                break;
            case R.id.vip_tv_xieyi:
                if (ClickUtils.isFastClick()
                ) {
                    return;
                }
                Intent intent5 = new Intent(getContext(), WebViewActivity.class);
                intent5.putExtra("htmlUrl", TransDogDefines.Http_Vip_agreement);
                getContext().startActivity(intent5);
                break;
            case R.id.tv_vip_check:
                isAgreement = !isAgreement;
                if(tvVipCheck != null) {
                    // setCompoundDrawables draws nothing for a drawable without bounds, so the
                    // bounds are set to its minimum size first.
                    Drawable drawable =getResources().getDrawable(isAgreement?R.drawable.ship_checked:R.drawable.ship_unchecked);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvVipCheck.setCompoundDrawables(drawable,null,null,null);
                }
                break;
            case R.id.tv_vip_rights:
                if (ClickUtils.isFastClick()
                ) {
                    return;
                }
                Intent intent = new Intent(getContext(), RightsExplainActivity.class);
                getContext().startActivity(intent);
                break;
            case R.id.btn_buy_vip:
                if (ClickUtils.isFastClick()
                ) {
                    return;
                }
                // Without agreement the toast shows and break skips the dismiss below, so the
                // dialog stays open.
                if(!isAgreement){
                    ToastUtil.show("请先确认服务协议内容",getContext());
                    break;
                }
                // Null when the list is empty, for example after a failed fetch; then no screen
                // opens, but the dialog still dismisses.
                TopUpDataBean selectBean = getSelectBean();
                if (selectBean != null) {
                    Intent intent4 = new Intent(getContext(), ConfirmOrderActivity.class);
                    // Passing the bean as an extra requires TopUpDataBean to be Serializable or
                    // Parcelable for this putExtra overload.
                    intent4.putExtra("goodsBean", selectBean);
                    if(!TextUtils.isEmpty(typeCodeValue)) {
                        intent4.putExtra("typeCodeData", typeCodeValue);
                    }
                    getContext().startActivity(intent4);
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Posts an empty parameter map to the member-list endpoint, and the callback rebuilds mVipList
     * in place.
     */
    private void getMemberList() {
        Map<String, Object> map = new HashMap<>();
        StringCallback callback = new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show("网络好像出了点问题，请稍后重试", getContext());
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    // A parse failure or a null result throws inside this try and is swallowed by
                    // the empty catch, so the list is not updated.
                    TopUpBean bean = new Gson().fromJson(response, TopUpBean.class);
                    // Code 0 is treated as success; any other code shows the server message as a
                    // toast.
                    if (bean.getCode() == 0) {
                        if (mVipList != null && mTopUpVipListAdapter != null) {
                            mVipList.clear();
                            List<TopUpDataBean> list = bean.getData();
                            if (!CollectionUtils.isEmpty(list)) {
                                // The default selection goes to the item the server listed first,
                                // before any reordering, so the flag stays with that item even if
                                // it moves.
                                for (int i = 0; i < list.size(); i++) {
                                    TopUpDataBean topUpDataBean = list.get(i);
                                    topUpDataBean.setSelect(i == 0);
                                }
                                boolean isAddGoodData = false;
                                int activityGoodsCount = 0;
                                TopUpDataBean activityTopUpDataBean = null;
                                int activityGoodIndex = -1;
                                // Index 0 with continuityType 1 is kept at the front. Every other
                                // item flagged isActivityGoods is counted, and the index of the
                                // last one seen is remembered.
                                for (int i = 0; i < list.size(); i++) {
                                    TopUpDataBean topUpDataBean = list.get(i);
                                    // 让自动续费月度会员放到第一位
                                    if (i == 0 && topUpDataBean.getContinuityType() == 1) {
                                        isAddGoodData = true;
                                    } else if (topUpDataBean.isActivityGoods()){
                                        activityTopUpDataBean = topUpDataBean;
                                        activityGoodIndex = i;
                                        activityGoodsCount++;
                                    }
                                }
                                // 只有一个活动商品时，将其移到最前（自动续费商品之后）
                                if(activityGoodsCount == 1) {
                                    // For example, [renew, A, promo, B] becomes [renew, promo, A,
                                    // B], and [A, promo, B] becomes [promo, A, B]. With two or
                                    // more promo items nothing moves.
                                    list.remove(activityGoodIndex);
                                    list.add(isAddGoodData ? 1 : 0, activityTopUpDataBean);
                                }
                                mVipList.addAll(list);
                                // Tips follow whichever item now sits at position 0, which after a
                                // move can differ from the selected one.
                                setShowContent(0);
                            }
                            // This runs even when the server list is empty, so a previously shown
                            // list is cleared from view.
                            mTopUpVipListAdapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastUtil.show(bean.getMsg(), getContext());
                    }
                } catch (Exception ignored) {

                }
            }
        };
        MyOKHtm.post(map, callback, TransDogDefines.http_getMemberList, getActivity());
    }

    /**
     * Returns the first bean flagged selected, or null when the list is empty or none is flagged.
     */
    private TopUpDataBean getSelectBean() {
        if (mVipList != null) {
            for (int i = 0; i < mVipList.size(); i++) {
                if (mVipList.get(i).isSelect()) {
                    return mVipList.get(i);
                }
            }
        }
        return null;
    }

    /**
     * For a plan with continuityType 1, shows the auto-renew price read from the
     * SharedPreferences_vip_money preference (default "49") and reveals the extra tip and the
     * agreement views. Any other type, or a position past the list end, shows the generic tip and
     * hides them. It returns early if called before the views are bound.
     */
    private void setShowContent(int position) {
        if (mVipList == null || tvVipTip1 == null || tvVipTip2 == null || vipTv == null || vipTvYinsi == null) {
            return;
        }
        if (mVipList.size() > position && mVipList.get(position).getContinuityType() == 1) {
            tvVipTip1.setText(String.format("*到期按%s元/30天自动续费，可随时取消；", SharedPrefsUtil.getValue(getContext(), "SharedPreferences_vip_money", "49")));
            tvVipTip2.setVisibility(View.VISIBLE);
            vipTv.setVisibility(View.VISIBLE);
            vipTvYinsi.setVisibility(View.VISIBLE);
        } else {
            tvVipTip1.setText("*VIP会员每月所享权益均一致，所有权益仅当期内容有效，次月权益不可转结");
            tvVipTip2.setVisibility(View.GONE);
            vipTv.setVisibility(View.GONE);
            vipTvYinsi.setVisibility(View.GONE);
        }
    }
}
