/*
 * Binds PicTransResultActivity's views: the constructor looks up each id in the source view,
 * checks its type, stores it in the activity's @BindView fields, and installs a click listener on
 * eight views that forwards to onViewClicked. The clicked views are kept so unbind can detach
 * their listeners. unbind clears everything and may run only once.
 */
package com.ralredex.translationdog.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.ralredex.translationdog.R;

public class PicTransResultActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; its null value marks the bindings as already cleared.
   */
  private PicTransResultActivity target;

  /**
   * Each click view is kept only so unbind can remove its listener.
   */
  private View ivBackClickView;

  private View ivDeleteClickView;

  private View photoYiwenClickView;

  private View photoYuanwenClickView;

  private View tvOriginalClickView;

  private View tvTranslationClickView;

  private View btShareClickView;

  private View btExplainClickView;

  @UiThread
  public PicTransResultActivity_ViewBinding(PicTransResultActivity target) {
    // Uses the window's decor view, so ids are searched across the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PicTransResultActivity_ViewBinding(final PicTransResultActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, with the quoted text naming the field in the
    // message.
    target.topView = Utils.findRequiredView(source, R.id.top_view, "field 'topView'");
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    // castView checks the found view is an ImageView before assigning it.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackClickView = view;
    // ButterKnife's DebouncingOnClickListener shares one enabled flag among all such listeners, so
    // a second tap arriving before the first is handled is dropped, even on another bound view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    ivDeleteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_yiwen, "field 'photoYiwen' and method 'onViewClicked'");
    target.photoYiwen = Utils.castView(view, R.id.photo_yiwen, "field 'photoYiwen'", PhotoView.class);
    photoYiwenClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_yuanwen, "field 'photoYuanwen' and method 'onViewClicked'");
    target.photoYuanwen = Utils.castView(view, R.id.photo_yuanwen, "field 'photoYuanwen'", PhotoView.class);
    photoYuanwenClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The two bar layouts have no click handler, so they are looked up and cast in one step and no
    // view is kept for unbinding.
    target.clTranslation = Utils.findRequiredViewAsType(source, R.id.cl_translation, "field 'clTranslation'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_original, "field 'tvOriginal' and method 'onViewClicked'");
    target.tvOriginal = Utils.castView(view, R.id.bt_original, "field 'tvOriginal'", TextView.class);
    tvOriginalClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.clOriginal = Utils.findRequiredViewAsType(source, R.id.cl_original, "field 'clOriginal'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_translation, "field 'tvTranslation' and method 'onViewClicked'");
    target.tvTranslation = Utils.castView(view, R.id.bt_translation, "field 'tvTranslation'", TextView.class);
    tvTranslationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_share, "field 'btShare' and method 'onViewClicked'");
    target.btShare = Utils.castView(view, R.id.bt_share, "field 'btShare'", ConstraintLayout.class);
    btShareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_explain, "field 'btExplain' and method 'onViewClicked'");
    target.btExplain = Utils.castView(view, R.id.bt_explain, "field 'btExplain'", ConstraintLayout.class);
    btExplainClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PicTransResultActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views.
    target.topView = null;
    target.ivBack = null;
    target.ivDelete = null;
    target.photoYiwen = null;
    target.photoYuanwen = null;
    target.clTranslation = null;
    target.tvOriginal = null;
    target.clOriginal = null;
    target.tvTranslation = null;
    target.btShare = null;
    target.btExplain = null;

    // Each stored view gets its listener removed before the reference is dropped.
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    ivDeleteClickView.setOnClickListener(null);
    ivDeleteClickView = null;
    photoYiwenClickView.setOnClickListener(null);
    photoYiwenClickView = null;
    photoYuanwenClickView.setOnClickListener(null);
    photoYuanwenClickView = null;
    tvOriginalClickView.setOnClickListener(null);
    tvOriginalClickView = null;
    tvTranslationClickView.setOnClickListener(null);
    tvTranslationClickView = null;
    btShareClickView.setOnClickListener(null);
    btShareClickView = null;
    btExplainClickView.setOnClickListener(null);
    btExplainClickView = null;
  }
}
