/*
 * Builds a bottom-anchored share sheet as a process-wide singleton, then sends chosen content to a
 * social platform through ShareSDK or to the system share chooser. Callers pick a context and
 * platform list with an updateContext overload, which rebuilds the dialog. They then load content
 * with an updateData overload and call show. A grid click reaches mHandler as message 21, which
 * dismisses the dialog, may report a task finished to the server, and dispatches by item id to one
 * share method. Those methods read the fields set by updateData and share one completion listener.
 */
package com.ralredex.translationdog.MobsmsUtil;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.ralredex.translationdog.R;
import com.ralredex.translationdog.activity.WebShareActivity;
import com.ralredex.translationdog.bean.ShareBean;
import com.ralredex.translationdog.http.MyOKHtm;
import com.ralredex.translationdog.http.TransDogDefines;
import com.ralredex.translationdog.util.HandlerOpt;
import com.ralredex.translationdog.util.StringUtil;
import com.ralredex.translationdog.util.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareDialog2 {
	
	// 弹窗单例
	private static ShareDialog2 sInstance = null;

	// 默认分享的标识
	private String sharePlatform = "wx,qq,pyq,kj,wb";

	// 领任务的时间
	private String starttime;
	private String endtime;

	// 当前页面的上下文
	private Context mContext = null;

	// 判断事哪个Activity弹出来分享窗口
	private String fromUi = null;

	// dialog
	private Dialog mDialog = null;

	//标题
	private String mTitle = "";
	//内容
	private String mContent = "";
	//点击了分享出去后以该url打开
	private String mTitleUrl = "";
	//微信、QQ使用，点击后打开该url
	private String mContentUrl = "";
	//图片的url
	private String mImageUrl = "";
	//图片的本地路径
	private String mImagePath = "";
	//分享的类型
	private String mShareType = "";

	/**
	 * Supplies the per-platform text for the Weibo, QZone, WeChat Moments and system share paths;
	 * only the seven-argument updateData sets it, so that overload must have run before any of
	 * those paths.
	 */
	private ShareBean mShareBean;

	// 分享相关
	public static final String ID_More = "ID_More";
	/**
	 * Ids carried by the grid entries; mHandler compares the clicked item's id against these with
	 * equals to choose the share path.
	 */
	public static final String ID_DownPic = "ID_DownPic";
	public static final String ID_WeiBo = "ID_WeiBo";
	public static final String ID_QQ = "ID_QQ";
	public static final String ID_WeiXin = "ID_WeiXin";
	public static final String ID_QZone = "ID_QZone";
	public static final String ID_WeiXinMoment = "ID_WeiXinMoment";
	public static final String ID_CANCEL = "cancel";

	/**
	 * Lazily creates the one shared instance; synchronized so two threads calling at once cannot
	 * each create one. Its fields persist between uses, so each caller must refresh context and
	 * data before showing.
	 */
	public static synchronized ShareDialog2 getInstance()
	{
		if(null == sInstance) {
			sInstance = new ShareDialog2();
		}
		return sInstance;
	}
	
	public void updateFromUi(String fromUi)
	{
		this.fromUi = fromUi;
	}
	
	/**
	 * Keeps whatever sharePlatform an earlier caller set, since the instance is shared; initView
	 * rebuilds the dialog with that list.
	 */
	public void updateContext(Context context)
	{
		mContext = context;
		initView();
	}
	
	/**
	 * sharePlatform is a list of short keys matched by substring in initView; null or blank
	 * selects the default six entries.
	 */
	public void updateContext(Context context, String sharePlatform) {
		mContext = context;
		this.sharePlatform = sharePlatform;
		initView();
	}
	
	public void updateContext(Context context, String sharePlatform, String starttime, String endtime) {
		mContext = context;
		this.sharePlatform = sharePlatform;
		this.starttime = starttime;
		this.endtime = endtime;
		initView();
	}
	
	/**
	 * 更新分享数据
	 * 
	 * @param title
	 *            		标题
	 * @param content
	 *            		内容
	 * @param titurl
	 *            		点击后进入的链接
	 * @param contenturl
	 *            		微信点击后进入的链接
	 * @param imageurl
	 *            		分享图片的url
	 * @param imagepath
	 * 				  图片本地路径
	 * @param shareBean
	 *             分享新建信息
	 */
	public void updateData(String title, String content, String titurl, String contenturl,String imageurl ,String imagepath, ShareBean shareBean) {
		mTitle = title;
		mContent = content;
		mTitleUrl = titurl;
		mContentUrl = contenturl;
		// An empty share type makes every "pic".equals check fail, so each platform path shares a
		// webpage rather than an image.
		mShareType = "";
		mImageUrl = imageurl;
		mImagePath = imagepath;
		mShareBean = shareBean;
	}
	
	/**
	 * 
	 * @param title
	 *            标题
	 * @param content
	 *            内容
	 * @param titurl
	 *            点击后进入的链接
	 * @param contenturl
	 *            微信点击后进入的链接
	 */
	public void updateData(String title, String content, String titurl,
			String contenturl,String imageurl ,String imagepath) {
		// Leaves mShareBean as it was, so a bean from an earlier call on the singleton still feeds
		// the Weibo, QZone, Moments and system paths.
		mTitle = title;
		mContent = content;
		mTitleUrl = titurl;
		mContentUrl = contenturl;
		mShareType = "";
		mImageUrl = imageurl;
		mImagePath = imagepath;
	}
	
	/**
	 * Sets no link fields, so mTitleUrl and mContentUrl keep earlier values. Passing "pic"
	 * switches the Weibo, QQ, WeChat and Moments paths to image shares.
	 */
	public void updateData(String title, String content, String imageurl ,String imagepath ,String shareType, boolean isCamera)
	{
		mTitle = title;
		mContent = content;
		mShareType = shareType;
		mImageUrl = imageurl;
		mImagePath = imagepath;
		misCamera = isCamera;
	}
	
	/**
	 * Chooses which screen is told when the download item is picked: true sends to the
	 * PicTransResultActivity handler, false to the PicCameraTransActivitySlow one.
	 */
	private boolean misCamera;
	
	// 初始化dialog
	private void initView() {
		// A new Dialog replaces any earlier one on each call, so show must follow an updateContext
		// on the current context.
		mDialog = new Dialog(mContext, R.style.Dialog_FS);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View view = inflater.inflate(R.layout.popup_share2, null);
		mDialog.setContentView(view);
		mDialog.setCanceledOnTouchOutside(true);
		
		ImageView dialog_tv_cancle = (ImageView) view
				.findViewById(R.id.dialog_tv_cancle);
		dialog_tv_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mDialog.dismiss();
			}
		});

		mContext.getResources().getDisplayMetrics();
		Window mWindow = mDialog.getWindow();
		// Height wraps content and gravity pins the window to the bottom; width is applied
		// separately in show, after the dialog is displayed.
		WindowManager.LayoutParams lp = mWindow.getAttributes();
		
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.BOTTOM;
		mWindow.setAttributes(lp);

		GridView gridView = (GridView) view
				.findViewById(R.id.popup_share_gridview);
		ImageTextUDGridAdapter listAdapter = new ImageTextUDGridAdapter(
				mContext, mHandler);

		// Keys are tested with contains, not split, so their order in the string does not matter
		// and the grid order is fixed: wx, pyq, qq, kj, wb, more, xzpic. For example "wb,qq"
		// yields QQ then 微博.
		if(!StringUtil.isBlank(sharePlatform)) {
			if(sharePlatform.contains("wx"))
				listAdapter.addItem(new ImageTextListItem(ID_WeiXin, "微信", R.drawable.logo_wechat_jd));
			if(sharePlatform.contains("pyq"))
				listAdapter.addItem(new ImageTextListItem(ID_WeiXinMoment, "微信朋友圈", R.drawable.logo_wechatmoments_jd));
			if(sharePlatform.contains("qq"))
				listAdapter.addItem(new ImageTextListItem(ID_QQ, "QQ", R.drawable.logo_qq_jd));
			if(sharePlatform.contains("kj"))
				listAdapter.addItem(new ImageTextListItem(ID_QZone, "QQ空间", R.drawable.logo_qzone_jd));
			if(sharePlatform.contains("wb"))
				listAdapter.addItem(new ImageTextListItem(ID_WeiBo, "微博", R.drawable.logo_sinaweibo_jd));
			if(sharePlatform.contains("more"))
				listAdapter.addItem(new ImageTextListItem(ID_More, "更多", R.drawable.logo_more_jd));
			if(sharePlatform.contains("xzpic"))
				listAdapter.addItem(new ImageTextListItem(ID_DownPic, "下载图片", R.drawable.downloadpic));
		}
		else {
			// A blank or null list falls back to six entries, including 更多 but not the picture
			// download.
			listAdapter.addItem(new ImageTextListItem(ID_WeiXin, "微信", R.drawable.logo_wechat_jd));
			listAdapter.addItem(new ImageTextListItem(ID_WeiXinMoment, "微信朋友圈", R.drawable.logo_wechatmoments_jd));
			listAdapter.addItem(new ImageTextListItem(ID_QQ, "QQ", R.drawable.logo_qq_jd));
			listAdapter.addItem(new ImageTextListItem(ID_QZone, "QQ空间", R.drawable.logo_qzone_jd));
			listAdapter.addItem(new ImageTextListItem(ID_WeiBo, "微博", R.drawable.logo_sinaweibo_jd));
			listAdapter.addItem(new ImageTextListItem(ID_More, "更多", R.drawable.logo_more_jd));
		}

		// Columns equal the item count capped at six, so up to six items sit on one row; with all
		// seven keys the seventh wraps to a second row.
		int num = listAdapter.getCount();
		if (num > 6)
			num = 6;
		gridView.setNumColumns(num);
		gridView.setAdapter(listAdapter);
	}

	public void show() {
		// After showing, the window width is set to the full display width and the attributes are
		// reapplied.
		mDialog.show();
		
		// 设置整个屏幕宽度
		WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);  
		Display display = windowManager.getDefaultDisplay();  
		WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();    
		lp.width = (display.getWidth());    
		mDialog.getWindow().setAttributes(lp);
	}

	// 具体的推送分享
	private Handler mHandler = new Handler() {
		// Message 21 carries the clicked ImageTextListItem serialized in its data bundle; other
		// codes go straight to the superclass.
		public void handleMessage(Message msg) {
			if (msg.what == 21) {
				Bundle bundle = msg.getData();
				ImageTextListItem sharedata = (ImageTextListItem) bundle
						.getSerializable("com.tutor.objecttran.ser");
				mDialog.dismiss();
				
				// When WebShareActivity.taskId is not -1 the task is reported finished before
				// sharing, whichever item was chosen and whether or not the share later succeeds.
				if(WebShareActivity.taskId!=-1)
					finishTask(WebShareActivity.taskId);

				if (sharedata.getId().equals(ID_WeiBo)) {
					doWeiBoShare();
				} else if (sharedata.getId().equals(ID_QZone)) {
					doQZoneShare();
				} else if (sharedata.getId().equals(ID_QQ)) {
					doQQShare();
				} else if (sharedata.getId().equals(ID_WeiXin)) {
					doWeiXinShare();
				} else if (sharedata.getId().equals(ID_WeiXinMoment)) {
					doWeiXinMomentShare();
				} else if (sharedata.getId().equals(ID_More)) {
					doSystemShare();
				}
				else if(sharedata.getId().equals(ID_DownPic))
				{
					if(misCamera)
					{
						Handler handler = HandlerOpt.getInstance().getHandler("HandlerId_PicTransResultActivity");
						if (handler != null)
							handler.sendEmptyMessage(10);
					}
					else
					{
						Handler handler = HandlerOpt.getInstance().getHandler("HandlerId_PicCameraTransActivitySlow");
						if (handler != null)
							handler.sendEmptyMessage(10);
					}
				}
			}
			super.handleMessage(msg);
		}
	};

	// 微博分享
	public void doWeiBoShare() {
		final Platform.ShareParams weiboShareParams = new Platform.ShareParams();
        if(!mImagePath.equals(""))
			mTitle += ":";

		ShareBean.WeiboBean weiboBean = mShareBean.getWeibo();
		// Text is the bean's title, description and link joined, cut to its first 230 characters;
		// a 250-character join keeps characters 0 to 229.
		String weiboContent = weiboBean.getTitle()+weiboBean.getDesc()+weiboBean.getLink();
		weiboShareParams.setText(weiboContent.length() > 230 ? weiboContent.substring(0,230) : weiboContent);

		weiboShareParams.setImageUrl(mImageUrl);

		// A local image path is used only when no image URL was given.
		if(TextUtils.isEmpty(mImageUrl))
        	weiboShareParams.setImagePath(mImagePath);

		if("pic".equals(mShareType))
			weiboShareParams.setShareType(Platform.SHARE_IMAGE);	
		else
			weiboShareParams.setShareType(Platform.SHARE_WEBPAGE);	
		Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
		// If the client is not installed a toast is shown and nothing is shared; the listener is
		// attached only past this check.
		if(!weibo.isClientValid())
		{
			ToastUtil.show("请安装新浪微博", mContext);
			return;
		}
		weibo.setPlatformActionListener(mPlatformActionListener);
		weibo.share(weiboShareParams);
	}

	// qq空间分享
	public void doQZoneShare() {
		Platform.ShareParams qzoneShareParams = new Platform.ShareParams();
		// Title, link and image come from the bean's timeline section; when mImagePath is empty,
		// mImageUrl overrides the image taken from the bean.
		ShareBean.TimelineBean timelineBean = mShareBean.getTimeline();

		qzoneShareParams.setTitle(timelineBean.getTitle());
		qzoneShareParams.setTitleUrl(timelineBean.getLink());
		qzoneShareParams.setImagePath(timelineBean.getImgUrl());

		if(TextUtils.isEmpty(mImagePath)) {
			qzoneShareParams.setImageUrl(mImageUrl);
			qzoneShareParams.setImagePath(mImageUrl);
		}

		Platform qzone = ShareSDK.getPlatform(QZone.NAME);

		if(!qzone.isClientValid())
		{
			ToastUtil.show("请安装QQ空间", mContext);
			return;
		}
		qzone.setPlatformActionListener(mPlatformActionListener);
		qzone.share(qzoneShareParams);
	}

	// qq分享
	public void doQQShare() {
		Platform.ShareParams qqShareParams = new Platform.ShareParams();

		// Image shares send only the picture; webpage shares add title, text and mContentUrl as
		// the link target.
		if("pic".equals(mShareType)) {
			qqShareParams.setImageUrl(mImageUrl);
			if(TextUtils.isEmpty(mImageUrl))
				qqShareParams.setImagePath(mImagePath);
			qqShareParams.setShareType(Platform.SHARE_IMAGE);
		} else {
			qqShareParams.setTitle(mTitle);
			qqShareParams.setTitleUrl(mContentUrl);
			qqShareParams.setText(mContent);
			qqShareParams.setImageUrl(mImageUrl);
			if(TextUtils.isEmpty(mImageUrl))
				qqShareParams.setImagePath(mImagePath);
			qqShareParams.setShareType(Platform.SHARE_WEBPAGE);
		}

		Platform qq = ShareSDK.getPlatform(QQ.NAME);
		if(!qq.isClientValid())
		{
			ToastUtil.show("请安装QQ客户端", mContext);
			return;
		}

		qq.setPlatformActionListener(mPlatformActionListener);
		qq.share(qqShareParams);
	}

	// 微信分享
	public void doWeiXinShare() {
		// Title, text and image come from the updateData fields, with mContentUrl as the page
		// link.
		Platform.ShareParams weixinShareParams = new Platform.ShareParams();
		weixinShareParams.setTitle(mTitle);
		weixinShareParams.setImageUrl(mImageUrl);
		weixinShareParams.setUrl(mContentUrl);
		weixinShareParams.setText(mContent);
		if(TextUtils.isEmpty(mImageUrl))
        	weixinShareParams.setImagePath(mImagePath);

		if("pic".equals(mShareType))
			weixinShareParams.setShareType(Platform.SHARE_IMAGE);
		else
			weixinShareParams.setShareType(Platform.SHARE_WEBPAGE);

		Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
		if(!weixin.isClientValid()) {
			ToastUtil.show("请安装微信", mContext);
			return;
		}

		weixin.setPlatformActionListener(mPlatformActionListener);
		weixin.share(weixinShareParams);
	}

	// 微信朋友圈
	public void doWeiXinMomentShare() {
		Platform.ShareParams weixinShareParams = new Platform.ShareParams();
		// Title, image URL and link come from the bean's timeline section; a local path is added
		// only when mImageUrl is empty.
		ShareBean.TimelineBean timelineBean = mShareBean.getTimeline();

		weixinShareParams.setTitle(timelineBean.getTitle());
		weixinShareParams.setImageUrl(timelineBean.getImgUrl());
		weixinShareParams.setUrl(timelineBean.getLink());

        if(TextUtils.isEmpty(mImageUrl))
        	weixinShareParams.setImagePath(mImagePath);
		
        if("pic".equals(mShareType))
        	weixinShareParams.setShareType(Platform.SHARE_IMAGE);
        else
        	weixinShareParams.setShareType(Platform.SHARE_WEBPAGE);
        
		Platform weixin = ShareSDK
				.getPlatform(WechatMoments.NAME);
		if(!weixin.isClientValid()) {
			ToastUtil.show("请安装朋友圈", mContext);
			return;
		}
		weixin.setPlatformActionListener(mPlatformActionListener);
		weixin.share(weixinShareParams);
	}

	// 第三方应用进行分享
	public void doSystemShare() {
		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		// Only the link from the bean's appMessage section is shared, as plain text.
		shareIntent.putExtra(Intent.EXTRA_TEXT, mShareBean.getAppMessage().getLink());
		shareIntent.setType("text/plain");

		// 设置分享列表的标题，并且每次都显示分享列表
		mContext.startActivity(Intent.createChooser(shareIntent, "分享到"));
	}

	/**
	 * Parses the server reply as JSON with code and msg fields; network errors are ignored, and a
	 * missing field or non-JSON body throws JSONException, which is caught and printed.
	 */
	private class FinishTaskCallback extends StringCallback {
		@Override
		public void onError(Call call, Exception e, int i) {
		}

		@Override
		public void onResponse(String s, int i) {
			try {
				JSONObject jsonObject = new JSONObject(s);
				String code = jsonObject.getString("code");
				String msg = jsonObject.getString("msg");
				if (!"0".equals(code)) {
					Message msgs = new Message();
					msgs.what = 6;
					msgs.obj = msg;
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Posts the id as parameter taskId to the finish-task endpoint; the reply is handled
	 * asynchronously by FinishTaskCallback.
	 */
	private void finishTask(int id) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("taskId", String.valueOf(id));

		MyOKHtm.post(params, new FinishTaskCallback(),
				TransDogDefines.Http_finishTask, mContext);
	}

	/**
	 * Shared by every ShareSDK path. Only completion is acted on, and only when fromUi is
	 * "MemberShipActivity": message 7 goes to that screen's registered handler if one exists.
	 * Errors and cancels do nothing.
	 */
	private PlatformActionListener mPlatformActionListener = new PlatformActionListener() {
		@Override
		public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
			if("MemberShipActivity".equals(fromUi)) {
				Handler handler = HandlerOpt.getInstance().getHandler("HandlerId_MemberShipActivity");
				if (handler != null)
					handler.sendEmptyMessage(7);
			}
		}

		@Override
		public void onError(Platform platform, int i, Throwable throwable) {

		}

		@Override
		public void onCancel(Platform platform, int i) {

		}
	};
}
