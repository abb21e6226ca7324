package com.ralredex.translationdog.bean;

/**
 * 新人福利弹窗 优惠券
 */
public class NewUserDialogBean {
    private String newActivityTime;
    private String couponType;
    private String discount;
    private String fullMoney;
    private String title;

    public String getNewActivityTime() {
        return newActivityTime;
    }

    public void setNewActivityTime(String newActivityTime) {
        this.newActivityTime = newActivityTime;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getFullMoney() {
        return fullMoney;
    }

    public void setFullMoney(String fullMoney) {
        this.fullMoney = fullMoney;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
