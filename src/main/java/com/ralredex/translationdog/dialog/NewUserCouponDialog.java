package com.ralredex.translationdog.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.bean.NewUserDialogBean;
import com.ralredex.translationdog.util.ClickUtils;

import java.util.ArrayList;

/**
 * 新人充值优惠券弹窗（充值页）
 */
public class NewUserCouponDialog extends CenterPopupView {
    private ArrayList<NewUserDialogBean> list;

    public NewUserCouponDialog(Context context) {
        super(context);
    }

    public NewUserCouponDialog(Context context, ArrayList<NewUserDialogBean> list) {
        super(context);
        this.list = list;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_new_user_coupon;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        LinearLayout llCouponList = findViewById(R.id.ll_coupon_list);
        for (NewUserDialogBean bean : list) {
            View item = LayoutInflater.from(getContext()).inflate(R.layout.item_dialog_new_user_coupon, llCouponList, false);
            ((TextView) item.findViewById(R.id.tv_coupon_money)).setText("￥" + bean.getDiscount());
            ((TextView) item.findViewById(R.id.tv_coupon_title)).setText(bean.getTitle());
            String fullMoney = bean.getFullMoney();
            ((TextView) item.findViewById(R.id.tv_coupon_full)).setText(TextUtils.isEmpty(fullMoney) || "0".equals(fullMoney) ? "无门槛" : "满" + fullMoney + "元可用");
            llCouponList.addView(item);
        }

        findViewById(R.id.bt_dialog_confirm).setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) return;
            dismiss();
        });
        findViewById(R.id.bt_dialog_close).setOnClickListener(v -> dismiss());
    }
}
