package com.ralredex.translationdog.bean;

/**
 * 充值赠送活动（活动商品）
 */
public class GiveActivityTopUpBean extends BaseBean {
    private TopUpDataBean data;

    public TopUpDataBean getData() {
        return data;
    }

    public void setData(TopUpDataBean data) {
        this.data = data;
    }
}
