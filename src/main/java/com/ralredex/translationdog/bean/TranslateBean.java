package com.ralredex.translationdog.bean;

/**
 * 翻译记录中的文档
 */
public class TranslateBean {
    private long id;
    private String title;
    private String createTime;
    private String docType;
    /**翻译进度*/
    private String percent;
    /**失败原因*/
    private String msg;
    private String fromLanguage;
    private String toLanguage;
    /**0排队中或进行中 1已完成 3校对中 其他为失败*/
    private int status;
    /**排队名次，1或-1为进行中*/
    private int rank;
    private int pageCount;
    /**剩余存储天数*/
    private int remainStorageDays;
    /**双语对照：1=是，0=否*/
    private String bilingualControl;
    /**编辑时是否选中*/
    private boolean checked;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDocType() {
        return docType;
    }

    public void setDocType(String docType) {
        this.docType = docType;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getFromLanguage() {
        return fromLanguage;
    }

    public void setFromLanguage(String fromLanguage) {
        this.fromLanguage = fromLanguage;
    }

    public String getToLanguage() {
        return toLanguage;
    }

    public void setToLanguage(String toLanguage) {
        this.toLanguage = toLanguage;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getRemainStorageDays() {
        return remainStorageDays;
    }

    public void setRemainStorageDays(int remainStorageDays) {
        this.remainStorageDays = remainStorageDays;
    }

    public String getBilingualControl() {
        return bilingualControl;
    }

    public void setBilingualControl(String bilingualControl) {
        this.bilingualControl = bilingualControl;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**是否可选择编辑：排队中或翻译中的文档不可选*/
    public boolean isEnable() {
        return status != 0;
    }
}
