package com.ralredex.translationdog.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "TransDog";

    public static void logE(String msg) {
        Log.e(TAG, msg);
    }

    public static void logD(String msg) {
        Log.d(TAG, msg);
    }
}
