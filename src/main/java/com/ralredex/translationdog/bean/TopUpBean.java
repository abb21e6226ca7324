package com.ralredex.translationdog.bean;

import java.util.List;

/**
 * 充值商品列表（会员、特惠、积分、学生、组合）
 */
public class TopUpBean extends BaseBean {

    private List<TopUpDataBean> data;

    public List<TopUpDataBean> getData() {
        return data;
    }

    public void setData(List<TopUpDataBean> data) {
        this.data = data;
    }
}
