/*
 * Shows an order screen for paying to translate one document, either translation only or
 * translation plus download, with optional coin deduction and a choice of WeChat Pay or Alipay.
 * onCreate reads the document details from the Intent and the coin balance from the cached User,
 * builds the views, then requests both prices from the server. That response feeds setPayPrice,
 * which recomputes the amount due from the selected option and useQxdNum. Option, coin and channel
 * clicks each end in setPayPrice or selectPayMode. Submitting requests a signed order for the
 * chosen channel, and the outcomes treated as success end in paySuccess, which updates the cached
 * balance, posts an event and closes the screen.
 */
package com.ralredex.translationdog.activity.trans;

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
import com.ralredex.translationdog.bean.FileTransPayBean;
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

public class FileTransSeparatePayActivity extends BaseActivity implements View.OnClickListener {

    private String currentDocId;//文件id
    private String currentFileName;//文件名
    private String currentFileType;//文件类型
    private int currentDocPage;//文件总页数
    private ConstraintLayout clTransOnly, clTransDownload;
    private ImageView ivTransOnlySelect, ivTransDownloadSelect;
    private TextView tvTranslateOnlyPrice, tvTranslateOnlyPriceHint,//仅翻译金额与单价
            tvTranslateDownloadPrice, tvTranslateDownloadPriceHint,//翻译+下载金额与单价
            tvQxdCount,//轻寻豆抵扣数额
            tvQxdPrice,//减免金额
            tvPayPrice,//应付金额
            tvPayPriceUse;//豆子使用情况
    private ImageView ivWxPaySelect, ivAliPaySelect;
    /**
     * Coins per one yuan of deduction. It is also the step size of the plus and minus buttons and
     * the minimum balance that shows the coin section.
     */
    private final int qxdDeductionRatio = 50;//豆子抵扣比例
    /**
     * Read once in onCreate and never refreshed here; paySuccess derives the new balance from it.
     */
    private long userExistingQxd;//用户现有豆子
    private User mUser;
    /**
     * Always a multiple of qxdDeductionRatio, because it only changes in steps of that size or is
     * reset to 0 when the option switches.
     */
    private int useQxdNum;//当前使用的轻寻豆数量
    /**
     * Both prices stay 0 until getData's response provides them, so payPrice stays 0 and submit is
     * refused until then.
     */
    private double unifyMoney;//翻译+下载金额
    private double transMoney;//仅翻译金额
    private double payOriginalPrice;//用户选择的仅翻译或翻译+下载对应的原价
    /**
     * Rounded to two decimals in setPayPrice; submit only proceeds when it is above 0.
     */
    private double payPrice;//用户选择的仅翻译或翻译+下载对应的最终支付金额
    private boolean isTransOnly = true;//用户选择的仅翻译或翻译+下载
    private boolean isWxPay = true;//用户选择的微信或支付宝
    private IWXAPI msgApi;//微信支付

    private Dialog mLoadingDialog;
    private static final int SDK_PAY_FLAG = 3;//支付宝支付结果标识
    /**
     * Created on the main thread with the no-arg constructor, so it runs on the main looper.
     * Alipay results posted from the worker thread are handled here, where showing a Toast and
     * finishing the activity are allowed.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the Map returned by PayTask.payV2, sent from the thread started
                    // in getSignOrder.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // Only the status "9000" counts as success; any other status shows the failure
                    // toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 支付成功
                        paySuccess();
                    } else {
                        Toast.makeText(FileTransSeparatePayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                // Message 12 is never sent from within this class; it has to come from outside,
                // through the handler registered in onCreate.
                case 12: {
                    //其他页面通知支付成功
                    paySuccess();
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_trans_separate_pay);
        ImmersionBar.with(this)
                .statusBarView(findViewById(R.id.top_view))
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.color_ffffff)
                .init();
        // Created once and reused by showLoadingDialog and dismissLoadingDialog around the two
        // order requests.
        mLoadingDialog = CmnUi.createUnCanelableProgressDialog(this);
        // Stores mHandler under this key in the shared HandlerOpt instance, which is how code
        // outside this activity can post message 12 to it.
        HandlerOpt.getInstance().setHandler("HandlerId_FileTransSeparatePayActivity", mHandler);
        Intent intent = getIntent();
        // A missing currentDocPage extra defaults to 0; missing string extras stay null.
        if (intent != null) {
            currentDocId = intent.getStringExtra("currentDocId");
            currentFileName = intent.getStringExtra("currentFileName");
            currentFileType = intent.getStringExtra("currentFileType");
            currentDocPage = intent.getIntExtra("currentDocPage", 0);
        }
        // If no user is cached, userExistingQxd stays 0. The coin section is then hidden, and
        // pressing add only shows a toast.
        mUser = (User) DataStoreOpt.getInstance().getDataStore(CmnObjectDefines.USER_KEY);
        if (mUser != null) {
            userExistingQxd = mUser.getMemberCoin();
        }
        // initView must run before getData, because the response callback writes into the views it
        // looks up, and setPayPrice returns early while they are null.
        initView();
        getData();
        msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        msgApi.registerApp("YOUR_WX_APP_ID");
    }

    /**
     * Requests both option prices for currentDocId. A price absent from the response keeps its
     * previous value (0 at first), but its text is still set. The per-page hints are written only
     * when present. A code other than "0" shows the server message and leaves the prices
     * unchanged.
     */
    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("tids", currentDocId);
        map.put("payWay", "5");
        MyOKHtm.post(map, new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show("网络好像出了点问题，请稍后重试", mContext);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String msg = jsonObject.getString("msg");

                    if ("0".equals(code)) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        if (data.has("transMoney")) {
                            transMoney = data.getDouble("transMoney");
                        }
                        if (tvTranslateOnlyPrice != null) {
                            tvTranslateOnlyPrice.setText(String.valueOf(transMoney));
                        }

                        if (data.has("transUnitPrice") && tvTranslateOnlyPriceHint != null) {
                            String transUnitPrice = data.getString("transUnitPrice");
                            tvTranslateOnlyPriceHint.setText(String.format("￥%s/页", transUnitPrice));
                        }

                        if (data.has("unifyMoney")) {
                            unifyMoney = data.getDouble("unifyMoney");
                        }
                        if (tvTranslateDownloadPrice != null) {
                            tvTranslateDownloadPrice.setText(String.valueOf(unifyMoney));
                        }

                        if (data.has("unifyUnitPrice") && tvTranslateDownloadPriceHint != null) {
                            String unifyUnitPrice = data.getString("unifyUnitPrice");
                            tvTranslateDownloadPriceHint.setText(String.format("￥%s/页", unifyUnitPrice));
                        }
                        // Recomputes the amount due now that the prices are known; until this
                        // runs, payPrice is 0.
                        setPayPrice();
                    } else {
                        ToastUtil.show(msg, mContext);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show("解析异常请稍后再试", mContext);
                }
            }
        }, TransDogDefines.Http_getAllInfo, this);
    }

    /**
     * Looks up every view that later methods write to and routes all clicks to onClick. The
     * document header is filled from the Intent extras read just before this.
     */
    private void initView() {
        ImmersionBar.with(this).statusBarView(findViewById(R.id.top_view)).statusBarDarkFont(true).init();
        TextView tvTitle = findViewById(R.id.tv_toolbar_title);
        tvTitle.setText("确认订单");

        ImageView ivFileType = findViewById(R.id.iv_file_type);
        TextView tvFileName = findViewById(R.id.tv_file_name);
        TextView tvFilePage = findViewById(R.id.tv_file_page);

        clTransOnly = findViewById(R.id.cl_translate_only_content);
        clTransDownload = findViewById(R.id.cl_translate_download_content);
        ivTransOnlySelect = findViewById(R.id.iv_translate_only_content_select);
        ivTransDownloadSelect = findViewById(R.id.iv_translate_download_content_select);

        tvTranslateOnlyPrice = findViewById(R.id.tv_translate_only_price);
        tvTranslateOnlyPriceHint = findViewById(R.id.tv_translate_only_price_hint);
        tvTranslateDownloadPrice = findViewById(R.id.tv_translate_download_price);
        tvTranslateDownloadPriceHint = findViewById(R.id.tv_translate_download_price_hint);

        ConstraintLayout clQxdContent = findViewById(R.id.cl_qxd_content);//轻寻豆内容
        tvQxdCount = findViewById(R.id.single_pay_tv_deduct);
        TextView tvQxdTotal = findViewById(R.id.single_tv_dou);
        tvQxdPrice = findViewById(R.id.single_pay_tv);

        ivWxPaySelect = findViewById(R.id.bt_wxpay);
        ivAliPaySelect = findViewById(R.id.bt_alipay);

        tvPayPrice = findViewById(R.id.tv_pay_price);
        tvPayPriceUse = findViewById(R.id.tv_pay_price_use);

        clTransOnly.setOnClickListener(this);//翻译模式
        clTransDownload.setOnClickListener(this);//翻译下载模式
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.bt_qxd_query).setOnClickListener(this);
        findViewById(R.id.single_bt_reduce).setOnClickListener(this);
        findViewById(R.id.single_bt_add).setOnClickListener(this);
        findViewById(R.id.cl_wxpay).setOnClickListener(this);//微信支付
        findViewById(R.id.cl_alipay).setOnClickListener(this);//支付宝支付
        findViewById(R.id.bt_submit).setOnClickListener(this);

        ivFileType.setImageResource(IconUtils.getFileTypeIcon(currentFileType));
        tvFileName.setText(currentFileName);
        tvFilePage.setText(String.format("共%s页", currentDocPage));

        // Coins are offered only when the balance covers at least one step. For example, 49 hides
        // the section and 50 shows it.
        clQxdContent.setVisibility(userExistingQxd >= qxdDeductionRatio ? View.VISIBLE : View.GONE);//用户轻寻豆是否满一档
        tvQxdTotal.setText(String.format("账户共%s个轻寻豆", userExistingQxd));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_qxd_query:
                // Returns without action on a fast repeat tap, so the rules dialog is not opened
                // twice.
                if (ClickUtils.isFastClick()) return;
                new XPopup.Builder(this)
                        .asCustom(new IntroductionDialog(this
                                ,"轻寻豆使用说明"
                                ,"1、每满50个轻寻豆可以使用；\n2、每50个轻寻豆可抵用单次付费现金1元；\n3、每笔订单最多只能抵扣一半的金额。"))
                        .show();
                break;
            case R.id.cl_wxpay:
                isWxPay = true;
                selectPayMode();
                break;
            case R.id.cl_alipay:
                isWxPay = false;
                selectPayMode();
                break;
            case R.id.bt_submit:
                // The same fast-tap guard keeps one tap from sending two order requests.
                if (ClickUtils.isFastClick()) return;
                // The inner if/else picks the channel; the outer else refuses payment while
                // payPrice is 0 or less, which includes the time before prices load.
                if (payPrice > 0)
                    if (isWxPay) {
                        getWeixinSign();
                    } else {
                        getSignOrder();
                    }
                else {
                    ToastUtil.show("暂时无法支付", this);
                }
                break;
            case R.id.cl_translate_only_content://仅翻译选择
                if (!isTransOnly) {
                    isTransOnly = true;
                    // Coin use resets on a switch because the cap is half of the selected price. A
                    // count allowed for the dearer option could exceed the cap of the cheaper one.
                    useQxdNum = 0;
                    setPayPrice();
                }
                break;
            case R.id.cl_translate_download_content://翻译+下载选择
                if (isTransOnly) {
                    isTransOnly = false;
                    useQxdNum = 0;
                    setPayPrice();
                }
                break;
            case R.id.single_bt_add:
                setDiscountQxd(true);
                break;
            case R.id.single_bt_reduce:
                setDiscountQxd(false);
                break;
        }
    }

    //支付宝支付
    private void getSignOrder() {
        // Asks the server for a signed Alipay order string for the current option and coin count,
        // with the same parameters as getWeixinSign apart from way. Code -3000004 opens
        // XieYiActivity, -3001006 and 3001010 go straight to paySuccess, and other codes show msg.
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("tids", currentDocId);
        map.put("way", "1");
        map.put("payItemCode", isTransOnly ? "100" : "600");
        map.put("payWay", "1");
        map.put("qxCoin", String.valueOf(useQxdNum));//豆子数量
        MyOKHtm.post(map, new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoadingDialog();
                ToastUtil.show("网络好像出了点问题，请稍后重试", mContext);
            }

            @Override
            public void onResponse(String response, int id) {
                dismissLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String msg = jsonObject.getString("msg");

                    if ("0".equals(code)) {
                        if (jsonObject.has("data")) {
                            // Strips every double quote from the order string before it is passed
                            // to payV2.
                            String data = jsonObject.getString("data").replaceAll("\"", "");
                            //支付宝签名订单
                            Runnable payRunnable = () -> {
                                PayTask alipay = new PayTask(FileTransSeparatePayActivity.this);
                                Map<String, String> result = alipay.payV2(data, true);
                                Message msg1 = new Message();
                                msg1.what = SDK_PAY_FLAG;
                                msg1.obj = result;
                                mHandler.sendMessage(msg1);
                            };
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        }
                    } else if ("-3000004".equals(code)) {//跳转协议页面
                        Intent intent = new Intent(mContext, XieYiActivity.class);
                        startActivity(intent);
                    } else if ("-3001006".equals(code) || "3001010".equals(code)) {
                        //按支付成功处理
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

    //微信支付
    private void getWeixinSign() {
        // Requests the signed fields for a WeChat app payment and hands them to the WeChat SDK.
        // The server codes are handled the same way as in getSignOrder.
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("tids", currentDocId);
        map.put("way", "2");
        map.put("payItemCode", isTransOnly ? "100" : "600");
        map.put("payWay", "1");
        map.put("qxCoin", String.valueOf(useQxdNum));//豆子数量
        MyOKHtm.post(map, new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoadingDialog();
                ToastUtil.show("网络好像出了点问题，请稍后重试", mContext);
            }

            @Override
            public void onResponse(String response, int id) {
                dismissLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String msg = jsonObject.getString("msg");
                    if ("0".equals(code)) {
                        if (jsonObject.has("data")) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            // Each missing key becomes an empty string rather than throwing, so a
                            // partial response still builds a request; only an empty prepayid
                            // stops the hand-off.
                            final String appId = data.has("appid") ? data.getString("appid") : "";
                            final String noncestr = data.has("noncestr") ? data.getString("noncestr") : "";
                            final String partnerid = data.has("partnerid") ? data.getString("partnerid") : "";
                            final String prepayid = data.has("prepayid") ? data.getString("prepayid") : "";
                            final String sigN = data.has("sign") ? data.getString("sign") : "";
                            final String timestamp = data.has("timestamp") ? data.getString("timestamp") : "";
                            //调用微信支付
                            PayReq request = new PayReq();
                            request.appId = appId;
                            request.partnerId = partnerid;
                            request.prepayId = prepayid;
                            request.nonceStr = noncestr;
                            request.timeStamp = timestamp;
                            // The fixed package value that WeChat app-pay requests carry.
                            request.packageValue = "Sign=WXPay";
                            request.sign = sigN;
                            // 应用已在onCreate中注册到微信
                            if (!"".equals(prepayid)) {
                                // Sets the shared static field before the hand-off, so code that
                                // reads Congzhi_Source afterwards sees this screen as the source.
                                CmnObjectDefines.Congzhi_Source = "singleTransPay";
                                // sendReq only starts the WeChat flow; this method handles no
                                // payment result.
                                msgApi.sendReq(request);
                            } else {
                                ToastUtil.show("订单号重复，请联系客服！", mContext);
                            }
                        }
                    } else if ("-3000004".equals(code)) {//跳转协议页面
                        Intent intent = new Intent(mContext, XieYiActivity.class);
                        startActivity(intent);
                    } else if ("-3001006".equals(code) || "3001010".equals(code)) {
                        //按支付成功处理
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

    //设置最终展示支付金额及使用的豆子情况（单列下载+翻译，仅翻译）
    private void setPayPrice() {
        // Returns without changing anything while any view it writes is still null.
        if (clTransOnly == null || clTransDownload == null) return;
        if (ivTransOnlySelect == null || ivTransDownloadSelect == null) return;
        if (tvQxdCount == null || tvQxdPrice == null) return;
        if (tvPayPrice == null || tvPayPriceUse == null) return;
        clTransOnly.setBackgroundResource(isTransOnly ? R.drawable.bg_radius_6dp_f0f6ff_stroke_1dp_3076ff : R.drawable.bg_radius_6dp_transparent_stroke_1px_caccd8);
        clTransDownload.setBackgroundResource(isTransOnly ? R.drawable.bg_radius_6dp_transparent_stroke_1px_caccd8 : R.drawable.bg_radius_6dp_f0f6ff_stroke_1dp_3076ff);
        ivTransOnlySelect.setVisibility(isTransOnly ? View.VISIBLE : View.GONE);
        ivTransDownloadSelect.setVisibility(isTransOnly ? View.GONE : View.VISIBLE);

        // Integer division. Because useQxdNum is a multiple of 50 this is exact: 150 coins gives 3
        // yuan.
        int deductYuan = (useQxdNum / qxdDeductionRatio);//所需豆子兑换成人民币
        payOriginalPrice = isTransOnly ? transMoney : unifyMoney;
        // Formatting with Locale.US keeps the separator a '.', which Double.parseDouble needs, and
        // rounds to two decimals. For example, 12.5 with 2 yuan off formats as "10.50" and parses
        // back to 10.5.
        payPrice = Double.parseDouble(new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(payOriginalPrice - deductYuan));

        tvQxdCount.setText(String.format("使用%s个轻寻豆抵扣", useQxdNum));//所需轻寻豆的个数
        tvQxdPrice.setText(String.valueOf(deductYuan));
        tvPayPrice.setText(String.valueOf(payPrice));
        // The saving line shows only when at least one step of coins is applied.
        tvPayPriceUse.setVisibility(deductYuan > 0 ? View.VISIBLE : View.GONE);
        tvPayPriceUse.setText(String.format("共减￥%s", deductYuan));
    }

    //设置轻寻豆抵用金额
    private void setDiscountQxd(boolean isAdd) {
        // a checks that the balance covers one more step. b checks that the coin yuan after adding
        // stays within half the original price, with integer division on the right. Example: price
        // 3.0, 50 coins in use, balance 200; a is true (200 >= 100) but 1.5 >= 2 is false, so the
        // limit toast shows. When both fail, the limit message is shown.
        boolean a, b;
        if (isAdd) {
            a = (userExistingQxd >= useQxdNum + qxdDeductionRatio);//用户拥有的轻寻豆是否足够再加一档
            b = (payOriginalPrice / 2 >= (useQxdNum + qxdDeductionRatio) / qxdDeductionRatio);//抵用金额是否未超过订单的一半
            if (a && b) {
                useQxdNum += qxdDeductionRatio;
                setPayPrice();
            } else if (!a && b) {
                ToastUtil.show("轻寻豆余额不足", this);
            } else {
                ToastUtil.show("单笔可抵扣金额达上限", this);
            }
        } else {
            // Decrease stops at 0; tapping minus at 0 does nothing.
            if (useQxdNum >= qxdDeductionRatio) {
                useQxdNum -= qxdDeductionRatio;
                setPayPrice();
            }
        }
    }

    //设置支付方式图标
    private void selectPayMode() {
        // Only updates the two radio icons; the channel itself is read from isWxPay at submit
        // time.
        if (ivWxPaySelect == null || ivAliPaySelect == null) return;
        ivWxPaySelect.setImageResource(isWxPay ? R.mipmap.ic_item_circle_select : R.mipmap.ic_item_circle_unselect);
        ivAliPaySelect.setImageResource(isWxPay ? R.mipmap.ic_item_circle_unselect : R.mipmap.ic_item_circle_select);
    }

    //支付成功
    private void paySuccess() {
        // Reached from Alipay status 9000, handler message 12, and the two server codes treated as
        // paid.
        Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
        if (mUser != null) {
            // Subtracts the coins used from the balance read in onCreate and writes the user back
            // to the shared store.
            mUser.setMemberCoin(userExistingQxd - useQxdNum);
            DataStoreOpt.getInstance().updateDataStore(CmnObjectDefines.USER_KEY, mUser);
        }
        // Posts FileTransPayBean(true) on the default EventBus for subscribers elsewhere, then
        // closes this screen.
        EventBus.getDefault().post(new FileTransPayBean(true));
        finish();
    }

    private void showLoadingDialog() {
        // Shows the dialog only if it is not already showing, so back-to-back requests don't stack
        // dialogs.
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    private void dismissLoadingDialog() {
        // Any exception from dismissing is swallowed, so the response callbacks go on to handle
        // the result even if dismissing fails.
        try {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        } catch (Exception ignored) {
        }
    }
}
