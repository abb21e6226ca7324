package com.ralredex.translationdog.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

public class AppSigning {

    // 安装包签名证书的字节（十六进制字符串），取不到时为 null
    public static String getSignature(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return null;
            }
            return signatures[0].toCharsString();
        } catch (Exception e) {
            return null;
        }
    }

    public static String md5(String text) {
        return StringUtil.cvtStringToMD5(text);
    }
}
