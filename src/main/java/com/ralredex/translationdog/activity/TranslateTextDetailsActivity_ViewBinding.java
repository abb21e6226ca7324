package com.ralredex.translationdog.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralredex.translationdog.R;

public class TranslateTextDetailsActivity_ViewBinding implements Unbinder {
    private TranslateTextDetailsActivity target;

    private View btTransView;

    private View btTranslateTextContentCopyView;

    private View btTranslateTextTitleDeleteView;

    private View btVipView;

    private View clTranslateTextTitleView;

    private View ivBackView;

    private View ivChangeView;

    private View tvFromView;

    private View tvToView;

    public TranslateTextDetailsActivity_ViewBinding(TranslateTextDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TranslateTextDetailsActivity_ViewBinding(final TranslateTextDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.tvTextTitle = Utils.findRequiredViewAsType(source, R.id.tv_translate_text_title, "field 'tvTextTitle'", TextView.class);
        target.clTextContent = Utils.findRequiredViewAsType(source, R.id.cl_translate_text_content, "field 'clTextContent'", ConstraintLayout.class);
        target.tvTextContent = Utils.findRequiredViewAsType(source, R.id.tv_translate_text_content, "field 'tvTextContent'", TextView.class);
        target.vLimit = Utils.findRequiredView(source, R.id.v_limit, "field 'vLimit'");
        target.clLimit = Utils.findRequiredViewAsType(source, R.id.cl_limit, "field 'clLimit'", ConstraintLayout.class);
        target.tvLimitHint = Utils.findRequiredViewAsType(source, R.id.tv_limit_hint, "field 'tvLimitHint'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bt_trans, "field 'btTrans' and method 'onViewClicked'");
        target.btTrans = Utils.castView(view, R.id.bt_trans, "field 'btTrans'", TextView.class);
        btTransView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_translate_text_content_copy, "field 'btTextContentCopy' and method 'onViewClicked'");
        target.btTextContentCopy = Utils.castView(view, R.id.bt_translate_text_content_copy, "field 'btTextContentCopy'", ImageView.class);
        btTranslateTextContentCopyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_translate_text_title_delete, "field 'btTextDelete' and method 'onViewClicked'");
        target.btTextDelete = Utils.castView(view, R.id.bt_translate_text_title_delete, "field 'btTextDelete'", ImageView.class);
        btTranslateTextTitleDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_vip, "field 'btVip' and method 'onViewClicked'");
        target.btVip = Utils.castView(view, R.id.bt_vip, "field 'btVip'", TextView.class);
        btVipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_translate_text_title, "method 'onViewClicked'");
        clTranslateTextTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivToolbarBack' and method 'onViewClicked'");
        target.ivToolbarBack = Utils.castView(view, R.id.iv_back, "field 'ivToolbarBack'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_change, "field 'btChange' and method 'onViewClicked'");
        target.btChange = Utils.castView(view, R.id.iv_change, "field 'btChange'", ImageView.class);
        ivChangeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_from, "field 'btFromTitle' and method 'onViewClicked'");
        target.btFromTitle = Utils.castView(view, R.id.tv_from, "field 'btFromTitle'", TextView.class);
        tvFromView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_to, "field 'btToTitle' and method 'onViewClicked'");
        target.btToTitle = Utils.castView(view, R.id.tv_to, "field 'btToTitle'", TextView.class);
        tvToView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        TranslateTextDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivToolbarBack = null;
        target.btFromTitle = null;
        target.btToTitle = null;
        target.btChange = null;
        target.tvTextTitle = null;
        target.clTextContent = null;
        target.tvTextContent = null;
        target.btTextContentCopy = null;
        target.btTextDelete = null;
        target.btTrans = null;
        target.vLimit = null;
        target.clLimit = null;
        target.tvLimitHint = null;
        target.btVip = null;

        btTransView.setOnClickListener(null);
        btTransView = null;
        btTranslateTextContentCopyView.setOnClickListener(null);
        btTranslateTextContentCopyView = null;
        btTranslateTextTitleDeleteView.setOnClickListener(null);
        btTranslateTextTitleDeleteView = null;
        btVipView.setOnClickListener(null);
        btVipView = null;
        clTranslateTextTitleView.setOnClickListener(null);
        clTranslateTextTitleView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        ivChangeView.setOnClickListener(null);
        ivChangeView = null;
        tvFromView.setOnClickListener(null);
        tvFromView = null;
        tvToView.setOnClickListener(null);
        tvToView = null;
    }
}
