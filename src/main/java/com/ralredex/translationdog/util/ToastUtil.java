package com.ralredex.translationdog.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {

    public static void show(String msg, Context context) {
        show(msg, context, Gravity.BOTTOM);
    }

    public static void showCenter(String msg, Context context) {
        show(msg, context, Gravity.CENTER);
    }

    public static void showTop(String msg, Context context) {
        show(msg, context, Gravity.TOP);
    }

    private static void show(String msg, Context context, int gravity) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Toast toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        if (gravity != Gravity.BOTTOM) {
            toast.setGravity(gravity, 0, 0);
        }
        toast.show();
    }
}
