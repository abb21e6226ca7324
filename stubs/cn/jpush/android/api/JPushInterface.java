// Stand-in for JPush (cn.jpush.android.api): not served by the registry. Plain stand-in: the push service is
// not rebuilt, so these calls do nothing and alias/tag registration reports a failure.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public final class JPushInterface {
    /** Failure code given to TagAliasCallback: no push service here (not JPush's retry-later code 6002). */
    private static final int NO_PUSH_SERVICE = -1;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        if (callback != null) {
            callback.gotResult(NO_PUSH_SERVICE, alias, tags);
        }
    }

    public static void setBadgeNumber(Context context, int number) {
    }
}
