// Stand-in for okhttputils (com.zhy.http.okhttp): not served by the registry; the members the app calls, on OkHttp 3.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** POST: a form body, or a multipart form when files are added. */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    private final List<RequestCall.FilePart> files = new ArrayList<>();

    public PostFormBuilder addFile(String name, String fileName, File file) {
        files.add(new RequestCall.FilePart(name, fileName, file));
        return this;
    }

    @Override
    public RequestCall build() {
        return new RequestCall("POST", url, headers, params, files);
    }
}
