/*
 * Finds the six views of RecycledFragment by id in the source view and assigns them to its fields,
 * failing if any view is missing or has the wrong type; unbind later clears them again.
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

public class RecycledFragment_ViewBinding implements Unbinder {
    private RecycledFragment target;

    public RecycledFragment_ViewBinding(RecycledFragment target, View source) {
        this.target = target;

        target.tvSystemCount = Utils.findRequiredViewAsType(source, R.id.tv_system_count, "field 'tvSystemCount'", TextView.class);
        target.btAll = Utils.findRequiredViewAsType(source, R.id.bt_all, "field 'btAll'", TextView.class);
        target.btSystem = Utils.findRequiredViewAsType(source, R.id.bt_system, "field 'btSystem'", TextView.class);
        target.clNoData = Utils.findRequiredViewAsType(source, R.id.cl_nodata, "field 'clNoData'", ConstraintLayout.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rl_detail_refresh, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_detail, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        RecycledFragment target = this.target;
        // A second unbind call throws, because target was cleared by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields makes the fragment's null checks skip view updates from callbacks
        // that arrive later.
        target.tvSystemCount = null;
        target.btAll = null;
        target.btSystem = null;
        target.clNoData = null;
        target.mSmartRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
