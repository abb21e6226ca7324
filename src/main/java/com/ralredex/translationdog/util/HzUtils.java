package com.ralredex.translationdog.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.ralredex.translationdog.http.CmnObjectDefines;

import java.util.Map;
import java.util.TreeMap;

public class HzUtils {

    // 签名：参数加入私钥后按键名升序拼成 key=value&…（空值不参与），取 MD5 大写。调用方签名后移除私钥。
    public static String getStringA(Map params) {
        params.put("privatekey", CmnObjectDefines.TransDogPrivateKey);
        return sign(params);
    }

    // 扫描笔接口的签名，私钥键名为 privateKey
    public static String getStringC(Map params) {
        params.put("privateKey", CmnObjectDefines.TransDogPrivateKey);
        return sign(params);
    }

    private static String sign(Map<Object, Object> params) {
        StringBuilder stringA = new StringBuilder();
        for (Map.Entry<Object, Object> entry : new TreeMap<>(params).entrySet()) {
            Object value = entry.getValue();
            if (value == null || TextUtils.isEmpty(value.toString())) {
                continue;
            }
            if (stringA.length() > 0) {
                stringA.append("&");
            }
            stringA.append(entry.getKey()).append("=").append(value);
        }
        return StringUtil.cvtStringToMD5(stringA.toString()).toUpperCase();
    }

    // 渠道名（清单 meta-data "UMENG_CHANNEL"），埋点用
    public static String getAppMetaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? "" : info.metaData.getString("UMENG_CHANNEL", "");
        } catch (Exception e) {
            return "";
        }
    }
}
