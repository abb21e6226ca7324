/*
 * Connects GeShi3Activity's annotated fields to views found by id in a source view, and routes
 * back-button clicks to onViewClicked. It clears all of this again in unbind. Calling unbind a
 * second time throws, because target is set to null on the first call.
 */
package com.ralredex.translationdog.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralredex.translationdog.R;

public class GeShi3Activity_ViewBinding implements Unbinder {
  private GeShi3Activity target;

  /**
   * Kept so that unbind can remove the back-button listener it added.
   */
  private View view7f090311;

  /**
   * Uses the activity's window decor view as the root for every lookup.
   */
  public GeShi3Activity_ViewBinding(GeShi3Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequired call fails when its id is missing or the view has the wrong type, so a
   * layout change must keep these ids and view classes.
   */
  public GeShi3Activity_ViewBinding(final GeShi3Activity target, View source) {
    this.target = target;

    View view;
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.topView = Utils.findRequiredView(source, R.id.top_view, "field 'topView'");
    target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
    target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'tvFileName'", TextView.class);
    target.tvFileSize = Utils.findRequiredViewAsType(source, R.id.tv_file_size, "field 'tvFileSize'", TextView.class);
    target.tvFileType = Utils.findRequiredViewAsType(source, R.id.tv_file_type, "field 'tvFileType'", TextView.class);
    target.rv1 = Utils.findRequiredViewAsType(source, R.id.rv1, "field 'rv1'", RecyclerView.class);
    target.rv2 = Utils.findRequiredViewAsType(source, R.id.rv2, "field 'rv2'", RecyclerView.class);
    // A DebouncingOnClickListener sends the click to onViewClicked, which finishes the activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f090311 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GeShi3Activity target = this.target;
    // The target reference doubles as the bound flag: it is null once bindings have been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarTitle = null;
    target.topView = null;
    target.ivType = null;
    target.tvFileName = null;
    target.tvFileSize = null;
    target.tvFileType = null;
    target.rv1 = null;
    target.rv2 = null;

    // The listener is removed so the back view no longer calls into the activity after unbinding.
    view7f090311.setOnClickListener(null);
    view7f090311 = null;
  }
}
