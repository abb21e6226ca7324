package com.ralredex.translationdog.bean;

/**
 * 我的 功能列表
 */
public class MineFunctionBean {
    private int type;
    private int iconId;
    private String title;

    public MineFunctionBean(int type, int iconId, String title) {
        this.type = type;
        this.iconId = iconId;
        this.title = title;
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
}
