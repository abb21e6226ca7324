/*
 * Looks up fifteen views of a TopUpFragment by resource id and stores them in the fragment's
 * fields, then clears those same fields in unbind. The constructor must run before the fragment
 * reads any of these fields, and unbind may be called only once, because a second call finds
 * target already null and throws. Every lookup is a required one, so an id missing from the source
 * view, or a view of another class than the one named, fails at construction with a message naming
 * the field.
 */
package com.ralredex.translationdog.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.donkingliang.consecutivescroller.ConsecutiveViewPager;
import com.google.android.material.tabs.TabLayout;
import com.ralredex.translationdog.R;

/**
 * 充值（积分/优惠）
 *
 */
public class TopUpFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields this binding filled; unbind sets it to null, and that null is how a
     * repeated unbind is detected.
     */
    private TopUpFragment target;

    public TopUpFragment_ViewBinding(TopUpFragment target, View source) {
        this.target = target;

        // topView and vToolbarBg are taken as plain View, so any view class in the layout
        // satisfies them; the other lookups also check and cast to the class given last.
        target.topView = Utils.findRequiredView(source, R.id.top_view, "field 'topView'");
        target.vToolbarBg = Utils.findRequiredView(source, R.id.v_toolbar_bg, "field 'vToolbarBg'");
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        target.btToolbarRightFunction = Utils.findRequiredViewAsType(source, R.id.bt_toolbar_right_function, "field 'btToolbarRightFunction'", TextView.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mViewPager'", ConsecutiveViewPager.class);
        target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
        target.clLoginInfo = Utils.findRequiredViewAsType(source, R.id.cl_login_info, "field 'clLoginInfo'", ConstraintLayout.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_headImage, "field 'ivHead'", ImageView.class);
        target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
        target.ivTopUpActivityBg = Utils.findRequiredViewAsType(source, R.id.iv_top_up_activity_bg, "field 'ivTopUpActivityBg'", ImageView.class);
        target.ivTopUpBg = Utils.findRequiredViewAsType(source, R.id.iv_top_up_bg, "field 'ivTopUpBg'", ImageView.class);
        target.btAnniversaryEventRules = Utils.findRequiredViewAsType(source, R.id.bt_anniversary_event_rules, "field 'btAnniversaryEventRules'", TextView.class);
    }

    @Override
    public void unbind() {
        TopUpFragment target = this.target;
        // Throws on a second unbind instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are released, so the binding itself no longer refers to the
        // fragment once unbind returns.
        this.target = null;


        // Nulling every bound field lets the fragment outlive its view hierarchy without keeping
        // those views reachable.
        target.topView = null;
        target.vToolbarBg = null;
        target.ivBack = null;
        target.tvToolbarTitle = null;
        target.btToolbarRightFunction = null;
        target.mTabLayout = null;
        target.mViewPager = null;
        target.tvScore = null;
        target.clLoginInfo = null;
        target.tvName = null;
        target.ivHead = null;
        target.ivVip = null;
        target.ivTopUpActivityBg = null;
        target.ivTopUpBg = null;
        target.btAnniversaryEventRules = null;
    }
}
