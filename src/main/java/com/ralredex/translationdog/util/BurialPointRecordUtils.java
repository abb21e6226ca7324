/*
 * Sends click-tracking records to the server through MyOKHtm.post with a clickType parameter, an
 * optional remarks value and an optional isDB flag set to "1". The overloads reduce to one
 * another: a false isDB flag or empty remarks falls through to the simpler overload. Each path
 * that posts first checks for a non-null context and a non-empty clickType, and no response
 * callback is passed.
 */
package com.ralredex.translationdog.util;

import android.content.Context;
import android.text.TextUtils;

import com.ralredex.translationdog.http.MyOKHtm;
import com.ralredex.translationdog.http.TransDogDefines;

import java.util.HashMap;

public class BurialPointRecordUtils {

    /**
     * Returns without sending when the context is null or the click type is empty.
     */
    public static void generalRecord(Context context, String clickType) {
        if (context == null || TextUtils.isEmpty(clickType)) return;

        HashMap<String, String> params = new HashMap<>();
        params.put("clickType", clickType);
        MyOKHtm.post(params, null, TransDogDefines.Http_BurialPointRecord, context);
    }

    /**
     * With the flag false this is the same as the two-argument call; with it true the record also
     * carries isDB set to "1".
     */
    public static void generalRecord(Context context, String clickType, boolean isDefinitionDB) {
        if (isDefinitionDB) {
            if (context == null || TextUtils.isEmpty(clickType)) return;

            HashMap<String, String> params = new HashMap<>();
            params.put("clickType", clickType);
            params.put("isDB", "1");
            MyOKHtm.post(params, null, TransDogDefines.Http_BurialPointRecord, context);
        } else {
            generalRecord(context, clickType);
        }

    }

    /**
     * Empty remarks send no remarks key at all rather than an empty value.
     */
    public static void generalRecord(Context context, String clickType, String remarks) {
        if (TextUtils.isEmpty(remarks)) {
            generalRecord(context, clickType);
        } else {
            if (context == null || TextUtils.isEmpty(clickType)) return;

            HashMap<String, String> params = new HashMap<>();
            params.put("clickType", clickType);
            params.put("remarks", remarks);
            MyOKHtm.post(params, null, TransDogDefines.Http_BurialPointRecord, context);
        }

    }

    /**
     * Routes four ways: flag and remarks give all three keys; flag without remarks gives clickType
     * and isDB; no flag goes to the remarks overload, which may drop remarks too.
     */
    public static void generalRecord(Context context, String clickType, String remarks, boolean isDefinitionDB) {
        if (isDefinitionDB) {
            if (TextUtils.isEmpty(remarks)) {
                generalRecord(context, clickType, isDefinitionDB);
            } else {
                if (context == null || TextUtils.isEmpty(clickType)) return;

                HashMap<String, String> params = new HashMap<>();
                params.put("clickType", clickType);
                params.put("remarks", remarks);
                params.put("isDB", "1");
                MyOKHtm.post(params, null, TransDogDefines.Http_BurialPointRecord, context);
            }
        } else {
            generalRecord(context, clickType, remarks);
        }
    }

}
