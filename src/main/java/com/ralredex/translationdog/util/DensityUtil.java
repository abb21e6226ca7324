package com.ralredex.translationdog.util;

import android.content.Context;

public class DensityUtil {

    /**
     * dp 转 px
     */
    public static int dip2px(float dpValue, Context context) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
