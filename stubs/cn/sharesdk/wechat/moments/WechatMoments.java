// Stand-in for ShareSDK (cn.sharesdk.wechat.moments): not served by the registry. Plain stand-in: sharing is not rebuilt.
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";
}
