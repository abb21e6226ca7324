package com.ralredex.translationdog.bean;

/**
 * 兑换码兑换结果
 */
public class ExchangeBean extends BaseBean {
    //兑换获得的内容
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
