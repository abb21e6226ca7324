package com.ralredex.translationdog.bean;

/**
 * 首页 DeepL翻译活动标签
 */
public class DeeplActivityBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        //活动标签文案
        private String tag;

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }
}
