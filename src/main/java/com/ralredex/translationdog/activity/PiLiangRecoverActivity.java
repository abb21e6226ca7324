package com.ralredex.translationdog.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.util.CollectionUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.adapter.PiLiangRecycleBinAdapter;
import com.ralredex.translationdog.base.BaseActivity;
import com.ralredex.translationdog.bean.MyTranslationInfo;
import com.ralredex.translationdog.bean.TranslationRecordRefreshBean;
import com.ralredex.translationdog.enums.TranslationRecordEnum;
import com.ralredex.translationdog.http.MyOKHtm;
import com.ralredex.translationdog.http.TransDogDefines;
import com.ralredex.translationdog.util.ClickUtils;
import com.ralredex.translationdog.util.CmnUi;
import com.ralredex.translationdog.util.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回收站 批量恢复（非免费恢复时，为每个文档设置恢复后的续存天数）
 */
public class PiLiangRecoverActivity extends BaseActivity {

    private static final int MAX_RECOVER_DAYS = 999;

    private Dialog mLoadingDialog;
    private PiLiangRecycleBinAdapter mAdapter;
    private ArrayList<MyTranslationInfo> mData = new ArrayList<>();

    private String tidArr;
    private String docSourceArr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_piliang_recover);
        ImmersionBar.with(this)
                .statusBarView(findViewById(R.id.top_view))
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.color_ffffff)
                .init();
        tidArr = getIntent().getStringExtra("tidArr");
        docSourceArr = getIntent().getStringExtra("docSourceArr");
        mLoadingDialog = CmnUi.createUnCanelableProgressDialog(this);
        initView();
        getRecoverDocsInfo();
    }

    private void initView() {
        TextView tvToolbarTitle = findViewById(R.id.tv_toolbar_title);
        tvToolbarTitle.setText("批量恢复");
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setImageResource(R.mipmap.ic_return_black);
        ivBack.setOnClickListener(view -> finish());

        RecyclerView recyclerView = findViewById(R.id.rv_detail);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mAdapter = new PiLiangRecycleBinAdapter(mData);
        recyclerView.setAdapter(mAdapter);

        //续存天数 减/加
        mAdapter.addChildClickViewIds(R.id.iv_sub, R.id.iv_add);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (mData.size() <= position) {
                return;
            }
            MyTranslationInfo info = mData.get(position);
            int days = info.getRecoverdays();
            if (view.getId() == R.id.iv_sub) {
                if (days > getMinRecoverDays(info)) {
                    info.setRecoverdays(days - 1);
                }
            } else {
                if (days < MAX_RECOVER_DAYS) {
                    info.setRecoverdays(days + 1);
                }
            }
            mAdapter.notifyItemChanged(position);
        });

        findViewById(R.id.bt_recover).setOnClickListener(view -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            recoverMultiDoc();
        });
    }

    /**
     * 已过期的文档至少续存1天
     */
    private int getMinRecoverDays(MyTranslationInfo info) {
        return info.getRemainStorageDays() == 0 ? 1 : 0;
    }

    /**
     * 获取待恢复文档信息
     */
    private void getRecoverDocsInfo() {
        showLoadingDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("tidArr", tidArr);
        map.put("docSourceArr", docSourceArr);
        MyOKHtm.post(map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoadingDialog();
                ToastUtil.show("网络异常请稍后再试", mContext);
            }

            @Override
            public void onResponse(String response, int id) {
                dismissLoadingDialog();
                mData.clear();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String msg = jsonObject.getString("msg");
                    if ("0".equals(code)) {
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        JSONArray jsonArray = dataObject.getJSONArray("list");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            MyTranslationInfo info = new MyTranslationInfo();
                            if (obj.has("id")) {
                                info.setId(obj.getLong("id"));
                            }
                            if (obj.has("source")) {
                                info.setSource(obj.getInt("source"));
                            }
                            if (obj.has("title")) {
                                info.setTitle(obj.getString("title"));
                            }
                            if (obj.has("docType")) {
                                info.setDocType(obj.getString("docType"));
                            }
                            if (obj.has("createTime")) {
                                info.setCreatdate(obj.getString("createTime"));
                            }
                            if (obj.has("remainDays")) {
                                info.setRemainDays(obj.getString("remainDays"));
                            }
                            if (obj.has("remainStorageDays")) {
                                info.setRemainStorageDays(obj.getInt("remainStorageDays"));
                            }
                            info.setRecoverdays(getMinRecoverDays(info));
                            mData.add(info);
                        }
                    } else {
                        ToastUtil.show(msg, mContext);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show("解析异常", mContext);
                }
                mAdapter.notifyDataSetChanged();
            }
        }, TransDogDefines.Http_getRecoverDocsInfo, mContext);
    }

    /**
     * 按设置的续存天数恢复文档
     */
    private void recoverMultiDoc() {
        if (CollectionUtils.isEmpty(mData)) {
            return;
        }
        StringBuilder tids = new StringBuilder();
        StringBuilder sources = new StringBuilder();
        StringBuilder days = new StringBuilder();
        for (int i = 0; i < mData.size(); i++) {
            MyTranslationInfo info = mData.get(i);
            if (i > 0) {
                tids.append(",");
                sources.append(",");
                days.append(",");
            }
            tids.append(info.getId());
            sources.append(info.getSource());
            days.append(info.getRecoverdays());
        }
        showLoadingDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("tidArr", tids.toString());
        map.put("docSourceArr", sources.toString());
        map.put("recoverDaysArr", days.toString());
        MyOKHtm.post(map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoadingDialog();
                ToastUtil.show("网络异常请稍后再试", mContext);
            }

            @Override
            public void onResponse(String response, int id) {
                dismissLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String msg = jsonObject.getString("msg");
                    if ("0".equals(code)) {
                        int successCount = mData.size();
                        JSONObject dataObject = jsonObject.optJSONObject("data");
                        if (dataObject != null && dataObject.has("successCount")) {
                            successCount = dataObject.optInt("successCount");
                        }
                        ToastUtil.show("成功恢复" + successCount + "个文档\n请切换至 已翻译 查看", mContext);
                        EventBus.getDefault().post(new TranslationRecordRefreshBean(TranslationRecordEnum.Recycled));
                        EventBus.getDefault().post(new TranslationRecordRefreshBean(TranslationRecordEnum.Translate));
                        EventBus.getDefault().post(new TranslationRecordRefreshBean(TranslationRecordEnum.FormatConversion));
                        finish();
                    } else {
                        ToastUtil.show(msg, mContext);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show("解析异常", mContext);
                }
            }
        }, TransDogDefines.Http_recoverMultiDoc, mContext);
    }

    private void showLoadingDialog() {
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    private void dismissLoadingDialog() {
        try {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }
}
