/*
 * Lets the user confirm and pay for the single product passed in the launching Intent, through
 * Alipay or WeChat. onCreate reads the product and flags and registers mHandler. initView then
 * sets the product display for its kind and calls setShowPrice, which computes the total and the
 * activity and VIP discounts. setShowPrice then calls getCouponList, which picks the first usable
 * coupon and ends in setFinalPrice. The pay button sends an order request to an endpoint chosen by
 * product kind. setResponse hands the reply to the Alipay SDK, an Alipay deep link followed by a
 * status query in payOrder, or a WeChat PayReq. Every success path ends in paySuccess, which posts
 * a PayStatusBean over EventBus and closes the screen.
 */
package com.ralredex.translationdog.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.android.gms.common.util.CollectionUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.gson.factory.GsonFactory;
import com.lxj.xpopup.XPopup;
import com.ralredex.translationdog.App;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.bean.AvailableCouponsBean;
import com.ralredex.translationdog.bean.PayStatusBean;
import com.ralredex.translationdog.bean.TopUpDataBean;
import com.ralredex.translationdog.bean.WXOrder;
import com.ralredex.translationdog.dialog.PayResultFailureDialog;
import com.ralredex.translationdog.dialog.PayResultInquireDialog;
import com.ralredex.translationdog.http.CmnObjectDefines;
import com.ralredex.translationdog.http.MyOKHtm;
import com.ralredex.translationdog.http.TransDogDefines;
import com.ralredex.translationdog.interfaces.DialogListener;
import com.ralredex.translationdog.pay.PayResult;
import com.ralredex.translationdog.util.AppUtils;
import com.ralredex.translationdog.util.ClickUtils;
import com.ralredex.translationdog.util.HandlerOpt;
import com.ralredex.translationdog.util.ToastUtil;
import com.ralredex.translationdog.util.Utils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付界面
 */
public class ConfirmOrderActivity extends AppCompatActivity {

    //标题
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;

    //购物信息
    @BindView(R.id.iv_goods_icon)
    ImageView ivGoodsIcon;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_goods_price)
    TextView tvGoodsPrice;
    @BindView(R.id.tv_goods_total_price)
    TextView tvGoodsTotalPrice;
    @BindView(R.id.tv_goods_total_price_symbol)
    TextView tvGoodsTotalPriceSymbol;

    //优惠后价格信息
    @BindView(R.id.cl_cut)
    ConstraintLayout clCut;//不是任何活动，不显示
    @BindView(R.id.tv_cut_title)
    TextView tvCutTitle;
    @BindView(R.id.tv_cut_price)
    TextView tvCutPrice;
    @BindView(R.id.cl_vip_discount)
    ConstraintLayout clVipDiscount;//不是vip商品，不显示
    @BindView(R.id.tv_vip_discount_price)
    TextView tvVipDiscountPrice;
    //优惠券部分
    @BindView(R.id.tv_coupon_discount)//有优惠券，显示，否则暂无可用优惠券
    TextView tvCouponDiscount;
    @BindView(R.id.tv_coupon_discount_symbol)
    TextView tvCouponDiscountSymBol;
    //最终价格
    @BindView(R.id.tv_final_price)
    TextView tvFinalPrice;

    //选择商品数量部分
    @BindView(R.id.tv_pay_num_title)
    TextView tvPayNumTitle;
    @BindView(R.id.bt_num_reduce)
    ImageView btNumReduce;
    @BindView(R.id.tv_num_count)
    TextView tvNumCount;
    @BindView(R.id.bt_num_add)
    ImageView btNumAdd;

    //合计部分
    @BindView(R.id.tv_total_num)
    TextView tvTotalNum;

    //微信支付部分
    @BindView(R.id.cl_pay_wechat)
    ConstraintLayout clPayWechat;
    @BindView(R.id.iv_wechat_pay)
    ImageView ivWeChatPay;
    //支付宝支付部分
    @BindView(R.id.cl_pay_ali)
    ConstraintLayout clPayAli;
    @BindView(R.id.iv_ali_pay)
    ImageView ivAliPay;

    //toolbar分割线
    @BindView(R.id.v_toolbar_line)
    View vToolbarLine;

    //商品购买数目
    private int payNumCount = 1;
    //支付方式是否是支付宝：默认支付宝支付方式
    private boolean payModeIsAli = true;

    //商品原始总价（单价乘以购买数量）
    private double mGoodsOriginalPriceAll = 0;
    //商品总计价格
    private double mGoodsTotalPriceAll = 0;
    //商品优惠券Id
    public static String mCouponId;
    //商品优惠券金额，默认没有优惠券即为0.0，有优惠券就是对应金额
    private double mCouponPrice = 0;
    //商品优惠券类型
    private int mCouponType = -1;

    /**
     * Product read from the "goodsBean" extra; it can be null, and most methods then return early
     * or, in paySuccess, fall back to a generic message.
     */
    private TopUpDataBean mGoodsBean;
    /**
     * Read from the "newUser" extra; when true, the pay button and the retry path send the order
     * to the new-user endpoint before checking product kind.
     */
    private boolean newUser;

    /**
     * WeChat API kept for the whole screen and used only by setResponse to send the PayReq.
     */
    private IWXAPI msgApi;

    //商品单位名称：
    private String goodsSymbolName = "";
    //商品单位数值
    private int goodsSymbolValue = 0;
    /**
     * The what-code that aliPay's background thread uses to post the SDK result; it differs from
     * codes 12 and 13 in mHandler.
     */
    private static final int SDK_PAY_FLAG = 3;

    /**
     * Upper bound for payNumCount; initView lowers it to 1 for product kinds that can be bought
     * only once.
     */
    private int maxPayNum = 999;
    /**
     * Sent as "typeCode" with every order request, but only when it is non-empty.
     */
    private String typeCodeValue;

    /**
     * Per-unit VIP saving, money minus vipMoney, computed once in initView; it stays 0 when either
     * string is empty or cannot be parsed.
     */
    private double vipDiscountPrice = 0;//vip优惠价格

    /**
     * Order string or deep-link URI from the server, with double quotes stripped before use.
     */
    private String orderInfo;//支付宝支付时参数
    /**
     * Kept so payOrder can switch the open dialog to its no-result view.
     */
    private PayResultInquireDialog payResultInquireDialog;
    /**
     * Set only on the deep-link payment path; payOrder does nothing while it is empty.
     */
    private String outTradeNo;//支付宝支付订单ID
    private WXOrder wxOrder;//微信支付数据

    /**
     * Created while the activity is built, so it runs on that thread's looper; this lets aliPay's
     * worker thread hand its result back to the UI thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // The SDK_PAY_FLAG message carries the raw Map returned by PayTask.payV2, so
                    // the unchecked cast matches what aliPay sends.
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        paySuccess();
                    } else {
                        // A failed VIP payment opens DialogActivity for result code 102;
                        // onActivityResult re-sends the order if that dialog returns result code
                        // 3. Other products just show a toast.
                        if (mGoodsBean != null && mGoodsBean.isVipGoodsBean()) {
                            Intent intent = new Intent(ConfirmOrderActivity.this, DialogActivity.class);
                            startActivityForResult(intent, 102);
                        } else {
                            Toast.makeText(ConfirmOrderActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
                // Codes 12 and 13 are never sent from this class; they can only arrive through the
                // HandlerOpt registration made in onCreate.
                case 12://支付成功
                    paySuccess();
                    break;
                case 13://支付失败
                    ToastUtil.show("支付失败", ConfirmOrderActivity.this);
                    break;
            }
        }
    };

    /**
     * Reads the Intent extras, binds views, sets up the status bar and WeChat API, registers
     * mHandler, and builds the initial display through initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order);
        Intent intent = getIntent();
        if (intent != null) {
            mGoodsBean = (TopUpDataBean) getIntent().getSerializableExtra("goodsBean");
            newUser = getIntent().getBooleanExtra("newUser", false);
            typeCodeValue = intent.getStringExtra("typeCodeData");
            // The App-level fallback applies only when App.fiveYearFlag is set and the Intent
            // carried no type code.
            if (App.fiveYearFlag && TextUtils.isEmpty(typeCodeValue)) {
                if (!TextUtils.isEmpty(App.fiveYearStr)) {
                    typeCodeValue = App.fiveYearStr;
                }
            }
        }
        // Binding must come after setContentView and before initView, because every @BindView
        // field is null until this call.
        ButterKnife.bind(this);

        ImmersionBar.with(this).statusBarView(findViewById(R.id.top_view))
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.color_ffffff)
                .init();


        // This instance is created and registered once and reused for sending pay requests;
        // isWxAppInstalledAndSupported builds its own separate instance for its checks.
        msgApi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");//这儿替换成你自己的微信AppId
        msgApi.registerApp("WX_APP_ID_PLACEHOLDER");//这儿替换成你自己的微信AppId

        tvToolbarTitle.setText("确认订单");
        vToolbarLine.setVisibility(View.VISIBLE);

        // Registering under this key lets other components post messages 12 or 13 into mHandler.
        HandlerOpt.getInstance().setHandler("HandlerId_ConfirmOrderActivity", mHandler);

        //商品信息设置
        initView();
    }

    /**
     * Sets the product display for its kind, then always resets the coupon and runs setShowPrice,
     * even when the guard below fails; setShowPrice returns at once if the bean is null.
     */
    private void initView() {
        if (mGoodsBean != null && tvGoodsName != null && tvGoodsPrice != null && tvPayNumTitle != null
                && btNumAdd != null && btNumReduce != null && tvNumCount != null
                && clPayWechat != null && ivGoodsIcon != null) {

            // New-user, VIP, student and combination products can be bought only once, so the add
            // button stops at 1.
            if(mGoodsBean.getIsNewUser() == 1 || mGoodsBean.isVipGoodsBean() || mGoodsBean.isStudentGoodsBean() || mGoodsBean.isCombinationGoodsBean()) {
                maxPayNum = 1;
            } else {
                maxPayNum = 999;
            }

            try {
                if (!TextUtils.isEmpty(mGoodsBean.getMoney()) && !TextUtils.isEmpty(mGoodsBean.getVipMoney())) {
                    // For example, money "30" and vipMoney "25" give 5.0; a parse error is
                    // swallowed, and the value stays 0.
                    vipDiscountPrice = Double.parseDouble(mGoodsBean.getMoney()) - Double.parseDouble(mGoodsBean.getVipMoney());
                }
            } catch (Exception e) {

            }

            if (mGoodsBean.isCombinationGoodsBean()) {
                tvGoodsName.setText("连续包月+" + mGoodsBean.getPage() + "页");
            } else if (mGoodsBean.isStudentGoodsBean()) {
                tvGoodsName.setText(mGoodsBean.getPage() + "页");
            } else {
                tvGoodsName.setText(mGoodsBean.getName());
            }
            // setShowPrice makes the same choice, so for VIP goods with an original price, both
            // the shown unit price and the total are based on the original price.
            if (mGoodsBean.isVipGoodsBean() && !TextUtils.isEmpty(mGoodsBean.getOriginalMoney())) {
                //vip商品有原价时显示原价
                tvGoodsPrice.setText(mGoodsBean.getOriginalMoney());
            } else {
                tvGoodsPrice.setText(mGoodsBean.getMoney());
            }

            // VIP goods hide every quantity control, so payNumCount stays 1. Continuous-monthly
            // VIP also hides the WeChat row, so payModeIsAli keeps its default of true.
            if (mGoodsBean.isVipGoodsBean()) {
                tvGoodsTotalPrice.setVisibility(View.GONE);
                tvGoodsTotalPriceSymbol.setVisibility(View.GONE);
                tvPayNumTitle.setVisibility(View.GONE);
                btNumAdd.setVisibility(View.GONE);
                btNumReduce.setVisibility(View.GONE);
                tvNumCount.setVisibility(View.GONE);
                if (mGoodsBean.getContinuityType() == 1) {
                    //连续包月只能支付宝支付
                    clPayWechat.setVisibility(View.GONE);
                }
                ivGoodsIcon.setImageResource(R.mipmap.ic_confirm_order_vip_icon);
                // goodsSymbolName and goodsSymbolValue are the unit label and units per item that
                // setShowPrice multiplies into the "you get" total; any kind not matched here
                // leaves them as "" and 0.
                goodsSymbolName = "个月";
                goodsSymbolValue = mGoodsBean.getMonth();
            } else if (mGoodsBean.isScoreGoodsBean()) {
                ivGoodsIcon.setImageResource(R.drawable.lan2);
                goodsSymbolName = "积分";
                goodsSymbolValue = mGoodsBean.getScore();
            } else if (mGoodsBean.isSpecialGoodsBean()) {
                ivGoodsIcon.setImageResource(R.drawable.lan);
                goodsSymbolName = "页";
                goodsSymbolValue = mGoodsBean.getPage();
            } else if (mGoodsBean.isStudentGoodsBean()) {
                tvGoodsTotalPrice.setVisibility(View.GONE);
                tvGoodsTotalPriceSymbol.setVisibility(View.GONE);
                tvPayNumTitle.setVisibility(View.GONE);
                btNumAdd.setVisibility(View.GONE);
                btNumReduce.setVisibility(View.GONE);
                tvNumCount.setVisibility(View.GONE);
                ivGoodsIcon.setImageResource(R.drawable.lan);
                goodsSymbolName = "页";
                goodsSymbolValue = mGoodsBean.getPage();
            } else if (mGoodsBean.isCombinationGoodsBean()) {
                tvGoodsTotalPrice.setVisibility(View.GONE);
                tvGoodsTotalPriceSymbol.setVisibility(View.GONE);
                tvPayNumTitle.setVisibility(View.GONE);
                btNumAdd.setVisibility(View.GONE);
                btNumReduce.setVisibility(View.GONE);
                tvNumCount.setVisibility(View.GONE);
                // Combination goods always go through postCombinationOrderPay with a fixed way, so
                // hiding the WeChat row keeps payModeIsAli true for setResponse.
                clPayWechat.setVisibility(View.GONE);
                ivGoodsIcon.setImageResource(R.mipmap.ic_confirm_order_combination_icon);
                goodsSymbolName = "页";
                goodsSymbolValue = mGoodsBean.getPage();
            }
        }
        // Clears any coupon state before the first price computation, so setShowPrice sees
        // mCouponType -1.
        noCoupons();

        setShowPrice();
    }

    /**
     * Recomputes every price and unit figure for the current payNumCount. initView calls it once,
     * and the quantity buttons call it again on each change. It finishes by re-querying coupons,
     * and that query is what updates the final price.
     */
    private void setShowPrice() {
        if (mGoodsBean == null) {
            return;
        }

        if (tvGoodsTotalPrice == null || tvTotalNum == null || clCut == null || tvCutTitle == null || tvCutPrice == null
                || clVipDiscount == null || tvVipDiscountPrice == null || tvFinalPrice == null) {
            return;
        }
        // Both discount rows start hidden and reappear below only when their computed amount is
        // greater than zero.
        clCut.setVisibility(View.GONE);
        clVipDiscount.setVisibility(View.GONE);
        //总价计算
        try {
            if (mGoodsBean.isVipGoodsBean() && !TextUtils.isEmpty(mGoodsBean.getOriginalMoney())) {
                // If parsing fails, mGoodsOriginalPriceAll keeps its previous value, which is 0 on
                // first use.
                mGoodsOriginalPriceAll = payNumCount * Double.parseDouble(mGoodsBean.getOriginalMoney());
            } else {
                mGoodsOriginalPriceAll = payNumCount * Double.parseDouble(mGoodsBean.getMoney());
            }
        } catch (Exception e) {
        }
        mGoodsTotalPriceAll = mGoodsOriginalPriceAll;
        // The shown total is the price before any discount.
        tvGoodsTotalPrice.setText(AppUtils.getDoubleString(mGoodsTotalPriceAll));

        double totalValue = 0;
        //商品可获得单位数计算
        if (mGoodsBean.isGiftsActivityGoods() && mGoodsBean.getContinuityType() != 1) {//赠送活动
            // In a gift activity, the first discountSize items give double units. For example, 100
            // units per item, discountSize 2 and 3 items give 200*2 + 100*1 = 500.
            if (payNumCount > mGoodsBean.getDiscountSize()) {//当购买数量大于满赠数，按满赠数*2算

                totalValue = (goodsSymbolValue * 2) * mGoodsBean.getDiscountSize() + goodsSymbolValue * (payNumCount - mGoodsBean.getDiscountSize());
            } else {
                totalValue = goodsSymbolValue * 2 * payNumCount;
            }
        } else if (mGoodsBean.isMeasureActivityGoods() && mGoodsBean.getContinuityType() != 1) {//额外赠送活动
            // In a measure activity, the first discountSize items each add measureVo extra units.
            // For example, 100 units, measureVo "50", discountSize 2 and 3 items give 150*2 + 100
            // = 400; an empty measureVo means no bonus.
            if (payNumCount > mGoodsBean.getDiscountSize()) {//当购买数量大于满赠数，按满赠数*活动赠送数算
                if (!TextUtils.isEmpty(mGoodsBean.getMeasureVo())) {
                    totalValue = (goodsSymbolValue + Double.parseDouble(mGoodsBean.getMeasureVo())) * mGoodsBean.getDiscountSize() + goodsSymbolValue * (payNumCount - mGoodsBean.getDiscountSize());
                } else {
                    totalValue = goodsSymbolValue * payNumCount;
                }
            } else {
                if (!TextUtils.isEmpty(mGoodsBean.getMeasureVo())) {
                    totalValue = (goodsSymbolValue + Double.parseDouble(mGoodsBean.getMeasureVo())) * payNumCount;
                } else {
                    totalValue = goodsSymbolValue * payNumCount;
                }
            }
        } else {
            // With no activity, or with a continuous-monthly product, the units are simply units
            // per item times quantity.
            totalValue = goodsSymbolValue * payNumCount;
        }
        tvTotalNum.setText(String.format("合计：可获得%s%s", AppUtils.getDoubleString(totalValue), goodsSymbolName));

        //优惠后价格计算及界面显示
        double cutPrice = 0;//减免了多少钱
        double discountPrice = 0;//当前为vip用户，可优惠多少钱
        // The new-user cut is the per-item gap times quantity, and the quantity is capped at 1 for
        // these goods. For example, money "10" and newUserMoney "1" give a cut of 9.
        if (mGoodsBean.getIsNewUser() == 1) {//首次优惠活动
            if (!TextUtils.isEmpty(mGoodsBean.getNewUserMoney())) {
                tvCutTitle.setText("新人优惠");
                try {
                    cutPrice = (Double.parseDouble(mGoodsBean.getMoney()) - Double.parseDouble(mGoodsBean.getNewUserMoney())) * payNumCount;
                } catch (Exception e) {
                }
            }
        } else if (mGoodsBean.isCutActivityGoods()) {//折扣优惠
            // In a cut activity, discount is the amount taken off each item, for at most
            // discountSize items; the title depends only on the deduction flag.
            if (!TextUtils.isEmpty(mGoodsBean.getDiscount())) {
                if (mGoodsBean.getDeduction() == 1) {//限时活动
                    tvCutTitle.setText("限时活动");
                } else {
                    tvCutTitle.setText("折扣优惠");
                }
                try {
                    double discount = Double.parseDouble(mGoodsBean.getDiscount());
                    int discountCount = payNumCount;
                    // mCouponType still holds the coupon chosen by the previous getCouponList
                    // reply, because it is reset only in noCoupons. When that coupon is type 2,
                    // one item is left out of the activity discount.
                    if (mCouponType == 2) {
                        discountCount = payNumCount - 1;
                    }
                    if (discountCount > 0) {
                        // For example, discount "3", discountSize 2 and 4 items with no type-2
                        // coupon give a cut of 6. A VIP user also gets vipDiscountPrice on each of
                        // the 2 items beyond the limit.
                        if (discountCount <= mGoodsBean.getDiscountSize()) {
                            cutPrice = discount * discountCount;
                        } else {
                            //超出折扣数量，剩余为原价
                            cutPrice = discount * mGoodsBean.getDiscountSize();
                            if (mGoodsBean.getIsVip() == 1) {
                                discountPrice = vipDiscountPrice * (discountCount - mGoodsBean.getDiscountSize());
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        } else if (mGoodsBean.getIsVip() == 1) {
            // VIP goods outside any cut activity get the VIP saving on every item.
            discountPrice = vipDiscountPrice * payNumCount;
        }
        if (cutPrice > 0) {
            clCut.setVisibility(View.VISIBLE);
            tvCutPrice.setText(AppUtils.getDoubleString(cutPrice));
        }
        if (discountPrice > 0) {
            clVipDiscount.setVisibility(View.VISIBLE);
            tvVipDiscountPrice.setText(AppUtils.getDoubleString(discountPrice));
        }

        // The coupon is left out here and subtracted in setFinalPrice. For example, 40 - 6 - 5 =
        // 29, which is also the "money" sent to the coupon query.
        mGoodsTotalPriceAll = mGoodsOriginalPriceAll - cutPrice - discountPrice;
        //优惠券数据刷新
        getCouponList();
    }

    private void setFinalPrice() {
        if (tvFinalPrice != null) {
            // The coupon amount is subtracted from the discounted total and the result is clamped
            // at zero; for example, 29 - 30 gives 0 rather than -1.
            double finalPrice = mGoodsTotalPriceAll - mCouponPrice;
            if (finalPrice < 0) {
                finalPrice = 0;
            }

            tvFinalPrice.setText(AppUtils.getDoubleString(finalPrice));
        }
    }

    /**
     * Handles back, the quantity buttons, choice of payment method, and the pay button. Back and
     * pay are throttled by ClickUtils, and the quantity buttons throttle only their limit toasts.
     */
    @OnClick({R.id.bt_num_reduce, R.id.bt_pay, R.id.bt_num_add,
            R.id.cl_pay_wechat, R.id.cl_pay_ali,
            R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                finish();
                break;
            case R.id.bt_num_add:
                if (mGoodsBean != null && tvNumCount != null) {
                    // Each successful step re-runs setShowPrice, which starts a new coupon
                    // request, so the final price updates asynchronously after every tap.
                    if(payNumCount < maxPayNum) {
                        payNumCount++;
                        tvNumCount.setText(String.valueOf(payNumCount));
                        setShowPrice();
                    } else {
                        if (ClickUtils.isFastClick()) {
                            return;
                        }
                        // At the limit, the message depends on whether the limit comes from the
                        // new-user rule.
                        if(mGoodsBean.getIsNewUser() == 1) {
                            ToastUtil.showCenter("首次充值优惠，仅限购1次", this);
                        } else {
                            ToastUtil.showCenter("放不下了", this);
                        }
                    }
                }
                break;
            case R.id.bt_num_reduce:
                if (tvNumCount != null) {
                    // The quantity never goes below 1.
                    if (payNumCount > 1) {
                        payNumCount--;
                        tvNumCount.setText(String.valueOf(payNumCount));
                        setShowPrice();
                    } else {
                        if (ClickUtils.isFastClick()) {
                            return;
                        }
                        ToastUtil.showCenter("不能再少了", this);
                    }
                }
                break;
            // Switching method changes only the flag and icons; prices are unaffected. The flag
            // decides the "way" value at request time and the branch setResponse takes when the
            // reply arrives.
            case R.id.cl_pay_wechat:
                if (ivAliPay != null && ivWeChatPay != null) {
                    payModeIsAli = false;
                    ivAliPay.setImageResource(R.mipmap.ic_item_circle_unselect);
                    ivWeChatPay.setImageResource(R.mipmap.ic_item_circle_select);
                }
                break;
            case R.id.cl_pay_ali:
                if (ivAliPay != null && ivWeChatPay != null) {
                    payModeIsAli = true;
                    ivAliPay.setImageResource(R.mipmap.ic_item_circle_select);
                    ivWeChatPay.setImageResource(R.mipmap.ic_item_circle_unselect);
                }
                break;
            case R.id.bt_pay:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (mGoodsBean == null) {
                    ToastUtil.show("异常请求，请联系客服或更新APP后再尝试。", this);
                    return;
                }
                // The new-user flag takes precedence over product kind. A bean that matches none
                // of these kinds sends no request.
                if (newUser) {
                    postNewUserOrderPay();
                } else if (mGoodsBean.isVipGoodsBean()) {
                    postVipOrderPay();
                } else if (mGoodsBean.isScoreGoodsBean()) {
                    postScoreOrderPay();
                } else if (mGoodsBean.isSpecialGoodsBean()) {
                    postSpecialOrderPay();
                } else if (mGoodsBean.isStudentGoodsBean()) {
                    postStudentOrderPay();
                } else if (mGoodsBean.isCombinationGoodsBean()) {
                    postCombinationOrderPay();
                }
                break;
        }
    }

    /**
     * Sends a student-goods order. It is the same as the score and special requests apart from the
     * endpoint.
     */
    private void postStudentOrderPay() {
        if (mGoodsBean == null) {
            return;
        }
        // The WeChat check blocks the request only when WeChat is the chosen method.
        if (!isWxAppInstalledAndSupported() && !payModeIsAli) {
            ToastUtil.show("请安装微信", this);
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        // The product id is sent as "vipTypeCode" for every product kind.
        map.put("vipTypeCode", String.valueOf(mGoodsBean.getId()));
        //支付方式：1支付宝，2微信
        map.put("way", payModeIsAli ? "1" : "2");
        if (!TextUtils.isEmpty(mCouponId)) {
            map.put("couponId", mCouponId);
        }
        if (!TextUtils.isEmpty(typeCodeValue)) {
            //类型码不为空时传参
            map.put("typeCode", typeCodeValue);
        }
        map.put("goodsSum", String.valueOf(payNumCount));
        // Every reply, whatever the endpoint, is handled by setResponse; a transport failure only
        // shows a toast.
        MyOKHtm.post(map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                ToastUtil.show("网络好像出了点问题，请稍后重试", ConfirmOrderActivity.this);
            }

            @Override
            public void onResponse(String s, int i) {
                setResponse(s);
            }
        }, TransDogDefines.http_StudentOrderPay, this);
    }

    /**
     * Combination orders always send way "5" with quantity 1 and no coupon, so they skip the
     * WeChat check; setResponse still follows the Alipay branch because payModeIsAli stays true
     * for these goods.
     */
    private void postCombinationOrderPay() {
        if (mGoodsBean == null) {
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("vipTypeCode", String.valueOf(mGoodsBean.getId()));
        //支付方式
        map.put("way", "5");
        if (!TextUtils.isEmpty(typeCodeValue)) {
            //类型码不为空时传参
            map.put("typeCode", typeCodeValue);
        }
        map.put("goodsSum", "1");
        MyOKHtm.post(map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                ToastUtil.show("网络好像出了点问题，请稍后重试", ConfirmOrderActivity.this);
            }

            @Override
            public void onResponse(String s, int i) {
                setResponse(s);
            }
        }, TransDogDefines.http_CombinationOrderPay, this);
    }

    /**
     * Sends a score-goods order with the chosen method, the current quantity and, if present, the
     * coupon id and type code.
     */
    private void postScoreOrderPay() {
        if (mGoodsBean == null) {
            return;
        }
        if (!isWxAppInstalledAndSupported() && !payModeIsAli) {
            ToastUtil.show("请安装微信", this);
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("vipTypeCode", String.valueOf(mGoodsBean.getId()));
        //支付方式：1支付宝，2微信
        map.put("way", payModeIsAli ? "1" : "2");
        if (!TextUtils.isEmpty(mCouponId)) {
            map.put("couponId", mCouponId);
        }
        if (!TextUtils.isEmpty(typeCodeValue)) {
            //类型码不为空时传参
            map.put("typeCode", typeCodeValue);
        }
        map.put("goodsSum", String.valueOf(payNumCount));
        MyOKHtm.post(map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                ToastUtil.show("网络好像出了点问题，请稍后重试", ConfirmOrderActivity.this);
            }

            @Override
            public void onResponse(String s, int i) {
                setResponse(s);
            }
        }, TransDogDefines.http_ScoreOrderPay, this);
    }

    /**
     * Sends a special-goods order; the request has the same shape as the score order but goes to
     * its own endpoint.
     */
    private void postSpecialOrderPay() {
        if (mGoodsBean == null) {
            return;
        }
        if (!isWxAppInstalledAndSupported() && !payModeIsAli) {
            ToastUtil.show("请安装微信", this);
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("vipTypeCode", String.valueOf(mGoodsBean.getId()));
        //支付方式：1支付宝，2微信
        map.put("way", payModeIsAli ? "1" : "2");
        if (!TextUtils.isEmpty(mCouponId)) {
            map.put("couponId", mCouponId);
        }
        if (!TextUtils.isEmpty(typeCodeValue)) {
            //类型码不为空时传参
            map.put("typeCode", typeCodeValue);
        }
        map.put("goodsSum", String.valueOf(payNumCount));
        MyOKHtm.post(map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                ToastUtil.show("网络好像出了点问题，请稍后重试", ConfirmOrderActivity.this);
            }

            @Override
            public void onResponse(String s, int i) {
                setResponse(s);
            }
        }, TransDogDefines.http_SpecialOrderPay, this);
    }

    /**
     * Sends a VIP order. No goodsSum is sent because the quantity of VIP goods is fixed at 1.
     */
    private void postVipOrderPay() {
        if (mGoodsBean == null) {
            return;
        }
        if (!isWxAppInstalledAndSupported() && !payModeIsAli) {
            ToastUtil.show("请安装微信", this);
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("vipTypeCode", String.valueOf(mGoodsBean.getId()));
        //支付方式：1支付宝，2微信
        map.put("way", payModeIsAli ? "1" : "2");
        if (!TextUtils.isEmpty(mCouponId)) {
            map.put("couponId", mCouponId);
        }
        if (!TextUtils.isEmpty(typeCodeValue)) {
            //类型码不为空时传参
            map.put("typeCode", typeCodeValue);
        }
        MyOKHtm.post(map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                ToastUtil.show("网络好像出了点问题，请稍后重试", ConfirmOrderActivity.this);
            }

            @Override
            public void onResponse(String s, int i) {
                setResponse(s);
            }
        }, TransDogDefines.http_vipOrderPay, this);
    }

    /**
     * Sends a new-user order to its own endpoint, with no goodsSum because maxPayNum is 1 for
     * these goods.
     */
    private void postNewUserOrderPay() {
        if (mGoodsBean == null) {
            return;
        }
        if (!isWxAppInstalledAndSupported() && !payModeIsAli) {
            ToastUtil.show("请安装微信", this);
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("vipTypeCode", String.valueOf(mGoodsBean.getId()));
        //支付方式：1支付宝，2微信
        map.put("way", payModeIsAli ? "1" : "2");
        if (!TextUtils.isEmpty(mCouponId)) {
            map.put("couponId", mCouponId);
        }
        if (!TextUtils.isEmpty(typeCodeValue)) {
            //类型码不为空时传参
            map.put("typeCode", typeCodeValue);
        }
        MyOKHtm.post(map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                ToastUtil.show("网络好像出了点问题，请稍后重试", ConfirmOrderActivity.this);
            }

            @Override
            public void onResponse(String s, int i) {
                setResponse(s);
            }
        }, TransDogDefines.http_newUserOrderPay, this);
    }

    /**
     * Parses an order reply. Code "0" starts payment, "-3000004" opens XieYiActivity, and any
     * other code shows the server message. A missing field raises JSONException, which is only
     * printed, so the user sees nothing.
     */
    private void setResponse(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            String code = jsonObject.getString("code");
            String msg = jsonObject.getString("msg");
            if ("0".equals(code)) {
                // payModeIsAli is read when the reply arrives, not when the request was sent.
                if (payModeIsAli) {
                    //支付宝支付
                    if (mGoodsBean != null && mGoodsBean.getContinuityType() == 1) {
                        //连续包月
                        if (!Utils.isAliPayInstalled(this)) {
                            // Continuous-monthly payment needs the Alipay app; without it no
                            // payment starts.
                            ToastUtil.show("请安装支付宝", this);
                            return;
                        }
                        // For continuous-monthly goods, data is an object whose payType selects
                        // either a deep link or an SDK order string.
                        JSONObject aliJsonObject = jsonObject.getJSONObject("data");
                        if ("1".equals(aliJsonObject.getString("payType"))) {
                            orderInfo = aliJsonObject.getString("data");
                            // Double quotes are removed from the string before it is used as a URI
                            // or an SDK order string.
                            orderInfo = orderInfo.replaceAll("\"", "");
                            // The trade number is kept so payOrder can ask the server for the
                            // result once the user returns with request code 103.
                            outTradeNo = aliJsonObject.getString("outTradeNo");
                            final Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(orderInfo));
                            startActivityForResult(intent, 103);
                        } else if ("2".equals(aliJsonObject.getString("payType"))) {
                            orderInfo = aliJsonObject.getString("data");
                            orderInfo = orderInfo.replaceAll("\"", "");
                            aliPay();
                        }
                    } else {
                        // For other Alipay orders, data is the order string itself.
                        orderInfo = jsonObject.getString("data");
                        orderInfo = orderInfo.replaceAll("\"", "");
                        aliPay();
                    }
                } else {
                    //微信支付
                    if (jsonObject.has("data")) {
                        // Only the fields present in data are copied; any absent field keeps the
                        // WXOrder default.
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
                        // WeChat support is checked again here, because the state may have changed
                        // since the request was sent.
                        if (isWxAppInstalledAndSupported()) {
                            PayReq request = new PayReq();
                            request.appId = wxOrder.getAppid();
                            request.partnerId = wxOrder.getPartnerid();
                            request.prepayId = wxOrder.getPrepayid();
                            request.nonceStr = wxOrder.getNoncestr();
                            request.timeStamp = wxOrder.getTimestamp();
                            // The package value is the fixed string that the WeChat SDK uses for
                            // app payment.
                            request.packageValue = "Sign=WXPay";
                            request.sign = wxOrder.getSign();

                            // The source marker is set in a shared static before the request is
                            // sent.
                            CmnObjectDefines.Congzhi_Source = "ConfirmOrderActivity";
                            if (msgApi != null) {
                                msgApi.sendReq(request);
                            }
                        } else {
                            ToastUtil.show("请安装微信", this);
                        }
                    }
                }
            } else if ("-3000004".equals(code)) {
                startActivity(new Intent(this, XieYiActivity.class));
            } else {
                ToastUtil.show(msg, this);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the best coupon for the current discounted total and always ends by refreshing the
     * final price. Student and combination goods never get coupons, and for them the final price
     * is set at once.
     */
    private void getCouponList() {
        if (mGoodsBean == null || mGoodsBean.isStudentGoodsBean() || mGoodsBean.isCombinationGoodsBean()) {
            noCoupons();
            setFinalPrice();
            return;
        }
        Map<String, String> paramsMap = new HashMap<>();
        // Continuous-monthly goods are queried as meal type "1.1"; all others use their goods
        // type.
        paramsMap.put("mealType", mGoodsBean.getContinuityType() == 1 ? "1.1" : String.valueOf(mGoodsBean.getGoodsType()));
        paramsMap.put("money", String.valueOf(mGoodsTotalPriceAll));//商品总计金额
        paramsMap.put("mealId", String.valueOf(mGoodsBean.getId()));//充值商品id
        // Mode "1" marks the request as coming from this order-confirmation screen.
        paramsMap.put("mode", "1");//代表确认订单页使用
        MyOKHtm.post(paramsMap, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // On a network error the screen shows no coupon, and the final price is the
                // discounted total.
                noCoupons();
                setFinalPrice();
            }

            @Override
            public void onResponse(String s, int i) {
                //先重置优惠券显示
                noCoupons();

                if (!TextUtils.isEmpty(s)) {
                    AvailableCouponsBean availableCouponsBean = GsonFactory.getSingletonGson().fromJson(s, AvailableCouponsBean.class);
                    if (availableCouponsBean != null && availableCouponsBean.isHttpRequestSuccessful()) {
                        List<AvailableCouponsBean.DataBean> dataBeanList = availableCouponsBean.getData();
                        if (!CollectionUtils.isEmpty(dataBeanList)) {
                            // Coupons are taken in server order, and the first one that passes
                            // both checks is used.
                            for (int j = 0; j < dataBeanList.size(); j++) {
                                AvailableCouponsBean.DataBean dataBean = dataBeanList.get(j);
                                //显示第一个可用优惠券
                                String totalMoney = dataBean.getTotalMoney();
                                // A coupon with a threshold is skipped while the total is below
                                // it. For example, totalMoney "50" with a total of 29 is skipped.
                                if (!TextUtils.isEmpty(totalMoney) && mGoodsTotalPriceAll < Double.parseDouble(totalMoney)) {
                                    //表示该优惠券无法使用，可以查看后面的优惠券
                                    continue;
                                }
                                // A type-2 coupon on cut-activity goods is used only if its
                                // discount beats the goods' own discount; for example, 5 against
                                // "3" is used and 2 is skipped.
                                if (dataBean.getType() == 2 && mGoodsBean != null && mGoodsBean.isCutActivityGoods() && !TextUtils.isEmpty(mGoodsBean.getDiscount())) {
                                    double couponDiscount = dataBean.getDiscount();
                                    if (couponDiscount > 0) {
                                        try {
                                            if (couponDiscount > Double.parseDouble(mGoodsBean.getDiscount())) {
                                                setCouponView(dataBean);
                                                break;
                                            }
                                        } catch (Exception e) {
                                        }
                                    }
                                    //该折扣券不比商品折扣优惠，查看下一张
                                    continue;
                                }

                                // Any other coupon that meets its threshold is used at once.
                                setCouponView(dataBean);
                                break;
                            }
                        }
                    }
                }

                // Runs for any reply content, including a failed or empty one, so the final price
                // always reflects the current coupon state.
                setFinalPrice();
            }
        }, TransDogDefines.Http_getCouponListForMeal, this);
    }

    /**
     * Records the chosen coupon and highlights its amount. mCouponType feeds the next setShowPrice
     * run, and mCouponId is static, so every instance of this activity shares it.
     */
    private void setCouponView(AvailableCouponsBean.DataBean dataBean) {
        if (dataBean == null) {
            return;
        }
        if (tvCouponDiscount == null || tvCouponDiscountSymBol == null) {
            return;
        }

        mCouponId = dataBean.getId();
        mCouponPrice = dataBean.getDiscount();
        mCouponType = dataBean.getType();
        tvCouponDiscount.setText(AppUtils.getDoubleString(mCouponPrice));
        tvCouponDiscountSymBol.setVisibility(View.VISIBLE);

        tvCouponDiscount.setTextColor(getResources().getColor(R.color.text_color_fe4244));
        tvCouponDiscount.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    /**
     * Resets the coupon to none and greys the label. If the views are not bound, the coupon fields
     * are left unchanged.
     */
    private void noCoupons() {
        if (tvCouponDiscount == null || tvCouponDiscountSymBol == null) {
            return;
        }
        mCouponId = null;
        mCouponPrice = 0;
        mCouponType = -1;
        tvCouponDiscount.setText("暂无可用优惠券");
        tvCouponDiscountSymBol.setVisibility(View.GONE);

        tvCouponDiscount.setTextColor(getResources().getColor(R.color.text_color_999999));
        tvCouponDiscount.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    /**
     * payV2 blocks until the user leaves the Alipay flow, so it runs on a new thread, and the
     * result map goes back to the UI thread through mHandler with SDK_PAY_FLAG.
     */
    private void aliPay() {
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(ConfirmOrderActivity.this);
            Map<String, String> result = alipay.payV2(orderInfo, true);
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Reports true only when WeChat is installed and its supported API level is at least the
     * constant below; each call builds a fresh API instance.
     */
    private boolean isWxAppInstalledAndSupported() {
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp("WX_APP_ID_PLACEHOLDER");
        // 微信支付所需的最低SDK版本
        return msgApi.isWXAppInstalled()
                && msgApi.getWXAppSupportAPI() >= 570425345;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 102 comes from the failure dialog after a VIP Alipay payment, and request 103
        // comes from returning from the Alipay deep link.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 102) {
            // Result code 3 re-sends the order through the same kind checks as the pay button,
            // using the current quantity, coupon and method.
            if (resultCode == 3) {
                if (mGoodsBean != null) {
                    //重试
                    if (newUser) {
                        postNewUserOrderPay();
                    } else if (mGoodsBean.isVipGoodsBean()) {
                        postVipOrderPay();
                    } else if (mGoodsBean.isScoreGoodsBean()) {
                        postScoreOrderPay();
                    } else if (mGoodsBean.isSpecialGoodsBean()) {
                        postSpecialOrderPay();
                    } else if (mGoodsBean.isCombinationGoodsBean()) {
                        postCombinationOrderPay();
                    }
                }
            }
        } else if (requestCode == 103) {
            // The inquiry dialog is shown first, so the delayed query has a dialog to update.
            showPayResultInquireDialog();

            Timer timer = new Timer();
            //自定义类继承TimerTask
            TimerTask myTask = new TimerTask() {
                @Override
                public void run() {
                    payOrder();
                }
            };
            // The first status query runs once, 3000 ms later, on the Timer's own thread; the
            // dialog's confirm button can ask again.
            timer.schedule(myTask, 3000);
        }
    }

    /**
     * 支付订单查询
     */
    private void payOrder() {
        // Asks the server for the status of outTradeNo. It is called by the timer and by the
        // inquiry dialog's confirm button.
        if (TextUtils.isEmpty(outTradeNo)) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("outTradeNo", outTradeNo);
        MyOKHtm.post(params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show("网络好像出了点问题，请稍后重试", ConfirmOrderActivity.this);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    // A reply whose code is not "0" is ignored without feedback.
                    if ("0".equals(code)) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        String payStatus = data.getString("payStatus");
                        // Status "0" means no result yet, and the dialog switches to its no-result
                        // view only if it is still showing; "1" is success, and any other value
                        // opens the failure popup.
                        if ("0".equals(payStatus)) {
                            //未支付————未查询到交易结果
                            if (payResultInquireDialog != null && payResultInquireDialog.isShow()) {
                                payResultInquireDialog.showNoResultView();
                            }
                        } else if ("1".equals(payStatus)) {
                            paySuccess();
                        } else {
                            //支付失败
                            new XPopup.Builder(ConfirmOrderActivity.this)
                                    .asCustom(new PayResultFailureDialog(ConfirmOrderActivity.this))
                                    .show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, TransDogDefines.Http_payOrder, this);
    }

    /**
     * Builds the status dialog so that back and outside taps cannot close it; its confirm button
     * runs payOrder again, and its cancel button does nothing here.
     */
    private void showPayResultInquireDialog() {
        payResultInquireDialog = (PayResultInquireDialog) new XPopup.Builder(this)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(new PayResultInquireDialog(this, new DialogListener() {
                    @Override
                    public void onConfirm() {
                        payOrder();
                    }

                    @Override
                    public void onCancel() {

                    }
                }))
                .show();
    }

    /**
     * Reached from the Alipay SDK result, from handler code 12, and from a payStatus of "1".
     * Product types 6 and 7 get messages pointing to order details, and the event carries the
     * goods type whenever a product is known.
     */
    private void paySuccess() {
        if (mGoodsBean == null) {
            ToastUtil.show("支付成功", this);
            EventBus.getDefault().post(new PayStatusBean(true));
        } else {
            int type = mGoodsBean.getType();
            if (type == 6){
                ToastUtil.show("支付成功，请在【我的】—【订单详情】中领取购物卡", this);
            } else if (type == 7) {
                ToastUtil.show("支付成功，请在【我的】—【订单详情】中领取视频会员", this);
            } else {
                ToastUtil.show("支付成功", this);
            }
            EventBus.getDefault().post(new PayStatusBean(true, mGoodsBean.getGoodsType()));
        }
        finish();
    }
}
