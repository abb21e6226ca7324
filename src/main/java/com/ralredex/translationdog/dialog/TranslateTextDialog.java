/*
 * Shows a bottom popup where the user types text, sees suggestion rows fetched while typing, picks
 * a language pair and opens TranslateTextDetailsActivity with the text and pair as intent extras.
 * The current pair lives in the fromCode/toCode/fromTitle/toTitle fields and is mirrored in
 * SharedPreferences under one of two key sets, chosen by isTranslateModelDeepl; setLanguageTitle
 * reloads the fields from those keys and storageLanguage writes them. On creation and on a swap,
 * getLanguage fetches the server language list, checks the pair against it, stores the result and
 * reloads the titles. Each text change runs a two-request chain: a detection request sets lan,
 * then a suggestion request fills mData for the RecyclerView adapter.
 */
package com.ralredex.translationdog.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.util.CollectionUtils;
import com.hjq.gson.factory.GsonFactory;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.activity.TranslateTextDetailsActivity;
import com.ralredex.translationdog.adapter.TranslateTextAssociatedAdapter;
import com.ralredex.translationdog.bean.TranslateLanguageBean;
import com.ralredex.translationdog.bean.TranslateTextAssociatedBean;
import com.ralredex.translationdog.bean.TranslateTextHistoryBean;
import com.ralredex.translationdog.http.MyOKHtm;
import com.ralredex.translationdog.http.TransDogDefines;
import com.ralredex.translationdog.util.AppUtils;
import com.ralredex.translationdog.util.ClickUtils;
import com.ralredex.translationdog.util.OtherUtils;
import com.ralredex.translationdog.util.SharedPrefsUtil;
import com.ralredex.translationdog.util.StringUtil;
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

/**
 * Layout, listeners and the first language-list request are all set up in onCreate, so every field
 * below that holds a view or list stays null until then, which is why most methods null-check
 * them.
 */
public class TranslateTextDialog extends BottomPopupView implements View.OnClickListener {

    private TextView btFromTitle, btToTitle;
    private ConstraintLayout btTranslateText;
    private EditText etContent;
    private ImageView btEditDelete;

    /**
     * fromCode and toCode are the pair sent with every translation; lan is the source language
     * reported by the last detection response and is read only when building suggestion rows.
     */
    private String fromCode, toCode, lan;
    private String fromTitle, toTitle;
    /**
     * Markup flag forwarded to the details screen; in the non-deepl mode it is true when either
     * stored side flag is true.
     */
    private boolean isMarkupLanguage;
    /**
     * The adapter keeps this same list instance, so every update clears and refills it in place
     * and then calls notifyDataSetChanged.
     */
    private ArrayList<TranslateTextAssociatedBean> mData;
    private TranslateTextAssociatedAdapter mAdapter;
    /**
     * Titles used while a language-list request is in flight: set before the request and
     * overwritten in the response with the names found in the list.
     */
    private String _toTitle, _fromTitle;
    /**
     * Flattened language lists from the last successful response, used only to look up the
     * requested codes.
     */
    private ArrayList<TranslateLanguageBean.DataBean.LanguageBean> mFromData, mToData;
    /**
     * Starts at -1, which no measured height equals, so the first layout pass always sets the
     * translate button's margin.
     */
    private int mHeightDifference = -1;
    private boolean isTranslateModelDeepl;
    private TranslateTextHistoryBean translateTextHistoryBean;

    public TranslateTextDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * The history bean, when complete, restores its text and pair in onCreate and opens the
     * details screen at once.
     */
    public TranslateTextDialog(@NonNull Context context, boolean isTranslateModelDeepl, TranslateTextHistoryBean translateTextHistoryBean) {
        super(context);
        this.isTranslateModelDeepl = isTranslateModelDeepl;
        this.translateTextHistoryBean = translateTextHistoryBean;
    }

    /**
     * Returns the layout inflated as the popup's content.
     */
    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_translate_text;
    }

    /**
     * The order matters: history is restored and stored before setLanguageTitle reads the
     * preferences back, and mFromData/mToData are created before getLanguage so its response
     * callback does not return early on null lists.
     */
    @Override
    protected void onCreate() {
        super.onCreate();
        btFromTitle = findViewById(R.id.bt_translate_text_language_from);
        btFromTitle.setOnClickListener(this);
        btTranslateText = findViewById(R.id.bt_translate_text);
        btTranslateText.setOnClickListener(this);
        findViewById(R.id.bt_translate_text_language_change).setOnClickListener(this);
        btToTitle = findViewById(R.id.bt_translate_text_language_to);
        btToTitle.setOnClickListener(this);
        etContent = findViewById(R.id.et_translate_text);
        // Multi-line input that wraps instead of scrolling sideways and grows up to 272dp before
        // it scrolls.
        etContent.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        etContent.setSingleLine(false);
        etContent.setHorizontallyScrolling(false);
        etContent.setMaxHeight(Utils.dp2px(getContext(), 272));
        btEditDelete = findViewById(R.id.bt_edit_translate_text_delete);
        btEditDelete.setOnClickListener(this);
        // History is used only when the title and all four language fields are non-empty;
        // otherwise the stored pair from preferences applies.
        if (translateTextHistoryBean != null && !TextUtils.isEmpty(translateTextHistoryBean.getTitle()) && !TextUtils.isEmpty(translateTextHistoryBean.getFromCode()) && !TextUtils.isEmpty(translateTextHistoryBean.getFromTitle()) && !TextUtils.isEmpty(translateTextHistoryBean.getToCode()) && !TextUtils.isEmpty(translateTextHistoryBean.getToTitle())) {
            String title = translateTextHistoryBean.getTitle();
            fromCode = translateTextHistoryBean.getFromCode();
            fromTitle = translateTextHistoryBean.getFromTitle();
            toCode = translateTextHistoryBean.getToCode();
            toTitle = translateTextHistoryBean.getToTitle();
            // The bean carries the markup flag as a string, and only "1" counts as true.
            isMarkupLanguage = "1".equals(translateTextHistoryBean.isMarkupLanguageString());
            etContent.setText(title);
            // Puts the cursor after the restored text; setText already fired the text watcher's
            // work only if it was attached, which it is not yet at this point.
            etContent.setSelection(title.length());
            // The single markup flag is stored for both sides, so setLanguageTitle recomputes the
            // same isMarkupLanguage value from the non-deepl keys.
            storageLanguage(fromCode, fromTitle, toCode, toTitle, isMarkupLanguage, isMarkupLanguage);
            Intent intent = new Intent(getContext(), TranslateTextDetailsActivity.class);
            intent.putExtra("fromCode", fromCode);
            intent.putExtra("fromTitle", fromTitle);
            intent.putExtra("toCode", toCode);
            intent.putExtra("toTitle", toTitle);
            intent.putExtra("title", title);
            intent.putExtra("isTranslateModelDeepl", isTranslateModelDeepl());
            intent.putExtra("isMarkupLanguage", isMarkupLanguage);
            getContext().startActivity(intent);
        }
        // Reads the pair back from preferences and fills both language buttons, showing the
        // placeholder when a title is empty.
        setLanguageTitle();
        RecyclerView rvContent = findViewById(R.id.rv_associated_content);
        mData = new ArrayList<>();
        mAdapter = new TranslateTextAssociatedAdapter(mData);
        rvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        rvContent.setAdapter(mAdapter);
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Both buttons show only when the trimmed text is non-empty, so input of only spaces
            // hides them; then suggestions are refreshed on every change, including setText("")
            // from the delete button and emptyData.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (btEditDelete != null && etContent != null && btTranslateText != null) {
                    int textLength = etContent.getText().toString().trim().length();
                    btEditDelete.setVisibility(textLength > 0 ? View.VISIBLE : View.GONE);
                    btTranslateText.setVisibility(textLength > 0 ? View.VISIBLE : View.GONE);
                }
                baiDuAssociated();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Any of the listed IME actions, or TYPE_NULL as sent for a hardware Enter, starts a
        // translation; returning false lets the editor still run its default handling.
        etContent.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.TYPE_NULL
                    || actionId == EditorInfo.IME_ACTION_DONE
                    || actionId == EditorInfo.IME_ACTION_GO
                    || actionId == EditorInfo.IME_ACTION_NEXT
                    || actionId == EditorInfo.IME_ACTION_SEND
                    || actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (!ClickUtils.isFastClick()) {
                    transText();
                }
            }
            return false;
        });
        // Measures the soft keyboard on every layout pass and moves the translate button above it.
        etContent.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            // 获取屏幕的高度
            int screenHeight = getActivity().getWindow().getDecorView().getRootView().getHeight();
            // 计算软件盘高度
            int heightDifference = screenHeight - r.bottom;
            // heightDifference is the root view height minus the bottom of the visible frame; for
            // example a 2400 px screen with the visible frame ending at 1500 gives 900, and an
            // unchanged value skips the layout update.
            if (mHeightDifference == heightDifference) {
                return;
            }
            mHeightDifference = heightDifference;
            if (btTranslateText != null) {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) btTranslateText.getLayoutParams();
                // Anything over 100 px is treated as an open keyboard: with 900 px and a density
                // of 3 the margin becomes 900 + 30 = 930 px, while a closed keyboard gets a fixed
                // 30dp.
                if (mHeightDifference > 100) {
                    params.bottomMargin = mHeightDifference + OtherUtils.dip2px(getContext(), 10);
                } else {
                    params.bottomMargin = OtherUtils.dip2px(getContext(), 30);
                }
                btTranslateText.setLayoutParams(params);
            }
        });
        // A suggestion tap opens the details screen with the suggestion's k value as the text,
        // using the current pair.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            // The size check guards against a tap landing after an async response has emptied or
            // shortened the list.
            if (mData != null && mData.size() > position) {
                TranslateTextAssociatedBean bean = mData.get(position);
                Intent intent = new Intent(getContext(), TranslateTextDetailsActivity.class);
                intent.putExtra("fromCode", fromCode);
                intent.putExtra("fromTitle", fromTitle);
                intent.putExtra("toCode", toCode);
                intent.putExtra("toTitle", toTitle);
                intent.putExtra("title", bean.getK());
                intent.putExtra("isTranslateModelDeepl", isTranslateModelDeepl());
                intent.putExtra("isMarkupLanguage", isMarkupLanguage);
                getContext().startActivity(intent);
            }
        });
        mFromData = new ArrayList<>();
        mToData = new ArrayList<>();
        // Checks the pair loaded from preferences against the server list without swapping.
        getLanguage(false);
    }

    @Override
    public void onClick(View v) {
        // The swap button has no fast-click guard; its checks happen in doChange.
        switch (v.getId()) {
            case R.id.bt_translate_text_language_from:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                showLanguageDialog(true);
                break;
            case R.id.bt_translate_text_language_change:
                doChange();
                break;
            case R.id.bt_translate_text_language_to:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                showLanguageDialog(false);
                break;
            case R.id.bt_translate_text:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                transText();
                break;
            case R.id.bt_edit_translate_text_delete:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (etContent != null) {
                    etContent.setText("");
                }
                break;
        }
    }

    /**
     * Caps the popup at the window height less 44dp.
     */
    @Override
    protected int getMaxHeight() {
        return AppUtils.getWindowHeight(getContext()) - Utils.dp2px(getContext(), 44);
    }

    /**
     * Empty trimmed text clears the suggestions without any request; otherwise the trimmed text
     * goes to the detection endpoint, and only a response containing "lan" goes on to baiDuTips.
     */
    private void baiDuAssociated() {
        if (etContent == null) {
            return;
        }
        String contentString = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(contentString)) {
            if (mData != null && mAdapter != null) {
                mData.clear();
                mAdapter.notifyDataSetChanged();
            }
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("query", contentString);
        MyOKHtm.baidupost(params, new StringCallback() {
            // A failed detection request leaves the suggestion list empty.
            @Override
            public void onError(Call call, Exception e, int i) {
                if (mData != null && mAdapter != null) {
                    mData.clear();
                    mAdapter.notifyDataSetChanged();
                }
            }

            // The list is cleared before parsing, so a response without "lan" or one that fails to
            // parse leaves no suggestions.
            @Override
            public void onResponse(String response, int i) {
                if (mData != null && mAdapter != null) {
                    mData.clear();
                    mAdapter.notifyDataSetChanged();
                }
                try {
                    // The body passes through StringUtil.decode before JSON parsing; a
                    // JSONException is only printed.
                    JSONObject jsonObject = new JSONObject(StringUtil.decode(response));
                    if (jsonObject.has("lan")) {
                        lan = jsonObject.getString("lan");
                        baiDuTips();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, TransDogDefines.Http_baidulangdetect);
    }

    private void baiDuTips() {
        if (etContent == null) {
            return;
        }
        // Unlike the detection request, the untrimmed text is sent here as "kw".
        String contentString = etContent.getText().toString();
        HashMap<String, String> params = new HashMap<>();
        params.put("kw", contentString);
        MyOKHtm.baidupost(params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                if (mData != null && mAdapter != null) {
                    mData.clear();
                    mAdapter.notifyDataSetChanged();
                }
            }

            // Rebuilds the list from the "data" array, reading "k" and "v" when present in each
            // entry.
            @Override
            public void onResponse(String response, int i) {
                if (mData != null && mAdapter != null) {
                    mData.clear();
                    try {
                        JSONObject jsonObject = new JSONObject(StringUtil.decode(response));
                        if (jsonObject.has("data")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            for (int j = 0; j < jsonArray.length(); j++) {
                                JSONObject object = jsonArray.getJSONObject(j);
                                TranslateTextAssociatedBean bean = new TranslateTextAssociatedBean();
                                if (object.has("k")) {
                                    bean.setK(object.getString("k"));
                                }
                                if (object.has("v")) {
                                    bean.setV(object.getString("v"));
                                }
                                // The v text is shown only for Chinese-to-English or
                                // English-to-Chinese, using the detected lan against toCode; for
                                // example lan "en" with toCode "zh" shows it, toCode "ja" does
                                // not.
                                bean.setShowV(("zh".equals(lan) && "en".equals(toCode)) || ("en".equals(lan) && "zh".equals(toCode)));
                                // Rows are added only while the edit text is still non-empty, so a
                                // late response for text the user already deleted adds nothing.
                                if (etContent != null && !TextUtils.isEmpty(etContent.getText().toString())) {
                                    mData.add(bean);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Notified after the loop, also after a parse error, so the adapter shows
                    // whatever rows were added before it.
                    mAdapter.notifyDataSetChanged();
                }
            }
        }, TransDogDefines.Http_baidu);
    }

    /**
     * Opens TransLanguageTextDialog for the source or target side; on dismiss setLanguageTitle
     * re-reads the pair from preferences, so any selection that dialog saved there is picked up.
     */
    private void showLanguageDialog(boolean isFrom) {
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
                .asCustom(new TransLanguageTextDialog(getContext(), isTranslateModelDeepl(), isFrom)).show();
    }

    /**
     * "auto" is rejected first since it cannot become the target, then each side must be set; the
     * swap itself is validated and stored in getLanguage(true).
     */
    private void doChange() {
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

    /**
     * Reloads the pair from the key set of the current mode, defaulting to "auto" and "zh" with
     * their titles; in the deepl mode the markup flags are not read and isMarkupLanguage keeps its
     * value.
     */
    private void setLanguageTitle() {
        boolean isFromMarkupLanguage = false;
        boolean isToMarkupLanguage = false;
        if (isTranslateModelDeepl()) {
            fromCode = SharedPrefsUtil.getValue(getContext(), "TextDeeplFromCodeKey", "auto");
            fromTitle = SharedPrefsUtil.getValue(getContext(), "TextDeeplFromTitleKey", "自动检测");
            toCode = SharedPrefsUtil.getValue(getContext(), "TextDeeplToCodeKey", "zh");
            toTitle = SharedPrefsUtil.getValue(getContext(), "TextDeeplToTitleKey", "中文");
        } else {
            fromCode = SharedPrefsUtil.getValue(getContext(), "TextFromCodeKey", "auto");
            fromTitle = SharedPrefsUtil.getValue(getContext(), "TextFromTitleKey", "自动检测");
            isFromMarkupLanguage = SharedPrefsUtil.getValue(getContext(), "TextFromToMarkupKey", false);
            toCode = SharedPrefsUtil.getValue(getContext(), "TextToCodeKey", "zh");
            toTitle = SharedPrefsUtil.getValue(getContext(), "TextToTitleKey", "中文");
            isToMarkupLanguage = SharedPrefsUtil.getValue(getContext(), "TextToMarkupKey", false);
            isMarkupLanguage = isFromMarkupLanguage || isToMarkupLanguage;
        }
        if (btFromTitle != null) {
            btFromTitle.setText(!TextUtils.isEmpty(fromTitle) ? fromTitle : "请选择");
        }
        if (btToTitle != null) {
            btToTitle.setText(!TextUtils.isEmpty(toTitle) ? toTitle : "请选择");
        }
    }

    /**
     * With isChange the requested pair is the swapped one, so the server checks toCode as a source
     * and fromCode as a target.
     */
    private void getLanguage(boolean isChange) {
        HashMap<String, String> params = new HashMap<>();
        // languageType is "4" in the deepl mode and "0" otherwise; a code that is empty is left
        // out of the parameters.
        params.put("languageType", isTranslateModelDeepl() ? "4" : "0");
        _fromTitle = isChange ? toTitle : fromTitle;
        // The codes are locals captured by the callback, while the titles go into fields that the
        // callback overwrites with the list's names.
        String _fromCode = isChange ? toCode : fromCode;
        _toTitle = isChange ? fromTitle : toTitle;
        String _toCode = isChange ? fromCode : toCode;
        if (!TextUtils.isEmpty(_fromCode)) {
            params.put("fromLanguage", _fromCode);
        }
        if (!TextUtils.isEmpty(_toCode)) {
            params.put("toLanguage", _toCode);
        }
        MyOKHtm.post(params, new StringCallback() {
            // A network failure only shows a toast; the fields and preferences stay as they were.
            @Override
            public void onError(Call call, Exception e, int i) {
                ToastUtil.show("网络好像出了点问题，请稍后重试", getContext());
            }

            // Empty bodies, a null parse result or null data end the callback without changes.
            @Override
            public void onResponse(String response, int i) {
                if (mFromData == null || mToData == null || TextUtils.isEmpty(response)) {
                    return;
                }
                TranslateLanguageBean translateLanguageBean = GsonFactory.getSingletonGson().fromJson(response, TranslateLanguageBean.class);
                if (translateLanguageBean == null) {
                    return;
                }
                if (translateLanguageBean.isHttpRequestSuccessful()) {
                    TranslateLanguageBean.DataBean data = translateLanguageBean.getData();
                    if (data == null) {
                        return;
                    }
                    // Each side's list is rebuilt with the UseTxt entries first, so when a code
                    // appears in both lists the lookup below takes the UseTxt entry's name and pay
                    // flag.
                    mFromData.clear();
                    mToData.clear();
                    List<TranslateLanguageBean.DataBean.LanguageBean> fromUseTxtList = data.getFromUseTxtList();
                    List<TranslateLanguageBean.DataBean.LanguageBean> toUseTxtList = data.getToUseTxtList();
                    List<TranslateLanguageBean.DataBean.LanguageBean> fromList = data.getFromList();
                    List<TranslateLanguageBean.DataBean.LanguageBean> toList = data.getToList();
                    if (!CollectionUtils.isEmpty(fromUseTxtList)) {
                        mFromData.addAll(fromUseTxtList);
                    }
                    if (!CollectionUtils.isEmpty(fromList)) {
                        mFromData.addAll(fromList);
                    }
                    if (!CollectionUtils.isEmpty(toUseTxtList)) {
                        mToData.addAll(toUseTxtList);
                    }
                    if (!CollectionUtils.isEmpty(toList)) {
                        mToData.addAll(toList);
                    }
                    boolean isFindF = false;
                    boolean isFindT = false;
                    boolean isFPayLanguage = false;
                    boolean isTPayLanguage = false;
                    // The first entry whose code equals the requested one supplies its name and
                    // whether getIsPayLanguage is 1.
                    if (!TextUtils.isEmpty(_fromCode)) {
                        for (int j = 0; j < mFromData.size(); j++) {
                            TranslateLanguageBean.DataBean.LanguageBean bean = mFromData.get(j);
                            if (_fromCode.equals(bean.getLanguageCode())) {
                                _fromTitle = bean.getLanguageName();
                                isFindF = true;
                                isFPayLanguage = bean.getIsPayLanguage() == 1;
                                break;
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(_toCode)) {
                        for (int j = 0; j < mToData.size(); j++) {
                            TranslateLanguageBean.DataBean.LanguageBean bean = mToData.get(j);
                            if (_toCode.equals(bean.getLanguageCode())) {
                                _toTitle = bean.getLanguageName();
                                isFindT = true;
                                isTPayLanguage = bean.getIsPayLanguage() == 1;
                                break;
                            }
                        }
                    }
                    // A swap is stored only when both swapped codes are found; otherwise a toast
                    // is shown and the stored pair is unchanged.
                    if (isChange) {
                        if (isFindF && isFindT) {
                            storageLanguage(_fromCode, _fromTitle, _toCode, _toTitle, isFPayLanguage, isTPayLanguage);
                            setLanguageTitle();
                        } else {
                            ToastUtil.show("该源语言不能转换成目标语言", getContext());
                        }
                    } else {
                        // A code missing from the list becomes an empty string, for example a
                        // stored source "xx" not in mFromData gives fromCode "", which makes the
                        // button show the placeholder and transText refuse until a language is
                        // picked.
                        if (isFindF) {
                            fromCode = _fromCode;
                            fromTitle = _fromTitle;
                        } else {
                            fromCode = "";
                            fromTitle = "";
                        }
                        if (isFindT) {
                            toCode = _toCode;
                            toTitle = _toTitle;
                        } else {
                            toCode = "";
                            toTitle = "";
                        }
                        // The pay flags of the found entries are what get stored as the markup
                        // flags for the non-deepl keys, and setLanguageTitle then reads them back.
                        storageLanguage(fromCode, fromTitle, toCode, toTitle, isFPayLanguage, isTPayLanguage);
                        setLanguageTitle();
                    }
                } else {
                    // An unsuccessful response shows the server's msg as a toast.
                    ToastUtil.show(translateLanguageBean.getMsg(), getContext());
                }
            }
        }, TransDogDefines.Http_languageListNew, getContext());
    }

    /**
     * Writes the pair to the deepl keys or the non-deepl keys depending on the mode; the two flags
     * are stored only in the non-deepl branch.
     */
    private void storageLanguage(String fromCode, String fromTitle, String toCode, String toTitle, boolean fMarkupLanguage, boolean tMarkupLanguage) {
        if (isTranslateModelDeepl()) {
            SharedPrefsUtil.putValue(getContext(), "TextDeeplFromCodeKey", fromCode);
            SharedPrefsUtil.putValue(getContext(), "TextDeeplFromTitleKey", fromTitle);
            SharedPrefsUtil.putValue(getContext(), "TextDeeplToCodeKey", toCode);
            SharedPrefsUtil.putValue(getContext(), "TextDeeplToTitleKey", toTitle);
        } else {
            SharedPrefsUtil.putValue(getContext(), "TextFromCodeKey", fromCode);
            SharedPrefsUtil.putValue(getContext(), "TextFromTitleKey", fromTitle);
            SharedPrefsUtil.putValue(getContext(), "TextFromToMarkupKey", fMarkupLanguage);
            SharedPrefsUtil.putValue(getContext(), "TextToCodeKey", toCode);
            SharedPrefsUtil.putValue(getContext(), "TextToTitleKey", toTitle);
            SharedPrefsUtil.putValue(getContext(), "TextToMarkupKey", tMarkupLanguage);
        }
    }

    /**
     * Clearing the text also triggers the watcher, which hides the buttons and clears the list;
     * the explicit clear here covers the case where the text was already empty.
     */
    public void emptyData() {
        if (etContent != null) {
            etContent.setText("");
        }
        if (mData != null && mAdapter != null) {
            mData.clear();
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 去翻译
     */
    private void transText() {
        // Needs both codes set, then sends the trimmed text; text that is empty after trimming
        // does nothing and shows no message.
        if (TextUtils.isEmpty(fromCode) || TextUtils.isEmpty(toCode)) {
            ToastUtil.show("请先选择好语言后，再进行翻译", getContext());
            return;
        }
        if (etContent == null) {
            return;
        }
        String contentString = etContent.getText().toString().trim();
        if (contentString.length() > 0) {
            Intent intent = new Intent(getContext(), TranslateTextDetailsActivity.class);
            intent.putExtra("fromCode", fromCode);
            intent.putExtra("toCode", toCode);
            intent.putExtra("fromTitle", fromTitle);
            intent.putExtra("toTitle", toTitle);
            intent.putExtra("title", contentString);
            intent.putExtra("isTranslateModelDeepl", isTranslateModelDeepl());
            intent.putExtra("isMarkupLanguage", isMarkupLanguage);
            getContext().startActivity(intent);
        }
    }

    /**
     * 改为普通翻译
     */
    public void changeUniversal() {
        // Switches to the non-deepl key set and reloads the pair from it; the language list is not
        // re-checked here.
        setIsTranslateModelDeepl(false);
        setLanguageTitle();
    }

    private void setIsTranslateModelDeepl(boolean isTranslateModelDeepl) {
        this.isTranslateModelDeepl = isTranslateModelDeepl;
    }

    private boolean isTranslateModelDeepl() {
        return isTranslateModelDeepl;
    }

}
