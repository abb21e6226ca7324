package com.ralredex.translationdog.bean;

import java.util.List;

/**
 * 消耗记录
 */
public class ConsumptionRecordBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        //记录总条数
        private int totalSize;
        private List<ReturnListBean> returnList;

        public int getTotalSize() {
            return totalSize;
        }

        public void setTotalSize(int totalSize) {
            this.totalSize = totalSize;
        }

        public List<ReturnListBean> getReturnList() {
            return returnList;
        }

        public void setReturnList(List<ReturnListBean> returnList) {
            this.returnList = returnList;
        }

        public static class ReturnListBean {
            //新记录：标题；老记录：0 获得，其他 消费，3 不显示
            private String type;
            //记录内容
            private String info;
            //老记录的时间
            private String createtime;
            //新记录的时间戳
            private long displayTimeStamp;
            //积分
            private int score;
            //页数
            private int page;
            //1：消费，其他：增加
            private int reduce;
            //是否是老的消耗记录（本地标记）
            private boolean isOld;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getInfo() {
                return info;
            }

            public void setInfo(String info) {
                this.info = info;
            }

            public String getCreatetime() {
                return createtime;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }

            public long getDisplayTimeStamp() {
                return displayTimeStamp;
            }

            public void setDisplayTimeStamp(long displayTimeStamp) {
                this.displayTimeStamp = displayTimeStamp;
            }

            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }

            public int getPage() {
                return page;
            }

            public void setPage(int page) {
                this.page = page;
            }

            public int getReduce() {
                return reduce;
            }

            public void setReduce(int reduce) {
                this.reduce = reduce;
            }

            public boolean isOld() {
                return isOld;
            }

            public void setOld(boolean old) {
                isOld = old;
            }
        }
    }
}
