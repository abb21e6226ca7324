package com.ralredex.translationdog.bean;

import java.util.List;

/**
 * 网页翻译消息列表（接口 data 部分）
 */
public class YidongMessageBean {
    private int totalCount;
    private List<ContentListBean> contentList;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<ContentListBean> getContentList() {
        return contentList;
    }

    public void setContentList(List<ContentListBean> contentList) {
        this.contentList = contentList;
    }

    public static class ContentListBean {
        /**消息id*/
        private int id;
        /**0推荐网址 1消息*/
        private int record;
        /**消息类型：0系统消息 1用户消息 3带标题的消息*/
        private int usetType;
        private String title;
        /**消息内容*/
        private String usermess;
        /**0未收藏 1已收藏*/
        private int recomend;
        /**推荐网址*/
        private RecomessBean recomess;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getRecord() {
            return record;
        }

        public void setRecord(int record) {
            this.record = record;
        }

        public int getUsetType() {
            return usetType;
        }

        public void setUsetType(int usetType) {
            this.usetType = usetType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUsermess() {
            return usermess;
        }

        public void setUsermess(String usermess) {
            this.usermess = usermess;
        }

        public int getRecomend() {
            return recomend;
        }

        public void setRecomend(int recomend) {
            this.recomend = recomend;
        }

        public RecomessBean getRecomess() {
            return recomess;
        }

        public void setRecomess(RecomessBean recomess) {
            this.recomess = recomess;
        }

        public static class RecomessBean {
            /**推荐分组名称*/
            private String groupName;
            private List<WebRecommendListBean> webRecommendList;

            public String getGroupName() {
                return groupName;
            }

            public void setGroupName(String groupName) {
                this.groupName = groupName;
            }

            public List<WebRecommendListBean> getWebRecommendList() {
                return webRecommendList;
            }

            public void setWebRecommendList(List<WebRecommendListBean> webRecommendList) {
                this.webRecommendList = webRecommendList;
            }

            public static class WebRecommendListBean {
                /**网站名称*/
                private String domain;
                /**网址*/
                private String oriUrl;

                public String getDomain() {
                    return domain;
                }

                public void setDomain(String domain) {
                    this.domain = domain;
                }

                public String getOriUrl() {
                    return oriUrl;
                }

                public void setOriUrl(String oriUrl) {
                    this.oriUrl = oriUrl;
                }
            }
        }
    }
}
