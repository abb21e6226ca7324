// Stand-in for ShareSDK (cn.sharesdk.tencent.qzone): not served by the registry. Plain stand-in: sharing is not rebuilt.
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {
    public static final String NAME = "QZone";
}
