/*
 * Binds a SynonyAdapter2.ViewHolder to one row: the constructor finds the two text views by id
 * within the given row view and stores them in the holder, and unbind nulls them and the target.
 */
package com.ralredex.translationdog.adapter.string_trans_adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralredex.translationdog.R;

public class SynonyAdapter2$ViewHolder_ViewBinding implements Unbinder {
  private SynonyAdapter2.ViewHolder target;

  public SynonyAdapter2$ViewHolder_ViewBinding(SynonyAdapter2.ViewHolder target, View source) {
    this.target = target;

    // These ids are the same ones SynonyAdapter1 rows use, but each lookup searches only inside
    // source, so only the row passed in matters.
    target.synony1TvTitle = Utils.findRequiredViewAsType(source, R.id.synony1_tv_title, "field 'synony1TvTitle'", TextView.class);
    target.synony1TvTitle1 = Utils.findRequiredViewAsType(source, R.id.synony1_tv_title1, "field 'synony1TvTitle1'", TextView.class);
  }

  @Override
  public void unbind() {
    SynonyAdapter2.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.synony1TvTitle = null;
    target.synony1TvTitle1 = null;
  }
}
