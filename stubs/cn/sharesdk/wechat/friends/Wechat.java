// Stand-in for ShareSDK (cn.sharesdk.wechat.friends): not served by the registry. Plain stand-in: sharing is not rebuilt.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";
}
