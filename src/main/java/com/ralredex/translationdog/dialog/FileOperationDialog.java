/*
 * Shows a centered card with a file's type icon and name, plus two actions that are passed to a
 * listener. The constructor stores the type, name and listener; onCreate binds the icon, name and
 * both buttons. The card never closes itself, so the listener must dismiss it if needed.
 */
package com.ralredex.translationdog.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.interfaces.FileOperationDialogListener;
import com.ralredex.translationdog.util.AppUtils;
import com.ralredex.translationdog.util.ClickUtils;
import com.ralredex.translationdog.util.IconUtils;

public class FileOperationDialog extends CenterPopupView implements View.OnClickListener {

    /**
     * Passed to IconUtils.getFileTypeIcon to choose the icon resource shown in the card.
     */
    private String type;

    private String name;

    private FileOperationDialogListener fileOperationDialogListener;

    public FileOperationDialog(Context context) {
        super(context);
    }

    public FileOperationDialog(Context context, String type, String name, FileOperationDialogListener fileOperationDialogListener) {
        super(context);
        this.type = type;
        this.name = name;
        this.fileOperationDialogListener = fileOperationDialogListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_file_operation;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ImageView iv_file_type = findViewById(R.id.iv_file_type);
        TextView tv_file_name = findViewById(R.id.tv_file_name);
        iv_file_type.setImageResource(IconUtils.getFileTypeIcon(type));
        tv_file_name.setText(name);
        // Both buttons share this class's onClick, which tells them apart by view id.
        findViewById(R.id.bt_dialog_confirm_pdf).setOnClickListener(this);
        findViewById(R.id.bt_dialog_confirm_trans).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Neither branch dismisses the card; a fast repeat tap is dropped, and a null listener
        // makes a tap do nothing.
        switch (view.getId()) {
            case R.id.bt_dialog_confirm_pdf:
                if (ClickUtils.isFastClick()) return;
                if (fileOperationDialogListener != null) {
                    fileOperationDialogListener.pdf();
                }
                break;
            case R.id.bt_dialog_confirm_trans:
                if (ClickUtils.isFastClick()) return;
                if (fileOperationDialogListener != null) {
                    fileOperationDialogListener.trans();
                }
                break;
        }
    }

    @Override
    protected int getMaxWidth() {
        // If reading the window width throws, the large fallback is used and only the layout
        // bounds the width.
        int width = 10000;
        try {
            width = AppUtils.getWindowWidth(getActivity());
        } catch (Exception e) {
        }
        return width;
    }
}
