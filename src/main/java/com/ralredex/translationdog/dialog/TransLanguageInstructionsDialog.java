/*
 * Bottom popup listing translation-language instructions fetched from the server when it is
 * created. onCreate binds an empty list to a vertical RecyclerView, then getData posts a text id
 * chosen by isDocument. On a successful response it refills that same list from the first data
 * entry's contents and refreshes the adapter.
 */
package com.ralredex.translationdog.dialog;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.util.CollectionUtils;
import com.google.gson.Gson;
import com.lxj.xpopup.core.BottomPopupView;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.adapter.DialogTransLanguageInstructionsAdapter;
import com.ralredex.translationdog.bean.HintBean;
import com.ralredex.translationdog.http.MyOKHtm;
import com.ralredex.translationdog.http.TransDogDefines;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class TransLanguageInstructionsDialog extends BottomPopupView {
    private boolean isDocument;
    private RecyclerView mRvHint;
    private List<HintBean.DataBean.ContentsBean> mHintData;
    private DialogTransLanguageInstructionsAdapter dialogTransLanguageInstructionsAdapter;

    public TransLanguageInstructionsDialog(Context context) {
        super(context);
    }

    public TransLanguageInstructionsDialog(Context context, boolean isDocument) {
        super(context);
        this.isDocument = isDocument;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The adapter keeps this exact list, so updates must change it in place rather than assign
        // a new list.
        mHintData = new ArrayList<>();
        mRvHint = findViewById(R.id.rv_hint);
        dialogTransLanguageInstructionsAdapter = new DialogTransLanguageInstructionsAdapter(mHintData);
        mRvHint.setAdapter(dialogTransLanguageInstructionsAdapter);
        mRvHint.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        getData();
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_trans_language_instructions;
    }

    private void getData() {
        HashMap<String, String> params = new HashMap<>();
        // Document mode and text mode request different hint texts through fixed ids.
        params.put("textId", isDocument ? "fz2hmtz1v1p0jdgmph0le5gqjch1kqq2" : "dlh05h4jyf1kkvn38uhl4sp93sv3e0ma");
        // Network errors are ignored, so the list simply stays empty.
        MyOKHtm.post(params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                // Any exception while parsing or applying the response is caught and dropped, so a
                // reply Gson cannot read leaves the list unchanged.
                try {
                    HintBean hintBean = new Gson().fromJson(response, HintBean.class);
                    if (hintBean.isHttpRequestSuccessful()) {
                        List<HintBean.DataBean> data = hintBean.getData();
                        if (mHintData != null && dialogTransLanguageInstructionsAdapter != null) {
                            // Clearing first makes each response replace the entries rather than
                            // append; an empty or missing data list leaves the view empty after
                            // the refresh.
                            mHintData.clear();
                            if (!CollectionUtils.isEmpty(data)) {
                                // Only the first DataBean's contents are shown, and any further
                                // entries are ignored.
                                List<HintBean.DataBean.ContentsBean> contents = data.get(0).getContents();
                                if (!CollectionUtils.isEmpty(contents)) {
                                    mHintData.addAll(contents);
                                }
                            }
                            dialogTransLanguageInstructionsAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                }
            }
        }, TransDogDefines.http_getHintText, getActivity());
    }
}
