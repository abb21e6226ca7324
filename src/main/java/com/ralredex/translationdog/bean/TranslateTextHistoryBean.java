package com.ralredex.translationdog.bean;

/**
 * 文本翻译历史记录
 */
public class TranslateTextHistoryBean {
    /**原文*/
    private String title;
    /**译文*/
    private String content;
    private String fromCode;
    private String fromTitle;
    private String toCode;
    private String toTitle;
    /**是否为加价语种："1"是 "0"否*/
    private String markupLanguageString;

    public TranslateTextHistoryBean(String title, String content, String fromCode, String fromTitle, String toCode, String toTitle, String markupLanguageString) {
        this.title = title;
        this.content = content;
        this.fromCode = fromCode;
        this.fromTitle = fromTitle;
        this.toCode = toCode;
        this.toTitle = toTitle;
        this.markupLanguageString = markupLanguageString;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getFromCode() {
        return fromCode;
    }

    public String getFromTitle() {
        return fromTitle;
    }

    public String getToCode() {
        return toCode;
    }

    public String getToTitle() {
        return toTitle;
    }

    public String isMarkupLanguageString() {
        return markupLanguageString;
    }
}
