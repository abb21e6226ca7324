/*
 * Uploads one local document, waits for the server to report its page count, and lets the user set
 * the language pair, annotation, in-document image translation and output layout. It then charges
 * a chosen balance and follows the translation until the result screen opens. dialogStatus decides
 * which panels show and whether the option controls respond. setViewState(1) starts the pricing
 * chain: getEarlyPageInfo runs the new-user free-times request or getComputeScore, and both end in
 * selectType choosing a payment row. The submit button runs clickButtonPaySubmit, which verifies
 * through submitVerify before submitTrans or starts polling directly. Two RxJava interval polls
 * and an EventBus registration are released in onDismiss, and a payment-success event refreshes
 * balances and may resubmit automatically.
 */
package com.ralredex.translationdog.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.common.util.CollectionUtils;
import com.hjq.gson.factory.GsonFactory;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.activity.FileExplainActivity;
import com.ralredex.translationdog.activity.TopUpActivity;
import com.ralredex.translationdog.activity.trans.FileTransNewActivity;
import com.ralredex.translationdog.activity.trans.FileTransReadActivity;
import com.ralredex.translationdog.bean.NewPeopleEquityBean;
import com.ralredex.translationdog.bean.NewUserDocFreeTimesBean;
import com.ralredex.translationdog.bean.PayStatusBean;
import com.ralredex.translationdog.bean.TranslateLanguageBean;
import com.ralredex.translationdog.enums.TopUpTabEnum;
import com.ralredex.translationdog.http.MyOKHtm;
import com.ralredex.translationdog.http.TransDogDefines;
import com.ralredex.translationdog.util.AppUtils;
import com.ralredex.translationdog.util.BurialPointRecordUtils;
import com.ralredex.translationdog.util.ClickUtils;
import com.ralredex.translationdog.util.CmnUi;
import com.ralredex.translationdog.util.IconUtils;
import com.ralredex.translationdog.util.SharedPrefsUtil;
import com.ralredex.translationdog.util.ToastUtil;
import com.ralredex.translationdog.util.Utils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文档翻译弹窗
 */
public class TranslateDocumentsNewDialog extends BottomPopupView implements View.OnClickListener {

    /**
     * View references bound once in initView. Many network callbacks null-check the views they
     * touch and skip the UI work when any of them is missing.
     */
    private TextView tvDialogTitle, tvDialogTitlePercent, tvDialogTitleHint, tvFileName, tvFileStatus,
            tvFileProgress, tvFreeCount, tvFreeTime, tvVipCount, tvVipTime, tvScoreCount, tvBottomHint, tvBottomPageTopNum,
            tvBottomPageTitle, tvBottomPageNum, tvBottomPageSymbol, tvBottomScoreNum, tvBottomScoreSymbol, tvBottomPageDiscount,
            tvModeValue, btFromTitle, btToTitle, btSubmitProgress, btReselect, btBottomPaySubmit;
    /**
     * ivFileProgress is the spinning upload icon driven by startLoadingAnimation and
     * clearLoadingAnimation. The three select icons mark which payment row is currently chosen.
     */
    private ImageView ivFileType, ivFileStatus, ivFreeSelect, ivVipSelect, ivScoreSelect, ivZhuShiSelect, ivZhuShiPicSelect, ivFileProgress,
            btChange;
    /**
     * Translation progress bar: reset to 0 when translation starts or is queued, set from the
     * polled percent, and set to 100 on completion.
     */
    private ProgressBar pbBackgroundProgress;
    /**
     * Layout groups toggled by setViewState and the pricing methods. clFree, clVip and clScore are
     * the three payment rows, and clBroke is shown when neither balance is usable.
     */
    private ConstraintLayout clFileProgress, clOpenVip, clClearingForm, clBroke, clFree, clVip, clScore, clBottomProgress,
            clBottomPay, btTransMethod, clModeContent;
    /**
     * Rows for the annotation and image options. Both are dimmed to half opacity once translation
     * starts, and the image row is also dimmed while the source language is auto-detect.
     */
    private LinearLayout llZhuShi, llZhuShiPic;
    /**
     * Discount banner for users without VIP, filled from openVipDiscount in getComputeScore.
     */
    private TextView btOpenVip,tvOpenVip;
    /**
     * disposable holds the conversion poll from judgeGetProgress and disposableTranslate the
     * translation poll from queryMyTransProgress. Each is disposed on its own terminal status and
     * again in onDismiss.
     */
    private Disposable disposable, disposableTranslate;
    /**
     * Chosen payment row: -1 means no usable balance (top-up), 1 new-user free times, 2 page
     * balance, 3 points. Only selectType assigns it, and that method also redraws the price line.
     */
    private int selectType = -1;
    //-1-上传失败；0-上传中；1-上传完毕；2-转换中；3-转换错误；4-转换完毕
    private int dialogStatus = 0;
    /**
     * Suffix appended to the upload-failure label. Conversion polling sets it to an encryption or
     * cancellation note for those statuses and resets it to empty otherwise.
     */
    private String statusHint = "";
    /**
     * Percent shown under the file name, split in halves: upload progress fills 0–50 and
     * server-side conversion fills 50–100.
     */
    private int currentPercent = 0;
    /**
     * Non-cancelable progress dialog shown while submitVerify and submitTrans wait for their
     * replies.
     */
    private Dialog mLoadingDialog;
    /**
     * True when original and translation should share one document; submitVerify sends it as
     * bilingualControl "1" or "0".
     */
    private boolean currentTransMode;
    /**
     * Balances and prices from the pricing requests. currentDocPage is the page count (0 while
     * converting), userExisting* are the page and point balances, pay* are this document's cost,
     * and activityDiscount* are the amounts taken off, used for the struck-through full price.
     */
    private int currentDocPage, userExistingPage, payPageCount, userExistingScore, payScoreCount, pageEarlyCount, userFreeCount, activityDiscountPayPageCount, activityDiscountPayScoreCount;
    /**
     * currentDocId comes from the upload reply and is sent with every later request. The two time
     * strings are dates already formatted as yyyy.MM.dd for the row labels.
     */
    private String currentDocId, pageEarlyExpiredTime, userFreeTime;
    /**
     * Flags sent to the server (annotationTag, isPic), the VIP flag that picks the top-up tab,
     * whether the mode selector is enabled, and whether either chosen language is a priced one.
     */
    private boolean annotationTag, isPic, isVipUser, bilingualControl, isMarkupLanguage;
    /**
     * Switches the whole dialog to the DeepL engine: separate preference keys, language list type,
     * engine request parameter, analytics event and button labels.
     */
    private boolean isTranslateModelDeepl;
    /**
     * currentFilePath is read once by getData for the upload, and currentFileType is also sent to
     * getPower and picks the file icon.
     */
    private String currentFileName,currentFileType,currentFilePath;//上个页面获取到的文件参数
    /**
     * Current language pair. An empty string means not chosen, and "auto" as source disables image
     * translation and swapping.
     */
    private String fromCode, fromTitle, toCode, toTitle;
    /**
     * Language lists from the last successful getLanguage reply, each merged with the doc-use
     * entries first and the full list after them.
     */
    private ArrayList<TranslateLanguageBean.DataBean.LanguageBean> mFromData, mToData;
    /**
     * Working titles for the pair being checked in getLanguage, possibly swapped, overwritten by
     * server names when a code matches.
     */
    private String _fromTitle, _toTitle;
    /**
     * Discount text from the language reply, shown in the VIP banner by getComputeScore.
     */
    private String openVipDiscount;
    // 是否验证过文档语言。（true则不用验证）
    private boolean isVerify;
    /**
     * Set when the VIP popup opens and cleared when the top-up screen opens. payStatusSuccess
     * reads it to decide whether to set isAutoPay and resubmit after payment.
     */
    private boolean isClickVipDialog;
    //是否自动支付
    private boolean isAutoPay;
    //视功能展示积分
    private boolean showPoints;

    /**
     * Leaves the file fields null, so getData returns at once and nothing is uploaded.
     */
    public TranslateDocumentsNewDialog(Context context) {
        super(context);
    }

    /**
     * Main constructor. The values stored here are read later by onCreate and initView.
     */
    public TranslateDocumentsNewDialog(Context context,boolean isTranslateModelDeepl,String currentFileName, String currentFileType, String currentFilePath) {
        super(context);
        this.isTranslateModelDeepl = isTranslateModelDeepl;
        this.currentFileName = currentFileName;
        this.currentFileType = currentFileType;
        this.currentFilePath = currentFilePath;
    }

    /**
     * Layout that BottomPopupView inflates as the popup body.
     */
    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_translate_documents_new;
    }

    /**
     * Order matters here. initView binds views, loads the saved pair and creates the lists that
     * getLanguage's reply needs. The three requests after it are asynchronous, and their replies
     * may arrive in any order.
     */
    @Override
    protected void onCreate() {
        super.onCreate();

        // Registered so payStatus receives payment results. onDismiss unregisters it.
        EventBus.getDefault().register(this);
        showPoints = AppUtils.isShowPoints();
        initView();
        // false checks the pair loaded from preferences without swapping it.
        getLanguage(false);
        getPower();
        // Starts the upload. From here the state moves from 0 (uploading) to 1 (ready), either
        // directly or after conversion polling.
        getData();
    }

    /**
     * Binds every view and listener, shows the file name and type icon, then applies the stored
     * languages, the saved mode and the uploading state.
     */
    private void initView() {
        // 弹窗加载框
        mLoadingDialog = CmnUi.createUnCanelableProgressDialog(getContext());
        // 头部ui
        tvDialogTitle = findViewById(R.id.tv_dialog_title);
        tvDialogTitlePercent = findViewById(R.id.tv_dialog_title_percent);
        tvDialogTitleHint = findViewById(R.id.tv_dialog_title_hint);
        ivFileType = findViewById(R.id.iv_file_type);
        tvFileName = findViewById(R.id.tv_file_name);
        ivFileStatus = findViewById(R.id.iv_file_status);
        tvFileStatus = findViewById(R.id.tv_file_status);

        clFileProgress = findViewById(R.id.cl_file_progress);
        pbBackgroundProgress = findViewById(R.id.pb_file_progress);
        ivFileProgress = findViewById(R.id.iv_file_progress);
        tvFileProgress = findViewById(R.id.tv_file_progress);
        btReselect = findViewById(R.id.bt_reselect);
        btReselect.setOnClickListener(this);

        // 选项ui
        btFromTitle = findViewById(R.id.bt_translate_documents_language_from);
        btFromTitle.setOnClickListener(this);
        btChange = findViewById(R.id.bt_translate_documents_language_change);
        btChange.setOnClickListener(this);
        btToTitle = findViewById(R.id.bt_translate_documents_language_to);
        btToTitle.setOnClickListener(this);
        llZhuShi = findViewById(R.id.ll_zhushi);
        llZhuShi.setOnClickListener(this);
        ivZhuShiSelect = findViewById(R.id.iv_zhushi_select);
        findViewById(R.id.bt_zhushi_why).setOnClickListener(this);
        llZhuShiPic = findViewById(R.id.ll_zhushi_pic);
        llZhuShiPic.setOnClickListener(this);
        ivZhuShiPicSelect = findViewById(R.id.iv_zhushi_pic_select);
        findViewById(R.id.bt_zhushi_why_pic).setOnClickListener(this);

        clModeContent = findViewById(R.id.cl_mode_content);
        clModeContent.setOnClickListener(this);
        tvModeValue = findViewById(R.id.tv_mode_content);
        btTransMethod = findViewById(R.id.cl_trans_method);//了解转换方式
        btTransMethod.setOnClickListener(this);

        clClearingForm = findViewById(R.id.cl_clearing_form);
        findViewById(R.id.bt_regulation).setOnClickListener(this);

        clBroke = findViewById(R.id.cl_dialog_file_trans_pay_broke);
        clFree = findViewById(R.id.cl_dialog_file_trans_pay_free);
        clFree.setOnClickListener(this);
        tvFreeCount = findViewById(R.id.tv_dialog_file_trans_pay_free_count);
        tvFreeTime = findViewById(R.id.tv_dialog_file_trans_pay_free_time);
        ivFreeSelect = findViewById(R.id.iv_dialog_file_trans_pay_free_select);
        clVip = findViewById(R.id.cl_dialog_file_trans_pay_vip);
        clVip.setOnClickListener(this);
        tvVipCount = findViewById(R.id.tv_dialog_file_trans_pay_vip_count);
        tvVipTime = findViewById(R.id.tv_dialog_file_trans_pay_vip_time);
        ivVipSelect = findViewById(R.id.iv_dialog_file_trans_pay_vip_select);
        clScore = findViewById(R.id.cl_dialog_file_trans_pay_score);
        clScore.setOnClickListener(this);
        tvScoreCount = findViewById(R.id.tv_dialog_file_trans_pay_score_count);
        ivScoreSelect = findViewById(R.id.iv_dialog_file_trans_pay_score_select);

        clBottomProgress = findViewById(R.id.cl_bottom_progress);
        tvBottomHint = findViewById(R.id.tv_bottom_hint);

        btSubmitProgress = findViewById(R.id.bt_submit_progress);
        btSubmitProgress.setOnClickListener(this);

        clBottomPay = findViewById(R.id.cl_bottom_pay);
        btBottomPaySubmit = findViewById(R.id.bt_dialog_file_trans_pay_submit);
        btBottomPaySubmit.setOnClickListener(this);
        // Initial label only; selectType replaces it once a payment row is chosen.
        btBottomPaySubmit.setText(isTranslateModelDeepl() ? "开始DeepL翻译" : "开始翻译");

        tvBottomPageTopNum = findViewById(R.id.tv_dialog_file_trans_pay_top_page_num);
        tvBottomPageTitle = findViewById(R.id.tv_dialog_file_trans_pay_bottom_page_title);
        tvBottomPageNum = findViewById(R.id.tv_dialog_file_trans_pay_bottom_page_num);
        tvBottomPageSymbol = findViewById(R.id.tv_dialog_file_trans_pay_bottom_page_symbol);
        tvBottomScoreNum = findViewById(R.id.tv_dialog_file_trans_pay_bottom_score_num);
        tvBottomScoreSymbol = findViewById(R.id.tv_dialog_file_trans_pay_bottom_score_symbol);
        tvBottomPageDiscount = findViewById(R.id.tv_dialog_file_trans_pay_bottom_page_discount);
        clOpenVip = findViewById(R.id.cl_open_vip);
        tvOpenVip=findViewById(R.id.tv_open_vip);
        btOpenVip=findViewById(R.id.bt_open_vip);
        btOpenVip.setOnClickListener(this);

        tvFileName.setText(currentFileName);
        ivFileType.setImageResource(IconUtils.getFileTypeIcon(currentFileType));

        // On the first call fromCode and toCode are still null, so any non-null stored code counts
        // as a change and is copied into the fields.
        setLanguageTitle();
        // Treats the bilingual mode as allowed until getPower reports otherwise.
        setTransModeView(true);
        // Starts in the uploading state at 0% with the spinner running.
        setViewState(0);

        // Created after the views. getLanguage's reply returns early while these are null.
        mFromData = new ArrayList<>();
        mToData = new ArrayList<>();
    }

    @Override
    public void onClick(View v) {
        // Several handlers drop rapid repeat taps through ClickUtils.isFastClick. The option
        // handlers also refuse input once dialogStatus passes 1.
        int id = v.getId();
        if (id == R.id.bt_translate_documents_language_from) {
            showLanguageDialog(true);
        } else if (id == R.id.bt_translate_documents_language_change) {
            doChange();

        } else if (id == R.id.bt_translate_documents_language_to) {
            showLanguageDialog(false);

        } else if (id == R.id.ll_zhushi) {
            if (dialogStatus <= 1) {
                if (ivZhuShiSelect != null) {
                    // The assignment flips the field and sets the icon in one step, so the value
                    // submitVerify sends matches what the user sees.
                    ivZhuShiSelect.setSelected(annotationTag = !annotationTag);
                }
            }

        } else if (id == R.id.ll_zhushi_pic) {
            // Image translation cannot be toggled while the source is auto-detect.
            // setLanguageTitle also forces it off in that case.
            if (dialogStatus <= 1 && !"auto".equals(fromCode)) {
                if (ClickUtils.isFastClick()) return;
                if (ivZhuShiPicSelect != null) {
                    ivZhuShiPicSelect.setSelected(isPic = !isPic);
                }
            }

        } else if (id == R.id.bt_zhushi_why) {
            //注释说明
            if (ClickUtils.isFastClick()) return;
            IntroductionDialog dialog1 = new IntroductionDialog(getContext(),
                    "翻译注释", "此设置仅对pdf文档生效，不选择翻译注释，文档翻译更准确");
            new XPopup.Builder(getContext()).asCustom(dialog1).show();

        } else if (id == R.id.bt_zhushi_why_pic) {
            //图片翻译介绍
            if (ClickUtils.isFastClick()) return;
            IntroductionDialog dialog2 = new IntroductionDialog(getContext(),
                    "文档内图片翻译", "1、文档内图片翻译处于公测期间，所有用户均可免费使用，若有问题敬请谅解。\n"
                    + "2、图片模糊、文字过小、文字方向旋转将影响识别。\n"
                    + "3、图片识别支持中文、英语、日语、韩语、波兰语、丹麦语、德语、俄语、法语、荷兰语、罗马尼亚语、马来语、葡萄牙语、瑞典语、土耳其语、西班牙语、希腊语、匈牙利语、意大利语、印尼语，翻译为中文、中文繁体、英文、日语、韩语、泰语、希腊语，需指定源语言和目标语言。\n"
                    + "4、若图片尺寸小于60*20，系统无法识别。\n"
                    + "5、若文档内图片翻译后的文本内容，导致页数增加，将另外计费。");
            new XPopup.Builder(getContext()).asCustom(dialog2).show();

        } else if (id == R.id.bt_dialog_file_trans_pay_submit) {
            if (ClickUtils.isFastClick()) return;
            // false marks a manual press; the automatic resubmit after payment passes true from
            // getComputeScore.
            clickButtonPaySubmit(false);

        } else if (id == R.id.cl_dialog_file_trans_pay_free) {
            // 翻译新人权益
            selectType(1);

        } else if (id == R.id.cl_dialog_file_trans_pay_vip) {
            // vip翻译
            selectType(2);

        } else if (id == R.id.cl_dialog_file_trans_pay_score) {
            // 积分翻译
            selectType(3);

        } else if (id == R.id.bt_reselect) {
            // Reselect reopens the file chooser screen and closes this dialog; onDismiss then
            // stops any polling.
            if (ClickUtils.isFastClick()) return;
            // 重新选择
            getActivity().startActivity(new Intent(getContext(), FileTransNewActivity.class));
            dismiss();

        } else if (id == R.id.bt_submit_progress) {
            if (ClickUtils.isFastClick()) return;
            // 底部: 重新上传、取消上传、后台翻译、返回首页
            if (dialogStatus == -1) {
                getActivity().startActivity(new Intent(getContext(), FileTransNewActivity.class));
            }
            dismiss();

        } else if (id == R.id.cl_mode_content) {
            showTransModeDialog();
        } else if (id == R.id.cl_trans_method) {
            if (ClickUtils.isFastClick()) return;
            Intent intent = new Intent(getContext(), FileExplainActivity.class);
            intent.putExtra("status", "1");
            getContext().startActivity(intent);
        } else if (id == R.id.bt_regulation) {
            //计费说明
            if (ClickUtils.isFastClick()) return;
            new XPopup.Builder(getContext())
                    .asCustom(new TranslateDocumentsPayRegulationDialog(getContext()))
                    .show();
        } else if (id == R.id.bt_open_vip) {
            //开通会员
            isClickVipDialog=true;
            // Marks the VIP popup path, so a payment finished there refreshes balances without
            // auto-submitting.
            new XPopup.Builder(getContext()).asCustom(new VipNewDialog(getContext())).show();
        }
    }

    // 显示源语言和目标语言
    private void setLanguageTitle() {
        // 读取上次选择的语言记录
        boolean isFromMarkup;
        boolean isToMarkup;
        String _fromCode;
        String _fromTitle;
        String _toCode;
        String _toTitle;
        // DeepL and standard modes keep separate stored pairs. The DeepL side stores no markup
        // flags, so isMarkupLanguage is always false in DeepL mode.
        if (isTranslateModelDeepl()) {
            _fromCode = SharedPrefsUtil.getValue(getContext(), "DocDeeplFromCodeKey", "en");
            _fromTitle = SharedPrefsUtil.getValue(getContext(), "DocDeeplFromTitleKey", "英语");
            isFromMarkup = false;
            _toCode = SharedPrefsUtil.getValue(getContext(), "DocDeeplToCodeKey", "zh");
            _toTitle = SharedPrefsUtil.getValue(getContext(), "DocDeeplToTitleKey", "中文");
            isToMarkup = false;
        } else {
            _fromCode = SharedPrefsUtil.getValue(getContext(), "DocFromCodeKey", "en");
            _fromTitle = SharedPrefsUtil.getValue(getContext(), "DocFromTitleKey", "英语");
            isFromMarkup = SharedPrefsUtil.getValue(getContext(), "DocFromToMarkupKey", false);
            _toCode = SharedPrefsUtil.getValue(getContext(), "DocToCodeKey", "zh");
            _toTitle = SharedPrefsUtil.getValue(getContext(), "DocToTitleKey", "中文");
            isToMarkup = SharedPrefsUtil.getValue(getContext(), "DocToMarkupKey", false);
        }
        // Example: fields en→zh and stored en→ja give true. Identical codes leave the pair,
        // isVerify and the price untouched, and a null stored code never counts as a change on its
        // own.
        boolean isChange = (_fromCode != null && !_fromCode.equals(fromCode)) || (_toCode != null && !_toCode.equals(toCode));
        if (isChange) {
            fromCode = _fromCode;
            fromTitle = _fromTitle;
            toCode = _toCode;
            toTitle = _toTitle;
            // A pair counts as markup when either side is a priced language. getEarlyPageInfo then
            // skips the free-times check, and getComputeScore sends markupLanuage=1.
            isMarkupLanguage = isFromMarkup || isToMarkup;
            // Forces the next submit to verify again with the new pair.
            isVerify = false;
            // Only in the ready state, re-entering status 1 reruns the pricing chain so the cost
            // matches the new pair.
            if (dialogStatus == 1) {
                // 重新获取扣点的数值
                setViewState(1);
            }
        }
        if (btFromTitle != null) {
            // An empty title shows the placeholder. This happens after getLanguage clears a code
            // the server did not list.
            btFromTitle.setText(TextUtils.isEmpty(fromTitle) ? "请选择" : fromTitle);
        }
        if (btToTitle != null) {
            btToTitle.setText(TextUtils.isEmpty(toTitle) ? "请选择" : toTitle);
        }
        //文档内图片翻译
        if (llZhuShiPic != null) {
            // An auto-detect source turns image translation off and dims the row; onClick refuses
            // taps on it meanwhile.
            if ("auto".equals(fromCode)) {
                if (ivZhuShiPicSelect != null) {
                    isPic = false;
                    llZhuShiPic.setAlpha(0.5f);
                    ivZhuShiPicSelect.setSelected(isPic);
                }
            } else {
                llZhuShiPic.setAlpha(1f);
            }
        }
    }

    /**
     * Asks the server which languages this mode may use. With isChange the current pair is swapped
     * first, and the swap is saved only if both codes exist on their new sides. Without it, the
     * current pair is checked and any side the server does not list is cleared.
     */
    private void getLanguage(boolean isChange) {
        // languageType：0文档，4deepl
        Map<String, String> maps = new HashMap<>();
        maps.put("languageType", isTranslateModelDeepl() ? "4" : "0");

        final String _fromCode;
        final String _toCode;
        // Example: en/英语 → zh/中文 with isChange becomes source zh/中文 and target en/英语 before the
        // lookup.
        _fromTitle = isChange ? toTitle : fromTitle;
        _fromCode = isChange ? toCode : fromCode;
        _toTitle = isChange ? fromTitle : toTitle;
        _toCode = isChange ? fromCode : toCode;

        // Empty codes are left out of the request.
        if (!TextUtils.isEmpty(_fromCode)) maps.put("fromLanguage", _fromCode);
        if (!TextUtils.isEmpty(_toCode)) maps.put("toLanguage", _toCode);
        MyOKHtm.post(maps, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show("网络好像出了点问题，请稍后重试", getContext());
            }

            @Override
            public void onResponse(String response, int id) {
                // Ignores the reply while the lists are unset or the body is empty.
                if (mFromData == null || mToData == null || TextUtils.isEmpty(response)) {
                    return;
                }
                TranslateLanguageBean _bean = GsonFactory.getSingletonGson().fromJson(response, TranslateLanguageBean.class);
                if (_bean == null) return;
                if (_bean.isHttpRequestSuccessful()) {
                    TranslateLanguageBean.DataBean _data = _bean.getData();
                    if (_data == null) return;
                    // Cleared only after a successful parse, so an error or failed reply keeps the
                    // previous lists.
                    mFromData.clear();
                    mToData.clear();

                    openVipDiscount = _data.getDiscount();

                    List<TranslateLanguageBean.DataBean.LanguageBean> _fd = _data.getFromUseDocList();
                    List<TranslateLanguageBean.DataBean.LanguageBean> _td = _data.getToUseDocList();
                    List<TranslateLanguageBean.DataBean.LanguageBean> _fld = _data.getFromList();
                    List<TranslateLanguageBean.DataBean.LanguageBean> _tld = _data.getToList();
                    // Doc-use entries go first. The lookups below stop at the first match, so a
                    // code present in both lists takes its name and pay flag from the doc-use
                    // entry.
                    if (!CollectionUtils.isEmpty(_fd)) {
                        mFromData.addAll(_fd);
                    }
                    if (!CollectionUtils.isEmpty(_fld)) {
                        mFromData.addAll(_fld);
                    }
                    if (!CollectionUtils.isEmpty(_td)) {
                        mToData.addAll(_td);
                    }
                    if (!CollectionUtils.isEmpty(_tld)) {
                        mToData.addAll(_tld);
                    }

                    boolean isFind_from = false;
                    boolean isFind_to = false;
                    boolean isPayLanguageFrom = false;
                    boolean isPayLanguageTo = false;
                    // Matches the requested source code to take the server's display name and
                    // whether it is priced (isPayLanguage == 1).
                    if (!TextUtils.isEmpty(_fromCode)) {
                        for (int i = 0; i < mFromData.size(); i++) {
                            TranslateLanguageBean.DataBean.LanguageBean datum = mFromData.get(i);
                            if (_fromCode.equals(datum.getLanguageCode())) {
                                _fromTitle = datum.getLanguageName();
                                isPayLanguageFrom = (datum.getIsPayLanguage() == 1);
                                isFind_from = true;
                                break;
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(_toCode)) {
                        for (int i = 0; i < mToData.size(); i++) {
                            TranslateLanguageBean.DataBean.LanguageBean datum = mToData.get(i);
                            if (_toCode.equals(datum.getLanguageCode())) {
                                _toTitle = datum.getLanguageName();
                                isPayLanguageTo = (datum.getIsPayLanguage() == 1);
                                isFind_to = true;
                                break;
                            }
                        }
                    }

                    // Swap path: the swapped pair is saved and re-read only when both codes exist.
                    // setLanguageTitle then sees a change, resets isVerify and reprices if the
                    // dialog is ready.
                    if (isChange) {
                        if (isFind_from && isFind_to) {
                            storageLanguage(_fromCode, _fromTitle, _toCode, _toTitle, isPayLanguageFrom, isPayLanguageTo);
                            setLanguageTitle();
                        } else {
                            ToastUtil.show("该源语言不能转换成目标语言", getContext());
                        }

                    } else {
                        // Initial path: unknown codes become empty, so the buttons show the
                        // placeholder and submitVerify refuses until the user picks again.
                        if (isFind_from) {
                            fromCode = _fromCode;
                            fromTitle = _fromTitle;

                        } else {
                            fromCode = "";
                            fromTitle = "";
                        }
                        if (isFind_to) {
                            toCode = _toCode;
                            toTitle = _toTitle;

                        } else {
                            toCode = "";
                            toTitle = "";
                        }
                        // Writes the checked pair and its pay flags back, then setLanguageTitle
                        // compares the stored codes with the current fields.
                        storageLanguage(fromCode, fromTitle, toCode, toTitle, isPayLanguageFrom, isPayLanguageTo);
                        setLanguageTitle();
                    }
                } else {
                    ToastUtil.show(_bean.getMsg(), getContext());
                }
            }
        }, TransDogDefines.Http_languageListNew, getContext());
    }

    /**
     * Persists the pair under the engine's keys. Pay flags are stored only for the standard
     * engine, where setLanguageTitle reads them back as markup flags.
     */
    private void storageLanguage(String fromCode, String fromTitle, String toCode, String toTitle, boolean isPayLanguageFrom, boolean isPayLanguageTo) {
        if (isTranslateModelDeepl()) {
            SharedPrefsUtil.putValue(getContext(), "DocDeeplFromCodeKey", fromCode);
            SharedPrefsUtil.putValue(getContext(), "DocDeeplFromTitleKey", fromTitle);
            SharedPrefsUtil.putValue(getContext(), "DocDeeplToCodeKey", toCode);
            SharedPrefsUtil.putValue(getContext(), "DocDeeplToTitleKey", toTitle);
        } else {
            SharedPrefsUtil.putValue(getContext(), "DocFromCodeKey", fromCode);
            SharedPrefsUtil.putValue(getContext(), "DocFromTitleKey", fromTitle);
            SharedPrefsUtil.putValue(getContext(), "DocFromToMarkupKey", isPayLanguageFrom);
            SharedPrefsUtil.putValue(getContext(), "DocToCodeKey", toCode);
            SharedPrefsUtil.putValue(getContext(), "DocToTitleKey", toTitle);
            SharedPrefsUtil.putValue(getContext(), "DocToMarkupKey", isPayLanguageTo);
        }
    }

    /**
     * Fetches option defaults for this document type: annotation and image preselection, whether
     * the image row shows, and whether the bilingual mode may be chosen. A failed request keeps
     * the defaults set in initView.
     */
    private void getPower() {
        Map<String, String> maps = new HashMap<>();
        if (!TextUtils.isEmpty(currentFileType)) {
            maps.put("docType", currentFileType);
        }
        MyOKHtm.post(maps, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    // A missing key throws JSONException and the catch only logs it. Fields
                    // assigned before the missing key keep their new values.
                    String code = object.getString("code");
                    JSONObject jsonObject = object.getJSONObject("data");
                    if ("0".equals(code)) {
                        annotationTag = "1".equals(jsonObject.getString("annotationTag"));

                        String transImg = jsonObject.getString("transImg");
                        // transImg "1" preselects image translation, "-2" hides the row, and any
                        // other value shows it unselected.
                        isPic = "1".equals(transImg);
                        if (llZhuShiPic != null) {
                            llZhuShiPic.setVisibility("-2".equals(transImg) ? View.GONE : View.VISIBLE);
                            // Dimmed while the source is auto-detect, the same rule
                            // setLanguageTitle applies.
                            llZhuShiPic.setAlpha("auto".equals(fromCode) ? 0.5f : 1f);
                        }

                        if (ivZhuShiPicSelect != null) ivZhuShiPicSelect.setSelected(isPic);
                        if (ivZhuShiSelect != null) ivZhuShiSelect.setSelected(annotationTag);

                        // Without this key the mode selector keeps the enabled state set in
                        // initView.
                        if (jsonObject.has("bilingualControl")) {
                            String bilingual = jsonObject.getString("bilingualControl");
                            setTransModeView("1".equals(bilingual));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, TransDogDefines.Http_getPower, getContext());
    }

    /**
     * Stores whether the mode may be changed, then reloads the saved mode name from preferences.
     * When the mode is locked and the saved mode was same-document, it falls back to separate
     * documents for this dialog; the preference is not rewritten here.
     */
    private void setTransModeView(boolean bilingualControl) {
        this.bilingualControl = bilingualControl;

        String mode = SharedPrefsUtil.getValue(getContext(), "TransMode", "原译文独立文档");
        // Example: a stored "原译文同文档" gives true, while the default or any other text gives false.
        currentTransMode = "原译文同文档".equals(mode);

        // The flags above are set even when the views are missing.
        if (tvModeValue == null || clModeContent == null) return;

        tvModeValue.setText(mode);
        // Half opacity shows the mode is locked; showTransModeDialog also refuses to open in that
        // case.
        clModeContent.setAlpha(bilingualControl ? 1f : 0.5f);

        if (bilingualControl || !currentTransMode) return;
        currentTransMode = false;
        tvModeValue.setText("原译文独立文档");
    }

    // 文档上传分析
    private void getData() {
        // Without a path nothing is uploaded, and the dialog stays in the uploading state.
        if (currentFilePath == null || currentFilePath.isEmpty()) {
            return;
        }
        try {
            File file = new File(currentFilePath);
            Map<String, String> params = new HashMap();
            // Multipart upload of the file with no extra parameters. The reply either carries the
            // page count or starts conversion polling.
            MyOKHtm.postFile(params, file, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // Matches the exception text of a denied file read to show a permission
                    // message; other errors get the network message. Both end in the failed state.
                    if (e.toString().contains("open failed: EACCES (Permission denied)")) {
                        ToastUtil.show("文件读取失败，权限被系统拒绝。", getContext());
                    } else {
                        ToastUtil.show("网络好像出了点问题，请稍后重试", getContext());
                    }
                    setViewState(-1);
                }

                @Override
                public void onResponse(String response, int id) {
                    // A null body is ignored and the current state stays.
                    if (response != null) {
                        try {
                            JSONObject object = new JSONObject(response);
                            String code = object.getString("code");
                            String msg = object.getString("msg");
                            // A reply without data changes nothing, whatever its code.
                            if (object.has("data")) {
                                JSONObject jsonObject = object.optJSONObject("data");
                                if ("0".equals(code)) {//上传成功
                                    // The analytics event name depends on the engine.
                                    if (isTranslateModelDeepl()){
                                        BurialPointRecordUtils.generalRecord(getContext(), "v0011");
                                    }else {
                                        BurialPointRecordUtils.generalRecord(getContext(), "v0008");
                                    }
                                    if (jsonObject != null) {
                                        // getString and getInt throw on missing keys; the catch
                                        // below then shows a parse error and marks the upload
                                        // failed.
                                        currentDocId = jsonObject.getString("docId");
                                        currentDocPage = jsonObject.getInt("page");
                                        // A positive page count means the document is ready. 0 or
                                        // less means conversion is still running, so it is polled.
                                        if (currentDocPage > 0) {
                                            setViewState(1);
                                        } else {
                                            //还在处理中
                                            judgeGetProgress();
                                        }
                                    }
                                } else {
                                    Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                                    setViewState(-1);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.show("解析异常请稍后再试", getContext());
                            setViewState(-1);
                        }
                    }
                }

                @Override
                public void inProgress(float progress, long total, int id) {
                    //上传进度回调
                    currentPercent = (int) ((progress * 100) / 2);
                    // Upload fills only 0–50%: progress 0.6 gives (0.6*100)/2 = 30 after the int
                    // cast. The view redraws on every callback, and startLoadingAnimation does not
                    // restart a running spinner.
                    setViewState(0);
                }
            }, TransDogDefines.Http_detectDoc, getContext());

        } catch (Exception e) {
            ToastUtil.show("文件获取失败", getContext());
        }
    }

    /**
     * Polls conversion every two seconds until the server reports a page count or a terminal
     * failure status.
     */
    private void judgeGetProgress() {
        if (currentDocPage <= 0) {
            // interval emits its first tick after two seconds. Ticks arrive on the main thread,
            // and each one sends its own request without waiting for the previous reply.
            Observable.interval(2L, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Kept so setViewState(1), the failure branch and onDismiss can stop
                            // the poll.
                            disposable = d;
                        }

                        @Override
                        public void onNext(Long aLong) {
                            Map<String, String> maps = new HashMap<>();
                            maps.put("tid", currentDocId);
                            MyOKHtm.post(maps, new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    try {
                                        JSONObject object1 = new JSONObject(response);
                                        String code = object1.getString("code");
                                        if ("0".equals(code)) {
                                            JSONObject jsonObject = object1.getJSONObject("data");

                                            int status = jsonObject.getInt("status");// 文档上传情况
                                            // -2 and -1 are terminal statuses: the hint names
                                            // encryption or cancellation, polling stops and the
                                            // failed state shows.
                                            if (status == -2) {
                                                statusHint = ",文档加密";
                                            } else if (status == -1) {
                                                statusHint = ",文档取消";
                                            } else {
                                                statusHint = "";
                                            }
                                            if (status == -2 || status == -1) {
                                                if (disposable != null) disposable.dispose();
                                                setViewState(-1);
                                                return;
                                            }

                                            if (jsonObject.has("percent")) {
                                                String percent = jsonObject.getString("percent");
                                                // Conversion fills 50–100%: "60.5" parses to 60.5,
                                                // intValue gives 60, halving gives 30, and adding 50
                                                // gives 80.
                                                currentPercent = (Double.valueOf(percent).intValue() / 2) + 50;
                                            }
                                            if (jsonObject.has("pageCount")) {
                                                currentDocPage = jsonObject.getInt("pageCount");
                                                // A positive pageCount marks the document ready.
                                                // setViewState(1) below then disposes this poll and
                                                // starts pricing.
                                                if (currentDocPage > 0) {
                                                    dialogStatus = 1;
                                                }
                                            }
                                            // Otherwise dialogStatus stays 0, and the uploading
                                            // view redraws with the new percent.
                                            setViewState(dialogStatus);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, TransDogDefines.Http_queryDocProgress, getContext());
                        }
                        @Override
                        public void onError(Throwable e) {}
                        @Override
                        public void onComplete() {}
                    });
        }
    }

    /**
     * Hides every payment row and the pay bar, shows the page count, then fetches pricing afresh.
     * payStatusSuccess also calls this to refresh balances after a payment.
     */
    private void getEarlyPageInfo() {
        if (clBroke != null)
            clBroke.setVisibility(View.GONE);
        if (clFree != null)
            clFree.setVisibility(View.GONE);
        if (clVip != null)
            clVip.setVisibility(View.GONE);
        if (clScore != null)
            clScore.setVisibility(View.GONE);
        if (clBottomPay != null)
            clBottomPay.setVisibility(View.GONE);
        if (tvBottomPageTopNum != null)
            tvBottomPageTopNum.setText(String.valueOf(currentDocPage));

        // 扣点的操作
        if (isMarkupLanguage) {
            // 获取扣点的数值
            getComputeScore();
        } else {
            // Non-priced languages check the new-user free times first; priced languages go
            // straight to getComputeScore above.
            Map<String, String> maps = new HashMap<>();
            if (isTranslateModelDeepl()){
                maps.put("engine", "DEEPL");
            }
            MyOKHtm.post(maps, new StringCallback() {
                // A failed free-times request falls back to normal pricing.
                @Override
                public void onError(Call call, Exception e, int id) {
                    // 获取扣点的数值
                    getComputeScore();
                }

                @Override
                public void onResponse(String response, int id) {
                    // Reset first, so an empty or unsuccessful reply counts as no free times and
                    // falls through to getComputeScore.
                    userFreeCount = 0;
                    if (!TextUtils.isEmpty(response)) {
                        NewUserDocFreeTimesBean _bean0 = GsonFactory.getSingletonGson().fromJson(response, NewUserDocFreeTimesBean.class);
                        if (_bean0 != null && _bean0.isHttpRequestSuccessful()) {
                            NewUserDocFreeTimesBean.DataBean _data_0 = _bean0.getData();
                            if (_data_0 != null) {
                                userFreeCount = _data_0.getRemainTimes();
                                Date date = new Date();
                                // Expiry is read as epoch milliseconds and shown as yyyy.MM.dd in
                                // the device's default time zone.
                                date.setTime(_data_0.getNewUserExpireTime());
                                SimpleDateFormat sf = new SimpleDateFormat("yyyy.MM.dd");
                                userFreeTime = sf.format(date);
                            }
                        }
                    }
                    // With free times left, only the free row and pay bar show and getComputeScore
                    // is not called. The page and point rows stay hidden, and isVipUser keeps its
                    // previous value.
                    if (userFreeCount > 0) {
                        if (clFree != null && tvFreeCount != null && tvFreeTime != null && clBottomPay != null) {
                            tvFreeCount.setText(String.format("%s次", userFreeCount));
                            tvFreeTime.setText(String.format("剩余%s次将于%s到期", userFreeCount, userFreeTime));
                            clFree.setVisibility(View.VISIBLE);
                            clBottomPay.setVisibility(View.VISIBLE);
                            selectType(1);
                        }
                    } else {
                        // 获取扣点的数值
                        getComputeScore();
                    }
                }
            }, TransDogDefines.Http_getNewUserDocFreeTimes, getContext());
        }
    }

    // 扣点
    private void getComputeScore() {
        // Fetches balances and this document's price, fills the rows and picks a default payment
        // type. Fields keep their previous values when a key is absent from the reply.
        Map<String, String> maps = new HashMap<>();
        maps.put("ids", currentDocId);
        maps.put("isDeepl", isTranslateModelDeepl() ? "1" : "0");//是否是deepl文档翻译
        if (!isTranslateModelDeepl()){
            // The markup flag is sent only for the standard engine, under the key name as spelled.
            maps.put("markupLanuage", isMarkupLanguage ? "1" : "0");//0表示没有加价语言，1表示有加价语言
        }
        MyOKHtm.post(maps, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show("网络好像出了点问题，请稍后重试", getContext());
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object1 = new JSONObject(response);
                    String code = object1.getString("code");
                    if ("0".equals(code) && object1.has("data")) {
                        JSONObject jsonObject = object1.getJSONObject("data");
                        if (jsonObject.has("scoreAccountInfoVo")) {
                            JSONObject object = jsonObject.getJSONObject("scoreAccountInfoVo");
                            if (object.has("isVipUser")) {
                                // isVipUser also chooses the top-up tab in openTopUpActivity.
                                isVipUser = object.getInt("isVipUser") == 1;
                            }

                            // 不是会员，展示折扣
                            if (clOpenVip != null && tvOpenVip != null && !isTranslateModelDeepl()) {
                                // Standard mode only: the banner hides for VIP users and shows for
                                // others when a priced language is chosen and discount text
                                // exists.
                                if (isVipUser) {
                                    if(clOpenVip.getVisibility() == View.VISIBLE){
                                        clOpenVip.setVisibility(View.GONE);
                                    }
                                } else {
                                   if(isMarkupLanguage && !TextUtils.isEmpty(openVipDiscount)){
                                       clOpenVip.setVisibility(View.VISIBLE);
                                       tvOpenVip.setText(openVipDiscount);
                                   }
                                }
                            }

                            if (object.has("page")) {
                                userExistingPage = object.getInt("page");
                            }
                            if (object.has("score")) {
                                userExistingScore = object.getInt("score");
                            }
                            // No page balance means no expiry date to show; otherwise the date is
                            // formatted like the free-times expiry.
                            if (userExistingPage == 0) {
                                pageEarlyExpiredTime = null;
                            } else if (object.has("pageEarlyExpiredTime")) {
                                Date date = new Date();
                                date.setTime(object.getLong("pageEarlyExpiredTime"));
                                SimpleDateFormat sf = new SimpleDateFormat("yyyy.MM.dd");
                                pageEarlyExpiredTime = sf.format(date);
                            }
                            if (object.has("pageEarlyCount")) {
                                pageEarlyCount = object.getInt("pageEarlyCount");
                            }
                        }
                        if (jsonObject.has("computePageVo")) {
                            JSONObject object = jsonObject.getJSONObject("computePageVo");
                            // Page and point costs each carry an activity discount, which
                            // selectType adds back to show the struck-through full amount.
                            if (object.has("payCount")) {
                                payPageCount = object.getInt("payCount");
                            }
                            if (object.has("activityDiscount")) {
                                activityDiscountPayPageCount = object.getInt("activityDiscount");
                            }
                        }
                        if (jsonObject.has("computeScoreVo")) {
                            JSONObject object = jsonObject.getJSONObject("computeScoreVo");
                            if (object.has("payCount")) {
                                payScoreCount = object.getInt("payCount");
                            }
                            if (object.has("activityDiscount")) {
                                activityDiscountPayScoreCount = object.getInt("activityDiscount");
                            }
                        }
                        // A balance counts as usable when it is above zero, even if it is below
                        // the price. selectType then shows the shortfall and a top-up label.
                        boolean isVipStatus = userExistingPage > 0;
                        boolean isScoreStatus = userExistingScore > 0;
                        // With neither balance usable, the top-up notice and pay bar show under
                        // selectType(-1).
                        if (!isVipStatus && !isScoreStatus) {
                            //充值状态
                            if (clBroke != null) {
                                clBroke.setVisibility(View.VISIBLE);
                            }
                            if (isTranslateModelDeepl()){
                                // Analytics event tagged with the engine in use.
                                BurialPointRecordUtils.generalRecord(getContext(), "v0009","Deepl");
                            }else {
                                BurialPointRecordUtils.generalRecord(getContext(), "v0009","convention");
                            }
                            //无可用余额，显示充值样式
                            selectType(-1);
                            clBottomPay.setVisibility(View.VISIBLE);
                        } else {
                            //实例化数据 默认选择选中项
                            if (clVip != null && clScore != null && tvVipCount != null && tvVipTime != null && tvScoreCount != null && clBottomPay != null) {
                                // Fills both rows, and each row shows only when its balance is
                                // above zero.
                                tvVipCount.setText(String.format("%s页", userExistingPage));
                                tvVipTime.setText(String.format("%s页将于%s到期", pageEarlyCount, pageEarlyExpiredTime));
                                tvScoreCount.setText(String.format("%s积分", userExistingScore));
                                clVip.setVisibility(isVipStatus ? View.VISIBLE : View.GONE);
                                clScore.setVisibility(isScoreStatus ? View.VISIBLE : View.GONE);
                                // The first pricing, or one after the top-up state, picks a
                                // default; otherwise the earlier choice is kept.
                                if (selectType == -1) {
                                    int type = 3;
                                    //积分不可用，直接翻译vip
                                    if (!isScoreStatus) {
                                        type = 2;
                                    } else {
                                        //vip不可用，默认翻译积分
                                        if (!isVipStatus) {
                                            type = 3;
                                        } else {
                                            //vip&积分可用：vip页数不足且积分足够时选积分，否则选vip
                                            if ((!isVipStatus || userExistingPage < payPageCount) && isScoreStatus && (userExistingScore >= payScoreCount || userExistingPage <= 0)) {
                                                type = 3;
                                            } else {
                                                type = 2;
                                            }
                                        }
                                    }
                                    selectType(type);
                                } else {
                                    // Keeps a previous choice of 2 or 3. A previous free choice
                                    // becomes the page row, because the free row is hidden on this
                                    // path.
                                    selectType(selectType == 1 ? 2 : selectType);
                                }
                                clBottomPay.setVisibility(View.VISIBLE);
                                //处理充值成功后，自动支付
                                if (isAutoPay) {
                                    // After a top-up this resubmits with the chosen row. If the
                                    // balance is still short, openTopUpActivity only shows a
                                    // toast.
                                    clickButtonPaySubmit(true);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show("解析异常请稍后再试", getContext());
                }
            }
        }, TransDogDefines.Http_computeInfo, getContext());
    }

    // 翻译进度
    private void queryMyTransProgress() {
        // Polls translation progress every two seconds after submission. Status 1 opens the
        // result, and any status other than 0 shows the failure.
        Observable.interval(2L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposableTranslate = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        Map<String, String> _maps1 = new HashMap<>();
                        _maps1.put("tid", currentDocId);
                        MyOKHtm.post(_maps1, new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                try {
                                    JSONObject object = new JSONObject(response);
                                    String code = object.getString("code");
                                    if ("0".equals(code)) {
                                        JSONObject jsonObject = object.getJSONObject("data");
                                        // msg and status are required: a reply missing either
                                        // throws and that tick is skipped. The other keys default
                                        // when absent.
                                        String msg = jsonObject.getString("msg");
                                        int status = jsonObject.getInt("status");
                                        int percent = 0;
                                        int rank = 0;
                                        String docType = null;
                                        String title = null;
                                        String docId = null;
                                        int pageCount = 0;
                                        if (jsonObject.has("percent")) {
                                            percent = jsonObject.getInt("percent");
                                        }
                                        if (jsonObject.has("rank")) {
                                            rank = jsonObject.getInt("rank");
                                        }
                                        if (jsonObject.has("docType")) {
                                            docType = jsonObject.getString("docType");
                                        }
                                        if (jsonObject.has("title")) {
                                            title = jsonObject.getString("title");
                                        }
                                        if (jsonObject.has("id")) {
                                            docId = jsonObject.getString("id");
                                        }
                                        if (jsonObject.has("pageCount")) {
                                            pageCount = jsonObject.getInt("pageCount");
                                        }
                                        // All UI work is skipped while these views are missing,
                                        // including the launch of the result screen.
                                        if (tvDialogTitle != null && tvDialogTitlePercent != null && pbBackgroundProgress != null && tvDialogTitleHint != null) {
                                            tvDialogTitleHint.setVisibility(View.GONE);
                                            tvDialogTitlePercent.setVisibility(View.GONE);
                                            if (status == 0) {//排队状态和翻译状态
                                                // A rank above 1 means the job is queued behind
                                                // others, with the bar held at 0; otherwise the
                                                // percent is shown.
                                                if (rank > 1) {
                                                    tvDialogTitle.setText("排队中，当前排在第" + rank + "位");
                                                    pbBackgroundProgress.setProgress(0);
                                                } else {
                                                    tvDialogTitle.setText("正在翻译");
                                                    tvDialogTitlePercent.setVisibility(View.VISIBLE);
                                                    tvDialogTitlePercent.setText(percent + "%");
                                                    pbBackgroundProgress.setProgress(percent);
                                                }
                                                setViewState(2);
                                            } else if (status == 1) {//完成状态
                                                // Stops the poll before the result screen opens.
                                                if (disposableTranslate != null) {
                                                    disposableTranslate.dispose();
                                                }
                                                tvDialogTitle.setText("翻译完成");
                                                pbBackgroundProgress.setProgress(100);

                                                // 4 matches no branch in setViewState, which then
                                                // only hides the payment, progress and banner
                                                // panels.
                                                setViewState(4);
                                                // 结束翻译，查看翻译结果
                                                Intent intent = new Intent(getContext(), FileTransReadActivity.class);
                                                // The result screen receives the id, title, type and
                                                // page count from this reply, not from the upload
                                                // fields.
                                                intent.putExtra("currentDocId", docId);
                                                intent.putExtra("currentFileName", title);
                                                intent.putExtra("currentFileType", docType);
                                                intent.putExtra("currentFilePage", pageCount);
                                                getContext().startActivity(intent);
                                                dismiss();
                                            } else {
                                                // Any other status is a failure: polling stops, the
                                                // title turns red and the server's msg, if any,
                                                // appears under it.
                                                if (disposableTranslate != null) {
                                                    disposableTranslate.dispose();
                                                }
                                                tvDialogTitle.setText("翻译失败");
                                                tvDialogTitle.setTextColor(getResources().getColor(R.color.text_color_fe4244));
                                                if (!TextUtils.isEmpty(msg)) {
                                                    tvDialogTitleHint.setText(msg);
                                                    tvDialogTitleHint.setVisibility(View.VISIBLE);
                                                }
                                                pbBackgroundProgress.setProgress(0);
                                                setViewState(3);
                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, TransDogDefines.Http_queryTransProgress, getContext());
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    // 提交验证
    private void clickButtonPaySubmit(boolean includePay) {
        // Routes the submit button by selectType and rechecks the balance against the price; when
        // it is short, the top-up screen opens. Otherwise the first press verifies, and presses
        // after isVerify is set skip verification.
        if (selectType == 1) {
            // With no free times left, the press does nothing.
            if (userFreeCount > 0) {
                boolean isShowUploading = true;
                // Already verified on the free path: the translating state shows and polling
                // starts without calling submitTrans.
                if (isVerify) {
                    isShowUploading = false;
                    if (tvDialogTitle != null && tvDialogTitlePercent != null && pbBackgroundProgress != null) {
                        // 已经验证
                        tvDialogTitle.setText("正在翻译");
                        tvDialogTitlePercent.setVisibility(View.VISIBLE);
                        tvDialogTitlePercent.setText("0%");
                        pbBackgroundProgress.setProgress(0);
                    }
                    setViewState(2);
                    queryMyTransProgress();
                }
                if (isShowUploading) {
                    submitVerify();
                }
            }
        } else if (selectType == 2) {
            // Enough pages: verify first, and submitTrans then deducts pages.
            if (userExistingPage >= payPageCount) {
                boolean isShowUploading = true;
                if (isVerify) {
                    isShowUploading = false;
                    // 已经验证
                    submitTrans();
                }
                if (isShowUploading) {
                    submitVerify();
                }
            } else {
                // Short on pages: the button reads top-up, so the press opens the top-up screen.
                openTopUpActivity();
            }

        } else if (selectType == 3) {
            // Same rule as pages, compared in points.
            if (userExistingScore >= payScoreCount) {
                boolean isShowUploading = true;
                if (isVerify) {
                    isShowUploading = false;
                    // 已经验证
                    submitTrans();
                }
                if (isShowUploading) {
                    submitVerify();
                }
            } else {
                openTopUpActivity();
            }
        } else if (selectType == -1) {
            // No usable balance: the press goes straight to top-up.
            openTopUpActivity();
        }
    }

    /**
     * 打开充值页面
     */
    private void openTopUpActivity() {
        // During auto-pay no second top-up screen opens; the user is told the balance is still
        // short.
        if (isAutoPay) {
            ToastUtil.show("充值余额不足", getContext());
        } else {
            // Cleared so a payment made from this screen leads to an automatic submit.
            isClickVipDialog = false;
            Intent intent=new Intent();
            intent.setClass(getContext(), TopUpActivity.class);
            // VIP users land on the preference tab, and everyone else on the VIP tab.
            intent.putExtra("tabType", isVipUser ? TopUpTabEnum.Preference.getType() : TopUpTabEnum.Vip.getType());
            intent.putExtra("router","FileTransPayDialog");

            if (isTranslateModelDeepl()){
                // The type code passed to the top-up screen depends on the engine.
                intent.putExtra("typeCodeData", "qtmx");
            }else {
                intent.putExtra("typeCodeData", "tymx");
            }
            getContext().startActivity(intent);
        }
    }

    // 验证接口
    private void submitVerify() {
        // Both languages are required; otherwise nothing is sent.
        if (TextUtils.isEmpty(fromCode) || TextUtils.isEmpty(toCode)) {
            ToastUtil.show("请先选择好语言后，再进行翻译", getContext());
            return;
        }
        showLoadingDialog();
        Map<String, String> maps = new HashMap<>();
        // Sends the pair, the document id and the chosen options, with each flag encoded as "1" or
        // "0".
        maps.put("fromArr", fromCode);
        maps.put("toArr", toCode);
        maps.put("docIds", currentDocId);
        maps.put("industryIdArr", "-1");//选择领域，目前默认-1
        maps.put("annotationTag", annotationTag ? "1" : "0");//选择是否生成注释
        if (isPic) {
            maps.put("transImg", "1");//选择图片翻译状态
        } else {
            maps.put("transImg", "0");
        }
        if (currentTransMode) {
            maps.put("bilingualControl", "1");//原文译文同文档状态
        } else {
            maps.put("bilingualControl", "0");
        }
        maps.put("cat", "0");

        if (isTranslateModelDeepl()){
            maps.put("engine", "DEEPL");
        }

        MyOKHtm.post(maps, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoadingDialog();
                ToastUtil.show("网络好像出了点问题，请稍后重试", getContext());
            }

            @Override
            public void onResponse(String response, int id) {
                // The loading dialog closes on both the reply and the error path.
                dismissLoadingDialog();
                try {
                    JSONObject object = new JSONObject(response);
                    String code = object.getString("code");
                    String msg = object.getString("msg");
                    if ("0".equals(code)) {

                        JSONArray array = object.getJSONObject("data").getJSONArray("docList");
                        // Only the first docList entry is read, matching the single document id
                        // sent.
                        JSONObject jsonObject = array.getJSONObject(0);
                        // 是否是验证免费文档1-是，0-否。
                        String freeDoc = jsonObject.getString("freeDoc");
                        String docCode = jsonObject.getString("docCode");
                        String docMsg = jsonObject.getString("docMsg");
                        // docCode "0" means accepted. isVerify is then set, so later presses skip
                        // this request.
                        if ("0".equals(docCode)) {
                            isVerify = true;
                            // 验证通过或者免费验证
                            if ("1".equals(freeDoc)) {
                                // 免费
                                EventBus.getDefault().post(new NewPeopleEquityBean(true));
                                if (tvDialogTitle != null && tvDialogTitlePercent != null && pbBackgroundProgress != null) {
                                    // 已经验证
                                    tvDialogTitle.setText("正在翻译");
                                    tvDialogTitlePercent.setVisibility(View.VISIBLE);
                                    tvDialogTitlePercent.setText("0%");
                                    pbBackgroundProgress.setProgress(0);
                                }
                                setViewState(2);
                                queryMyTransProgress();
                            } else {
                                // 付费，提交翻译项目
                                submitTrans();
                            }

                        } else {
                            // 其余是错误code，提示信息。
                            ToastUtil.show(docMsg, getContext());
                        }
                    } else {
                        // Top-level failure: the server's message is shown and nothing changes.
                        ToastUtil.show(msg, getContext());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show("解析异常请稍后再试", getContext());
                }
            }
        }, TransDogDefines.Http_submitTrans, getContext());
    }

    // 提交翻译
    private void submitTrans() {
        // Deducts the cost and starts translation. For page and point payments it runs only after
        // verification has succeeded.
        showLoadingDialog();
        Map<String, String> maps = new HashMap<>();
        maps.put("ids", currentDocId);
        // 2 deducts pages, and any other selection deducts points.
        maps.put("deductType", selectType == 2 ? "2" : "1");//扣点类型；1-积分扣点；2-文档页数扣点
        MyOKHtm.post(maps, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoadingDialog();
                ToastUtil.show("网络好像出了点问题，请稍后重试", getContext());
            }

            @Override
            public void onResponse(String response, int id) {
                dismissLoadingDialog();
                try {
                    JSONObject object = new JSONObject(response);
                    String code = object.getString("code");
                    String msg = object.getString("msg");
                    // data is read before the code check, so a reply whose data is not an int
                    // lands in the catch.
                    int data = object.getInt("data");
                    if ("0".equals(code)) {
                        // A data value of 1 or 0 starts the translating view and polling; any
                        // other value shows msg.
                        if (data == 1 || data == 0) {
                            if (tvDialogTitle != null && tvDialogTitlePercent != null && pbBackgroundProgress != null) {
                                tvDialogTitle.setText("正在翻译");
                                tvDialogTitlePercent.setVisibility(View.VISIBLE);
                                tvDialogTitlePercent.setText("0%");
                                pbBackgroundProgress.setProgress(0);
                            }
                            setViewState(2);
                            queryMyTransProgress();
                        } else {
                            ToastUtil.show(msg, getContext());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show("解析异常请稍后再试", getContext());
                }
            }
        }, TransDogDefines.Http_reduceTrans, getContext());
    }

    // 设置选中的扣费方式
    private void selectType(int type) {
        // Stored before the null check, so the choice is kept even when the price line cannot be
        // drawn.
        this.selectType = type;
        if (clFree == null || ivFreeSelect == null || clVip == null || ivVipSelect == null || clScore == null || ivScoreSelect == null
                || tvBottomPageTitle == null || tvBottomPageNum == null || tvBottomPageSymbol == null || tvBottomScoreNum == null || tvBottomScoreSymbol == null || tvBottomPageDiscount == null
                || btBottomPaySubmit == null) {
            return;
        }

        // The selected row gets the blue outline and its check icon, and the others get the grey
        // outline.
        clFree.setBackgroundResource(selectType == 1 ? R.drawable.bg_radius_6dp_f0f6ff_stroke_1dp_3076ff : R.drawable.bg_radius_6dp_transparent_stroke_1px_caccd8);
        ivFreeSelect.setVisibility(selectType == 1 ? View.VISIBLE : View.GONE);
        clVip.setBackgroundResource(selectType == 2 ? R.drawable.bg_radius_6dp_f0f6ff_stroke_1dp_3076ff : R.drawable.bg_radius_6dp_transparent_stroke_1px_caccd8);
        ivVipSelect.setVisibility(selectType == 2 ? View.VISIBLE : View.GONE);
        clScore.setBackgroundResource(selectType == 3 ? R.drawable.bg_radius_6dp_f0f6ff_stroke_1dp_3076ff : R.drawable.bg_radius_6dp_transparent_stroke_1px_caccd8);
        ivScoreSelect.setVisibility(selectType == 3 ? View.VISIBLE : View.GONE);
        // All amount views are hidden first; each branch then shows only the ones it fills.
        tvBottomPageDiscount.setVisibility(View.GONE);
        tvBottomPageNum.setVisibility(View.GONE);
        tvBottomPageSymbol.setVisibility(View.GONE);
        tvBottomScoreNum.setVisibility(View.GONE);
        tvBottomScoreSymbol.setVisibility(View.GONE);

        if (selectType == -1) {
            // 余额不足，需要充值
            tvBottomPageTitle.setText("余额不足，还需");
            // Top-up shows both full prices, e.g. 8 pages and 80 points. The points part and the
            // slash after the page unit appear only when showPoints is set.
            tvBottomPageNum.setText(String.valueOf(payPageCount));
            tvBottomScoreNum.setText(String.valueOf(payScoreCount));
            tvBottomPageSymbol.setText(showPoints?"页/":"页");
            btBottomPaySubmit.setText("立即充值");
            tvBottomPageNum.setVisibility(View.VISIBLE);
            tvBottomPageSymbol.setVisibility(View.VISIBLE);
            tvBottomScoreNum.setVisibility(showPoints?View.VISIBLE:View.GONE);
            tvBottomScoreSymbol.setVisibility(showPoints?View.VISIBLE:View.GONE);
        } else if (selectType == 1) {
            // 翻译新人一次权益
            tvBottomPageTitle.setText("新人权益免费翻译");
            // Free use labels a fixed 20 pages.
            tvBottomPageNum.setText("20");
            tvBottomPageSymbol.setText("页");
            tvBottomPageNum.setVisibility(currentDocPage > 20?View.VISIBLE:View.GONE);
            tvBottomPageSymbol.setVisibility(currentDocPage > 20?View.VISIBLE:View.GONE);
            btBottomPaySubmit.setText(isTranslateModelDeepl() ? "DeepL翻译" : "立即翻译");
            tvBottomPageNum.setVisibility(View.VISIBLE);
            tvBottomPageSymbol.setVisibility(View.VISIBLE);
        } else if (selectType == 2) {
            // vip翻译
            tvBottomPageTitle.setText(userExistingPage >= payPageCount ? "扣除" : "余额不足，还需");
            // Shortfall example: 5 pages against a price of 8 shows 3 under the insufficient
            // title, while 10 against 8 shows 8 to be deducted.
            tvBottomPageNum.setText(String.valueOf(userExistingPage >= payPageCount ? payPageCount : (payPageCount - userExistingPage)));//vip的补齐数
            tvBottomPageSymbol.setText("页");
            // Full price struck through: a price of 8 with a discount of 2 reads 10 pages. It
            // shows only when a discount exists and the balance covers the price.
            tvBottomPageDiscount.setText("扣除" + (activityDiscountPayPageCount + payPageCount) + "页");
            tvBottomPageDiscount.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            tvBottomPageDiscount.setVisibility((activityDiscountPayPageCount > 0 && userExistingPage >= payPageCount) ? View.VISIBLE : View.GONE);
            if (userExistingPage >= payPageCount) {
                btBottomPaySubmit.setText(isTranslateModelDeepl() ? "DeepL翻译" : "立即翻译");
            } else {
                btBottomPaySubmit.setText("立即充值");
            }
            tvBottomPageNum.setVisibility(View.VISIBLE);
            tvBottomPageSymbol.setVisibility(View.VISIBLE);
        } else if (selectType == 3) {
            // 积分翻译
            tvBottomPageTitle.setText(userExistingScore >= payScoreCount ? "扣除" : "余额不足，还需");
            // Same as pages: 50 points against 80 shows 30 short, and 100 against 80 shows 80.
            tvBottomScoreNum.setText(String.valueOf(userExistingScore >= payScoreCount ? payScoreCount : (payScoreCount - userExistingScore)));//积分的补齐数
            tvBottomPageDiscount.setText("扣除" + (activityDiscountPayScoreCount + payScoreCount) + "积分");
            tvBottomPageDiscount.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            tvBottomPageDiscount.setVisibility((activityDiscountPayScoreCount > 0 && userExistingScore >= payScoreCount) ? View.VISIBLE : View.GONE);
            if (userExistingScore >= payScoreCount) {
                btBottomPaySubmit.setText(isTranslateModelDeepl() ? "DeepL翻译" : "立即翻译");
            } else {
                btBottomPaySubmit.setText("立即充值");
            }
            tvBottomScoreNum.setVisibility(View.VISIBLE);
            tvBottomScoreSymbol.setVisibility(View.VISIBLE);
        }
    }

    // 设置状态
    private void setViewState(int status) {
        // Stores the status first, so the click guards follow it even when views are missing. It
        // then hides the payment, progress and banner panels and shows the one for this status.
        this.dialogStatus = status;
        if (clFileProgress == null || tvFileProgress == null || ivFileStatus == null || tvFileStatus == null || btReselect == null || clClearingForm == null || clBottomProgress == null || tvBottomHint == null || btSubmitProgress == null || clBottomPay == null || btFromTitle == null || btChange == null || btToTitle == null || llZhuShi == null || llZhuShiPic == null || clModeContent == null) {
            return;
        }
        clClearingForm.setVisibility(View.GONE);
        clBottomProgress.setVisibility(View.GONE);
        clBottomPay.setVisibility(View.GONE);
        clOpenVip.setVisibility(View.GONE);
        // 上传失败
        if (status == -1) {
            // Failed: a red label with statusHint, the spinner stopped, and a button that offers a
            // new upload in onClick.
            ivFileStatus.setImageResource(R.mipmap.ic_uploading_0);
            ivFileStatus.setVisibility(View.VISIBLE);
            tvFileStatus.setVisibility(View.VISIBLE);
            tvFileStatus.setText(String.format("上传失败%s", statusHint));
            tvFileStatus.setTextColor(getResources().getColor(R.color.text_color_fe4244));

            clFileProgress.setVisibility(View.GONE);

            clearLoadingAnimation();
            clBottomProgress.setVisibility(View.VISIBLE);
            tvBottomHint.setVisibility(View.GONE);
            btSubmitProgress.setText("重新上传");

        } else if (status == 0) {
            // 上传中
            ivFileStatus.setVisibility(View.GONE);
            tvFileStatus.setVisibility(View.GONE);
            // %% prints a literal percent sign, so 30 gives "上传中 30%".
            tvFileProgress.setText(String.format("上传中 %s%%", currentPercent));
            clFileProgress.setVisibility(View.VISIBLE);
            btReselect.setVisibility(View.GONE);

            startLoadingAnimation();
            clBottomProgress.setVisibility(View.VISIBLE);
            tvBottomHint.setVisibility(View.GONE);
            btSubmitProgress.setText("取消上传");

        } else if (status == 1) {
            // Ready: stops conversion polling, shows the page count and loads prices. The reselect
            // button becomes available.
            if (disposable != null) disposable.dispose();
            // 上传成功
            ivFileStatus.setVisibility(View.VISIBLE);
            ivFileStatus.setImageResource(R.mipmap.ic_uploading_1);
            tvFileStatus.setVisibility(View.VISIBLE);
            tvFileStatus.setText(String.format("上传成功·%s页", currentDocPage));
            tvFileStatus.setTextColor(getResources().getColor(R.color.text_color_25C567));

            clFileProgress.setVisibility(View.GONE);
            btReselect.setVisibility(View.VISIBLE);
            clearLoadingAnimation();
            clClearingForm.setVisibility(View.VISIBLE);

            // 加载确认页面
            getEarlyPageInfo();

        } else if (status == 2) {
            // Translating: dims the option controls, whose clicks are refused above status 1, and
            // offers background translation.
            btReselect.setVisibility(View.GONE);
            btFromTitle.setAlpha(0.5f);
            btChange.setAlpha(0.5f);
            btToTitle.setAlpha(0.5f);
            llZhuShi.setAlpha(0.5f);
            llZhuShiPic.setAlpha(0.5f);
            clModeContent.setAlpha(0.5f);

            clBottomProgress.setVisibility(View.VISIBLE);
            tvBottomHint.setVisibility(View.VISIBLE);
            tvBottomHint.setText("文档可在【我的-翻译记录】中查看/下载");
            btSubmitProgress.setText("后台翻译");

        } else if (status == 3) {
            // Failed translation: the button returns home, and the hint points to the translation
            // record.
            clBottomProgress.setVisibility(View.VISIBLE);
            tvBottomHint.setVisibility(View.VISIBLE);
            tvBottomHint.setText("文档可在【我的-翻译记录】中查看");
            btSubmitProgress.setText("返回首页");

        }
    }

    // 语言选择弹窗
    private void showLanguageDialog(boolean sourceTag) {
        // Opens the language picker. On close, setLanguageTitle rereads the stored pair and
        // applies any change.
        if (dialogStatus <= 1) {
            if (ClickUtils.isFastClick()) return;
            new XPopup.Builder(getContext())
                    .autoFocusEditText(false)
                    .moveUpToKeyboard(false)
                    .popupAnimation(null)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onDismiss(BasePopupView popupView) {
                            super.onDismiss(popupView);
                            setLanguageTitle();
                        }
                    })
                    .asCustom(new TransLanguageDocDialog(getContext(), isTranslateModelDeepl(), sourceTag))
                    .show();
        }
    }

    // 语言交换
    private void doChange() {
        // A swap needs both codes and a source other than auto, since auto-detect cannot become a
        // target. getLanguage(true) then checks the swapped pair with the server.
        if (dialogStatus <= 1) {
            if (ClickUtils.isFastClick()) return;
            if ("auto".equals(fromCode)) {
                ToastUtil.show("自动检测不能设置为目标语言", getContext());
                return;
            }
            if (TextUtils.isEmpty(fromCode)) {
                ToastUtil.show("请先选择好源语言", getContext());
                return;
            }
            if (TextUtils.isEmpty(toCode)) {
                ToastUtil.show("请先选择好目标语言", getContext());
                return;
            }
            getLanguage(true);
        }
    }

    // 翻译方式
    private void showTransModeDialog() {
        // Opens only before translation and when the server allows the bilingual mode.
        if (dialogStatus <= 1 && bilingualControl) {
            new XPopup.Builder(getContext())
                    .asCustom(new FileTransModeDialog(getContext(), currentTransMode, currentTransMode -> {
                        this.currentTransMode = currentTransMode;
                        if (tvModeValue != null) {
                            tvModeValue.setText(currentTransMode ? "原译文同文档" : "原译文独立文档");
                        }
                    })).show();
        }
    }


    private void startLoadingAnimation() {
        // Starts only when no animation is attached, so repeated status-0 redraws keep a single
        // spinner.
        if (ivFileProgress != null && ivFileProgress.getAnimation() == null) {
            Animation rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_circle_rotate);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            ivFileProgress.startAnimation(rotateAnimation);
        }
    }

    private void clearLoadingAnimation() {
        if (ivFileProgress != null) {
            ivFileProgress.clearAnimation();
        }
    }

    //加载框
    private void showLoadingDialog() {
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    /**
     * Any exception from dismiss is swallowed, and the field is cleared in finally either way.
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
     * Receives payment results from EventBus on the main thread; only successful ones trigger a
     * refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payStatus(PayStatusBean bean){
        if (bean!=null&&bean.isPaySuccess()){
            payStatusSuccess();
        }
    }
    /**
     * 支付成功后刷新余额数据，未从开通会员弹窗进入时自动发起提交
     */
    public void payStatusSuccess() {
        // Auto-submit applies only when the payment did not go through the VIP popup.
        if (!isClickVipDialog) {
            isAutoPay=true;
        }
        //刷新余额数据
        getEarlyPageInfo();
    }
    private boolean isTranslateModelDeepl() {
        return isTranslateModelDeepl;//是否是deepl文档翻译
    }
    /**
     * Caps the popup at the window height minus 44dp.
     */
    @Override
    protected int getMaxHeight() {
        return AppUtils.getWindowHeight(getContext()) - Utils.dp2px(getContext(), 44);
    }

    /**
     * Stops both polls and the spinner and unregisters from EventBus, matching the registration in
     * onCreate.
     */
    @Override
    protected void onDismiss() {
        super.onDismiss();
        if (disposable != null) disposable.dispose();
        if (disposableTranslate != null) disposableTranslate.dispose();
        clearLoadingAnimation();
        EventBus.getDefault().unregister(this);
    }

}
