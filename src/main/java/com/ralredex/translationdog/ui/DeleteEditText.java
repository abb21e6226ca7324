package com.ralredex.translationdog.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * 带清除按钮的输入框：获取焦点且有内容时右侧显示删除图标，点击清空内容
 */
public class DeleteEditText extends AppCompatEditText {

    private Drawable mDeleteDrawable;

    public DeleteEditText(Context context) {
        super(context);
        init();
    }

    public DeleteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DeleteEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        //布局里设置了右侧图标时用它，否则用系统删除图标
        mDeleteDrawable = getCompoundDrawables()[2];
        if (mDeleteDrawable == null) {
            mDeleteDrawable = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_close_clear_cancel);
        }
        if (mDeleteDrawable != null && mDeleteDrawable.getBounds().isEmpty()) {
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getResources().getDisplayMetrics());
            mDeleteDrawable.setBounds(0, 0, size, size);
        }
        setOnFocusChangeListener((v, hasFocus) -> setDeleteIconVisible(isDeleteIconShown(hasFocus, getText())));
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setDeleteIconVisible(isDeleteIconShown(hasFocus(), s));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        setDeleteIconVisible(isDeleteIconShown(hasFocus(), getText()));
    }

    // 何时显示删除图标：获取焦点且有内容
    protected boolean isDeleteIconShown(boolean hasFocus, CharSequence text) {
        return hasFocus && !TextUtils.isEmpty(text);
    }

    private void setDeleteIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], visible ? mDeleteDrawable : null, drawables[3]);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            //点击在删除图标区域内
            int iconLeft = getWidth() - getPaddingRight() - getCompoundDrawables()[2].getBounds().width();
            if (event.getX() >= iconLeft && event.getX() <= getWidth() - getPaddingRight() + getCompoundDrawablePadding()) {
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
