package com.ralredex.translationdog.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 搜索框：未获取焦点且没有内容时，左侧图标和提示文字整体居中显示；
 * 获取焦点或有内容后恢复靠左
 */
public class CenterEdittext extends AppCompatEditText {

    public CenterEdittext(Context context) {
        super(context);
    }

    public CenterEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CenterEdittext(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!isFocused() && TextUtils.isEmpty(getText())) {
            float bodyWidth = getHint() == null ? 0 : getPaint().measureText(getHint().toString());
            Drawable drawableLeft = getCompoundDrawables()[0];
            if (drawableLeft != null) {
                bodyWidth += drawableLeft.getIntrinsicWidth() + getCompoundDrawablePadding();
            }
            float dx = (getWidth() - getPaddingLeft() - getPaddingRight() - bodyWidth) / 2;
            if (dx > 0) {
                canvas.save();
                canvas.translate(dx, 0);
                super.onDraw(canvas);
                canvas.restore();
                return;
            }
        }
        super.onDraw(canvas);
    }
}
