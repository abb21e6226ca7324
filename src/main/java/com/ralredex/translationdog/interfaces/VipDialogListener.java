package com.ralredex.translationdog.interfaces;

/**
 * 会员购买弹窗回调，参数为选中的充值档位
 */
public interface VipDialogListener {
    void onConfirm(int position);
}
