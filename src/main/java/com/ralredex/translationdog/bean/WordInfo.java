package com.ralredex.translationdog.bean;

/**
 * 本地扫描到的文档
 */
public class WordInfo {
    /**文件名*/
    private String name;
    /**文件路径*/
    private String path;
    /**文件类型*/
    private String type;
    /**是否选中*/
    private boolean beChoosen;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isBeChoosen() {
        return beChoosen;
    }

    public void setBeChoosen(boolean beChoosen) {
        this.beChoosen = beChoosen;
    }
}
