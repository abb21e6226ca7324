/*
 * Holds one title and content pair with two display flags, isRedColorContent and isGoneLine.
 */
package com.ralredex.translationdog.bean;

public class InvoiceDetailsBean {
    private String title;
    private String content;
    //内容是否显示为红色
    private boolean isRedColorContent;
    //是否隐藏分割线
    private boolean isGoneLine;

    /**
     * Leaves both flags false, the same as calling the four-argument constructor with false,
     * false.
     */
    public InvoiceDetailsBean(String title, String content) {
        this.title = title;
        this.content = content;
    }

    /**
     * Sets all four fields at once; the two booleans are positional, so passing them swapped
     * compiles but inverts which effect applies.
     */
    public InvoiceDetailsBean(String title, String content, boolean isRedColorContent, boolean isGoneLine) {
        this.title = title;
        this.content = content;
        this.isRedColorContent = isRedColorContent;
        this.isGoneLine = isGoneLine;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isRedColorContent() {
        return isRedColorContent;
    }

    /**
     * Setters drop the is prefix from the field name, as setRedColorContent.
     */
    public void setRedColorContent(boolean redColorContent) {
        isRedColorContent = redColorContent;
    }

    public boolean isGoneLine() {
        return isGoneLine;
    }

    public void setGoneLine(boolean goneLine) {
        isGoneLine = goneLine;
    }
}
