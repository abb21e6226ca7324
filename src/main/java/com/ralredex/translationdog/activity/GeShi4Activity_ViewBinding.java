package com.ralredex.translationdog.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralredex.translationdog.R;

public class GeShi4Activity_ViewBinding implements Unbinder {
    private GeShi4Activity target;

    private View ivBackView;

    private View tvDetailView;

    private View tvPayView;

    public GeShi4Activity_ViewBinding(GeShi4Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    public GeShi4Activity_ViewBinding(final GeShi4Activity target, View source) {
        this.target = target;

        View view;
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        target.topView = Utils.findRequiredView(source, R.id.top_view, "field 'topView'");
        target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
        target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'tvFileName'", TextView.class);
        target.tvFileType = Utils.findRequiredViewAsType(source, R.id.tv_file_type, "field 'tvFileType'", TextView.class);
        target.tvFileSize = Utils.findRequiredViewAsType(source, R.id.tv_file_size, "field 'tvFileSize'", TextView.class);
        target.tvPage = Utils.findRequiredViewAsType(source, R.id.tv_page, "field 'tvPage'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvRedPrice = Utils.findRequiredViewAsType(source, R.id.tv_red_price, "field 'tvRedPrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_detail, "method 'onViewClicked'");
        tvDetailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pay, "method 'onViewClicked'");
        tvPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        GeShi4Activity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvToolbarTitle = null;
        target.topView = null;
        target.ivType = null;
        target.tvFileName = null;
        target.tvFileType = null;
        target.tvFileSize = null;
        target.tvPage = null;
        target.tvPrice = null;
        target.tvRedPrice = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvDetailView.setOnClickListener(null);
        tvDetailView = null;
        tvPayView.setOnClickListener(null);
        tvPayView = null;
    }
}
