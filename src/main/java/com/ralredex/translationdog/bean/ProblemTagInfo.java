package com.ralredex.translationdog.bean;

/**
 * 反馈问题标签
 */
public class ProblemTagInfo {
    private String desc;
    private boolean beSelected;

    public String getDesc() {
        return desc;
    }

    public boolean isBeSelected() {
        return beSelected;
    }
}
