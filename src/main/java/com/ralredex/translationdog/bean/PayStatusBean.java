package com.ralredex.translationdog.bean;

import com.ralredex.translationdog.enums.TopUpTabEnum;

/**
 * 支付结果事件（EventBus）
 */
public class PayStatusBean {
    /**是否支付成功*/
    private boolean paySuccess;
    /**购买的商品类型，见 TopUpTabEnum，-1 为未知*/
    private int goodsType = -1;

    public PayStatusBean(boolean paySuccess) {
        this.paySuccess = paySuccess;
    }

    public PayStatusBean(boolean paySuccess, int goodsType) {
        this.paySuccess = paySuccess;
        this.goodsType = goodsType;
    }

    public boolean isPaySuccess() {
        return paySuccess;
    }

    public int getGoodsType() {
        return goodsType;
    }

    /**购买的是否为vip会员商品*/
    public boolean isVipGoodsBean() {
        return goodsType == TopUpTabEnum.Vip.getType();
    }
}
