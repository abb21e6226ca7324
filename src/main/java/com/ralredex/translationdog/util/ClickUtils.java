/*
 * Debounces taps by remembering, process-wide, the time of the last accepted click.
 */
package com.ralredex.translationdog.util;

public class ClickUtils {
    private static long lastClickTime;

    private static final int MIN_DELAY_TIME = 500;

    /**
     * True means ignore the tap; only accepted taps move lastClickTime, so taps at 0, 300 and 600
     * ms give false, true, false.
     */
    public static boolean isFastClick() {
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();

        long timeDiff = currentClickTime - lastClickTime;
        if (timeDiff >= MIN_DELAY_TIME) {
            flag = false;
            lastClickTime = currentClickTime;
        }

        return flag;
    }
}
