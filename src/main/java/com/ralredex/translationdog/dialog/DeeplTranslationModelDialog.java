/*
 * Opens a bottom sheet that lists hint entries fetched from the server as soon as the sheet is
 * created. The constructor flag picks which hint text is requested, one set for documents and
 * another set otherwise. onCreate builds an empty list shared with the adapter, then starts the
 * request. The response callback refills that same list in place and notifies the adapter, and
 * network, server or parse failures are reported only as toasts.
 */
package com.ralredex.translationdog.dialog;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.util.CollectionUtils;
import com.google.gson.Gson;
import com.lxj.xpopup.core.BottomPopupView;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.adapter.DeeplTranslationModelHintAdapter;
import com.ralredex.translationdog.bean.HintBean;
import com.ralredex.translationdog.http.MyOKHtm;
import com.ralredex.translationdog.http.TransDogDefines;
import com.ralredex.translationdog.util.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class DeeplTranslationModelDialog extends BottomPopupView {


    /**
     * Set only through the two-argument constructor; it defaults to false, so the one-argument
     * constructor requests the non-document text.
     */
    protected boolean isDocument;
    /**
     * This is the same list instance the adapter renders, so it must be changed in place rather
     * than replaced.
     */
    private List<HintBean.DataBean.ContentsBean> mHintData;
    private DeeplTranslationModelHintAdapter deeplTranslationModelHintAdapter;

    public DeeplTranslationModelDialog(Context context) {
        super(context);
    }

    public DeeplTranslationModelDialog(Context context, boolean isDocument) {
        super(context);
        this.isDocument = isDocument;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_deepl_translation_model;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The list must exist before the adapter is built, because the adapter keeps a reference
        // to it.
        mHintData = new ArrayList<>();
        RecyclerView rv_hint = findViewById(R.id.rv_hint);
        deeplTranslationModelHintAdapter = new DeeplTranslationModelHintAdapter(mHintData);
        rv_hint.setAdapter(deeplTranslationModelHintAdapter);
        rv_hint.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        getHintData();
    }

    private void getHintData() {
        HashMap<String, String> map = new HashMap<>();
        // The flag selects one of two fixed text ids that the server uses to choose the hint
        // content.
        map.put("textId", isDocument ? "512003bec4734725af22fa43ee1f448f" : "189d4f14494e4ba9b2b59601ed9ee972");
        MyOKHtm.post(map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show("网络好像出了点问题，请稍后重试", getContext());
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    HintBean hintBean = new Gson().fromJson(response, HintBean.class);
                    if (hintBean.isHttpRequestSuccessful()) {
                        List<HintBean.DataBean> mHintDatas = hintBean.getData();
                        if (mHintData != null && deeplTranslationModelHintAdapter != null) {
                            // The list is cleared before it is filled, so a repeated response
                            // replaces old entries instead of adding to them.
                            mHintData.clear();
                            if (!CollectionUtils.isEmpty(mHintDatas)) {
                                // Only the first data element's contents are shown; any further
                                // elements in the response are ignored.
                                List<HintBean.DataBean.ContentsBean> mHint = mHintDatas.get(0).getContents();
                                if (!CollectionUtils.isEmpty(mHint)) {
                                    mHintData.addAll(mHint);
                                }
                            }
                            // The adapter is notified even when nothing was added, so an empty
                            // result clears the list on screen.
                            deeplTranslationModelHintAdapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastUtil.show(hintBean.getMsg(), getContext());
                    }
                } catch (Exception e) {
                    ToastUtil.show("解析异常", getContext());
                }
            }
        }, TransDogDefines.http_getHintText, getActivity());
    }
}
