// Stand-in for ShareSDK (cn.sharesdk.sina.weibo): not served by the registry. Plain stand-in: sharing is not rebuilt.
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {
    public static final String NAME = "SinaWeibo";
}
