/*
 * Shows a bottom-sheet picker for the source and target languages of a document translation, with
 * two tabs, an alphabetical list, a letter side bar and a search box. The codes and titles already
 * chosen are read from SharedPreferences, and each tab switch, pick or swap posts a request for
 * the language lists. The reply rebuilds the per-side lists mFromData and mToData. The requested
 * codes are then checked against those lists and the result is written back to preferences. mData,
 * which the main adapter shows, is always refilled from whichever side isFrom marks as active, and
 * mInputData holds search hits drawn from that same side. Separate preference keys are used
 * depending on whether the Deepl model flag is set.
 */
package com.ralredex.translationdog.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.util.CollectionUtils;
import com.hjq.gson.factory.GsonFactory;
import com.lxj.xpopup.core.BottomPopupView;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.adapter.LanguageAdapter;
import com.ralredex.translationdog.bean.LanguageMultipleItem;
import com.ralredex.translationdog.bean.TranslateLanguageBean;
import com.ralredex.translationdog.http.MyOKHtm;
import com.ralredex.translationdog.http.TransDogDefines;
import com.ralredex.translationdog.ui.SideBar;
import com.ralredex.translationdog.util.AppUtils;
import com.ralredex.translationdog.util.ClickUtils;
import com.ralredex.translationdog.util.KeyBoardUtils;
import com.ralredex.translationdog.util.RecyclerViewSpaceItemDecoration;
import com.ralredex.translationdog.util.SharedPrefsUtil;
import com.ralredex.translationdog.util.ToastUtil;
import com.ralredex.translationdog.util.Utils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * Bottom popup whose layout is dialog_trans_language_doc; the isFrom flag decides which side the
 * list, side bar, search and item clicks act on.
 */
public class TransLanguageDocDialog extends BottomPopupView {//语言选择

    /**
     * Rows the main list shows; it is handed to mAdapter once and afterwards only cleared and
     * refilled from mFromData or mToData before notifyDataSetChanged.
     */
    private ArrayList<LanguageMultipleItem> mData;
    /**
     * Source-side rows: a "常用语言" header, then a type-1 group of hot languages, then per-letter
     * headers (type 0) each followed by its languages (type 2).
     */
    private ArrayList<LanguageMultipleItem> mFromData;
    /**
     * Side-bar letters for the source side, in the order they were added, with "★" first when a
     * hot list was returned; mToLetterData is the same for the target side.
     */
    private ArrayList<String> mFromLetterData;
    private ArrayList<LanguageMultipleItem> mToData;
    private ArrayList<String> mToLetterData;
    private LanguageAdapter mAdapter;
    private ImageView ivInputDelete;
    private EditText etInput;
    /**
     * Search hits for the current query, one type-2 row per language code, shown by mInputAdapter.
     */
    private ArrayList<LanguageMultipleItem> mInputData;
    private LanguageAdapter mInputAdapter;
    private ConstraintLayout clInputContent;
    /**
     * isFrom is true while the source tab is active and also picks which code getLanguage sends;
     * isTranslateModelDeepl chooses the request type and the preference keys.
     */
    private boolean isFrom , isTranslateModelDeepl;

    /**
     * Whether the language last matched by isExistCode has isPayLanguage equal to 1; these flags
     * are stored only for the non-Deepl keys.
     */
    private boolean isFromMarkup = false , isToMarkup = false;
    /**
     * Committed selection: codes and display titles loaded by setLanguageTitle and replaced only
     * after a successful server reply.
     */
    private String fromTitle , toTitle , fromCode, toCode;
    //isExistCode 查找到的语言名称
    private String _fromTitle , _toTitle;
    private TextView tvFromTitle;
    private ImageView ivChange;
    private TextView tvToTitle;

    private SideBar sideBar;
    private RecyclerView mRecyclerView;
    private TextView tvInputNull;

    private RecyclerView mInputRecyclerView;

    /**
     * With this constructor both flags stay false, so the dialog opens on the target tab in
     * non-Deepl mode.
     */
    public TransLanguageDocDialog(Context context) {
        super(context);
    }

    /**
     * isFrom picks the tab shown first; isTranslateModelDeepl fixes the request type and the
     * preference keys for the dialog's lifetime.
     */
    public TransLanguageDocDialog(Context context, boolean isTranslateModelDeepl, boolean isFrom) {
        super(context);
        this.isTranslateModelDeepl = isTranslateModelDeepl;
        this.isFrom = isFrom;
    }

    /**
     * Order matters here: the views and all lists must exist before listeners run, and
     * setLanguageTitle must fill fromCode and toCode from preferences before the first getLanguage
     * call uses them.
     */
    @Override
    protected void onCreate() {
        super.onCreate();
        tvFromTitle = findViewById(R.id.tv_from);
        ivChange = findViewById(R.id.iv_change);
        tvToTitle = findViewById(R.id.tv_to);

        etInput = findViewById(R.id.et_input_content);
        ivInputDelete = findViewById(R.id.bt_input_delete);

        sideBar = findViewById(R.id.side_bar);
        mRecyclerView = findViewById(R.id.rv_content);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        tvInputNull = findViewById(R.id.tv_input_content_null);
        clInputContent = findViewById(R.id.cl_input_content);
        mInputRecyclerView = findViewById(R.id.rv_input_content);
        mInputRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        mData = new ArrayList<>();
        mFromData = new ArrayList<>();
        mFromLetterData = new ArrayList<>();
        mToData = new ArrayList<>();
        mToLetterData = new ArrayList<>();
        mInputData = new ArrayList<>();
        // Both adapters get the same Deepl flag and their own backing list; the main list and the
        // search list use identical spacing decorations.
        mAdapter = new LanguageAdapter(this, isTranslateModelDeepl(), mData);

        mRecyclerView.addItemDecoration(new RecyclerViewSpaceItemDecoration(Utils.dp2px(getContext(), 20), Utils.dp2px(getContext(), 20), Utils.dp2px(getContext(), 16), Utils.dp2px(getContext(), 16)));
        mRecyclerView.setAdapter(mAdapter);

        mInputAdapter = new LanguageAdapter(this, isTranslateModelDeepl(), mInputData);

        mInputRecyclerView.addItemDecoration(new RecyclerViewSpaceItemDecoration(Utils.dp2px(getContext(), 20), Utils.dp2px(getContext(), 20), Utils.dp2px(getContext(), 16), Utils.dp2px(getContext(), 16)));
        mInputRecyclerView.setAdapter(mInputAdapter);

        // Starts with the keyboard hidden, so the alphabetical list is visible until the user taps
        // the search field.
        KeyBoardUtils.hideKeyBoard(getContext(), etInput);

        // setTitleView only styles the two tabs; setLanguageTitle loads the saved codes and writes
        // the titles, falling back to "请选择" when a title is empty.
        setTitleView();
        setLanguageTitle();
        initListener();
        getLanguage(false , false, fromCode, toCode);
    }

    /**
     * Wires the tabs, swap button, search field, both lists and side bar; every tap handler except
     * the delete button returns early when ClickUtils.isFastClick reports a repeat tap.
     */
    private void initListener() {

        // Tapping the already active tab does nothing; otherwise the tab flips and both lists are
        // fetched again, so the request now carries only the newly active side's code.
        tvFromTitle.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            if(!isFrom){
                isFrom = true;
                setTitleView();
                getLanguage(false, false,  fromCode, toCode);
            }
        });
        tvToTitle.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            if(isFrom){
                isFrom = false;
                setTitleView();
                getLanguage(false, false,  fromCode, toCode);
            }
        });

        // Swaps source and target after the checks in doChange.
        ivChange.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            doChange();
        });
        // Only afterTextChanged is used; every edit, including clearing the field, re-runs the
        // search.
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                textChanged();
            }
        });
        // Clearing the text fires afterTextChanged, which hides the search panel and the delete
        // button.
        ivInputDelete.setOnClickListener(v -> {
            if(etInput != null){
                etInput.setText("");
            }
        });

        // Both list clicks check the position against the current list size before reading it,
        // because the list can be refilled between layout and tap.
        mInputAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            if (mInputData != null && mInputData.size() > position) {
                setAdapterItemClick(mInputData.get(position).getData());
            }
        });

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            if (mData != null && mData.size() > position) {
                setAdapterItemClick(mData.get(position).getData());
            }
        });

        // Jumps the main list to the header whose name matches the tapped letter. Headers are the
        // only rows never marked enabled, so the loop skips language rows by testing isEnable.
        sideBar.setOnStrSelectCallBack((index, selectStr) -> {
            if (CollectionUtils.isEmpty(mData)) {
                return;
            }
            // The side bar shows "★" for the hot section, but its header row is named "常用语言", so
            // the label is mapped before comparing.
            if("★".equals(selectStr)){
                selectStr = "常用语言";
            }
            for (int i = 0; i < mData.size(); i++) {
                LanguageMultipleItem multipleItem = mData.get(i);
                if (multipleItem == null) {
                    continue;
                }
                if (multipleItem.getData() == null) {
                    continue;
                }
                // Only the first matching header is scrolled to; a letter with no header leaves
                // the list where it is.
                if (!multipleItem.getData().isEnable() && selectStr.equalsIgnoreCase(multipleItem.getData().getLanguageName())) {
                    if (mRecyclerView != null) {
                        mRecyclerView.scrollToPosition(i);
                    }
                    return;
                }

            }
        });
    }

    /**
     * Rebuilds the search results from the active side's lists. An empty trimmed query hides the
     * panel; any other query shows it, even when nothing matches.
     */
    private void textChanged(){
        if(etInput != null){
            String content = etInput.getText().toString().trim();
            if(clInputContent != null && ivInputDelete != null){
                if(TextUtils.isEmpty(content)){
                    clInputContent.setVisibility(GONE);
                    ivInputDelete.setVisibility(GONE);
                }else{
                    clInputContent.setVisibility(VISIBLE);
                    ivInputDelete.setVisibility(VISIBLE);
                    if(mInputData != null && mInputAdapter != null){
                        mInputData.clear();
                        // A query containing "、" or "-" skips the scan, so mInputData stays empty
                        // and the "no result" view is shown.
                        if(!(content.contains("、") || content.contains("-"))){
                            if(isFrom) {//源语言
                                if(!CollectionUtils.isEmpty(mFromData)){
                                    for (int i = 0; i < mFromData.size(); i++) {
                                        LanguageMultipleItem multipleItem = mFromData.get(i);
                                        if (multipleItem == null) {
                                            continue;
                                        }
                                        //常用源语言
                                        ArrayList<TranslateLanguageBean.DataBean.LanguageBean> commonData = multipleItem.getCommonData();
                                        if (!CollectionUtils.isEmpty(commonData)) {
                                            for (int j = 0; j < commonData.size(); j++) {
                                                getInputLanguageBean(commonData.get(j), content);
                                            }
                                        }
                                        // 源语言
                                        TranslateLanguageBean.DataBean.LanguageBean languageBean = multipleItem.getData();
                                        if(languageBean != null){
                                            getInputLanguageBean(languageBean, content);
                                        }
                                    }
                                }
                            }else{
                                if(!CollectionUtils.isEmpty(mToData)){
                                    for (int i = 0; i < mToData.size(); i++) {
                                        LanguageMultipleItem multipleItem = mToData.get(i);
                                        if (multipleItem == null) {
                                            continue;
                                        }
                                        //常用目标语言
                                        ArrayList<TranslateLanguageBean.DataBean.LanguageBean> commonData = multipleItem.getCommonData();
                                        if (!CollectionUtils.isEmpty(commonData)) {
                                            for (int j = 0; j < commonData.size(); j++) {
                                                getInputLanguageBean(commonData.get(j), content);
                                            }
                                        }
                                        //目标语言
                                        TranslateLanguageBean.DataBean.LanguageBean languageBean = multipleItem.getData();
                                        if(languageBean != null){
                                            getInputLanguageBean(languageBean, content);
                                        }
                                    }
                                }
                            }
                        }

                        // Shows the empty-result text when the scan added nothing; this runs for a
                        // blocked query too.
                        if(tvInputNull != null) {
                            tvInputNull.setVisibility(CollectionUtils.isEmpty(mInputData) ? VISIBLE : GONE);
                        }
                        mInputAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Adds one language to mInputData when it is enabled and the query is found in its name,
     * simple name or alternate name, as judged by AppUtils.containsIgnoreCase.
     */
    private void getInputLanguageBean(TranslateLanguageBean.DataBean.LanguageBean languageBean, String inputContent){
        if(languageBean != null && languageBean.isEnable() && mInputData != null) {
            String name = languageBean.getLanguageName();
            String code = languageBean.getSimpleName();
            String anotherName = languageBean.getAnotherName();
            if((!TextUtils.isEmpty(name) && AppUtils.containsIgnoreCase(name, inputContent)) || (!TextUtils.isEmpty(code) && AppUtils.containsIgnoreCase(code, inputContent)) || (!TextUtils.isEmpty(anotherName) && AppUtils.containsIgnoreCase(anotherName, inputContent))){
                // The query is stored on the shared bean itself, the same object the main list
                // shows, before the duplicate check.
                languageBean.setInputContent(inputContent);
                boolean isExist = false;
                // A language can sit both in the hot group and in its letter section, so entries
                // are deduplicated by language code; rows whose code is null never count as
                // duplicates.
                for (int i = 0; i < mInputData.size(); i++) {
                    LanguageMultipleItem multipleItem = mInputData.get(i);
                    if (multipleItem == null) {
                        continue;
                    }
                    if (multipleItem.getData() != null) {
                        String languageCode = multipleItem.getData().getLanguageCode();
                        if(languageCode != null && languageCode.equals(languageBean.getLanguageCode())){
                            isExist = true;
                        }
                    }
                    if(isExist){
                        break;
                    }
                }
                // Hits are added as type 2 rows in scan order, so hot languages come before the
                // alphabetical ones.
                if(!isExist){
                    mInputData.add(new LanguageMultipleItem(2, languageBean));
                }
            }
        }
    }

    /**
     * Handles a tap on a language row in either list. Disabled rows, such as headers, are ignored,
     * and a pick that would equal the other side is rejected with a toast.
     */
    public void setAdapterItemClick(TranslateLanguageBean.DataBean.LanguageBean itemBean){
        if(itemBean != null && itemBean.isEnable()){
            String languageCode = itemBean.getLanguageCode();
            // The three English codes count as one language for the equality check, so "en"
            // against "en-us" is rejected the same way as "en" against "en".
            boolean isEnCode = "en".equals(languageCode) || "en-gb".equals(languageCode) || "en-us".equals(languageCode);
            if (isFrom) {//当前点击源语言

                // isEnFromCode here ends up true only when both the picked code and toCode are
                // English codes; for example, picking "en-gb" with toCode "en" sets it true and
                // the toast fires.
                boolean isEnFromCode = "en".equals(toCode) || "en-gb".equals(toCode) || "en-us".equals(toCode);
                if (isEnCode && isEnFromCode) {
                    isEnFromCode = true;
                } else {
                    isEnFromCode = false;
                }
                if (toCode != null && (toCode.equals(languageCode) || isEnFromCode)) {
                    ToastUtil.show("源语言不能同目标语言相同哦！", getContext());
                    return;
                }
                // The pick is not committed yet; getLanguage sends only the new source code, and
                // the reply commits it if it appears in the new list and then closes the dialog.
                getLanguage(true, false, languageCode,  toCode);

            } else {//当前点击目标语言

                //源语言为英语/英语(英美)时，目标语言不能同时选择英语/英语(英美)
                boolean isEnFromCode = "en".equals(fromCode) || "en-gb".equals(fromCode) || "en-us".equals(fromCode);
                if (isEnCode && isEnFromCode) {
                    isEnFromCode = true;
                } else {
                    isEnFromCode = false;
                }
                // For the target side, a null picked code or a null fromCode skips the check and
                // goes straight to the request.
                if(languageCode != null && fromCode != null && (fromCode.equals(languageCode) || isEnFromCode)) {
                    ToastUtil.show("目标语言不能同源语言相同哦！", getContext());
                    return;
                }
                // Sends only the new target code; fromCode is passed along so the reply can check
                // it against the new source list.
                getLanguage(true, false, fromCode,  languageCode);
            }
        }
    }

    @Override
    protected int getMaxHeight() {
        return AppUtils.getWindowHeight(getContext()) - Utils.dp2px(getContext(), 74);
    }


    /**
     * Highlights the active tab with blue bold text and shows the other tab in dark normal text.
     */
    private void setTitleView(){
        if(tvFromTitle != null && tvToTitle != null){
            tvFromTitle.setTextColor(Color.parseColor(isFrom ? "#3076FF" : "#121213"));
            tvFromTitle.setTypeface(Typeface.defaultFromStyle(isFrom ? Typeface.BOLD : Typeface.NORMAL));

            tvToTitle.setTextColor(Color.parseColor(isFrom ? "#121213" : "#3076FF"));
            tvToTitle.setTypeface(Typeface.defaultFromStyle(!isFrom ? Typeface.BOLD : Typeface.NORMAL));
        }
    }

    /**
     * Swaps the two codes. "auto" as the source is refused, since it cannot become a target, and
     * so is a swap with either side still unset.
     */
    private void doChange() {
        if ("auto".equals(fromCode)) {
            ToastUtil.show("自动检测不能设置为目标语言", getContext());
            return;
        }

        if(TextUtils.isEmpty(fromCode)){
            ToastUtil.show("请先选择好源语言", getContext());
            return;
        }
        if(TextUtils.isEmpty(toCode)){
            ToastUtil.show("请先选择好目标语言", getContext());
            return;
        }
        // isChange true makes getLanguage send both swapped codes, and the swap is committed only
        // if both exist in the returned lists.
        getLanguage(false, true, toCode, fromCode);
    }

    /**
     * Fetches both language lists, rebuilds them, and commits the requested codes that appear in
     * them. isClick marks a list pick, which closes the dialog on success; isChange marks a swap,
     * which commits both codes or neither.
     */
    private void getLanguage(boolean isClick, boolean isChange, String _fromCode, String _toCode) {
        HashMap<String, String> params = new HashMap<>();
        // The server receives "4" for the Deepl model and "0" otherwise.
        params.put("languageType", isTranslateModelDeepl() ? "4" : "0");
        // Both codes are sent for a swap or when either is empty. Otherwise only the active side's
        // code is sent; for example, opening on the target tab with saved en→zh sends just
        // toLanguage "zh".
        if (!isClick && (isChange || TextUtils.isEmpty(_fromCode) || TextUtils.isEmpty(_toCode))) {
            if (!TextUtils.isEmpty(_fromCode)) {
                params.put("fromLanguage", _fromCode);
            }
            if (!TextUtils.isEmpty(_toCode)) {
                params.put("toLanguage", _toCode);
            }
        } else if(isFrom){
            params.put("fromLanguage", _fromCode);
        }else{
            params.put("toLanguage", _toCode);
        }

        // Network failure leaves the committed codes and titles unchanged but empties all lists,
        // so the dialog shows no languages until a later request succeeds.
        MyOKHtm.post(params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                ToastUtil.show("网络好像出了点问题，请稍后重试", getContext());
                if(mFromData != null && mFromLetterData != null && mToData != null && mToLetterData != null){
                    mFromData.clear();
                    mFromLetterData.clear();
                    mToData.clear();
                    mToLetterData.clear();
                    setLanguageData();
                }
            }

            @Override
            public void onResponse(String s, int i) {
                if(mFromData == null || mFromLetterData == null || mToData == null || mToLetterData == null){
                    return;
                }
                mFromData.clear();
                mFromLetterData.clear();
                mToData.clear();
                mToLetterData.clear();
                setLanguageData();

                if (!TextUtils.isEmpty(s)) {
                    TranslateLanguageBean body = GsonFactory.getSingletonGson().fromJson(s, TranslateLanguageBean.class);
                    if (body == null) {
                        return;
                    }
                    if (body.isHttpRequestSuccessful()) {
                        TranslateLanguageBean.DataBean data = body.getData();
                        if (data != null) {
                            // Hot lists go in first, so their "★" entry and header lead each side,
                            // and the alphabetical sections follow.
                            getHotLanguageBean(true, data.getDiscount(), data.getFromUseDocList() ,data.getMarkUpLanguage());
                            getHotLanguageBean(false, data.getDiscount(), data.getToUseDocList() ,data.getMarkUpLanguage());
                            getLanguageBean(true , data.getFromList() ,data.getMarkUpLanguage());
                            getLanguageBean(false , data.getToList() ,data.getMarkUpLanguage());

                            // isExistCode also fills _fromTitle and _toTitle and the markup flags
                            // for the codes it finds, and these are what get committed below.
                            boolean isNullFrom = isExistCode(true, _fromCode);
                            boolean isNullTo = isExistCode(false, _toCode);

                            // A swap is all-or-nothing: if either code is missing from the new
                            // lists, the old selection stays and only the list and search are
                            // refreshed.
                            if(isChange){
                                if(isNullFrom && isNullTo){
                                    fromCode = _fromCode;
                                    fromTitle = _fromTitle;
                                    toCode = _toCode;
                                    toTitle = _toTitle;
                                    storageLanguage();
                                    setLanguageTitle();
                                    setLanguageData();
                                    textChanged();
                                }else{
                                    setLanguageData();
                                    textChanged();
                                    ToastUtil.show("该源语言不能转换成目标语言", getContext());
                                }
                            }else{
                                // For a plain load or a pick, each side is committed on its own; a
                                // code the server no longer lists is cleared to "" and its tab
                                // then reads "请选择".
                                if(isNullFrom){
                                    fromCode = _fromCode;
                                    fromTitle = _fromTitle;
                                }else{
                                    fromCode = "";
                                    fromTitle = "";
                                }
                                if(isNullTo){
                                    toCode = _toCode;
                                    toTitle = _toTitle;
                                }else{
                                    toCode = "";
                                    toTitle = "";
                                }
                                // Preferences must be written before setLanguageTitle, because
                                // that method reloads the codes and titles from preferences and
                                // would otherwise restore the old values.
                                storageLanguage();
                                setLanguageTitle();
                                setLanguageData();
                                textChanged();

                                // Only a pick from a list closes the dialog; tab switches and the
                                // initial load keep it open.
                                if(isClick){
                                    dismiss();
                                }
                            }
                        }
                    } else {
                        ToastUtil.show(body.getMsg(), getContext());
                    }
                }
            }
        }, TransDogDefines.Http_languageListNew, getContext());
    }

    /**
     * Looks for a code on one side, first in the hot groups, then among enabled alphabetical rows.
     * On a match it records the name and paid flag in that side's pending title and markup field.
     */
    private boolean isExistCode(boolean isFrom , String code){
        boolean isExist = false;
        ArrayList<LanguageMultipleItem> fingData;
        if (isFrom) {
            fingData = mFromData;
            // The pending title and flag are reset first, so an empty code or no match leaves them
            // at "" and false.
            isFromMarkup = false;
            _fromTitle = "";
        } else {
            fingData = mToData;
            isToMarkup = false;
            _toTitle = "";
        }
        if(!TextUtils.isEmpty(code) && !CollectionUtils.isEmpty(fingData)) {
            for (int i = 0; i < fingData.size(); i++) {
                LanguageMultipleItem multipleItem = fingData.get(i);
                if (multipleItem == null) {
                    continue;
                }

                //常用语言
                ArrayList<TranslateLanguageBean.DataBean.LanguageBean> commonData = multipleItem.getCommonData();
                if (!CollectionUtils.isEmpty(commonData)) {
                    for (int j = 0; j < commonData.size(); j++) {
                        TranslateLanguageBean.DataBean.LanguageBean languageBean = commonData.get(j);
                        if (languageBean != null) {
                            String languageCode = languageBean.getLanguageCode();
                            if (code.equals(languageCode)) {
                                if(isFrom){
                                    isFromMarkup = languageBean.getIsPayLanguage() == 1 ? true : false;
                                    _fromTitle = languageBean.getLanguageName();
                                }else{
                                    isToMarkup = languageBean.getIsPayLanguage() == 1 ? true : false;
                                    _toTitle = languageBean.getLanguageName();
                                }
                                isExist = true;
                                break;
                            }
                        }
                    }
                }
                // A hit in a row's hot group ends the whole search, and that group's entry wins
                // over any later alphabetical row.
                if (isExist) {
                    break;
                }
                TranslateLanguageBean.DataBean.LanguageBean languageBean = multipleItem.getData();
                if (languageBean == null) {
                    continue;
                }
                // Header rows are never enabled, so this skip keeps a header whose name happens to
                // equal the code from matching.
                if (!languageBean.isEnable()) {
                    continue;
                }
                String languageCode = languageBean.getLanguageCode();
                if (code.equals(languageCode)) {
                    if(isFrom){
                        isFromMarkup = languageBean.getIsPayLanguage() == 1 ? true : false;
                        _fromTitle = languageBean.getLanguageName();
                    }else{
                        isToMarkup = languageBean.getIsPayLanguage() == 1 ? true : false;
                        _toTitle = languageBean.getLanguageName();
                    }
                    isExist = true;
                    break;
                }
            }
        }
        return isExist;
    }

    /**
     * Saves the committed selection under the Deepl or normal key set; the markup flags are saved
     * only with the normal keys.
     */
    private void storageLanguage() {
        if(isTranslateModelDeepl()){
            SharedPrefsUtil.putValue(getContext(), "DocDeeplFromCodeKey", fromCode);
            SharedPrefsUtil.putValue(getContext(), "DocDeeplFromTitleKey", fromTitle);
            SharedPrefsUtil.putValue(getContext(), "DocDeeplToCodeKey", toCode);
            SharedPrefsUtil.putValue(getContext(), "DocDeeplToTitleKey", toTitle);
        }else{
            SharedPrefsUtil.putValue(getContext(), "DocFromCodeKey", fromCode);
            SharedPrefsUtil.putValue(getContext(), "DocFromTitleKey", fromTitle);
            SharedPrefsUtil.putValue(getContext(), "DocFromToMarkupKey", isFromMarkup);
            SharedPrefsUtil.putValue(getContext(), "DocToCodeKey", toCode);
            SharedPrefsUtil.putValue(getContext(), "DocToTitleKey", toTitle);
            SharedPrefsUtil.putValue(getContext(), "DocToMarkupKey", isToMarkup);
        }
    }

    /**
     * Appends the "★" side-bar letter, a "常用语言" header carrying the discount text, and one type-1
     * row holding all hot languages, each marked enabled. An empty hot list adds nothing.
     */
    private void getHotLanguageBean(boolean isFrom, String discount, List<TranslateLanguageBean.DataBean.LanguageBean> languageBeanList, String markUpLanguage) {
        if (CollectionUtils.isEmpty(languageBeanList) || mFromLetterData == null
                || mToLetterData == null || mFromData == null || mToData == null) {
            return;
        }
        TranslateLanguageBean.DataBean.LanguageBean data = new TranslateLanguageBean.DataBean.LanguageBean();
        data.setType(0);
        data.setLanguageName("常用语言");
        data.setActivityContent(discount);
        data.setTop(true);

        ArrayList<TranslateLanguageBean.DataBean.LanguageBean> mDataBeans = new ArrayList<>();
        for (int j = 0; j < languageBeanList.size(); j++) {
            TranslateLanguageBean.DataBean.LanguageBean languageBean = languageBeanList.get(j);
            languageBean.setType(0);
            languageBean.setEnable(true);
            languageBean.setMarkUpLanguage(markUpLanguage);
            mDataBeans.add(languageBean);
        }
        if (isFrom) {
            mFromLetterData.add("★");
            mFromData.add(new LanguageMultipleItem(0, data));

            mFromData.add(new LanguageMultipleItem(1, mDataBeans));
        } else {
            mToLetterData.add("★");
            mToData.add(new LanguageMultipleItem(0, data));

            mToData.add(new LanguageMultipleItem(1, mDataBeans));
        }
    }

    /**
     * Appends the alphabetical section for one side, marking each language enabled and tagging it
     * with the markup text. Languages with an empty first letter are dropped.
     */
    private void getLanguageBean(boolean isFrom, List<TranslateLanguageBean.DataBean.LanguageBean> languageBeanList, String markUpLanguage) {
        if (CollectionUtils.isEmpty(languageBeanList) || mFromLetterData == null
                || mToLetterData == null || mFromData == null || mToData == null) {
            return;
        }
        for (int j = 0; j < languageBeanList.size(); j++) {
            TranslateLanguageBean.DataBean.LanguageBean languageBean = languageBeanList.get(j);
            languageBean.setType(0);
            languageBean.setEnable(true);
            languageBean.setMarkUpLanguage(markUpLanguage);
            String index = languageBean.getFirstLetter();
            if (!TextUtils.isEmpty(index)) {
                if (isFrom) {
                    // Each letter gets a single header at the first language that has it, so
                    // languages stay under their own header only when the incoming list is ordered
                    // by first letter.
                    if (!mFromLetterData.contains(index)) {
                        mFromLetterData.add(index);
                        TranslateLanguageBean.DataBean.LanguageBean data = new TranslateLanguageBean.DataBean.LanguageBean();
                        data.setType(0);
                        data.setLanguageName(index);
                        mFromData.add(new LanguageMultipleItem(0, data));
                    }
                    mFromData.add(new LanguageMultipleItem(2, languageBean));
                } else {
                    if (!mToLetterData.contains(index)) {
                        mToLetterData.add(index);
                        TranslateLanguageBean.DataBean.LanguageBean data = new TranslateLanguageBean.DataBean.LanguageBean();
                        data.setType(0);
                        data.setLanguageName(index);
                        mToData.add(new LanguageMultipleItem(0, data));
                    }
                    mToData.add(new LanguageMultipleItem(2, languageBean));
                }
            }
        }
    }

    /**
     * Reloads codes and titles from preferences, defaulting to en→zh with their Chinese names, and
     * shows "请选择" on a tab whose title is empty.
     */
    private void setLanguageTitle() {
        if(isTranslateModelDeepl()){
            fromCode = SharedPrefsUtil.getValue(getContext(), "DocDeeplFromCodeKey","en");
            fromTitle = SharedPrefsUtil.getValue(getContext(), "DocDeeplFromTitleKey","英语");
            toCode = SharedPrefsUtil.getValue(getContext(), "DocDeeplToCodeKey","zh");
            toTitle = SharedPrefsUtil.getValue(getContext(), "DocDeeplToTitleKey","中文");
        }else{
            fromCode = SharedPrefsUtil.getValue(getContext(), "DocFromCodeKey","en");
            fromTitle = SharedPrefsUtil.getValue(getContext(), "DocFromTitleKey","英语");
            toCode = SharedPrefsUtil.getValue(getContext(), "DocToCodeKey","zh");
            toTitle = SharedPrefsUtil.getValue(getContext(), "DocToTitleKey","中文");
        }
        if(tvFromTitle != null){
            tvFromTitle.setText(TextUtils.isEmpty(fromTitle) ? "请选择" : fromTitle);
        }
        if(tvToTitle != null){
            tvToTitle.setText(TextUtils.isEmpty(toTitle) ? "请选择" : toTitle);
        }
    }

    /**
     * Marks the committed code as selected in the active side's hot group and alphabetical rows,
     * copies that side into mData, and gives the side bar its letters. The side bar keeps its old
     * letters when the side has none.
     */
    private void setLanguageData() {
        if (mData == null || mAdapter == null || sideBar == null) {
            return;
        }
        // mData is cleared and not replaced, since mAdapter was built with this same list object.
        mData.clear();
        if (isFrom) {//源语言
            if(!CollectionUtils.isEmpty(mFromData)){
                for (int i = 0; i < mFromData.size(); i++) {
                    LanguageMultipleItem multipleItem = mFromData.get(i);
                    if (multipleItem == null) {
                        continue;
                    }
                    //常用源语言
                    ArrayList<TranslateLanguageBean.DataBean.LanguageBean> commonData = multipleItem.getCommonData();
                    if (!CollectionUtils.isEmpty(commonData)) {
                        for (int j = 0; j < commonData.size(); j++) {
                            TranslateLanguageBean.DataBean.LanguageBean languageBean = commonData.get(j);
                            if (languageBean != null && languageBean.isEnable()) {
                                languageBean.setSelect(fromCode != null && fromCode.equals(languageBean.getLanguageCode()));
                            }
                        }
                    }
                    // 源语言
                    TranslateLanguageBean.DataBean.LanguageBean languageBean = multipleItem.getData();
                    if(languageBean != null && languageBean.isEnable()){
                        languageBean.setSelect(fromCode != null && fromCode.equals(languageBean.getLanguageCode()));
                    }
                }
                mData.addAll(mFromData);
            }
            if(!CollectionUtils.isEmpty(mFromLetterData)){
                sideBar.setDataResource(mFromLetterData.toArray(new String[0]));
            }
        } else {//目标语言
            if(!CollectionUtils.isEmpty(mToData)){
                for (int i = 0; i < mToData.size(); i++) {
                    LanguageMultipleItem multipleItem = mToData.get(i);
                    if (multipleItem == null) {
                        continue;
                    }
                    //常用目标语言
                    ArrayList<TranslateLanguageBean.DataBean.LanguageBean> commonData = multipleItem.getCommonData();
                    if (!CollectionUtils.isEmpty(commonData)) {
                        for (int j = 0; j < commonData.size(); j++) {
                            TranslateLanguageBean.DataBean.LanguageBean languageBean = commonData.get(j);
                            if (languageBean != null && languageBean.isEnable()) {
                                languageBean.setSelect(toCode != null && toCode.equals(languageBean.getLanguageCode()));
                            }
                        }
                    }
                    // 目标语言
                    TranslateLanguageBean.DataBean.LanguageBean languageBean = multipleItem.getData();
                    if(languageBean != null && languageBean.isEnable()){
                        languageBean.setSelect(toCode != null && toCode.equals(languageBean.getLanguageCode()));
                    }
                }
                mData.addAll(mToData);
            }
            if(!CollectionUtils.isEmpty(mToLetterData)){
                sideBar.setDataResource(mToLetterData.toArray(new String[0]));
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the constructor flag; the single-argument constructor leaves it false.
     */
    private boolean isTranslateModelDeepl() {
        return isTranslateModelDeepl;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_trans_language_doc;
    }
}
