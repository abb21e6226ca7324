package com.ralredex.translationdog.MobsmsUtil;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.GridView;
import android.widget.ImageView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.ralredex.translationdog.R;
import com.ralredex.translationdog.bean.ShareBean;
import com.ralredex.translationdog.util.HandlerOpt;
import com.ralredex.translationdog.util.StringUtil;
import com.ralredex.translationdog.util.ToastUtil;

import java.util.HashMap;

public class ShareCollageDialog {

	public static final String ID_WeiBo = "ID_WeiBo";
	public static final String ID_QZone = "ID_QZone";
	public static final String ID_QQ = "ID_QQ";
	public static final String ID_WeiXin = "ID_WeiXin";
	public static final String ID_WeiXinMoment = "ID_WeiXinMoment";
	public static final String ID_DownPic = "ID_DownPic";
	public static final String ID_More = "ID_More";
	public static final String ID_CANCEL = "cancel";

	private static ShareCollageDialog sInstance = null;
	private String sharePlatform = "wx,qq,pyq,kj,wb";

	public static synchronized ShareCollageDialog getInstance() {
		if (sInstance == null) {
			sInstance = new ShareCollageDialog();
		}
		return sInstance;
	}

	private Context mContext = null;
	private String fromUi = null;
	private Dialog mDialog = null;

	private String mTitle = "";
	private String mContent = "";
	private String mTitleUrl = "";
	private String mContentUrl = "";
	private String mImageUrl = "";
	private String mImagePath = "";
	private String mShareType = "";
	private ShareBean mShareBean;
	private boolean misCamera;
	private String starttime;
	private String endtime;

	public void updateFromUi(String from) {
		fromUi = from;
	}
	public void updateContext(Context context) {
		mContext = context;
		initView();
	}

	public void updateContext(Context context, String sharePlatform) {
		mContext = context;
		this.sharePlatform = sharePlatform;
		initView();
	}

	public void updateContext(Context context, String sharePlatform,String starttime, String endtime) {
		mContext = context;
		this.sharePlatform = sharePlatform;
		this.starttime = starttime;
		this.endtime = endtime;
		initView();
	}

	public void updateData(String vTitle, String vContent, String vTile_url,String vContent_url, String vImage_urn, String vImage_path,
						   ShareBean vShareBean) {
		mTitle = vTitle;
		mContent = vContent;
		mTitleUrl = vTile_url;
		mContentUrl = vContent_url;
		mShareType = "";
		mImageUrl = vImage_urn;
		mImagePath = vImage_path;
		mShareBean = vShareBean;
	}

	public void updateData(String vTitle, String vContent, String vTile_url,String vContent_url, String vImage_urn, String vImage_path) {
		mTitle = vTitle;
		mContent = vContent;
		mTitleUrl = vTile_url;
		mContentUrl = vContent_url;
		mShareType = "";
		mImageUrl = vImage_urn;
		mImagePath = vImage_path;
	}

	public void updateData(String vTitle, String vContent, String vImage_urn,
			String vImage_path, String vShareType, boolean misCamera) {
		mTitle = vTitle;
		mContent = vContent;
		mShareType = vShareType;
		mImageUrl = vImage_urn;
		mImagePath = vImage_path;
		this.misCamera = misCamera;
	}

	@SuppressLint("InflateParams")
	private void initView() {
		mDialog = new Dialog(mContext, R.style.Dialog_FS);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.popup_share_collage, null);
		mDialog.setContentView(view);
		mDialog.setCanceledOnTouchOutside(true);
		ImageView CancelTV = (ImageView) view.findViewById(R.id.dialog_tv_cancle);
		CancelTV.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
		DisplayMetrics mDisplayMetrics = mContext.getResources().getDisplayMetrics();
		Window mWindow = mDialog.getWindow();
		LayoutParams mWindowLayoutParams = mWindow.getAttributes();
		mWindowLayoutParams.height = LayoutParams.WRAP_CONTENT;
		mWindowLayoutParams.gravity = Gravity.BOTTOM;
		
		mWindow.setAttributes(mWindowLayoutParams);
		
		GridView mGridView = (GridView) view
				.findViewById(R.id.popup_share_gridview);
		ImageTextUDGridAdapter madapter = new ImageTextUDGridAdapter(
				mContext, mHandler);

		if (!StringUtil.isBlank(sharePlatform)) {
			if (sharePlatform.contains("wx")) {
				madapter.addItem(new ImageTextListItem(ID_WeiXin, "微信",
						R.drawable.logo_wechat_jd));
			}
			if (sharePlatform.contains("pyq")) {
				madapter.addItem(new ImageTextListItem(ID_WeiXinMoment,
						"微信朋友圈", R.drawable.logo_wechatmoments_jd));
			}
			if (sharePlatform.contains("qq")) {
				madapter.addItem(new ImageTextListItem(ID_QQ, "QQ",
						R.drawable.logo_qq_jd));
			}
			if (sharePlatform.contains("kj")) {
				madapter.addItem(new ImageTextListItem(ID_QZone, "QQ空间",
						R.drawable.logo_qzone_jd));
			}
			if (sharePlatform.contains("wb")) {
				madapter.addItem(new ImageTextListItem(ID_WeiBo, "微博",
						R.drawable.logo_sinaweibo_jd));
			}
			if (sharePlatform.contains("more")) {
				madapter.addItem(new ImageTextListItem(ID_More, "更多",
						R.drawable.logo_more_jd));
			}
			if (sharePlatform.contains("xzpic")) {
				madapter.addItem(new ImageTextListItem(ID_DownPic, "下载图片",
						R.drawable.downloadpic));
			}
			
		}else{
			madapter.addItem(new ImageTextListItem(ID_WeiXin, "微信",
					R.drawable.logo_wechat_jd));
			madapter.addItem(new ImageTextListItem(ID_WeiXinMoment, "微信朋友圈",
					R.drawable.logo_wechatmoments_jd));
			madapter.addItem(new ImageTextListItem(ID_QQ, "QQ",
					R.drawable.logo_qq_jd));
			madapter.addItem(new ImageTextListItem(ID_QZone, "QQ空间",
					R.drawable.logo_qzone_jd));
			madapter.addItem(new ImageTextListItem(ID_WeiBo, "微博",
					R.drawable.logo_sinaweibo_jd));
			madapter.addItem(new ImageTextListItem(ID_More, "更多",
					R.drawable.logo_more_jd));
		}

		int nSize = madapter.getCount();
		if (nSize > 6) {
			nSize = 6;
		}
		
		mGridView.setNumColumns(nSize);
		mGridView.setAdapter(madapter);		
	}

	public void show() {
		mDialog.show();
		
		WindowManager windowManager = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
		lp.width = display.getWidth();
		mDialog.getWindow().setAttributes(lp);
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 21:
				Bundle data = msg.getData();
				ImageTextListItem item = (ImageTextListItem) data
						.getSerializable("com.tutor.objecttran.ser");
				mDialog.dismiss();
				if (item.getId().equals(ID_WeiBo)) {// WeiBo
					doWeiBoShare();
				} else if (item.getId().equals(ID_QZone)) {// QZone
					doQZoneShare();
				} else if (item.getId().equals(ID_QQ)) {// QQ
					doQQShare();
				} else if (item.getId().equals(ID_WeiXin)) {// WeiXin
					doWeiXinShare();
				} else if (item.getId().equals(ID_WeiXinMoment)) {// WeiXinMoment
					doWeiXinMomentShare();
				} else if (item.getId().equals(ID_More)) {// More
					doSystemShare();
				} else if (item.getId().equals(ID_DownPic)) {// DownPic
					if(misCamera){
						Handler mPicHandler = HandlerOpt.getInstance().getHandler(
								"HandlerId_PicTransResultActivity");
						if(null!=mPicHandler){
							mPicHandler.sendEmptyMessage(10);
						}
					}else{
						Handler mPicHandler = HandlerOpt.getInstance().getHandler(
						"HandlerId_PicCameraTransActivitySlow");
						if(null!=mPicHandler){
							mPicHandler.sendEmptyMessage(10);
						}
					}

				}
			}
			super.handleMessage(msg);
		}

	};

	private PlatformActionListener mPlatformActionListener = new PlatformActionListener() {
		public void onComplete(Platform arg0, int arg1,
				HashMap<String, Object> arg2) {
			if("MemberShipActivity".equals(fromUi)){
				Handler mMemberShipHandler = HandlerOpt.getInstance().getHandler(
						"HandlerId_MemberShipActivity");
				if(null!=mMemberShipHandler){
					mMemberShipHandler.sendEmptyMessage(7);
				}
			}
		}

		public void onError(Platform arg0, int arg1, Throwable arg2) {
		}

		public void onCancel(Platform arg0, int arg1) {
			
		}

	};

	public void doWeiBoShare() {
		ShareParams mdShareParams = new ShareParams();

		if (!"".equals(mImagePath)) {
			mTitle = mTitle + ":";
		}

		ShareBean.WeiboBean item = mShareBean.getWeibo();
		String txt = item.getTitle()+ item.getDesc()+ item.getLink();
		if(txt.length()>230){
			txt = txt.substring(0, 230);
		}
		mdShareParams.setText(txt);
		mdShareParams.setImageUrl(mImageUrl);

		if (TextUtils.isEmpty(mImageUrl)) {
			mdShareParams.setImagePath(mImagePath);
		}
		if ("pic".equals(mShareType)) {
			mdShareParams.setShareType(Platform.SHARE_IMAGE);
		} else {
			mdShareParams.setShareType(Platform.SHARE_WEBPAGE);
		}

		Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
		if (!weibo.isClientValid()) {
			ToastUtil.show("请安装新浪微博", mContext)
			;
			 return;
		}
		weibo.setPlatformActionListener(mPlatformActionListener);
		weibo.share(mdShareParams);
	}

	public void doQZoneShare() {
		ShareParams mdShareParams = new ShareParams();
		ShareBean.TimelineBean item = mShareBean.getTimeline();
		mdShareParams.setTitle(item.getTitle());
		mdShareParams.setTitleUrl(item.getLink());
		mdShareParams.setImagePath(item.getImgUrl());

		if (TextUtils.isEmpty(mImagePath)) {
			mdShareParams.setImageUrl(mImageUrl);
			mdShareParams.setImagePath(mImageUrl);
		}

		Platform qzone = ShareSDK.getPlatform(QZone.NAME);
		if (!qzone.isClientValid()) {
			ToastUtil.show("请安装QQ空间", mContext);
			return;
		}
		qzone.setPlatformActionListener(mPlatformActionListener);
		qzone.share(mdShareParams);
	}

	public void doQQShare() {
		ShareParams mdShareParams = new ShareParams();
		
		if ("pic".equals(mShareType)) {
			mdShareParams.setImageUrl(mImageUrl);
			
			if (TextUtils.isEmpty(mImageUrl)) {
				mdShareParams.setImagePath(mImagePath);
			}
			
			mdShareParams.setShareType(Platform.SHARE_IMAGE);
		} else {
			mdShareParams.setTitle(mTitle);
			mdShareParams.setTitleUrl(mContentUrl);
			mdShareParams.setText(mContent);
			mdShareParams.setImageUrl(mImageUrl);

			if (TextUtils.isEmpty(mImageUrl)) {
				mdShareParams.setImagePath(mImagePath);
			}
			mdShareParams.setShareType(Platform.SHARE_WEBPAGE);
		}

		Platform qq = ShareSDK.getPlatform(QQ.NAME);
		if (!qq.isClientValid()) {
			ToastUtil.show("请安装QQ客户端", mContext);
			 return;
		}
		qq.setPlatformActionListener(mPlatformActionListener);
		qq.share(mdShareParams);
	}

	public void doWeiXinShare() {
		ShareParams mdShareParams = new ShareParams();
		mdShareParams.setTitle(mTitle);
		mdShareParams.setImageUrl(mImageUrl);
		mdShareParams.setUrl(mContentUrl);
		mdShareParams.setText(mContent);

		if (TextUtils.isEmpty(mImageUrl)) {
			mdShareParams.setImagePath(mImagePath);
		}

		if ("pic".equals(mShareType)) {
			mdShareParams.setShareType(Platform.SHARE_IMAGE);
		} else {
			mdShareParams.setShareType(Platform.SHARE_WEBPAGE);
		}

		Platform wx = ShareSDK.getPlatform(Wechat.NAME);
		if (!wx.isClientValid()) {
			ToastUtil.show("请安装微信", mContext);
			return;
		}
		wx.setPlatformActionListener(mPlatformActionListener);
		wx.share(mdShareParams);
	}

	public void doWeiXinMomentShare() {
		ShareParams mdShareParams = new ShareParams();
		ShareBean.TimelineBean item = mShareBean.getTimeline();
		mdShareParams.setTitle(item.getTitle());
		mdShareParams.setImageUrl(item.getImgUrl());
		mdShareParams.setUrl(item.getLink());
		if (TextUtils.isEmpty(mImageUrl)) {
			mdShareParams.setImagePath(mImagePath);
		}
		
		if ("pic".equals(mShareType)) {
			mdShareParams.setShareType(Platform.SHARE_IMAGE);
		} else {
			mdShareParams.setShareType(Platform.SHARE_WEBPAGE);
		}

		Platform wxmoments = ShareSDK.getPlatform(WechatMoments.NAME);
		if (!wxmoments.isClientValid()) {
			ToastUtil.show("请安装朋友圈", mContext);
			return;
		}
		wxmoments.setPlatformActionListener(mPlatformActionListener);
		wxmoments.share(mdShareParams);
	}
	
	public void doSystemShare() {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND);	
		intent.putExtra(Intent.EXTRA_TEXT, mShareBean.getAppMessage().getLink());
		intent.setType("text/plain");//纯文本
		mContext.startActivity(Intent.createChooser(intent, "分享到"));
	}

}
