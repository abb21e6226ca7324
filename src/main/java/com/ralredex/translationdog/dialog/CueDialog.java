/*
 * Shows a centered prompt with a title, optional body text and one or two buttons, and reports the
 * tapped button to an optional listener before closing itself. Constructors only store values;
 * onCreate fills in default button labels, binds the views and decides which buttons are visible.
 * In only-know mode the cancel button is hidden and the confirm button gets a fixed label,
 * whatever confirmTitle holds.
 */
package com.ralredex.translationdog.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.interfaces.CueDialogListener;
import com.ralredex.translationdog.util.AppUtils;
import com.ralredex.translationdog.util.ClickUtils;
import com.ralredex.translationdog.util.StringUtil;

/**
 * 提示dialog
 */
public class CueDialog extends CenterPopupView {
    private String title;
    private String content;
    private String confirmTitle;
    private String cancelTitle;
    private boolean isOnlyKnow; // 是否只有 我知道了 按钮
    private CueDialogListener cueDialogListener;

    public CueDialog(Context context) {
        super(context);
    }

    public CueDialog(Context context, String title, String content, CueDialogListener cueDialogListener) {
        super(context);
        this.title = title;
        this.content = content;
        this.cueDialogListener = cueDialogListener;
    }

    /**
     * Use this constructor to supply custom button labels; a null or empty label is replaced with
     * a default in onCreate.
     */
    public CueDialog(Context context, String title, String content, String cancelTitle, String confirmTitle, CueDialogListener cueDialogListener) {
        super(context);
        this.title = title;
        this.content = content;
        this.cancelTitle = cancelTitle;
        this.confirmTitle = confirmTitle;
        this.cueDialogListener = cueDialogListener;
    }

    /**
     * When isOnlyKnow is true, onCreate hides the cancel button and ignores any confirm label.
     */
    public CueDialog(Context context, String title, String content, boolean isOnlyKnow, CueDialogListener cueDialogListener) {
        super(context);
        this.title = title;
        this.content = content;
        this.isOnlyKnow = isOnlyKnow;
        this.cueDialogListener = cueDialogListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Defaults are applied here rather than in the constructors, so every constructor ends up
        // with non-empty labels, including those that never set them; TextUtils.isEmpty treats
        // both null and "" as empty.
        if (TextUtils.isEmpty(cancelTitle)) {
            cancelTitle = "取消";
        }
        if (TextUtils.isEmpty(confirmTitle)) {
            confirmTitle = "确定";
        }

        ((TextView) findViewById(R.id.tv_dialog_title)).setText(title);

        TextView tvContent = findViewById(R.id.tv_dialog_content);
        tvContent.setText(content);
        // Blank content, including null, hides the body view entirely, so a title-only prompt has
        // no empty gap.
        tvContent.setVisibility(StringUtil.isBlank(content) ? View.GONE : View.VISIBLE);

        TextView btCancel = ((TextView) findViewById(R.id.bt_dialog_cancel));
        btCancel.setOnClickListener(v -> {
            // A rapid repeat tap is ignored, so the listener fires at most once for a double tap.
            if (ClickUtils.isFastClick()) return;
            if (cueDialogListener != null) {
                cueDialogListener.onCancel();
            }
            dismiss();
        });

        TextView btConfirm = ((TextView) findViewById(R.id.bt_dialog_confirm));
        btConfirm.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) return;
            if (cueDialogListener != null) {
                cueDialogListener.onConfirm();
            }
            dismiss();
        });


        // Only-know mode leaves a single button; its tap still goes through onConfirm.
        btCancel.setVisibility(isOnlyKnow ? View.GONE : View.VISIBLE);

        btCancel.setText(cancelTitle);
        btConfirm.setText(isOnlyKnow ? "我知道了" : confirmTitle);
    }

    @Override
    protected int getMaxWidth() {
        // If the window width lookup throws, the large fallback applies, so the dialog is bounded
        // only by its own layout.
        int width = 10000;
        try {
            width = AppUtils.getWindowWidth(getActivity());
        } catch (Exception e) {
        }
        return width;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_cue;
    }
}
