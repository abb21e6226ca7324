package com.ralredex.translationdog.bean;

/**
 * 新人免费翻译文档次数
 */
public class NewUserDocFreeTimesBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        //剩余次数
        private int remainTimes;
        //到期时间
        private long newUserExpireTime;

        public int getRemainTimes() {
            return remainTimes;
        }

        public void setRemainTimes(int remainTimes) {
            this.remainTimes = remainTimes;
        }

        public long getNewUserExpireTime() {
            return newUserExpireTime;
        }

        public void setNewUserExpireTime(long newUserExpireTime) {
            this.newUserExpireTime = newUserExpireTime;
        }
    }
}
