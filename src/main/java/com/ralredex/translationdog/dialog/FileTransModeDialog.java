package com.ralredex.translationdog.dialog;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.util.SharedPrefsUtil;

/**
 * 文档翻译方式：原译文同文档 / 原译文独立文档
 */
public class FileTransModeDialog extends BottomPopupView {
    private boolean currentTransMode;   // true 原译文同文档
    private OnTransModeListener onTransModeListener;

    public FileTransModeDialog(Context context) {
        super(context);
    }

    public FileTransModeDialog(Context context, boolean currentTransMode, OnTransModeListener onTransModeListener) {
        super(context);
        this.currentTransMode = currentTransMode;
        this.onTransModeListener = onTransModeListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_file_trans_mode;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tvModeSame = findViewById(R.id.tv_mode_same);
        TextView tvModeSeparate = findViewById(R.id.tv_mode_separate);
        //当前选中的方式高亮
        tvModeSame.setTextColor(Color.parseColor(currentTransMode ? "#2F6BFF" : "#333333"));
        tvModeSeparate.setTextColor(Color.parseColor(currentTransMode ? "#333333" : "#2F6BFF"));
        findViewById(R.id.ll_mode_same).setOnClickListener(v -> selectMode(true));
        findViewById(R.id.ll_mode_separate).setOnClickListener(v -> selectMode(false));
        findViewById(R.id.bt_dialog_cancel).setOnClickListener(v -> dismiss());
    }

    private void selectMode(boolean transMode) {
        SharedPrefsUtil.putValue(getContext(), "TransMode", transMode ? "原译文同文档" : "原译文独立文档");
        if (onTransModeListener != null) {
            onTransModeListener.onTransMode(transMode);
        }
        dismiss();
    }

    public interface OnTransModeListener {
        void onTransMode(boolean currentTransMode);
    }
}
