package com.ralredex.translationdog.MobsmsUtil;

import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * 第三方账号授权（微信、QQ、新浪微博），通过 ShareSDK 获取第三方用户信息
 */
public class OauthUtil {

    // 获取用户信息的动作
    public static final int ACTION_USER_INFOR = 8;

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    /**
     * 授权并获取用户信息
     *
     * @param platformName 平台名称，如 Wechat.NAME、QQ.NAME、SinaWeibo.NAME
     * @param listener     结果回调，在主线程执行
     */
    public static void oauth(final String platformName, final OnOauthDoneListener listener) {
        Platform platform = ShareSDK.getPlatform(platformName);
        PlatformActionListener actionListener = new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                final JSONObject userinfo = new JSONObject(result);
                sMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onOauthSuccess(userinfo);
                    }
                });
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                postFailure(listener, platformName, action, String.valueOf(throwable));
            }

            @Override
            public void onCancel(Platform platform, int action) {
                postFailure(listener, platformName, action, "cancel");
            }
        };
        platform.setPlatformActionListener(actionListener);

        // ShareSDK 替代库不提供登录授权（没有 showUser/authorize）：
        // 未安装客户端时按授权失败返回，否则按授权服务不可用返回
        if (!platform.isClientValid()) {
            actionListener.onError(platform, ACTION_USER_INFOR, new IllegalStateException(platformName + " client is not installed"));
        } else {
            actionListener.onError(platform, ACTION_USER_INFOR, new UnsupportedOperationException("sign-in is not available"));
        }
    }

    private static void postFailure(final OnOauthDoneListener listener, String platformName, int action, String error) {
        final JSONObject errorInfo = new JSONObject();
        try {
            errorInfo.put("platform", platformName);
            errorInfo.put("action", action);
            errorInfo.put("error", error);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onOauthFailure(errorInfo);
            }
        });
    }
}
