// Stand-in for AppUpdate 4.x (com.azhon.appupdate.manager.DownloadManager): not served by the registry; the members
// the app calls. download() really fetches apkUrl with OkHttp 3 in the background into the app's external cache dir
// (cache dir if none) once the user accepts a plain update dialog (no "later" button on a forced upgrade); the
// notification and install step are not rebuilt (those options are kept only).
package com.azhon.appupdate.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.azhon.appupdate.util.ApkUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadManager {
    private static final String TAG = "AppUpdate";
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static final int STATE_IDLE = 0;
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_DONE = 2;
    public static final int STATE_FAILED = 3;
    /** download() found the offered apkVersionCode not newer than the installed one: nothing fetched. */
    public static final int STATE_NOT_NEWER = 4;

    private final Context context;
    private final Activity activity;
    /** The update dialog download() showed, for the caller (and tests) to read. */
    public AlertDialog dialog;
    public final String apkName;
    public final String apkUrl;
    public final int smallIcon;
    public final boolean showNewerToast;
    public final int apkVersionCode;
    public final String apkVersionName;
    public final String apkSize;
    public final String apkDescription;
    public final boolean enableLog;
    public final boolean jumpInstallPage;
    public final int dialogImage;
    public final int dialogButtonTextColor;
    public final boolean showNotification;
    public final boolean showBgdToast;
    public final boolean forcedUpgrade;

    /** What download() has received so far; written from the download thread. */
    public volatile int state = STATE_IDLE;
    public volatile long downloadedBytes;
    public volatile long totalBytes = -1;
    public volatile File apkFile;
    public volatile Exception error;

    private DownloadManager(Builder b) {
        context = b.activity.getApplicationContext();
        activity = b.activity;
        apkName = b.apkName;
        apkUrl = b.apkUrl;
        smallIcon = b.smallIcon;
        showNewerToast = b.showNewerToast;
        apkVersionCode = b.apkVersionCode;
        apkVersionName = b.apkVersionName;
        apkSize = b.apkSize;
        apkDescription = b.apkDescription;
        enableLog = b.enableLog;
        jumpInstallPage = b.jumpInstallPage;
        dialogImage = b.dialogImage;
        dialogButtonTextColor = b.dialogButtonTextColor;
        showNotification = b.showNotification;
        showBgdToast = b.showBgdToast;
        forcedUpgrade = b.forcedUpgrade;
    }

    /** Offers the update when the offered version is newer than the installed one; accepting fetches apkUrl in the background. */
    public void download() {
        if (state == STATE_DOWNLOADING) {
            return;
        }
        if (apkUrl == null || apkUrl.isEmpty() || apkName == null || apkName.isEmpty()) {
            fail(new IllegalArgumentException("apkUrl and apkName are required"));
            return;
        }
        if (apkVersionCode != Integer.MIN_VALUE && apkVersionCode <= ApkUtil.Companion.getVersionCode(context)) {
            state = STATE_NOT_NEWER;
            if (showNewerToast) {
                Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + apkVersionName)
                .setMessage(apkDescription + "\n安装包大小：" + apkSize)
                .setCancelable(!forcedUpgrade)
                .setPositiveButton("立即升级", (d, w) -> startDownload());
        if (!forcedUpgrade) {
            builder.setNegativeButton("以后再说", null);
        }
        dialog = builder.show();
    }

    private void startDownload() {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        final File target = new File(dir, apkName);
        final Request request;
        try {
            request = new Request.Builder().url(apkUrl).build();
        } catch (IllegalArgumentException e) {
            fail(e);
            return;
        }
        state = STATE_DOWNLOADING;
        downloadedBytes = 0;
        totalBytes = -1;
        apkFile = null;
        error = null;
        log("download " + apkUrl + " -> " + target);
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("download failed, response code is " + response.code());
                    }
                    save(response.body(), target);
                    apkFile = target;
                    state = STATE_DONE;
                    log("download done: " + target);
                } catch (IOException e) {
                    target.delete();
                    fail(e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void save(ResponseBody body, File target) throws IOException {
        if (body == null) {
            throw new IOException("empty response body");
        }
        File dir = target.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create directory " + dir);
        }
        totalBytes = body.contentLength();
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                downloadedBytes += n;
            }
        }
    }

    private void fail(Exception e) {
        error = e;
        state = STATE_FAILED;
        log("download failed: " + e);
    }

    private void log(String msg) {
        if (enableLog) {
            Log.d(TAG, msg);
        }
    }

    public static class Builder {
        private final Activity activity;
        private String apkName = "";
        private String apkUrl = "";
        private int smallIcon = -1;
        private boolean showNewerToast;
        private int apkVersionCode = Integer.MIN_VALUE;
        private String apkVersionName = "";
        private String apkSize = "";
        private String apkDescription = "";
        private boolean enableLog = true;
        private boolean jumpInstallPage = true;
        private int dialogImage = -1;
        private int dialogButtonTextColor = -1;
        private boolean showNotification = true;
        private boolean showBgdToast = true;
        private boolean forcedUpgrade;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder apkName(String apkName) {
            this.apkName = apkName;
            return this;
        }

        public Builder apkUrl(String apkUrl) {
            this.apkUrl = apkUrl;
            return this;
        }

        public Builder smallIcon(int smallIcon) {
            this.smallIcon = smallIcon;
            return this;
        }

        public Builder showNewerToast(boolean showNewerToast) {
            this.showNewerToast = showNewerToast;
            return this;
        }

        public Builder apkVersionCode(int apkVersionCode) {
            this.apkVersionCode = apkVersionCode;
            return this;
        }

        public Builder apkVersionName(String apkVersionName) {
            this.apkVersionName = apkVersionName;
            return this;
        }

        public Builder apkSize(String apkSize) {
            this.apkSize = apkSize;
            return this;
        }

        public Builder apkDescription(String apkDescription) {
            this.apkDescription = apkDescription;
            return this;
        }

        public Builder enableLog(boolean enableLog) {
            this.enableLog = enableLog;
            return this;
        }

        public Builder jumpInstallPage(boolean jumpInstallPage) {
            this.jumpInstallPage = jumpInstallPage;
            return this;
        }

        public Builder dialogImage(int dialogImage) {
            this.dialogImage = dialogImage;
            return this;
        }

        public Builder dialogButtonTextColor(int dialogButtonTextColor) {
            this.dialogButtonTextColor = dialogButtonTextColor;
            return this;
        }

        public Builder showNotification(boolean showNotification) {
            this.showNotification = showNotification;
            return this;
        }

        public Builder showBgdToast(boolean showBgdToast) {
            this.showBgdToast = showBgdToast;
            return this;
        }

        public Builder forcedUpgrade(boolean forcedUpgrade) {
            this.forcedUpgrade = forcedUpgrade;
            return this;
        }

        public DownloadManager build() {
            return new DownloadManager(this);
        }
    }
}
