/*
 * Static helper that removes a given global-layout listener from the view's current tree observer.
 */
package com.ralredex.translationdog.util;

import android.view.View;
import android.view.ViewTreeObserver;

public class ViewUtils {
    public static void removeOnGlobalLayoutListener(View v, ViewTreeObserver.OnGlobalLayoutListener listener){
        v.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }
}
