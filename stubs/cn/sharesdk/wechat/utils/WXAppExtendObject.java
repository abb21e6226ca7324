// Stand-in for ShareSDK's WeChat utils (cn.sharesdk.wechat.utils): not served by the registry. Plain stand-in.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
    public String extInfo;
}
