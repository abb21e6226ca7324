package com.ralredex.translationdog.bean;

/**
 * 签到信息
 */
public class SignInfoBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**已连续签到天数*/
        private int signDays;
        /**还需签到天数*/
        private int neeDays;
        /**今日签到状态：1已签到*/
        private int status;

        public int getSignDays() {
            return signDays;
        }

        public void setSignDays(int signDays) {
            this.signDays = signDays;
        }

        public int getNeeDays() {
            return neeDays;
        }

        public void setNeeDays(int neeDays) {
            this.neeDays = neeDays;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
