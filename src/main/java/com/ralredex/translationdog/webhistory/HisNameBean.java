package com.ralredex.translationdog.webhistory;

/**
 * 网页浏览历史记录（isDate 为 true 时是日期分组标题）
 */
public class HisNameBean {
    private int id;
    private String title;
    private String url;
    /**浏览日期*/
    private String lasttime;
    /**是否为日期标题项*/
    private boolean isDate;

    public HisNameBean(String lasttime, boolean isDate) {
        this.lasttime = lasttime;
        this.isDate = isDate;
    }

    public HisNameBean(int id, String title, String url, String lasttime) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.lasttime = lasttime;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getLasttime() {
        return lasttime;
    }

    public boolean getIsDate() {
        return isDate;
    }
}
