/*
 * Binds the fragment's two view fields to their layout views and clears them on unbind, which is
 * allowed once per binding.
 */
package com.ralredex.translationdog.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralredex.translationdog.R;

public class TopUpStudentFragment_ViewBinding implements Unbinder {
  private TopUpStudentFragment target;

  public TopUpStudentFragment_ViewBinding(TopUpStudentFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'mRecyclerView'", RecyclerView.class);
    target.tvDataHint = Utils.findRequiredViewAsType(source, R.id.tv_data_hint, "field 'tvDataHint'", TextView.class);
  }

  @Override
  public void unbind() {
    TopUpStudentFragment target = this.target;
    // target is set to null just below, so a second unbind fails here instead of clearing fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tvDataHint = null;
  }
}
