package com.ralredex.translationdog.bean;

/**
 * 批量恢复 回收站文档
 */
public class MyTranslationInfo {
    private long id;
    //文档来源
    private int source;
    private String title;
    private String docType;
    //创建时间
    private String creatdate;
    //回收站剩余清除天数
    private String remainDays;
    //剩余存储天数，0为已过期
    private int remainStorageDays;
    //恢复后续存天数
    private int recoverdays;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDocType() {
        return docType;
    }

    public void setDocType(String docType) {
        this.docType = docType;
    }

    public String getCreatdate() {
        return creatdate;
    }

    public void setCreatdate(String creatdate) {
        this.creatdate = creatdate;
    }

    public String getRemainDays() {
        return remainDays;
    }

    public void setRemainDays(String remainDays) {
        this.remainDays = remainDays;
    }

    public int getRemainStorageDays() {
        return remainStorageDays;
    }

    public void setRemainStorageDays(int remainStorageDays) {
        this.remainStorageDays = remainStorageDays;
    }

    public int getRecoverdays() {
        return recoverdays;
    }

    public void setRecoverdays(int recoverdays) {
        this.recoverdays = recoverdays;
    }
}
