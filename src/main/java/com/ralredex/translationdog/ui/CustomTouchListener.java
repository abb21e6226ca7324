package com.ralredex.translationdog.ui;

/**
 * 相机预览手势回调：放大、缩小、单击、双击、长按
 */
public interface CustomTouchListener {
    /**
     * 放大
     */
    void zoom();

    /**
     * 缩小
     */
    void ZoomOut();

    /**
     * 单击
     */
    void click(float x, float y);

    /**
     * 双击
     */
    void doubleClick(float x, float y);

    /**
     * 长按
     */
    void longClick(float x, float y);
}
