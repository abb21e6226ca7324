/*
 * Binds InvoiceActivity's view fields from its layout and routes clicks on four views (the toolbar
 * right button, tv_check, iv_back and tv_invoice) into the activity's onViewClicked(View). The
 * constructor resolves each id under the source view and assigns it to the field of the same
 * description. Each click listener forwards the clicked view, so the activity decides what to do
 * by its id. unbind reverses the work: it clears every field and detaches the four listeners, and
 * it can run only once per binding.
 */
package com.ralredex.translationdog.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralredex.translationdog.R;
import com.ralredex.translationdog.ui.InfiniteShufflingViewPager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds the target only until unbind, which nulls it and uses that null to detect a second call.
 */
public class InvoiceActivity_ViewBinding implements Unbinder {
    private InvoiceActivity target;

    /**
     * Only views that received a click listener are kept here, so unbind can later remove those
     * listeners.
     */
    private View view2131297091;
    private View view2131297507;
    private View view2131297041;
    private View view2131297602;

    /**
     * Searches from the window's decor view, so the activity's content view must already be set
     * when this runs.
     */
    public InvoiceActivity_ViewBinding(InvoiceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public InvoiceActivity_ViewBinding(final InvoiceActivity target, View source) {
        this.target = target;

        View view;
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        // The description names both the field and the method, so a missing id reports both uses
        // in ButterKnife's exception.
        view = Utils.findRequiredView(source, R.id.bt_toolbar_right_function, "field 'btToolbarRightFunction' and method 'onViewClicked'");
        target.btToolbarRightFunction = Utils.castView(view, R.id.bt_toolbar_right_function, "field 'btToolbarRightFunction'", TextView.class);
        view2131297091 = view;
        // Debounced so that rapid repeat taps are not all delivered; the clicked view is passed on
        // so onViewClicked can branch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.vToolbarLine = Utils.findRequiredView(source, R.id.v_toolbar_line, "field 'vToolbarLine'");
        target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
        target.clNoData = Utils.findRequiredViewAsType(source, R.id.cl_nodata, "field 'clNoData'", ConstraintLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_invoice, "field 'mRecyclerView'", RecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rl_invoice_refresh, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.clInvoiceBottom = Utils.findRequiredViewAsType(source, R.id.cl_bottom_content, "field 'clInvoiceBottom'", ConstraintLayout.class);
        target.iv_check = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'iv_check'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_check, "field 'tv_check' and method 'onViewClicked'");
        target.tv_check = Utils.castView(view, R.id.tv_check, "field 'tv_check'", TextView.class);
        view2131297507 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlbanner = Utils.findRequiredViewAsType(source, R.id.rl_banner, "field 'rlbanner'", RelativeLayout.class);
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", InfiniteShufflingViewPager.class);
        target.llPointContainer = Utils.findRequiredViewAsType(source, R.id.ll_point_container, "field 'llPointContainer'", LinearLayout.class);
        // iv_back and tv_invoice are looked up only to attach clicks; the activity keeps no field
        // for them.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view2131297041 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_invoice, "method 'onViewClicked'");
        view2131297602 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copying and nulling the target first means a repeated unbind throws instead of clearing
        // views twice.
        InvoiceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvToolbarTitle = null;
        target.btToolbarRightFunction = null;
        target.vToolbarLine = null;
        target.tvTotalPrice = null;
        target.clNoData = null;
        target.mRecyclerView = null;
        target.mSmartRefreshLayout = null;
        target.clInvoiceBottom = null;
        target.iv_check = null;
        target.tv_check = null;
        target.rlbanner = null;
        target.vp = null;
        target.llPointContainer = null;

        // Removing each listener also drops the anonymous listener's reference to the activity
        // along with its view reference.
        view2131297091.setOnClickListener(null);
        view2131297091 = null;
        view2131297507.setOnClickListener(null);
        view2131297507 = null;
        view2131297041.setOnClickListener(null);
        view2131297041 = null;
        view2131297602.setOnClickListener(null);
        view2131297602 = null;
    }
}
