package com.ralredex.translationdog.bean;

import com.ralredex.translationdog.enums.TranslationRecordEnum;

/**
 * 刷新翻译记录某一页的事件（EventBus）
 */
public class TranslationRecordRefreshBean {
    private TranslationRecordEnum translationRecordEnum;

    public TranslationRecordRefreshBean(TranslationRecordEnum translationRecordEnum) {
        this.translationRecordEnum = translationRecordEnum;
    }

    public TranslationRecordEnum getTranslationRecordEnum() {
        return translationRecordEnum;
    }
}
