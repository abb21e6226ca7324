/*
 * Binds a SynonyAdapter1.ViewHolder to one row view: the constructor finds the two text views and
 * the nested list by id inside that row and stores them in the holder's fields, and unbind sets
 * the same fields back to null.
 */
package com.ralredex.translationdog.adapter.string_trans_adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralredex.translationdog.R;
import com.ralredex.translationdog.ui.MyListView;

public class SynonyAdapter1$ViewHolder_ViewBinding implements Unbinder {
  private SynonyAdapter1.ViewHolder target;

  public SynonyAdapter1$ViewHolder_ViewBinding(SynonyAdapter1.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the row has no view with that id or the view is not
    // of the requested type.
    target.synonyTvTitle = Utils.findRequiredViewAsType(source, R.id.synony1_tv_title, "field 'synonyTvTitle'", TextView.class);
    target.synonyTvTitle1 = Utils.findRequiredViewAsType(source, R.id.synony1_tv_title1, "field 'synonyTvTitle1'", TextView.class);
    target.synonyLvSmiple = Utils.findRequiredViewAsType(source, R.id.synony1_lv_smiple, "field 'synonyLvSmiple'", MyListView.class);
  }

  @Override
  public void unbind() {
    SynonyAdapter1.ViewHolder target = this.target;
    // target doubles as the bound flag, so a second unbind on the same binding throws instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.synonyTvTitle = null;
    target.synonyTvTitle1 = null;
    target.synonyLvSmiple = null;
  }
}
