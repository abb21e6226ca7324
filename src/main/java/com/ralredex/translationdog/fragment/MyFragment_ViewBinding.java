/*
 * Binds the views of a MyFragment layout to the fragment's fields and sends taps on five of them
 * to the fragment's onViewClicked, then undoes both in unbind. The constructor looks up each view
 * by id in the source view and casts it where the field needs a specific type. It also keeps its
 * own references to the five clickable views, so unbind can clear their listeners after the
 * fragment's fields have been nulled. The target field holds the bound state: the constructor sets
 * it and unbind nulls it once, so a second unbind throws.
 */
package com.ralredex.translationdog.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.ralredex.translationdog.R;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views; it is null after unbind, which is how a repeated unbind is
   * detected.
   */
  private MyFragment target;

  /**
   * Kept apart from the target's field so that unbind can still remove the click listener after
   * the target's fields are nulled.
   */
  private View boundUserContentView;

  private View boundVipPrivilegeView;

  private View boundMsgView;

  private View boundSettingView;

  private View boundSignInView;

  /**
   * Must run on the UI thread. Every lookup is required, so a layout missing any of these ids
   * fails here with an exception that quotes the description string naming the field, instead of
   * leaving the field null.
   */
  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    // Reused for each clickable view in turn; each one is saved in its own bound field before the
    // next lookup overwrites this.
    View view;
    target.cslContentBg = Utils.findRequiredViewAsType(source, R.id.csl_content_bg, "field 'cslContentBg'", ConsecutiveScrollerLayout.class);
    target.tvMsgCount = Utils.findRequiredViewAsType(source, R.id.tv_msg_count, "field 'tvMsgCount'", TextView.class);
    target.mIvUserHeadImage = Utils.findRequiredViewAsType(source, R.id.iv_headImage, "field 'mIvUserHeadImage'", ImageView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvUserName'", TextView.class);
    target.mIvUserVip = Utils.findRequiredViewAsType(source, R.id.mine_iv_vip, "field 'mIvUserVip'", ImageView.class);
    target.mRvCountContent = Utils.findRequiredViewAsType(source, R.id.rv_count_content, "field 'mRvCountContent'", RecyclerView.class);
    target.rlScrollViewLine = Utils.findRequiredViewAsType(source, R.id.rl_scroll_view_line, "field 'rlScrollViewLine'", RelativeLayout.class);
    target.vScrollViewLine = Utils.findRequiredView(source, R.id.v_scroll_view_line, "field 'vScrollViewLine'");
    target.vRedDot = Utils.findRequiredView(source, R.id.red_dot, "field 'vRedDot'");
    target.ivVipPrivilegeBgVip = Utils.findRequiredViewAsType(source, R.id.iv_vip_privilege_bg_vip, "field 'ivVipPrivilegeBgVip'", ImageView.class);
    target.tvVipPrivilegeTitle = Utils.findRequiredViewAsType(source, R.id.tv_vip_privilege_title, "field 'tvVipPrivilegeTitle'", TextView.class);
    target.tvVipPrivilegeHint = Utils.findRequiredViewAsType(source, R.id.tv_vip_privilege_hint, "field 'tvVipPrivilegeHint'", TextView.class);
    target.mRvVipPrivilege = Utils.findRequiredViewAsType(source, R.id.rv_vip_privilege_content, "field 'mRvVipPrivilege'", RecyclerView.class);
    target.mRvMainFunction = Utils.findRequiredViewAsType(source, R.id.rv_mine_main_function, "field 'mRvMainFunction'", RecyclerView.class);
    target.mRvFunction = Utils.findRequiredViewAsType(source, R.id.rv_mine_function, "field 'mRvFunction'", RecyclerView.class);
    // The description names both the field and the handler, so an error for a missing id points at
    // both.
    view = Utils.findRequiredView(source, R.id.v_user_content, "field 'btUserContent' and method 'onViewClicked'");
    target.btUserContent = view;
    boundUserContentView = view;
    // DebouncingOnClickListener drops clicks that arrive too close together, so doClick runs only
    // for accepted clicks. All five clickable views share onViewClicked, so the fragment has to
    // tell them apart by the view it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_vip_privilege, "field 'btVipPrivilege' and method 'onViewClicked'");
    // The untyped view keeps the listener while the field gets the cast; castView fails if the
    // view with this id is not a TextView.
    target.btVipPrivilege = Utils.castView(view, R.id.bt_vip_privilege, "field 'btVipPrivilege'", TextView.class);
    boundVipPrivilegeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_msg, "field 'btMeg' and method 'onViewClicked'");
    target.btMeg = Utils.castView(view, R.id.bt_msg, "field 'btMeg'", ImageView.class);
    boundMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_setting, "field 'btSetting' and method 'onViewClicked'");
    target.btSetting = Utils.castView(view, R.id.bt_setting, "field 'btSetting'", ImageView.class);
    boundSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_sign_in, "field 'btSignIn' and method 'onViewClicked'");
    target.btSignIn = Utils.castView(view, R.id.bt_sign_in, "field 'btSignIn'", ConstraintLayout.class);
    boundSignInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Copies the target into a local and nulls the field before clearing anything, so a second call
   * throws IllegalStateException. Subclasses that override this must call super, as CallSuper
   * requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cslContentBg = null;
    target.tvMsgCount = null;
    target.mIvUserHeadImage = null;
    target.mTvUserName = null;
    target.mIvUserVip = null;
    target.mRvCountContent = null;
    target.rlScrollViewLine = null;
    target.vScrollViewLine = null;
    target.vRedDot = null;
    target.ivVipPrivilegeBgVip = null;
    target.tvVipPrivilegeTitle = null;
    target.tvVipPrivilegeHint = null;
    target.mRvVipPrivilege = null;
    target.mRvMainFunction = null;
    target.mRvFunction = null;
    target.btUserContent = null;
    target.btVipPrivilege = null;
    target.btMeg = null;
    target.btSetting = null;
    target.btSignIn = null;

    // Listeners are removed through the stored views, because the target's fields were just
    // nulled; removing them also drops the anonymous listeners' references to the fragment.
    boundUserContentView.setOnClickListener(null);
    boundUserContentView = null;
    boundVipPrivilegeView.setOnClickListener(null);
    boundVipPrivilegeView = null;
    boundMsgView.setOnClickListener(null);
    boundMsgView = null;
    boundSettingView.setOnClickListener(null);
    boundSettingView = null;
    boundSignInView.setOnClickListener(null);
    boundSignInView = null;
  }
}
