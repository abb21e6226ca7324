/*
 * Fills the three view fields of SanymsAdapter.ViewHolder by ID from a row view, and can release
 * them later. Each lookup is required, so a missing ID or a wrong view type fails at once instead
 * of leaving a null field. unbind nulls the fields and may run only once.
 */
package com.ralredex.translationdog.adapter.string_trans_adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralredex.translationdog.R;
import com.ralredex.translationdog.ui.MyListView;

public class SanymsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SanymsAdapter.ViewHolder target;

  public SanymsAdapter$ViewHolder_ViewBinding(SanymsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.edictView = Utils.findRequiredView(source, R.id.edict_view, "field 'edictView'");
    target.simple1TvTitle = Utils.findRequiredViewAsType(source, R.id.simple1_tv_title, "field 'simple1TvTitle'", TextView.class);
    target.edictLvSmiple1 = Utils.findRequiredViewAsType(source, R.id.edict_lv_smiple1, "field 'edictLvSmiple1'", MyListView.class);
  }

  @Override
  public void unbind() {
    SanymsAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edictView = null;
    target.simple1TvTitle = null;
    target.edictLvSmiple1 = null;
  }
}
