package com.ralredex.translationdog.bean;

/**
 * 兑换商城 可兑换的优惠券/权益
 */
public class MemberExchangeBean {
    private String id;
    //需要的轻寻豆
    private String exchangeCoin;
    //兑换数量
    private String exchangeNumber;
    //有效天数，-1 永久
    private String expireTime;
    private String name;
    private String type;
    private String applyType;
    private String couponId;
    private String applyTypeName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getExchangeCoin() {
        return exchangeCoin;
    }

    public void setExchangeCoin(String exchangeCoin) {
        this.exchangeCoin = exchangeCoin;
    }

    public String getExchangeNumber() {
        return exchangeNumber;
    }

    public void setExchangeNumber(String exchangeNumber) {
        this.exchangeNumber = exchangeNumber;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getApplyType() {
        return applyType;
    }

    public void setApplyType(String applyType) {
        this.applyType = applyType;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getApplyTypeName() {
        return applyTypeName;
    }

    public void setApplyTypeName(String applyTypeName) {
        this.applyTypeName = applyTypeName;
    }
}
