package com.ralredex.translationdog.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 图标按钮：图片（占位图形）后面写出它的 contentDescription，说明这个按钮做什么
 */
public class LabelImageView extends AppCompatImageView {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    //图片与文字的间距
    private final int gap;

    public LabelImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        setScaleType(ScaleType.FIT_START);
    }

    private String word() {
        return getContentDescription() == null ? "" : getContentDescription().toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            setMeasuredDimension(getMeasuredWidth() + gap + (int) Math.ceil(textPaint.measureText(word())), getMeasuredHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //图片按高度铺在左边，文字写在它右边
        int left = getPaddingLeft() + (getDrawable() == null ? 0 : getHeight() - getPaddingTop() - getPaddingBottom()) + gap;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        canvas.drawText(word(), left, (getHeight() - fm.ascent - fm.descent) / 2, textPaint);
    }
}
