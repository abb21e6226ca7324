package com.ralredex.translationdog.interfaces;

/**
 * 下载方式弹窗拿到下载地址后的回调
 */
public interface FileDownloadUrlListener {
    //pdf 文件
    void onPdfFileUrl(String fileName, String url);

    //word 文件
    void onWordFileUrl(String fileName, String url);
}
