/*
 * Bottom-sheet popup for choosing the source ("from") and target ("to") language of a text
 * translation from a language list the server supplies. On create it loads the saved pair from
 * shared preferences and posts a request. The response is split into per-side row lists, each a
 * common-languages block followed by entries grouped under letter headers, plus letter indexes for
 * the sidebar. Whichever side `isFrom` marks as active is copied into `mData`, which the main
 * adapter shows, and the search box filters that same side into `mInputData`. Picking a language,
 * switching sides or swapping re-requests the list, checks the codes against the new lists, then
 * saves and redisplays the pair; only a pick closes the popup.
 */
package com.ralredex.translationdog.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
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
 * Built on the XPopup bottom popup: the layout comes from getImplLayoutId, views are looked up in
 * onCreate, and the sheet's height is capped by getMaxHeight.
 */
public class TransLanguageTextDialog extends BottomPopupView {
    /**
     * Sidebar index entries for each side. "★" comes first when a common block exists, then each
     * first letter in the order it is first seen; the contains check in getLanguageBean keeps the
     * entries unique.
     */
    private ArrayList<String> mFromLetterData, mToLetterData;
    /**
     * mFromData and mToData hold every row for their side, and mData is the list the main adapter
     * was built with. mData is refilled in place (clear, then addAll) so the adapter keeps
     * pointing at the same list; reassigning it would break that link.
     */
    private ArrayList<LanguageMultipleItem> mFromData, mToData, mData;
    private TextView tvFromTitle, tvToTitle;
    private SideBar sideBar;
    private RecyclerView mRecyclerView;
    private ImageView ivChange, ivInputDelete;
    private EditText etInput;
    /**
     * Set by isExistCode from getIsPayLanguage() == 1 on the matched language, and persisted only
     * in the non-DeepL mode.
     */
    private boolean isFromMarkup = false, isToMarkup = false;
    /**
     * fromCode/toCode hold the current pair, where an empty string means nothing is chosen.
     * _fromTitle/_toTitle hold the names isExistCode found for candidate codes, and they are
     * copied into the real titles only after validation passes.
     */
    private String fromCode, toCode, _fromTitle, _toTitle;//语言类型
    private String fromTitle, toTitle;
    /**
     * Chooses which side the main list, the sidebar and the search results act on, and which code
     * is sent to the server after an item pick.
     */
    private boolean isFrom;
    private LanguageAdapter mAdapter;
    /**
     * Selects both the preference keys used and the languageType request parameter ("4" or "0").
     */
    private boolean isTranslateModelDeepl;

    private TextView tvInputNull;
    private ConstraintLayout clInputContent;
    private RecyclerView mInputRecyclerView;
    private LanguageAdapter mInputAdapter;
    /**
     * Search results, each a type-2 row. They are rebuilt on every text change and de-duplicated
     * by language code.
     */
    private ArrayList<LanguageMultipleItem> mInputData;

    /**
     * With this constructor both flags keep their default of false, so the non-DeepL keys are used
     * and the popup opens on the target side.
     */
    public TransLanguageTextDialog(Context context) {
        super(context);
    }

    /**
     * isFrom picks the side that is active and highlighted when the popup opens.
     */
    public TransLanguageTextDialog(Context context, boolean isTranslateModelDeepl,boolean isFrom) {
        super(context);
        this.isTranslateModelDeepl = isTranslateModelDeepl;
        this.isFrom = isFrom;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_trans_language_text;
    }

    //最大高度为Window的高度减去74dp
    @Override
    protected int getMaxHeight() {
        // Example: if dp2px turns 74dp into 222 px on a density-3 screen, a 2000 px window gives a
        // maximum height of 1778 px.
        return AppUtils.getWindowHeight(getContext()) - Utils.dp2px(getContext(), 74);
    }

    @Override
    protected void onCreate() {
        // The superclass sets up the content view here, so every findViewById below depends on
        // this call coming first.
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

        // Both adapters receive this popup and the mode flag, and each is bound to one list
        // instance; that is why the lists are only ever mutated, never replaced.
        mAdapter = new LanguageAdapter(TransLanguageTextDialog.this, isTranslateModelDeepl(), mData);
        // The same margins decorate the main list and the search-result list, so both look alike.
        int leftMargin = Utils.dp2px(getContext(), 20);
        int topMargin = Utils.dp2px(getContext(), 20);
        int rightMargin = Utils.dp2px(getContext(), 16);
        int bottomMargin = Utils.dp2px(getContext(), 16);
        mRecyclerView.addItemDecoration(new RecyclerViewSpaceItemDecoration(leftMargin, topMargin, rightMargin, bottomMargin));
        mRecyclerView.setAdapter(mAdapter);

        mInputAdapter = new LanguageAdapter(TransLanguageTextDialog.this, isTranslateModelDeepl(), mInputData);
        mInputRecyclerView.addItemDecoration(new RecyclerViewSpaceItemDecoration(leftMargin, topMargin, rightMargin, bottomMargin));
        mInputRecyclerView.setAdapter(mInputAdapter);

        //键盘为隐藏状态
        KeyBoardUtils.hideKeyBoard(getContext(), etInput);

        // Order matters. setTitleView styles the active side, and setLanguageTitle loads the saved
        // codes so that getLanguage receives non-null codes. Listeners are attached before the
        // request so the response can run textChanged against live views.
        setTitleView();
        setLanguageTitle();
        initListener();
        // Both flags are false. With the saved codes non-empty, for example the defaults "auto"
        // and "zh" with isFrom true, only fromLanguage=auto is sent.
        getLanguage(false, false, fromCode, toCode);
    }

    private void initListener() {
        // Tapping the title of the inactive side makes it active and re-requests with the current
        // codes. The response then rebuilds both lists and shows the new side; because the codes
        // are non-empty, it now sends this side's code.
        tvFromTitle.setOnClickListener(view -> {
            // Clicks that isFastClick reports as too quick are dropped, so one tap cannot start
            // two requests.
            if (ClickUtils.isFastClick()) {
                return;
            }
            if (!isFrom) {
                isFrom = true;
                setTitleView();
                getLanguage(false, false, fromCode, toCode);
            }
        });
        tvToTitle.setOnClickListener(view -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            if (isFrom) {
                isFrom = false;
                setTitleView();
                getLanguage(false, false, fromCode, toCode);
            }
        });
        // Swaps the pair through doChange, which checks the codes before asking the server.
        ivChange.setOnClickListener(view -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            doChange();
        });

        //输入框改变监听
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including setText("") from the clear button, so the
                // result panel always matches the box.
                textChanged();
            }
        });

        //输入框删除监听
        ivInputDelete.setOnClickListener(view -> {
            // Clearing the text fires afterTextChanged, which hides the result panel and this
            // button.
            if (etInput!=null){
                etInput.setText("");
            }
        });

        // Positions index into mInputData. The size check ignores a position left over from a list
        // that has since been rebuilt.
        mInputAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            if (mInputData != null && mInputData.size() > position) {
                LanguageMultipleItem multipleItem = mInputData.get(position);
                TranslateLanguageBean.DataBean.LanguageBean data = multipleItem.getData();
                setAdapterItemClick(data);
            }
        });

        // setAdapterItemClick ignores null or disabled beans. Header rows have beans that are
        // never enabled, so clicking a header does nothing.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            if (mData != null && mData.size() > position) {
                LanguageMultipleItem multipleItem = mData.get(position);
                TranslateLanguageBean.DataBean.LanguageBean data = multipleItem.getData();
                setAdapterItemClick(data);
            }
        });
        sideBar.setOnStrSelectCallBack(new SideBar.ISideBarSelectCallBack() {
            @Override
            public void onSelectStr(int index, String selectStr) {
                // Jumps the main list to the header matching the tapped sidebar entry and does
                // nothing while the list is empty.
                if (!CollectionUtils.isEmpty(mData)) {
                    // The "★" entry stands for the common-languages header, whose name is set in
                    // getHotLanguageBean.
                    if ("★".equals(selectStr)) {
                        selectStr = "常用语言";
                    }
                    for (int i = 0; i < mData.size(); i++) {
                        LanguageMultipleItem multipleItem = mData.get(i);
                        if (multipleItem != null) {
                            TranslateLanguageBean.DataBean.LanguageBean data = multipleItem.getData();
                            // Only disabled beans are compared. These are header rows, because
                            // every language row is enabled when built, so tapping "A" scrolls to
                            // the "A" header and never to a language literally named "A".
                            // equalsIgnoreCase lets "a" match a header "A".
                            if (data != null && !data.isEnable()) {
                                if (selectStr.equalsIgnoreCase(data.getLanguageName())) {
                                    if (mRecyclerView != null) {
                                        mRecyclerView.scrollToPosition(i);
                                    }
                                    break;
                                }

                            }
                        }
                    }

                }
            }
        });

    }

    /**
     * Rebuilds the search results from the active side's full row list whenever the text changes
     * and also after each list reload. An input that is empty after trimming, such as "  ", hides
     * the panel and the clear button.
     */
    private void textChanged() {
        if (etInput != null) {
            String input = etInput.getText().toString().trim();
            //输入内容为空，隐藏输入内容列表和清空按钮
            if (clInputContent!=null&&ivInputDelete!=null){
                if (TextUtils.isEmpty(input)) {
                    clInputContent.setVisibility(View.GONE);
                    ivInputDelete.setVisibility(View.GONE);
                } else {
                    clInputContent.setVisibility(View.VISIBLE);
                    ivInputDelete.setVisibility(View.VISIBLE);
                    if (mInputData!=null&&mInputAdapter!=null){
                        // Cleared first so the results reflect only the current input and not
                        // earlier keystrokes.
                        mInputData.clear();
                        // An input containing "、" or "-" matches nothing: the list stays empty and
                        // the "no result" label shows. For example, "en-" shows the label.
                        if (!input.contains("、") && !input.contains("-")) {
                            // Searches both the members of the common block and the single rows of
                            // the active side. Headers are filtered out by the isEnable check in
                            // getInputLanguageBean.
                            if (isFrom) {
                                if (!CollectionUtils.isEmpty(mFromData)) {
                                    for (int i = 0; i < mFromData.size(); i++) {
                                        LanguageMultipleItem languageMultipleItem = mFromData.get(i);
                                        if (languageMultipleItem != null) {
                                            ArrayList<TranslateLanguageBean.DataBean.LanguageBean> commonDataList = languageMultipleItem.getCommonData();
                                            if (!CollectionUtils.isEmpty(commonDataList)) {
                                                for (int i1 = 0; i1 < commonDataList.size(); i1++) {
                                                    TranslateLanguageBean.DataBean.LanguageBean languageBean = commonDataList.get(i1);
                                                    getInputLanguageBean(languageBean, input);
                                                }
                                            }

                                            TranslateLanguageBean.DataBean.LanguageBean languageBean = languageMultipleItem.getData();
                                            if (languageBean != null) {
                                                getInputLanguageBean(languageBean, input);
                                            }
                                        }
                                    }
                                }
                            } else {
                                if (!CollectionUtils.isEmpty(mToData)) {
                                    for (int i = 0; i < mToData.size(); i++) {
                                        LanguageMultipleItem languageMultipleItem = mToData.get(i);
                                        if (languageMultipleItem != null) {
                                            ArrayList<TranslateLanguageBean.DataBean.LanguageBean> commonDataList = languageMultipleItem.getCommonData();
                                            if (!CollectionUtils.isEmpty(commonDataList)) {
                                                for (int i1 = 0; i1 < commonDataList.size(); i1++) {
                                                    TranslateLanguageBean.DataBean.LanguageBean languageBean = commonDataList.get(i1);
                                                    getInputLanguageBean(languageBean, input);
                                                }
                                            }

                                            TranslateLanguageBean.DataBean.LanguageBean languageBean = languageMultipleItem.getData();
                                            if (languageBean != null) {
                                                getInputLanguageBean(languageBean, input);
                                            }
                                        }
                                    }
                                }
                            }

                        }
                        if (tvInputNull!=null){
                            // The empty-result label is shown exactly when no language matched.
                            tvInputNull.setVisibility(CollectionUtils.isEmpty(mInputData)?View.VISIBLE:View.GONE);
                        }
                        mInputAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    //获取搜索语言实体对象
    private void getInputLanguageBean(TranslateLanguageBean.DataBean.LanguageBean languageBean, String input) {
        // Adds the bean as a type-2 row when the input appears, ignoring case, in its name, simple
        // name or other name. The query is stored on the bean object itself, the same instance
        // held in the side lists. Null and disabled beans, such as headers, are skipped.
        if (languageBean != null && languageBean.isEnable()&&mInputData!=null) {
            String languageName = languageBean.getLanguageName();
            String simpleName = languageBean.getSimpleName();
            String anotherName = languageBean.getAnotherName();
            if ((!TextUtils.isEmpty(languageName) && AppUtils.containsIgnoreCase(languageName, input))
                    || (!TextUtils.isEmpty(simpleName) && AppUtils.containsIgnoreCase(simpleName, input))
                    || (!TextUtils.isEmpty(anotherName) && AppUtils.containsIgnoreCase(anotherName, input))) {
                languageBean.setInputContent(input);
                //过滤相同内容
                boolean isEquals = false;
                // A language listed both in the common block and under its letter is added once.
                // isEquals is reset for each row and the loop breaks on the first match, so it
                // ends true only when the code is already present.
                for (int i = 0; i < mInputData.size(); i++) {
                    LanguageMultipleItem languageMultipleItem2 = mInputData.get(i);
                    if (languageMultipleItem2 != null) {
                        TranslateLanguageBean.DataBean.LanguageBean languageBean2 = languageMultipleItem2.getData();
                        if (languageBean2 != null) {
                            String languageCode2 = languageBean2.getLanguageCode();
                            if (languageCode2 != null && languageCode2.equals(languageBean.getLanguageCode())) {
                                isEquals = true;
                            } else {
                                isEquals = false;
                            }
                            if (isEquals) {
                                break;
                            }
                        }
                    }
                }
                if (!isEquals) {
                    mInputData.add(new LanguageMultipleItem(2, languageBean));
                }

            }
        }
    }

    //设置适配器item点击事件
    public void setAdapterItemClick(TranslateLanguageBean.DataBean.LanguageBean data) {
        // Checks that the pick does not clash with the other side and then re-requests with it.
        // The codes "en", "en-gb" and "en-us" count as the same language. For example, with target
        // "en-us", picking "en-gb" as source only shows a toast. Null or disabled beans are
        // ignored.
        if (data != null && data.isEnable()) {
            String languageCode = data.getLanguageCode();
            boolean isEnEqualsSelect = false;
            if ("en".equals(languageCode) || "en-gb".equals(languageCode) || "en-us".equals(languageCode)) {
                isEnEqualsSelect = true;
            }
            if (isFrom) {//判断是否相同
                boolean isEnEquals = false;
                if ("en".equals(toCode) || "en-gb".equals(toCode) || "en-us".equals(toCode)) {
                    if (isEnEqualsSelect) {
                        isEnEquals = true;
                    }
                }
                // When toCode is an empty string nothing equals it, so any source is accepted
                // while no target is chosen.
                if (toCode != null && (toCode.equals(languageCode) || isEnEquals)) {
                    ToastUtil.show("源语言不能同目标语言相同哦！", getContext());
                } else {
                    // isClickItem is true, so only the picked source code is sent. The current
                    // toCode is passed along so the response can check whether it still exists.
                    getLanguage(true, false, data.getLanguageCode(), toCode);
                }
            } else {
                boolean isEnEquals = false;
                if ("en".equals(fromCode) || "en-gb".equals(fromCode) || "en-us".equals(fromCode)) {
                    if (isEnEqualsSelect) {
                        isEnEquals = true;
                    }
                }
                // When fromCode is "auto", only a target of "auto" would clash, so any real
                // language can be picked as the target.
                if (languageCode != null && fromCode != null && (languageCode.equals(fromCode) || isEnEquals)) {
                    ToastUtil.show("目标语言不能同源语言相同哦！", getContext());
                } else {
                    // Only the picked target code is sent, and the current fromCode is checked
                    // again in the response.
                    getLanguage(true, false, fromCode, data.getLanguageCode());
                }
            }
        }

    }

    private void setTitleView() {
        if (tvFromTitle != null && tvToTitle != null) {
            // The active side gets the first color and a bold face, the other side the second
            // color and a normal face.
            tvFromTitle.setTextColor(Color.parseColor(isFrom ? "#3076FF" : "#121213"));
            tvFromTitle.setTypeface(Typeface.defaultFromStyle(isFrom ? Typeface.BOLD : Typeface.NORMAL));
            tvToTitle.setTextColor(Color.parseColor(isFrom ? "#121213" : "#3076FF"));
            tvToTitle.setTypeface(Typeface.defaultFromStyle(isFrom ? Typeface.NORMAL : Typeface.BOLD));
        }

    }

    //更改语言
    private void doChange() {
        // "auto" cannot become a target, and both sides must be chosen before swapping. The checks
        // run in that order, so "auto" is reported even when the target is empty.
        if ("auto".equals(fromCode)) {
            ToastUtil.show("自动检测不能设置为目标语言", getContext());
        } else if (TextUtils.isEmpty(fromCode)) {
            ToastUtil.show("请先选择好源语言", getContext());
        } else if (TextUtils.isEmpty(toCode)) {
            ToastUtil.show("请先选择好目标语言", getContext());
        } else {
            // The codes are passed in reverse, and isChange makes the request carry both of them.
            getLanguage(false, true, toCode, fromCode);
        }
    }

    /**
     * 获取语言
     */
    private void getLanguage(boolean isClickItem, boolean isChange, String _fromCode, String _toCode) {
        HashMap<String, String> paramsMap = new HashMap<>();
        // The mode flag picks the languageType value, so the two modes get separate language lists
        // from the server.
        paramsMap.put("languageType", isTranslateModelDeepl() ? "4" : "0");
        // Both non-empty codes are sent when swapping or when either code is empty. Example: from
        // "en" and to "" sends only fromLanguage=en, because empty codes are never added.
        if (!isClickItem && (isChange || TextUtils.isEmpty(_fromCode) || TextUtils.isEmpty(_toCode))) {
            if (!TextUtils.isEmpty(_fromCode)) {
                paramsMap.put("fromLanguage", _fromCode);
            }
            if (!TextUtils.isEmpty(_toCode)) {
                paramsMap.put("toLanguage", _toCode);
            }
        } else {
            // Reached on item picks, or when neither code is empty and no swap is running. Only
            // the active side's code is sent, even if it is empty.
            if (isFrom) {
                paramsMap.put("fromLanguage", _fromCode);
            } else {
                paramsMap.put("toLanguage", _toCode);
            }
        }

        // The callbacks run once the request completes and use the view fields directly.
        MyOKHtm.post(paramsMap,
                new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure both sides are emptied and the main list is shown empty. The
                        // sidebar keeps its earlier letters, because setLanguageData only updates
                        // it from a non-empty letter list.
                        ToastUtil.show("网络好像出了点问题，请稍后重试", getContext());
                        if (mFromData != null && mFromLetterData != null
                                && mToData != null && mToLetterData != null) {
                            mFromData.clear();
                            mFromLetterData.clear();
                            mToData.clear();
                            mToLetterData.clear();
                            setLanguageData();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The lists are cleared and shown empty before parsing. A server error
                        // message, or a response with no data, therefore leaves an empty list
                        // rather than the previous one.
                        if (mFromData != null && mFromLetterData != null
                                && mToData != null && mToLetterData != null) {
                            mFromData.clear();
                            mFromLetterData.clear();
                            mToData.clear();
                            mToLetterData.clear();
                            setLanguageData();
                            if (!TextUtils.isEmpty(response)) {
                                TranslateLanguageBean translateLanguageBean = GsonFactory.getSingletonGson().fromJson(response, TranslateLanguageBean.class);
                                if (translateLanguageBean != null) {
                                    if (translateLanguageBean.isHttpRequestSuccessful()) {
                                        //数据请求成功
                                        TranslateLanguageBean.DataBean data = translateLanguageBean.getData();
                                        // The common block is built before the letter groups, so
                                        // on each side "★" and its block come first in both the
                                        // rows and the sidebar index.
                                        if (data != null) {//数据不为空时进行切割
                                            //热门语言
                                            getHotLanguageBean(true, data.getDiscount(), data.getFromUseTxtList(), data.getMarkUpLanguage());
                                            getHotLanguageBean(false, data.getDiscount(), data.getToUseTxtList(), data.getMarkUpLanguage());
                                            //支持语言
                                            getLanguageBean(true, data.getFromList(), data.getMarkUpLanguage());
                                            getLanguageBean(false, data.getToList(), data.getMarkUpLanguage());

                                            // Must run after the lists are rebuilt. Besides the
                                            // result, it sets _fromTitle/_toTitle and the markup
                                            // flags that the next steps save.
                                            boolean isExistFromCode = isExistCode(true, _fromCode);
                                            boolean isExistToCode = isExistCode(false, _toCode);

                                            // A swap succeeds only if both reversed codes exist in
                                            // the new lists. Otherwise the old pair stays, the
                                            // lists are redisplayed and a toast explains the
                                            // failure.
                                            if (isChange) {
                                                if (isExistFromCode && isExistToCode) {
                                                    // storageLanguage comes next, then setLanguageTitle,
                                                    // which reloads these fields from preferences.
                                                    // Saving first is what keeps the new pair instead of
                                                    // bringing back the old one.
                                                    fromCode = _fromCode;
                                                    fromTitle = _fromTitle;
                                                    toCode = _toCode;
                                                    toTitle = _toTitle;
                                                    //存储数据
                                                    storageLanguage();
                                                    //设置语言显示
                                                    setLanguageTitle();
                                                    //语言数据处理
                                                    setLanguageData();
                                                    //触发搜索逻辑
                                                    textChanged();
                                                } else {
                                                    //触发搜索逻辑
                                                    setLanguageData();
                                                    // The list is shown again and the search re-runs
                                                    // against the rebuilt rows, while the previous pair
                                                    // stays in place.
                                                    textChanged();
                                                    ToastUtil.show("该源语言不能转换成目标语言", getContext());
                                                }
                                            } else {
                                                //源语言显示问题
                                                if (isExistFromCode) {
                                                    // Each side is kept or cleared independently.
                                                    // Example: after picking a source whose to-list
                                                    // lacks the current target, toCode becomes "" and
                                                    // the title falls back to the placeholder, while the
                                                    // popup still closes.
                                                    fromCode = _fromCode;
                                                    fromTitle = _fromTitle;
                                                } else {
                                                    fromCode = "";
                                                    fromTitle = "";
                                                }
                                                //目标语言显示问题
                                                if (isExistToCode) {
                                                    toCode = _toCode;
                                                    toTitle = _toTitle;
                                                } else {
                                                    toCode = "";
                                                    toTitle = "";
                                                }
                                                //存储数据
                                                storageLanguage();
                                                //设置语言显示
                                                setLanguageTitle();
                                                //语言数据处理
                                                setLanguageData();
                                                //触发搜索逻辑
                                                textChanged();
                                                // Only an item pick closes the popup; the first load
                                                // and side switches leave it open.
                                                if (isClickItem) {
                                                    dismiss();
                                                }
                                            }
                                        }
                                    } else {
                                        // The server's own message is shown when it reports a
                                        // failed request.
                                        ToastUtil.show(translateLanguageBean.getMsg(), getContext());
                                    }
                                }
                            }
                        }
                    }
                },
                TransDogDefines.Http_languageListNew,
                getContext()
        );
    }

    /**
     * Looks for code on one side and reports whether it exists. First it resets that side's
     * pending title and markup flag, so a missing or empty code leaves the title "" and the flag
     * false. Common-block members are checked before each row's own bean, and the first match
     * wins.
     */
    private boolean isExistCode(boolean isFrom, String code) {
        boolean isExistCode = false;
        ArrayList<LanguageMultipleItem> data;
        if (isFrom) {
            data = mFromData;
            isFromMarkup = false;
            _fromTitle = "";
        } else {
            data = mToData;
            isToMarkup = false;
            _toTitle = "";
        }
        if (!TextUtils.isEmpty(code) && !CollectionUtils.isEmpty(data)) {
            // The label lets a match inside the common block stop both loops at once.
            here:
            for (int i = 0; i < data.size(); i++) {
                LanguageMultipleItem languageMultipleItem = data.get(i);
                if (languageMultipleItem != null) {
                    ArrayList<TranslateLanguageBean.DataBean.LanguageBean> commonDataList = languageMultipleItem.getCommonData();
                    if (!CollectionUtils.isEmpty(commonDataList)) {
                        for (int j = 0; j < commonDataList.size(); j++) {
                            TranslateLanguageBean.DataBean.LanguageBean languageBean = commonDataList.get(j);
                            if (languageBean != null && code.equals(languageBean.getLanguageCode())) {
                                isExistCode = true;
                                if (isFrom) {
                                    _fromTitle = languageBean.getLanguageName();
                                    isFromMarkup = languageBean.getIsPayLanguage() == 1;
                                } else {
                                    _toTitle = languageBean.getLanguageName();
                                    isToMarkup = languageBean.getIsPayLanguage() == 1;
                                }
                                break here;
                            }
                        }
                    }
                    TranslateLanguageBean.DataBean.LanguageBean languageBean = languageMultipleItem.getData();
                    // isEnable excludes header rows, so a header can never count as an existing
                    // code.
                    if (languageBean != null && languageBean.isEnable() && code.equals(languageBean.getLanguageCode())) {
                        isExistCode = true;
                        if (isFrom) {
                            _fromTitle = languageBean.getLanguageName();
                            isFromMarkup = languageBean.getIsPayLanguage() == 1;
                        } else {
                            _toTitle = languageBean.getLanguageName();
                            isToMarkup = languageBean.getIsPayLanguage() == 1;
                        }
                        break here;
                    }
                }
            }
        }

        return isExistCode;

    }

    //存储语言
    private void storageLanguage() {
        // Each mode has its own set of keys, so each keeps its own pair. The markup flags are
        // written only in the non-DeepL mode.
        if (isTranslateModelDeepl()) {
            SharedPrefsUtil.putValue(getContext(), "TextDeeplFromCodeKey", fromCode);
            SharedPrefsUtil.putValue(getContext(), "TextDeeplFromTitleKey", fromTitle);

            SharedPrefsUtil.putValue(getContext(), "TextDeeplToCodeKey", toCode);
            SharedPrefsUtil.putValue(getContext(), "TextDeeplToTitleKey", toTitle);
        } else {
            SharedPrefsUtil.putValue(getContext(), "TextFromCodeKey", fromCode);
            SharedPrefsUtil.putValue(getContext(), "TextFromTitleKey", fromTitle);
            SharedPrefsUtil.putValue(getContext(), "TextFromToMarkupKey", isFromMarkup);

            SharedPrefsUtil.putValue(getContext(), "TextToCodeKey", toCode);
            SharedPrefsUtil.putValue(getContext(), "TextToTitleKey", toTitle);
            SharedPrefsUtil.putValue(getContext(), "TextToMarkupKey", isToMarkup);
        }
    }

    //获取热门语言实体对象
    private void getHotLanguageBean(boolean isFrom, String discount, List<TranslateLanguageBean.DataBean.LanguageBean> data, String markUpLanguage) {
        // Appends the common-languages block to one side: a top header row (type 0), one type-1
        // row holding every common language, and "★" in the letter index. An empty list adds
        // nothing, so that side gets no block and no "★".
        if (!CollectionUtils.isEmpty(data)
                && mFromLetterData != null && mToLetterData != null
                && mFromData != null && mToData != null) {
            TranslateLanguageBean.DataBean.LanguageBean titleLanguageBean = new TranslateLanguageBean.DataBean.LanguageBean();
            titleLanguageBean.setType(1);
            titleLanguageBean.setLanguageName("常用语言");
            titleLanguageBean.setActivityContent(null);
            titleLanguageBean.setTop(true);
            ArrayList<TranslateLanguageBean.DataBean.LanguageBean> languageBeans = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                TranslateLanguageBean.DataBean.LanguageBean languageBean = data.get(i);
                // The incoming beans themselves are changed. Enabling them is what lets search,
                // selection and isExistCode treat them as languages, unlike header beans.
                languageBean.setType(1);
                languageBean.setEnable(true);
                languageBean.setMarkUpLanguage(markUpLanguage);
                languageBeans.add(languageBean);
            }
            if (isFrom) {
                mFromLetterData.add("★");
                mFromData.add(new LanguageMultipleItem(0, titleLanguageBean));
                mFromData.add(new LanguageMultipleItem(1, languageBeans));
            } else {
                mToLetterData.add("★");
                mToData.add(new LanguageMultipleItem(0, titleLanguageBean));
                mToData.add(new LanguageMultipleItem(1, languageBeans));
            }

        }
    }


    //获取支持语言实体对象
    private void getLanguageBean(boolean isFrom, List<TranslateLanguageBean.DataBean.LanguageBean> data, String markUpLanguage) {
        // Appends the supported languages in server order. Each time a first letter is seen for
        // the first time, a header row goes before that language. Grouping therefore follows the
        // server order: for first letters A, B, A, the third language lands after the B header.
        if (!CollectionUtils.isEmpty(data)
                && mFromLetterData != null && mToLetterData != null
                && mFromData != null && mToData != null) {
            for (int i = 0; i < data.size(); i++) {
                TranslateLanguageBean.DataBean.LanguageBean languageBean = data.get(i);
                languageBean.setType(1);
                languageBean.setEnable(true);
                languageBean.setMarkUpLanguage(markUpLanguage);
                String firstLetter = languageBean.getFirstLetter();
                // Languages without a first letter are enabled but never added, so they cannot be
                // shown, searched or matched by isExistCode.
                if (!TextUtils.isEmpty(firstLetter)) {
                    if (isFrom) {

                        if (!mFromLetterData.contains(firstLetter)) {
                            mFromLetterData.add(firstLetter);
                            TranslateLanguageBean.DataBean.LanguageBean titleLanguageBean = new TranslateLanguageBean.DataBean.LanguageBean();
                            titleLanguageBean.setType(1);
                            titleLanguageBean.setLanguageName(firstLetter);
                            mFromData.add(new LanguageMultipleItem(0, titleLanguageBean));
                        }
                        mFromData.add(new LanguageMultipleItem(2, languageBean));

                    } else {

                        if (!mToLetterData.contains(firstLetter)) {
                            mToLetterData.add(firstLetter);
                            TranslateLanguageBean.DataBean.LanguageBean titleLanguageBean = new TranslateLanguageBean.DataBean.LanguageBean();
                            titleLanguageBean.setType(1);
                            titleLanguageBean.setLanguageName(firstLetter);
                            mToData.add(new LanguageMultipleItem(0, titleLanguageBean));
                        }
                        mToData.add(new LanguageMultipleItem(2, languageBean));

                    }
                }
            }
        }
    }

    //设置语言显示
    private void setLanguageTitle() {
        // Loads the saved pair for the current mode, defaulting to "auto" as source and "zh" as
        // target with their titles. An empty title shows the "please choose" placeholder.
        if (isTranslateModelDeepl()) {
            fromCode = SharedPrefsUtil.getValue(getContext(), "TextDeeplFromCodeKey", "auto");
            fromTitle = SharedPrefsUtil.getValue(getContext(), "TextDeeplFromTitleKey", "自动检测");

            toCode = SharedPrefsUtil.getValue(getContext(), "TextDeeplToCodeKey", "zh");
            toTitle = SharedPrefsUtil.getValue(getContext(), "TextDeeplToTitleKey", "中文");
        } else {
            fromCode = SharedPrefsUtil.getValue(getContext(), "TextFromCodeKey", "auto");
            fromTitle = SharedPrefsUtil.getValue(getContext(), "TextFromTitleKey", "自动检测");

            toCode = SharedPrefsUtil.getValue(getContext(), "TextToCodeKey", "zh");
            toTitle = SharedPrefsUtil.getValue(getContext(), "TextToTitleKey", "中文");
        }

        if (tvFromTitle != null) {
            tvFromTitle.setText(TextUtils.isEmpty(fromTitle) ? "请选择" : fromTitle);
        }
        if (tvToTitle != null) {
            tvToTitle.setText(TextUtils.isEmpty(toTitle) ? "请选择" : toTitle);
        }
    }

    //设置语言数据
    private void setLanguageData() {
        // Marks the bean matching the active side's code as selected, then copies that side's rows
        // into mData and swaps the sidebar letters. Search results reuse the same bean objects, so
        // they show the same selection.
        if (mData != null && mAdapter != null && sideBar != null) {
            mData.clear();
            if (isFrom) {
                if (!CollectionUtils.isEmpty(mFromData)) {
                    for (int i = 0; i < mFromData.size(); i++) {
                        LanguageMultipleItem languageMultipleItem = mFromData.get(i);
                        if (languageMultipleItem != null) {
                            ArrayList<TranslateLanguageBean.DataBean.LanguageBean> commonDataList = languageMultipleItem.getCommonData();
                            if (!CollectionUtils.isEmpty(commonDataList)) {
                                for (int j = 0; j < commonDataList.size(); j++) {
                                    TranslateLanguageBean.DataBean.LanguageBean languageBean = commonDataList.get(j);
                                    if (languageBean != null && languageBean.isEnable()) {
                                        languageBean.setSelect(fromCode != null && fromCode.equals(languageBean.getLanguageCode()));
                                    }
                                }
                            }
                            TranslateLanguageBean.DataBean.LanguageBean languageBean = languageMultipleItem.getData();
                            if (languageBean != null && languageBean.isEnable()) {
                                languageBean.setSelect(fromCode != null && fromCode.equals(languageBean.getLanguageCode()));
                            }
                        }
                    }
                    // The rows are copied into the adapter's list rather than assigned, so the
                    // adapter stays bound to mData.
                    mData.addAll(mFromData);
                }
                if (!CollectionUtils.isEmpty(mFromLetterData)) {
                    // The sidebar changes only when this side has letters; an empty side leaves
                    // the previous index visible.
                    sideBar.setDataResource(mFromLetterData.toArray(new String[0]));
                }
            } else {
                if (!CollectionUtils.isEmpty(mToData)) {
                    for (int i = 0; i < mToData.size(); i++) {
                        LanguageMultipleItem languageMultipleItem = mToData.get(i);
                        if (languageMultipleItem != null) {
                            ArrayList<TranslateLanguageBean.DataBean.LanguageBean> commonDataList = languageMultipleItem.getCommonData();
                            if (!CollectionUtils.isEmpty(commonDataList)) {
                                for (int j = 0; j < commonDataList.size(); j++) {
                                    TranslateLanguageBean.DataBean.LanguageBean languageBean = commonDataList.get(j);
                                    if (languageBean != null && languageBean.isEnable()) {
                                        languageBean.setSelect(toCode != null && toCode.equals(languageBean.getLanguageCode()));
                                    }
                                }
                            }
                            TranslateLanguageBean.DataBean.LanguageBean languageBean = languageMultipleItem.getData();
                            if (languageBean != null && languageBean.isEnable()) {
                                languageBean.setSelect(toCode != null && toCode.equals(languageBean.getLanguageCode()));
                            }
                        }
                    }
                    mData.addAll(mToData);
                }
                if (!CollectionUtils.isEmpty(mToLetterData)) {
                    sideBar.setDataResource(mToLetterData.toArray(new String[0]));
                }
            }

            // One full refresh covers every path, including the emptied list after an error.
            mAdapter.notifyDataSetChanged();
        }
    }

    private boolean isTranslateModelDeepl() {
        return isTranslateModelDeepl;
    }

}
