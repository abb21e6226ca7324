package com.ralredex.translationdog.interfaces;

/**
 * 分享弹窗各渠道点击回调
 */
public interface ShareClickListener {
    //微信好友
    void shareWechat();

    //朋友圈
    void sharePyq();

    //QQ
    void shareQq();

    //新浪微博
    void shareSiNa();

    //复制文字
    void shareCopy();

    //保存到本地
    void shareDownload();
}
