/*
 * Lets the user pick an output format for a translated document, shows what the download will
 * cost, and then either fetches download URLs or sends the user to the top-up or single-payment
 * screen. When the popup opens, onCreate sends two requests. checkDownloadCondition reads the
 * document's format and, only when a format comes back, chains into getComputeScore;
 * getIsShowSinglePay sets isPayOnce. getComputeScore fills the VIP flag and three parallel sets of
 * page, score and check-code fields, then initTabView decides which tabs appear and selectTabView
 * paints hints and buttons from chooseType and the matching check code. A confirm tap goes through
 * clickDownloadConfirm, straight to getDownloadUrl or through postPayDownload first, and each URL
 * is handed to the FileDownloadUrlListener before the popup dismisses itself.
 */
package com.ralredex.translationdog.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lxj.xpopup.core.BottomPopupView;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.activity.TopUpActivity;
import com.ralredex.translationdog.activity.trans.FileDownloadSeparatePayActivity;
import com.ralredex.translationdog.enums.TopUpTabEnum;
import com.ralredex.translationdog.http.MyOKHtm;
import com.ralredex.translationdog.http.TransDogDefines;
import com.ralredex.translationdog.interfaces.FileDownloadUrlListener;
import com.ralredex.translationdog.util.AppUtils;
import com.ralredex.translationdog.util.BurialPointRecordUtils;
import com.ralredex.translationdog.util.ClickUtils;
import com.ralredex.translationdog.util.CmnUi;
import com.ralredex.translationdog.util.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The popup is the single click listener for the three format tabs and the four action buttons.
 * All state lives in instance fields that the asynchronous request callbacks write and the view
 * methods read, so a repaint always reflects whichever responses have arrived by then.
 */
public class FileDownloadModeDialog extends BottomPopupView implements View.OnClickListener {

    /**
     * Format tab containers. initTabView hides all three and then shows only those that suit
     * docFormat, and selectTabView repaints the icon only of a container that is VISIBLE.
     */
    private ConstraintLayout mClWord, mClPdf, mClWordAndPdf;
    /**
     * Tab icons, switched between the selected and unselected drawable ids that initTabView stores
     * in the matching select and unselect id fields.
     */
    private ImageView mIvWord, mIvPdf, mIvWordAndPdf;
    /**
     * Hint and action views. selectTabView hides every button here at the start of each refresh
     * and re-shows only the ones the current tab and check code call for.
     */
    private TextView tvConfirmHint, btConfirmDownload, btConfirmVip, btPayOnce, btConfirmPayBroke, tvHintBottom;
    /**
     * Shown beside the pay-once button. Every place that sets btPayOnce's visibility sets this
     * view the same way, so the two always appear together.
     */
    private ImageView ivPayBrokeMark;
    /**
     * Tab titles. initTabView rewrites them for each format, so the word-style tab can read Word,
     * Excel, PPTX, HTML, CAD or Email, while the combined tab reads Word+PDF, CAD+PDF or
     * Email+PDF.
     */
    private TextView mTvWord, mTvPdf, mTvWordAndPdf;
    /**
     * Free-download hint. selectTabView shows it only when the selected check code is 0, and on
     * the combined tab only for a VIP user.
     */
    private TextView tvHintFree;
    /**
     * VIP banner on the combined tab. It is shown only to non-VIP users whose docFormat is 1, 8 or
     * 10, each with its own text.
     */
    private ConstraintLayout mClVipHint;
    private TextView mTvVipHint;
    //定量消费
    private ConstraintLayout mClPayInfo;
    /**
     * Parts of the cost line. The left text carries the total page count, then come the page count
     * and its symbol, a separator set to "/" or "+", and the score count with its symbol. Each
     * check code makes a different subset of these visible.
     */
    private TextView tvPayInfoLeft, tvPayInfoPageCount, tvPayInfoPageSymbol, tvPayInfoSymbol, tvPayInfoScoreCount, tvPayInfoScoreSymbol;
    /**
     * Set from the condition check. If the server omits the key it stays -1, and the combined tab
     * stays hidden for formats 1, 8 and 10.
     */
    private int packageDownload = -1;   //packageDownload -1 没有开启该功能规则
    /**
     * Progress dialog built once in onCreate. dismissLoadingDialog sets this field to null, and
     * showLoadingDialog only acts while the field is non-null.
     */
    private Dialog mLoadingDialog;
    /**
     * Only consulted by confirmPayBroke: when true, the top-up screen gets the fixed typeCodeData
     * value instead of the random tracking value.
     */
    private boolean isTranslateModelDeepl;

    /**
     * Turns on isAutoPay and re-requests pricing. When getComputeScore's response arrives, the
     * tabs are rebuilt and clickDownloadConfirm runs without a tap. isAutoPay is never cleared in
     * this class, so every later compute response also makes a download attempt.
     */
    public void fileDownloadPaySuccess() {
        isAutoPay = true;
        getComputeScore();
    }

    /**
     * Leaves the document fields and the listener at their defaults, so currentDocId is still null
     * when onCreate sends its requests and no URL can be reported.
     */
    public FileDownloadModeDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Stores the document data that every request and launched screen uses. isTranslateModelDeepl
     * only affects the typeCodeData extra. freeDoc together with docPage decides whether the extra
     * analytics event fires in red states.
     */
    public FileDownloadModeDialog(@NonNull Context context, boolean isTranslateModelDeepl, String documentId, String documentName,
                                  String outPutType, int docPage, int freeDoc, FileDownloadUrlListener fileDownloadUrlListener) {
        super(context);
        this.isTranslateModelDeepl = isTranslateModelDeepl;
        this.currentDocId = documentId;
        this.currentFileName = documentName;
        this.currentFileType = outPutType;
        this.currentFilePage = docPage;
        this.freeDoc = freeDoc;
        this.fileDownloadUrlListener = fileDownloadUrlListener;
    }

    /**
     * Has the same effect as fileDownloadPaySuccess: auto-download is switched on and pricing is
     * fetched again, so the download follows the new server state.
     */
    public void payStatusSuccess() {
        isAutoPay = true;
        getComputeScore();
    }

    /**
     * Supplies the layout that the XPopup base class uses for this popup's body. Every id looked
     * up in onCreate must exist in it.
     */
    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_file_download_mode;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Read once per popup. For check code 1 it decides whether the score part of the cost line
        // is shown next to the page count.
        showPoints = AppUtils.isShowPoints();
        // Created before any request goes out, so that the first showLoadingDialog call has a
        // dialog to show.
        mLoadingDialog = CmnUi.createUnCanelableProgressDialog(getContext());
        mClWord = findViewById(R.id.cl_word);
        mClPdf = findViewById(R.id.cl_pdf);
        mClWordAndPdf = findViewById(R.id.cl_word_and_pdf);
        mIvWord = findViewById(R.id.iv_word);
        mIvPdf = findViewById(R.id.iv_pdf);
        mIvWordAndPdf = findViewById(R.id.iv_word_and_pdf);
        mTvWord = findViewById(R.id.tv_word_title);
        mTvPdf = findViewById(R.id.tv_pdf_title);
        mTvWordAndPdf = findViewById(R.id.tv_word_and_pdf_title);
        // Tab taps only set chooseType and repaint through onClick; no request is made until a
        // button is pressed.
        mClWord.setOnClickListener(this);
        mClPdf.setOnClickListener(this);
        mClWordAndPdf.setOnClickListener(this);
        tvConfirmHint = findViewById(R.id.tv_confirm_hint);
        btConfirmDownload = findViewById(R.id.bt_download_confirm);
        btConfirmVip = findViewById(R.id.bt_vip_confirm);
        btPayOnce = findViewById(R.id.bt_pay_once);
        btConfirmPayBroke = findViewById(R.id.bt_confirm_pay_broke);
        ivPayBrokeMark = findViewById(R.id.iv_pay_broke_mark);
        tvHintBottom = findViewById(R.id.tv_hint_bottom);
        // All four buttons share onClick, where each one is debounced by ClickUtils.isFastClick
        // before anything starts.
        btConfirmDownload.setOnClickListener(this);
        btConfirmVip.setOnClickListener(this);
        btPayOnce.setOnClickListener(this);
        btConfirmPayBroke.setOnClickListener(this);

        tvHintFree = findViewById(R.id.tv_hint_free);
        mClVipHint = findViewById(R.id.cl_vip_hint);
        mTvVipHint = findViewById(R.id.tv_vip_hint);
        mClPayInfo = findViewById(R.id.cl_pay_info);
        tvPayInfoLeft = findViewById(R.id.tv_pay_info_left);
        tvPayInfoPageCount = findViewById(R.id.tv_pay_info_page_count);
        tvPayInfoPageSymbol = findViewById(R.id.tv_pay_info_page_symbol);
        tvPayInfoSymbol = findViewById(R.id.tv_pay_info_symbol);
        tvPayInfoScoreCount = findViewById(R.id.tv_pay_info_score_count);
        tvPayInfoScoreSymbol = findViewById(R.id.tv_pay_info_score_symbol);

        // Both requests are sent without waiting for each other, and their responses can arrive in
        // either order. The pay-once button reflects isPayOnce only after a repaint that happens
        // once ShowSinglePayCallback has set it.
        checkDownloadCondition();
        getIsShowSinglePay();
    }

    /**
     * Set from accountInfoVo in getComputeScore. It gates the combined tab in three places:
     * clickDownloadConfirm, postPayDownload's follow-up and the combined branch of selectTabView.
     */
    private boolean isVipUser;
    /**
     * Set from the condition check. Only initTabView's default branch reads it, where it decides
     * whether a docFormat outside 0 to 10 still gets a PDF tab.
     */
    private boolean isPdf;
    private int freeDoc;
    /**
     * Format code from the condition check. initTabView switches on it, and selectTabView reads
     * the values 1, 8 and 10 to pick the VIP banner text.
     */
    private int docFormat;
    /**
     * Total pages for each output. These are used only as the number placed into the left text of
     * the cost line.
     */
    private int payPdfAllPageCount, payWordAllPageCount, payWordAndPdfAllPageCount;
    /**
     * Check codes for each output. In clickDownloadConfirm, 0 fetches URLs directly and any other
     * value charges through postPayDownload first. In selectTabView, 1, 3, 5 and 8 give the red
     * layout with the pay-broke button, 2, 4, 6 and 7 give a cost line with the confirm button,
     * and any other value clears the hint.
     */
    private int payPdfCheckCode, payWordCheckCode, payWordAndPdfCheckCode;
    /**
     * Page count charged for each output, shown for check codes 1, 4, 5 and 7.
     */
    private int payPdfPageCount, payWordPageCount, payWordAndPdfPageCount;
    /**
     * Score count charged for each output, shown for check codes 2, 3, 6, 7 and 8, and for code 1
     * when showPoints is true.
     */
    private int payPdfScoreCount, payWordScoreCount, payWordAndPdfScoreCount;
    /**
     * Drawable ids for the selected icons. Each stays 0 until initTabView sets it for a tab that
     * is shown.
     */
    private int pdfBackgroundSelectId, wordBackgroundSelectId, wordAndPdfBackgroundSelectId;
    private int pdfBackgroundUnSelectId, wordBackgroundUnSelectId, wordAndPdfBackgroundUnSelectId;
    /**
     * The selected tab: 200 for PDF, 300 for the word-style output and 400 for the combined one.
     * The same number is sent as payItemCode and as currentPayItemCode. It stays 0 until
     * initTabView picks a tab.
     */
    private int chooseType;

    /**
     * Tab taps are not debounced because they only repaint. The four buttons are debounced because
     * each one starts a request or opens a screen.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cl_word:  //word、excel、ppt、html、cad 或 email
                chooseType = 300;
                selectTabView();
                return;
            case R.id.cl_pdf://pdf
                chooseType = 200;
                selectTabView();
                return;
            case R.id.cl_word_and_pdf:   //word+pdf、cad+pdf 或 email+pdf
                chooseType = 400;
                selectTabView();
                return;
            case R.id.bt_download_confirm:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                clickDownloadConfirm();
                return;
            case R.id.bt_vip_confirm:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // Always opens the top-up screen on the VIP tab and passes the document's page
                // count and the same router value that confirmPayBroke uses.
                Intent intent_top_vip = new Intent();
                intent_top_vip.setClass(getContext(), TopUpActivity.class);
                intent_top_vip.putExtra("tabType", TopUpTabEnum.Vip.getType());
                intent_top_vip.putExtra("currentDocPage", currentFilePage);
                intent_top_vip.putExtra("router", "FileTransDownloadDialog");
                getContext().startActivity(intent_top_vip);
                return;
            case R.id.bt_pay_once:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // Tells the separate-pay screen which output to pay for. For example, with the
                // combined tab selected it receives 400 as currentPayItemCode.
                Intent intent_single = new Intent(getContext(), FileDownloadSeparatePayActivity.class);
                intent_single.putExtra("currentDocId", currentDocId);
                intent_single.putExtra("currentFileName", currentFileName);
                intent_single.putExtra("currentFileType", currentFileType);
                intent_single.putExtra("currentDocPage", currentFilePage);
                intent_single.putExtra("currentPayItemCode", chooseType);
                getContext().startActivity(intent_single);
                return;
            case R.id.bt_confirm_pay_broke:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // A new value is built on each tap: the fixed prefix followed by three random
                // alphanumeric characters. The same value is recorded in analytics, joined to the
                // document id by a colon, and is then read by confirmPayBroke.
                generateRandomValue = "zxcz" + generateRandomString(3);
                BurialPointRecordUtils.generalRecord(getContext(), "v0020", generateRandomValue + ":" + currentDocId, true);
                confirmPayBroke();
                return;
        }
    }

    /**
     * Set only by the pay-broke tap in onClick, and null until that button is first pressed.
     */
    private String generateRandomValue;


    /**
     * Chooses which top-up tab to open from the selected output's check code and the VIP flag,
     * with the VIP tab as the default. Example: PDF selected with payPdfCheckCode 3 sends a
     * non-VIP user to Integral and a VIP user to Preference. Code 8 sends both to Preference. Code
     * 2 or an unlisted code keeps the VIP default.
     */
    private void confirmPayBroke() {
        int typeCode = TopUpTabEnum.Vip.getType();
        if (chooseType == 200) {
            if (payPdfCheckCode == 1) {
                typeCode = isVipUser ? TopUpTabEnum.Preference.getType() : TopUpTabEnum.Vip.getType();
            } else if (payPdfCheckCode == 3) {
                typeCode = isVipUser ? TopUpTabEnum.Preference.getType() : TopUpTabEnum.Integral.getType();
            } else if (payPdfCheckCode == 5) {
                typeCode = isVipUser ? TopUpTabEnum.Preference.getType() : TopUpTabEnum.Vip.getType();
            } else if (payPdfCheckCode == 8) {
                typeCode = TopUpTabEnum.Preference.getType();
            }
        } else if (chooseType == 300) {
            if (payWordCheckCode == 1) {
                typeCode = isVipUser ? TopUpTabEnum.Preference.getType() : TopUpTabEnum.Vip.getType();
            } else if (payWordCheckCode == 3) {
                typeCode = isVipUser ? TopUpTabEnum.Preference.getType() : TopUpTabEnum.Integral.getType();
            } else if (payWordCheckCode == 5) {
                typeCode = isVipUser ? TopUpTabEnum.Preference.getType() : TopUpTabEnum.Vip.getType();
            } else if (payWordCheckCode == 8) {
                typeCode = TopUpTabEnum.Preference.getType();
            }
        } else if (chooseType == 400) {
            if (payWordAndPdfCheckCode == 1) {
                typeCode = isVipUser ? TopUpTabEnum.Preference.getType() : TopUpTabEnum.Vip.getType();
            } else if (payWordAndPdfCheckCode == 3) {
                typeCode = isVipUser ? TopUpTabEnum.Preference.getType() : TopUpTabEnum.Integral.getType();
            } else if (payWordAndPdfCheckCode == 5) {
                typeCode = isVipUser ? TopUpTabEnum.Preference.getType() : TopUpTabEnum.Vip.getType();
            } else if (payWordAndPdfCheckCode == 8) {
                typeCode = TopUpTabEnum.Preference.getType();
            }
        }

        Intent intent_top = new Intent();
        intent_top.setClass(getContext(), TopUpActivity.class);
        intent_top.putExtra("tabType", typeCode);
        intent_top.putExtra("currentDocPage", currentFilePage);
        // On the non-Deepl path the random value is always set here, because onClick fills
        // generateRandomValue just before calling this method, and no other caller exists in this
        // class.
        if (isTranslateModelDeepl) {
            intent_top.putExtra("typeCodeData", "qtmxxz");
        } else {
            if (!TextUtils.isEmpty(generateRandomValue)) {
                intent_top.putExtra("typeCodeData", generateRandomValue);
            }
        }
        intent_top.putExtra("router", "FileTransDownloadDialog");
        getContext().startActivity(intent_top);
    }

    /**
     * Code 0 fetches directly and any other code charges first, with type "1" requesting the PDF
     * and "2" the word-style file. On the combined tab a non-VIP user gets no action. This matches
     * selectTabView, which shows the VIP button instead of confirm in that case.
     */
    private void clickDownloadConfirm() {
        if (chooseType == 200) {
            if (payPdfCheckCode == 0) {
                getDownloadUrl("1");
            } else {
                postPayDownload();
            }
        } else if (chooseType == 300) {
            if (payWordCheckCode == 0) {
                getDownloadUrl("2");
            } else {
                postPayDownload();
            }
        } else if (chooseType == 400) {
            if (isVipUser) {
                if (payWordAndPdfCheckCode == 0) {
                    // Two independent requests are sent back to back, PDF first. Each response
                    // reports its own URL to the listener through its own callback.
                    getDownloadUrl("1");
                    getDownloadUrl("2");
                } else {
                    postPayDownload();
                }
            }
        }
    }

    /**
     * Receives the finished file name and URL. It is set only by the full constructor, and while
     * it is null getDownloadUrl reports nothing and leaves the popup open.
     */
    private FileDownloadUrlListener fileDownloadUrlListener;
    private String currentDocId, currentFileName, currentFileType;
    /**
     * Page count passed in by the caller. It is forwarded to both launched screens and compared
     * with 20 for the extra analytics event.
     */
    private int currentFilePage;

    /**
     * @param type  1: PDF ; 2: WORD
     */
    private void getDownloadUrl(String type) {
        // Shows the loading dialog and posts the document id with downType. On code "0" with a
        // docUrl in data, it passes a name and the URL to the listener and dismisses the popup. A
        // non-zero code shows the server's msg, and a parse failure shows a generic parse-error
        // toast.
        showLoadingDialog();
        Map<String, String> docParamsMap = new HashMap<>();
        docParamsMap.put("tid", currentDocId);
        docParamsMap.put("downType", type);
        MyOKHtm.post(docParamsMap, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoadingDialog();
                ToastUtil.show("网络异常请稍后再试", getContext());
            }

            @Override
            public void onResponse(String response, int id) {
                // The dialog is closed before parsing, so it goes away on success, on a server
                // error and on a JSON failure alike.
                dismissLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("msg");
                    // The name handed on is docName followed directly by docDownType. For example,
                    // report and .pdf give report.pdf.
                    String docName = null;
                    String docDownType = null;
                    String docUrl = null;
                    if ("0".equals(code)) {
                        if (jsonObject.has("data")) {
                            JSONObject dataJson = jsonObject.getJSONObject("data");
                            if (dataJson.has("docName")) {
                                docName = dataJson.getString("docName");
                            }
                            if (dataJson.has("docDownType")) {
                                docDownType = dataJson.getString("docDownType");
                            }
                            if (dataJson.has("docUrl")) {
                                docUrl = dataJson.getString("docUrl");

                                if (fileDownloadUrlListener != null) {
                                    // The request's own type, not docDownType, decides which
                                    // listener method receives the URL.
                                    if ("1".equals(type)) {
                                        fileDownloadUrlListener.onPdfFileUrl(docName + docDownType, docUrl);
                                    } else if ("2".equals(type)) {
                                        fileDownloadUrlListener.onWordFileUrl(docName + docDownType, docUrl);
                                    }
                                    dismiss();
                                }
                            }
                        }
                    } else {
                        ToastUtil.show(message, getContext());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show("解析异常请稍后再试", getContext());
                }
            }
        }, TransDogDefines.Http_getDownUrl, getContext());
    }

    /**
     * Posts the document id and chooseType as text, for example "200", to charge for the selected
     * output. A data value of 0 or 1 continues into getDownloadUrl for the same tab, -1 shows the
     * insufficient-balance toast, and any other value does nothing.
     */
    private void postPayDownload() {
        showLoadingDialog();
        Map<String, String> docParamsMap = new HashMap<>();
        docParamsMap.put("ids", currentDocId);
        docParamsMap.put("payItemCode", String.valueOf(chooseType));
        MyOKHtm.post(docParamsMap, new StringCallback() {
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
                    String message = jsonObject.getString("msg");
                    if ("0".equals(code)) {
                        if (jsonObject.has("data")) {
                            // getInt throws JSONException if data is not numeric. That case lands
                            // in the catch below and shows the parse-error toast.
                            int payResult = jsonObject.getInt("data");
                            if (payResult == 1 || payResult == 0) {
                                // chooseType is read when the response arrives, not when the
                                // request was sent, so a tab tap during the request changes which
                                // file is fetched.
                                if (chooseType == 200) {
                                    getDownloadUrl("1");
                                } else if (chooseType == 300) {
                                    getDownloadUrl("2");
                                } else if (chooseType == 400) {
                                    if (isVipUser) {
                                        getDownloadUrl("1");
                                        getDownloadUrl("2");
                                    }
                                }
                            } else if (payResult == -1) {
                                ToastUtil.show("充值余额不足", getContext());
                            }
                        }
                    } else {
                        ToastUtil.show(message, getContext());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show("解析异常请稍后再试", getContext());
                }
            }
        }, TransDogDefines.Http_postReduceDownload, getContext());
    }

    /**
     * Reads packageDownload, pdf and docFormat for the document. Only a present docFormat leads on
     * to getComputeScore, so if the server omits it no tab is ever built. No loading dialog is
     * shown for this request, and a failure only toasts.
     */
    private void checkDownloadCondition() {
        Map<String, String> docParamsMap = new HashMap<>();
        docParamsMap.put("tid", currentDocId);
        MyOKHtm.post(docParamsMap, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show("网络异常请稍后再试", getContext());
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("msg");
                    if ("0".equals(code)) {
                        if (jsonObject.has("data")) {
                            JSONObject dataJson = jsonObject.getJSONObject("data");
                            // Each key is optional. A missing key keeps the field's current value,
                            // which on first load is -1, false and 0 respectively.
                            if (dataJson.has("packageDownload")) {
                                packageDownload = dataJson.getInt("packageDownload");
                            }
                            if (dataJson.has("pdf")) {
                                isPdf = 1 == dataJson.getInt("pdf");
                            }
                            if (dataJson.has("docFormat")) {
                                docFormat = dataJson.getInt("docFormat");
                                // Pricing is requested only after packageDownload and pdf have
                                // been stored, because initTabView reads both when the compute
                                // response arrives.
                                getComputeScore();
                            }
                        }
                    } else {
                        ToastUtil.show(message, getContext());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show("解析异常请稍后再试", getContext());
                }
            }
        }, TransDogDefines.Http_checkWord, getContext());
    }


    /**
     * Set by the two public payment-result methods. getComputeScore then follows its rebuild with
     * clickDownloadConfirm.
     */
    private boolean isAutoPay;
    /**
     * Written by ShowSinglePayCallback. It stays false until then, and on any error or any value
     * other than "1".
     */
    private boolean isPayOnce;
    private boolean showPoints;

    /**
     * Hides the tabs, the cost line, the free hint and the VIP banner, then shows the tabs that
     * suit docFormat, sets their titles and icon ids, fixes chooseType and repaints. Single-output
     * formats force chooseType, while multi-output formats keep an earlier PDF or combined choice
     * when that tab still exists.
     */
    private void initTabView() {
        if (mClPayInfo != null
                && mClPdf != null
                && mClWord != null
                && mClWordAndPdf != null
                && tvHintFree != null
                && mClVipHint != null) {
            mClPayInfo.setVisibility(View.GONE);
            mClPdf.setVisibility(View.GONE);
            mClWord.setVisibility(View.GONE);
            mClWordAndPdf.setVisibility(View.GONE);
            tvHintFree.setVisibility(View.GONE);
            mClVipHint.setVisibility(View.GONE);
        }
        switch (docFormat) {
            case 0: //pdf
                // A PDF-only document always selects the PDF tab, whatever was chosen before.
                chooseType = 200;
                if (mClPdf != null && mTvPdf != null) {
                    mClPdf.setVisibility(View.VISIBLE);
                    mTvPdf.setText("PDF");
                    pdfBackgroundSelectId = R.drawable.pdf2_download1;
                    pdfBackgroundUnSelectId = R.drawable.pdf2_download;
                }
                break;
            case 1: //word
                // Keeps 200 or 400 across rebuilds. Example: with the combined tab chosen, a
                // payment callback triggers getComputeScore and chooseType stays 400. On the first
                // build, 0 becomes 300.
                if (!(chooseType == 200 || chooseType == 400)) {
                    chooseType = 300;
                }
                if (mClWord != null && mTvWord != null) {
                    mClWord.setVisibility(View.VISIBLE);
                    mTvWord.setText("Word");
                    wordBackgroundSelectId = R.drawable.word2_download1;
                    wordBackgroundUnSelectId = R.drawable.word2_download;
                }
                if (mClPdf != null && mTvPdf != null) {
                    mClPdf.setVisibility(View.VISIBLE);
                    mTvPdf.setText("PDF");
                    pdfBackgroundSelectId = R.drawable.pdf2_download1;
                    pdfBackgroundUnSelectId = R.drawable.pdf2_download;
                }
                if (mClWordAndPdf != null && mTvWordAndPdf != null) {
                    // The combined tab appears only when the condition check sent a
                    // packageDownload other than -1.
                    mClWordAndPdf.setVisibility(packageDownload == -1 ? View.GONE : View.VISIBLE);
                    mTvWordAndPdf.setText("Word+PDF");
                    wordAndPdfBackgroundSelectId = R.drawable.word_pdf2_download1;
                    wordAndPdfBackgroundUnSelectId = R.drawable.word_pdf2_download;
                }
                break;
            case 2: //excel
                chooseType = 300;
                if (mClWord != null && mTvWord != null) {
                    mClWord.setVisibility(View.VISIBLE);
                    mTvWord.setText("Excel");
                    wordBackgroundSelectId = R.drawable.excel2_download1;
                    wordBackgroundUnSelectId = R.drawable.excel2_download;
                }
                break;
            case 3: //ppt
                chooseType = 300;
                if (mClWord != null && mTvPdf != null) {
                    mClWord.setVisibility(View.VISIBLE);
                    mTvWord.setText("PPTX");
                    wordBackgroundSelectId = R.drawable.ppt2_download1;
                    wordBackgroundUnSelectId = R.drawable.ppt2_download;
                }
                break;
            case 4: //ppt+pdf
                // Only a PDF choice survives here, since this format has no combined tab; a
                // previous 400 becomes 300.
                if (chooseType != 200) {
                    chooseType = 300;
                }
                if (mClWord != null && mTvWord != null) {
                    mClWord.setVisibility(View.VISIBLE);
                    mTvWord.setText("PPTX");
                    wordBackgroundSelectId = R.drawable.ppt2_download1;
                    wordBackgroundUnSelectId = R.drawable.ppt2_download;
                }
                if (mClPdf != null && mTvPdf != null) {
                    mClPdf.setVisibility(View.VISIBLE);
                    mTvPdf.setText("PDF");
                    pdfBackgroundSelectId = R.drawable.pdf2_download1;
                    pdfBackgroundUnSelectId = R.drawable.pdf2_download;
                }
                break;
            case 5: //word
                chooseType = 300;
                if (mClWord != null && mTvWord != null) {
                    mClWord.setVisibility(View.VISIBLE);
                    mTvWord.setText("Word");
                    wordBackgroundSelectId = R.drawable.word2_download1;
                    wordBackgroundUnSelectId = R.drawable.word2_download;
                }
                break;
            case 6: //html
                chooseType = 300;
                if (mClWord != null && mTvWord != null) {
                    mClWord.setVisibility(View.VISIBLE);
                    mTvWord.setText("HTML");
                    wordBackgroundSelectId = R.drawable.html2_download1;
                    wordBackgroundUnSelectId = R.drawable.html2_download1;
                }
                break;
            case 7: //cad
                chooseType = 300;
                if (mClWord != null && mTvWord != null) {
                    mClWord.setVisibility(View.VISIBLE);
                    mTvWord.setText("CAD");
                    wordBackgroundSelectId = R.drawable.cad2_download1;
                    wordBackgroundUnSelectId = R.drawable.cad2_download;
                }
                break;
            case 8: //cad+pdf
                if (!(chooseType == 200 || chooseType == 400)) {
                    chooseType = 300;
                }
                if (mClWord != null && mTvWord != null) {
                    mClWord.setVisibility(View.VISIBLE);
                    mTvWord.setText("CAD");
                    wordBackgroundSelectId = R.drawable.cad2_download1;
                    wordBackgroundUnSelectId = R.drawable.cad2_download;
                }
                if (mClPdf != null && mTvPdf != null) {
                    mClPdf.setVisibility(View.VISIBLE);
                    mTvPdf.setText("PDF");
                    pdfBackgroundSelectId = R.drawable.pdf2_download1;
                    pdfBackgroundUnSelectId = R.drawable.pdf2_download;
                }
                if (mClWordAndPdf != null && mTvWordAndPdf != null) {
                    // Same packageDownload rule as for format 1: with -1 the combined tab stays
                    // hidden, and chooseType can still be 400 only if it carried over from
                    // earlier.
                    mClWordAndPdf.setVisibility(packageDownload == -1 ? View.GONE : View.VISIBLE);
                    mTvWordAndPdf.setText("CAD+PDF");
                    wordAndPdfBackgroundSelectId = R.drawable.cad_pdf2_download1;
                    wordAndPdfBackgroundUnSelectId = R.drawable.cad_pdf2_download;
                }
                break;
            case 9: //email
                chooseType = 300;
                if (mClWord != null && mTvWord != null) {
                    mClWord.setVisibility(View.VISIBLE);
                    mTvWord.setText("Email");
                    wordBackgroundSelectId = R.drawable.email2_download1;
                    wordBackgroundUnSelectId = R.drawable.email2_download;
                }
                break;
            case 10: // email+pdf
                if (!(chooseType == 200 || chooseType == 400)) {
                    chooseType = 300;
                }
                if (mClWord != null && mTvWord != null) {
                    mClWord.setVisibility(View.VISIBLE);
                    mTvWord.setText("Email");
                    wordBackgroundSelectId = R.drawable.email2_download1;
                    wordBackgroundUnSelectId = R.drawable.email2_download;
                }
                if (mClPdf != null && mTvPdf != null) {
                    mClPdf.setVisibility(View.VISIBLE);
                    mTvPdf.setText("PDF");
                    pdfBackgroundSelectId = R.drawable.pdf2_download1;
                    pdfBackgroundUnSelectId = R.drawable.pdf2_download;
                }
                if (mClWordAndPdf != null && mTvWordAndPdf != null) {
                    mClWordAndPdf.setVisibility(packageDownload == -1 ? View.GONE : View.VISIBLE);
                    mTvWordAndPdf.setText("Email+PDF");
                    wordAndPdfBackgroundSelectId = R.drawable.email_pdf2_download1;
                    wordAndPdfBackgroundUnSelectId = R.drawable.email_pdf2_download;
                }
                break;
            // For a code outside 0 to 10, a PDF tab appears only when the pdf flag was 1.
            // Otherwise no tab is shown and chooseType keeps its value, which on first load is 0,
            // so selectTabView clears the hint.
            default:
                if (isPdf) {
                    chooseType = 200;
                    if (mClPdf != null && mTvPdf != null) {
                        mClPdf.setVisibility(View.VISIBLE);
                        mTvPdf.setText("PDF");
                        pdfBackgroundSelectId = R.drawable.pdf2_download1;
                        pdfBackgroundUnSelectId = R.drawable.pdf2_download;
                    }
                }
        }
        // Repainting here keeps the icons and cost line in step with the chooseType just decided.
        selectTabView();
    }

    /**
     * Swaps each visible tab icon to its selected or unselected drawable, then resets all pay
     * views and rebuilds them from chooseType, the matching check code, isVipUser, showPoints and
     * isPayOnce. It runs on every tab tap and every rebuild, so the analytics calls inside it can
     * fire many times per popup.
     */
    private void selectTabView() {
        //切换
        if (mClPdf != null && mIvPdf != null && mClPdf.getVisibility() == View.VISIBLE) {
            // Any exception from setting the image is swallowed, so an unusable id leaves the old
            // icon in place rather than stopping the repaint.
            try {
                mIvPdf.setImageResource(chooseType == 200 ? pdfBackgroundSelectId : pdfBackgroundUnSelectId);
            } catch (Exception e) {
            }
        }
        if (mClWord != null && mIvWord != null && mClWord.getVisibility() == View.VISIBLE) {
            try {
                mIvWord.setImageResource(chooseType == 300 ? wordBackgroundSelectId : wordBackgroundUnSelectId);
            } catch (Exception e) {
            }
        }
        if (mClWordAndPdf != null && mIvWordAndPdf != null && mClWordAndPdf.getVisibility() == View.VISIBLE) {
            try {
                mIvWordAndPdf.setImageResource(chooseType == 400 ? wordAndPdfBackgroundSelectId : wordAndPdfBackgroundUnSelectId);
            } catch (Exception e) {
            }
        }
        //刷新
        int tvConfirmHintColor = getResources().getColor(R.color.text_color_7c7e86);
        Typeface tvConfirmHintTf = Typeface.defaultFromStyle(Typeface.NORMAL);
        // If any of these views is unbound, the whole text and button refresh is skipped; only the
        // icon swap above still happens.
        if (mClPayInfo != null
                && tvPayInfoLeft != null
                && tvPayInfoPageCount != null
                && tvPayInfoPageSymbol != null
                && tvPayInfoSymbol != null
                && tvPayInfoScoreCount != null
                && tvPayInfoScoreSymbol != null
                && mClVipHint != null
                && mTvVipHint != null
                && tvHintFree != null
                && tvConfirmHint != null
                && btConfirmDownload != null
                && btConfirmVip != null
                && btConfirmPayBroke != null
                && btPayOnce != null
                && ivPayBrokeMark != null
                && tvHintBottom != null) {
            // Resets to a neutral baseline: everything hidden, counts in blue, bottom hint shown.
            // Each branch below only turns on what its state needs.
            tvPayInfoLeft.setVisibility(View.GONE);
            tvPayInfoPageCount.setVisibility(View.GONE);
            tvPayInfoPageSymbol.setVisibility(View.GONE);
            tvPayInfoSymbol.setVisibility(View.GONE);
            tvPayInfoScoreCount.setVisibility(View.GONE);
            tvPayInfoScoreSymbol.setVisibility(View.GONE);
            mClPayInfo.setVisibility(View.GONE);
            mClVipHint.setVisibility(View.GONE);
            tvHintFree.setVisibility(View.GONE);
            btConfirmDownload.setVisibility(View.GONE);
            btConfirmVip.setVisibility(View.GONE);
            btConfirmPayBroke.setVisibility(View.GONE);
            btPayOnce.setVisibility(View.GONE);
            ivPayBrokeMark.setVisibility(View.GONE);
            tvPayInfoPageCount.setTextColor(getResources().getColor(R.color.text_color_3f66ff));
            tvPayInfoScoreCount.setTextColor(getResources().getColor(R.color.text_color_3f66ff));
            tvHintBottom.setVisibility(View.VISIBLE);
            // 余额不足时保留默认提示；可直接下载时显示确认提示；未知状态不显示提示
            String tvConfirmHintStr = "余额不足，请充值！";
            // Every state that shows the confirm button replaces the default hint with this text.
            String confirmDownloadHintStr = "点击【确认下载】即视为认可本次翻译效果";
            if (chooseType == 200) {
                // The total page count fills the single %s. For example, 12 pages put 12 into the
                // left text, while the page and score counts are set separately.
                tvPayInfoLeft.setText(String.format("下载1个文档，共%s页，需", payPdfAllPageCount));
                tvPayInfoPageCount.setText(String.valueOf(payPdfPageCount));
                tvPayInfoScoreCount.setText(String.valueOf(payPdfScoreCount));
                // Code 0 shows the free hint and the confirm button only, and hides the bottom
                // hint.
                if (payPdfCheckCode == 0) {
                    tvHintFree.setVisibility(View.VISIBLE);
                    btConfirmDownload.setVisibility(View.VISIBLE);
                    tvHintBottom.setVisibility(View.GONE);
                    tvConfirmHintStr = confirmDownloadHintStr;
                } else if (payPdfCheckCode == 1) {
                    // Code 1: red bold hint and a red page count with "/". The score is shown only
                    // when showPoints is true. The pay-broke button appears, and pay-once too when
                    // isPayOnce is true.
                    tvConfirmHintColor = getResources().getColor(R.color.text_color_fe4244);
                    tvConfirmHintTf = Typeface.defaultFromStyle(Typeface.BOLD);
                    tvPayInfoPageCount.setTextColor(getResources().getColor(R.color.text_color_fe4244));
                    tvPayInfoScoreCount.setTextColor(getResources().getColor(R.color.text_color_fe4244));
                    tvPayInfoLeft.setVisibility(View.VISIBLE);
                    tvPayInfoPageCount.setVisibility(View.VISIBLE);
                    tvPayInfoPageSymbol.setVisibility(View.VISIBLE);
                    tvPayInfoSymbol.setVisibility(showPoints ? View.VISIBLE : View.GONE);
                    tvPayInfoScoreCount.setVisibility(showPoints ? View.VISIBLE : View.GONE);
                    tvPayInfoScoreSymbol.setVisibility(showPoints ? View.VISIBLE : View.GONE);
                    tvPayInfoSymbol.setText("/");
                    mClPayInfo.setVisibility(View.VISIBLE);
                    btConfirmPayBroke.setVisibility(View.VISIBLE);
                    BurialPointRecordUtils.generalRecord(getContext(), "v0019");
                    // Example: freeDoc 1 with 20 pages records the extra event, and 21 pages do
                    // not. This runs on every repaint that lands in a red state.
                    if (freeDoc == 1 && currentFilePage <= 20) {
                        BurialPointRecordUtils.generalRecord(getContext(), "v0022");
                    }
                    btPayOnce.setVisibility(isPayOnce ? View.VISIBLE : View.GONE);
                    ivPayBrokeMark.setVisibility(isPayOnce ? View.VISIBLE : View.GONE);
                } else if (payPdfCheckCode == 2) {
                    // Code 2 shows only the score and allows download.
                    tvPayInfoLeft.setVisibility(View.VISIBLE);
                    tvPayInfoScoreCount.setVisibility(View.VISIBLE);
                    tvPayInfoScoreSymbol.setVisibility(View.VISIBLE);
                    mClPayInfo.setVisibility(View.VISIBLE);
                    btConfirmDownload.setVisibility(View.VISIBLE);
                    tvConfirmHintStr = confirmDownloadHintStr;
                } else if (payPdfCheckCode == 3) {
                    // Code 3: red layout with the score only, plus the pay-broke button and
                    // optional pay-once.
                    tvConfirmHintColor = getResources().getColor(R.color.text_color_fe4244);
                    tvConfirmHintTf = Typeface.defaultFromStyle(Typeface.BOLD);
                    tvPayInfoPageCount.setTextColor(getResources().getColor(R.color.text_color_fe4244));
                    tvPayInfoScoreCount.setTextColor(getResources().getColor(R.color.text_color_fe4244));
                    tvPayInfoLeft.setVisibility(View.VISIBLE);
                    tvPayInfoScoreCount.setVisibility(View.VISIBLE);
                    tvPayInfoScoreSymbol.setVisibility(View.VISIBLE);
                    mClPayInfo.setVisibility(View.VISIBLE);
                    btConfirmPayBroke.setVisibility(View.VISIBLE);
                    BurialPointRecordUtils.generalRecord(getContext(), "v0019");
                    if (freeDoc == 1 && currentFilePage <= 20) {
                        BurialPointRecordUtils.generalRecord(getContext(), "v0022");
                    }
                    btPayOnce.setVisibility(isPayOnce ? View.VISIBLE : View.GONE);
                    ivPayBrokeMark.setVisibility(isPayOnce ? View.VISIBLE : View.GONE);
                } else if (payPdfCheckCode == 4) {
                    // Code 4 shows only the page count and allows download.
                    tvPayInfoLeft.setVisibility(View.VISIBLE);
                    tvPayInfoPageCount.setVisibility(View.VISIBLE);
                    tvPayInfoPageSymbol.setVisibility(View.VISIBLE);
                    mClPayInfo.setVisibility(View.VISIBLE);
                    btConfirmDownload.setVisibility(View.VISIBLE);
                    tvConfirmHintStr = confirmDownloadHintStr;
                } else if (payPdfCheckCode == 5) {
                    // Code 5: red layout with the page count only.
                    tvConfirmHintColor = getResources().getColor(R.color.text_color_fe4244);
                    tvConfirmHintTf = Typeface.defaultFromStyle(Typeface.BOLD);
                    tvPayInfoPageCount.setTextColor(getResources().getColor(R.color.text_color_fe4244));
                    tvPayInfoScoreCount.setTextColor(getResources().getColor(R.color.text_color_fe4244));
                    tvPayInfoLeft.setVisibility(View.VISIBLE);
                    tvPayInfoPageCount.setVisibility(View.VISIBLE);
                    tvPayInfoPageSymbol.setVisibility(View.VISIBLE);
                    mClPayInfo.setVisibility(View.VISIBLE);
                    btConfirmPayBroke.setVisibility(View.VISIBLE);
                    BurialPointRecordUtils.generalRecord(getContext(), "v0019");
                    if (freeDoc == 1 && currentFilePage <= 20) {
                        BurialPointRecordUtils.generalRecord(getContext(), "v0022");
                    }
                    btPayOnce.setVisibility(isPayOnce ? View.VISIBLE : View.GONE);
                    ivPayBrokeMark.setVisibility(isPayOnce ? View.VISIBLE : View.GONE);
                } else if (payPdfCheckCode == 6) {
                    // Code 6 shows only the score and allows download, like code 2.
                    tvPayInfoLeft.setVisibility(View.VISIBLE);
                    tvPayInfoScoreCount.setVisibility(View.VISIBLE);
                    tvPayInfoScoreSymbol.setVisibility(View.VISIBLE);
                    mClPayInfo.setVisibility(View.VISIBLE);
                    btConfirmDownload.setVisibility(View.VISIBLE);
                    tvConfirmHintStr = confirmDownloadHintStr;
                } else if (payPdfCheckCode == 7) {
                    // Code 7 shows pages and score joined by "+" and allows download.
                    tvPayInfoLeft.setVisibility(View.VISIBLE);
                    tvPayInfoPageCount.setVisibility(View.VISIBLE);
                    tvPayInfoPageSymbol.setVisibility(View.VISIBLE);
                    tvPayInfoSymbol.setVisibility(View.VISIBLE);
                    tvPayInfoScoreCount.setVisibility(View.VISIBLE);
                    tvPayInfoScoreSymbol.setVisibility(View.VISIBLE);
                    tvPayInfoSymbol.setText("+");
                    mClPayInfo.setVisibility(View.VISIBLE);
                    btConfirmDownload.setVisibility(View.VISIBLE);
                    tvConfirmHintStr = confirmDownloadHintStr;
                } else if (payPdfCheckCode == 8) {
                    // Code 8: red layout with the score only. In confirmPayBroke this code goes to
                    // the Preference tab regardless of VIP state.
                    tvConfirmHintColor = getResources().getColor(R.color.text_color_fe4244);
                    tvConfirmHintTf = Typeface.defaultFromStyle(Typeface.BOLD);
                    tvPayInfoPageCount.setTextColor(getResources().getColor(R.color.text_color_fe4244));
                    tvPayInfoScoreCount.setTextColor(getResources().getColor(R.color.text_color_fe4244));
                    tvPayInfoLeft.setVisibility(View.VISIBLE);
                    tvPayInfoScoreCount.setVisibility(View.VISIBLE);
                    tvPayInfoScoreSymbol.setVisibility(View.VISIBLE);
                    mClPayInfo.setVisibility(View.VISIBLE);
                    btConfirmPayBroke.setVisibility(View.VISIBLE);
                    BurialPointRecordUtils.generalRecord(getContext(), "v0019");
                    if (freeDoc == 1 && currentFilePage <= 20) {
                        BurialPointRecordUtils.generalRecord(getContext(), "v0022");
                    }
                    btPayOnce.setVisibility(isPayOnce ? View.VISIBLE : View.GONE);
                    ivPayBrokeMark.setVisibility(isPayOnce ? View.VISIBLE : View.GONE);
                } else {
                    // An unknown code sets the hint text to null, which leaves the hint empty;
                    // only the bottom hint from the baseline remains.
                    tvConfirmHintStr = null;
                }
            } else if (chooseType == 300) {
                // The word-style branch mirrors the PDF branch state for state, but reads the word
                // fields.
                tvPayInfoLeft.setText(String.format("下载1个文档，共%s页，需", payWordAllPageCount));
                tvPayInfoPageCount.setText(String.valueOf(payWordPageCount));
                tvPayInfoScoreCount.setText(String.valueOf(payWordScoreCount));
                if (payWordCheckCode == 0) {
                    tvHintFree.setVisibility(View.VISIBLE);
                    btConfirmDownload.setVisibility(View.VISIBLE);
                    tvHintBottom.setVisibility(View.GONE);
                    tvConfirmHintStr = confirmDownloadHintStr;
                } else if (payWordCheckCode == 1) {
                    tvConfirmHintColor = getResources().getColor(R.color.text_color_fe4244);
                    tvConfirmHintTf = Typeface.defaultFromStyle(Typeface.BOLD);
                    tvPayInfoPageCount.setTextColor(getResources().getColor(R.color.text_color_fe4244));
                    tvPayInfoScoreCount.setTextColor(getResources().getColor(R.color.text_color_fe4244));
                    tvPayInfoPageCount.setVisibility(View.VISIBLE);
                    tvPayInfoPageSymbol.setVisibility(View.VISIBLE);
                    tvPayInfoSymbol.setVisibility(showPoints ? View.VISIBLE : View.GONE);
                    tvPayInfoScoreCount.setVisibility(showPoints ? View.VISIBLE : View.GONE);
                    tvPayInfoScoreSymbol.setVisibility(showPoints ? View.VISIBLE : View.GONE);
                    tvPayInfoSymbol.setText("/");
                    tvPayInfoLeft.setVisibility(View.VISIBLE);
                    mClPayInfo.setVisibility(View.VISIBLE);
                    btConfirmPayBroke.setVisibility(View.VISIBLE);
                    BurialPointRecordUtils.generalRecord(getContext(), "v0019");
                    if (freeDoc == 1 && currentFilePage <= 20) {
                        BurialPointRecordUtils.generalRecord(getContext(), "v0022");
                    }
                    btPayOnce.setVisibility(isPayOnce ? View.VISIBLE : View.GONE);
                    ivPayBrokeMark.setVisibility(isPayOnce ? View.VISIBLE : View.GONE);
                } else if (payWordCheckCode == 2) {
                    tvPayInfoLeft.setVisibility(View.VISIBLE);
                    tvPayInfoScoreCount.setVisibility(View.VISIBLE);
                    tvPayInfoScoreSymbol.setVisibility(View.VISIBLE);
                    mClPayInfo.setVisibility(View.VISIBLE);
                    btConfirmDownload.setVisibility(View.VISIBLE);
                    tvConfirmHintStr = confirmDownloadHintStr;
                } else if (payWordCheckCode == 3) {
                    tvConfirmHintColor = getResources().getColor(R.color.text_color_fe4244);
                    tvConfirmHintTf = Typeface.defaultFromStyle(Typeface.BOLD);
                    tvPayInfoPageCount.setTextColor(getResources().getColor(R.color.text_color_fe4244));
                    tvPayInfoScoreCount.setTextColor(getResources().getColor(R.color.text_color_fe4244));
                    tvPayInfoLeft.setVisibility(View.VISIBLE);
                    tvPayInfoScoreCount.setVisibility(View.VISIBLE);
                    tvPayInfoScoreSymbol.setVisibility(View.VISIBLE);
                    mClPayInfo.setVisibility(View.VISIBLE);
                    btConfirmPayBroke.setVisibility(View.VISIBLE);
                    BurialPointRecordUtils.generalRecord(getContext(), "v0019");
                    if (freeDoc == 1 && currentFilePage <= 20) {
                        BurialPointRecordUtils.generalRecord(getContext(), "v0022");
                    }
                    btPayOnce.setVisibility(isPayOnce ? View.VISIBLE : View.GONE);
                    ivPayBrokeMark.setVisibility(isPayOnce ? View.VISIBLE : View.GONE);
                } else if (payWordCheckCode == 4) {
                    tvPayInfoLeft.setVisibility(View.VISIBLE);
                    tvPayInfoPageCount.setVisibility(View.VISIBLE);
                    tvPayInfoPageSymbol.setVisibility(View.VISIBLE);
                    mClPayInfo.setVisibility(View.VISIBLE);
                    btConfirmDownload.setVisibility(View.VISIBLE);
                    tvConfirmHintStr = confirmDownloadHintStr;
                } else if (payWordCheckCode == 5) {
                    tvConfirmHintColor = getResources().getColor(R.color.text_color_fe4244);
                    tvConfirmHintTf = Typeface.defaultFromStyle(Typeface.BOLD);
                    tvPayInfoPageCount.setTextColor(getResources().getColor(R.color.text_color_fe4244));
                    tvPayInfoScoreCount.setTextColor(getResources().getColor(R.color.text_color_fe4244));
                    tvPayInfoLeft.setVisibility(View.VISIBLE);
                    tvPayInfoPageCount.setVisibility(View.VISIBLE);
                    tvPayInfoPageSymbol.setVisibility(View.VISIBLE);
                    mClPayInfo.setVisibility(View.VISIBLE);
                    btConfirmPayBroke.setVisibility(View.VISIBLE);
                    BurialPointRecordUtils.generalRecord(getContext(), "v0019");
                    if (freeDoc == 1 && currentFilePage <= 20) {
                        BurialPointRecordUtils.generalRecord(getContext(), "v0022");
                    }
                    btPayOnce.setVisibility(isPayOnce ? View.VISIBLE : View.GONE);
                    ivPayBrokeMark.setVisibility(isPayOnce ? View.VISIBLE : View.GONE);
                } else if (payWordCheckCode == 6) {
                    tvPayInfoLeft.setVisibility(View.VISIBLE);
                    tvPayInfoScoreCount.setVisibility(View.VISIBLE);
                    tvPayInfoScoreSymbol.setVisibility(View.VISIBLE);
                    mClPayInfo.setVisibility(View.VISIBLE);
                    btConfirmDownload.setVisibility(View.VISIBLE);
                    tvConfirmHintStr = confirmDownloadHintStr;
                } else if (payWordCheckCode == 7) {
                    tvPayInfoLeft.setVisibility(View.VISIBLE);
                    tvPayInfoPageCount.setVisibility(View.VISIBLE);
                    tvPayInfoPageSymbol.setVisibility(View.VISIBLE);
                    tvPayInfoSymbol.setVisibility(View.VISIBLE);
                    tvPayInfoScoreCount.setVisibility(View.VISIBLE);
                    tvPayInfoScoreSymbol.setVisibility(View.VISIBLE);
                    tvPayInfoSymbol.setText("+");
                    mClPayInfo.setVisibility(View.VISIBLE);
                    btConfirmDownload.setVisibility(View.VISIBLE);
                    tvConfirmHintStr = confirmDownloadHintStr;
                } else if (payWordCheckCode == 8) {
                    tvConfirmHintColor = getResources().getColor(R.color.text_color_fe4244);
                    tvConfirmHintTf = Typeface.defaultFromStyle(Typeface.BOLD);
                    tvPayInfoPageCount.setTextColor(getResources().getColor(R.color.text_color_fe4244));
                    tvPayInfoScoreCount.setTextColor(getResources().getColor(R.color.text_color_fe4244));
                    tvPayInfoLeft.setVisibility(View.VISIBLE);
                    tvPayInfoScoreCount.setVisibility(View.VISIBLE);
                    tvPayInfoScoreSymbol.setVisibility(View.VISIBLE);
                    mClPayInfo.setVisibility(View.VISIBLE);
                    btConfirmPayBroke.setVisibility(View.VISIBLE);
                    BurialPointRecordUtils.generalRecord(getContext(), "v0019");
                    if (freeDoc == 1 && currentFilePage <= 20) {
                        BurialPointRecordUtils.generalRecord(getContext(), "v0022");
                    }
                    btPayOnce.setVisibility(isPayOnce ? View.VISIBLE : View.GONE);
                    ivPayBrokeMark.setVisibility(isPayOnce ? View.VISIBLE : View.GONE);
                } else {
                    tvConfirmHintStr = null;
                }
            } else if (chooseType == 400) {
                // The combined branch uses the word-and-PDF fields. Its code-driven states apply
                // only to VIP users.
                tvPayInfoLeft.setText(String.format("下载1个文档，共%s页，需", payWordAndPdfAllPageCount));
                tvPayInfoPageCount.setText(String.valueOf(payWordAndPdfPageCount));
                tvPayInfoScoreCount.setText(String.valueOf(payWordAndPdfScoreCount));
                // Non-VIP users always get the VIP offer here, whatever payWordAndPdfCheckCode
                // says.
                if (isVipUser) {
                    if (payWordAndPdfCheckCode == 0) {
                        tvHintFree.setVisibility(View.VISIBLE);
                        btConfirmDownload.setVisibility(View.VISIBLE);
                        tvHintBottom.setVisibility(View.GONE);
                        tvConfirmHintStr = confirmDownloadHintStr;
                    } else if (payWordAndPdfCheckCode == 1) {
                        tvConfirmHintColor = getResources().getColor(R.color.text_color_fe4244);
                        tvConfirmHintTf = Typeface.defaultFromStyle(Typeface.BOLD);
                        tvPayInfoPageCount.setTextColor(getResources().getColor(R.color.text_color_fe4244));
                        tvPayInfoScoreCount.setTextColor(getResources().getColor(R.color.text_color_fe4244));
                        tvPayInfoPageCount.setVisibility(View.VISIBLE);
                        tvPayInfoPageSymbol.setVisibility(View.VISIBLE);
                        tvPayInfoSymbol.setVisibility(showPoints ? View.VISIBLE : View.GONE);
                        tvPayInfoScoreCount.setVisibility(showPoints ? View.VISIBLE : View.GONE);
                        tvPayInfoScoreSymbol.setVisibility(showPoints ? View.VISIBLE : View.GONE);
                        tvPayInfoSymbol.setText("/");
                        tvPayInfoLeft.setVisibility(View.VISIBLE);
                        mClPayInfo.setVisibility(View.VISIBLE);
                        btConfirmPayBroke.setVisibility(View.VISIBLE);
                        BurialPointRecordUtils.generalRecord(getContext(), "v0019");
                        if (freeDoc == 1 && currentFilePage <= 20) {
                            BurialPointRecordUtils.generalRecord(getContext(), "v0022");
                        }
                        btPayOnce.setVisibility(isPayOnce ? View.VISIBLE : View.GONE);
                        ivPayBrokeMark.setVisibility(isPayOnce ? View.VISIBLE : View.GONE);
                    } else if (payWordAndPdfCheckCode == 2) {
                        tvPayInfoLeft.setVisibility(View.VISIBLE);
                        tvPayInfoScoreCount.setVisibility(View.VISIBLE);
                        tvPayInfoScoreSymbol.setVisibility(View.VISIBLE);
                        mClPayInfo.setVisibility(View.VISIBLE);
                        btConfirmDownload.setVisibility(View.VISIBLE);
                        tvConfirmHintStr = confirmDownloadHintStr;
                    } else if (payWordAndPdfCheckCode == 3) {
                        tvConfirmHintColor = getResources().getColor(R.color.text_color_fe4244);
                        tvConfirmHintTf = Typeface.defaultFromStyle(Typeface.BOLD);
                        tvPayInfoPageCount.setTextColor(getResources().getColor(R.color.text_color_fe4244));
                        tvPayInfoScoreCount.setTextColor(getResources().getColor(R.color.text_color_fe4244));
                        tvPayInfoLeft.setVisibility(View.VISIBLE);
                        tvPayInfoScoreCount.setVisibility(View.VISIBLE);
                        tvPayInfoScoreSymbol.setVisibility(View.VISIBLE);
                        mClPayInfo.setVisibility(View.VISIBLE);
                        btConfirmPayBroke.setVisibility(View.VISIBLE);
                        BurialPointRecordUtils.generalRecord(getContext(), "v0019");
                        if (freeDoc == 1 && currentFilePage <= 20) {
                            BurialPointRecordUtils.generalRecord(getContext(), "v0022");
                        }
                        btPayOnce.setVisibility(isPayOnce ? View.VISIBLE : View.GONE);
                        ivPayBrokeMark.setVisibility(isPayOnce ? View.VISIBLE : View.GONE);
                    } else if (payWordAndPdfCheckCode == 4) {
                        tvPayInfoLeft.setVisibility(View.VISIBLE);
                        tvPayInfoPageCount.setVisibility(View.VISIBLE);
                        tvPayInfoPageSymbol.setVisibility(View.VISIBLE);
                        mClPayInfo.setVisibility(View.VISIBLE);
                        btConfirmDownload.setVisibility(View.VISIBLE);
                        tvConfirmHintStr = confirmDownloadHintStr;
                    } else if (payWordAndPdfCheckCode == 5) {
                        tvConfirmHintColor = getResources().getColor(R.color.text_color_fe4244);
                        tvConfirmHintTf = Typeface.defaultFromStyle(Typeface.BOLD);
                        tvPayInfoPageCount.setTextColor(getResources().getColor(R.color.text_color_fe4244));
                        tvPayInfoScoreCount.setTextColor(getResources().getColor(R.color.text_color_fe4244));
                        tvPayInfoLeft.setVisibility(View.VISIBLE);
                        tvPayInfoPageCount.setVisibility(View.VISIBLE);
                        tvPayInfoPageSymbol.setVisibility(View.VISIBLE);
                        mClPayInfo.setVisibility(View.VISIBLE);
                        btConfirmPayBroke.setVisibility(View.VISIBLE);
                        BurialPointRecordUtils.generalRecord(getContext(), "v0019");
                        if (freeDoc == 1 && currentFilePage <= 20) {
                            BurialPointRecordUtils.generalRecord(getContext(), "v0022");
                        }
                        btPayOnce.setVisibility(isPayOnce ? View.VISIBLE : View.GONE);
                        ivPayBrokeMark.setVisibility(isPayOnce ? View.VISIBLE : View.GONE);
                    } else if (payWordAndPdfCheckCode == 6) {
                        tvPayInfoLeft.setVisibility(View.VISIBLE);
                        tvPayInfoScoreCount.setVisibility(View.VISIBLE);
                        tvPayInfoScoreSymbol.setVisibility(View.VISIBLE);
                        mClPayInfo.setVisibility(View.VISIBLE);
                        btConfirmDownload.setVisibility(View.VISIBLE);
                        tvConfirmHintStr = confirmDownloadHintStr;
                    } else if (payWordAndPdfCheckCode == 7) {
                        tvPayInfoLeft.setVisibility(View.VISIBLE);
                        tvPayInfoPageCount.setVisibility(View.VISIBLE);
                        tvPayInfoPageSymbol.setVisibility(View.VISIBLE);
                        tvPayInfoSymbol.setVisibility(View.VISIBLE);
                        tvPayInfoScoreCount.setVisibility(View.VISIBLE);
                        tvPayInfoScoreSymbol.setVisibility(View.VISIBLE);
                        tvPayInfoSymbol.setText("+");
                        mClPayInfo.setVisibility(View.VISIBLE);
                        btConfirmDownload.setVisibility(View.VISIBLE);
                        tvConfirmHintStr = confirmDownloadHintStr;
                    } else if (payWordAndPdfCheckCode == 8) {
                        tvConfirmHintColor = getResources().getColor(R.color.text_color_fe4244);
                        tvConfirmHintTf = Typeface.defaultFromStyle(Typeface.BOLD);
                        tvPayInfoPageCount.setTextColor(getResources().getColor(R.color.text_color_fe4244));
                        tvPayInfoScoreCount.setTextColor(getResources().getColor(R.color.text_color_fe4244));
                        tvPayInfoLeft.setVisibility(View.VISIBLE);
                        tvPayInfoScoreCount.setVisibility(View.VISIBLE);
                        tvPayInfoScoreSymbol.setVisibility(View.VISIBLE);
                        mClPayInfo.setVisibility(View.VISIBLE);
                        btConfirmPayBroke.setVisibility(View.VISIBLE);
                        BurialPointRecordUtils.generalRecord(getContext(), "v0019");
                        if (freeDoc == 1 && currentFilePage <= 20) {
                            BurialPointRecordUtils.generalRecord(getContext(), "v0022");
                        }
                        btPayOnce.setVisibility(isPayOnce ? View.VISIBLE : View.GONE);
                        ivPayBrokeMark.setVisibility(isPayOnce ? View.VISIBLE : View.GONE);
                    } else {
                        tvConfirmHintStr = null;
                    }
                } else {
                    // Banner text depends on the format. For other docFormat values the banner
                    // stays hidden, but the VIP button and upgrade hint below still appear.
                    if (docFormat == 1) {
                        mTvVipHint.setText("VIP会员，下载Word赠PDF");
                        mClVipHint.setVisibility(View.VISIBLE);
                    } else if (docFormat == 8) {
                        mTvVipHint.setText("VIP会员，下载CAD赠PDF");
                        mClVipHint.setVisibility(View.VISIBLE);
                    } else if (docFormat == 10) {
                        mTvVipHint.setText("VIP会员，下载Email赠PDF");
                        mClVipHint.setVisibility(View.VISIBLE);
                    }
                    btConfirmVip.setVisibility(View.VISIBLE);
                    tvConfirmHintStr = "升级VIP会员享更多权益";
                }
            } else {
                // Reached while chooseType is still 0 or any value other than the three tab codes;
                // the hint is cleared.
                tvConfirmHintStr = null;
            }
            // Applied once at the end, so each branch only changes the local text, colour and
            // typeface and never touches tvConfirmHint directly.
            tvConfirmHint.setText(tvConfirmHintStr);
            tvConfirmHint.setTextColor(tvConfirmHintColor);
            tvConfirmHint.setTypeface(tvConfirmHintTf);
        }
    }

    /**
     * Posts the document id and fills isVipUser, and for each of computePdf, computeWord and
     * computeWordAndPdf the allPageCount, checkCode, payPage and payScore fields. Absent keys keep
     * their old values. On code "0" it rebuilds the tabs, even without data, and runs the download
     * step when isAutoPay is set.
     */
    private void getComputeScore() {
        Map<String, String> docParamsMap = new HashMap<>();
        docParamsMap.put("ids", currentDocId);
        MyOKHtm.post(docParamsMap, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show("网络异常请稍后再试", getContext());
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("msg");
                    if ("0".equals(code)) {
                        if (jsonObject.has("data")) {
                            JSONObject dataJson = jsonObject.getJSONObject("data");
                            if (dataJson.has("accountInfoVo")) {
                                JSONObject accountInfoVo = dataJson.getJSONObject("accountInfoVo");
                                if (accountInfoVo.has("isVipUser")) {
                                    // Updated only when the key is present; only the value 1
                                    // counts as VIP.
                                    isVipUser = 1 == accountInfoVo.getInt("isVipUser");
                                }
                            }
                            if (dataJson.has("computePdf")) {
                                JSONObject computePdf = dataJson.getJSONObject("computePdf");
                                if (computePdf.has("allPageCount")) {
                                    payPdfAllPageCount = computePdf.getInt("allPageCount");
                                }
                                if (computePdf.has("checkCode")) {
                                    payPdfCheckCode = computePdf.getInt("checkCode");
                                }
                                if (computePdf.has("payPage")) {
                                    payPdfPageCount = computePdf.getInt("payPage");
                                }
                                if (computePdf.has("payScore")) {
                                    payPdfScoreCount = computePdf.getInt("payScore");
                                }
                            }
                            if (dataJson.has("computeWord")) {
                                JSONObject computeWord = dataJson.getJSONObject("computeWord");
                                if (computeWord.has("allPageCount")) {
                                    payWordAllPageCount = computeWord.getInt("allPageCount");
                                }
                                if (computeWord.has("checkCode")) {
                                    payWordCheckCode = computeWord.getInt("checkCode");
                                }
                                if (computeWord.has("payPage")) {
                                    payWordPageCount = computeWord.getInt("payPage");
                                }
                                if (computeWord.has("payScore")) {
                                    payWordScoreCount = computeWord.getInt("payScore");
                                }
                            }
                            if (dataJson.has("computeWordAndPdf")) {
                                JSONObject computeWordAndPdf = dataJson.getJSONObject("computeWordAndPdf");
                                if (computeWordAndPdf.has("allPageCount")) {
                                    payWordAndPdfAllPageCount = computeWordAndPdf.getInt("allPageCount");
                                }
                                if (computeWordAndPdf.has("checkCode")) {
                                    payWordAndPdfCheckCode = computeWordAndPdf.getInt("checkCode");
                                }
                                if (computeWordAndPdf.has("payPage")) {
                                    payWordAndPdfPageCount = computeWordAndPdf.getInt("payPage");
                                }
                                if (computeWordAndPdf.has("payScore")) {
                                    payWordAndPdfScoreCount = computeWordAndPdf.getInt("payScore");
                                }
                            }
                        }
                        // The rebuild waits until every pricing field has been updated, so
                        // selectTabView reads one consistent set rather than a mix of old and new
                        // values.
                        initTabView();
                        // Placed after the rebuild so that clickDownloadConfirm reads the
                        // chooseType that initTabView has just settled.
                        if (isAutoPay) {
                            clickDownloadConfirm();
                        }
                    } else {
                        ToastUtil.show(message, getContext());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show("解析异常请稍后再试", getContext());
                }
            }
        }, TransDogDefines.Http_computeScoreNew, getContext());
    }

    /**
     * Sends an empty parameter map; the response only sets isPayOnce.
     */
    private void getIsShowSinglePay() {
        Map<String, String> params = new HashMap<>();
        MyOKHtm.post(params, new ShowSinglePayCallback(), TransDogDefines.Http_isShowSinglePay, getContext());
    }

    /**
     * Flips isPayOnce and repaints nothing, so the new value shows up at the next selectTabView
     * call.
     */
    private class ShowSinglePayCallback extends StringCallback {

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                String code = jsonObject.getString("code");
                if ("0".equals(code)) {
                    if (jsonObject.has("data")) {
                        String show = jsonObject.getString("data");
                        // Android's JSONObject.getString coerces a numeric 1 to "1", so either
                        // form enables pay-once, and every other value disables it.
                        isPayOnce = "1".equals(show);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Failures are ignored, so isPayOnce keeps its current value, which is false unless an
         * earlier response set it.
         */
        @Override
        public void onError(Call call, Exception e, int id) {

        }
    }

    /**
     * Shows the dialog only when it exists and is not already showing, so back-to-back calls, as
     * on the combined tab, do not stack dialogs.
     */
    private void showLoadingDialog() {
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    /**
     * Any exception from dismissing is swallowed, and the finally block clears the field whether
     * or not the dialog was showing.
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

    /**
     * Builds a string of the given length, each character drawn from 62 letters and digits with a
     * new Random on every call. Length 0 gives an empty string. A negative length makes the
     * StringBuilder constructor throw NegativeArraySizeException.
     */
    public static String generateRandomString(int length) {
        String characters = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder randomString = new StringBuilder(length);
        Random random = new Random();

        for (int i = 0; i < length; i++) {
            // nextInt(62) returns a value from 0 to 61, so every index is within the string.
            char randomChar = characters.charAt(random.nextInt(characters.length()));
            randomString.append(randomChar);
        }
        return randomString.toString();
    }
}
