package com.ralredex.translationdog.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 右侧字母索引条，触摸或滑动到某个字母时回调该字母
 */
public class SideBar extends View {

    private String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int normalColor = Color.parseColor("#666666");
    private final int selectColor = Color.parseColor("#3076FF");
    //每个字母的最大高度
    private final float maxItemHeight;
    //当前选中的字母
    private int choose = -1;
    private ISideBarSelectCallBack callBack;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        maxItemHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getResources().getDisplayMetrics());
    }

    /**
     * 设置索引字母
     */
    public void setDataResource(String[] data) {
        letters = data;
        choose = -1;
        requestLayout();
        invalidate();
    }

    public void setOnStrSelectCallBack(ISideBarSelectCallBack callBack) {
        this.callBack = callBack;
    }

    public interface ISideBarSelectCallBack {
        void onSelectStr(int index, String selectStr);
    }

    private float itemHeight() {
        if (letters.length == 0) {
            return 0;
        }
        return Math.min(maxItemHeight, (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / letters.length);
    }

    //字母整体垂直居中，第一个字母的顶部位置
    private float top() {
        return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - itemHeight() * letters.length) / 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (widthMode != MeasureSpec.EXACTLY) {
            int wrap = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics()))
                    + getPaddingLeft() + getPaddingRight();
            width = widthMode == MeasureSpec.AT_MOST ? Math.min(wrap, width) : wrap;
        }
        if (heightMode != MeasureSpec.EXACTLY) {
            int wrap = (int) (maxItemHeight * letters.length) + getPaddingTop() + getPaddingBottom();
            height = heightMode == MeasureSpec.AT_MOST ? Math.min(wrap, height) : wrap;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = itemHeight();
        float top = top();
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        for (int i = 0; i < letters.length; i++) {
            textPaint.setColor(i == choose ? selectColor : normalColor);
            textPaint.setFakeBoldText(i == choose);
            float y = top + itemHeight * i + itemHeight / 2 - (fm.ascent + fm.descent) / 2;
            canvas.drawText(letters[i], x, y, textPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float itemHeight = itemHeight();
        if (itemHeight <= 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //按下时总是回调，再次点同一个字母也能定位
                choose = -1;
            case MotionEvent.ACTION_MOVE:
                int index = (int) ((event.getY() - top()) / itemHeight);
                if (index < 0) {
                    index = 0;
                } else if (index >= letters.length) {
                    index = letters.length - 1;
                }
                if (index != choose) {
                    choose = index;
                    invalidate();
                    if (callBack != null) {
                        callBack.onSelectStr(index, letters[index]);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                return true;
        }
        return super.onTouchEvent(event);
    }
}
