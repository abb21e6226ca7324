/*
 * Binds the title, use_view and nested MyListView fields of a UseCaseAdapter3 row holder to the
 * item layout's views, and nulls them on unbind so the holder no longer references the row. Any id
 * absent from the layout makes the constructor throw.
 */
package com.ralredex.translationdog.adapter.string_trans_adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralredex.translationdog.R;
import com.ralredex.translationdog.ui.MyListView;

/**
 * <pre>
 *     desc  : Unbinder 与findViewById
 * </pre>
 */

public class UseCaseAdapter3$ViewHolder_ViewBinding implements Unbinder {
    private UseCaseAdapter3.ViewHolder target;

    public UseCaseAdapter3$ViewHolder_ViewBinding(UseCaseAdapter3.ViewHolder target, View source) {
        this.target = target;

        target.simple1TvTitle = Utils.findRequiredViewAsType(source, R.id.simple1_tv_title, "field 'simple1TvTitle'", TextView.class);
        target.use_view = Utils.findRequiredView(source, R.id.use_view, "field 'use_view'");
        target.usecaseLvSmiple1 = Utils.findRequiredViewAsType(source, R.id.usecase_lv_smiple1, "field 'usecaseLvSmiple1'", MyListView.class);
    }

    @Override
    public void unbind() {
        UseCaseAdapter3.ViewHolder target = this.target;
        // Unbinding twice throws, since the first call already cleared the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.simple1TvTitle = null;
        target.use_view = null;
        target.usecaseLvSmiple1 = null;
    }
}
