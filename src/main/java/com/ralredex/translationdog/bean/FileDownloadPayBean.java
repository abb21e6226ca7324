/*
 * Wraps one boolean payment result, set at construction and changeable later through
 * setPaySuccess; the bean carries no other state.
 */
package com.ralredex.translationdog.bean;

public class FileDownloadPayBean {
    private boolean isPaySuccess;

    public FileDownloadPayBean(boolean isPaySuccess) {
        this.isPaySuccess = isPaySuccess;
    }

    public boolean isPaySuccess() {
        return isPaySuccess;
    }

    public void setPaySuccess(boolean paySuccess) {
        isPaySuccess = paySuccess;
    }
}
