package com.ralredex.translationdog.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralredex.translationdog.R;

public class ShoppingMallActivity_ViewBinding implements Unbinder {
    private ShoppingMallActivity target;

    private View ivBackView;

    public ShoppingMallActivity_ViewBinding(ShoppingMallActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ShoppingMallActivity_ViewBinding(final ShoppingMallActivity target, View source) {
        this.target = target;

        View view;
        target.rvCoupon = Utils.findRequiredViewAsType(source, R.id.rv_coupon, "field 'rvCoupon'", RecyclerView.class);
        target.rvFunction = Utils.findRequiredViewAsType(source, R.id.rv_function, "field 'rvFunction'", RecyclerView.class);
        target.etExchangeCode = Utils.findRequiredViewAsType(source, R.id.et_exchange_code, "field 'etExchangeCode'", EditText.class);
        target.btExchangeSubmit = Utils.findRequiredViewAsType(source, R.id.bt_exchange_submit, "field 'btExchangeSubmit'", TextView.class);
        target.vToolbarBg = Utils.findRequiredView(source, R.id.v_toolbar_bg, "field 'vToolbarBg'");
        target.topView = Utils.findRequiredView(source, R.id.top_view, "field 'topView'");
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ShoppingMallActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvCoupon = null;
        target.rvFunction = null;
        target.etExchangeCode = null;
        target.btExchangeSubmit = null;
        target.vToolbarBg = null;
        target.topView = null;
        target.tvToolbarTitle = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
