// Stand-in for ShareSDK (cn.sharesdk.tencent.qq): not served by the registry. Plain stand-in: sharing is not rebuilt.
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {
    public static final String NAME = "QQ";
}
