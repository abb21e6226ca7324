/*
 * Builds one shared share dialog that lists the platforms named in a code string and sends the
 * stored title, text, links and image to the chosen platform through ShareSDK. Callers pass a
 * context, which rebuilds the dialog, then the share data, then call show. mHandler is handed to
 * the grid adapter and reacts to message 21 carrying the tapped item: it dismisses the dialog and
 * runs the matching share method. After a completed share from the member-ship screen, that
 * screen's registered handler gets message 7. The download item instead sends message 10 to a
 * screen handler chosen by the camera flag.
 */
package com.ralredex.translationdog.MobsmsUtil;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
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
import com.ralredex.translationdog.util.HandlerOpt;
import com.ralredex.translationdog.util.StringUtil;
import com.ralredex.translationdog.util.ToastUtil;

import java.util.HashMap;

public class ShareDialog {
	
	public static final String ID_WeiXin = "ID_WeiXin";
	public static final String ID_WeiBo = "ID_WeiBo";
	public static final String ID_QZone = "ID_QZone";
	public static final String ID_QQ = "ID_QQ";
	public static final String ID_WeiXinMoment = "ID_WeiXinMoment";
	public static final String ID_DownPic = "ID_DownPic";
	public static final String ID_CANCEL = "cancel";
	
	/**
	 * initView matches codes by substring: wx, pyq, qq, kj, wb, plus xzpic for the download item.
	 * For example, "wx,kj" yields two items in two columns.
	 */
	private String sharePlatform = "wx,qq,pyq,kj,wb";
	private Context mContext = null;
	private String fromUi = null;
	private Dialog mDialog = null;
	private String mTitle = "" ;
	private String mContent = "";
	private String mTitleUrl = "";
	private String mContentUrl = "";
	private String mImageUrl = "" ;	
	private String mImagePath = "" ;
	private String mShareType = "" ;	
	private String starttime;
	private String endtime;
	/**
	 * Set only by the six-argument updateData. It picks which screen handler receives message 10
	 * when the download item is tapped.
	 */
	private boolean misCamera;
	
	private static ShareDialog sInstance = null;
	/**
	 * The instance is created lazily and shared by every caller. Fields keep the values from the
	 * previous use, so each caller should set the context and data again before show.
	 */
	public static synchronized ShareDialog getInstance(){
		if(null == sInstance){
			sInstance = new ShareDialog();
		}
		return sInstance;
	}
	
	/**
	 * 功能描述: 更新分享来源界面<br>  
	 * 输入参数: String fromUi<br>  
	 * 返回类型: void<br>
	 */
	public void updateFromUi(String fromUi){
		this.fromUi = fromUi;
	}
	
	/**
	 * Each updateContext overload rebuilds mDialog through initView, so one must run before show.
	 * Until then mDialog is null.
	 */
	public void updateContext(Context context){
		mContext = context;
		initView();
	}
	
	/**
	 * The new platform string replaces the old one. A value that StringUtil.isBlank accepts makes
	 * the dialog list the five default platforms.
	 */
	public void updateContext(Context context,String platform){
		mContext = context;
		sharePlatform = platform;
		initView();
	}
	
	public void updateContext(Context context,String platform,String starttime,String endtime){
		mContext = context;
		sharePlatform = platform;
		this.starttime = starttime;
		this.endtime = endtime;
		initView();
	}
	
	/**
	 * Clears the share type, so every platform shares as a web page. misCamera keeps its earlier
	 * value.
	 */
	public void updateData(String title,String content,String titleUrl,String contentUrl,String imageUrl,String imagePath){
		mTitle = title;
		mContent = content;
		mTitleUrl = titleUrl;
		mContentUrl = contentUrl;
		mShareType = "";
		mImageUrl = imageUrl;
		mImagePath = imagePath;
	}
	
	/**
	 * This overload leaves mTitleUrl and mContentUrl as they were, so links from an earlier
	 * updateData call still reach QQ, QZone and WeChat.
	 */
	public void updateData(String title,String content,String imageUrl,String imagePath,String shareType,boolean iscamera){
		mTitle = title;
		mContent = content;
		mShareType = shareType;
		mImageUrl = imageUrl;
		mImagePath = imagePath;
		misCamera = iscamera;
	}
	
	
	/**
	 * 功能描述: 初始化分享动画对话框<br>  
	 * 返回类型: void<br>
	 */
	private void initView() {
        // A fresh Dialog and adapter are built on every call, so the platform list reflects the
        // current sharePlatform.
        mDialog = new Dialog(mContext, R.style.Dialog_FS);
        
		// Dialog requires window features to be requested before setContentView.
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = LayoutInflater.from(mContext).inflate(R.layout.popup_share, null);
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(true);
        
        ImageView tvCancle = (ImageView)view.findViewById(R.id.dialog_tv_cancle);
		tvCancle.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
        
        Window dialogWindow = mDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// The panel is as tall as its content and anchored to the screen bottom. show later
		// stretches its width.
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

		lp.gravity = Gravity.BOTTOM;
		dialogWindow.setAttributes(lp);
        
      	// 初始化GridView的值
    	GridView mGridView = (GridView)view.findViewById(R.id.popup_share_gridview);
    	ImageTextUDGridAdapter mCA = new ImageTextUDGridAdapter(mContext,mHandler);
		// In this branch the default list has no download item, because only the else branch
		// checks for xzpic.
		if (StringUtil.isBlank(sharePlatform)) {
			mCA.addItem(new ImageTextListItem(ShareDialog.ID_WeiXin, "微信", R.drawable.logo_wechat_jd));
	    	mCA.addItem(new ImageTextListItem(ShareDialog.ID_WeiXinMoment, "微信朋友圈", R.drawable.logo_wechatmoments_jd));      
	    	mCA.addItem(new ImageTextListItem(ShareDialog.ID_QQ, "QQ", R.drawable.logo_qq_jd));
	    	mCA.addItem(new ImageTextListItem(ShareDialog.ID_QZone, "QQ空间", R.drawable.logo_qzone_jd));
	    	mCA.addItem(new ImageTextListItem(ShareDialog.ID_WeiBo, "微博", R.drawable.logo_sinaweibo_jd));
		} else {
			if (sharePlatform.contains("wx")) {
				mCA.addItem(new ImageTextListItem(ShareDialog.ID_WeiXin, "微信", R.drawable.logo_wechat_jd));
			}
			if (sharePlatform.contains("pyq")) {
				mCA.addItem(new ImageTextListItem(ShareDialog.ID_WeiXinMoment, "微信朋友圈", R.drawable.logo_wechatmoments_jd));
			}
			if (sharePlatform.contains("qq")) {
				mCA.addItem(new ImageTextListItem(ShareDialog.ID_QQ, "QQ", R.drawable.logo_qq_jd));
			}
			if (sharePlatform.contains("kj")) {
				mCA.addItem(new ImageTextListItem(ShareDialog.ID_QZone, "QQ空间", R.drawable.logo_qzone_jd));
			}
			if (sharePlatform.contains("wb")) {
				mCA.addItem(new ImageTextListItem(ShareDialog.ID_WeiBo, "微博", R.drawable.logo_sinaweibo_jd));
			}
			if (sharePlatform.contains("xzpic")) {
				mCA.addItem(new ImageTextListItem(ShareDialog.ID_DownPic, "下载图片", R.drawable.downloadpic));
			}
		}

		int size = mCA.getCount();
		// Columns are capped at five. For example, six items give five columns and two rows, and
		// three items give three columns.
		mGridView.setNumColumns(size>5?5:size);
    	
    	mGridView.setAdapter(mCA);
	}
	
	/**
	 * 功能描述: 显示分享对话框，宽度与屏幕一致<br>
	 * 返回类型: void<br>
	 */
	public void show(){
		// The width is applied after the dialog is shown. On a screen 1080 px wide, the dialog
		// becomes 1080 px wide.
		mDialog.show();
	    WindowManager m = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE); 
	    Display d = m.getDefaultDisplay();
	    WindowManager.LayoutParams p = mDialog.getWindow().getAttributes(); //获取对话框当前的参数值
	    p.width = d.getWidth();	   
	    //得到默认显示屏的宽设置为dialog的宽
	    mDialog.getWindow().setAttributes(p);     //设置生效	
	}
	
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			ImageTextListItem item = null;
			switch(msg.what)
			{
			case 21:
				Bundle bundle = msg.getData();
				// This key must match the one the adapter uses when it bundles the tapped item.
				item = (ImageTextListItem) bundle.getSerializable("com.tutor.objecttran.ser");//获取之前保存的序列化对象
				// The dialog is dismissed before any share starts, including when the platform
				// client turns out to be missing.
				mDialog.dismiss();
				if(item.getId().equals(ShareDialog.ID_WeiBo))
				{
					doWeiBoShare();
				}
				else if(item.getId().equals(ShareDialog.ID_QZone))
				{
					doQZoneShare();
				}
				else if(item.getId().equals(ShareDialog.ID_QQ))
				{
					doQQShare();
				}
				else if(item.getId().equals(ShareDialog.ID_WeiXin))
				{
					doWeiXinShare();
				}
				else if(item.getId().equals(ShareDialog.ID_WeiXinMoment))
				{
					doWeiXinMomentShare();
				}else if(item.getId().equals(ShareDialog.ID_DownPic)){
					// When true, message 10 goes to the handler registered for the picture result
					// screen, and otherwise to the slow camera screen's handler. An unregistered
					// handler comes back null and is skipped.
					if(misCamera){
						Handler handler = HandlerOpt.getInstance().getHandler("HandlerId_PicTransResultActivity");
						if( handler != null ){
							handler.sendEmptyMessage(10);
						}
					}else{
						Handler handler = HandlerOpt.getInstance().getHandler("HandlerId_PicCameraTransActivitySlow");
						if( handler != null ){
							handler.sendEmptyMessage(10);
						}
					}
				}
				break;
			default: 
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	/**
	 * Only completion is acted on; errors and cancels are ignored. All five share methods attach
	 * this same listener.
	 */
	private PlatformActionListener m_plPlatformActionListener = new PlatformActionListener() {

		@Override
		public void onError(Platform platform, int action, Throwable throwable) {
			
		}

		@Override
		public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
			// fromUi is compared by value. Any other screen name, or null, sends no message.
			if ("MemberShipActivity".equals(fromUi)) {
				Handler handler = HandlerOpt.getInstance().getHandler("HandlerId_MemberShipActivity");
				if (handler != null) {
					handler.sendEmptyMessage(7);
				}
			}
		}
		
		@Override
		public void onCancel(Platform platform, int action) {
		}
	};
	
	/**
	 * The text is the title link, then the title, then the content. A colon follows the title when
	 * mImagePath is non-empty, so mImagePath must not be null here.
	 */
	public void doWeiBoShare() {
		ShareParams sp = new ShareParams();
		
		String title = mTitle;
		if(!mImagePath.equals("")){
			title = mTitle + ":";
		}
		String txt = mTitleUrl + title + mContent;
		// The text is cut to 230 characters. For example, 40 characters of link and title plus 200
		// of content total 240, which becomes 230.
		if (txt.length() > 230) {
			txt = txt.substring(0, 230);
		}
		sp.setText(txt);
		// For this one fixed title, the link is appended after truncation, so the final text can
		// exceed 230 characters.
		if("限时赠送翻译狗100积分，试试这个文档翻译神器！".equals(mTitle)){
			sp.setText(txt + "链接：" + mContentUrl);
		}
		// The image URL is preferred, and the local path is set only when the URL is empty. The
		// same rule holds in the QQ and WeChat methods.
		sp.setImageUrl(mImageUrl);
		if(TextUtils.isEmpty(mImageUrl)){
			sp.setImagePath(mImagePath);
		}
		if("pic".equals(mShareType)){
			sp.setShareType(Platform.SHARE_IMAGE);
		}else{
			sp.setShareType(Platform.SHARE_WEBPAGE);
		}		
		// The installed-client check runs after the parameters are built. If it fails, a toast is
		// shown and the listener is never attached, so no completion message follows.
		Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
		if (!weibo.isClientValid()) {
  			ToastUtil.show("请安装新浪微博",mContext);
  			return;
	  	}				
		weibo.setPlatformActionListener(m_plPlatformActionListener);
		weibo.share(sp);
	}
	
	/**
	 * The title link uses mContentUrl, not mTitleUrl.
	 */
	public void doQZoneShare() {
		ShareParams sp = new ShareParams();
		sp.setTitle(mTitle);
		sp.setTitleUrl(mContentUrl);
		sp.setText(mContent);
		// Unlike the other platforms, QZone prefers the local path. When the path is empty, the
		// image URL is put into both the URL and path fields.
		sp.setImagePath(mImagePath);
		if(TextUtils.isEmpty(mImagePath)){
			sp.setImageUrl(mImageUrl);
			sp.setImagePath(mImageUrl);
		}		
		Platform qqzone = ShareSDK.getPlatform(QZone.NAME);
		if (!qqzone.isClientValid()) {
  			ToastUtil.show("请安装QQ空间",mContext);
  			return;
	  	}
		qqzone.setPlatformActionListener(m_plPlatformActionListener);
		qqzone.share(sp);	
	}
	
	public void doQQShare() {
		ShareParams sp = new ShareParams();
		// An image share sends only the picture, with no title, text or link. Any other type
		// shares a web page linked to mContentUrl.
		if("pic".equals(mShareType)){
			sp.setImageUrl(mImageUrl);
			if(TextUtils.isEmpty(mImageUrl)){
				sp.setImagePath(mImagePath);
			}
			sp.setShareType(Platform.SHARE_IMAGE);
		}else{
			sp.setTitle(mTitle);
			sp.setTitleUrl(mContentUrl);
			sp.setText(mContent);
			sp.setImageUrl(mImageUrl);
			if(TextUtils.isEmpty(mImageUrl)){
				sp.setImagePath(mImagePath);
			}
			sp.setShareType(Platform.SHARE_WEBPAGE);
		}		
		Platform qq = ShareSDK.getPlatform(QQ.NAME);
		if (!qq.isClientValid()) {
  			ToastUtil.show("请安装QQ客户端",mContext);
  			return;
	  	}
		qq.setPlatformActionListener(m_plPlatformActionListener);
		qq.share(sp);	
	}
	
	/**
	 * WeChat receives the content link through setUrl. A "pic" share type switches it to an image
	 * share, while the title and text are still set.
	 */
	public void doWeiXinShare() {
		ShareParams sp = new ShareParams();
		sp.setTitle(mTitle);
		sp.setImageUrl(mImageUrl);
		
		sp.setUrl(mContentUrl);		
		sp.setText(mContent);
		if (TextUtils.isEmpty(mImageUrl)) {
			sp.setImagePath(mImagePath);
		}
		if("pic".equals(mShareType)){
			sp.setShareType(Platform.SHARE_IMAGE);
		}else{
			sp.setShareType(Platform.SHARE_WEBPAGE);
		}	
		Platform weibo = ShareSDK.getPlatform(Wechat.NAME);
		if (!weibo.isClientValid()) {
  			ToastUtil.show("请安装微信",mContext);
  			return;
	  	}
		weibo.setPlatformActionListener(m_plPlatformActionListener);
		weibo.share(sp);
	}
	
	/**
	 * The parameters are built the same way as for WeChat chat, but go to the Moments platform.
	 */
	public void doWeiXinMomentShare() {
		ShareParams sp = new ShareParams();
		sp.setTitle(mTitle);
		sp.setImageUrl(mImageUrl);
		sp.setUrl(mContentUrl);
		
		sp.setText(mContent);
		if (TextUtils.isEmpty(mImageUrl)) {
			sp.setImagePath(mImagePath);
		}
		if("pic".equals(mShareType)){
			sp.setShareType(Platform.SHARE_IMAGE);
		}else{
			sp.setShareType(Platform.SHARE_WEBPAGE);
		}	
		Platform pyq = ShareSDK.getPlatform(WechatMoments.NAME);
		if (!pyq.isClientValid()) {
  			ToastUtil.show("请安装朋友圈",mContext);
  			return;
	  	}
		pyq.setPlatformActionListener(m_plPlatformActionListener);
		pyq.share(sp);
	}
}
