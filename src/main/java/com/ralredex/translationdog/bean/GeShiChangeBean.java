package com.ralredex.translationdog.bean;

import java.util.List;

/**
 * 格式转换：可转换的格式列表
 */
public class GeShiChangeBean {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        //匹配到的支持格式转换
        private List<MatchListBean> matchList;
        //缺失的格式
        private List<MissingListBean> missingList;

        public List<MatchListBean> getMatchList() {
            return matchList;
        }

        public void setMatchList(List<MatchListBean> matchList) {
            this.matchList = matchList;
        }

        public List<MissingListBean> getMissingList() {
            return missingList;
        }

        public void setMissingList(List<MissingListBean> missingList) {
            this.missingList = missingList;
        }

        public static class MatchListBean {

            private String converterName;
            private String converterTo;
            private String iconIos;

            public String getConverterName() {
                return converterName;
            }

            public void setConverterName(String converterName) {
                this.converterName = converterName;
            }

            public String getConverterTo() {
                return converterTo;
            }

            public void setConverterTo(String converterTo) {
                this.converterTo = converterTo;
            }

            public String getIconIos() {
                return iconIos;
            }

            public void setIconIos(String iconIos) {
                this.iconIos = iconIos;
            }
        }

        public static class MissingListBean {

            private String converterName;
            private String iconIos;

            public String getConverterName() {
                return converterName;
            }

            public void setConverterName(String converterName) {
                this.converterName = converterName;
            }

            public String getIconIos() {
                return iconIos;
            }

            public void setIconIos(String iconIos) {
                this.iconIos = iconIos;
            }
        }
    }
}
