/*
 * Connects a WebBuyVipActivity2 to its title text and share icon by id under a root view, and
 * sends clicks on the share and back icons to onViewClicked. The back icon has no field; only a
 * listener is attached to it. unbind nulls both fields and detaches both listeners, and a second
 * call throws.
 */
package com.ralredex.translationdog.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralredex.translationdog.R;

public class WebBuyVipActivity2_ViewBinding implements Unbinder {
  private WebBuyVipActivity2 target;

  private View shareView;
  private View backView;

  public WebBuyVipActivity2_ViewBinding(WebBuyVipActivity2 target) {
    // The decor view is the root of the lookup, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public WebBuyVipActivity2_ViewBinding(final WebBuyVipActivity2 target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only a listener is wired here, so the back view is kept solely for removing that listener
    // during unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WebBuyVipActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivShare = null;

    // Detaching the listeners drops their captured reference to the activity.
    shareView.setOnClickListener(null);
    shareView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
