/*
 * Shows a bottom sheet telling the user that a translated document must be paid for before
 * download, with the page or points cost. Confirming posts the document id to a deduction
 * endpoint. A result of 0 or 1 counts as paid: the listener is notified and the sheet closes. Any
 * other result switches the sheet to an insufficient-balance layout with a top-up button and, if
 * the server allows it, a single-payment button. Whether single payment is allowed is fetched in
 * the background when the sheet opens and stored in isPayOnce. payStatusSuccess lets the caller
 * retry the deduction after a payment made on another screen.
 */
package com.ralredex.translationdog.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.activity.TopUpActivity;
import com.ralredex.translationdog.activity.trans.FileTransSeparatePayActivity;
import com.ralredex.translationdog.enums.TopUpTabEnum;
import com.ralredex.translationdog.http.MyOKHtm;
import com.ralredex.translationdog.http.TransDogDefines;
import com.ralredex.translationdog.interfaces.PayStateListener;
import com.ralredex.translationdog.util.AppUtils;
import com.ralredex.translationdog.util.ClickUtils;
import com.ralredex.translationdog.util.CmnUi;
import com.ralredex.translationdog.util.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class FileDownloadHintDialog extends BottomPopupView implements View.OnClickListener {

    private boolean isVipUser;
    private String currentDocId;
    private String currentFileName;
    private String currentFileType;
    private int currentFilePage;
    /**
     * payPageCount and payScoreCount are only shown in the title; the server decides the actual
     * deduction.
     */
    private int payPageCount;
    private int payScoreCount;
    private PayStateListener payStateListener;
    private TextView tvHintNotSufficient;
    private TextView btConfirm;
    private TextView btPayBroke;
    private TextView btPayOnce;
    /**
     * Stays false until the single-pay query answers with data "1", and is read only when the
     * insufficient layout is shown.
     */
    private boolean isPayOnce;

    public FileDownloadHintDialog(Context context) {
        super(context);
    }

    public FileDownloadHintDialog(Context context, boolean isVipUser, String currentDocId, String currentFileName, String currentFileType,
                                  int currentFilePage, int payPageCount, int payScoreCount, PayStateListener payStateListener) {
        super(context);
        this.isVipUser = isVipUser;
        this.currentDocId = currentDocId;
        this.currentFileName = currentFileName;
        this.currentFileType = currentFileType;
        this.currentFilePage = currentFilePage;
        this.payPageCount = payPageCount;
        this.payScoreCount = payScoreCount;
        this.payStateListener = payStateListener;
    }

    /**
     * Call this after the user pays on another screen; it retries the deduction in auto mode, so a
     * still-insufficient balance also shows a toast.
     */
    public void payStatusSuccess() {
        postReadMore(true);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The loading dialog must exist before postReadMore runs, because showLoadingDialog does
        // nothing while the field is null.
        mLoadingDialog = CmnUi.createUnCanelableProgressDialog(getContext());
        TextView tvTitle = findViewById(R.id.tv_dialog_title);
        TextView tvHint = findViewById(R.id.tv_dialog_hint);
        tvHintNotSufficient = findViewById(R.id.tv_dialog_hint_not_sufficient);
        btConfirm = findViewById(R.id.bt_dialog_confirm);
        btPayOnce = findViewById(R.id.bt_pay_once);
        btPayBroke = findViewById(R.id.bt_confirm_pay_broke);
        btConfirm.setOnClickListener(this);
        btPayOnce.setOnClickListener(this);
        btPayBroke.setOnClickListener(this);
        // The points figure appears in the title only when the app is set to show points; the page
        // figure always appears.
        if (AppUtils.isShowPoints()) {
            tvTitle.setText(String.format("翻译未付费，需扣除%s页/%s积分后可下载", payPageCount, payScoreCount));
        } else {
            tvTitle.setText(String.format("翻译未付费，需扣除%s页后可下载", payPageCount));
        }
        tvHint.setText(String.format("（此文档共计%s页，新用户免费翻译20页）", currentFilePage));
        // The query starts here so its answer is usually in before the user can get an
        // insufficient result.
        getIsShowSinglePay();
    }

    private Dialog mLoadingDialog;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_dialog_confirm: //确认付费
                if (ClickUtils.isFastClick()) return;
                // A manual confirm passes false, so an insufficient result changes the buttons
                // without a toast.
                postReadMore(false);
                break;
            case R.id.bt_pay_once: //单次付费
                if (ClickUtils.isFastClick()) return;
                // The sheet stays open while the separate payment screen runs, so the caller can
                // later call payStatusSuccess on this same instance.
                Intent intent = new Intent(getContext(), FileTransSeparatePayActivity.class);
                intent.putExtra("currentDocId", currentDocId);
                intent.putExtra("currentFileName", currentFileName);
                intent.putExtra("currentFileType", currentFileType);
                intent.putExtra("currentDocPage", currentFilePage);
                getActivity().startActivity(intent);
                break;
            case R.id.bt_confirm_pay_broke://钱包充值
                if (ClickUtils.isFastClick()) return;
                Intent intent2 = new Intent();
                intent2.setClass(getContext(), TopUpActivity.class);
                // The tab is chosen from the VIP flag: VIP users start on the Preference tab and
                // everyone else on the Vip tab.
                intent2.putExtra("tabType", (isVipUser ? TopUpTabEnum.Preference : TopUpTabEnum.Vip).getType());
                intent2.putExtra("currentDocPage", currentFilePage);
                intent2.putExtra("router", "FileTransDownloadDialog");
                getContext().startActivity(intent2);
                break;
        }
    }

    /**
     * Posts the current document id as "ids" and maps the server result onto the sheet; isAuto
     * only controls whether an insufficient balance also shows a toast.
     */
    private void postReadMore(boolean isAuto) {
        showLoadingDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("ids", currentDocId);
        MyOKHtm.post(map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoadingDialog();
                ToastUtil.show("网络异常请稍后再试", getContext());
            }

            @Override
            public void onResponse(String response, int id) {
                dismissLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String msg = jsonObject.getString("msg");
                    // Only the string code "0" counts as a handled answer; for any other code the
                    // server's msg is shown and the layout stays as it is.
                    if ("0".equals(code)) {
                        //-1不足，0已付费，1付费成功
                        int data = jsonObject.getInt("data");
                        // Per the inline note, 0 means already paid and 1 means just paid; both
                        // count as success, and the listener runs before the sheet closes.
                        if (data == 1 || data == 0) {
                            if (payStateListener != null) {
                                payStateListener.onSuccess();
                            }
                            FileDownloadHintDialog.this.dismiss();
                        } else {
                            // Any data value other than 0 or 1 reaches this branch, not only -1,
                            // but the toast below is limited to -1.
                            if (tvHintNotSufficient != null) {
                                tvHintNotSufficient.setVisibility(View.VISIBLE);
                            }
                            if (btConfirm != null) {
                                btConfirm.setVisibility(View.GONE);
                            }
                            if (btPayOnce != null) {
                                // If the single-pay query has not answered or failed, isPayOnce is
                                // still false and this button stays hidden.
                                btPayOnce.setVisibility(isPayOnce ? View.VISIBLE : View.GONE);
                            }
                            if (btPayBroke != null) {
                                btPayBroke.setVisibility(View.VISIBLE);
                            }
                            if (isAuto && data == -1) {
                                ToastUtil.show("充值余额不足", getContext());
                            }
                        }
                    } else {
                        ToastUtil.show(msg, getContext());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show("解析异常请稍后再试", getContext());
                }
            }
        }, TransDogDefines.Http_reduceNewAuthorityTrans, getContext());
    }

    private void getIsShowSinglePay() {
        HashMap<String, String> map = new HashMap<>();
        // The request has no parameters of its own, so the empty map is sent as is.
        MyOKHtm.post(map, new ShowSinglePayCallback(), TransDogDefines.Http_isShowSinglePay, getContext());
    }

    private void showLoadingDialog() {
        // The isShowing check keeps a second tap from showing the same loading dialog twice.
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    private void dismissLoadingDialog() {
        try {
            Dialog loadingDialog = mLoadingDialog;
            if (loadingDialog != null && loadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        } catch (Exception e) {
        } finally {
            mLoadingDialog = null;
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_file_download_hint;
    }

    /**
     * Network errors are ignored here, so single payment stays unavailable when the query fails.
     */
    private class ShowSinglePayCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {

        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                String code = jsonObject.getString("code");
                // The flag changes only when the code is "0" and data is present; then "1" enables
                // single payment and any other value disables it.
                if ("0".equals(code) && jsonObject.has("data")) {
                    String data = jsonObject.getString("data");
                    isPayOnce = "1".equals(data);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
