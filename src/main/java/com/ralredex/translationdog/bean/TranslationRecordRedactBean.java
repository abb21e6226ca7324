package com.ralredex.translationdog.bean;

import com.ralredex.translationdog.enums.TranslationRecordEnum;

/**
 * 翻译记录各页编辑状态事件（EventBus）：选中数量与底部可用按钮
 */
public class TranslationRecordRedactBean {
    /**选中数量*/
    private int count;
    /**来源页*/
    private TranslationRecordEnum translationRecordEnum;
    private boolean showShare;
    private boolean showDownload;
    private boolean showRecover;
    private boolean showDelete;

    public TranslationRecordRedactBean(int count, TranslationRecordEnum translationRecordEnum, boolean showShare, boolean showDownload, boolean showRecover, boolean showDelete) {
        this.count = count;
        this.translationRecordEnum = translationRecordEnum;
        this.showShare = showShare;
        this.showDownload = showDownload;
        this.showRecover = showRecover;
        this.showDelete = showDelete;
    }

    public int getCount() {
        return count;
    }

    public TranslationRecordEnum getTranslationRecordEnum() {
        return translationRecordEnum;
    }

    public boolean isShowShare() {
        return showShare;
    }

    public boolean isShowDownload() {
        return showDownload;
    }

    public boolean isShowRecover() {
        return showRecover;
    }

    public boolean isShowDelete() {
        return showDelete;
    }
}
