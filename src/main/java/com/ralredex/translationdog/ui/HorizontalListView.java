package com.ralredex.translationdog.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * 横向列表（词性标签）
 */
public class HorizontalListView extends Gallery {

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
