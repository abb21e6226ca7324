package com.ralredex.translationdog.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /**
     * 当天日期 yyyy-MM-dd（浏览记录按天分组）
     */
    public static String getNowDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return sdf.format(new Date());
    }

    /**
     * 时间戳（毫秒）转 yyyy.MM.dd HH:mm:ss
     */
    public static String getDateToString(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.CHINA);
        return sdf.format(new Date(time));
    }

    /**
     * 时间戳（毫秒）转 yyyy.MM.dd
     */
    public static String getDateToString3(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
        return sdf.format(new Date(time));
    }

    /**
     * 时间戳（毫秒）转 yyyy.MM.dd HH:mm
     */
    public static String getDateToString4(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.CHINA);
        return sdf.format(new Date(time));
    }

    /**
     * 优惠券剩余时间（毫秒）：满一天显示天数，不足一天显示 时:分:秒
     */
    public static String getCouponCountDown(long countDown) {
        long day = countDown / (24 * 60 * 60 * 1000);
        if (day > 0) {
            return "优惠券" + day + "天后到期";
        }
        return "优惠券" + getCountDownTime(countDown) + "后到期";
    }

    /**
     * 倒计时（毫秒）显示为 时:分:秒
     */
    public static String getCountDownTime(long countDown) {
        long second = countDown / 1000;
        return String.format(Locale.CHINA, "%02d:%02d:%02d", second / 3600, second % 3600 / 60, second % 60);
    }
}
