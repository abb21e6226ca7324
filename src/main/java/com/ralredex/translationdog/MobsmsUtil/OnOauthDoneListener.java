package com.ralredex.translationdog.MobsmsUtil;

import org.json.JSONObject;

/**
 * 第三方账号授权结果回调（主线程）
 */
public interface OnOauthDoneListener {
    // 授权成功，userinfo 含 id（第三方 id）、name（昵称）、icon（头像）
    void onOauthSuccess(JSONObject userinfo);

    // 授权失败或取消，errorInfo 含 platform、action、error
    void onOauthFailure(JSONObject errorInfo);
}
