/*
 * Builds and sends HTTP requests through OkHttpUtils, and once through a plain OkHttpClient, most
 * of them signed. The signed methods share one pattern. They fill the caller's parameter map with
 * a six-digit nonce from getRandom, usually a timestamp adjusted by getTime, and device and app
 * identifiers. Then they derive a token from the whole map, drop the private key entry and add the
 * token. Most also read the stored login token from shared preferences and send it as a
 * Qx-Normal-Token cookie; the methods differ in signing helper, key names, file part and timeouts,
 * and each hands its result to the given callback.
 */
package com.ralredex.translationdog.http;

import android.content.Context;
import android.util.Log;
import android.webkit.WebSettings;

import com.ralredex.translationdog.util.AppUtils;
import com.ralredex.translationdog.util.HzUtils;
import com.ralredex.translationdog.util.SharedPrefsUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * All members are static and the class holds no fields; the state it relies on is read from
 * SharedPrefsUtil, namely the QX_TOKEN login token and the Diff_ServiceTime offset.
 */
public class MyOKHtm {
    // Local time corrected by the stored difference to the server time.
    private static String getTime(Context mContext) {
        // Stays 0 when no offset is stored or the lookup throws, so the timestamp falls back to
        // the plain local clock.
        long result = 0L;
        try {
            result = SharedPrefsUtil.getValue1(mContext, CmnObjectDefines.Diff_ServiceTime, 0L);
        } catch (Exception e) {
        }

        // Example: a local clock of 1,700,000 ms and a stored offset of 2,000 give 1,698,000; a
        // negative offset moves the stamp forward instead.
        long stamp = System.currentTimeMillis() - result;
        return String.valueOf(stamp);
    }

    // Six-digit random nonce.
    private static String getRandom() {
        double random = Math.random();
        // Math.random is in [0, 1), so random * 9 + 1 is in [1, 10) and the product is in [100000,
        // 1000000); for example 0.5 gives 5.5 * 100000 = 550000, and the result always has six
        // digits.
        int intRandom = (int) ((random * 9 + 1) * 100000);
        return String.valueOf(intRandom);
    }

    /**
     * Signed form POST with the login cookie, the escaped User-Agent and 10-second timeouts. The
     * keys are written into the caller's map, so after the call that map also holds nonce_str,
     * timestamps, token and the other added fields.
     */
    public static void post(Map params, StringCallback callback, String url, Context context) {
        String tokenString = SharedPrefsUtil.getValue(context, CmnObjectDefines.QX_TOKEN, "");
        String tsStr = getTime(context);
        String random = getRandom();
        params.put("nonce_str", random);
        params.put("timestamps", tsStr);
        params.put("appid", CmnObjectDefines.TransDogId);
        params.put("deviceId", AppUtils.getDeviceId(context));
        params.put("deviceType", "android");
        params.put("appVersion", TransDogDefines.UpDataVersion);
        params.put("editionType", "personal");
        // The token covers every entry present at this point, including any privatekey the caller
        // supplied; privatekey is removed only afterwards, so it is signed but not sent as a form
        // field.
        String token = HzUtils.getStringA(params);
        params.remove("privatekey");
        params.put("token", token);

        Log.i("http_log", url);
        // Timeout values are in milliseconds, so 10000L is 10 seconds for each of connect, read
        // and write.
        OkHttpUtils
                .post()
                .url(url)
                .params(params)
                .addHeader("Cookie", "Qx-Normal-Token=" + tokenString)
                .addHeader("User-Agent", getUserAgent(context))
                .build()
                .connTimeOut(10000L)
                .readTimeOut(10000L)
                .writeTimeOut(10000L)
                .execute(callback);
    }

    // Escapes non-printable characters so the value is a valid header.
    private static String getUserAgent(Context context) {
        String ua = "";
        try {
            // The WebView default agent is tried first; if that throws, the JVM http.agent
            // property is used instead.
            ua = WebSettings.getDefaultUserAgent(context);
        } catch (Exception e) {
            ua = System.getProperty("http.agent");
        }

        StringBuffer buffer = new StringBuffer();
        int len = ua.length();
        for (int i = 0; i < len; i++) {
            char c = ua.charAt(i);
            if (c > 31 && c < 127) {
                buffer.append(c);
            } else {
                buffer.append(String.format("\\u%04x", (int) c));
            }
        }
        return buffer.toString();

    }


    /**
     * Unsigned form POST with a fixed cookie and the library's default timeouts; no nonce,
     * timestamp, device fields or token are added.
     */
    public static void baidupost(HashMap params, StringCallback callback, String url) {
        Log.i("http_log", url);
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        postFormBuilder.url(url);
        postFormBuilder.addHeader("Cookie", "BAIDUID=YOUR_BAIDUID:FG=1");
        postFormBuilder.params(params);
        postFormBuilder.build().execute(callback);
    }

    /**
     * Plain unsigned form POST: no added fields, headers or timeouts, only the caller's params.
     */
    public static void googlepost(HashMap params, StringCallback callback, String url) {
        Log.i("http_log", url);
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        postFormBuilder.url(url);
        postFormBuilder.params(params);
        postFormBuilder.build().execute(callback);
    }

    /**
     * Unsigned GET whose params GetBuilder appends to the URL as a query string; it uses default
     * timeouts and sends no cookie.
     */
    public static void get(HashMap params, StringCallback callback, String url) {
        Log.i("http_log", url);
        GetBuilder postFormBuilder = OkHttpUtils.get();
        postFormBuilder.url(url);
        postFormBuilder.params(params);
        postFormBuilder.build().execute(callback);
    }

    /**
     * Signed POST variant that needs no Context. deviceId and padId come from the arguments and
     * deviceType is scanPen; no timestamp, cookie or User-Agent header is sent.
     */
    public static void post(HashMap params, StringCallback callback, String url, String androidid, String osDeviceId) {
        Log.i("http_log", url);
        params.put("nonce_str", getRandom());
        params.put("deviceId", osDeviceId);
        params.put("padId", androidid);
        params.put("appid", CmnObjectDefines.TransDogId);
        // The private key is added here only so that getStringA includes it; it is removed again
        // before the form is built.
        params.put("privatekey", CmnObjectDefines.TransDogPrivateKey);
        params.put("deviceType", "scanPen");
        params.put("appVersion", TransDogDefines.UpDataVersion);
        params.put("editionType", "personal");
        String token = HzUtils.getStringA(params);
        params.remove("privatekey");
        params.put("token", token);
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        postFormBuilder.url(url);
        postFormBuilder.params(params);
        postFormBuilder.build()
                .connTimeOut(10000L)
                .readTimeOut(10000L)
                .writeTimeOut(10000L)
                .execute(callback);
    }

    /**
     * Uses the camel-case keys nonceStr and appId, the TransScanId app id and getStringC for the
     * token, and sends no timestamp.
     */
    public static void scanpost(HashMap params, StringCallback callback, String url, Context context) {
        String tokenString = SharedPrefsUtil.getValue(context, CmnObjectDefines.QX_TOKEN, "");
        String random = getRandom();
        params.put("nonceStr", random);
        params.put("appId", CmnObjectDefines.TransScanId);
        params.put("deviceId", AppUtils.getDeviceId(context));
        params.put("deviceType", "android");
        params.put("appVersion", TransDogDefines.UpDataVersion);
        params.put("editionType", "personal");

        String token = HzUtils.getStringC(params);
        // The order differs from the other methods but the effect is the same: the token is
        // computed first, then stored, and the camel-case privateKey entry is dropped so it is not
        // sent.
        params.put("token", token);
        params.remove("privateKey");
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        postFormBuilder.url(url);
        postFormBuilder.params(params);

        postFormBuilder
                .addHeader("Cookie", "Qx-Normal-Token=" + tokenString)
                .build()
                .connTimeOut(10000L)
                .readTimeOut(10000L)
                .writeTimeOut(10000L)
                .execute(callback);
    }

    /**
     * Signed multipart upload of one file under the part name file, keeping the file's own name,
     * with 25-second timeouts.
     */
    public static void postPic(HashMap params, File file, StringCallback callback, String url, Context context) {
        String tokenString = SharedPrefsUtil.getValue(context, CmnObjectDefines.QX_TOKEN, "");
        String tsStr = getTime(context);
        String random = getRandom();
        params.put("nonce_str", random);
        params.put("timestamps", tsStr);
        params.put("deviceId", AppUtils.getDeviceId(context));
        params.put("deviceType", "android");
        params.put("appid", CmnObjectDefines.TransDogId);
        params.put("appVersion", TransDogDefines.UpDataVersion);
        params.put("editionType", "personal");
        String token = HzUtils.getStringA(params);
        params.remove("privatekey");
        params.put("token", token);
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        // addFile returns the same builder, so url, params and the cookie all land on one request.
        postFormBuilder.addFile("file", file.getName(), file)
                .url(url);
        postFormBuilder.params(params);
        postFormBuilder.addHeader("Cookie", "Qx-Normal-Token=" + tokenString);
        postFormBuilder.build()
                .connTimeOut(25000L)
                .readTimeOut(25000L)
                .writeTimeOut(25000L)
                .execute(callback);
    }

    /**
     * Same request as postPic except that each timeout is 5 * 60 * 1000 = 300,000 ms, which is
     * five minutes.
     */
    public static void postFile(Map params, File file, StringCallback callback, String url, Context context) {
        String tokenString = SharedPrefsUtil.getValue(context, CmnObjectDefines.QX_TOKEN, "");
        String tsStr = getTime(context);
        String random = getRandom();
        params.put("nonce_str", random);
        params.put("timestamps", tsStr);
        params.put("deviceId", AppUtils.getDeviceId(context));
        params.put("deviceType", "android");
        params.put("appid", CmnObjectDefines.TransDogId);
        params.put("appVersion", TransDogDefines.UpDataVersion);
        params.put("editionType", "personal");
        String token = HzUtils.getStringA(params);
        params.remove("privatekey");
        params.put("token", token);
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        postFormBuilder.addFile("file", file.getName(), file)
                .url(url);
        postFormBuilder.params(params);
        postFormBuilder.addHeader("Cookie", "Qx-Normal-Token=" + tokenString);
        postFormBuilder.build()
                .connTimeOut(5 * 60 * 1000L)
                .readTimeOut(5 * 60 * 1000L)
                .writeTimeOut(5 * 60 * 1000L)
                .execute(callback);
    }

    /**
     * Like postPic but with 10-second timeouts, and the part's file name is always
     * messenger_01.jpg whatever the file is called.
     */
    public static void postHeadImg(HashMap params, File file, StringCallback callback, String url, Context context) {
        String tokenString = SharedPrefsUtil.getValue(context, CmnObjectDefines.QX_TOKEN, "");
        String tsStr = getTime(context);
        String random = getRandom();
        params.put("nonce_str", random);
        params.put("timestamps", tsStr);
        params.put("deviceId", AppUtils.getDeviceId(context));
        params.put("deviceType", "android");
        params.put("appid", CmnObjectDefines.TransDogId);
        params.put("appVersion", TransDogDefines.UpDataVersion);
        params.put("editionType", "personal");
        String token = HzUtils.getStringA(params);
        params.remove("privatekey");
        params.put("token", token);
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        // Only the declared part name is fixed; the uploaded bytes still come from the given file.
        postFormBuilder.addFile("file", "messenger_01.jpg", file)
                .url(url);
        postFormBuilder.params(params);
        postFormBuilder.addHeader("Cookie", "Qx-Normal-Token=" + tokenString);
        postFormBuilder.build()
                .connTimeOut(10000L)
                .readTimeOut(10000L)
                .writeTimeOut(10000L)
                .execute(callback);
    }

    /**
     * Same in effect as postHeadImg, except that the part keeps the file's own name.
     */
    public static void postPhoto(Map params, File file, StringCallback callback, String url, Context context) {
        String tokenString = SharedPrefsUtil.getValue(context, CmnObjectDefines.QX_TOKEN, "");
        String tsStr = getTime(context);
        String random = getRandom();
        params.put("nonce_str", random);
        params.put("timestamps", tsStr);
        params.put("deviceId", AppUtils.getDeviceId(context));
        params.put("deviceType", "android");
        params.put("appid", CmnObjectDefines.TransDogId);
        params.put("appVersion", TransDogDefines.UpDataVersion);
        params.put("editionType", "personal");
        String token = HzUtils.getStringA(params);
        params.remove("privatekey");
        params.put("token", token);
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        postFormBuilder.addFile("file", file.getName(), file)
                .url(url);
        postFormBuilder.params(params);
        postFormBuilder.addHeader("Cookie", "Qx-Normal-Token=" + tokenString);
        postFormBuilder.build()
                .connTimeOut(10000L)
                .readTimeOut(10000L)
                .writeTimeOut(10000L)
                .execute(callback);
    }

    /**
     * Signed form POST like post, but without the User-Agent header and with 25-second timeouts
     * instead of 10.
     */
    public static void postLongTime(Map params, StringCallback callback, String url, Context context) {
        String tokenString = SharedPrefsUtil.getValue(context, CmnObjectDefines.QX_TOKEN, "");
        String tsStr = getTime(context);
        String random = getRandom();
        params.put("nonce_str", random);
        params.put("timestamps", tsStr);
        params.put("deviceId", AppUtils.getDeviceId(context));
        params.put("deviceType", "android");
        params.put("appid", CmnObjectDefines.TransDogId);
        params.put("appVersion", TransDogDefines.UpDataVersion);
        params.put("editionType", "personal");
        String token = HzUtils.getStringA(params);
        params.remove("privatekey");
        params.put("token", token);

        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        postFormBuilder.url(url);
        postFormBuilder.params(params);

        postFormBuilder
                .addHeader("Cookie", "Qx-Normal-Token=" + tokenString)
                .build()
                .connTimeOut(25000L)
                .readTimeOut(25000L)
                .writeTimeOut(25000L)
                .execute(callback);
    }

    /**
     * Same signing, cookie and 10-second timeouts as postLongTime uses for its fields; the
     * Map<String, String> type only narrows what callers can pass.
     */
    public static void postCookie(Map<String, String> params, StringCallback callback, String url, Context context) {
        String tokenString = SharedPrefsUtil.getValue(context, CmnObjectDefines.QX_TOKEN, "");
        String tsStr = getTime(context);
        String random = getRandom();
        params.put("nonce_str", random);
        params.put("timestamps", tsStr);
        params.put("deviceId", AppUtils.getDeviceId(context));
        params.put("deviceType", "android");
        params.put("appid", CmnObjectDefines.TransDogId);
        params.put("appVersion", TransDogDefines.UpDataVersion);
        params.put("editionType", "personal");
        String token = HzUtils.getStringA(params);
        params.remove("privatekey");
        params.put("token", token);
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        postFormBuilder.url(url);
        postFormBuilder.params(params);

        postFormBuilder
                .addHeader("Cookie", "Qx-Normal-Token=" + tokenString)
                .build()
                .connTimeOut(10000L)
                .readTimeOut(10000L)
                .writeTimeOut(10000L)
                .execute(callback);
    }

    /**
     * Signs like post but builds the request with OkHttp directly on the supplied client, so that
     * client's own timeouts and configuration apply. It sends no cookie and no User-Agent
     * override, and the OkHttp callback is enqueued on the client rather than going through
     * OkHttpUtils.
     */
    public static void sendAnysPost(OkHttpClient client, Map<String, String> params, final Callback callback, String url, Context context) {
        String random = getRandom();
        params.put("nonce_str", random);
        String tsStr = getTime(context);
        params.put("timestamps", tsStr);
        params.put("deviceId", AppUtils.getDeviceId(context));
        params.put("deviceType", "android");
        params.put("appid", CmnObjectDefines.TransDogId);
        params.put("appVersion", TransDogDefines.UpDataVersion);
        params.put("editionType", "personal");
        String token = HzUtils.getStringA(params);
        params.remove("privatekey");
        params.put("token", token);
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            // Each map entry becomes one form field, added in the map's iteration order, and the
            // token is included like any other entry.
            for (Map.Entry<String, String> entry : params.entrySet()) {

                builder.add(entry.getKey(), entry.getValue());
            }
        }
        FormBody body = builder.build();
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        client.newCall(request).enqueue(callback);
    }

    /**
     * Signed GET carrying the same fields and login cookie as post, sent as query parameters with
     * 10-second timeouts.
     */
    public static void get(HashMap params, StringCallback callback, String url, Context context) {
        Log.i("http_log", url);
        String tokenString = SharedPrefsUtil.getValue(context, CmnObjectDefines.QX_TOKEN, "");
        String tsStr = getTime(context);
        String random = getRandom();
        params.put("nonce_str", random);
        params.put("timestamps", tsStr);
        params.put("appid", CmnObjectDefines.TransDogId);
        params.put("deviceId", AppUtils.getDeviceId(context));
        params.put("deviceType", "android");
        params.put("appVersion", TransDogDefines.UpDataVersion);
        params.put("editionType", "personal");
        String token = HzUtils.getStringA(params);
        params.remove("privatekey");
        params.put("token", token);
        GetBuilder postFormBuilder = OkHttpUtils.get();
        postFormBuilder.url(url);
        postFormBuilder.params(params);
        postFormBuilder

                .addHeader("Cookie", "Qx-Normal-Token=" + tokenString)
                .build()
                .connTimeOut(10000L)
                .readTimeOut(10000L)
                .writeTimeOut(10000L)
                .execute(callback);
    }
}
