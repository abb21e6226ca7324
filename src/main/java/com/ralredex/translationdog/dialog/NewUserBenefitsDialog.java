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
import com.ralredex.translationdog.interfaces.DialogListener;
import com.ralredex.translationdog.util.ClickUtils;

import java.util.ArrayList;

/**
 * 新人福利弹窗（首页）
 */
public class NewUserBenefitsDialog extends CenterPopupView {
    private ArrayList<NewUserDialogBean> list;
    private DialogListener dialogListener;

    public NewUserBenefitsDialog(Context context) {
        super(context);
    }

    public NewUserBenefitsDialog(Context context, ArrayList<NewUserDialogBean> list, DialogListener dialogListener) {
        super(context);
        this.list = list;
        this.dialogListener = dialogListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_new_user_benefits;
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

        //查看新人福利
        findViewById(R.id.bt_dialog_confirm).setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) return;
            if (dialogListener != null) {
                dialogListener.onConfirm();
            }
            dismiss();
        });
        findViewById(R.id.bt_dialog_close).setOnClickListener(v -> {
            if (dialogListener != null) {
                dialogListener.onCancel();
            }
            dismiss();
        });
    }
}
