package com.ralredex.translationdog.interfaces;

/**
 * 选择文件后的操作：翻译 / 格式转换
 */
public interface FileOperationDialogListener {
    void trans();

    void pdf();
}
