/*
 * Finds FormatConversionFragment's empty-state container, list and refresh layout in an inflated
 * view and writes them into its fields; unbind nulls them again. Each lookup throws if the id is
 * missing or the view is of another class.
 */
package com.ralredex.translationdog.fragment;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralredex.translationdog.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FormatConversionFragment_ViewBinding implements Unbinder {
  private FormatConversionFragment target;

  public FormatConversionFragment_ViewBinding(FormatConversionFragment target, View source) {
    this.target = target;

    target.clNoData = Utils.findRequiredViewAsType(source, R.id.cl_nodata, "field 'clNoData'", ConstraintLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_detail, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rl_detail_refresh, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FormatConversionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind call hits the null check above and throws.
    this.target = null;

    target.clNoData = null;
    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
  }
}
