/*
 * Binds the two text views of a SimpleListAdapter row holder by id and clears them again on
 * unbind: the constructor fills itemTitle and itemContent from the row view, and unbind nulls
 * both.
 */
package com.ralredex.translationdog.adapter.string_trans_adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralredex.translationdog.R;

public class SimpleListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SimpleListAdapter.ViewHolder target;

  @UiThread
  public SimpleListAdapter$ViewHolder_ViewBinding(SimpleListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or its view has another type.
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
    target.itemContent = Utils.findRequiredViewAsType(source, R.id.item_content, "field 'itemContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleListAdapter.ViewHolder target = this.target;
    // unbind may run only once; a second call finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTitle = null;
    target.itemContent = null;
  }
}
