// Stand-in for ShareSDK's WeChat utils (cn.sharesdk.wechat.utils): not served by the registry. Plain stand-in:
// no WeChat client talks to this app here, so no message is ever handed to the hooks and the activity just closes.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
