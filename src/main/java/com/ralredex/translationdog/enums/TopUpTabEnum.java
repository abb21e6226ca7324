package com.ralredex.translationdog.enums;

/**
 * 充值页的 tab 类型，type 与服务端返回的 tab 值、下单时的 mealType 一致
 */
public enum TopUpTabEnum {
    Student(0, "学生专享"),
    Vip(1, "VIP会员"),
    Preference(2, "特惠包"),
    Integral(3, "积分充值"),
    Combination(4, "组合套餐");

    private final int type;
    private final String desc;

    TopUpTabEnum(int type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    public int getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }
}
