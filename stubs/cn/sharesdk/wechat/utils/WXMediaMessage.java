// Stand-in for ShareSDK's WeChat utils (cn.sharesdk.wechat.utils): not served by the registry. Plain stand-in.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    public IMediaObject mediaObject;

    /** Marker for the media a message carries. */
    public interface IMediaObject {
    }
}
