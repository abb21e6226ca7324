/*
 * Runs a points-exchange screen: it shows the user's bean balance, loads exchangeable items from
 * the server, and redeems either a listed item or a typed redeem code. The balance starts from the
 * stored User and is refreshed from the server before each item redemption. Network callbacks
 * report back through mHandler using message codes 1, 6, 9 and 11. Tapping an item records which
 * list and row was tapped in isCoupon, selectPosition and isShowDialog, then fetches user info.
 * Handler case 11 reads those fields, compares the fresh balance with the item's price and opens a
 * confirmation dialog. Confirming posts exchangeObject, whose callback shows a result dialog and
 * refreshes the balance again.
 */
package com.ralredex.translationdog.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.gson.factory.GsonFactory;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.adapter.ShoppingMallCouponAdapter;
import com.ralredex.translationdog.adapter.ShoppingMallFunctionAdapter;
import com.ralredex.translationdog.base.BaseActivity;
import com.ralredex.translationdog.bean.ExchangeBean;
import com.ralredex.translationdog.bean.IndexInfoBean;
import com.ralredex.translationdog.bean.MemberExchangeBean;
import com.ralredex.translationdog.bean.User;
import com.ralredex.translationdog.dialog.RedeemCouponsDialog;
import com.ralredex.translationdog.dialog.RedeemInterestDialog;
import com.ralredex.translationdog.dialog.RedeemSuccessDialog;
import com.ralredex.translationdog.http.CmnObjectDefines;
import com.ralredex.translationdog.http.MyOKHtm;
import com.ralredex.translationdog.http.TransDogDefines;
import com.ralredex.translationdog.interfaces.DialogListener;
import com.ralredex.translationdog.util.ClickUtils;
import com.ralredex.translationdog.util.CmnUi;
import com.ralredex.translationdog.util.DataStoreOpt;
import com.ralredex.translationdog.util.KeyBoardUtils;
import com.ralredex.translationdog.util.RecyclerViewSpaceItemDecoration;
import com.ralredex.translationdog.util.ToastUtil;
import com.ralredex.translationdog.util.Utils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingMallActivity extends BaseActivity {

    @BindView(R.id.rv_coupon)
    RecyclerView rvCoupon;
    @BindView(R.id.rv_function)
    RecyclerView rvFunction;
    @BindView(R.id.et_exchange_code)
    EditText etExchangeCode;
    @BindView(R.id.bt_exchange_submit)
    TextView btExchangeSubmit;
    /**
     * Backing list for the coupon adapter; the list callback clears and refills it in place, so it
     * must stay the same instance the adapter was built with.
     */
    private List<MemberExchangeBean> mShoppingMallCouponData;
    /**
     * Backing list for the entitlement adapter, refilled in place like the coupon list.
     */
    private List<MemberExchangeBean> mShoppingMallFunctionData;
    private ShoppingMallCouponAdapter mShoppingMallCouponAdapter;
    private ShoppingMallFunctionAdapter mShoppingMallFunctionAdapter;
    private User mUser;
    /**
     * Current bean balance. It is static, so a new instance starts from whatever value the class
     * last held until initView or a user-info response overwrites it.
     */
    public static long qxd = 0;
    private TextView tv_qingxundou;
    /**
     * Kept so the exchange callback can check whether this confirmation is still showing and
     * dismiss it.
     */
    private BasePopupView redeemCouponsDialog;
    private BasePopupView redeemInterestDialog;
    /**
     * Row index in the list chosen by isCoupon; handler case 11 reads it after the asynchronous
     * balance refresh.
     */
    private int selectPosition;
    private boolean isCoupon;
    private Dialog mLoadingDialog;
    /**
     * True only while a tap is waiting for its balance check. The exchange callback clears it so
     * the follow-up refresh updates the balance without reopening a dialog.
     */
    private boolean isShowDialog;
    @BindView(R.id.v_toolbar_bg)
    View vToolbarBg;
    @BindView(R.id.top_view)
    View topView;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_shopmall);
        // Binding must come after setContentView and before initView, because initView uses the
        // bound views immediately.
        ButterKnife.bind(this);
        ImmersionBar.with(this).statusBarView(topView).statusBarDarkFont(true).navigationBarColor(R.color.color_ffffff).init();
        vToolbarBg.setBackgroundResource(R.color.transparent);
        tvToolbarTitle.setText("兑换商城");
        initView();
    }

    private void initView() {
        // If nothing is stored under USER_KEY, qxd is left at its previous static value and later
        // refreshes skip updating the user.
        mUser = (User) DataStoreOpt.getInstance().getDataStore(CmnObjectDefines.USER_KEY);
        if (mUser != null) {
            qxd = mUser.getMemberCoin();
        }
        tv_qingxundou = findViewById(R.id.tv_qingxundou);
        // Concatenating with an empty string turns the long balance into text.
        tv_qingxundou.setText(qxd + "");
        mLoadingDialog = CmnUi.createUnCanelableProgressDialog(mContext);

        //兑换码编辑框监听
        etExchangeCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field rather than the CharSequence argument. Both hold the same text,
                // and trimming means a code of only spaces counts as empty.
                String msg = etExchangeCode.getText().toString().trim();
                if (btExchangeSubmit != null) {
                    // One drawable is used for an empty code and the other for a non-empty one.
                    // The button stays clickable either way, because useCdkey ignores empty input.
                    btExchangeSubmit.setBackgroundResource(TextUtils.isEmpty(msg) ? R.drawable.bg_radius_6dp_803076ff : R.drawable.bg_radius_6dp_3076ff);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etExchangeCode.setOnEditorActionListener((textView, i, keyEvent) -> {
            // IME_NULL also covers a hardware Enter key, so Enter on a physical keyboard submits
            // the code too.
            if (i == EditorInfo.IME_NULL ||
                    i == EditorInfo.IME_ACTION_SEARCH ||
                    i == EditorInfo.IME_ACTION_NEXT ||
                    i == EditorInfo.IME_ACTION_DONE ||
                    i == EditorInfo.IME_ACTION_SEND ||
                    i == EditorInfo.IME_ACTION_GO
            ) {
                if (!ClickUtils.isFastClick()) {
                    useCdkey();
                }
            }
            // Returning false leaves the event unconsumed, so the editor's default action handling
            // still runs after the submit. Unlike the button path, this path does not hide the
            // keyboard.
            return false;
        });

        btExchangeSubmit.setOnClickListener(view -> {
            // A tap that ClickUtils reports as too fast after the previous one is dropped, so
            // double taps do not send two redeem requests.
            if (ClickUtils.isFastClick()) {
                return;
            }

            KeyBoardUtils.hideKeyBoard(ShoppingMallActivity.this, etExchangeCode);
            useCdkey();
        });


        mShoppingMallCouponData = new ArrayList<>();
        mShoppingMallCouponAdapter = new ShoppingMallCouponAdapter(mShoppingMallCouponData);
        rvCoupon.setLayoutManager(new LinearLayoutManager(this));
        rvCoupon.addItemDecoration(new RecyclerViewSpaceItemDecoration(Utils.dp2px(this, 12), false));
        rvCoupon.setAdapter(mShoppingMallCouponAdapter);
        // Only taps on the tv_exchange child view of a row reach the child-click listener below;
        // taps elsewhere in the row do nothing.
        mShoppingMallCouponAdapter.addChildClickViewIds(R.id.tv_exchange);
        mShoppingMallCouponAdapter.setOnItemChildClickListener((adapter, view, position) ->
        {
            if (ClickUtils.isFastClick()) {
                return;
            }
            // These fields are set before the request because the outcome arrives later in handler
            // case 11, which uses them to pick the list and row.
            isCoupon = true;
            selectPosition = position;
            isShowDialog = true;

            // The balance is refreshed from the server first, so the affordability check in case
            // 11 compares against the current value rather than a cached one.
            getIndexUserInfoNew();


        });

        mShoppingMallFunctionData = new ArrayList<>();
        mShoppingMallFunctionAdapter = new ShoppingMallFunctionAdapter(mShoppingMallFunctionData);
        rvFunction.setLayoutManager(new LinearLayoutManager(this));
        rvFunction.addItemDecoration(new RecyclerViewSpaceItemDecoration(Utils.dp2px(this, 12), false));
        rvFunction.setAdapter(mShoppingMallFunctionAdapter);
        mShoppingMallFunctionAdapter.addChildClickViewIds(R.id.tv_exchange);

        mShoppingMallFunctionAdapter.setOnItemChildClickListener((adapter, view, position) ->
        {
            if (ClickUtils.isFastClick()) {
                return;
            }
            // Same flow as the coupon list, except case 11 opens the entitlement dialog.
            isCoupon = false;
            selectPosition = position;
            isShowDialog = true;
            getIndexUserInfoNew();

        });

        // Initial list load; the user-info callback also reloads the list after each balance
        // refresh.
        MemberCoinExchangeNewList();//data组装

        TextView bt_detail = (TextView) findViewById(R.id.tv_detail);
        bt_detail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //跳转到轻寻豆
                Intent intent = new Intent(mContext, QxdActivity.class);
                startActivity(intent);
            }
        });


    }


    /**
     * 点击兑换优惠券出现的弹框
     */
    private void showTipDialog(MemberExchangeBean bean) {

        if (bean != null) {
            // The popup is stored in a field so exchangeObjectListCallback can tell which of the
            // two confirmations is open. Cancel does nothing and simply closes the popup.
            redeemCouponsDialog = new XPopup.Builder(ShoppingMallActivity.this)
                    .asCustom(new RedeemCouponsDialog(ShoppingMallActivity.this, bean, new DialogListener() {
                        @Override
                        public void onConfirm() {
                            exchangeObject(bean.getId());
                        }

                        @Override
                        public void onCancel() {
                        }

                    }))
                    .show();
        }
    }


    /**
     * 点击兑换权益出现的弹框
     */
    private void showTipDialog2(MemberExchangeBean bean) {
        if (bean != null) {
            // Works like showTipDialog, but uses the entitlement dialog and its own field. The
            // exchange callback builds its success text differently for this dialog.
            redeemInterestDialog = new XPopup.Builder(ShoppingMallActivity.this)
                    .asCustom(new RedeemInterestDialog(ShoppingMallActivity.this, bean, new DialogListener() {
                        @Override
                        public void onConfirm() {
                            exchangeObject(bean.getId());
                        }

                        @Override
                        public void onCancel() {
                        }
                    }))
                    .show();
        }
    }

    /**
     * 兑换后的提示
     */
    private void showTipDialog3(String tip) {
        // Coupon redemptions pass an empty tip. Entitlement redemptions pass the server message
        // joined with exchangeMsg.
        new XPopup.Builder(ShoppingMallActivity.this).asCustom(new RedeemSuccessDialog(ShoppingMallActivity.this, tip)).show();

    }


    /**
     * Posts the chosen item's id as exchangeId. The reply goes to exchangeObjectListCallback,
     * which reports the result and refreshes the balance.
     */
    private void exchangeObject(String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("exchangeId", id);
        MyOKHtm.post(params, new exchangeObjectListCallback(), TransDogDefines.Http_exchangeObject, mContext);
    }


    /**
     * Sends no parameters. The reply replaces both lists in MemberCoinExchangeNewListCallback.
     */
    private void MemberCoinExchangeNewList() {
        HashMap<String, String> params = new HashMap<>();
        MyOKHtm.post(params, new MemberCoinExchangeNewListCallback(), TransDogDefines.Http_getMemberCoinExchangeNewList, mContext);
    }

    /**
     * 数据监听
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:

                    // The loading dialog is dismissed on failure paths so it cannot stay up with
                    // no request pending.
                    ToastUtil.show("网络好像出了点问题，请稍后重试", mContext);
                    if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                        mLoadingDialog.dismiss();
                    }
                    break;
                case 2:
                    ToastUtil.show("解析异常", mContext);
                    break;

                case 6:
                    ToastUtil.show((String) msg.obj, mContext);
                    if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                        mLoadingDialog.dismiss();
                    }
                    break;

                // Only closes the loading dialog; the list callback has already refreshed both
                // adapters.
                case 9:
                    if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                        mLoadingDialog.dismiss();
                    }
                    break;

                case 11:
                    // Always updates the balance text, even when no tap is pending, so the value
                    // refreshed after an exchange is shown.
                    tv_qingxundou.setText(qxd + "");
                    if (isShowDialog) {
                        if (isCoupon) {

                            try {
                                // The price arrives as a string. If it is missing (null) or not
                                // numeric, parseInt throws; a stale selectPosition beyond the list
                                // size also throws. Either way the catch prints the trace and no
                                // dialog or toast appears. Example: price "500" with qxd 320 gives
                                // 320 >= 500 false, so the shortage toast shows.
                                int index = Integer.parseInt(mShoppingMallCouponData.get(selectPosition).getExchangeCoin());
                                if (qxd >= index) {
                                    showTipDialog(mShoppingMallCouponData.get(selectPosition));
                                } else {
                                    Toast.makeText(mContext, "轻寻豆余额不足", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            try {
                                // Same affordability check against the entitlement list; a balance
                                // exactly equal to the price is enough.
                                int index = Integer.parseInt(mShoppingMallFunctionData.get(selectPosition).getExchangeCoin());
                                if (qxd >= index) {
                                    showTipDialog2(mShoppingMallFunctionData.get(selectPosition));
                                } else {
                                    Toast.makeText(mContext, "轻寻豆余额不足", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
            }
        }
    };

    /**
     * 兑换列表回调
     */
    private class MemberCoinExchangeNewListCallback extends StringCallback {
        @Override
        public void onError(Call request, Exception e, int id) {
            mHandler.sendEmptyMessage(1);
        }

        @Override
        public void onResponse(String response, int id) {
            // The response is ignored if any list or adapter is not set yet.
            if (mShoppingMallCouponData != null && mShoppingMallCouponAdapter != null && mShoppingMallFunctionData != null && mShoppingMallFunctionAdapter != null) {
                // Both lists are cleared before parsing. On a non-zero code or a JSONException
                // they stay empty, and the notify calls below still run, so the screen shows empty
                // lists.
                mShoppingMallCouponData.clear();
                mShoppingMallFunctionData.clear();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws JSONException when code or msg is missing, which skips
                    // straight to the catch with the lists already cleared.
                    String ret = jsonObject.getString("code");
                    String msg = jsonObject.getString("msg");
                    if ("0".equals(ret)) {
                        JSONArray arr = jsonObject.getJSONArray("data");
                        for (int i = 0; i < arr.length(); i++) {
                            MemberExchangeBean coupon = new MemberExchangeBean();
                            // Both beans are built on every pass, but only the one that matches
                            // the entry's type is added.
                            MemberExchangeBean function = new MemberExchangeBean();
                            JSONObject obj = arr.getJSONObject(i);
                            // Entries without a type key are skipped entirely. For example,
                            // entries typed "1", "2" and one with no type give one coupon, one
                            // entitlement and nothing for the third.
                            if (obj.has("type")) {
                                if ("1".equals(obj.optString("type"))) {
                                    //type是1就属于优惠券
                                    if (obj.has("id")) {
                                        // Each setter runs only when the key exists, so absent
                                        // fields keep the bean's defaults. optString turns numeric
                                        // JSON values into strings.
                                        coupon.setId(obj.optString("id"));
                                    }
                                    if (obj.has("exchangeCoin")) {
                                        coupon.setExchangeCoin(obj.optString("exchangeCoin"));
                                    }
                                    if (obj.has("exchangeNumber")) {
                                        coupon.setExchangeNumber(obj.optString("exchangeNumber"));
                                    }
                                    if (obj.has("expireTime")) {
                                        coupon.setExpireTime(obj.optString("expireTime"));
                                    }
                                    if (obj.has("name")) {
                                        coupon.setName(obj.optString("name"));
                                    }
                                    if (obj.has("type")) {
                                        coupon.setType(obj.optString("type"));
                                    }
                                    if (obj.has("applyType")) {
                                        coupon.setApplyType(obj.optString("applyType"));
                                    }
                                    if (obj.has("couponId")) {
                                        coupon.setCouponId(obj.optString("couponId"));
                                    }

                                    if (obj.has("applyTypeName")) {
                                        coupon.setApplyTypeName(obj.optString("applyTypeName"));
                                    }

                                    mShoppingMallCouponData.add(coupon);

                                } else {
                                    //其余类型属于权益
                                    if (obj.has("id")) {
                                        function.setId(obj.optString("id"));
                                    }
                                    if (obj.has("exchangeCoin")) {
                                        function.setExchangeCoin(obj.optString("exchangeCoin"));
                                    }
                                    if (obj.has("exchangeNumber")) {
                                        function.setExchangeNumber(obj.optString("exchangeNumber"));
                                    }
                                    if (obj.has("expireTime")) {
                                        function.setExpireTime(obj.optString("expireTime"));
                                    }
                                    if (obj.has("name")) {
                                        function.setName(obj.optString("name"));
                                    }
                                    if (obj.has("type")) {
                                        function.setType(obj.optString("type"));
                                    }
                                    if (obj.has("couponId")) {
                                        function.setCouponId(obj.optString("couponId"));
                                    }
                                    if (obj.has("applyTypeName")) {
                                        function.setApplyTypeName(obj.optString("applyTypeName"));
                                    }

                                    mShoppingMallFunctionData.add(function);
                                }
                            }
                        }
                        // Code 9 only closes the loading dialog; adapter refresh happens right
                        // after this block whatever the outcome.
                        mHandler.sendEmptyMessage(9);
                    } else {
                        Message message = new Message();
                        message.what = 6;
                        message.obj = msg;
                        mHandler.sendMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                mShoppingMallCouponAdapter.notifyDataSetChanged();
                mShoppingMallFunctionAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * 点击兑换的回调
     */
    private class exchangeObjectListCallback extends StringCallback {
        @Override
        public void onError(Call request, Exception e, int id) {
            mHandler.sendEmptyMessage(1);
        }

        @Override
        public void onResponse(String json, int id) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                String ret = jsonObject.getString("code");
                String msg = jsonObject.getString("msg");
                if ("0".equals(ret)) {
                    // getJSONObject throws if data is missing or is not an object. The catch then
                    // skips dismissing the dialog, clearing isShowDialog and refreshing the
                    // balance.
                    JSONObject obj = jsonObject.getJSONObject("data");
                    // Only a confirmation still on screen gets a result dialog. If the user closed
                    // it before the reply arrived, the exchange still succeeded but nothing is
                    // shown.
                    if (redeemCouponsDialog != null) {
                        if (redeemCouponsDialog.isShow()) {
                            showTipDialog3("");
                            redeemCouponsDialog.dismiss();
                        }
                    }
                    if (redeemInterestDialog != null) {
                        if (redeemInterestDialog.isShow()) {
                            redeemInterestDialog.dismiss();
                            showTipDialog3(msg + obj.getString("exchangeMsg"));
                        }
                    }

                    // Cleared before the refresh so that handler case 11 only updates the balance
                    // text and does not reopen a confirmation for selectPosition.
                    isShowDialog = false;
                    getIndexUserInfoNew();
                } else {
                    Message message = new Message();
                    message.what = 6;
                    message.obj = msg;
                    mHandler.sendMessage(message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A child started for a result that returns code 1 makes this screen pass 3 to its own
        // caller and close.
        if (resultCode == 1) {
            setResult(3);
            finish();
        }
    }


    /**
     * Sends no parameters. UserInfoNewCallback updates the balance, reloads the list and then
     * posts code 11.
     */
    private void getIndexUserInfoNew() {
        HashMap<String, String> params = new HashMap<>();
        MyOKHtm.post(params, new UserInfoNewCallback(), TransDogDefines.Http_getNewIndexInfo, mContext);
    }

    /**
     * 获取个人信息回调
     */
    private class UserInfoNewCallback extends StringCallback {
        @Override
        public void onError(Call request, Exception e, int id) {
            mHandler.sendEmptyMessage(1);
        }

        @Override
        public void onResponse(String json, int id) {
            // An empty body, or one Gson maps to null, is dropped silently with no toast.
            if (!TextUtils.isEmpty(json)) {
                IndexInfoBean indexInfoBean = GsonFactory.getSingletonGson().fromJson(json, IndexInfoBean.class);
                if (indexInfoBean != null) {
                    if (indexInfoBean.isHttpRequestSuccessful()) {
                        IndexInfoBean.DataBean data = indexInfoBean.getData();
                        if (data != null) {
                            // The User object is updated in place. When mUser is null, these
                            // updates and the list reload are skipped, but code 11 is still sent
                            // and uses the old qxd.
                            if (mUser != null) {
                                mUser.setIsShowPoints(data.getIsShowPoints());
                                mUser.setMemberCoin(data.getMemberCoin());
                                mUser.setCommonWeal(data.getCommonWeal());
                                qxd = data.getMemberCoin();
                                // The list is re-requested on every balance refresh. Handler case
                                // 11 reads the lists while this request may still be in flight.
                                MemberCoinExchangeNewList();

                                IndexInfoBean.DataBean.MemberTypeBean memberType = data.getMemberType();
                                if (memberType != null) {
                                    mUser.setExpireTime(memberType.getExpireTime());
                                    mUser.setMemberType(memberType.getMemberType());
                                    mUser.setIsMonth(memberType.getIsMonth());
                                }

                                IndexInfoBean.DataBean.UserScoreDetailBean userScoreDetail = data.getUserScoreDetail();
                                if (userScoreDetail != null) {
                                    mUser.setScore(userScoreDetail.getScore());
                                    mUser.setPage(userScoreDetail.getPage());
                                    mUser.setVipPage(userScoreDetail.getVipPage());
                                }

                                IndexInfoBean.DataBean.UserVoAppBean userVoApp = data.getUserVoApp();
                                if (userVoApp != null) {
                                    mUser.setUsername(userVoApp.getUsername());
                                    mUser.setPhone(userVoApp.getUsername());
                                    mUser.setNickname(userVoApp.getNickname());
                                    mUser.setHead_img(userVoApp.getHeadImg());
                                    mUser.setInviteCode(userVoApp.getInviteCode());
                                }
                            }
                            // Sent only when data is present. A successful reply with no data
                            // produces neither code 11 nor an error message.
                            mHandler.sendEmptyMessage(11);
                        }
                    } else {
                        Message message = new Message();
                        message.what = 6;
                        message.obj = indexInfoBean.getMsg();
                        mHandler.sendMessage(message);
                    }
                }
            }
        }
    }

    private void useCdkey() {
        // An empty or whitespace-only code sends no request and shows no message.
        if (etExchangeCode != null) {
            String msg = etExchangeCode.getText().toString().trim();
            if (!TextUtils.isEmpty(msg)) {
                HashMap<String, String> params = new HashMap<>();
                params.put("cdkey", msg);//兑换码
                MyOKHtm.post(params, new StringCallback() {
                    @Override
                    public void onError(Call request, Exception e, int id) {
                        ToastUtil.show("网络异常请稍后再试", ShoppingMallActivity.this);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (!TextUtils.isEmpty(response)) {
                            ExchangeBean exchangeBean = GsonFactory.getSingletonGson().fromJson(response, ExchangeBean.class);
                            if (exchangeBean != null) {
                                if (exchangeBean.isHttpRequestSuccessful()) {
                                    if (etExchangeCode != null) {
                                        // Clearing the field fires the TextWatcher, which switches
                                        // the button back to its empty-input background.
                                        etExchangeCode.setText("");
                                    }
                                    // The toast appends the server's data value to the success
                                    // text. The bean balance is not refreshed on this path.
                                    ToastUtil.showCenter("兑换成功，获得" + exchangeBean.getData(), ShoppingMallActivity.this);
                                } else {
                                    ToastUtil.show(exchangeBean.getMsg(), ShoppingMallActivity.this);
                                }
                            }
                        }
                    }
                }, TransDogDefines.Http_insertCouponByCdkey, this);
            }
        }
    }

    /**
     * The toolbar back icon closes the screen with no result set.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

}
