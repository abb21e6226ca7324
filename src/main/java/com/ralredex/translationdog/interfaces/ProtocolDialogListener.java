package com.ralredex.translationdog.interfaces;

public interface ProtocolDialogListener {
    void onCancel();

    void onConfirm();

    void onSimple();
}
