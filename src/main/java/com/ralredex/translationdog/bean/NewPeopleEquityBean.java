package com.ralredex.translationdog.bean;

/**
 * 新人权益（EventBus）
 */
public class NewPeopleEquityBean {
    //新人权益是否使用成功
    private boolean isSucceed;

    public NewPeopleEquityBean(boolean isSucceed) {
        this.isSucceed = isSucceed;
    }

    public boolean isSucceed() {
        return isSucceed;
    }

    public void setSucceed(boolean succeed) {
        isSucceed = succeed;
    }
}
