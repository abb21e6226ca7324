/*
 * Connects the two text views of ColloCatiomAdapter.ViewHolder to item_title and item_content in a
 * row view, and clears them again on unbind.
 */
package com.ralredex.translationdog.adapter.string_trans_adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralredex.translationdog.R;

public class ColloCatiomAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ColloCatiomAdapter.ViewHolder target;

  public ColloCatiomAdapter$ViewHolder_ViewBinding(ColloCatiomAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType looks the id up under source and throws when it is absent.
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
    target.itemContent = Utils.findRequiredViewAsType(source, R.id.item_content, "field 'itemContent'", TextView.class);
  }

  @Override
  public void unbind() {
    ColloCatiomAdapter.ViewHolder target = this.target;
    // A second unbind finds target null and throws, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTitle = null;
    target.itemContent = null;
  }
}
