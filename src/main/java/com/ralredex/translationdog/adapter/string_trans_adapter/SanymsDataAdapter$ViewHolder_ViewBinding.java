/*
 * Fills the three view fields of SanymsDataAdapter.ViewHolder by ID from a row view, and can
 * release them later. The lookups are required, so a missing ID or a mismatched type fails
 * immediately. unbind nulls the fields and is allowed only once.
 */
package com.ralredex.translationdog.adapter.string_trans_adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralredex.translationdog.R;

public class SanymsDataAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SanymsDataAdapter.ViewHolder target;

  public SanymsDataAdapter$ViewHolder_ViewBinding(SanymsDataAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.edictView = Utils.findRequiredView(source, R.id.edict_view, "field 'edictView'");
    target.sanymsTvTitle = Utils.findRequiredViewAsType(source, R.id.sanyms_tv_title, "field 'sanymsTvTitle'", TextView.class);
    target.sanymsTvContent = Utils.findRequiredViewAsType(source, R.id.sanyms_tv_content, "field 'sanymsTvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    SanymsDataAdapter.ViewHolder target = this.target;
    // Calling unbind again finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edictView = null;
    target.sanymsTvTitle = null;
    target.sanymsTvContent = null;
  }
}
