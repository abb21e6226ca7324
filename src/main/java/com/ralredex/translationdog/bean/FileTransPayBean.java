/*
 * Carries a single payment success flag, given to the constructor and replaceable through
 * setPaySuccess; nothing else is stored here.
 */
package com.ralredex.translationdog.bean;

public class FileTransPayBean {
    private boolean isPaySuccess;

    public FileTransPayBean(boolean isPaySuccess) {
        this.isPaySuccess = isPaySuccess;
    }

    public boolean isPaySuccess() {
        return isPaySuccess;
    }

    public void setPaySuccess(boolean paySuccess) {
        isPaySuccess = paySuccess;
    }
}
