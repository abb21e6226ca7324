/*
 * Binds the package and hint RecyclerViews of TopUpPreferenceFragment by id in the constructor and
 * releases them in unbind. Both lookups are required and type-checked, so a missing or mistyped
 * view fails immediately.
 */
package com.ralredex.translationdog.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralredex.translationdog.R;

/**
 * <p>Description  : 充值优惠.</p>
 */
public class TopUpPreferenceFragment_ViewBinding implements Unbinder {
    private TopUpPreferenceFragment target;

    public TopUpPreferenceFragment_ViewBinding(TopUpPreferenceFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'mRecyclerView'", RecyclerView.class);
        target.mRvHint = Utils.findRequiredViewAsType(source, R.id.rv_hint, "field 'mRvHint'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        TopUpPreferenceFragment target = this.target;
        // A second unbind throws, since target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mRvHint = null;
    }
}
