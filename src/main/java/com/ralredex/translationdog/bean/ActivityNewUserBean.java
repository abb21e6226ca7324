package com.ralredex.translationdog.bean;

/**
 * 新人活动优惠券弹窗（getPayCoupon / getPayCouponExtime / getPayCouponMember）
 */
public class ActivityNewUserBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        //活动类型：32 弹窗1，33/34 弹窗2，35 弹窗3
        private int type;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
