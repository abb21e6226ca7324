package com.ralredex.translationdog.bean;

/**
 * 文本翻译输入联想
 */
public class TranslateTextAssociatedBean {
    /**联想词*/
    private String k;
    /**释义*/
    private String v;
    /**是否显示释义（中英互译时显示）*/
    private boolean showV;

    public String getK() {
        return k;
    }

    public void setK(String k) {
        this.k = k;
    }

    public String getV() {
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }

    public boolean isShowV() {
        return showV;
    }

    public void setShowV(boolean showV) {
        this.showV = showV;
    }
}
