/*
 * Runs the document-conversion checkout screen for one conversion task: it shows the file's
 * details, asks the server whether and how much to pay, and submits the conversion. Payment
 * follows one chain: the pay button opens a bottom dialog, the chosen way starts a pre-order, and
 * the pre-order reply leads to an Alipay or WeChat signing request. The server callbacks do not
 * touch the views directly; they post numbered messages to mHandler, which updates prices, shows
 * toasts, starts payment or calls Transformation. A successful Transformation opens the progress
 * screen and closes this one. A VIP purchase reported over EventBus refreshes the quota counters,
 * which can also start the conversion.
 */
package com.ralredex.translationdog.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.base.BaseActivity;
import com.ralredex.translationdog.bean.PayStatusBean;
import com.ralredex.translationdog.bean.WXOrder;
import com.ralredex.translationdog.dialog.VipNewDialog;
import com.ralredex.translationdog.http.CmnObjectDefines;
import com.ralredex.translationdog.http.MyOKHtm;
import com.ralredex.translationdog.http.TransDogDefines;
import com.ralredex.translationdog.pay.PayResult;
import com.ralredex.translationdog.util.FileSizeUtil;
import com.ralredex.translationdog.util.HandlerOpt;
import com.ralredex.translationdog.util.IconUtils;
import com.ralredex.translationdog.util.StringUtil;
import com.ralredex.translationdog.util.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the click listener for the views inside the payment dialog, which are wired by
 * hand rather than through ButterKnife.
 */
public class GeShi4Activity extends BaseActivity implements View.OnClickListener {


    /**
     * Message code for the Alipay result that pay() posts from its worker thread; it matches case
     * 4 in mHandler.
     */
    private static final int SDK_PAY_FLAG = 4;


    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.top_view)
    View topView;
    @BindView(R.id.iv_type)
    ImageView ivType;
    @BindView(R.id.tv_file_name)
    TextView tvFileName;
    @BindView(R.id.tv_file_type)
    TextView tvFileType;
    @BindView(R.id.tv_file_size)
    TextView tvFileSize;
    @BindView(R.id.tv_page)
    TextView tvPage;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_red_price)
    TextView tvRedPrice;

    /**
     * Filled from Intent extras in initView. currentSwitchId is sent as the task or pdf id in
     * every request.
     */
    private String currentFilePath;
    private String currentFileType;
    private String typeLanguage;
    private String currentSwitchId;
    private String languageCode;
    /**
     * Amounts returned by the pay-info request as strings. They are parsed as doubles, so a
     * non-numeric value throws inside the callback's try block.
     */
    private String payCount;
    private String disCount;
    private String totalCount;
    /**
     * Rebuilt on every pay-button tap by buchaqianDialog, so it is null until the first tap.
     */
    private Dialog payDialog;
    /**
     * Payment way picked in the dialog: "1" leads to Alipay signing and "2" to WeChat signing once
     * the pre-order succeeds.
     */
    private String way;
    private IWXAPI msgApi;
    private WXOrder wxOrder;
    private String orderInfo;
    private String mOut_trade_no;
    private String mTrade_no;
    private String mMsg;
    private String mTotal_amount;
    private String ordinary;
    private String copCount;
    private String vipCount;
    private String pdfTotalCountExchange;
    private String pdfTotalCountFree;
    /**
     * Static, so the value is shared by every instance and outlives this screen. It starts at "0"
     * and changes only when the quota refresh returns these keys.
     */
    public static String pdfTotalCountVip = "0";
    public static String pdfConversionAuthority = "0";
    private String conversionExpireTime;
    private String free;
    /**
     * Created in a field initializer, so it is bound to the looper of the thread that builds the
     * activity. Network callbacks and the Alipay worker thread send codes here so that view and
     * toast work runs on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // After a quota refresh, converts only when the VIP count is "-1" or the
                    // conversion right is "1". Otherwise nothing happens.
                    if ("-1".equals(GeShi4Activity.pdfTotalCountVip) ||
                            "1".equals(GeShi4Activity.pdfConversionAuthority)) {
                        //免费 or vip 调用转换接口
                        Transformation();
                    }

                    break;
                case 1:
                    ToastUtil.show("网络好像出了点问题，请稍后重试", mContext);

                    break;
                case 3:
                    // Worked example: totalCount "12" shows 12 pages here and 12 * 0.1 = 1.2
                    // before formatting on the next line. Double.valueOf throws if totalCount is
                    // not numeric.
                    tvPage.setText("总金额（共 " + totalCount + " 页，0.1元/页）");
                    tvPrice.setText("￥" + StringUtil.formatDouble1(Double.valueOf(totalCount) * 0.1));
                    tvRedPrice.setText(payCount);
                    break;
                case 4:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // Parses the synchronous result into the trade fields before the status check.
                    // A parse failure is caught inside and leaves those fields as they were.
                    getTradeResultInfo(resultInfo);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(GeShi4Activity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // Conversion starts from the synchronous success status alone.
                        Transformation();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(GeShi4Activity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }


                    break;
                case 5:
                    // Posted by MySignCallback after orderInfo has been stored, so pay() always
                    // sees the signed order string.
                    pay();

                    break;
                case 6:
                    ToastUtil.show((String) msg.obj, mContext);
                    break;
                case 7:
                    // Lets any sender of code 7 to this handler start the conversion directly.
                    Transformation();

                    break;
                case 11:
                    // Posted only after WeiXinSignCallback has built wxOrder, so weiXinPay never
                    // reads a null order.
                    weiXinPay();
                    break;
                default:
                    break;

            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geshi4);
        // Registration is needed for payStatus to receive events and is undone in onDestroy.
        // Without the unregister, a finished activity would keep receiving events.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .statusBarView(topView)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.color_f8f8f8)
                .init();
        tvToolbarTitle.setText("文档格式转换");
        // The API object must be registered before weiXinPay can hand it a PayReq.
        msgApi = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID");
        // 将该app注册到微信
        msgApi.registerApp("WECHAT_APP_ID");
        // Publishes mHandler under this id so code holding the id can post the same message codes
        // to this screen.
        HandlerOpt.getInstance().setHandler("HandlerId_TransFormationActivity", mHandler);

        initView();

    }

    private void initView() {
        // Each extra may be null if the caller did not set it. currentFilePath is guarded below,
        // but the other extras are sent or shown as they come.
        currentFilePath = getIntent().getStringExtra("currentFilePath");
        currentFileType = getIntent().getStringExtra("currentFileType");
        typeLanguage = getIntent().getStringExtra("typeLanguage");
        currentSwitchId = getIntent().getStringExtra("currentSwitchId");
        languageCode = getIntent().getStringExtra("languageCode");
        free = getIntent().getStringExtra("free");
        // Starts the pay-info request before the file views are filled. Its reply either shows the
        // price through code 3 or converts at once.
        getPdfPay();


        // File name and size are shown only for a path that exists on disk. The type icon below is
        // set in every case.
        if (currentFilePath != null) {
            File selectFile = new File(currentFilePath);
            if (selectFile.exists()) {
                //文件名字
                String name = selectFile.getName();
                tvFileName.setText(name);
                //文件大小
                tvFileSize.setText(FileSizeUtil.getAutoFileOrFilesSize(currentFilePath));
                tvFileType.setText(typeLanguage);

            }
        }
        // The icon is chosen from the type string even when the file is missing.
        ivType.setImageResource(IconUtils.getGeShiFileTypeIcon(currentFileType));

    }

    @OnClick({R.id.iv_back, R.id.tv_detail, R.id.tv_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_detail:
                new XPopup.Builder(mContext).asCustom(new VipNewDialog(mContext)).show();
                break;
            case R.id.tv_pay:
                // Builds a fresh dialog on each tap rather than reusing the old one.
                buchaqianDialog();

                break;
            default:
                break;

        }
    }

    private void buchaqianDialog() {
        //拿到View，并设置宽高等属性
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_trans_pay, null);
        // The dialog is stretched to the full screen width and pinned to the bottom, so it opens
        // as a bottom sheet.
        payDialog = new Dialog(mContext,
                R.style.customdialog);
        payDialog.setContentView(view);
        WindowManager m = (WindowManager)
                getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = payDialog.getWindow()
                .getAttributes(); // 获取对话框当前的参数值
        // Uses the deprecated Display width, which is the screen width in pixels.
        p.width = d.getWidth(); // 宽度设置为屏幕
        //设置dialog显示在底部
        p.gravity = Gravity.BOTTOM;
        payDialog.getWindow().setAttributes(p); // 设置生效
        view.findViewById(R.id.dialog_iv_cha).setOnClickListener(this);
        view.findViewById(R.id.dialog_trans_wepay).setOnClickListener(this);
        view.findViewById(R.id.dialog_trans_zfpay).setOnClickListener(this);

        payDialog.show();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_trans_zfpay:
                if (payDialog.isShowing()) {
                    if (payDialog != null) {
                        payDialog.dismiss();
                    }
                }
                // way must be set before getPreOrder, because PreOrderCallback reads it to choose
                // the signing request.
                way = "1";

                getPreOrder();

                break;
            case R.id.dialog_trans_wepay:
                if (payDialog.isShowing()) {
                    if (payDialog != null) {
                        payDialog.dismiss();
                    }
                }
                // Same sequence as the Alipay branch, but with way "2", which makes the pre-order
                // reply go to WeChat signing.
                way = "2";

                getPreOrder();

                break;
            case R.id.dialog_iv_cha:

                if (payDialog.isShowing()) {
                    if (payDialog != null) {
                        payDialog.dismiss();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handles the pre-order reply. On code "0", the "data" string is passed on as the user code
     * for the signing request chosen by way. Other codes show the server's msg through code 6. A
     * network error shows the generic network toast.
     */
    private class PreOrderCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(1);

        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // getString throws when "code" or "msg" is missing, and the catch below handles
                // that like any other parse failure.
                String code = jsonObject.getString("code");
                String message = jsonObject.getString("msg");
                if ("0".equals(code)) {
                    String data = jsonObject.getString("data");

                    // Any way other than "1", including null, takes the WeChat branch.
                    if ("1".equals(way)) {
                        getSignOrder(data);
                    } else {
                        getWeixinSign(data);
                    }

                } else {
                    // Code 6 carries the server's msg in obj so the handler can show it as a
                    // toast.
                    Message message1 = new Message();
                    message1.what = 6;
                    message1.obj = message;
                    mHandler.sendMessage(message1);
                }
            } catch (Exception e) {
                e.printStackTrace();
                mHandler.sendEmptyMessage(2);

            }
        }

    }

    /**
     * First step of payment. Only the task id is sent, and the reply drives signing through
     * PreOrderCallback.
     */
    private void getPreOrder() {
        Map<String, String> params = new HashMap<>();
        params.put("taskId", currentSwitchId);

        MyOKHtm.post(params, new PreOrderCallback(), TransDogDefines.Http_normalPreOrder, mContext);
    }

    /**
     * 获取文档转换支付信息
     */
    private class PdfPayCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(1);

        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                String code = jsonObject.getString("code");
                String message = jsonObject.getString("msg");
                if ("0".equals(code)) {
                    JSONObject data = jsonObject.getJSONObject("data");

                    // A reply without "type" does nothing: it neither shows a price nor converts.
                    if (data.has("type")) {
                        if ("0".equals(data.getString("type"))) {//不需要支付
                            Transformation();

                        } else {
                            payCount = data.getString("payCount");
                            disCount = data.getString("disCount");
                            totalCount = data.getString("totalCount");
                            // Shows a price only when the total pages exceed disCount. For
                            // example, total 8 with disCount 3 posts code 3, while total 5 with
                            // disCount 5 goes straight to conversion.
                            if (Double.parseDouble(totalCount) > Double.parseDouble(disCount)) {
                                mHandler.sendEmptyMessage(3);
                            } else {
                                Transformation();
                            }

                        }
                    }
                } else {
                    Message message1 = new Message();
                    message1.what = 6;
                    message1.obj = message;
                    mHandler.sendMessage(message1);
                }
            } catch (Exception e) {
                e.printStackTrace();
                mHandler.sendEmptyMessage(2);

            }
        }

    }

    /**
     * Called once from initView. It decides whether this screen needs payment at all.
     */
    private void getPdfPay() {
        Map<String, String> params = new HashMap<>();
        params.put("taskId", currentSwitchId);

        MyOKHtm.post(params, new PdfPayCallback(), TransDogDefines.Http_getPdfPay, mContext);
    }

    /**
     * 提交文档转换
     */
    private class TransformationCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(1);

        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                String code = jsonObject.getString("code");
                String message = jsonObject.getString("msg");
                // On success, forwards the same file, type, language and task extras to
                // PdfConverterProgress so that screen can follow the same task.
                if ("0".equals(code)) {
                    Intent intent = new Intent(mContext, PdfConverterProgress.class);
                    intent.putExtra("currentFilePath", currentFilePath);
                    intent.putExtra("currentFileType", currentFileType);
                    intent.putExtra("languageCode", languageCode);
                    intent.putExtra("typeLanguage", typeLanguage);
                    intent.putExtra("currentSwitchId", currentSwitchId);
                    startActivity(intent);
                    // Result code 2 tells the screen that started this one that the conversion was
                    // submitted, before this screen finishes.
                    setResult(2);
                    finish();

                } else {
                    Message message1 = new Message();
                    message1.what = 6;
                    message1.obj = message;
                    mHandler.sendMessage(message1);
                }
            } catch (Exception e) {
                e.printStackTrace();
                mHandler.sendEmptyMessage(2);

            }
        }

    }

    /**
     * Submits the conversion with payType "1" and the caller's "free" extra. It is reached from
     * the pay-info check, the Alipay success status, handler codes 0 and 7, and the quota refresh.
     */
    private void Transformation() {
        Map<String, String> params = new HashMap<>();
        params.put("taskId", currentSwitchId);
        params.put("payType", "1");
        params.put("free", free);

        MyOKHtm.post(params, new TransformationCallback(), TransDogDefines.Http_payConverter, mContext);
    }

    /**
     * 微信支付
     */
    private void getWeixinSign(String userId) {
        // userId is the "data" string from the pre-order reply. The request uses the same endpoint
        // and item code as getSignOrder, with way "2".
        Map<String, String> params = new HashMap<>();
        params.put("way", "2");
        params.put("pdfId", currentSwitchId);
        params.put("payItemCode", "800");
        params.put("userCode", userId);
        params.put("free", free);
        MyOKHtm.post(params, new WeiXinSignCallback(),
                TransDogDefines.Http_converSinglecharge, this);
    }

    private class WeiXinSignCallback extends StringCallback {

        @Override
        public void onError(Call call, Exception e, int id) {
            e.toString();

        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                String code = jsonObject.getString("code");
                String message = jsonObject.getString("msg");
                if ("0".equals(code)) {
                    // Copies only the keys that are present, so any missing key leaves the
                    // matching WXOrder field null.
                    if (jsonObject.has("data")) {
                        wxOrder = new WXOrder();
                        JSONObject data = jsonObject.getJSONObject("data");
                        if (data.has("appid")) {
                            wxOrder.setAppid(data.getString("appid"));
                        }
                        if (data.has("noncestr")) {
                            wxOrder.setNoncestr(data.getString("noncestr"));
                        }
                        if (data.has("partnerid")) {
                            wxOrder.setPartnerid(data.getString("partnerid"));
                        }
                        if (data.has("prepayid")) {
                            wxOrder.setPrepayid(data.getString("prepayid"));
                        }
                        if (data.has("sign")) {
                            wxOrder.setSign(data.getString("sign"));
                        }
                        if (data.has("timestamp")) {
                            wxOrder.setTimestamp(data.getString("timestamp"));
                        }
                        // Code 11 moves the actual WeChat call onto the handler's thread.
                        mHandler.sendEmptyMessage(11);


                    }


                } else if ("-3000004".equals(code)) {
                    // This reply code opens XieYiActivity instead of paying.
                    Intent intent = new Intent(GeShi4Activity.this, XieYiActivity.class);
                    startActivity(intent);
                } else {
                    Message message1 = new Message();
                    message1.what = 9;
                    message1.obj = message;
                    mHandler.sendMessage(message1);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Maps the signed order into a PayReq, using the fixed package value that the WeChat SDK
     * expects for app pay.
     */
    private void weiXinPay() {
        PayReq request = new PayReq();
        request.appId = wxOrder.getAppid();
        request.partnerId = wxOrder.getPartnerid();
        request.prepayId = wxOrder.getPrepayid();
        request.nonceStr = wxOrder.getNoncestr();
        request.timeStamp = wxOrder.getTimestamp();
        request.packageValue = "Sign=WXPay";
        request.sign = wxOrder.getSign();
        // A null or empty prepay id stops payment with a toast, and nothing is sent to WeChat.
        if (wxOrder.getPrepayid() == null || "".equals(wxOrder.getPrepayid())) {
            ToastUtil.show("订单号重复，请联系客服！", mContext);
        } else {
            // Records a shared source tag before the request leaves the app, so other code can
            // tell which flow started this payment.
            CmnObjectDefines.Congzhi_Source = "pdfSinglecharge";
            msgApi.sendReq(request);
        }
    }

    /**
     * 支付宝支付
     */
    private void getSignOrder(String userId) {
        // Alipay version of the signing request: the same endpoint and item code as getWeixinSign,
        // but with way "1".
        Map<String, String> params = new HashMap<>();
        params.put("pdfId", currentSwitchId);
        params.put("payItemCode", "800");
        params.put("way", "1");
        params.put("userCode", userId);
        params.put("free", free);
        MyOKHtm.post(params, new MySignCallback(),
                TransDogDefines.Http_converSinglecharge, this);
    }

    private class MySignCallback extends StringCallback {

        @Override
        public void onError(Call call, Exception e, int id) {
            e.toString();

        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                String code = jsonObject.getString("code");
                String message = jsonObject.getString("msg");
                if ("0".equals(code)) {
                    String data = jsonObject.getString("data");
                    // Removes every double quote from the data string; for example, the text "abc"
                    // wrapped in quotes becomes abc. The result is stored as the order string for
                    // payV2.
                    orderInfo = data.replaceAll("\"", "");
                    mHandler.sendEmptyMessage(5);


                } else if ("-3000004".equals(code)) {
                    Intent intent = new Intent(GeShi4Activity.this, XieYiActivity.class);
                    startActivity(intent);
                } else {
                    Message message1 = new Message();
                    message1.what = 9;
                    message1.obj = message;
                    mHandler.sendMessage(message1);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * payV2 blocks until the Alipay flow returns, so it runs on a new thread. Its result map is
     * posted back as SDK_PAY_FLAG for handling on the handler's thread.
     */
    private void pay() {
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 参数1：上下文，参数2：要支付的订单信息，参数3：是否显示加载弹框
                PayTask alipay = new PayTask(GeShi4Activity.this);
                // The second argument asks the SDK to show its loading dialog while it works.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                // The map goes in obj, which case 4 casts back to Map<String, String>.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        // A new thread is started for each payment attempt, with no reuse or cancelling.
        payThread.start();
    }

    /**
     * Reads the trade fields from the nested "alipay_trade_app_pay_response" object. If parsing
     * stops partway, any fields already read keep their new values and the rest keep their old
     * ones.
     */
    private void getTradeResultInfo(String result) {

        try {
            JSONObject jsonResult = new JSONObject(result);
            JSONObject jsonInfo = jsonResult.getJSONObject("alipay_trade_app_pay_response");
            mOut_trade_no = jsonInfo.getString("out_trade_no");
            mTrade_no = jsonInfo.getString("trade_no");
            mMsg = jsonInfo.getString("msg");
            // Only the exact msg "Success" maps to TRADE_SUCCESS; every other value maps to
            // TRADE_FAILD.
            if ("Success".equals(mMsg)) {
                mMsg = "TRADE_SUCCESS";

            } else {
                mMsg = "TRADE_FAILD";
            }
            mTotal_amount = jsonInfo.getString("total_amount");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server for the remaining and total conversion counts. It sends no parameters, and
     * it is called only from payStatus.
     */
    private void GetPdfOtherCount() {
        MyOKHtm.post(new HashMap(), new GetPdfOtherCountCallback(), TransDogDefines.Http_getPdfOtherCount, mContext);
    }

    /**
     * Stores each count that is present in the reply, then posts code 0 so the handler can decide
     * on conversion from the two static fields. A reply without "data" posts nothing, and parse
     * errors are only logged.
     */
    private class GetPdfOtherCountCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(1);

        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                String code = jsonObject.getString("code");
                String message = jsonObject.getString("msg");
                if ("0".equals(code)) {
                    if (jsonObject.has("data")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        if (data.has("pdfMarginCountFree")) {
                            ordinary = data.getString("pdfMarginCountFree");
                        }
                        if (data.has("pdfMarginCountExchange")) {
                            copCount = data.getString("pdfMarginCountExchange");
                        }
                        if (data.has("pdfMarginCountVip")) {
                            vipCount = data.getString("pdfMarginCountVip");
                        }
                        if (data.has("pdfTotalCountExchange")) {
                            pdfTotalCountExchange = data.getString("pdfTotalCountExchange");//付费累计次数
                        }
                        if (data.has("pdfTotalCountFree")) {
                            pdfTotalCountFree = data.getString("pdfTotalCountFree");//免费累计次数
                        }
                        // Writes the static field read by handler case 0. A value of "-1" there
                        // lets conversion proceed.
                        if (data.has("pdfTotalCountVip")) {
                            pdfTotalCountVip = data.getString("pdfTotalCountVip");//累计不限制就传-1，如果限制就传数量
                        }
                        if (data.has("pdfConversionAuthority")) {
                            pdfConversionAuthority = data.getString("pdfConversionAuthority"); //1（有权限）,0（无权限）
                        }
                        if (data.has("conversionExpireTime")) {
                            conversionExpireTime = data.getString("conversionExpireTime");//文档到期时间
                        }


                        // Posted only after every field has been stored, so case 0 always sees
                        // this reply's values.
                        mHandler.sendEmptyMessage(0);
                    }


                } else {
                    Message message1 = new Message();
                    message1.what = 6;
                    message1.obj = message;
                    mHandler.sendMessage(message1);

                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN thread mode delivers payment events on the main thread. Only a successful VIP-goods
     * payment triggers the quota refresh; any other event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payStatus(PayStatusBean payStatus) {
        if (payStatus != null) {
            if (payStatus.isPaySuccess()) {
                // A non-VIP successful payment does not start conversion from this method.
                if (payStatus.isVipGoodsBean()) {
                    GetPdfOtherCount();
                }
            }
        }
    }
}
