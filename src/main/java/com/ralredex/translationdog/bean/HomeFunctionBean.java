package com.ralredex.translationdog.bean;

/**
 * 首页 功能事件（EventBus）
 */
public class HomeFunctionBean {
    //1：发起新人弹窗
    private int type;

    public HomeFunctionBean(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
