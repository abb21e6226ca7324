package com.ralredex.translationdog.dialog;

import android.content.Context;

import com.lxj.xpopup.core.CenterPopupView;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.bean.ActivityNewUserBean;
import com.ralredex.translationdog.bean.HomeTabBean;
import com.ralredex.translationdog.util.ClickUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 会员优惠券活动弹窗（type 35）
 */
public class NewUserCouponActivity3Dialog extends CenterPopupView {
    private ActivityNewUserBean.DataBean data;

    public NewUserCouponActivity3Dialog(Context context) {
        super(context);
    }

    public NewUserCouponActivity3Dialog(Context context, ActivityNewUserBean.DataBean data) {
        super(context);
        this.data = data;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_new_user_coupon_activity3;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        //去使用：跳转充值页
        findViewById(R.id.bt_dialog_confirm).setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) return;
            EventBus.getDefault().post(new HomeTabBean(2));
            dismiss();
        });
        findViewById(R.id.bt_dialog_close).setOnClickListener(v -> dismiss());
    }
}
