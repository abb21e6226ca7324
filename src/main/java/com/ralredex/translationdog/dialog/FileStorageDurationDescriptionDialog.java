package com.ralredex.translationdog.dialog;

import android.content.Context;

import com.lxj.xpopup.core.CenterPopupView;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.util.ClickUtils;

/**
 * 文档存储时长说明
 */
public class FileStorageDurationDescriptionDialog extends CenterPopupView {

    public FileStorageDurationDescriptionDialog(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_file_storage_duration_description;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.bt_dialog_confirm).setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) return;
            dismiss();
        });
    }
}
