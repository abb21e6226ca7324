package com.ralredex.translationdog.util;

import java.io.UnsupportedEncodingException;

/**
 * Base64 编码（UTF-8）
 */
public class Base64 {

    /**
     * 把字符串编码为 Base64 字符串
     */
    public static String getBase64(String str) {
        String result = "";
        if (str != null) {
            try {
                byte[] bytes = str.getBytes("utf-8");
                result = new String(android.util.Base64.encode(bytes, android.util.Base64.NO_WRAP), "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
