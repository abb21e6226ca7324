package com.ralredex.translationdog.bean;

import java.util.List;

/**
 * 翻译支持的语种
 */
public class TranslateLanguageBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**常用语种活动文案*/
        private String discount;
        /**加价语种倍数*/
        private String markUpLanguage;
        /**源语种*/
        private List<LanguageBean> fromList;
        /**目标语种*/
        private List<LanguageBean> toList;
        /**文档常用源语种*/
        private List<LanguageBean> fromUseDocList;
        /**文档常用目标语种*/
        private List<LanguageBean> toUseDocList;
        /**文本常用源语种*/
        private List<LanguageBean> fromUseTxtList;
        /**文本常用目标语种*/
        private List<LanguageBean> toUseTxtList;

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getMarkUpLanguage() {
            return markUpLanguage;
        }

        public void setMarkUpLanguage(String markUpLanguage) {
            this.markUpLanguage = markUpLanguage;
        }

        public List<LanguageBean> getFromList() {
            return fromList;
        }

        public void setFromList(List<LanguageBean> fromList) {
            this.fromList = fromList;
        }

        public List<LanguageBean> getToList() {
            return toList;
        }

        public void setToList(List<LanguageBean> toList) {
            this.toList = toList;
        }

        public List<LanguageBean> getFromUseDocList() {
            return fromUseDocList;
        }

        public void setFromUseDocList(List<LanguageBean> fromUseDocList) {
            this.fromUseDocList = fromUseDocList;
        }

        public List<LanguageBean> getToUseDocList() {
            return toUseDocList;
        }

        public void setToUseDocList(List<LanguageBean> toUseDocList) {
            this.toUseDocList = toUseDocList;
        }

        public List<LanguageBean> getFromUseTxtList() {
            return fromUseTxtList;
        }

        public void setFromUseTxtList(List<LanguageBean> fromUseTxtList) {
            this.fromUseTxtList = fromUseTxtList;
        }

        public List<LanguageBean> getToUseTxtList() {
            return toUseTxtList;
        }

        public void setToUseTxtList(List<LanguageBean> toUseTxtList) {
            this.toUseTxtList = toUseTxtList;
        }

        public static class LanguageBean {
            /**语种代码*/
            private String languageCode;
            /**语种名称*/
            private String languageName;
            /**简称（用于搜索）*/
            private String simpleName;
            /**别名（用于搜索）*/
            private String anotherName;
            /**首字母*/
            private String firstLetter;
            /**1会员语种*/
            private int vip;
            /**1加价语种*/
            private int isPayLanguage;
            /**加价倍数*/
            private String markUpLanguage;
            /**本地：0文档 1文本 2图片*/
            private int type;
            /**本地：是否为可选语种（标题项为false）*/
            private boolean enable;
            /**本地：是否选中*/
            private boolean select;
            /**本地：是否为常用语言标题*/
            private boolean top;
            /**本地：搜索输入内容（描红）*/
            private String inputContent;
            /**本地：标题右侧活动文案*/
            private String activityContent;

            public String getLanguageCode() {
                return languageCode;
            }

            public void setLanguageCode(String languageCode) {
                this.languageCode = languageCode;
            }

            public String getLanguageName() {
                return languageName;
            }

            public void setLanguageName(String languageName) {
                this.languageName = languageName;
            }

            public String getSimpleName() {
                return simpleName;
            }

            public void setSimpleName(String simpleName) {
                this.simpleName = simpleName;
            }

            public String getAnotherName() {
                return anotherName;
            }

            public void setAnotherName(String anotherName) {
                this.anotherName = anotherName;
            }

            public String getFirstLetter() {
                return firstLetter;
            }

            public void setFirstLetter(String firstLetter) {
                this.firstLetter = firstLetter;
            }

            public int getVip() {
                return vip;
            }

            public void setVip(int vip) {
                this.vip = vip;
            }

            public int getIsPayLanguage() {
                return isPayLanguage;
            }

            public void setIsPayLanguage(int isPayLanguage) {
                this.isPayLanguage = isPayLanguage;
            }

            public String getMarkUpLanguage() {
                return markUpLanguage;
            }

            public void setMarkUpLanguage(String markUpLanguage) {
                this.markUpLanguage = markUpLanguage;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public boolean isEnable() {
                return enable;
            }

            public void setEnable(boolean enable) {
                this.enable = enable;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            public boolean isTop() {
                return top;
            }

            public void setTop(boolean top) {
                this.top = top;
            }

            public String getInputContent() {
                return inputContent;
            }

            public void setInputContent(String inputContent) {
                this.inputContent = inputContent;
            }

            public String getActivityContent() {
                return activityContent;
            }

            public void setActivityContent(String activityContent) {
                this.activityContent = activityContent;
            }
        }
    }
}
