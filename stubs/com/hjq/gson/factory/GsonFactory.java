// Stand-in for GsonFactory (com.hjq.gson.factory): not served by the registry; the member the app calls, over Gson 2.
package com.hjq.gson.factory;

import com.google.gson.Gson;

public final class GsonFactory {
    private static volatile Gson gson;

    private GsonFactory() {
    }

    public static Gson getSingletonGson() {
        Gson g = gson;
        if (g == null) {
            synchronized (GsonFactory.class) {
                g = gson;
                if (g == null) {
                    g = new Gson();
                    gson = g;
                }
            }
        }
        return g;
    }
}
