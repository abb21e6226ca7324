// Stand-in for okhttputils (com.zhy.http.okhttp): not served by the registry; the members the app calls, on OkHttp 3.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.Collections;

/** GET: the parameters go into the URL's query string. */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
    @Override
    public RequestCall build() {
        return new RequestCall("GET", url, headers, params, Collections.<RequestCall.FilePart>emptyList());
    }
}
