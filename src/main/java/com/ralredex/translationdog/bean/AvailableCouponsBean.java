package com.ralredex.translationdog.bean;

import java.util.List;

/**
 * 确认订单页 当前商品可用的优惠券列表
 */
public class AvailableCouponsBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        //优惠券id
        private String id;
        //优惠券类型 2：折扣券
        private int type;
        //优惠金额（折扣券为折扣）
        private double discount;
        //满多少元可用
        private String totalMoney;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public double getDiscount() {
            return discount;
        }

        public void setDiscount(double discount) {
            this.discount = discount;
        }

        public String getTotalMoney() {
            return totalMoney;
        }

        public void setTotalMoney(String totalMoney) {
            this.totalMoney = totalMoney;
        }
    }
}
