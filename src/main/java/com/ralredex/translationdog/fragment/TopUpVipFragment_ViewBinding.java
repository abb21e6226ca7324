/*
 * Connects TopUpVipFragment's annotated view fields to views in the inflated layout by resource
 * id, and clears them again on unbind. The constructor looks up each view in source and casts it
 * to its field's type, and ButterKnife's findRequiredViewAsType throws, naming the field, when a
 * view is missing or of another type. Once unbind sets the fields to null, the fragment's null
 * checks make late network callbacks return early.
 */
package com.ralredex.translationdog.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralredex.translationdog.R;

public class TopUpVipFragment_ViewBinding implements Unbinder {
  private TopUpVipFragment target;

  /**
   * Receives the fragment and its root view; every id listed here must exist in that layout.
   */
  public TopUpVipFragment_ViewBinding(TopUpVipFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_viplist, "field 'mRecyclerView'", RecyclerView.class);
    target.rvTequan = Utils.findRequiredViewAsType(source, R.id.rv_tequan, "field 'rvTequan'", RecyclerView.class);
    target.rvProblem = Utils.findRequiredViewAsType(source, R.id.rv_problem, "field 'rvProblem'", RecyclerView.class);
    target.tvVipTip1 = Utils.findRequiredViewAsType(source, R.id.tv_vip_tip1, "field 'tvVipTip1'", TextView.class);
    target.tvVipTip2 = Utils.findRequiredViewAsType(source, R.id.tv_vip_tip2, "field 'tvVipTip2'", LinearLayout.class);
    target.vipTv = Utils.findRequiredViewAsType(source, R.id.vip_tv, "field 'vipTv'", TextView.class);
    target.vipTvYinsi = Utils.findRequiredViewAsType(source, R.id.vip_tv_yinsi, "field 'vipTvYinsi'", TextView.class);
    target.btnBuyVip = Utils.findRequiredViewAsType(source, R.id.btn_buy_vip, "field 'btnBuyVip'", TextView.class);
    target.tvVipCheck = Utils.findRequiredViewAsType(source, R.id.tv_vip_check, "field 'tvVipCheck'", TextView.class);
    target.vipTvXieyi = Utils.findRequiredViewAsType(source, R.id.vip_tv_xieyi, "field 'vipTvXieyi'", TextView.class);
    target.tvVipRights = Utils.findRequiredViewAsType(source, R.id.tv_vip_rights, "field 'tvVipRights'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    TopUpVipFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.rvTequan = null;
    target.rvProblem = null;
    target.tvVipTip1 = null;
    target.tvVipTip2 = null;
    target.vipTv = null;
    target.vipTvYinsi = null;
    target.btnBuyVip = null;
    target.tvVipCheck = null;
    target.vipTvXieyi = null;
    target.tvVipRights = null;
    target.tvTitle = null;
  }
}
