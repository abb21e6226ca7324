package com.ralredex.translationdog.dialog;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.CenterPopupView;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.interfaces.DialogListener;
import com.ralredex.translationdog.util.ClickUtils;

/**
 * 支付结果查询中 / 未查询到支付结果
 */
public class PayResultInquireDialog extends CenterPopupView {
    private DialogListener dialogListener;
    private View llInquire;
    private View llNoResult;

    public PayResultInquireDialog(Context context) {
        super(context);
    }

    public PayResultInquireDialog(Context context, DialogListener dialogListener) {
        super(context);
        this.dialogListener = dialogListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_pay_result_inquire;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        llInquire = findViewById(R.id.ll_inquire);
        llNoResult = findViewById(R.id.ll_no_result);
        llInquire.setVisibility(View.VISIBLE);
        llNoResult.setVisibility(View.GONE);

        //重新查询
        findViewById(R.id.bt_dialog_confirm).setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) return;
            llInquire.setVisibility(View.VISIBLE);
            llNoResult.setVisibility(View.GONE);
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

    /**
     * 未查询到交易结果
     */
    public void showNoResultView() {
        llInquire.setVisibility(View.GONE);
        llNoResult.setVisibility(View.VISIBLE);
    }
}
