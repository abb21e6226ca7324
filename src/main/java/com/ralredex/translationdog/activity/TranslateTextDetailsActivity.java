/*
 * Shows the translation of one piece of text and lets the user swap or change its language pair,
 * copy the result, or return to the home tab. onCreate takes the text, language codes and titles
 * and the DeepL and markup flags from the Intent, then starts two independent requests:
 * getLanguage, which checks the pair against the server's language lists, and getData, which posts
 * the text for translation. getLanguage writes the checked pair to SharedPreferences and calls
 * setLanguageTitle, which reads the pair back and calls getData again only when the stored codes
 * differ from the current fields. The language picker's dismissal and a successful VIP payment
 * received over EventBus also lead back to setLanguageTitle or getData.
 */
package com.ralredex.translationdog.activity;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.util.CollectionUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.gson.factory.GsonFactory;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.base.BaseActivity;
import com.ralredex.translationdog.bean.HomeTabBean;
import com.ralredex.translationdog.bean.PayStatusBean;
import com.ralredex.translationdog.bean.TranslateLanguageBean;
import com.ralredex.translationdog.bean.TranslateLanguageBean.DataBean.LanguageBean;
import com.ralredex.translationdog.bean.TranslateTextDetailsBean;
import com.ralredex.translationdog.bean.TranslateTextHistoryBean;
import com.ralredex.translationdog.bean.User;
import com.ralredex.translationdog.dialog.TransLanguageTextDialog;
import com.ralredex.translationdog.dialog.VipNewDialog;
import com.ralredex.translationdog.http.CmnObjectDefines;
import com.ralredex.translationdog.http.MyOKHtm;
import com.ralredex.translationdog.http.TransDogDefines;
import com.ralredex.translationdog.util.BurialPointRecordUtils;
import com.ralredex.translationdog.util.ClickUtils;
import com.ralredex.translationdog.util.CmnUi;
import com.ralredex.translationdog.util.DataStoreOpt;
import com.ralredex.translationdog.util.SharedPrefsUtil;
import com.ralredex.translationdog.util.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文本翻译结果页面
 */
public class TranslateTextDetailsActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivToolbarBack;
    @BindView(R.id.tv_from)
    TextView btFromTitle;
    @BindView(R.id.tv_to)
    TextView btToTitle;
    @BindView(R.id.iv_change)
    ImageView btChange;
    @BindView(R.id.tv_translate_text_title)
    TextView tvTextTitle;
    @BindView(R.id.cl_translate_text_content)
    ConstraintLayout clTextContent;
    @BindView(R.id.tv_translate_text_content)
    TextView tvTextContent;
    @BindView(R.id.bt_translate_text_content_copy)
    ImageView btTextContentCopy;
    @BindView(R.id.bt_translate_text_title_delete)
    ImageView btTextDelete;
    @BindView(R.id.bt_trans)
    TextView btTrans;
    @BindView(R.id.v_limit)
    View vLimit;
    @BindView(R.id.cl_limit)
    ConstraintLayout clLimit;
    @BindView(R.id.tv_limit_hint)
    TextView tvLimitHint;
    @BindView(R.id.bt_vip)
    TextView btVip;

    /**
     * Current source and target codes sent to the translation endpoint; an empty value makes
     * getData stop with a toast, and getLanguage or setLanguageTitle can replace both.
     */
    private String fromCode;
    private String toCode;
    /**
     * Set from the Intent at first, and later recomputed in setLanguageTitle from the two flags
     * stored next to the language pair.
     */
    private boolean isMarkupLanguage;
    /**
     * Chooses the DeepL or the regular set of preference keys, sends languageType "4" instead of
     * "0", and adds engine=DEEPL to translation requests.
     */
    private boolean isTranslateModelDeepl;
    private String fromTitle;
    private String toTitle;
    /**
     * Kept as fields rather than locals because getLanguage's response callback overwrites them
     * with the names the server returns for the matched codes.
     */
    private String _fromTitle;
    private String _toTitle;
    private User mUser;
    /**
     * Only true when the stored user's member type is exactly "month", or after payStatus reports
     * a successful VIP purchase; it picks which statistics code is recorded and which limit
     * message is shown.
     */
    private boolean isVipUser;
    private Dialog mLoadingDialog;
    /**
     * Reused across language requests; each successful response clears both lists before refilling
     * them, so the lists never collect entries from earlier requests.
     */
    private ArrayList<LanguageBean> mFromData;
    private ArrayList<LanguageBean> mToData;
    /**
     * Last translation that was shown; copyContent only copies this value, so it stays null until
     * a translation with a non-empty dst arrives.
     */
    private String content;
    /**
     * Source text to translate, sent as the "src" parameter and stored as the first field of each
     * history entry.
     */
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translate_text_details);
        // The dialog is created before any request starts so that getData's show and dismiss
        // helpers always have one to work with.
        mLoadingDialog = CmnUi.createUnCanelableProgressDialog(mContext);
        //EventBus初始化
        EventBus.getDefault().register(this);

        ButterKnife.bind(this);
        //沉浸式状态栏
        ImmersionBar.with(this)
                .statusBarView(findViewById(R.id.top_view))
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.color_ffffff)
                .init();

        //获取语言
        Intent intent = getIntent();
        // Any extra that is missing leaves its field null (or false), and getData then refuses to
        // translate when either code is empty.
        if(null != intent) {
            fromCode = intent.getStringExtra("fromCode");
            fromTitle = intent.getStringExtra("fromTitle");
            toCode = intent.getStringExtra("toCode");
            toTitle = intent.getStringExtra("toTitle");
            title = intent.getStringExtra("title");
            isTranslateModelDeepl = intent.getBooleanExtra("isTranslateModelDeepl",false);
            isMarkupLanguage = intent.getBooleanExtra("isMarkupLanguage",false);
        }
        btFromTitle.setText(fromTitle);
        btToTitle.setText(toTitle);
        tvTextTitle.setText(title);
        mUser = (User)DataStoreOpt.getInstance().getDataStore(CmnObjectDefines.USER_KEY);
        // With no stored user, isVipUser keeps its default of false and the page behaves as for a
        // regular user.
        if (null != mUser) {
            //会员类型为 month 时视为会员用户
            isVipUser = "month".equals(mUser.getMemberType());
        }
        mFromData = new ArrayList<>();
        mToData = new ArrayList<>();
        // Both requests run at once and their responses may arrive in either order; if getLanguage
        // then stores a different pair, setLanguageTitle starts a second getData for that pair.
        getLanguage(false);
        //翻译
        getData();
    }


    @OnClick({R.id.bt_trans,R.id.bt_translate_text_content_copy,R.id.bt_translate_text_title_delete,R.id.bt_vip, R.id.cl_translate_text_title, R.id.iv_back, R.id.iv_change, R.id.tv_from, R.id.tv_to})
    public void onViewClicked(View view) {
        // Each exit path posts its own events before finishing: the title area only closes the
        // page, while back and translate post TranslateTextDetailsBean(true, false) and delete
        // posts (false, true).
        switch (view.getId()) {
            case R.id.cl_translate_text_title:
                finish();
                break;
            case R.id.iv_back:
                EventBus.getDefault().post(new TranslateTextDetailsBean(true, false));
                finish();
                break;
            case R.id.iv_change:
                doChange(); //语种切换
                break;
            case R.id.tv_from://语言选择
                if (ClickUtils.isFastClick()) {
                    return;
                }
                showLanguageDialog(true);
                break;
            case R.id.tv_to://语言选择
                if (ClickUtils.isFastClick()) {
                    return;
                }
                showLanguageDialog(false);
                break;
            case R.id.bt_translate_text_content_copy:
                //复制
                copyContent();
                break;
            case R.id.bt_translate_text_title_delete:
                EventBus.getDefault().post(new TranslateTextDetailsBean(false, true));
                finish();
                break;
            case R.id.bt_trans:
                // Records one of two statistics codes depending on VIP status, then posts an event
                // that selects home tab 0 and closes the page.
                if(isVipUser){
                    BurialPointRecordUtils.generalRecord(mContext,"v0042");
                }else{
                    BurialPointRecordUtils.generalRecord(mContext,"v0038");
                }

                EventBus.getDefault().post(new TranslateTextDetailsBean(true, false));
                EventBus.getDefault().post(new HomeTabBean(0));
                finish();
                break;
            case R.id.bt_vip:
                BurialPointRecordUtils.generalRecord(mContext,"v0039");
                //升级会员
                XPopup.Builder builder = new XPopup.Builder(this);
                // Purchase results do not come back through this popup; they arrive as
                // PayStatusBean events handled in payStatus.
                BasePopupView popupView = builder.asCustom(new VipNewDialog(this,"yysx"));
                popupView.show();
                break;
        }
    }

    private void getData() {

        // Runs before the loading dialog is shown, so an empty code never leaves a spinner on
        // screen.
        if (TextUtils.isEmpty(fromCode) || TextUtils.isEmpty(toCode)){
            ToastUtil.show("请先选择好语言后，再进行翻译", this);
            return;
        }

        //加载动画
        showLoadingDialog();
        //文本翻译统计
        if(isTranslateModelDeepl() ||  isMarkupLanguage){
            // Recorded for DeepL or markup translations only, once per request and before any
            // response arrives.
            if(isVipUser){
                BurialPointRecordUtils.generalRecord(mContext,"v0040");
            }else{
                BurialPointRecordUtils.generalRecord(mContext,"v0036");
            }

        }
        HashMap<String, String> params = new HashMap<>();
        params.put("from", fromCode);
        params.put("to", toCode);
        params.put("src", title);
        if(isTranslateModelDeepl()){
            params.put("engine", "DEEPL");
        }
        // Both callbacks dismiss the loading dialog first, so it closes on success, on a server
        // error and on a failed parse alike.
        MyOKHtm.post(params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                //加载取消
                dismissLoadingDialog();
                ToastUtil.show("网络好像出了点问题，请稍后重试", TranslateTextDetailsActivity.this.mContext);
                // The view is checked for null because the response may arrive when the bound
                // views are no longer set.
                if (null != clTextContent) {
                    clTextContent.setVisibility(View.GONE);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                //加载取消
                dismissLoadingDialog();
                // These defaults are used whenever the response lacks a field: no translation, no
                // limit strip, and "5000" as the count shown in the hint.
                String dst = null;
                boolean limit = false;
                String count = "5000";
                try {
                    JSONObject jsObj = new JSONObject(response);
                    String gson_code = jsObj.getString("code");
                    String gson_msg = jsObj.getString("msg");
                    // A non-"0" code shows the server message and leaves dst null, which hides the
                    // result panel below; missing "code" or "msg" keys throw and are handled by
                    // the catch.
                    if (!"0".equals(gson_code)) {
                        ToastUtil.show(gson_msg, TranslateTextDetailsActivity.this.mContext);
                    } else if (jsObj.has("data")) {
                        JSONObject gson_data = jsObj.getJSONObject("data");
                        if (gson_data.has("dst")) {
                            dst = gson_data.getString("dst");
                        }
                        //文本翻译统计
                        if(isTranslateModelDeepl() ||  isMarkupLanguage){
                            BurialPointRecordUtils.generalRecord(mContext,"v0035");
                        }
                        // Only the integer 1 turns the limit on; that also records one extra
                        // statistics code chosen by VIP status.
                        if (gson_data.has("limit")) {
                            int intLimit = gson_data.getInt("limit");
                            limit = 1 == intLimit;
                            //文本翻译统计
                            if(limit){
                                if(isVipUser){
                                    BurialPointRecordUtils.generalRecord(mContext,"v0041");
                                }else{
                                    BurialPointRecordUtils.generalRecord(mContext,"v0037");
                                }

                            }
                        }
                        if (gson_data.has("count")) {
                            count = gson_data.getString("count");
                        }
                    }

                } catch (JSONException exception) {
                    exception.printStackTrace();
                    ToastUtil.show("解析异常", TranslateTextDetailsActivity.this.mContext);
                }
                // Any missing view aborts all later UI updates, the history entry included.
                if (null == clTextContent || null == tvTextContent || null == vLimit || null == clLimit || null == tvLimitHint) {
                    return;
                }
                // An empty translation hides the panel and leaves content unchanged, so the copy
                // button keeps its earlier text.
                if (TextUtils.isEmpty(dst)) {
                    clTextContent.setVisibility(View.GONE);
                } else {
                    content = dst;
                    clTextContent.setVisibility(View.VISIBLE);
                    tvTextContent.setText(content);
                    //添加翻译历史记录
                    TranslateTextHistoryBean translateTextHistoryBean = new TranslateTextHistoryBean(title,content,fromCode,fromTitle,toCode,toTitle, isMarkupLanguage ? "1" : "0");
                    // A history entry is saved only for a non-empty translation; the markup flag
                    // is stored as "1" or "0" and the DeepL flag is passed on to the history
                    // helper.
                    SharedPrefsUtil.addTranslateTextHistoryData(mContext, translateTextHistoryBean,isTranslateModelDeepl());
                }
                // The limit views are updated even after an error, where limit is still false and
                // they get hidden; the VIP button is hidden for VIP users.
                vLimit.setVisibility(limit ? View.VISIBLE : View.GONE);
                clLimit.setVisibility(limit ? View.VISIBLE : View.GONE);
                btVip.setVisibility(isVipUser ? View.GONE: View.VISIBLE);
                String regularPriceStr = isVipUser ? "会员用户最多可使用升级引擎免费翻译" + count + "字符数/天，翻译更多的文本需求可点击使用【文档翻译】；" : "普通用户最多可使用升级引擎免费翻译" + count + "字符数/月，翻译更多的文本需求可【开通会员】或使用【文档翻译】；";
                SpannableString spanString = new SpannableString(regularPriceStr);
                StyleSpan span = new StyleSpan(Typeface.BOLD);
                // Both message prefixes are 17 characters long, so the span starts at the first
                // digit of count; with the default "5000" it covers characters 17 to 21, which are
                // drawn bold at 1.3 times the size.
                spanString.setSpan(new RelativeSizeSpan(1.3f), 17, 17 + count.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanString.setSpan(span, 17, 17 + count.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvLimitHint.setText(spanString);

            }
        }, TransDogDefines.Http_xiaoniutrans, mContext);
    }


    /** 请求回来刷新界面 */
    private void setLanguageTitle() {
        String _fromCode;
        String _fromTitle;
        String _toCode;
        String _toTitle;
        boolean fromTo;
        boolean toTo;
        // In DeepL mode both markup flags are fixed to false, so a language change there always
        // clears isMarkupLanguage.
        if (isTranslateModelDeepl()){
            _fromCode = SharedPrefsUtil.getValue(this, "TextDeeplFromCodeKey", "auto");
            _fromTitle = SharedPrefsUtil.getValue(this, "TextDeeplFromTitleKey", "自动检测");
            fromTo = false;
            _toCode = SharedPrefsUtil.getValue(this, "TextDeeplToCodeKey", "zh");
            _toTitle = SharedPrefsUtil.getValue(this, "TextDeeplToTitleKey", "中文");
            toTo = false;
        }else{
            _fromCode = SharedPrefsUtil.getValue(this, "TextFromCodeKey", "auto");
            _fromTitle = SharedPrefsUtil.getValue(this, "TextFromTitleKey", "自动检测");
            fromTo = SharedPrefsUtil.getValue(this, "TextFromToMarkupKey", false);
            _toCode = SharedPrefsUtil.getValue(this, "TextToCodeKey", "zh");
            _toTitle = SharedPrefsUtil.getValue(this, "TextToTitleKey", "中文");
            toTo = SharedPrefsUtil.getValue(this, "TextToMarkupKey", false);
        }
        // Because && binds tighter than ||, this is true when either stored code is non-null and
        // differs from its field; for example, stored zh→en against current en→zh is true, while
        // an unchanged pair is false.
        boolean isUpdate = _fromCode != null && !_fromCode.equals(fromCode) || _toCode != null && !_toCode.equals(toCode);
        // Only a changed pair replaces the fields and translates again; the title labels below are
        // refreshed in every case, with "请选择" shown for an empty title.
        if (isUpdate) {
            this.fromCode = _fromCode;
            this.fromTitle = _fromTitle;
            this.toCode = _toCode;
            this.toTitle = _toTitle;
            //原文标识：如果源语言和目标语言其中有一个是标签语言则返回true
            isMarkupLanguage = fromTo || toTo ? true : false;
            //更新文本翻译
            getData();
        }
        if (null != btFromTitle) {
            btFromTitle.setText(TextUtils.isEmpty(fromTitle) ? "请选择" : fromTitle);
        }
        if (null != btToTitle) {
            btToTitle.setText(TextUtils.isEmpty(toTitle) ? "请选择" : toTitle);
        }
    }

    private void showLanguageDialog(boolean isFrom) {
        //语言选择
        XPopup.Builder builder = new XPopup.Builder(this)
                .autoFocusEditText(false)
                .moveUpToKeyboard(false) //是否移动到软键盘上面
                .popupAnimation(null)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        super.onDismiss(popupView);
                        // The stored pair is read again on every dismissal, so whatever pair is
                        // then saved under the keys decides whether the text is translated again.
                        setLanguageTitle();
                    }
                });
        // The dialog gets the DeepL flag and which side is being picked, so it works on the same
        // list type and key set as this page.
        builder.asCustom(new TransLanguageTextDialog(this, isTranslateModelDeepl(),isFrom)).show();
    }

    private void doChange() {
        // The "auto" check runs first, so swapping an auto-detected source reports that auto
        // cannot be a target even when the target code is empty.
        if ("auto".equals(fromCode)) {
            ToastUtil.show("自动检测不能设置为目标语言", this);
            return;
        }
        if (TextUtils.isEmpty(fromCode)){
            ToastUtil.show("请先选择好源语言", this);
            return;
        }
        if (TextUtils.isEmpty(toCode)){
            ToastUtil.show("请先选择好目标语言", this);
            return;
        }
        // The swap is not applied locally; getLanguage(true) asks the server to confirm that both
        // swapped codes exist before anything is stored.
        getLanguage(true);
    }

    /**
     * 获取语言
     *
     * @param isChange 是否为源语言与目标语言互换
     */
    private void getLanguage(boolean isChange) {
        HashMap<String, String> params = new HashMap();
        // For a swap, the new source is the current target and the new target is the current
        // source; for example, en→zh is checked as zh→en.
        params.put("languageType", isTranslateModelDeepl()? "4" : "0");
        _fromTitle = isChange ? toTitle : fromTitle;
        final String _fromCode = isChange ? toCode : fromCode;
        _toTitle = isChange ? fromTitle : toTitle;
        final String _toCode = isChange ? fromCode : toCode;
        if (!TextUtils.isEmpty(_fromCode)) {
            params.put("fromLanguage", _fromCode);//语言
        }
        if (!TextUtils.isEmpty(_toCode)) {
            params.put("toLanguage", _toCode);//语言
        }
        // This request does not show the loading dialog, so it can run next to a translation
        // without touching that spinner.
        MyOKHtm.post(params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show("网络好像出了点问题，请稍后重试", TranslateTextDetailsActivity.this);
            }

            @Override
            public void onResponse(String response, int id) {
                // Empty or unparseable responses are dropped silently, and only a failed HTTP
                // status shows the server message.
                if (null == mFromData || null == mToData ) {
                    return;
                }
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                //数据解析
                TranslateLanguageBean translateLanguageBean = GsonFactory.getSingletonGson().fromJson(response, TranslateLanguageBean.class);
                if (null == translateLanguageBean) {
                    return;
                }
                if (!translateLanguageBean.isHttpRequestSuccessful()) {
                    ToastUtil.show(translateLanguageBean.getMsg(), TranslateTextDetailsActivity.this);
                    return;
                }
                TranslateLanguageBean.DataBean data = translateLanguageBean.getData();
                if (null != data) {
                    mFromData.clear();
                    mToData.clear();
                    List<LanguageBean> fromUseTxtList = data.getFromUseTxtList();
                    List<LanguageBean> toUseTxtList = data.getToUseTxtList();
                    List<LanguageBean> fromList = data.getFromList();
                    List<LanguageBean> toList = data.getToList();
                    //from
                    if (!CollectionUtils.isEmpty(fromUseTxtList)) {
                        // The frequently used entries go ahead of the full list, so for a code
                        // present in both, the search below matches the frequently used entry
                        // first.
                        mFromData.addAll(fromUseTxtList);
                    }

                    if (!CollectionUtils.isEmpty(fromList)) {
                        mFromData.addAll(fromList);
                    }
                    //to
                    if (!CollectionUtils.isEmpty(toUseTxtList)) {
                        mToData.addAll(toUseTxtList);
                    }
                    if (!CollectionUtils.isEmpty(toList)) {
                        mToData.addAll(toList);
                    }
                    boolean isHasFrom = false;
                    boolean isHasTo = false;
                    boolean isFromPayLanguage = false;
                    boolean isToPayLanguage = false;
                    if (!TextUtils.isEmpty(_fromCode)) {
                        // The first entry whose code matches supplies the display name and the pay
                        // flag, where 1 means paid; with no match, isHasFrom stays false.
                        for (int i = 0; i < mFromData.size(); i++) {
                            LanguageBean languageBean = mFromData.get(i);
                            if (_fromCode.equals(languageBean.getLanguageCode())) {
                                _fromTitle = languageBean.getLanguageName();
                                int isPayLanguage = languageBean.getIsPayLanguage();//(1付费)
                                isFromPayLanguage = 1 == isPayLanguage;
                                isHasFrom = true;
                                break;
                            }
                        }
                    }

                    if (!TextUtils.isEmpty(_toCode)) {
                        for (int i = 0; i < mToData.size(); i++) {
                            LanguageBean languageBean = mToData.get(i);
                            if (_toCode.equals(languageBean.getLanguageCode())) {
                                _toTitle = languageBean.getLanguageName();
                                int isPayLanguage = languageBean.getIsPayLanguage();//(1付费)
                                isToPayLanguage = 1 == isPayLanguage;
                                isHasTo = true;
                                break;
                            }
                        }
                    }
                    // A swap is stored and applied only if both swapped codes are found, and
                    // setLanguageTitle then sees a different pair and translates again; otherwise
                    // only a toast is shown and nothing is stored.
                    if (isChange) {
                        if (isHasFrom && isHasTo) {
                            //源语言可以切换为目标语音
                            storageLanguage(_fromCode, _fromTitle, _toCode, _toTitle, isFromPayLanguage, isToPayLanguage);
                            setLanguageTitle();
                        } else {
                            ToastUtil.show("该源语言不能转换成目标语言", TranslateTextDetailsActivity.this);
                        }
                    } else {
                        // On the initial check, a code the server does not list is cleared to an
                        // empty string, and that empty pair is also written to preferences.
                        if (isHasFrom) {
                            fromCode = _fromCode;
                            fromTitle = _fromTitle;
                        } else {
                            fromCode = "";
                            fromTitle = "";
                        }

                        if (isHasTo) {
                            toCode = _toCode;
                            toTitle = _toTitle;
                        } else {
                            toCode = "";
                            toTitle = "";
                        }
                        // The fields are updated before they are stored, so setLanguageTitle
                        // usually finds no difference here and does not translate a second time.
                        storageLanguage(fromCode, fromTitle, toCode, toTitle, isFromPayLanguage, isToPayLanguage);
                        setLanguageTitle();
                    }
                }

            }
        }, TransDogDefines.Http_languageListNew, this);
    }

    /**
     * DeepL mode stores codes and titles only, while regular mode also stores the two pay flags
     * under the markup keys, which setLanguageTitle later reads into isMarkupLanguage.
     */
    private void storageLanguage(String _fromCode, String _fromTitle, String _toCode, String _toTitle, boolean isFromPayLanguage, boolean isToPayLanguage) {
        if(isTranslateModelDeepl()){
            SharedPrefsUtil.putValue(this, "TextDeeplFromCodeKey", _fromCode);
            SharedPrefsUtil.putValue(this, "TextDeeplFromTitleKey", _fromTitle);
            SharedPrefsUtil.putValue(this, "TextDeeplToCodeKey", _toCode);
            SharedPrefsUtil.putValue(this, "TextDeeplToTitleKey", _toTitle);
        }else{
            SharedPrefsUtil.putValue(this, "TextFromCodeKey", _fromCode);
            SharedPrefsUtil.putValue(this, "TextFromTitleKey", _fromTitle);
            SharedPrefsUtil.putValue(this, "TextFromToMarkupKey", isFromPayLanguage);
            SharedPrefsUtil.putValue(this, "TextToCodeKey", _toCode);
            SharedPrefsUtil.putValue(this, "TextToTitleKey", _toTitle);
            SharedPrefsUtil.putValue(this, "TextToMarkupKey", isToPayLanguage);
        }

    }

    /**
     * Nothing happens, and no toast appears, until a translation has been shown.
     */
    private void copyContent() {
        if(!TextUtils.isEmpty(content)){
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText(null, content);
            cm.setPrimaryClip(mClipData);
            ToastUtil.show("复制成功",mContext);
        }
    }

    /**
     * 显示加载动画
     */
    private void showLoadingDialog(){
        // The isShowing check keeps a second request from calling show on a dialog that is already
        // open.
        if(null != mLoadingDialog  && !mLoadingDialog.isShowing()){
            mLoadingDialog.show();
        }
    }
    /**
     * 关闭加载动画
     */
    private void dismissLoadingDialog(){
        // Any exception thrown while dismissing is caught and ignored, so a late callback cannot
        // stop the rest of the response handling.
        try {
            if(null != mLoadingDialog && mLoadingDialog.isShowing()){
                mLoadingDialog.dismiss();
            }
        }catch (Exception e){
        }
    }

    private boolean isTranslateModelDeepl(){
        return isTranslateModelDeepl;
    }

    /**
     * 支付结果异步通知
     *
     * @param bean 支付结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payStatus(PayStatusBean bean) {

        // Only a successful VIP goods payment changes anything; the page then counts as VIP and
        // translates the same text again, which also swaps the limit message to the VIP wording.
        if (null != bean && bean.isPaySuccess()){
            if (bean.isVipGoodsBean()){
                isVipUser = true;
                getData();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the register call in onCreate, so payStatus receives no
        // events once the activity is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
