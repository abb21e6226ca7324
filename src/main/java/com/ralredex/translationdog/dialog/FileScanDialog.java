/*
 * Shows a centered dialog with a scanning guide image loaded through Glide, and a close icon that
 * dismisses it.
 */
package com.ralredex.translationdog.dialog;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.core.CenterPopupView;
import com.ralredex.translationdog.R;

public class FileScanDialog extends CenterPopupView {

    public FileScanDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.iv_cancle_dialog).setOnClickListener(view -> {
            dismiss();
        });
        ImageView iv_scan_dh = findViewById(R.id.iv_scan_dh);
        // Glide loads the bundled mipmap asynchronously and attaches the request to this view's
        // context.
        Glide.with(getContext()).load(R.mipmap.scan_all_file).into(iv_scan_dh);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_file_scan;
    }
}
