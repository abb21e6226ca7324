package com.ralredex.translationdog.bean;

/**
 * 我的 VIP特权
 */
public class MineVipPrivilegeBean {
    private int iconId;
    private String title;

    public MineVipPrivilegeBean(int iconId, String title) {
        this.iconId = iconId;
        this.title = title;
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
