/*
 * Connects PdfConverterProgress to its layout. The constructor looks up each view by id, assigns
 * it to the matching activity field, and wires the action button and the back icon to
 * onViewClicked. Required lookups fail at bind time if an id is missing or has the wrong type, so
 * the layout and the field declarations must match. unbind reverses this by clearing the fields
 * and both click listeners.
 */
package com.ralredex.translationdog.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralredex.translationdog.R;
import com.ralredex.translationdog.ui.CircleProgressBar;

public class PdfConverterProgress_ViewBinding implements Unbinder {
  private PdfConverterProgress target;

  /**
   * Kept so that unbind can detach the listener it attached.
   */
  private View tvGeshibtView;

  private View ivBackView;

  public PdfConverterProgress_ViewBinding(PdfConverterProgress target) {
    // Binds against the window's decor view, so it must run after setContentView has inflated the
    // layout, as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  public PdfConverterProgress_ViewBinding(final PdfConverterProgress target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the given field, when the view
    // is absent or is not of the requested class.
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
    target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'tvFileName'", TextView.class);
    target.tvFileSize = Utils.findRequiredViewAsType(source, R.id.tv_file_size, "field 'tvFileSize'", TextView.class);
    target.tvFileType = Utils.findRequiredViewAsType(source, R.id.tv_file_type, "field 'tvFileType'", TextView.class);
    target.topView = Utils.findRequiredView(source, R.id.top_view, "field 'topView'");
    target.ivLiuj3 = Utils.findRequiredViewAsType(source, R.id.iv_liuj3, "field 'ivLiuj3'", ImageView.class);
    target.ivLiuj2 = Utils.findRequiredViewAsType(source, R.id.iv_liuj2, "field 'ivLiuj2'", ImageView.class);
    target.ivLiuj1 = Utils.findRequiredViewAsType(source, R.id.iv_liuj1, "field 'ivLiuj1'", ImageView.class);
    target.tvSwichProgress = Utils.findRequiredViewAsType(source, R.id.tv_swich_progress, "field 'tvSwichProgress'", TextView.class);
    target.tvSwitchStatue = Utils.findRequiredViewAsType(source, R.id.tv_switch_statue, "field 'tvSwitchStatue'", TextView.class);
    target.circleProgresBar = Utils.findRequiredViewAsType(source, R.id.circleProgresBar, "field 'circleProgresBar'", CircleProgressBar.class);
    target.rlIng = Utils.findRequiredViewAsType(source, R.id.rl_ing, "field 'rlIng'", RelativeLayout.class);
    target.llSuccess = Utils.findRequiredViewAsType(source, R.id.ll_success, "field 'llSuccess'", LinearLayout.class);
    target.vLine1 = Utils.findRequiredView(source, R.id.v_line1, "field 'vLine1'");
    target.ivSwitchgou = Utils.findRequiredViewAsType(source, R.id.iv_switchgou, "field 'ivSwitchgou'", ImageView.class);
    target.vLine2 = Utils.findRequiredView(source, R.id.v_line2, "field 'vLine2'");
    target.ivFinishgou = Utils.findRequiredViewAsType(source, R.id.iv_finishgou, "field 'ivFinishgou'", ImageView.class);
    target.tvSwitchingTip = Utils.findRequiredViewAsType(source, R.id.tv_switching_tip, "field 'tvSwitchingTip'", TextView.class);
    target.llSwitchingTips = Utils.findRequiredViewAsType(source, R.id.ll_switching_tips, "field 'llSwitchingTips'", LinearLayout.class);
    // The button is both a field and a click target, so the found view is cast separately and also
    // kept in tvGeshibtView.
    view = Utils.findRequiredView(source, R.id.tv_geshibt, "field 'tvGeshibt' and method 'onViewClicked'");
    target.tvGeshibt = Utils.castView(view, R.id.tv_geshibt, "field 'tvGeshibt'", TextView.class);
    tvGeshibtView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a quick double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llStep2 = Utils.findRequiredViewAsType(source, R.id.ll_step2, "field 'llStep2'", RelativeLayout.class);
    // The back icon has no field; it is looked up only to attach the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PdfConverterProgress target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarTitle = null;
    target.ivType = null;
    target.tvFileName = null;
    target.tvFileSize = null;
    target.tvFileType = null;
    target.topView = null;
    target.ivLiuj3 = null;
    target.ivLiuj2 = null;
    target.ivLiuj1 = null;
    target.tvSwichProgress = null;
    target.tvSwitchStatue = null;
    target.circleProgresBar = null;
    target.rlIng = null;
    target.llSuccess = null;
    target.vLine1 = null;
    target.ivSwitchgou = null;
    target.vLine2 = null;
    target.ivFinishgou = null;
    target.tvSwitchingTip = null;
    target.llSwitchingTips = null;
    target.tvGeshibt = null;
    target.llStep2 = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listener classes.
    tvGeshibtView.setOnClickListener(null);
    tvGeshibtView = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
