package com.ralredex.translationdog.bean;

/**
 * H5 页面传来的话费充值订单
 */
public class TelBillBean {

    private String phone;
    private String mainGoodsId;
    private String qxcoin;
    //支付方式 3：支付宝，其他：微信
    private String payWayCode;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMainGoodsId() {
        return mainGoodsId;
    }

    public void setMainGoodsId(String mainGoodsId) {
        this.mainGoodsId = mainGoodsId;
    }

    public String getQxcoin() {
        return qxcoin;
    }

    public void setQxcoin(String qxcoin) {
        this.qxcoin = qxcoin;
    }

    public String getPayWayCode() {
        return payWayCode;
    }

    public void setPayWayCode(String payWayCode) {
        this.payWayCode = payWayCode;
    }
}
