// Stand-in for MobSDK (com.mob): not served by the registry. Plain stand-in: the Mob share/sign-in service is not rebuilt.
package com.mob;

import android.content.Context;

public final class MobSDK {
    private MobSDK() {
    }

    public static void init(Context context, String appKey, String appSecret) {
    }

    public static void submitPolicyGrantResult(boolean granted) {
    }
}
