/*
 * Attaches a UseCaseAdapter1.ViewHolder to one row view, reading the same three ids as the
 * UseCaseAdapter holder, and clears the fields again in unbind.
 */
package com.ralredex.translationdog.adapter.string_trans_adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralredex.translationdog.R;
import com.ralredex.translationdog.ui.MyListView;

public class UseCaseAdapter1$ViewHolder_ViewBinding implements Unbinder {
  private UseCaseAdapter1.ViewHolder target;

  public UseCaseAdapter1$ViewHolder_ViewBinding(UseCaseAdapter1.ViewHolder target, View source) {
    this.target = target;

    // A missing or mistyped view makes construction throw, so the row layout must contain all
    // three ids.
    target.simple1TvTitle = Utils.findRequiredViewAsType(source, R.id.simple1_tv_title, "field 'simple1TvTitle'", TextView.class);
    target.use_view = Utils.findRequiredView(source, R.id.use_view, "field 'use_view'");
    target.usecaseLvSmiple1 = Utils.findRequiredViewAsType(source, R.id.usecase_lv_smiple1, "field 'usecaseLvSmiple1'", MyListView.class);
  }

  @Override
  public void unbind() {
    UseCaseAdapter1.ViewHolder target = this.target;
    // unbind nulls target first, so calling it twice throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.simple1TvTitle = null;
    target.use_view = null;
    target.usecaseLvSmiple1 = null;
  }
}
