package com.ralredex.translationdog.interfaces;

/**
 * 提示弹窗（CueDialog）按钮回调
 */
public interface CueDialogListener {
    void onConfirm();

    void onCancel();
}
