package com.ralredex.translationdog.bean;

/**
 * 回收站文档
 */
public class RecycledBean {
    private long id;
    private long recycleId;
    private String title;
    private String createTime;
    private String docType;
    /**剩余清除天数*/
    private int remainDays;
    /**文档来源*/
    private int source;
    /**编辑时是否选中*/
    private boolean checked;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getRecycleId() {
        return recycleId;
    }

    public void setRecycleId(long recycleId) {
        this.recycleId = recycleId;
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

    public int getRemainDays() {
        return remainDays;
    }

    public void setRemainDays(int remainDays) {
        this.remainDays = remainDays;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
