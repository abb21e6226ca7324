/*
 * Shows a bottom popup for choosing a VIP top-up tier, agreeing to the payment terms and buying.
 * The caller passes the tier list and a listener; onCreate binds the tiers to a horizontal list,
 * fills a two-column privilege grid and wires the click handlers. Picking a tier leaves exactly
 * one entry selected, and setShowContent switches the tip text and renewal-related views to match
 * that tier. Buying reports the selected index to the listener only after the agreement mark has
 * been toggled on, then closes the popup.
 */
package com.ralredex.translationdog.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.BottomPopupView;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.activity.RightsExplainActivity;
import com.ralredex.translationdog.activity.WebViewActivity;
import com.ralredex.translationdog.adapter.ChongzhiAdapterA1;
import com.ralredex.translationdog.adapter.TopUpVipPrivilegeListAdapter;
import com.ralredex.translationdog.bean.ChongzhiVipBean;
import com.ralredex.translationdog.http.TransDogDefines;
import com.ralredex.translationdog.interfaces.VipDialogListener;
import com.ralredex.translationdog.util.ClickUtils;
import com.ralredex.translationdog.util.SharedPrefsUtil;
import com.ralredex.translationdog.util.ToastUtil;

import java.util.List;

@Deprecated
public class VipDialog extends BottomPopupView implements View.OnClickListener {

    private TextView vipTv;
    private TextView vipTvYinsi;
    private TextView tvVipTip1;
    private LinearLayout tvVipTip2;
    /**
     * Tier list supplied by the caller; items are changed in place through setSelect, so the
     * caller's objects carry the selection too.
     */
    private List<ChongzhiVipBean.DataBean> list;
    private VipDialogListener vipDialogListener;
    private boolean isAgreement = false; //是否同意支付协议
    private TextView tvVipCheck;
    /**
     * Starts at 0, so the first tier is selected when the popup opens.
     */
    private int selectDataPosition; //选中充值档位

    public VipDialog(Context context) {
        super(context);
    }

    public VipDialog(Context context, List<ChongzhiVipBean.DataBean> list, VipDialogListener vipDialogListener) {
        super(context);
        this.list = list;
        this.vipDialogListener = vipDialogListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        RecyclerView rvViplist = dialog.findViewById(R.id.rv_viplist);
        vipTv = dialog.findViewById(R.id.vip_tv);
        vipTvYinsi = dialog.findViewById(R.id.vip_tv_yinsi);
        vipTvYinsi.setOnClickListener(this);
        tvVipTip1 = dialog.findViewById(R.id.tv_vip_tip1);
        tvVipTip2 = dialog.findViewById(R.id.tv_vip_tip2);
        ChongzhiAdapterA1 adapterA1 = new ChongzhiAdapterA1(getContext());
        // Each pick rewrites every item's flag: for three tiers and position 1, items 0 and 2
        // become unselected and item 1 selected, so exactly one stays highlighted.
        adapterA1.setSc(position -> {
            selectDataPosition = position;
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setSelect(i == selectDataPosition);
            }
            setShowContent();
            adapterA1.notifyDataSetChanged();
        });
        // Applies the initial selection before the adapter first sees the list.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSelect(i == selectDataPosition);
        }
        adapterA1.setList(list);
        rvViplist.setAdapter(adapterA1);
        rvViplist.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Run once here so the tip matches the initially selected tier before any tap.
        setShowContent();
        RecyclerView rvTequan = dialog.findViewById(R.id.rv_tequan);
        // Disabled so the grid does not take part in nested scrolling with its parent.
        rvTequan.setNestedScrollingEnabled(false);
        rvTequan.setAdapter(new TopUpVipPrivilegeListAdapter());
        rvTequan.setLayoutManager(new GridLayoutManager(getContext(), 2));
        findViewById(R.id.iv_close).setOnClickListener(this);
        tvVipCheck = dialog.findViewById(R.id.tv_vip_check);
        tvVipCheck.setOnClickListener(this);
        findViewById(R.id.vip_tv_xieyi).setOnClickListener(this);
        findViewById(R.id.tv_vip_rights).setOnClickListener(this);
        findViewById(R.id.btn_buy_vip).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_vip_rights:
                //跳转到权益说明
                if (ClickUtils.isFastClick()) return;
                Intent intent = new Intent(getContext(), RightsExplainActivity.class);
                getContext().startActivity(intent);
                break;
            case R.id.btn_buy_vip:
                if (ClickUtils.isFastClick()) return;
                // Purchase needs the agreement mark toggled on; otherwise a toast asks for it and
                // the popup stays open.
                if (isAgreement) {
                    if (vipDialogListener != null) {
                        vipDialogListener.onConfirm(selectDataPosition);
                    }
                    // Dismissed after the listener call, so the listener runs while the popup is
                    // still showing.
                    this.dismiss();
                } else {
                    ToastUtil.show("请先确认服务协议内容", getContext());
                }
                break;
            case R.id.iv_close:
                this.dismiss();
                break;
            case R.id.tv_vip_check:
                // Each tap flips the agreement, so two taps return it to unchecked; the icon is
                // redrawn to match.
                isAgreement = !isAgreement;
                if (tvVipCheck != null) {
                    Drawable m = getResources().getDrawable(isAgreement ? R.drawable.ship_checked : R.drawable.ship_unchecked);
                    // setCompoundDrawables draws with the drawable's own bounds, so bounds are set
                    // to its minimum size or it would not appear.
                    m.setBounds(0, 0, m.getMinimumWidth(), m.getMinimumHeight());
                    tvVipCheck.setCompoundDrawables(m, null, null, null);
                }
                break;
            case R.id.vip_tv_xieyi:
                //点击开通协议
                if (ClickUtils.isFastClick()) return;
                Intent intent2 = new Intent(getContext(), WebViewActivity.class);
                intent2.putExtra("htmlUrl", TransDogDefines.Http_Vip_agreement);
                getContext().startActivity(intent2);
                break;
            case R.id.vip_tv_yinsi:
                //点击开通协议
                if (ClickUtils.isFastClick()) return;
                Intent intent3 = new Intent(getContext(), WebViewActivity.class);
                intent3.putExtra("htmlUrl", TransDogDefines.Http_Vip_agreement2);
                getContext().startActivity(intent3);
                break;
        }
    }

    private void setShowContent() {//  1是到期自动续费
        // Returns early when called without a list or before onCreate has found the views.
        if (list == null || tvVipTip1 == null || tvVipTip2 == null || vipTv == null || vipTvYinsi == null) return;
        // The size check keeps an out-of-range index away from list.get; such an index, or any
        // continuity type other than 1, falls to the else branch.
        if (list.size() > selectDataPosition && list.get(selectDataPosition).getContinuityType() == 1) {
            // The renewal price is read from shared preferences under
            // "SharedPreferences_vip_money", falling back to "49" when unset, and is placed into
            // the %s placeholder.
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


    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_vip;
    }

}
