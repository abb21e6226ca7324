package com.ralredex.translationdog.dialog;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.core.CenterPopupView;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.util.ClickUtils;

/**
 * 首页活动广告弹窗
 */
public class ActivityDialog extends CenterPopupView {
    private String image;
    private OnActivityClickListener onActivityClickListener;

    public ActivityDialog(Context context) {
        super(context);
    }

    public ActivityDialog(Context context, String image, OnActivityClickListener onActivityClickListener) {
        super(context);
        this.image = image;
        this.onActivityClickListener = onActivityClickListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_activity;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ImageView ivActivity = findViewById(R.id.iv_activity);
        Glide.with(getContext()).load(image).into(ivActivity);
        //点击广告图
        ivActivity.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) return;
            if (onActivityClickListener != null) {
                onActivityClickListener.onActivityClick();
            }
        });
        findViewById(R.id.bt_dialog_close).setOnClickListener(v -> dismiss());
    }

    public interface OnActivityClickListener {
        void onActivityClick();
    }
}
