package com.ralredex.translationdog.bean;

import java.util.List;

/**
 * 我的优惠券列表
 */
public class CouponListBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        //优惠券名称
        private String channelName;
        //0、1：满减/立减券，2：折扣券
        private String type;
        //0：正常，1：已使用，2：已过期
        private String status;
        //1：未生效
        private int notStart;
        //优惠金额
        private String discount;
        //折扣
        private String zhekou;
        //满多少元可用
        private String totalMoney;
        //低于多少元可用
        private String useMaxMoney;
        //1：只显示到期时间
        private String timeType;
        //生效时间
        private long activeTime;
        //到期时间
        private long expireTime;
        //服务器当前时间
        private long currentTimeStamp;
        //适用的套餐
        private String supportMeals;

        public String getChannelName() {
            return channelName;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public int getNotStart() {
            return notStart;
        }

        public void setNotStart(int notStart) {
            this.notStart = notStart;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getZhekou() {
            return zhekou;
        }

        public void setZhekou(String zhekou) {
            this.zhekou = zhekou;
        }

        public String getTotalMoney() {
            return totalMoney;
        }

        public void setTotalMoney(String totalMoney) {
            this.totalMoney = totalMoney;
        }

        public String getUseMaxMoney() {
            return useMaxMoney;
        }

        public void setUseMaxMoney(String useMaxMoney) {
            this.useMaxMoney = useMaxMoney;
        }

        public String getTimeType() {
            return timeType;
        }

        public void setTimeType(String timeType) {
            this.timeType = timeType;
        }

        public long getActiveTime() {
            return activeTime;
        }

        public void setActiveTime(long activeTime) {
            this.activeTime = activeTime;
        }

        public long getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(long expireTime) {
            this.expireTime = expireTime;
        }

        public long getCurrentTimeStamp() {
            return currentTimeStamp;
        }

        public void setCurrentTimeStamp(long currentTimeStamp) {
            this.currentTimeStamp = currentTimeStamp;
        }

        public String getSupportMeals() {
            return supportMeals;
        }

        public void setSupportMeals(String supportMeals) {
            this.supportMeals = supportMeals;
        }
    }
}
