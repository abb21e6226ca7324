/*
 * Connects GeShi2Activity's annotated fields and click handler to the views of its layout. The
 * constructor looks up each view by id, stores it in the matching field of the target, and wires
 * five clickable views to onViewClicked through debouncing listeners. It keeps references to those
 * five views so unbind can detach their listeners, and unbind also clears every bound field of the
 * target.
 */
package com.ralredex.translationdog.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralredex.translationdog.R;

public class GeShi2Activity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings are already released.
   */
  private GeShi2Activity target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View ivBackView;

  private View rlChoosefileView;

  private View closeTipsView;

  private View ivChangeView;

  private View llView;

  @UiThread
  public GeShi2Activity_ViewBinding(GeShi2Activity target) {
    // Uses the window's decor view as the search root, so every id in the content view can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GeShi2Activity_ViewBinding(final GeShi2Activity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws when an id is missing or the view has the wrong type, naming
    // the field in the message, so a layout mismatch fails here rather than later with a null
    // field.
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.tvVipTime = Utils.findRequiredViewAsType(source, R.id.tv_vip_time, "field 'tvVipTime'", TextView.class);
    target.tvTaocanTime = Utils.findRequiredViewAsType(source, R.id.tv_taocan_time, "field 'tvTaocanTime'", TextView.class);
    target.llVip = Utils.findRequiredViewAsType(source, R.id.ll_vip, "field 'llVip'", LinearLayout.class);
    target.llTc = Utils.findRequiredViewAsType(source, R.id.ll_tc, "field 'llTc'", LinearLayout.class);
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.rlTips = Utils.findRequiredViewAsType(source, R.id.rl_tips, "field 'rlTips'", RelativeLayout.class);
    target.topView = Utils.findRequiredView(source, R.id.top_view, "field 'topView'");
    target.tvOrdinary = Utils.findRequiredViewAsType(source, R.id.tv_ordinary, "field 'tvOrdinary'", TextView.class);
    target.tvCopCount = Utils.findRequiredViewAsType(source, R.id.tv_copCount, "field 'tvCopCount'", TextView.class);
    target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
    target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'tvFileName'", TextView.class);
    target.tvFileType = Utils.findRequiredViewAsType(source, R.id.tv_file_type, "field 'tvFileType'", TextView.class);
    target.tvFileLanguage = Utils.findRequiredViewAsType(source, R.id.tv_file_language, "field 'tvFileLanguage'", TextView.class);
    target.tvDot = Utils.findRequiredViewAsType(source, R.id.tv_dot, "field 'tvDot'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it after the
    // current one, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five views call the same method, which picks its action by view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_choosefile, "method 'onViewClicked'");
    rlChoosefileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_tips, "method 'onViewClicked'");
    closeTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_change, "method 'onViewClicked'");
    ivChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll, "method 'onViewClicked'");
    llView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GeShi2Activity target = this.target;
    // A second call throws, because the target reference was already dropped by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the binding no longer hands these views to the activity after
    // unbinding.
    target.tvToolbarTitle = null;
    target.tvVipTime = null;
    target.tvTaocanTime = null;
    target.llVip = null;
    target.llTc = null;
    target.line1 = null;
    target.line2 = null;
    target.rlTips = null;
    target.topView = null;
    target.tvOrdinary = null;
    target.tvCopCount = null;
    target.ivType = null;
    target.tvFileName = null;
    target.tvFileType = null;
    target.tvFileLanguage = null;
    target.tvDot = null;

    // Removing each listener drops that anonymous class's reference to the target.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rlChoosefileView.setOnClickListener(null);
    rlChoosefileView = null;
    closeTipsView.setOnClickListener(null);
    closeTipsView = null;
    ivChangeView.setOnClickListener(null);
    ivChangeView = null;
    llView.setOnClickListener(null);
    llView = null;
  }
}
