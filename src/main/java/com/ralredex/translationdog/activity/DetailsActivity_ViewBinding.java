/*
 * Binds DetailsActivity's toolbar title and toolbar line into its fields and wires the back view
 * to onViewClicked. unbind reverses all of this, and a second unbind throws.
 */
package com.ralredex.translationdog.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralredex.translationdog.R;

public class DetailsActivity_ViewBinding implements Unbinder {
    private DetailsActivity target;

    private View ivBackView;

    public DetailsActivity_ViewBinding(DetailsActivity target) {
        // The lookup root is the decor view, so the layout must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    public DetailsActivity_ViewBinding(final DetailsActivity target, View source) {
        this.target = target;

        View view;
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        target.vToolbarLine = Utils.findRequiredView(source, R.id.v_toolbar_line, "field 'vToolbarLine'");
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The handler takes no arguments, so the clicked view is not passed on.
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        DetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvToolbarTitle = null;
        target.vToolbarLine = null;

        // The listener is removed so the view no longer holds a reference to the activity.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
