/*
 * Shows a bottom popup listing the document-translation charge rules, fetched from the server when
 * the popup is created. onCreate builds an empty list, binds one adapter to that same list and
 * then starts getData. The network callback refills the list in place and tells the adapter to
 * redraw, so the adapter must keep sharing that list object. Only the contents of the first
 * returned data entry are displayed.
 */
package com.ralredex.translationdog.dialog;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.util.CollectionUtils;
import com.google.gson.Gson;
import com.lxj.xpopup.core.BottomPopupView;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.adapter.DialogChargeDescriptionAndUsageRulesAdapter;
import com.ralredex.translationdog.bean.HintBean;
import com.ralredex.translationdog.http.MyOKHtm;
import com.ralredex.translationdog.http.TransDogDefines;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 文档翻译付费规则
 */
public class TranslateDocumentsPayRegulationDialog extends BottomPopupView {
    private RecyclerView mRvHint;
    /**
     * Rows shown by the adapter; the adapter holds this same instance, so it is changed with clear
     * and addAll rather than replaced.
     */
    private List<HintBean.DataBean.ContentsBean> mHintData;
    private DialogChargeDescriptionAndUsageRulesAdapter dialogChargeDescriptionAndUsageRulesAdapter;

    public TranslateDocumentsPayRegulationDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        mHintData = new ArrayList<>();

        mRvHint=findViewById(R.id.rv_hint);
        dialogChargeDescriptionAndUsageRulesAdapter = new DialogChargeDescriptionAndUsageRulesAdapter(mHintData);
        mRvHint.setAdapter(dialogChargeDescriptionAndUsageRulesAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
        mRvHint.setLayoutManager(linearLayoutManager);
        // Requested only after the adapter is attached, so the callback finds a list and an
        // adapter to update.
        getData();
    }

    private void getData(){
        HashMap<String, String> param = new HashMap<>();
        // Fixed identifier that chooses which hint text the server returns for this popup.
        param.put("textId", "7f5bd0ec47fd4a51a12383b509acc9e2");

        MyOKHtm.post(param, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    HintBean hintBean = new Gson().fromJson(response, HintBean.class);
                    // A response flagged unsuccessful leaves the current rows untouched.
                    if (hintBean.isHttpRequestSuccessful()) {
                        List<HintBean.DataBean> data = hintBean.getData();
                        if (mHintData != null && dialogChargeDescriptionAndUsageRulesAdapter != null) {
                            // Cleared before the emptiness checks, so a successful reply with no
                            // data or no contents leaves the list empty instead of keeping old
                            // rows.
                            mHintData.clear();
                            if (!CollectionUtils.isEmpty(data)) {
                                List<HintBean.DataBean.ContentsBean> contents = data.get(0).getContents();
                                if (!CollectionUtils.isEmpty(contents)) {
                                    mHintData.addAll(contents);
                                }
                            }
                            dialogChargeDescriptionAndUsageRulesAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                }

            }
        }, TransDogDefines.http_getHintText, getActivity());

    }



    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_translate_documents_pay_regulation;
    }


}
