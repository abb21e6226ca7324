package com.ralredex.translationdog.interfaces;

/**
 * 支付方式选择回调，参数为选中的优惠券 id
 */
public interface PayModeListener {
    //支付宝
    void onAliPay(String couponId);

    //微信
    void onWechat(String couponId);
}
