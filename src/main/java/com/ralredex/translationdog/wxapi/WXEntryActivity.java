/*
 * Entry activity the WeChat share SDK calls back into. A request for an app message relaunches
 * this app through its package launch intent, and an app-extend message shows its extInfo text in
 * a short toast.
 */
package com.ralredex.translationdog.wxapi;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity {
    /** 处理微信发出的向第三方应用请求app message */
    @Override
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
        if (msg != null){
            Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
            startActivity(iLaunchMyself);
        }
    }

    /** 处理微信向第三方应用发起的消息,此处用来接收从微信启动第三方应用带回的数据 */
    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        // Null messages and media objects of any other type are ignored.
        if (msg != null && msg.mediaObject != null
                && (msg.mediaObject instanceof WXAppExtendObject)) {
            WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
            Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
        }
    }
}
