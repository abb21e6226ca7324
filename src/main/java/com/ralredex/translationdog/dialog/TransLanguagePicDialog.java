/*
 * Shows a bottom popup for choosing the source and target languages of a picture translation, and
 * saves each choice to shared preferences. onCreate reads the saved codes and names, then
 * getLanguage fetches the source and target lists from the server. Those lists are grouped under
 * letter headers and cached in separate from and to fields. setLanguageData copies whichever side
 * isFrom marks as active into the list the main adapter displays, and marks the current choice.
 * Typing in the search box makes textChanged fill a second adapter with matching entries. Tapping
 * an entry, or swapping the two sides, updates the fields, the title views and the preferences
 * together.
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
import com.ralredex.translationdog.util.RecyclerViewSpaceItemDecoration;
import com.ralredex.translationdog.util.SharedPrefsUtil;
import com.ralredex.translationdog.util.ToastUtil;
import com.ralredex.translationdog.util.Utils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A popup bound to R.layout.dialog_trans_language_pic whose isFrom flag decides whether taps edit
 * the source language or the target language.
 */
public class TransLanguagePicDialog extends BottomPopupView {

    private TextView tvFromTitle;
    private ImageView ivChange;
    private TextView tvToTitle;
    private EditText etInput;
    private ImageView ivInputDelete;
    private RecyclerView mRecyclerView;
    private SideBar sideBar;
    private TextView tvInputNull;
    private ConstraintLayout clInputContent;
    private RecyclerView mInputRecyclerView;

    /**
     * Search results for the current input, holding type 2 entries only. The same list object is
     * handed to mInputAdapter, so it is cleared and refilled in place and never reassigned.
     */
    private ArrayList<LanguageMultipleItem> mInputData;
    private LanguageAdapter mInputAdapter;

    /**
     * Rows the main list displays. It is the list object given to mAdapter, and setLanguageData
     * rebuilds it from mFromData or mToData before notifying the adapter.
     */
    private ArrayList<LanguageMultipleItem> mData;
    private LanguageAdapter mAdapter;

    /**
     * Full source list as parsed from the response: a type 0 letter header followed by that
     * letter's type 2 language entries, repeated for each letter key.
     */
    private ArrayList<LanguageMultipleItem> mFromData;
    /**
     * Upper-cased letter keys of the source list, in parse order, fed to the side bar when the
     * source side is active.
     */
    private ArrayList<String> mFromLetterData;
    /**
     * Target-side counterparts of mFromData and mFromLetterData, filled the same way from the
     * toList object.
     */
    private ArrayList<LanguageMultipleItem> mToData;
    private ArrayList<String> mToLetterData;
    /**
     * True while the source side is being edited. It selects which cached list is displayed and
     * searched, and which side an item tap changes.
     */
    private boolean isFrom;
    /**
     * Current language codes. They are compared with entry codes to mark the selected row and to
     * check whether a swap is allowed.
     */
    private String fromCode;
    private String toCode;
    /**
     * Display names of the current choices. setAdapterItemClick compares these names, not the
     * codes, to refuse picking the same language on both sides.
     */
    private String fromTitle;
    private String toTitle;

    /**
     * Leaves isFrom at its default of false, so the popup opens with the target side active.
     */
    public TransLanguagePicDialog(Context context) {
        super(context);
    }

    /**
     * Lets the caller choose which side is active on first show. setTitleView and setLanguageData
     * read this flag once onCreate runs.
     */
    public TransLanguagePicDialog(Context context, boolean isFrom) {
        super(context);
        this.isFrom = isFrom;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_trans_language_pic;
    }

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
        // Both recycler views get their own layout manager and decoration instance, because a
        // layout manager can be attached to only one RecyclerView.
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
        mAdapter = new LanguageAdapter(this, mData);
        // Spacing values are converted from dp to pixels with the context's density: 20dp on two
        // sides and 16dp on the other two.
        RecyclerViewSpaceItemDecoration flagDeco = new RecyclerViewSpaceItemDecoration(Utils.dp2px(getContext(), 20), Utils.dp2px(getContext(), 20), Utils.dp2px(getContext(), 16), Utils.dp2px(getContext(), 16));
        mRecyclerView.addItemDecoration(flagDeco);
        mRecyclerView.setAdapter(mAdapter);

        mInputAdapter = new LanguageAdapter(this, mInputData);
        RecyclerViewSpaceItemDecoration flagDeco1 = new RecyclerViewSpaceItemDecoration(Utils.dp2px(getContext(), 20), Utils.dp2px(getContext(), 20), Utils.dp2px(getContext(), 16), Utils.dp2px(getContext(), 16));
        mInputRecyclerView.addItemDecoration(flagDeco1);
        mInputRecyclerView.setAdapter(mInputAdapter);

        // Styles the titles from isFrom as set by the constructor, before any data has arrived.
        setTitleView();
        // Saved codes and names fall back to the defaults given here when nothing is stored. The
        // code and the name are stored under separate keys, so each pair must always be written
        // together.
        fromCode = SharedPrefsUtil.getValue(getContext(), "picfrom", "en");
        fromTitle = SharedPrefsUtil.getValue(getContext(), "picFromlanguage", "英语");
        toCode = SharedPrefsUtil.getValue(getContext(), "picto", "zh");
        toTitle = SharedPrefsUtil.getValue(getContext(), "picTolanguage", "中文");
        tvFromTitle.setText(fromTitle);
        tvToTitle.setText(toTitle);
        initListener();
        // The list is loaded asynchronously. setLanguageData is called again from the response
        // callback once data arrives.
        getLanguage();
    }

    private void initListener() {
        // Switching sides restyles the titles, swaps the displayed list and reruns the current
        // search, so the results match the newly active side. isFastClick drops taps that come in
        // too quickly.
        tvFromTitle.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            isFrom = true;
            setTitleView();
            setLanguageData();
            textChanged();
        });

        tvToTitle.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            isFrom = false;
            setTitleView();
            setLanguageData();
            textChanged();
        });

        ivChange.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            doChange();
        });

        // Only afterTextChanged acts. Each edit rebuilds the whole search result from scratch.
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

        // Clearing the text fires the watcher, which hides the result panel and this delete button
        // again.
        ivInputDelete.setOnClickListener(v -> {
            if (etInput != null) {
                etInput.setText("");
            }
        });

        // The position check guards against a tap arriving for an index that is no longer in the
        // list after it has been rebuilt.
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

        // Letter header items are the disabled entries; jump to the one matching the selected letter
        sideBar.setOnStrSelectCallBack((sectionChar, index) -> {
            if (!CollectionUtils.isEmpty(mData)) {
                for (int i = 0; i < mData.size(); i++) {
                    LanguageMultipleItem addressMultipleItem = mData.get(i);
                    if (addressMultipleItem != null) {
                        TranslateLanguageBean.DataBean.LanguageBean realmResultsDTO = addressMultipleItem.getData();
                        if (realmResultsDTO != null) {
                            if (!realmResultsDTO.isEnable()) {
                                // The header name is the upper-cased letter key, and the
                                // comparison ignores case, so a side bar letter "e" and a header
                                // "E" still match. Only the first matching header is scrolled to.
                                if (index.equalsIgnoreCase(realmResultsDTO.getLanguageName())) {
                                    if (mRecyclerView != null) {
                                        mRecyclerView.scrollToPosition(i);
                                    }
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Filters the active side's list by the trimmed input. Empty input hides the result panel and
     * the delete button and leaves mInputData as it was. Other input shows them and refills
     * mInputData, so it must run after the active list has been loaded to find anything.
     */
    private void textChanged() {
        if (etInput != null) {
            String trim = etInput.getText().toString().trim();
            if (clInputContent != null && ivInputDelete != null) {
                if (TextUtils.isEmpty(trim)) {
                    clInputContent.setVisibility(View.GONE);
                    ivInputDelete.setVisibility(View.GONE);
                } else {
                    clInputContent.setVisibility(View.VISIBLE);
                    ivInputDelete.setVisibility(View.VISIBLE);
                    if (mInputData != null && mInputAdapter != null) {
                        mInputData.clear();
                        // Only enabled entries are candidates, so letter headers never appear in
                        // results. The match uses String.contains and is case-sensitive. For
                        // example, "Eng" matches "English" but "eng" does not.
                        if (isFrom) {
                            if (!CollectionUtils.isEmpty(mFromData)) {
                                for (int i = 0; i < mFromData.size(); i++) {
                                    LanguageMultipleItem languageMultipleItem = mFromData.get(i);
                                    if (languageMultipleItem != null) {
                                        TranslateLanguageBean.DataBean.LanguageBean realmResultsDTO = languageMultipleItem.getData();
                                        if (realmResultsDTO != null) {
                                            if (realmResultsDTO.isEnable()) {
                                                if (realmResultsDTO.getLanguageName().contains(trim)) {
                                                    // Stores the query on the shared bean itself, so the
                                                    // same entry shown in the main list carries the
                                                    // latest query as well.
                                                    realmResultsDTO.setInputContent(trim);
                                                    // De-duplicates by language code. An entry listed
                                                    // under two letters is added only once, at its first
                                                    // occurrence. Entries already in the results whose
                                                    // code is null never count as duplicates.
                                                    boolean isAdd = false;
                                                    for (int j = 0; j < mInputData.size(); j++) {
                                                        LanguageMultipleItem languageMultipleItem1 = mInputData.get(j);
                                                        if (languageMultipleItem1 != null) {
                                                            TranslateLanguageBean.DataBean.LanguageBean realmResultsDTO1 = languageMultipleItem1.getData();
                                                            if (realmResultsDTO1 != null) {
                                                                String languageCode = realmResultsDTO1.getLanguageCode();
                                                                if (languageCode != null && languageCode.equals(realmResultsDTO.getLanguageCode())) {
                                                                    isAdd = true;
                                                                } else {
                                                                    isAdd = false;
                                                                }
                                                                if (isAdd) {
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                    }
                                                    if (!isAdd) {
                                                        // Result rows are built with view type 2, the same
                                                        // type parse gives language entries, so the shared
                                                        // adapter renders them alike.
                                                        mInputData.add(new LanguageMultipleItem(2, realmResultsDTO));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            // Same filter and de-duplication as the source branch, run over the
                            // target list.
                            if (!CollectionUtils.isEmpty(mToData)) {
                                for (int i = 0; i < mToData.size(); i++) {
                                    LanguageMultipleItem languageMultipleItem = mToData.get(i);
                                    if (languageMultipleItem != null) {
                                        TranslateLanguageBean.DataBean.LanguageBean realmResultsDTO = languageMultipleItem.getData();
                                        if (realmResultsDTO != null) {
                                            if (realmResultsDTO.isEnable()) {
                                                if (realmResultsDTO.getLanguageName().contains(trim)) {
                                                    realmResultsDTO.setInputContent(trim);
                                                    boolean isAdd = false;
                                                    for (int j = 0; j < mInputData.size(); j++) {
                                                        LanguageMultipleItem languageMultipleItem1 = mInputData.get(j);
                                                        if (languageMultipleItem1 != null) {
                                                            TranslateLanguageBean.DataBean.LanguageBean realmResultsDTO1 = languageMultipleItem1.getData();
                                                            if (realmResultsDTO1 != null) {
                                                                String languageCode = realmResultsDTO1.getLanguageCode();
                                                                if (languageCode != null && languageCode.equals(realmResultsDTO.getLanguageCode())) {
                                                                    isAdd = true;
                                                                } else {
                                                                    isAdd = false;
                                                                }
                                                                if (isAdd) {
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                    }
                                                    if (!isAdd) {
                                                        mInputData.add(new LanguageMultipleItem(2, realmResultsDTO));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        if (tvInputNull != null) {
                            // The empty-results label is shown only when the text is non-empty and
                            // nothing matched.
                            tvInputNull.setVisibility(CollectionUtils.isEmpty(mInputData) ? View.VISIBLE : View.GONE);
                        }
                        mInputAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Applies a tapped entry to the active side. Disabled entries (headers) and null are ignored.
     * Choosing the language already on the other side only shows a toast. Otherwise the title
     * view, the field pair and both preference keys are updated, and the popup dismisses.
     */
    public void setAdapterItemClick(TranslateLanguageBean.DataBean.LanguageBean realmResultsDTO) {
        if (realmResultsDTO != null && realmResultsDTO.isEnable()) {
            String languageName = realmResultsDTO.getLanguageName();
            String languageCode = realmResultsDTO.getLanguageCode();
            if (isFrom) {
                // The clash check compares display names. Two different codes that share a name
                // would also be refused.
                if (toTitle != null && toTitle.equals(languageName)) {
                    ToastUtil.show("目标语言不能同源语言相同哦！", getContext());
                } else {
                    if (tvFromTitle != null) {
                        tvFromTitle.setText(languageName);
                    }
                    fromTitle = languageName;
                    fromCode = languageCode;
                    SharedPrefsUtil.putValue(getContext(), "picFromlanguage", fromTitle);
                    SharedPrefsUtil.putValue(getContext(), "picfrom", fromCode);
                    dismiss();
                }
            } else {
                if (fromTitle != null && fromTitle.equals(languageName)) {
                    ToastUtil.show("目标语言不能同源语言相同哦！", getContext());
                } else {
                    if (tvToTitle != null) {
                        tvToTitle.setText(languageName);
                    }
                    toTitle = languageName;
                    toCode = languageCode;
                    SharedPrefsUtil.putValue(getContext(), "picTolanguage", toTitle);
                    SharedPrefsUtil.putValue(getContext(), "picto", toCode);
                    dismiss();
                }
            }
            // Runs after both a success and a refusal, so the selection marks in mData always
            // reflect the current code.
            setLanguageData();
        }
    }

    @Override
    protected int getMaxHeight() {
        return AppUtils.getWindowHeight(getContext()) - Utils.dp2px(getContext(), 80);
    }

    /**
     * Gives the active side a highlight color and bold type, and the other side a plain color and
     * normal type. Both views are set on every call, so the styling can never show both sides as
     * active.
     */
    private void setTitleView() {
        if (tvFromTitle != null && tvToTitle != null) {
            tvFromTitle.setTextColor(Color.parseColor(isFrom ? "#3076FF" : "#121213"));
            tvFromTitle.setTypeface(Typeface.defaultFromStyle(isFrom ? Typeface.BOLD : Typeface.NORMAL));

            tvToTitle.setTextColor(Color.parseColor(isFrom ? "#121213" : "#3076FF"));
            tvToTitle.setTypeface(Typeface.defaultFromStyle(!isFrom ? Typeface.BOLD : Typeface.NORMAL));
        }
    }

    /**
     * Swaps the source and target after a series of checks that each end with a toast. Both codes
     * must be set and both lists must be loaded; empty lists also start a new fetch. "auto" may
     * not become a target. Finally, the current target must be an enabled source entry and the
     * current source must be an enabled target entry.
     */
    private void doChange() {
        if (TextUtils.isEmpty(fromCode)) {
            ToastUtil.show("请先选择好源语言", getContext());
            return;
        } else if (TextUtils.isEmpty(toCode)) {
            ToastUtil.show("请先选择好目标语言", getContext());
            return;
        } else {
            if (CollectionUtils.isEmpty(mFromData) || CollectionUtils.isEmpty(mToData)) {
                ToastUtil.show("语言选择列表为空，请再次尝试", getContext());
                getLanguage();
                return;
            } else {
                // Swapping would move fromCode into toCode, so an "auto" source is refused here
                // before any list search.
                if ("auto".equals(fromCode)) {
                    ToastUtil.show("自动检测不能设置为目标语言", getContext());
                    return;
                } else {
                    // Swap only when the target is a valid source and the source is a valid target
                    boolean isFromContain = false;
                    for (int i = 0; i < mFromData.size(); i++) {
                        LanguageMultipleItem languageMultipleItem = mFromData.get(i);
                        if (languageMultipleItem != null) {
                            TranslateLanguageBean.DataBean.LanguageBean realmResultsDTO = languageMultipleItem.getData();
                            if (realmResultsDTO != null) {
                                if (realmResultsDTO.isEnable()) {
                                    // Example: with from "en" and to "zh", the swap needs an
                                    // enabled "zh" entry in mFromData and an enabled "en" entry in
                                    // mToData. If both are found, from becomes "zh" and to becomes
                                    // "en".
                                    if (toCode.equals(realmResultsDTO.getLanguageCode())) {
                                        for (int j = 0; j < mToData.size(); j++) {
                                            LanguageMultipleItem languageMultipleItem1 = mToData.get(j);
                                            if (languageMultipleItem1 != null) {
                                                TranslateLanguageBean.DataBean.LanguageBean realmResultsDTO1 = languageMultipleItem1.getData();
                                                if (realmResultsDTO1 != null) {
                                                    if (realmResultsDTO1.isEnable()) {
                                                        if (fromCode.equals(realmResultsDTO1.getLanguageCode())) {
                                                            isFromContain = true;
                                                            String code = fromCode;
                                                            fromCode = toCode;
                                                            toCode = code;
                                                            String title = fromTitle;
                                                            fromTitle = toTitle;
                                                            toTitle = title;
                                                            if (tvFromTitle != null) {
                                                                tvFromTitle.setText(fromTitle);
                                                            }
                                                            if (tvToTitle != null) {
                                                                tvToTitle.setText(toTitle);
                                                            }
                                                            // All four preference keys are rewritten so the
                                                            // saved codes and names stay paired after the swap.
                                                            SharedPrefsUtil.putValue(getContext(), "picFromlanguage", fromTitle);
                                                            SharedPrefsUtil.putValue(getContext(), "picfrom", fromCode);
                                                            SharedPrefsUtil.putValue(getContext(), "picTolanguage", toTitle);
                                                            SharedPrefsUtil.putValue(getContext(), "picto", toCode);
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        // Stops at the first source entry whose code equals
                                        // toCode, whether or not the inner search succeeded. A
                                        // later duplicate of that code is never examined.
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    if (isFromContain) {
                        // Rebuilds the displayed list so the selection mark moves to the new code
                        // on the active side. The search results are not refiltered here.
                        setLanguageData();
                    } else {
                        ToastUtil.show("该源语言不能转换成目标语言", getContext());
                        return;
                    }
                }
            }
        }
    }

    /**
     * Requests the language lists with a languageType header of "1" via MyOKHtm.post, passing the
     * header map, the callback, the Http_languageList1 address and the context.
     */
    private void getLanguage() {
        HashMap<String, String> header = new HashMap<>();
        header.put("languageType", "1");
        MyOKHtm.post(header, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show("网络好像出了点问题，请稍后重试", getContext());
            }

            @Override
            public void onResponse(String response, int id) {
                // The callback may arrive after the popup has been torn down, so nothing is parsed
                // unless all four cache lists exist.
                if (mFromData != null && mFromLetterData != null && mToData != null && mToLetterData != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // getString throws when "code" or "msg" is absent. The catch below then
                        // only prints the trace, and the caches keep their previous contents.
                        String code = jsonObject.getString("code");
                        String msg = jsonObject.getString("msg");
                        if ("0".equals(code)) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            // fromList is an object keyed by letter, each holding an array of
                            // language objects. Example:
                            // {"e":[{"languageCode":"en","languageName":"English"}]} yields
                            // mFromData = [header "E", entry en] and mFromLetterData = ["E"]. Keys
                            // are read in the order JSONObject.keys() returns them.
                            if (data.has("fromList")) {
                                JSONObject fromList = data.getJSONObject("fromList");
                                Iterator<String> keys = fromList.keys();
                                // The caches are cleared only when fromList is present. A response
                                // without it leaves the earlier source list in place.
                                mFromData.clear();
                                mFromLetterData.clear();
                                while (keys.hasNext()) {
                                    String bean = keys.next();
                                    TranslateLanguageBean.DataBean.LanguageBean languageCog = new TranslateLanguageBean.DataBean.LanguageBean();
                                    languageCog.setType(2);
                                    // The header carries the upper-cased key as its name and never
                                    // has setEnable called on it, which is how other methods tell
                                    // it apart from a language entry.
                                    languageCog.setLanguageName(!TextUtils.isEmpty(bean) ? bean.toUpperCase() : bean);
                                    mFromData.add(new LanguageMultipleItem(0, languageCog));
                                    mFromLetterData.add(!TextUtils.isEmpty(bean) ? bean.toUpperCase() : bean);
                                    JSONArray jsonArray = fromList.getJSONArray(bean);
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject info = jsonArray.getJSONObject(i);
                                        TranslateLanguageBean.DataBean.LanguageBean languageName = new TranslateLanguageBean.DataBean.LanguageBean();
                                        // A missing languageCode or languageName simply leaves
                                        // that field unset on the entry. The entry is still added
                                        // and enabled.
                                        if (info.has("languageCode")) {
                                            languageName.setLanguageCode(info.getString("languageCode"));
                                        }
                                        if (info.has("languageName")) {
                                            languageName.setLanguageName(info.getString("languageName"));
                                        }
                                        languageName.setType(2);
                                        languageName.setEnable(true);
                                        mFromData.add(new LanguageMultipleItem(2, languageName));
                                    }
                                }
                            }

                            // Built exactly like the source side, from toList into mToData and
                            // mToLetterData.
                            if (data.has("toList")) {
                                JSONObject toList = data.getJSONObject("toList");
                                Iterator<String> keys = toList.keys();
                                mToData.clear();
                                mToLetterData.clear();
                                while (keys.hasNext()) {
                                    String bean = keys.next();
                                    TranslateLanguageBean.DataBean.LanguageBean languageCog = new TranslateLanguageBean.DataBean.LanguageBean();
                                    languageCog.setType(2);
                                    languageCog.setLanguageName(!TextUtils.isEmpty(bean) ? bean.toUpperCase() : bean);
                                    mToData.add(new LanguageMultipleItem(0, languageCog));
                                    mToLetterData.add(!TextUtils.isEmpty(bean) ? bean.toUpperCase() : bean);
                                    JSONArray jsonArray = toList.getJSONArray(bean);
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject info = jsonArray.getJSONObject(i);
                                        TranslateLanguageBean.DataBean.LanguageBean languageName = new TranslateLanguageBean.DataBean.LanguageBean();
                                        if (info.has("languageCode")) {
                                            languageName.setLanguageCode(info.getString("languageCode"));
                                        }
                                        if (info.has("languageName")) {
                                            languageName.setLanguageName(info.getString("languageName"));
                                        }
                                        languageName.setType(2);
                                        languageName.setEnable(true);
                                        mToData.add(new LanguageMultipleItem(2, languageName));
                                    }
                                }
                            }
                            // Shows the freshly parsed list for whichever side is active. A
                            // non-zero code instead shows the server's msg in a toast.
                            setLanguageData();
                        } else {
                            ToastUtil.show(msg, getContext());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, TransDogDefines.Http_languageList1, getContext());
    }

    /**
     * Rebuilds mData from the active side's cache. It first marks as selected each enabled entry
     * whose code equals that side's current code and clears the mark on every other entry, then
     * points the side bar at that side's letters. It does nothing until onCreate has created the
     * list, the adapter and the side bar.
     */
    private void setLanguageData() {
        if (mData != null && mAdapter != null && sideBar != null) {
            mData.clear();
            if (isFrom) {
                if (!CollectionUtils.isEmpty(mFromData)) {
                    for (int i = 0; i < mFromData.size(); i++) {
                        LanguageMultipleItem addressMultipleItem = mFromData.get(i);
                        if (addressMultipleItem != null) {
                            TranslateLanguageBean.DataBean.LanguageBean realmResultsDTO = addressMultipleItem.getData();
                            if (realmResultsDTO != null) {
                                if (realmResultsDTO.isEnable()) {
                                    realmResultsDTO.setSelect(fromCode != null && fromCode.equals(realmResultsDTO.getLanguageCode()));
                                }
                            }
                        }
                    }
                    // addAll copies the item references, not the beans, so the selection flags set
                    // above are the ones the adapter shows.
                    mData.addAll(mFromData);
                }
                // If the active letter list is empty, the side bar keeps whatever letters it was
                // last given.
                if (!CollectionUtils.isEmpty(mFromLetterData)) {
                    String[] sortKey = mFromLetterData.toArray(new String[0]);
                    sideBar.setDataResource(sortKey);
                }
            } else {
                if (!CollectionUtils.isEmpty(mToData)) {
                    for (int i = 0; i < mToData.size(); i++) {
                        LanguageMultipleItem addressMultipleItem = mToData.get(i);
                        if (addressMultipleItem != null) {
                            TranslateLanguageBean.DataBean.LanguageBean realmResultsDTO = addressMultipleItem.getData();
                            if (realmResultsDTO != null) {
                                if (realmResultsDTO.isEnable()) {
                                    realmResultsDTO.setSelect(toCode != null && toCode.equals(realmResultsDTO.getLanguageCode()));
                                }
                            }
                        }
                    }
                    mData.addAll(mToData);
                }
                if (!CollectionUtils.isEmpty(mToLetterData)) {
                    String[] sortKey = mToLetterData.toArray(new String[0]);
                    sideBar.setDataResource(sortKey);
                }
            }
            // A full refresh, because both the row set and the selection flags may have changed.
            mAdapter.notifyDataSetChanged();
        }
    }
}
