package com.ralredex.translationdog.bean;

import java.io.Serializable;

/**
 * 拼团商品
 */
public class CollageBean implements Serializable {

    private int id;
    private String name;
    private String money;
    private String discountMoney;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getDiscountMoney() {
        return discountMoney;
    }

    public void setDiscountMoney(String discountMoney) {
        this.discountMoney = discountMoney;
    }
}
