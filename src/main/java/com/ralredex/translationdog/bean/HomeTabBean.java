package com.ralredex.translationdog.bean;

/**
 * 首页 切换tab事件（EventBus）
 */
public class HomeTabBean {
    //首页要切换到的tab（20~23：充值页的子tab）
    private int tabPosition;

    public HomeTabBean(int tabPosition) {
        this.tabPosition = tabPosition;
    }

    public int getTabPosition() {
        return tabPosition;
    }

    public void setTabPosition(int tabPosition) {
        this.tabPosition = tabPosition;
    }
}
