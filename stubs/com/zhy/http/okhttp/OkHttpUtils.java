// Stand-in for okhttputils (com.zhy.http.okhttp, hongyang's OkHttpUtils): not served by the registry;
// the members the app calls, implemented on OkHttp 3.
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

public final class OkHttpUtils {
    private OkHttpUtils() {
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }
}
