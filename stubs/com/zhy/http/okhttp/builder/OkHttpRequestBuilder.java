// Stand-in for okhttputils (com.zhy.http.okhttp): not served by the registry; the members the app calls, on OkHttp 3.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/** Common part of the GET and POST builders; T is the concrete builder so chained calls keep its type. */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {
    String url;
    final Map<String, String> headers = new LinkedHashMap<>();
    final Map<String, String> params = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T url(String url) {
        this.url = url;
        return self();
    }

    public T addHeader(String key, String value) {
        headers.put(key, value);
        return self();
    }

    /** Replaces the parameters; values are taken as text (callers pass raw maps). */
    public T params(Map<String, String> params) {
        this.params.clear();
        if (params != null) {
            for (Map.Entry<?, ?> e : params.entrySet()) {
                Object v = e.getValue();
                this.params.put(String.valueOf(e.getKey()), v == null ? null : String.valueOf(v));
            }
        }
        return self();
    }

    public abstract RequestCall build();
}
