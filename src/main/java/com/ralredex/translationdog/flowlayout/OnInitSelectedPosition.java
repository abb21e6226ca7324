package com.ralredex.translationdog.flowlayout;

/**
 * 标签流式布局：初始化时哪些位置是选中的
 */
public interface OnInitSelectedPosition {
    boolean isSelectedPosition(int position);
}
