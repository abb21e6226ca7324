/*
 * Receives WeChat SDK callbacks. onCreate and onNewIntent hand the incoming intent to an IWXAPI,
 * which then calls onResp. For responses of type 5, the shared string
 * CmnObjectDefines.Congzhi_Source picks which screen to notify: its Handler is looked up by id in
 * HandlerOpt and sent an empty message code, and some branches also show a toast. Each response
 * ends by finishing the activity with no transition animation.
 */
package com.ralredex.translationdog.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.ralredex.translationdog.http.CmnObjectDefines;
import com.ralredex.translationdog.util.HandlerOpt;
import com.ralredex.translationdog.util.ToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	/**
	 * Created in onCreate; onNewIntent relies on it already existing.
	 */
	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the new intent before handleIntent dispatches it
		// back to this handler.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	/**
	 * Requests are ignored; only responses are acted on.
	 */
	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp.getType() == 5) {
			// errCode 0 takes the success branch, and any other code takes the failure branch
			// below.
			if (resp.errCode == 0){
				// The literal is on the left of each equals, so a null or unrecognised
				// Congzhi_Source does not throw and falls to the final else.
				if ("invoice".equals(CmnObjectDefines.Congzhi_Source)){
					ToastUtil.show("开票成功",WXPayEntryActivity.this);
					Handler handler = HandlerOpt.getInstance().getHandler("HandlerId_InvoiceActivity");
					// A screen not registered in HandlerOpt yields null and is skipped, with no
					// message sent.
					if (handler != null){
						handler.sendEmptyMessage(12);
					}
				}else if ("singleTransPay".equals(CmnObjectDefines.Congzhi_Source)){
					Handler handler = HandlerOpt.getInstance().getHandler("HandlerId_FileTransSeparatePayActivity");
					if (handler != null){
						handler.sendEmptyMessage(12);
					}
				}else if ("singleDownloadPay".equals(CmnObjectDefines.Congzhi_Source)){
					Handler handler = HandlerOpt.getInstance().getHandler("HandlerId_FileDownloadSeparatePayActivity");
					if (handler != null){
						handler.sendEmptyMessage(12);
					}
				}else if ("singlepay".equals(CmnObjectDefines.Congzhi_Source)){
					ToastUtil.show("支付成功",WXPayEntryActivity.this);
					Handler handler = HandlerOpt.getInstance().getHandler("HandlerId_SinglePaymentsActivity");
					if (handler != null){
						handler.sendEmptyMessage(12);
					}
				}else if ("pdfSinglecharge".equals(CmnObjectDefines.Congzhi_Source)){
					ToastUtil.show("支付成功",WXPayEntryActivity.this);
					Handler handler = HandlerOpt.getInstance().getHandler("HandlerId_TransFormationActivity");
					if (handler != null){
						handler.sendEmptyMessage(7);
					}
				}else if ("propaganda".equals(CmnObjectDefines.Congzhi_Source)){
					ToastUtil.show("支付成功",WXPayEntryActivity.this);
					Handler handler = HandlerOpt.getInstance().getHandler("HandlerId_PropagandaActivity");
					if (handler != null){
						handler.sendEmptyMessage(12);
					}
				}else if ("webBuyVip".equals(CmnObjectDefines.Congzhi_Source)){
					ToastUtil.show("支付成功",WXPayEntryActivity.this);
					Handler handler = HandlerOpt.getInstance().getHandler("HandlerId_WebBuyVip");
					if (handler != null){
						handler.sendEmptyMessage(42);
					}
				}else if ("ConfirmOrderActivity".equals(CmnObjectDefines.Congzhi_Source)){
					Handler handler = HandlerOpt.getInstance().getHandler("HandlerId_ConfirmOrderActivity");
					if (handler != null){
						handler.sendEmptyMessage(12);
					}
				}else {
					ToastUtil.show("支付成功",WXPayEntryActivity.this);
					Handler handler = HandlerOpt.getInstance().getHandler("HandlerId_OrderActivity");
					if (handler != null){
						handler.sendEmptyMessage(13);
					}
					Handler BaoyueHandler = HandlerOpt.getInstance().getHandler("HandlerId_BaoyueActivity");
					if (BaoyueHandler != null){
						BaoyueHandler.sendEmptyMessage(13);
					}
				}
			}else{
				// On failure, invoice and pdfSinglecharge only show a toast, propaganda and
				// webBuyVip only send a message, and ConfirmOrderActivity does both. The
				// single-pay sources fall through to the generic failure toast.
				if ("invoice".equals(CmnObjectDefines.Congzhi_Source)){
					ToastUtil.show("开票失败",WXPayEntryActivity.this);
				}else if ("pdfSinglecharge".equals(CmnObjectDefines.Congzhi_Source)){
					ToastUtil.show("支付失败",WXPayEntryActivity.this);
				}else if ("propaganda".equals(CmnObjectDefines.Congzhi_Source)){
					Handler handler = HandlerOpt.getInstance().getHandler("HandlerId_PropagandaActivity");
					if (handler != null){
						handler.sendEmptyMessage(13);
					}
				}else if ("webBuyVip".equals(CmnObjectDefines.Congzhi_Source)){
					Handler handler = HandlerOpt.getInstance().getHandler("HandlerId_WebBuyVip");
					if (handler != null){
						handler.sendEmptyMessage(5);
					}
				}else if ("ConfirmOrderActivity".equals(CmnObjectDefines.Congzhi_Source)){
					ToastUtil.show("支付失败",WXPayEntryActivity.this);
					Handler handler = HandlerOpt.getInstance().getHandler("HandlerId_ConfirmOrderActivity");
					if (handler != null){
						handler.sendEmptyMessage(13);
					}
				}else {
					ToastUtil.show("支付失败",WXPayEntryActivity.this);
				}
			}
		}
		// Runs after every response, including types other than 5, so the activity closes once
		// onResp has been called.
		finish();
		// Passing 0 for both animations suppresses the exit transition.
		overridePendingTransition(0, 0);
	}

}
