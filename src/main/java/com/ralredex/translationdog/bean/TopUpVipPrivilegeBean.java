package com.ralredex.translationdog.bean;

/**
 * 充值会员页的特权项
 */
public class TopUpVipPrivilegeBean {
    /**图标资源id*/
    private int iconId;
    /**特权名称*/
    private String name;
    /**特权说明*/
    private String content;

    public TopUpVipPrivilegeBean(int iconId, String name, String content) {
        this.iconId = iconId;
        this.name = name;
        this.content = content;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
