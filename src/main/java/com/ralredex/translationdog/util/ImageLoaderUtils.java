/*
 * Decides whether an image load on a context should start. It returns false when the context is,
 * or directly wraps, a finishing or destroyed Activity. It returns true otherwise, including for
 * non-Activity contexts.
 */
package com.ralredex.translationdog.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class ImageLoaderUtils {
    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public static boolean assertValidRequest(Context context) {
        if (context instanceof Activity) {
            return !isDestroy((Activity) context);
        } else if (context instanceof ContextWrapper && ((ContextWrapper) context).getBaseContext() instanceof Activity) {
            Activity activity = (Activity) ((ContextWrapper) context).getBaseContext();
            return !isDestroy(activity);
        }
        return true;
    }

    private static boolean isDestroy(Activity activity) {
        if (activity == null) {
            return true;
        }
        return activity.isFinishing()
                || activity.isDestroyed();
    }


}
