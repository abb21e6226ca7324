package com.ralredex.translationdog.bean;

import java.util.List;

/**
 * 签到页任务信息（任务列表与可领取的积分球）
 */
public class SignMissionBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**已完成任务数*/
        private int finishCount;
        /**任务总数*/
        private int allTaskCount;
        private List<CoinTaskListBean> coinTaskList;
        private List<CoinCollectListBean> coinCollectList;

        public int getFinishCount() {
            return finishCount;
        }

        public void setFinishCount(int finishCount) {
            this.finishCount = finishCount;
        }

        public int getAllTaskCount() {
            return allTaskCount;
        }

        public void setAllTaskCount(int allTaskCount) {
            this.allTaskCount = allTaskCount;
        }

        public List<CoinTaskListBean> getCoinTaskList() {
            return coinTaskList;
        }

        public void setCoinTaskList(List<CoinTaskListBean> coinTaskList) {
            this.coinTaskList = coinTaskList;
        }

        public List<CoinCollectListBean> getCoinCollectList() {
            return coinCollectList;
        }

        public void setCoinCollectList(List<CoinCollectListBean> coinCollectList) {
            this.coinCollectList = coinCollectList;
        }

        public static class CoinTaskListBean {
            private int taskId;
            /**任务状态：1去完成 2领取 3已领取*/
            private int status;

            public int getTaskId() {
                return taskId;
            }

            public void setTaskId(int taskId) {
                this.taskId = taskId;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }

        public static class CoinCollectListBean {
            private int taskId;
            private String taskName;
            /**可领取的积分*/
            private int coin;

            public int getTaskId() {
                return taskId;
            }

            public void setTaskId(int taskId) {
                this.taskId = taskId;
            }

            public String getTaskName() {
                return taskName;
            }

            public void setTaskName(String taskName) {
                this.taskName = taskName;
            }

            public int getCoin() {
                return coin;
            }

            public void setCoin(int coin) {
                this.coin = coin;
            }
        }
    }
}
