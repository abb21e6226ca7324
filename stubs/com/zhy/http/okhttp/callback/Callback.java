// Stand-in for okhttputils (com.zhy.http.okhttp): not served by the registry; the members the app calls, on OkHttp 3.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Result callback of a RequestCall. parseNetworkResponse runs on OkHttp's worker thread;
 * onError, onResponse and inProgress are delivered on the Android main thread.
 */
public abstract class Callback<T> {
    /** Upload progress (POST bodies) or download progress (FileCallBack), 0..1. */
    public void inProgress(float progress, long total, int id) {
    }

    /** Turns a successful (2xx) response into the result; runs off the main thread. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
