/*
 * Binds eight views of ExpireDetailsActivity's layout into its fields by id: the toolbar views,
 * the edit counter, cancel and delete controls, the list, the refresh layout and the empty-state
 * container. No click listeners are attached here, so unbind only nulls fields and guards against
 * a second call.
 */
package com.ralredex.translationdog.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralredex.translationdog.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ExpireDetailsActivity_ViewBinding implements Unbinder {
    private ExpireDetailsActivity target;

    /**
     * The lookup root is the decor view, so the content view must be set before binding.
     */
    public ExpireDetailsActivity_ViewBinding(ExpireDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ExpireDetailsActivity_ViewBinding(ExpireDetailsActivity target, View source) {
        this.target = target;

        // Field names need not match ids: iv_back is stored in ivToolbarBack. The quoted text
        // names the field in any lookup error.
        target.ivToolbarBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivToolbarBack'", ImageView.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        target.tvRedactCount = Utils.findRequiredViewAsType(source, R.id.tv_redact_count, "field 'tvRedactCount'", TextView.class);
        target.btRedactCancel = Utils.findRequiredViewAsType(source, R.id.bt_redact_cancel, "field 'btRedactCancel'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_detail, "field 'mRecyclerView'", RecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rl_detail_refresh, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.clNoData = Utils.findRequiredViewAsType(source, R.id.cl_nodata, "field 'clNoData'", ConstraintLayout.class);
        // The type check means bt_redact_delete must be a ConstraintLayout in the layout, or
        // binding throws.
        target.btRedactDelete = Utils.findRequiredViewAsType(source, R.id.bt_redact_delete, "field 'btRedactDelete'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        ExpireDetailsActivity target = this.target;
        // A second unbind throws here, because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the activity drop its references to the views.
        target.ivToolbarBack = null;
        target.tvToolbarTitle = null;
        target.tvRedactCount = null;
        target.btRedactCancel = null;
        target.mRecyclerView = null;
        target.mSmartRefreshLayout = null;
        target.clNoData = null;
        target.btRedactDelete = null;
    }
}
