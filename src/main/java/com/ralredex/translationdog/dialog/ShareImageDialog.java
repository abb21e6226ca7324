/*
 * Bottom popup offering share targets in a four-column grid, built from JSON held in a string
 * resource; the copy variant of that JSON is used only when copy text was supplied. Tapping an
 * item first notifies the optional ShareClickListener, then runs the matching ShareSDK share or
 * handles copy and download locally. The Weibo, QQ, WeChat and Moments methods set the image URL
 * and fall back to the local image path only when the URL is empty. Before sharing they check that
 * the client app is installed, and they dismiss only after a share was started.
 */
package com.ralredex.translationdog.dialog;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.gson.Gson;
import com.lxj.xpopup.core.BottomPopupView;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.adapter.ShareImageAdapter;
import com.ralredex.translationdog.bean.ShareTypeEntity;
import com.ralredex.translationdog.interfaces.ShareClickListener;
import com.ralredex.translationdog.util.ClickUtils;
import com.ralredex.translationdog.util.ToastUtil;

import java.util.HashMap;
import java.util.List;

public class ShareImageDialog extends BottomPopupView {

    private String mTitle = "";
    private ShareClickListener shareClickListener;
    private String mContent = "";
    private String mImageUrl = "";
    private String mImagePath = "";
    /**
     * Whether this is empty decides which share-type string resource is parsed, and it is the text
     * placed on the clipboard.
     */
    private String mText;

    public ShareImageDialog(Activity context, String title, String content, String imageUrl, String imagePath, String copyText, ShareClickListener shareClickListener) {
        super(context);
        this.mTitle = title;
        this.mContent = content;
        this.mImageUrl = imageUrl;
        this.mImagePath = imagePath;
        this.mText = copyText;
        this.shareClickListener = shareClickListener;
    }


    /**
     * Leaves mText null, so the non-copy list is parsed and the share methods work with the
     * empty-string defaults of the other fields.
     */
    public ShareImageDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        RecyclerView rvContent = findViewById(R.id.rv_content);
        rvContent.setLayoutManager(new GridLayoutManager(getContext(), 4));
        Gson gson = new Gson();

        // The resource string is JSON in the ShareTypeEntity shape and is parsed again on each
        // onCreate.
        List<ShareTypeEntity.DataBean.ListBean> list =
                gson.fromJson(getContext().getString(TextUtils.isEmpty(mText) ? R.string.dialog_share_type : R.string.dialog_share_type_copy), ShareTypeEntity.class).getData().getList();

        ShareImageAdapter shareImageAdapter = new ShareImageAdapter(list);
        rvContent.setAdapter(shareImageAdapter);

        shareImageAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            // Guards against a null list or an out-of-range position; a share type outside 1 to 6
            // matches no case and leaves the dialog open.
            if (list != null && list.size() > position) {
                // Types 1 to 6 are WeChat friends, Moments, QQ, Weibo, copy and download. The
                // listener hears of the choice before the share runs, even if the client app then
                // turns out to be missing.
                switch (list.get(position).getShare_type()) {
                    case 1:
                        if (shareClickListener != null) {
                            shareClickListener.shareWechat();
                        }
                        doWeiXinShare();
                        break;
                    case 2:
                        if (shareClickListener != null) {
                            shareClickListener.sharePyq();
                        }
                        doWeiXinMomentShare();
                        break;
                    case 3:
                        if (shareClickListener != null) {
                            shareClickListener.shareQq();
                        }
                        doQQShare();
                        break;
                    case 4:
                        if (shareClickListener != null) {
                            shareClickListener.shareSiNa();
                        }
                        doWeiBoShare();
                        break;
                    case 5:
                        if (shareClickListener != null) {
                            shareClickListener.shareCopy();
                        }
                        // Copy writes to the clipboard and shows a toast only when text exists,
                        // but the dialog closes either way.
                        if (!TextUtils.isEmpty(mText)) {
                            ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                            final ClipData myClip = ClipData.newPlainText(null, mText);
                            cm.setPrimaryClip(myClip);
                            ToastUtil.show("复制成功", getContext());
                        }
                        dismiss();
                        break;
                    case 6:
                        if (shareClickListener != null) {
                            shareClickListener.shareDownload();
                        }
                        // Download work is left to the listener; this dialog only closes.
                        dismiss();
                        break;
                }
            }
        });
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_share_image;
    }


    /**
     * Shared callback for every platform share; error, completion and cancel are all ignored, so
     * no result feedback comes from here.
     */
    private PlatformActionListener paListener = new PlatformActionListener() {

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {

        }

        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

        }

        @Override
        public void onCancel(Platform platform, int i) {

        }
    };


    /**
     * 微博分享
     */
    public void doWeiBoShare() {
        Platform.ShareParams sp = new Platform.ShareParams();

        // The colon is appended to the mTitle field itself, so each call on the same dialog adds
        // another one. A null path also counts as non-empty here.
        if (!"".equals(mImagePath)) {
            mTitle += ":";
        }
        String shareText = mTitle + mContent;
        // Caps the text at 230 characters; for example, a 200-character title plus a 100-character
        // content keeps only the first 230.
        if (shareText.length() > 230) {
            shareText = shareText.substring(0, 230);
        }
        sp.setText(shareText);
        sp.setImageUrl(mImageUrl);
        if (TextUtils.isEmpty(mImageUrl)) {
            sp.setImagePath(mImagePath);
        }
        sp.setShareType(Platform.SHARE_IMAGE);
        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        // When Weibo is missing, the user gets a toast and the dialog stays open.
        if (!weibo.isClientValid()) {
            ToastUtil.show("请安装新浪微博", getContext());
            return;
        }
        weibo.setPlatformActionListener(paListener); // 设置分享事件回调
        weibo.share(sp);
        dismiss();
    }


    /**
     * QQ空间分享
     */
    public void doQZoneShare() {
        // Reverses the usual preference: the local path is set first, and only when it is empty is
        // the URL used, passed both as the image URL and as the image path.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(mTitle);  //分享标题
        sp.setTitleUrl(""); // 标题的超链接
        sp.setText(mContent);                    //分享文本
        sp.setImagePath(mImagePath);
        if (TextUtils.isEmpty(mImagePath)) {
            sp.setImageUrl(mImageUrl);
            sp.setImagePath(mImageUrl);

        }
        Platform qQ = ShareSDK.getPlatform(QZone.NAME);
        if (!qQ.isClientValid()) {
            ToastUtil.show("请安装QQ空间", getContext());
            return;
        }
        qQ.setPlatformActionListener(paListener); // 设置分享事件回调
        qQ.share(sp);
        dismiss();
    }


    /**
     * QQ好友分享
     */
    public void doQQShare() {
        // QQ receives only the image, with no title or text.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setImageUrl(mImageUrl);
        if (TextUtils.isEmpty(mImageUrl)) {
            sp.setImagePath(mImagePath);

        }
        sp.setShareType(Platform.SHARE_IMAGE);
        Platform qQ = ShareSDK.getPlatform(QQ.NAME);
        if (!qQ.isClientValid()) {
            ToastUtil.show("请安装QQ客户端", getContext());
            return;
        }
        qQ.setPlatformActionListener(paListener); // 设置分享事件回调
        qQ.share(sp);
        dismiss();
    }


    /**
     * 微信好友分享
     */
    public void doWeiXinShare() {

        // WeChat friends gets the title, the content and an empty link along with the image, sent
        // as an image share.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(mTitle);
        sp.setImageUrl(mImageUrl);
        sp.setUrl("");

        sp.setText(mContent);

        if (TextUtils.isEmpty(mImageUrl)) {
            sp.setImagePath(mImagePath);

        }
        sp.setShareType(Platform.SHARE_IMAGE);
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        if (!wechat.isClientValid()) {
            ToastUtil.show("请安装微信", getContext());
            return;
        }
        wechat.setPlatformActionListener(paListener); // 设置分享事件回调
        wechat.share(sp);
        dismiss();
    }

    /**
     * 微信朋友圈分享
     */
    public void doWeiXinMomentShare() {
        // Builds the same parameters as the WeChat friends share but sends them to Moments; the
        // install prompt is the same because both need the WeChat client.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(mTitle);
        sp.setImageUrl(mImageUrl);
        sp.setUrl("");
        sp.setText(mContent);
        if (TextUtils.isEmpty(mImageUrl)) {
            sp.setImagePath(mImagePath);

        }
        sp.setShareType(Platform.SHARE_IMAGE);
        Platform wxmont = ShareSDK.getPlatform(WechatMoments.NAME);
        if (!wxmont.isClientValid()) {
            ToastUtil.show("请安装微信", getContext());
            return;
        }

        wxmont.setPlatformActionListener(paListener); // 设置分享事件回调
        wxmont.share(sp);
        dismiss();
    }
}
