package com.ralredex.translationdog.bean;

/**
 * 百度联想词：k 词条，v 释义，status "1" 为高亮项
 */
public class BaiDuAssociationBean {
    private String k;
    private String v;
    private String status;

    public String getK() {
        return k;
    }

    public String getV() {
        return v;
    }

    public String getStatus() {
        return status;
    }
}
