package com.ralredex.translationdog.interfaces;

public interface DialogListener {
    void onCancel();

    void onConfirm();
}
