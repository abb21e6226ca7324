/*
 * Binds the views of ConfirmOrderActivity's layout into the activity's fields and sends clicks on
 * six views to the activity's one onViewClicked(View) handler. The constructor looks up each view
 * by id under a root view. It fails if a required view is absent or has the wrong type. It keeps
 * the clickable views in its own fields so they can be released later. unbind must be called once
 * afterwards: it nulls the activity's fields, removes the listeners and drops the kept views. A
 * second call throws.
 */
package com.ralredex.translationdog.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralredex.translationdog.R;

public class ConfirmOrderActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, and that null is how a repeated unbind is
     * detected.
     */
    private ConfirmOrderActivity target;

    /**
     * The clickable views are kept here so unbind can remove their listeners. The back and pay
     * views have no activity field, so these fields are the only references to them.
     */
    private View btNumAddView;
    private View btNumReduceView;
    private View clPayAliView;
    private View clPayWechatView;
    private View ivBackView;
    private View btPayView;

    /**
     * Uses the window's decor view as the lookup root, so the activity's content view must already
     * be set before this binding is created.
     */
    public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ConfirmOrderActivity_ViewBinding(final ConfirmOrderActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is not found or the view is not of the given
        // class. The quoted text names the field in that error.
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        target.vToolbarLine = Utils.findRequiredView(source, R.id.v_toolbar_line, "field 'vToolbarLine'");
        target.ivGoodsIcon = Utils.findRequiredViewAsType(source, R.id.iv_goods_icon, "field 'ivGoodsIcon'", ImageView.class);
        target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
        target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tvGoodsPrice'", TextView.class);
        target.tvTotalNum = Utils.findRequiredViewAsType(source, R.id.tv_total_num, "field 'tvTotalNum'", TextView.class);
        target.tvGoodsTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_total_price, "field 'tvGoodsTotalPrice'", TextView.class);
        target.tvGoodsTotalPriceSymbol = Utils.findRequiredViewAsType(source, R.id.tv_goods_total_price_symbol, "field 'tvGoodsTotalPriceSymbol'", TextView.class);
        target.tvPayNumTitle = Utils.findRequiredViewAsType(source, R.id.tv_pay_num_title, "field 'tvPayNumTitle'", TextView.class);
        // The lookup and the cast are separate steps here because the same view gets both a field
        // and a listener. The description names both so the error says which binding failed.
        view = Utils.findRequiredView(source, R.id.bt_num_add, "field 'btNumAdd' and method 'onViewClicked'");
        target.btNumAdd = Utils.castView(view, R.id.bt_num_add, "field 'btNumAdd'", ImageView.class);
        btNumAddView = view;
        // ButterKnife's DebouncingOnClickListener ignores a click that comes too soon after
        // another one. A quick double tap therefore reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on, so the single handler tells the add, reduce,
                // payment-method, back and pay views apart by its id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_num_reduce, "field 'btNumReduce' and method 'onViewClicked'");
        target.btNumReduce = Utils.castView(view, R.id.bt_num_reduce, "field 'btNumReduce'", ImageView.class);
        btNumReduceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvNumCount = Utils.findRequiredViewAsType(source, R.id.tv_num_count, "field 'tvNumCount'", TextView.class);
        target.tvCouponDiscountSymBol = Utils.findRequiredViewAsType(source, R.id.tv_coupon_discount_symbol, "field 'tvCouponDiscountSymBol'", TextView.class);
        target.tvCouponDiscount = Utils.findRequiredViewAsType(source, R.id.tv_coupon_discount, "field 'tvCouponDiscount'", TextView.class);
        target.clCut = Utils.findRequiredViewAsType(source, R.id.cl_cut, "field 'clCut'", ConstraintLayout.class);
        target.tvCutTitle = Utils.findRequiredViewAsType(source, R.id.tv_cut_title, "field 'tvCutTitle'", TextView.class);
        target.tvCutPrice = Utils.findRequiredViewAsType(source, R.id.tv_cut_price, "field 'tvCutPrice'", TextView.class);
        target.clVipDiscount = Utils.findRequiredViewAsType(source, R.id.cl_vip_discount, "field 'clVipDiscount'", ConstraintLayout.class);
        target.tvVipDiscountPrice = Utils.findRequiredViewAsType(source, R.id.tv_vip_discount_price, "field 'tvVipDiscountPrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cl_pay_ali, "field 'clPayAli' and method 'onViewClicked'");
        target.clPayAli = Utils.castView(view, R.id.cl_pay_ali, "field 'clPayAli'", ConstraintLayout.class);
        clPayAliView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_pay_wechat, "field 'clPayWechat' and method 'onViewClicked'");
        target.clPayWechat = Utils.castView(view, R.id.cl_pay_wechat, "field 'clPayWechat'", ConstraintLayout.class);
        clPayWechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivAliPay = Utils.findRequiredViewAsType(source, R.id.iv_ali_pay, "field 'ivAliPay'", ImageView.class);
        target.ivWeChatPay = Utils.findRequiredViewAsType(source, R.id.iv_wechat_pay, "field 'ivWeChatPay'", ImageView.class);
        target.tvFinalPrice = Utils.findRequiredViewAsType(source, R.id.tv_final_price, "field 'tvFinalPrice'", TextView.class);
        // The back view is bound only to the method and has no field, so the description mentions
        // just the method.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_pay, "method 'onViewClicked'");
        btPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ConfirmOrderActivity target = this.target;
        // This guard makes a second unbind throw instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so any later call trips the guard above.
        this.target = null;

        // Nulling every bound field lets the activity drop its references to the view hierarchy.
        target.tvToolbarTitle = null;
        target.vToolbarLine = null;
        target.ivGoodsIcon = null;
        target.tvGoodsName = null;
        target.tvGoodsPrice = null;
        target.tvTotalNum = null;
        target.tvGoodsTotalPrice = null;
        target.tvGoodsTotalPriceSymbol = null;
        target.tvPayNumTitle = null;
        target.btNumAdd = null;
        target.btNumReduce = null;
        target.tvNumCount = null;
        target.tvCouponDiscountSymBol = null;
        target.tvCouponDiscount = null;
        target.clCut = null;
        target.tvCutTitle = null;
        target.tvCutPrice = null;
        target.clVipDiscount = null;
        target.tvVipDiscountPrice = null;
        target.clPayAli = null;
        target.clPayWechat = null;
        target.ivAliPay = null;
        target.ivWeChatPay = null;
        target.tvFinalPrice = null;

        // Each listener is removed before its reference is dropped, because the anonymous
        // listeners hold the activity as target.
        btNumAddView.setOnClickListener(null);
        btNumAddView = null;
        btNumReduceView.setOnClickListener(null);
        btNumReduceView = null;
        clPayAliView.setOnClickListener(null);
        clPayAliView = null;
        clPayWechatView.setOnClickListener(null);
        clPayWechatView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        btPayView.setOnClickListener(null);
        btPayView = null;
    }
}
