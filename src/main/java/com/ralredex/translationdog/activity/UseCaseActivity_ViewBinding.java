/*
 * Connects a UseCaseActivity to its views: it looks up each bound id under a root view, casts the
 * view and stores it in the activity's field. It also routes clicks on the three tab labels to
 * onViewClicked. unbind undoes this by clearing the fields and detaching the listeners, and it may
 * run only once. Lookups use the library's required-view helpers, which throw when an id is absent
 * or the view has the wrong type.
 */
package com.ralredex.translationdog.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralredex.translationdog.R;

public class UseCaseActivity_ViewBinding implements Unbinder {
  private UseCaseActivity target;

  /**
   * These keep the clickable views apart from the activity's fields, so unbind can still remove
   * their listeners after those fields are nulled.
   */
  private View simple2TvLabelView;
  private View simple2TvLabel1View;
  private View simple2TvLabel2View;

  public UseCaseActivity_ViewBinding(UseCaseActivity target) {
    // With only the activity given, the window's decor view is used as the root, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public UseCaseActivity_ViewBinding(final UseCaseActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    View view;
    // One lookup serves both the field and the click listener; the description string names both
    // so an error message points at the right member.
    view = Utils.findRequiredView(source, R.id.simple2_tv_label, "field 'simple2TvLabel' and method 'onViewClicked'");
    target.simple2TvLabel = Utils.castView(view, R.id.simple2_tv_label, "field 'simple2TvLabel'", TextView.class);
    simple2TvLabelView = view;
    // A debouncing listener drops repeat taps that arrive too quickly, so a double tap runs the
    // tab switch only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.simple2_tv_label1, "field 'simple2TvLabel1' and method 'onViewClicked'");
    target.simple2TvLabel1 = Utils.castView(view, R.id.simple2_tv_label1, "field 'simple2TvLabel1'", TextView.class);
    simple2TvLabel1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.simple2_tv_label2, "field 'simple2TvLabel2' and method 'onViewClicked'");
    target.simple2TvLabel2 = Utils.castView(view, R.id.simple2_tv_label2, "field 'simple2TvLabel2'", TextView.class);
    simple2TvLabel2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.stringTransLvSmiple2 = Utils.findRequiredViewAsType(source, R.id.string_trans_lv_smiple2, "field 'stringTransLvSmiple2'", ListView.class);
    target.simple2ListRl = Utils.findRequiredViewAsType(source, R.id.simple2_list_rl, "field 'simple2ListRl'", RelativeLayout.class);
    target.stringTransLvSmiple3 = Utils.findRequiredViewAsType(source, R.id.string_trans_lv_smiple3, "field 'stringTransLvSmiple3'", ListView.class);
    target.stringTransLvSmiple4 = Utils.findRequiredViewAsType(source, R.id.string_trans_lv_smiple4, "field 'stringTransLvSmiple4'", ListView.class);
  }

  @Override
  public void unbind() {
    UseCaseActivity target = this.target;
    // A second unbind fails here, because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so this binding keeps no reference to the activity
    // afterwards.
    this.target = null;

    target.ivBack = null;
    target.simple2TvLabel = null;
    target.simple2TvLabel1 = null;
    target.simple2TvLabel2 = null;
    target.stringTransLvSmiple2 = null;
    target.simple2ListRl = null;
    target.stringTransLvSmiple3 = null;
    target.stringTransLvSmiple4 = null;

    // The listeners capture the activity, so they are detached to stop the views from holding it
    // after unbinding.
    simple2TvLabelView.setOnClickListener(null);
    simple2TvLabelView = null;
    simple2TvLabel1View.setOnClickListener(null);
    simple2TvLabel1View = null;
    simple2TvLabel2View.setOnClickListener(null);
    simple2TvLabel2View = null;
  }
}
