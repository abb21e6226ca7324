package com.ralredex.translationdog.bean;

/**
 * 格式转换记录
 */
public class FormatConversionBean {
    private long id;
    //文件名
    private String title;
    private String createTime;
    //原文件格式
    private String docType;
    //转换后的格式
    private String conversionFormat;
    //0：转换中，1：转换成功，3：校对中，其他：转换失败
    private int status;
    //转换进度
    private String percent;
    //排队位置
    private String rank;
    //剩余保存天数
    private int remainStorageDays;
    //是否选中
    private boolean isChecked;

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

    public String getConversionFormat() {
        return conversionFormat;
    }

    public void setConversionFormat(String conversionFormat) {
        this.conversionFormat = conversionFormat;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public int getRemainStorageDays() {
        return remainStorageDays;
    }

    public void setRemainStorageDays(int remainStorageDays) {
        this.remainStorageDays = remainStorageDays;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    //转换中（排队中）、校对中的记录不可选择
    public boolean isEnable() {
        return status != 0 && status != 3;
    }
}
