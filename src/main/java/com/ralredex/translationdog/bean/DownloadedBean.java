package com.ralredex.translationdog.bean;

/**
 * 已下载的本地文档
 */
public class DownloadedBean {
    //文件名
    private String title;
    //文件类型（扩展名）
    private String docType;
    //文件路径
    private String filePath;
    //最后修改时间
    private long lastModified;
    //编辑时是否选中
    private boolean checked;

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

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
