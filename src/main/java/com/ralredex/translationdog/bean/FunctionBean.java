package com.ralredex.translationdog.bean;

/**
 * 功能页 功能列表
 */
public class FunctionBean {
    //1：拍照翻译，2：格式转换，3：网页翻译
    private int type;
    private int iconId;
    private String title;
    //英文副标题
    private String hint;

    public FunctionBean(int type, int iconId, String title, String hint) {
        this.type = type;
        this.iconId = iconId;
        this.title = title;
        this.hint = hint;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }
}
