/*
 * Runs the order screen for paying for a single document download, with an optional discount paid
 * in the user's coin balance and a choice of WeChat or Alipay. onCreate reads the document details
 * from the Intent and the cached User, builds the views, then asks the server for the price;
 * setPayPrice and setDiscountQxd keep the coin count and the amount due in step. Submitting asks
 * the server for a signed order and hands it to the chosen payment SDK. Alipay results come back
 * through mHandler, and every success path ends in paySuccess, which updates the cached coin
 * balance, posts an EventBus event and closes the screen.
 */
package com.ralredex.translationdog.activity.trans;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alipay.sdk.app.PayTask;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.activity.XieYiActivity;
import com.ralredex.translationdog.base.BaseActivity;
import com.ralredex.translationdog.bean.FileDownloadPayBean;
import com.ralredex.translationdog.bean.User;
import com.ralredex.translationdog.dialog.IntroductionDialog;
import com.ralredex.translationdog.http.CmnObjectDefines;
import com.ralredex.translationdog.http.MyOKHtm;
import com.ralredex.translationdog.http.TransDogDefines;
import com.ralredex.translationdog.pay.PayResult;
import com.ralredex.translationdog.util.ClickUtils;
import com.ralredex.translationdog.util.CmnUi;
import com.ralredex.translationdog.util.DataStoreOpt;
import com.ralredex.translationdog.util.HandlerOpt;
import com.ralredex.translationdog.util.IconUtils;
import com.ralredex.translationdog.util.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:单笔文件下载
 */
public class FileDownloadSeparatePayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Radio-style icons; selectPayMode keeps exactly one of them in the selected state.
     */
    private ImageView ivWxPaySelect, ivAliPaySelect;
    private TextView tvQxdCount, tvQxdPrice, tvPayPrice, tvPayPriceUse, tvTranslateDownloadPrice, tvTranslateDownloadPriceHint;
    private IWXAPI msgApi;
    private static final int SDK_PAY_FLAG = 3;
    /**
     * Number of coins worth one unit of currency, and the step by which useQxdNum goes up or down,
     * so useQxdNum stays a multiple of it.
     */
    private final int qxdDeductionRatio = 50;
    /**
     * Starts at 0 and changes only in steps of qxdDeductionRatio in setDiscountQxd; it is sent as
     * qxCoin with either payment order.
     */
    private int useQxdNum;//使用轻寻豆数量
    /**
     * Copied once from the cached User in onCreate and stays 0 when no user is stored, which hides
     * the coin panel.
     */
    private long userExistingQxd;//用户已有的轻寻豆数量
    /**
     * Amount due after the coin discount, rounded to two decimals in setPayPrice; submit refuses
     * to pay unless it is above zero.
     */
    private double payPrice;//最终支付金额
    /**
     * Copied from unifyMoney in setPayPrice; it is 0 until the price request succeeds, so adding
     * coins before then hits the limit message.
     */
    private double payOriginalPrice;//总支付金额
    private boolean isWxPay = true;//是否微信支付
    private User mUser;
    private Dialog mLoadingDialog;//进度条dialog
    private String currentDocId, currentFileName, currentFileType;
    private int currentDocPage, currentPayItemCode;
    /**
     * Server price from getData; stays 0 if the response has no money field.
     */
    private double unifyMoney;//统一支付金额

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_download_separate_pay);
        ImmersionBar.with(this)
                .statusBarView(findViewById(R.id.top_view))
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.color_ffffff)
                .init();
        // Shared by both sign requests; showLoadingDialog and dismissLoadingDialog check it for
        // null before use.
        mLoadingDialog = CmnUi.createUnCanelableProgressDialog(this);
        // Registers mHandler with the shared HandlerOpt registry under this key, so code outside
        // this screen can post messages to it.
        HandlerOpt.getInstance().setHandler("HandlerId_FileDownloadSeparatePayActivity", mHandler);
        Intent intent = getIntent();
        if (intent != null) {
            currentDocId = intent.getStringExtra("currentDocId");
            currentFileName = intent.getStringExtra("currentFileName");
            currentFileType = intent.getStringExtra("currentFileType");
            // Missing extras give 0 for page count and pay item code, and null for the strings.
            currentDocPage = intent.getIntExtra("currentDocPage", 0);
            currentPayItemCode = intent.getIntExtra("currentPayItemCode", 0);
        }
        // The user must be read before initView, which uses userExistingQxd to decide whether the
        // coin panel is shown.
        mUser = (User) DataStoreOpt.getInstance().getDataStore(CmnObjectDefines.USER_KEY);
        if (mUser != null) {
            userExistingQxd = mUser.getMemberCoin();
        }
        initView();
        // Runs after initView because the response handler writes into the views set there.
        getData();
        msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // The app is registered with the WeChat SDK here so that msgApi.sendReq in getWeixinSign
        // can start a payment.
        msgApi.registerApp("YOUR_WX_APP_ID");
    }

    /**
     * Fetches the server price for this document and pay item code, shows the total and the
     * per-page price, then runs setPayPrice so the amount due reflects any coins already chosen.
     */
    private void getData() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("tids", currentDocId);//文档id
        map.put("payItemCode", String.valueOf(currentPayItemCode));//下载支付编码
        map.put("payWay", "1");//支付渠道
        MyOKHtm.post(map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show("网络好像出了点问题，请稍后重试", mContext);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject json = new JSONObject(response);
                    String code = json.getString("code");
                    String msg = json.getString("msg");
                    // Only code "0" counts as success; any other code shows the server's msg text.
                    if ("0".equals(code)) {
                        JSONObject jsonObject = json.getJSONObject("data");
                        if (jsonObject.has("money")) {
                            unifyMoney = jsonObject.getDouble("money");
                        }
                        if (tvTranslateDownloadPrice != null) {
                            tvTranslateDownloadPrice.setText(String.valueOf(unifyMoney));
                        }
                        if (jsonObject.has("unitPrice") && tvTranslateDownloadPriceHint != null) {
                            tvTranslateDownloadPriceHint.setText(String.format("￥%s/页", jsonObject.getString("unitPrice")));
                        }
                        // Recomputes payPrice from the new unifyMoney; without this call payPrice
                        // stays 0 and submit is refused.
                        setPayPrice();
                    } else {
                        ToastUtil.show(msg, mContext);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show("解析异常请稍后再试", mContext);
                }
            }
        }, TransDogDefines.Http_SingChargePdfInfo, this);
    }

    /**
     * Binds the views and click listeners and fills in the file icon, name, page count and coin
     * balance from the Intent extras and the cached user.
     */
    @SuppressLint("SetTextI18n")
    private void initView() {
        ImmersionBar.with(this)
                .statusBarView(findViewById(R.id.top_view))
                .statusBarDarkFont(true)
                .init();
        TextView tvPageTitle = findViewById(R.id.tv_toolbar_title);
        tvPageTitle.setText("确认订单");
        ImageView ivFileIcon = findViewById(R.id.iv_file_type);
        TextView tvFileName = findViewById(R.id.tv_file_name);
        TextView tvFilePage = findViewById(R.id.tv_file_page);
        tvTranslateDownloadPrice = findViewById(R.id.tv_translate_download_price);
        tvTranslateDownloadPriceHint = findViewById(R.id.tv_translate_download_price_hint);

        ConstraintLayout clQxdContent = findViewById(R.id.cl_qxd_content);
        tvQxdCount = findViewById(R.id.single_pay_tv_deduct);
        TextView tvQxd = findViewById(R.id.single_tv_dou);
        tvQxdPrice = findViewById(R.id.single_pay_tv);
        ivWxPaySelect = findViewById(R.id.bt_wxpay);
        ivAliPaySelect = findViewById(R.id.bt_alipay);
        tvPayPrice = findViewById(R.id.tv_pay_price);
        tvPayPriceUse = findViewById(R.id.tv_pay_price_use);

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.bt_qxd_query).setOnClickListener(this);
        findViewById(R.id.single_bt_reduce).setOnClickListener(this);
        findViewById(R.id.single_bt_add).setOnClickListener(this);
        findViewById(R.id.cl_wxpay).setOnClickListener(this);
        findViewById(R.id.cl_alipay).setOnClickListener(this);
        findViewById(R.id.bt_submit).setOnClickListener(this);

        ivFileIcon.setImageResource(IconUtils.getFileTypeIcon(currentFileType));
        tvFileName.setText(currentFileName);
        tvFilePage.setText(String.format("共%s页", currentDocPage));
        // The coin panel is shown only when the user holds at least one full step of
        // qxdDeductionRatio coins; for example, 49 coins hide it and 50 show it.
        clQxdContent.setVisibility(userExistingQxd >= qxdDeductionRatio ? View.VISIBLE : View.GONE);
        tvQxd.setText(String.format("账户共%s个轻寻豆", userExistingQxd));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View v) {
        // The info and submit buttons are guarded by ClickUtils.isFastClick so that rapid taps do
        // not open a second popup or send a duplicate order.
        switch (v.getId()) {
            case R.id.bt_qxd_query:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                new XPopup.Builder(this)
                        .asCustom(new IntroductionDialog(this, "轻寻豆使用说明", "1、每满50个轻寻豆可以使用；\n2、每50个轻寻豆可抵用单次付费现金1元；\n3、每笔订单最多只能抵扣一半的金额。"))
                        .show();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.single_bt_reduce://轻寻豆使用张数减
                setDiscountQxd(false);
                break;
            case R.id.single_bt_add://轻寻豆使用张数加
                setDiscountQxd(true);
                break;
            case R.id.cl_wxpay://微信支付
                isWxPay = true;
                selectPayMode();
                break;
            case R.id.cl_alipay://支付宝支付
                isWxPay = false;
                selectPayMode();
                break;
            case R.id.bt_submit://确认支付
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // A zero price, for example before getData has filled unifyMoney, sends no order
                // and only shows a toast.
                if (payPrice > 0) {//剩余支付大于0 走进去
                    if (isWxPay) {//微信支付
                        getWeixinSign();
                    } else {//支付宝支付
                        getSignOrder();
                    }
                } else {
                    ToastUtil.show("暂时无法支付", this);
                }
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    private void getSignOrder() {
        showLoadingDialog();//支付宝签名
        Map<String, String> map = new HashMap<String, String>();
        map.put("tids", currentDocId);//文档id(必传)
        map.put("way", "1");//1支付宝，2微信(必传)
        map.put("payItemCode", String.valueOf(currentPayItemCode));//下载支付编码(必传)
        map.put("payWay", "1");//支付渠道
        map.put("qxCoin", String.valueOf(useQxdNum));//使用轻寻豆数
        MyOKHtm.post(map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // The dialog is closed in both callbacks so it never stays up after the request
                // ends.
                dismissLoadingDialog();
                ToastUtil.show("网络好像出了点问题，请稍后重试", mContext);
            }

            @Override
            public void onResponse(String response, int i) {
                dismissLoadingDialog();
                try {
                    JSONObject json = new JSONObject(response);
                    String code = json.getString("code");
                    String msg = json.getString("msg");
                    if ("0".equals(code)) {
                        if (json.has("data")) {
                            // Every double quote is stripped from the data string before it is
                            // passed to payV2.
                            final String trade_info = json.getString("data").replaceAll("\"", "");
                            //新建PayTask对象，订单信息
                            Runnable payRunnable = () -> {
                                PayTask alipay = new PayTask(FileDownloadSeparatePayActivity.this);
                                Map<String, String> result = alipay.payV2(trade_info, true);
                                Message msg1 = new Message();
                                msg1.what = SDK_PAY_FLAG;
                                msg1.obj = result;
                                mHandler.sendMessage(msg1);
                            };
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        }
                    } else if ("-3000004".equals(code)) {
                        Intent intent = new Intent(mContext, XieYiActivity.class);
                        startActivity(intent);
                    } else if ("-3001006".equals(code) || "3001010".equals(code)) {//无需支付，直接返回成功
                        paySuccess();
                    } else {
                        ToastUtil.show(msg, mContext);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show("解析异常请稍后再试", mContext);
                }
            }
        }, TransDogDefines.Http_alipaySingleChargeOrder, this);
    }

    /**
     * Asks the server for WeChat payment parameters, including the chosen coin count, and passes
     * them to the WeChat SDK through msgApi.
     */
    private void getWeixinSign() {
        showLoadingDialog();//获取微信签名
        Map<String, String> map = new HashMap<String, String>();
        map.put("tids", currentDocId);//文档id(必传)
        map.put("way", "2");//1支付宝，2微信(必传)
        map.put("payItemCode", String.valueOf(currentPayItemCode));//下载支付编码(必传)
        map.put("payWay", "1");//支付渠道
        map.put("qxCoin", String.valueOf(useQxdNum));//使用轻寻豆数
        MyOKHtm.post(map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                dismissLoadingDialog();
                ToastUtil.show("网络好像出了点问题，请稍后重试", mContext);
            }

            @Override
            public void onResponse(String response, int i) {
                dismissLoadingDialog();
                try {
                    JSONObject json = new JSONObject(response);
                    String code = json.getString("code");
                    String msg = json.getString("msg");
                    if ("0".equals(code)) {
                        if (json.has("data")) {
                            JSONObject jsonObject = json.getJSONObject("data");
                            // Any field missing from data stays an empty string; only prepayId is
                            // checked before the request is sent.
                            String appId = "";
                            if (jsonObject.has("appid")) {
                                appId = jsonObject.getString("appid");
                            }
                            String nonceStr = "";
                            if (jsonObject.has("noncestr")) {
                                nonceStr = jsonObject.getString("noncestr");
                            }
                            String partnerId = "";
                            if (jsonObject.has("partnerid")) {
                                partnerId = jsonObject.getString("partnerid");
                            }
                            String prepayId = "";
                            if (jsonObject.has("prepayid")) {
                                prepayId = jsonObject.getString("prepayid");
                            }
                            String sign = "";
                            if (jsonObject.has("sign")) {
                                sign = jsonObject.getString("sign");
                            }
                            String timestamp = "";
                            if (jsonObject.has("timestamp")) {
                                timestamp = jsonObject.getString("timestamp");
                            }
                            PayReq req = new PayReq();
                            req.appId = appId;
                            req.partnerId = partnerId;
                            req.prepayId = prepayId;
                            req.nonceStr = nonceStr;
                            req.timeStamp = timestamp;
                            req.packageValue = "Sign=WXPay";
                            req.sign = sign;
                            if (!"".equals(prepayId))
                            {
                                // Records the source of this payment in a shared static field
                                // before the SDK is called.
                                CmnObjectDefines.Congzhi_Source = "singleDownloadPay";
                                msgApi.sendReq(req);
                            } else {
                                ToastUtil.show("订单号重复，请联系客服！", mContext);
                            }
                        }
                    } else if ("-3000004".equals(code)) {
                        Intent intent = new Intent(mContext, XieYiActivity.class);
                        startActivity(intent);
                    } else if ("-3001006".equals(code) || "3001010".equals(code)) {//无需支付，直接返回成功
                        paySuccess();
                    } else {
                        ToastUtil.show(msg, mContext);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show("解析异常请稍后再试", mContext);
                }
            }
        }, TransDogDefines.Http_wxSingleChargeOrder, this);
    }


    /**
     * Derives the coin discount and the amount due, then refreshes the four price views; it does
     * nothing until all of them are bound.
     */
    @SuppressLint("SetTextI18n")
    private void setPayPrice() {
        if (tvQxdCount == null || tvQxdPrice == null || tvPayPrice == null || tvPayPriceUse == null) {
            return;
        }
        // Integer division turns the coin count into whole currency units; for example, 100 coins
        // give 2, and 149 would give 2.
        int qxdPrice = useQxdNum / qxdDeductionRatio;
        payOriginalPrice = unifyMoney;
        // Locale.US fixes the decimal point as '.', so Double.parseDouble can read the result
        // back; for example, unifyMoney 12.5 with 100 coins formats 10.50 and payPrice becomes
        // 10.5.
        DecimalFormat decimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        String payStr = decimalFormat.format(payOriginalPrice - qxdPrice);
        payPrice = Double.parseDouble(payStr);
        tvQxdCount.setText(String.format("使用%s个轻寻豆抵扣", useQxdNum));
        tvQxdPrice.setText(String.valueOf(qxdPrice));
        tvPayPrice.setText(String.valueOf(payPrice));
        // The discount line is shown only when at least one unit is deducted.
        tvPayPriceUse.setVisibility(qxdPrice > 0 ? View.VISIBLE : View.GONE);
        tvPayPriceUse.setText(String.format("共减￥%s", qxdPrice));
    }

    @SuppressLint("SetTextI18n")
    private void setDiscountQxd(boolean isAdd) {
        if (isAdd) {//轻寻豆使用张数加
            boolean isEnough = userExistingQxd >= (useQxdNum + qxdDeductionRatio);//轻寻豆是否充足
            // The limit allows coin units up to half the total, and the right side uses integer
            // division; for example, with a total of 10.0 and 100 coins already used, 5.0 >= 3
            // still holds.
            boolean isUseEnough = payOriginalPrice / 2 >= (useQxdNum + qxdDeductionRatio) / qxdDeductionRatio;//抵扣剩余额度是否够用
            // With 120 coins and a total of 10.0, two taps reach 100 coins, and a third fails
            // isEnough (120 < 150) while isUseEnough still holds, so the balance message is shown.
            if (isEnough && isUseEnough) {
                useQxdNum += qxdDeductionRatio;
                setPayPrice();
            } else if (!isEnough && isUseEnough) {
                ToastUtil.show("轻寻豆余额不足", this);
            } else {
                ToastUtil.show("单笔可抵扣金额达上限", this);
            }
        } else {//轻寻豆使用张数减
            // Stops at zero, so the count never goes negative.
            if (useQxdNum >= qxdDeductionRatio) {
                useQxdNum -= qxdDeductionRatio;
                setPayPrice();
            }
        }
    }

    /**
     * Updates only the icons; the chosen method lives in isWxPay, which starts as true, so WeChat
     * is selected by default.
     */
    private void selectPayMode() {
        if (ivWxPaySelect == null || ivAliPaySelect == null) return;
        ivWxPaySelect.setImageResource(isWxPay ? R.mipmap.ic_item_circle_select : R.mipmap.ic_item_circle_unselect);
        ivAliPaySelect.setImageResource(isWxPay ? R.mipmap.ic_item_circle_unselect : R.mipmap.ic_item_circle_select);
    }

    /**
     * Created during construction on the main thread, so messages posted from the Alipay worker
     * thread are handled on the main thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    Map<String, String> ret = (Map<String, String>) msg.obj;
                    PayResult payResult = new PayResult(ret);
                    String resultStatus = payResult.getResultStatus();
                    // Only result status "9000" counts as success; any other status shows a
                    // failure toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        paySuccess();
                    } else {
                        Toast.makeText(FileDownloadSeparatePayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                // A message with what 12 is treated as success without looking at its obj.
                case 12://微信支付是否成功回调
                    paySuccess();
                    break;
            }
        }
    };

    /**
     * 支付成功
     */
    private void paySuccess() {
        // Common end of all three success paths: the Alipay status, message 12 and the server's
        // no-payment codes.
        Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
        if (mUser != null) {
            // Deducts the coins used from the balance read at onCreate and writes the user back to
            // the data store, so other screens see the new balance.
            mUser.setMemberCoin(userExistingQxd - useQxdNum);
            DataStoreOpt.getInstance().updateDataStore(CmnObjectDefines.USER_KEY,mUser);
        }
        // Tells subscribers that the download was paid for, then closes this screen.
        EventBus.getDefault().post(new FileDownloadPayBean(true));
        finish();
    }

    /**
     * Avoids calling show on a dialog that is already visible.
     */
    private void showLoadingDialog() {
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    /**
     * Dismisses the dialog if it is showing and ignores any exception from dismiss; the finally
     * block clears the field in every case.
     */
    private void dismissLoadingDialog() {
        try {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        } catch (Exception e) {

        } finally {
            mLoadingDialog = null;
        }
    }

}
