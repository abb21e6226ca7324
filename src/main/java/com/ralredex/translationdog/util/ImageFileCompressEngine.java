/*
 * Serves as the picture selector's compression hook by passing the source URIs to Luban. Each
 * result is reported back through the key-value callback, keyed by the source path Luban reports.
 */
package com.ralredex.translationdog.util;

import android.content.Context;
import android.net.Uri;

import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;

import java.io.File;
import java.util.ArrayList;

import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;

public class ImageFileCompressEngine implements CompressFileEngine {
    @Override
    public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
        // ignoreBy(100) tells Luban to leave files under 100 KB uncompressed. Results arrive per
        // file through the listener after launch.
        Luban.with(context).load(source).ignoreBy(100)
                .setCompressListener(new OnNewCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String source, File compressFile) {
                        // The callback is optional; with none, the compressed files are produced
                        // but nobody is told.
                        if (call != null) {
                            // On success, the source maps to the compressed file's absolute path.
                            call.onCallback(source, compressFile.getAbsolutePath());
                        }
                    }

                    @Override
                    public void onError(String source, Throwable e) {
                        if (call != null) {
                            // On failure, the source maps to null, which lets the caller tell a
                            // failed file from a compressed one.
                            call.onCallback(source, null);
                        }
                    }
                }).launch();
    }
}
