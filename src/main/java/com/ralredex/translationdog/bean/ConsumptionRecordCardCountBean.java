package com.ralredex.translationdog.bean;

/**
 * 消耗记录页 顶部的页数/积分卡片
 */
public class ConsumptionRecordCardCountBean {
    //标题
    private String title;
    //数量
    private long count;
    //提示文案
    private String hint;
    //是否是VIP用户
    private boolean isUserVip;

    public ConsumptionRecordCardCountBean(String title, long count, String hint, boolean isUserVip) {
        this.title = title;
        this.count = count;
        this.hint = hint;
        this.isUserVip = isUserVip;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public boolean isUserVip() {
        return isUserVip;
    }

    public void setUserVip(boolean userVip) {
        isUserVip = userVip;
    }
}
