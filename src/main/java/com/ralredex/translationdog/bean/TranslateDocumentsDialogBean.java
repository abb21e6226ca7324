package com.ralredex.translationdog.bean;

/**
 * 选择文件后打开文档翻译弹窗的事件（EventBus）
 */
public class TranslateDocumentsDialogBean {
    private String currentFileName;
    private String currentFileType;
    private String currentFilePath;

    public TranslateDocumentsDialogBean(String currentFileName, String currentFileType, String currentFilePath) {
        this.currentFileName = currentFileName;
        this.currentFileType = currentFileType;
        this.currentFilePath = currentFilePath;
    }

    public String getCurrentFileName() {
        return currentFileName;
    }

    public String getCurrentFileType() {
        return currentFileType;
    }

    public String getCurrentFilePath() {
        return currentFilePath;
    }
}
