package com.ralredex.translationdog;

import android.app.Application;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralredex.translationdog.bean.User;
import com.ralredex.translationdog.http.CmnObjectDefines;
import com.ralredex.translationdog.util.DataStoreOpt;
import com.ralredex.translationdog.util.SharedPrefsUtil;

public class App extends Application {
    // 开屏/首页广告跳转时带上的活动标记
    public static boolean fiveYearFlag = false;
    public static String fiveYearStr = "";
    // 文档翻译页打开会员弹窗的标记
    public static boolean FileTransOpenVip = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // 登录用户缓存：LoginUtils 写入，各页面从 DataStoreOpt 读取
        DataStoreOpt.getInstance().createDataStore(CmnObjectDefines.USER_KEY, DataStoreOpt.Object);
        String userStr = SharedPrefsUtil.getValue(this, "SharedPreferences_user", "");
        if (!TextUtils.isEmpty(userStr)) {
            DataStoreOpt.getInstance().updateDataStore(CmnObjectDefines.USER_KEY, new Gson().fromJson(userStr, User.class));
        }
    }
}
