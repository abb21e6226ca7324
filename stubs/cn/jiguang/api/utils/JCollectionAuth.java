// Stand-in for JCore (cn.jiguang.api.utils): not served by the registry. Plain stand-in: the push service is not rebuilt.
package cn.jiguang.api.utils;

import android.content.Context;

public final class JCollectionAuth {
    private JCollectionAuth() {
    }

    public static void setAuth(Context context, boolean auth) {
    }
}
