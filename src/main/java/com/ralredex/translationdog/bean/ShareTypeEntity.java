package com.ralredex.translationdog.bean;

import java.util.List;

/**
 * 分享方式列表（由字符串资源中的 json 解析）
 */
public class ShareTypeEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            /**分享方式：1微信 2朋友圈 3QQ 4微博 5复制链接 6下载*/
            private int share_type;
            private String share_name;

            public int getShare_type() {
                return share_type;
            }

            public void setShare_type(int share_type) {
                this.share_type = share_type;
            }

            public String getShare_name() {
                return share_name;
            }

            public void setShare_name(String share_name) {
                this.share_name = share_name;
            }
        }
    }
}
