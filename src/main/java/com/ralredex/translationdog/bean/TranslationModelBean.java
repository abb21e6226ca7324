package com.ralredex.translationdog.bean;

/**
 * 翻译模式切换事件（EventBus）
 */
public class TranslationModelBean {
    /**是否切换为通用模式*/
    private boolean changeUniversal;

    public TranslationModelBean(boolean changeUniversal) {
        this.changeUniversal = changeUniversal;
    }

    public boolean isChangeUniversal() {
        return changeUniversal;
    }
}
