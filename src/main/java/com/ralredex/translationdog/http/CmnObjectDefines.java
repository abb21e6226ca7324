package com.ralredex.translationdog.http;

import android.os.Environment;

public class CmnObjectDefines {
    // SharedPreferences 键
    public static final String USER_KEY = "USER_KEY";
    public static final String QX_TOKEN = "QX_TOKEN";
    public static final String QX_Clear = "QX_Clear";
    public static final String Diff_ServiceTime = "Diff_ServiceTime";
    public static final String StorageId = "StorageId";

    // 接口签名用的 appid 与私钥
    public static String TransDogId = "YOUR_TRANSDOG_APP_ID";
    public static String TransDogPrivateKey = "YOUR_TRANSDOG_PRIVATE_KEY";
    public static String TransScanId = "YOUR_TRANSSCAN_APP_ID";

    // 当前支付来源，微信支付回调据此分发结果
    public static String Congzhi_Source = "";

    // 缓存目录
    public static String Const_Cache_Dir = Environment.getExternalStorageDirectory() + "/translationdog/";
}
