package com.ralredex.translationdog.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ralredex.translationdog.http.MyOKHtm;
import com.ralredex.translationdog.http.TransDogDefines;

import java.util.HashMap;

public class Utils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isAliPayInstalled(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp"));
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    // 上报广告展示/点击
    public static void chickAdvert(Context context, String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        MyOKHtm.post(params, null, TransDogDefines.Http_chickAdvert, context);
    }
}
