package com.ralredex.translationdog.bean;

import java.util.List;

/**
 * 文档翻译结果 阅读页的图片数据
 */
public class FileTransReadBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        //1：DeepL翻译
        private int transType;
        //是否是免费文档
        private int freeDoc;
        //结果页的总页数
        private int totalPage;
        //可阅读的页数
        private int canReadPage;
        //结果页图片地址
        private List<String> urls;
        //结果页图片宽高
        private List<ImageInfoBean> imageInfo;

        public int getTransType() {
            return transType;
        }

        public void setTransType(int transType) {
            this.transType = transType;
        }

        public int getFreeDoc() {
            return freeDoc;
        }

        public void setFreeDoc(int freeDoc) {
            this.freeDoc = freeDoc;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public int getCanReadPage() {
            return canReadPage;
        }

        public void setCanReadPage(int canReadPage) {
            this.canReadPage = canReadPage;
        }

        public List<String> getUrls() {
            return urls;
        }

        public void setUrls(List<String> urls) {
            this.urls = urls;
        }

        public List<ImageInfoBean> getImageInfo() {
            return imageInfo;
        }

        public void setImageInfo(List<ImageInfoBean> imageInfo) {
            this.imageInfo = imageInfo;
        }

        public static class ImageInfoBean {
            private int imageWidth;
            private int imageHeight;

            public int getImageWidth() {
                return imageWidth;
            }

            public void setImageWidth(int imageWidth) {
                this.imageWidth = imageWidth;
            }

            public int getImageHeight() {
                return imageHeight;
            }

            public void setImageHeight(int imageHeight) {
                this.imageHeight = imageHeight;
            }
        }
    }
}
