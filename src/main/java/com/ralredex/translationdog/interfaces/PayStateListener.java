package com.ralredex.translationdog.interfaces;

/**
 * 支付结果回调
 */
public interface PayStateListener {
    void onSuccess();

    void onFailure();
}
