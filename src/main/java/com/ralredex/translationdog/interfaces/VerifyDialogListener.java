package com.ralredex.translationdog.interfaces;

/**
 * 滑块验证弹窗回调
 */
public interface VerifyDialogListener {
    //验证通过
    void onConfirm(String randstr, String ticket);

    //取消验证
    void onCancel();
}
