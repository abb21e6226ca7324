package com.ralredex.translationdog.bean;

/**
 * 文本翻译详情页通知首页关闭或清空文本翻译弹窗的事件（EventBus）
 */
public class TranslateTextDetailsBean {
    /**关闭弹窗*/
    private boolean dismissDialog;
    /**清空弹窗内容*/
    private boolean emptyDialogData;

    public TranslateTextDetailsBean(boolean dismissDialog, boolean emptyDialogData) {
        this.dismissDialog = dismissDialog;
        this.emptyDialogData = emptyDialogData;
    }

    public boolean isDismissDialog() {
        return dismissDialog;
    }

    public boolean isEmptyDialogData() {
        return emptyDialogData;
    }
}
