/*
 * Wires a sense row's holder to its three TextViews: title, example content and synonym line. Each
 * is looked up by id in the row and cast. unbind drops target first and then nulls the three
 * fields, so a second call throws IllegalStateException.
 */
package com.ralredex.translationdog.adapter.string_trans_adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralredex.translationdog.R;

public class GroupsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GroupsAdapter.ViewHolder target;

  public GroupsAdapter$ViewHolder_ViewBinding(GroupsAdapter.ViewHolder target, View source) {
    this.target = target;

    // The quoted field name goes into the error raised when the layout lacks that id.
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
    target.itemContent = Utils.findRequiredViewAsType(source, R.id.item_content, "field 'itemContent'", TextView.class);
    target.itemSimilarWord = Utils.findRequiredViewAsType(source, R.id.item_similarWord, "field 'itemSimilarWord'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTitle = null;
    target.itemContent = null;
    target.itemSimilarWord = null;
  }
}
