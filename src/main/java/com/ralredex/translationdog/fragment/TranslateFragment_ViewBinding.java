/*
 * Looks up eight required views in a TranslateFragment's layout by id and stores them into that
 * fragment's fields, then clears those same fields when unbind is called. The constructor runs
 * once with the fragment's inflated view, and unbind may run only once after it.
 */
package com.ralredex.translationdog.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralredex.translationdog.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class TranslateFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; it is set to null there, which also marks the bindings as
   * cleared.
   */
  private TranslateFragment target;

  public TranslateFragment_ViewBinding(TranslateFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class; the quoted
    // text names the field in that error.
    target.btTopMessage = Utils.findRequiredViewAsType(source, R.id.bt_top_message, "field 'btTopMessage'", ConstraintLayout.class);
    target.tvTopMessageContent = Utils.findRequiredViewAsType(source, R.id.tv_top_message_content, "field 'tvTopMessageContent'", TextView.class);
    target.btDocumentsAll = Utils.findRequiredViewAsType(source, R.id.bt_documents_all, "field 'btDocumentsAll'", TextView.class);
    target.btDocumentsUniversal = Utils.findRequiredViewAsType(source, R.id.bt_documents_universal, "field 'btDocumentsUniversal'", TextView.class);
    target.btDocumentsDeepl = Utils.findRequiredViewAsType(source, R.id.bt_documents_deepl, "field 'btDocumentsDeepl'", TextView.class);
    target.clNoData = Utils.findRequiredViewAsType(source, R.id.cl_nodata, "field 'clNoData'", ConstraintLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_detail, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rl_detail_refresh, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TranslateFragment target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btTopMessage = null;
    target.tvTopMessageContent = null;
    target.btDocumentsAll = null;
    target.btDocumentsUniversal = null;
    target.btDocumentsDeepl = null;
    target.clNoData = null;
    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
  }
}
