/*
 * Process-wide registry of Handlers by name: one component registers under a name and another
 * fetches it to send messages. Creation is lazy and unsynchronized, and a repeated name replaces
 * the earlier Handler.
 */
package com.ralredex.translationdog.util;

import android.os.Handler;

import java.util.HashMap;

public class HandlerOpt {

    private static HandlerOpt sIns;
    private HashMap mHandlerHashMap;

    private HandlerOpt() {
        mHandlerHashMap = new HashMap();
    }

    public static HandlerOpt getInstance() {
        if (sIns == null) sIns = new HandlerOpt();

        return sIns;
    }

    public void setHandler(String name, Handler handler) {
        mHandlerHashMap.put(name, handler);
    }

    /**
     * An unregistered name returns null.
     */
    public Handler getHandler(String name) {
        return (Handler) mHandlerHashMap.get(name);
    }
}
