/*
 * Holds three strings for one banner click, jumpStatus, adurl and screenTitle, all set together by
 * the constructor and each replaceable by its own setter.
 */
package com.ralredex.translationdog.bean;

public class HomeBannerClickMethodBean {
    //跳转的类型
    private String jumpStatus;
    //跳转链接地址
    private String adurl;

    public HomeBannerClickMethodBean(String jumpStatus, String adurl, String screenTitle) {
        this.jumpStatus = jumpStatus;
        this.adurl = adurl;
        this.screenTitle = screenTitle;
    }

    public String getJumpStatus() {
        return jumpStatus;
    }

    public void setJumpStatus(String jumpStatus) {
        this.jumpStatus = jumpStatus;
    }

    public String getAdurl() {
        return adurl;
    }

    public void setAdurl(String adurl) {
        this.adurl = adurl;
    }

    /**
     * Declared after the accessors of the other two fields; placement does not matter to Java, and
     * the constructor already assigns it.
     */
    private String screenTitle;

    public String getScreenTitle() {
        return screenTitle;
    }

    public void setScreenTitle(String screenTitle) {
        this.screenTitle = screenTitle;
    }
}
