// Stand-in for AppUpdate 4.x (com.azhon.appupdate.util.ApkUtil): not served by the registry; the member the app
// calls, shaped like the Kotlin companion object (ApkUtil.Companion.getVersionCode(context)).
package com.azhon.appupdate.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public final class ApkUtil {
    public static final Companion Companion = new Companion();

    private ApkUtil() {
    }

    public static final class Companion {
        private Companion() {
        }

        /** The installed version code of this app (0 if the package manager does not know it). */
        public long getVersionCode(Context context) {
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    return info.getLongVersionCode();
                }
                return info.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                return 0;
            }
        }
    }
}
