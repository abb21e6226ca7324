package com.ralredex.translationdog.bean;

/**
 * 我的 顶部数量
 */
public class MineCountBean {
    private String title;
    //数量
    private String content;
    //1：消耗记录，2：轻寻豆
    private int type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
