/*
 * Throttles repeated taps: isFastClick returns true when called under 500 ms after the last
 * accepted call, and only accepted calls reset the shared timestamp.
 */
package com.ralredex.translationdog.util;

public class UpdateUtils {
    private static long lastClickTime;
    private static final int MIN_DELAY_TIME = 500;
    /*禁止快速点击*/
    public static boolean isFastClick(){
        boolean flag = false;
        long currentTime = System.currentTimeMillis();
        // Example: a call at 1000 ms is accepted, one at 1300 ms returns true, and one at 1500 ms
        // is accepted again.
        if((currentTime - lastClickTime) >= MIN_DELAY_TIME){
            lastClickTime = currentTime;
            flag = false;
        }else{
            flag = true;
        }
        return flag;
    }
}
