package com.ralredex.translationdog.bean;

import java.io.Serializable;

/**
 * 译文阅读的图片地址与尺寸
 */
public class PicReadInfo implements Serializable {
    private String url;
    private int imageWidth;
    private int imageHeight;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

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
