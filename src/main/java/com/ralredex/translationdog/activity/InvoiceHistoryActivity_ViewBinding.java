/*
 * Binds InvoiceHistoryActivity's toolbar title, toolbar line, list, refresh layout and empty-state
 * view from its layout. It also routes a tap on iv_back to the activity's onViewClicked(). unbind
 * clears those fields and detaches the back listener, and it may be called only once.
 */
package com.ralredex.translationdog.activity;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralredex.translationdog.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class InvoiceHistoryActivity_ViewBinding implements Unbinder {
    private InvoiceHistoryActivity target;

    private View view2131297041;

    /**
     * Uses the window's decor view as the search root, so setContentView must run before this
     * binding is created.
     */
    public InvoiceHistoryActivity_ViewBinding(InvoiceHistoryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public InvoiceHistoryActivity_ViewBinding(final InvoiceHistoryActivity target, View source) {
        this.target = target;

        View view;
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        target.vToolbarLine = Utils.findRequiredView(source, R.id.v_toolbar_line, "field 'vToolbarLine'");
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_invoice_history, "field 'mRecyclerView'", RecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rl_invoice_history_refresh, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.clNoData = Utils.findRequiredViewAsType(source, R.id.cl_nodata, "field 'clNoData'", ConstraintLayout.class);
        // The back icon has no field in the activity; it is looked up only so a click listener can
        // be attached.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view2131297041 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is not forwarded because the activity's handler takes no
                // arguments.
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        InvoiceHistoryActivity target = this.target;
        // Nulling the target before clearing makes a second unbind throw rather than clear the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvToolbarTitle = null;
        target.vToolbarLine = null;
        target.mRecyclerView = null;
        target.mSmartRefreshLayout = null;
        target.clNoData = null;

        // Removing the listener drops the reference it holds to the activity.
        view2131297041.setOnClickListener(null);
        view2131297041 = null;
    }
}
