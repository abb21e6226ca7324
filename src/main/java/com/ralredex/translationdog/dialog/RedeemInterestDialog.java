package com.ralredex.translationdog.dialog;

import android.content.Context;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.bean.MemberExchangeBean;
import com.ralredex.translationdog.interfaces.DialogListener;
import com.ralredex.translationdog.util.ClickUtils;

/**
 * 权益商城：兑换权益确认
 */
public class RedeemInterestDialog extends CenterPopupView {
    private MemberExchangeBean bean;
    private DialogListener dialogListener;

    public RedeemInterestDialog(Context context) {
        super(context);
    }

    public RedeemInterestDialog(Context context, MemberExchangeBean bean, DialogListener dialogListener) {
        super(context);
        this.bean = bean;
        this.dialogListener = dialogListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_redeem_interest;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.tv_interest_name)).setText(bean.getName());
        ((TextView) findViewById(R.id.tv_need_qxd)).setText("确定消耗" + bean.getExchangeCoin() + "轻寻豆兑换该权益吗？");

        //确认兑换，兑换成功后由页面关闭弹窗
        findViewById(R.id.bt_dialog_confirm).setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) return;
            if (dialogListener != null) {
                dialogListener.onConfirm();
            }
        });
        findViewById(R.id.bt_dialog_cancel).setOnClickListener(v -> {
            if (dialogListener != null) {
                dialogListener.onCancel();
            }
            dismiss();
        });
    }
}
