package com.ralredex.translationdog.enums;

/**
 * 翻译记录页的 tab：已翻译、格式转换、已下载、回收站
 */
public enum TranslationRecordEnum {
    Translate("translate"),
    FormatConversion("formatConversion"),
    Downloaded("downloaded"),
    Recycled("recycled");

    private final String type;

    TranslationRecordEnum(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
