/*
 * Static helpers for the app. They derive a device id from shared preferences, format numbers for
 * display, read the logged-in user to decide whether points are shown, and test file extensions
 * against fixed whitelists. They also open store and settings screens through intents and build
 * highlighted or case-insensitive text checks.
 */
package com.ralredex.translationdog.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.WindowManager;

import com.ralredex.translationdog.R;
import com.ralredex.translationdog.bean.User;
import com.ralredex.translationdog.http.CmnObjectDefines;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class AppUtils {

    public static final String ALI_APP_ID = "YOUR_ALI_APP_ID";
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    public static final String FROM_CODE_EN = "en";
    public static final String FROM_TITLE_EN = "\u82f1\u8bed";
    public static final String FROM_CODE_AUTO = "auto";
    public static final String FROM_TITLE_AUTO = "\u81ea\u52a8\u68c0\u6d4b";

    public static final String TO_CODE_ZH = "zh";
    public static final String TO_TITLE_ZH = "\u4e2d\u6587";

    /**
     * Built once when the class loads from the external storage root; the OLD_ variants point at
     * the folder directly under the root rather than under Android/data.
     */
    public static final String PATH_QQ = Environment.getExternalStorageDirectory() + "/Android/data/com.tencent.mobileqq/Tencent/QQfile_recv/";
    public static final String OLD_PATH_QQ = Environment.getExternalStorageDirectory() + "/tencent/QQfile_recv/";

    public static final String PATH_WEI_XIN = Environment.getExternalStorageDirectory() + "/Android/data/com.tencent.mm/MicroMsg/Download/";
    public static final String OLD_PATH_WEI_XIN = Environment.getExternalStorageDirectory() + "/tencent/MicroMsg/Download/";

    public static final String PATH_WPS = Environment.getExternalStorageDirectory() + "/Android/data/cn.wps.moffice_eng/.Cloud/cn/";


    /**
     * 获取设备id
     */
    public static String getDeviceId(Context context) {
        // A null context yields an empty id rather than an exception.
        if (context == null) return "";

        String result = SharedPrefsUtil.getValue(context, "oaid", "");
        // A stored oaid is returned as is unless it is empty or equals the fixed all-zero string;
        // only then is a fallback built.
        if (TextUtils.isEmpty(result) || "00000000-0000-0000-0000-000000000000".equals(result)) {
            String source = SharedPrefsUtil.getValue(context, CmnObjectDefines.StorageId, "Android");
            // When the StorageId entry holds something other than "Android" or empty, the fallback
            // is the bare suffix with no stored part.
            if (!"Android".equals(source) && !"".equals(source)) {
                result = "android";
            } else {
                String firstId = SharedPrefsUtil.getValue(context, "current", "");
                // First fallback call saves the current millis under "current" so later calls
                // reuse it; e.g. a stored "123456" always yields "123456android".
                if ("".equals(firstId)) {
                    String val = String.valueOf(System.currentTimeMillis());
                    SharedPrefsUtil.putValue(context, "current", val);
                    result = val + "android";
                } else {
                    result = SharedPrefsUtil.getValue(context, "current", "") + "android";
                }
            }
        }

        return result;
    }


    /**
     * double 转 String
     */
    public static String getDoubleString(double discount) {
        // The whole-number test compares the integer part times 1000 with the value times 1000
        // truncated, so fractions under 0.001 count as whole: 2.0005 gives 2000 on both sides and
        // returns "2", while 2.5 gives 2000 against 2500 and returns "2.50".
        int intValue = (int) discount;
        //保留两位小数
        DecimalFormat df = new DecimalFormat("######0.00");
        //如果是整数则只显示整数；否则保留两位小数
        if (intValue * 1000 == (int) (discount * 1000)) {
            return String.valueOf(intValue);
        } else {
            return df.format(discount);
        }
    }


    /**
     * double 转 String
     */
    public static String getDoubleString(double discount, boolean isDisplayFramework2) {
        // Same whole-number test as above; the flag only picks one or two decimals, so 2.56
        // becomes "2.6" with it and "2.56" without it.
        int intValue = (int) discount;
        //保留一位或两位小数
        DecimalFormat df = new DecimalFormat(isDisplayFramework2 ? "######0.0" : "######0.00");
        //如果是整数则只显示整数
        if (intValue * 1000 == (int) (discount * 1000)) {
            return String.valueOf(intValue);
        } else {
            return df.format(discount);
        }
    }


    /**
     * A null activity counts as destroyed, so callers can use one check before touching the UI.
     */
    public static boolean isDestroy(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }


    // 当已登录时需要判断是否显示积分，默认true
    public static boolean isShowPoints() {
        // Any failure reading or casting the stored user is treated like being logged out, which
        // shows points.
        User user = null;
        try {
            user = (User) DataStoreOpt.getInstance().getDataStore(CmnObjectDefines.USER_KEY);
        } catch (Exception ignored) {
        }

        if (user == null) {
            return true;
        } else if (1 == user.getIsShowPoints()) {
            return true;
        } else {
            // With the flag not equal to 1, points still show while the score is nonzero.
            return 0 != user.getScore();
        }

    }

    // 当已登录时需要判断是否显示会员价/充值单价，默认true
    public static boolean isTopUpShowPoints() {
        // Same lookup as isShowPoints, but the score is ignored, so only the flag value 1 or a
        // missing user gives true.
        User user = null;
        try {
            user = (User) DataStoreOpt.getInstance().getDataStore(CmnObjectDefines.USER_KEY);
        } catch (Exception ignored) {
        }

        if (user == null) {
            return true;
        } else if (1 == user.getIsShowPoints()) {
            return true;
        } else {
            return false;
        }
    }

    public static int getWindowWidth(Context context) {
        // Returns 0 for a null context; otherwise the width in pixels of the default display.
        if (context == null) return 0;

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return windowManager.getDefaultDisplay().getWidth();
    }

    public static int getWindowHeight(Context context) {
        if (context == null) return 0;

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return windowManager.getDefaultDisplay().getHeight();
    }


    /**
     * 是否是文档类的可使用的文件类型
     */
    public static boolean docIsUsableFile(String type) {
        // Every dot is removed, not only a leading one, so ".pdf" and "p.df" both match "pdf";
        // comparisons ignore case and a null type matches nothing, giving false.
        if (type != null && type.contains(".")) {
            type = type.replace(".", "");
        }
        return "pdf".equalsIgnoreCase(type)
                || "doc".equalsIgnoreCase(type)
                || "docx".equalsIgnoreCase(type)
                || "dot".equalsIgnoreCase(type)
                || "dotx".equalsIgnoreCase(type)
                || "dotm".equalsIgnoreCase(type)
                || "docm".equalsIgnoreCase(type)
                || "odt".equalsIgnoreCase(type)
                || "wps".equalsIgnoreCase(type)
                || "wpt".equalsIgnoreCase(type)
                || "xls".equalsIgnoreCase(type)
                || "xlsx".equalsIgnoreCase(type)
                || "et".equalsIgnoreCase(type)
                || "ett".equalsIgnoreCase(type)
                || "ppt".equalsIgnoreCase(type)
                || "pptx".equalsIgnoreCase(type)
                || "dps".equalsIgnoreCase(type)
                || "dpt".equalsIgnoreCase(type)
                || "rtf".equalsIgnoreCase(type)
                || "ofd".equalsIgnoreCase(type)
                || "dwg".equalsIgnoreCase(type)
                || "dxf".equalsIgnoreCase(type)
                || "dwt".equalsIgnoreCase(type);

    }

    /**
     * 转格式支持的文件类型
     */
    public static boolean changeIsUsableFile(String type) {
        // Uses the same dot stripping; the list differs from docIsUsableFile by adding "hwp" and
        // leaving out "rtf", "dwg", "dxf" and "dwt".
        if (type != null && type.contains(".")) {
            type = type.replace(".", "");
        }
        return "pdf".equalsIgnoreCase(type)
                || "doc".equalsIgnoreCase(type)
                || "docx".equalsIgnoreCase(type)
                || "dot".equalsIgnoreCase(type)
                || "dotx".equalsIgnoreCase(type)
                || "dotm".equalsIgnoreCase(type)
                || "docm".equalsIgnoreCase(type)
                || "odt".equalsIgnoreCase(type)
                || "wps".equalsIgnoreCase(type)
                || "wpt".equalsIgnoreCase(type)
                || "xls".equalsIgnoreCase(type)
                || "xlsx".equalsIgnoreCase(type)
                || "et".equalsIgnoreCase(type)
                || "ett".equalsIgnoreCase(type)
                || "ppt".equalsIgnoreCase(type)
                || "pptx".equalsIgnoreCase(type)
                || "dps".equalsIgnoreCase(type)
                || "dpt".equalsIgnoreCase(type)
                || "ofd".equalsIgnoreCase(type)
                || "hwp".equalsIgnoreCase(type);

    }

    /**
     * 是否是既可预览又可转格式的文档
     */
    public static boolean isDocAndChangUsableFile(String type) {
        // True only for types in both lists, so "rtf" and "hwp" both give false.
        return docIsUsableFile(type)
                && changeIsUsableFile(type);
    }

    /**
     * 获取去掉 . 的文件类型
     */
    public static String getFileTypeNumber(String type) {
        // A null type comes back as null; "docx" comes back unchanged and ".docx" as "docx".
        if (type != null && type.contains(".")) {
            type = type.replace(".", "");
        }
        return type;
    }


    /**
     * 跳转到应用商场
     */
    public static void goAppShop(Context context, String id, String type) {
        // An empty id does nothing; otherwise a market link is opened, limited to the store
        // package in type when one is given.
        if (TextUtils.isEmpty(id))
            return;

        try {
            Uri uri = Uri.parse("market://details?id=" + id);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(type)) {
                intent.setPackage(type);
            }
            // The new-task flag lets this start from a context that is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // 指定的商店不可用时，改用不指定商店的方式重试一次
            if (!TextUtils.isEmpty(type)) {
                // The retry passes an empty type, so a second failure reaches this branch with
                // nothing to retry and stops.
                goAppShop(context, id, "");
            }
        }
    }

    /**
     * Opens any URL with a view intent; when no activity can handle it, a short error toast is
     * shown instead.
     */
    public static void goAppShopWithUrl(Context context, String url) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.show("\u672a\u77e5\u9519\u8bef", context);
        }
    }

    /**
     * 跳转APP设置界面
     */
    public static void openNotificationSetting(Context context) {
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            // From API 26 the package and uid go in the platform extras; every lower level falls
            // to the next branch, which uses the older extra keys.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //这种方案适用于 API 26, 即8.0（含8.0）以上可以用
                intent.putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, context.getPackageName());
                intent.putExtra(android.provider.Settings.EXTRA_CHANNEL_ID, context.getApplicationInfo().uid);
            } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
                intent.putExtra("app_package", context.getPackageName());
                intent.putExtra("app_uid", context.getApplicationInfo().uid);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            // If the notification screen cannot be opened, the app details screen is tried; a
            // failure there is ignored.
            try {
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                intent.setData(uri);
                context.startActivity(intent);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 部分文本变色
     */
    public static SpannableString portionTextChangeColor(Activity activity, String text, String replace) {
        // Returns null when activity is null or replace is empty, so callers must handle a null
        // result.
        if (activity == null || TextUtils.isEmpty(replace)) return null;

        SpannableString spannableString = new SpannableString(text);
        // quote makes replace match literally, so "a+b" finds only the text "a+b"; every
        // occurrence gets the colour style.
        Pattern p = Pattern.compile(Pattern.quote(replace));
        Matcher matcher = p.matcher(spannableString);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            spannableString.setSpan(new TextAppearanceSpan(activity, R.style.style_color_3076ff), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * Both strings must be non-blank; e.g. "Hello" and "ELL" upper-case to "HELLO" and "ELL" and
     * give true, while a blank or null argument gives false.
     */
    public static boolean containsIgnoreCase(String stringOne, String stringTwo) {
        try {
            boolean flag1 = StringUtils.isNoneBlank(stringOne);
            boolean flag2 = StringUtils.isNoneBlank(stringTwo);
            if (flag1 && flag2) {
                String newStrOne = stringOne.toUpperCase();
                String newStrTwo = stringTwo.toUpperCase();
                return newStrOne.contains(newStrTwo);
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }


}
