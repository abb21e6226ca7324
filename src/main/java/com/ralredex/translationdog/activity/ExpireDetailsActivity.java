/*
 * Shows a paged list of soon-to-expire documents fetched from the server, in one of two modes
 * chosen by the docSource intent extra. With "0" it uses TranslateBean rows and TranslateAdapter;
 * any other value uses FormatConversionBean rows and FormatConversionAdapter. Only the chosen
 * mode's list and adapter are created, and most methods null-check both so they act on that pair
 * alone. getDataList pages through results with mPageNum and the refresh layout. Checking rows
 * enters a select mode drawn by setRedactView; deleting posts the chosen ids to the
 * move-to-recycle endpoint, then reloads page one and posts EventBus refresh events.
 */
package com.ralredex.translationdog.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.util.CollectionUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.activity.trans.FileTransReadActivity;
import com.ralredex.translationdog.adapter.FormatConversionAdapter;
import com.ralredex.translationdog.adapter.TranslateAdapter;
import com.ralredex.translationdog.base.BaseActivity;
import com.ralredex.translationdog.bean.FormatConversionBean;
import com.ralredex.translationdog.bean.TranslateBean;
import com.ralredex.translationdog.bean.TranslationRecordRefreshBean;
import com.ralredex.translationdog.dialog.CueDialog;
import com.ralredex.translationdog.enums.TranslationRecordEnum;
import com.ralredex.translationdog.http.MyOKHtm;
import com.ralredex.translationdog.http.TransDogDefines;
import com.ralredex.translationdog.interfaces.CueDialogListener;
import com.ralredex.translationdog.util.ClickUtils;
import com.ralredex.translationdog.util.CmnUi;
import com.ralredex.translationdog.util.ToastUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 即将过期的文档
 */
public class ExpireDetailsActivity extends BaseActivity {
    // 标题
    @BindView(R.id.iv_back)
    ImageView ivToolbarBack;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    // 数据列表
    @BindView(R.id.rv_detail)
    RecyclerView mRecyclerView;
    // 刷新控件
    @BindView(R.id.rl_detail_refresh)
    SmartRefreshLayout mSmartRefreshLayout;
    // 相关适配器
    private TranslateAdapter mTranslateAdapter;
    /**
     * Only one of the two adapters is non-null, depending on docSource; initListener registers
     * listeners only on the one that exists.
     */
    private FormatConversionAdapter mFormatConversionAdapter;
    // 数据
    private ArrayList<TranslateBean> mTranslateBeanData;
    /**
     * Backing lists handed to the adapters; only the list for the current mode is created, so a
     * null list marks the other mode.
     */
    private ArrayList<FormatConversionBean> mFormatConversionBeanData;
    /**
     * Starts true and is recomputed from the server's "total" after each successful page; when
     * true, the footer is set to no-more-data. If a response has no "total", the previous value is
     * kept.
     */
    private boolean isNoMoreData = true;
    /**
     * Next page to request, starting at 1. It is reset to 1 by refresh and advanced only after a
     * non-empty page arrives.
     */
    private int mPageNum = 1;
    // 没有历史记录
    @BindView(R.id.cl_nodata)
    ConstraintLayout clNoData;
    // 业务参数
    private String docSource;
    // 进度条
    private Dialog mLoadingDialog;
    // 删除编辑相关
    @BindView(R.id.tv_redact_count)
    TextView tvRedactCount;
    @BindView(R.id.bt_redact_cancel)
    TextView btRedactCancel;
    @BindView(R.id.bt_redact_delete)
    ConstraintLayout btRedactDelete;
    /**
     * True while at least one row is checked, because setRedactView derives it from the checked
     * count. While true, tapping a translate row toggles its check instead of opening it.
     */
    private boolean isRedact;
    /**
     * Ids sent by the next singleDelete call; filled either from all checked rows by bulkDeletion
     * or with one failed item's id from its dialog.
     */
    private ArrayList<Long> mDeleteIds;
    /**
     * Recycle-bin retention days read by getIndexUserInfo; it stays null until that request
     * succeeds, and showTipDialog falls back to "10".
     */
    private String rubbishTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expire_details);
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .statusBarView(findViewById(R.id.top_view))
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.color_ffffff)
                .init();

        tvToolbarTitle.setText("即将过期的文档");

        Intent intent = getIntent();
        // A missing extra defaults to "0", which selects translate mode.
        if (intent.hasExtra("docSource")) {
            docSource = intent.getStringExtra("docSource");
        } else {
            docSource = "0";
        }

        // This progress dialog cannot be cancelled by the user; it is shown only while a delete
        // request is in flight.
        mLoadingDialog = CmnUi.createUnCanelableProgressDialog(this);
        // Disables touches on the list while a refresh runs, so rows about to be cleared and
        // reloaded can't be tapped.
        mSmartRefreshLayout.setDisableContentWhenRefresh(true);
        // Load-more stays off until a response shows the list has items.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mDeleteIds = new ArrayList<>();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // 适配器
        if ("0".equals(docSource)) {
            // Only this branch's list and adapter are created. The other pair stays null for the
            // whole activity, which the null checks elsewhere rely on.
            mTranslateBeanData = new ArrayList<>();
            mTranslateAdapter = new TranslateAdapter(mTranslateBeanData);
            mRecyclerView.setAdapter(mTranslateAdapter);
        } else {
            mFormatConversionBeanData = new ArrayList<>();
            mFormatConversionAdapter = new FormatConversionAdapter(mFormatConversionBeanData);
            mRecyclerView.setAdapter(mFormatConversionAdapter);
        }

        // 去除条目刷新时的闪烁
        try {
            // Turning off change animations and then removing the animator stops notifyItemChanged
            // from flashing a row when its check toggles. The cast sits inside the try so an
            // animator of another type is simply skipped.
            SimpleItemAnimator animator = (SimpleItemAnimator) (mRecyclerView.getItemAnimator());
            if (animator != null) {
                animator.setSupportsChangeAnimations(false);
            }
            mRecyclerView.setItemAnimator(null);
        } catch (Exception ignored) {
        }

        // 刷新加载监听
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts at page 1, which makes getDataList reset the
                // no-more-data footer and clear the list on response.
                mPageNum = 1;
                getDataList();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more requests whatever mPageNum currently holds, already advanced past the
                // last non-empty page.
                getDataList();
            }
        });

        // Starts the first page load and the retention-days request; both are asynchronous, so
        // they may complete in either order.
        getDataList();
        getIndexUserInfo();
        initListener();
    }

    private void initListener() {
        // 导航栏
        ivToolbarBack.setOnClickListener(v -> {
            // Ignores rapid repeated taps as judged by ClickUtils.
            if (ClickUtils.isFastClick()) {
                return;
            }
            finish();
        });


        // Cancel unchecks every row and then recounts, which returns the toolbar and refresh
        // controls to normal mode.
        btRedactCancel.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            if (isRedact) {
                setCloseRedact();
                setRedactView();
            }
        });
        // This button is visible only in select mode; it asks for confirmation before bulkDeletion
        // sends the checked ids.
        btRedactDelete.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            showTipDialog();  // 删除记录
        });

        // 适配监听事件
        if (mTranslateAdapter != null) {
            // 带打勾的布局
            mTranslateAdapter.addChildClickViewIds(R.id.iv_check);
            // The check icon toggles selection only for enabled rows. setRedactView then recounts,
            // so the first check enters select mode and unchecking the last one leaves it.
            mTranslateAdapter.setOnItemChildClickListener((adapter1, view, position) -> {
                if (mTranslateBeanData != null && mTranslateBeanData.size() > position && mTranslateAdapter != null) {
                    TranslateBean translateBean = mTranslateBeanData.get(position);
                    if (translateBean.isEnable()) {
                        translateBean.setChecked(!translateBean.isChecked());
                        mTranslateAdapter.notifyItemChanged(position);
                        setRedactView();
                    }
                }
            });
            // 点击条目
            mTranslateAdapter.setOnItemClickListener((adapter1, view, position) -> {
                if (mTranslateBeanData != null && mTranslateBeanData.size() > position && mTranslateAdapter != null) {
                    TranslateBean translateBean = mTranslateBeanData.get(position);
                    // In select mode a row tap behaves like the check icon. Outside it, the row's
                    // status decides what happens.
                    if (isRedact) {
                        if (translateBean.isEnable()) {
                            translateBean.setChecked(!translateBean.isChecked());
                            mTranslateAdapter.notifyItemChanged(position);
                            setRedactView();
                        }
                    } else {
                        if (ClickUtils.isFastClick()) {
                            return;
                        }
                        // Rows with no docType do nothing. The type is lowercased before it is
                        // passed to the reader as the file type.
                        String docType = translateBean.getDocType();
                        if (TextUtils.isEmpty(docType)) {
                            return;
                        }
                        docType = docType.toLowerCase();
                        if (!TextUtils.isEmpty(docType)) {
                            int status = translateBean.getStatus();
                            // Status 1 opens the reader with the id as a string, title, type and
                            // page count. Status 0 and 3 only show a toast. Any other status is
                            // treated as failed and offers deletion.
                            if (status == 1) {
                                Intent intent = new Intent(this, FileTransReadActivity.class);
                                intent.putExtra("currentDocId", String.valueOf(translateBean.getId()));
                                intent.putExtra("currentFileName", translateBean.getTitle());
                                intent.putExtra("currentFileType", docType);
                                intent.putExtra("currentFilePage", translateBean.getPageCount());
                                startActivity(intent);
                            } else if (status == 0) {
                                ToastUtil.show("文档翻译中，请耐心等待翻译成功后进行阅读", this);
                            } else if (status == 3) {
                                ToastUtil.show("文档校对中，请前往PC端进行校对操作", this);
                            } else {
                                // 删除弹框
                                if (mDeleteIds != null) {
                                    // Replaces any earlier ids with just this row's id, so the
                                    // confirm button deletes only this record.
                                    mDeleteIds.clear();
                                    mDeleteIds.add(translateBean.getId());
                                }
                                // The dialog can't be dismissed by touching outside it; its
                                // message is the server's msg for the failed row. Confirm deletes
                                // immediately, and cancel does nothing.
                                new XPopup.Builder(this).dismissOnTouchOutside(false)
                                        .asCustom(new CueDialog(this, "翻译失败", translateBean.getMsg(), "我知道了", "立即删除", new CueDialogListener() {
                                            @Override
                                            public void onConfirm() {
                                                singleDelete();
                                            }

                                            @Override
                                            public void onCancel() {
                                            }
                                        })).show();
                            }
                        }
                    }
                }
            });
        }

        if (mFormatConversionAdapter != null) {
            // In format conversion mode every tap on an enabled row toggles its check; rows have
            // no open action.
            mFormatConversionAdapter.setOnItemClickListener((adapter1, view, position) -> {
                if (mFormatConversionBeanData != null && mFormatConversionBeanData.size() > position && mFormatConversionAdapter != null) {
                    FormatConversionBean formatConversionBean = mFormatConversionBeanData.get(position);
                    if (formatConversionBean.isEnable()) {
                        formatConversionBean.setChecked(!formatConversionBean.isChecked());
                        mFormatConversionAdapter.notifyItemChanged(position);
                        setRedactView();
                    }
                }
            });
        }
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        // Public way to reload from the first page; it is used after a successful deletion.
        mPageNum = 1;
        getDataList();  // 获取数据
    }

    /**
     * 取消编辑
     */
    public void setCloseRedact() {
        // Unchecks all rows in whichever list exists and re-enables refresh. Load-more is
        // re-enabled only if the list has items. It does not update the toolbar, so callers follow
        // it with setRedactView.
        if (mTranslateBeanData != null && mTranslateAdapter != null && mSmartRefreshLayout != null) {
            isRedact = false;
            int itemCount = mTranslateBeanData.size();
            for (int i = 0; i < itemCount; i++) {
                TranslateBean item = mTranslateBeanData.get(i);
                if (item.isChecked()) {
                    item.setChecked(false);
                }
            }
            mTranslateAdapter.notifyDataSetChanged();
            mSmartRefreshLayout.setEnableRefresh(true);
            mSmartRefreshLayout.setEnableLoadMore(itemCount > 0);
        }
        if (mFormatConversionBeanData != null && mFormatConversionAdapter != null && mSmartRefreshLayout != null) {
            isRedact = false;
            int itemCount = mFormatConversionBeanData.size();
            for (int i = 0; i < itemCount; i++) {
                FormatConversionBean item = mFormatConversionBeanData.get(i);
                if (item.isChecked()) {
                    item.setChecked(false);
                }
            }
            mFormatConversionAdapter.notifyDataSetChanged();
            mSmartRefreshLayout.setEnableRefresh(true);
            mSmartRefreshLayout.setEnableLoadMore(itemCount > 0);
        }
    }

    /**
     * 相关文本和按钮状态调整
     */
    private void setRedactView() {
        // Counts checked rows across both lists, only one of which exists. Example: with two rows
        // checked, isRedact becomes true, the text reads "已选择2项", the back arrow is gone, the
        // title is hidden, and cancel and delete are shown.
        int cnt = 0;
        if (mTranslateBeanData != null) {
            for (int i = 0; i < mTranslateBeanData.size(); i++) {
                TranslateBean item = mTranslateBeanData.get(i);
                if (item.isChecked()) {
                    cnt++;
                }
            }
        }
        if (mFormatConversionBeanData != null) {
            for (int i = 0; i < mFormatConversionBeanData.size(); i++) {
                FormatConversionBean item = mFormatConversionBeanData.get(i);
                if (item.isChecked()) {
                    cnt++;
                }
            }
        }
        isRedact = cnt > 0;

        if (ivToolbarBack != null && tvToolbarTitle != null && tvRedactCount != null && btRedactCancel != null && btRedactDelete != null) {
            ivToolbarBack.setVisibility(isRedact ? View.GONE : View.VISIBLE);
            tvToolbarTitle.setVisibility(isRedact ? View.INVISIBLE : View.VISIBLE);
            tvRedactCount.setText("已选择" + cnt + "项");
            tvRedactCount.setVisibility(isRedact ? View.VISIBLE : View.GONE);
            btRedactCancel.setVisibility(isRedact ? View.VISIBLE : View.GONE);
            btRedactDelete.setVisibility(isRedact ? View.VISIBLE : View.GONE);
        }

        // Refresh and load-more are disabled in select mode, since a reload would replace the rows
        // and their checks. Both are re-enabled when the count drops to zero.
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.setEnableRefresh(!isRedact);
            mSmartRefreshLayout.setEnableLoadMore(!isRedact);
        }
    }

    /**
     * 批量删除
     */
    private void bulkDeletion() {
        // Collects the ids of checked rows and sends them in one request. Only the existing list's
        // block runs, so one call is made.
        if (mTranslateBeanData != null && mDeleteIds != null) {
            mDeleteIds.clear();
            for (int i = 0; i < mTranslateBeanData.size(); i++) {
                TranslateBean item = mTranslateBeanData.get(i);
                if (item.isChecked()) {
                    mDeleteIds.add(item.getId());
                }
            }
            singleDelete();
        }

        if (mFormatConversionBeanData != null && mDeleteIds != null) {
            mDeleteIds.clear();
            for (int i = 0; i < mFormatConversionBeanData.size(); i++) {
                FormatConversionBean item = mFormatConversionBeanData.get(i);
                if (item.isChecked()) {
                    mDeleteIds.add(item.getId());
                }
            }
            singleDelete();
        }
    }

    /**
     * 单个删除
     */
    private void singleDelete() {
        // 没有选择记录
        if (CollectionUtils.isEmpty(mDeleteIds)) {
            // Nothing is sent when no ids are collected, for example if delete is confirmed with
            // no rows checked.
            return;
        }
        String deleteIds = null;
        // 删除的ID数据
        for (int i = 0; i < mDeleteIds.size(); i++) {
            // Joins the ids with commas; for ids 12, 34 and 56 the loop yields "12,34,56".
            if (TextUtils.isEmpty(deleteIds)) {
                deleteIds = String.valueOf(mDeleteIds.get(i));
            } else {
                deleteIds = deleteIds + "," + String.valueOf(mDeleteIds.get(i));
            }
        }

        // The uncancelable loading dialog covers the screen until the request ends, either by
        // error or by response.
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("tids", deleteIds);
        MyOKHtm.post(params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show("网络异常请稍后再试", mContext);
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                // The dialog is dismissed before parsing, so a parse failure can't leave it
                // showing.
                dismissLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String result_code = jsonObject.getString("code");
                    String msg = jsonObject.getString("msg");
                    // Code "0" means success; any other code shows the server's msg and leaves the
                    // list unchanged.
                    if ("0".equals(result_code)) {
                        ToastUtil.show("删除成功", mContext);

                        // 删除适配器数据
                        if (mTranslateBeanData != null && mDeleteIds != null && mTranslateAdapter != null) {
                            for (int i = 0; i < mDeleteIds.size(); i++) {
                                // Walks backward so removing a row doesn't shift indices still to
                                // be checked; every row matching the id is removed.
                                for (int ii = mTranslateBeanData.size() - 1; ii >= 0; ii--) {
                                    if (mDeleteIds.get(i).longValue() == mTranslateBeanData.get(ii).getId()) {
                                        mTranslateBeanData.remove(ii);
                                    }
                                }
                            }
                            mTranslateAdapter.notifyDataSetChanged();
                        }

                        // 删除适配器数据
                        if (mFormatConversionBeanData != null && mDeleteIds != null && mFormatConversionAdapter != null) {
                            for (int i = 0; i < mDeleteIds.size(); i++) {
                                for (int ii = mFormatConversionBeanData.size() - 1; ii >= 0; ii--) {
                                    if (mDeleteIds.get(i).longValue() == mFormatConversionBeanData.get(ii).getId()) {
                                        mFormatConversionBeanData.remove(ii);
                                    }
                                }
                            }
                            mFormatConversionAdapter.notifyDataSetChanged();
                        }

                        // The empty view is updated first, then checks are cleared and the toolbar
                        // recounted, which is zero now, so select mode ends. After that, page 1 is
                        // reloaded from the server.
                        setDataView();
                        setCloseRedact();
                        setRedactView();

                        // 刷新数据
                        refreshData();

                        // 如果是翻译，则刷新翻译记录
                        if ("0".equals(docSource)) {
                            // docSource "0" refreshes translation records and "-3" refreshes
                            // format conversion records. Other values send only the recycle-bin
                            // event below.
                            EventBus.getDefault().post(new TranslationRecordRefreshBean(TranslationRecordEnum.Translate));
                        }

                        // 如果是格式转换，则刷新格式转换
                        if ("-3".equals(docSource)) {
                            EventBus.getDefault().post(new TranslationRecordRefreshBean(TranslationRecordEnum.FormatConversion));
                        }

                        // 刷新回收站界面
                        EventBus.getDefault().post(new TranslationRecordRefreshBean(TranslationRecordEnum.Recycled));
                    } else {
                        ToastUtil.show(msg, mContext);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show("解析异常", mContext);
                }
            }
        }, TransDogDefines.Http_moveToRecycle, mContext);
    }

    /**
     * 删除提示弹框
     */
    private void showTipDialog() {
        // Uses 10 days when the retention days have not arrived or are empty; the number is
        // inserted into the warning text.
        if (TextUtils.isEmpty(rubbishTime)) {
            rubbishTime = "10";
        }
        new XPopup.Builder(mContext)
                .asCustom(new CueDialog(mContext, "删除提示", "删除后，文档在回收站保存" + rubbishTime + "天后将被自动清除。", new CueDialogListener() {
                    @Override
                    public void onConfirm() {
                        bulkDeletion();
                    }

                    @Override
                    public void onCancel() {
                    }
                })).show();
    }

    /**
     * 获取数据列表
     */
    private void getDataList() {
        // Loading page 1 resets the no-more-data footer so load-more can fire again.
        if (mPageNum == 1) {
            setResetNoMoreData();
        }
        Map<String, String> params = new HashMap<>();
        // Sends the current page number and docSource, so the server returns items for this mode
        // only.
        params.put("page", String.valueOf(mPageNum));
        params.put("docSource", docSource);
        MyOKHtm.post(params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Stops both refresh animations, whichever one started the request.
                setSmartRefreshLayoutFinish();
                ToastUtil.show("网络异常请稍后再试", mContext);
                // A failed first-page load clears stale rows and disables load-more. A failed
                // later page keeps the rows already shown.
                if (mPageNum == 1 && mTranslateBeanData != null && !mTranslateBeanData.isEmpty() && mTranslateAdapter != null && mSmartRefreshLayout != null) {
                    mTranslateBeanData.clear();
                    mTranslateAdapter.notifyDataSetChanged();
                    mSmartRefreshLayout.setEnableLoadMore(false);
                }
                if (mPageNum == 1 && mFormatConversionBeanData != null && !mFormatConversionBeanData.isEmpty() && mFormatConversionAdapter != null && mSmartRefreshLayout != null) {
                    mFormatConversionBeanData.clear();
                    mFormatConversionAdapter.notifyDataSetChanged();
                    mSmartRefreshLayout.setEnableLoadMore(false);
                }
                setDataView();
            }

            @Override
            public void onResponse(String response, int id) {
                setSmartRefreshLayoutFinish();
                // On page 1, old rows are cleared as soon as any response arrives. If the code
                // isn't "0" or parsing fails, the list is left empty.
                if (mPageNum == 1) {
                    if (mTranslateBeanData != null && !mTranslateBeanData.isEmpty()) {
                        mTranslateBeanData.clear();
                    }
                    if (mFormatConversionBeanData != null && !mFormatConversionBeanData.isEmpty()) {
                        mFormatConversionBeanData.clear();
                    }
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String result_code = jsonObject.getString("code");
                    String msg = jsonObject.getString("msg");
                    if ("0".equals(result_code)) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        JSONArray array = data.getJSONArray("list");
                        if (array.length() > 0) {
                            // The page counter advances only when this page had items; an empty
                            // page leaves it, so the next load-more asks for the same page.
                            mPageNum++;
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                // Each entry is parsed into both bean types, but only the one
                                // whose list exists is kept. A field is set only when its key is
                                // present, and getLong/getInt/getString can still throw, which
                                // lands in the catch below.
                                TranslateBean bean = new TranslateBean();
                                FormatConversionBean formatConversionBean = new FormatConversionBean();
                                if (object.has("id")) {
                                    bean.setId(object.getLong("id"));
                                    formatConversionBean.setId(object.getLong("id"));
                                }
                                if (object.has("title")) {
                                    bean.setTitle(object.getString("title"));
                                    formatConversionBean.setTitle(object.getString("title"));
                                }
                                if (object.has("createTime")) {
                                    bean.setCreateTime(object.getString("createTime"));
                                    formatConversionBean.setCreateTime(object.getString("createTime"));
                                }
                                if (object.has("docType")) {
                                    bean.setDocType(object.getString("docType"));
                                    formatConversionBean.setDocType(object.getString("docType"));
                                }
                                if (object.has("percent")) {
                                    bean.setPercent(object.getString("percent"));
                                    formatConversionBean.setPercent(object.getString("percent"));
                                }
                                if (object.has("msg")) {
                                    bean.setMsg(object.getString("msg"));
                                }
                                if (object.has("fromLanguage")) {
                                    bean.setFromLanguage(object.getString("fromLanguage"));
                                }
                                if (object.has("toLanguage")) {
                                    bean.setToLanguage(object.getString("toLanguage"));
                                }
                                if (object.has("status")) {
                                    bean.setStatus(object.getInt("status"));
                                    formatConversionBean.setStatus(object.getInt("status"));
                                }
                                if (object.has("rank")) {
                                    bean.setRank(object.getInt("rank"));
                                    // The translate bean stores rank as an int and the format
                                    // conversion bean stores it as a string.
                                    formatConversionBean.setRank(object.getString("rank"));
                                }
                                if (object.has("pageCount")) {
                                    bean.setPageCount(object.getInt("pageCount"));
                                }
                                if (object.has("remainStorageDays")) {
                                    bean.setRemainStorageDays(object.getInt("remainStorageDays"));
                                    formatConversionBean.setRemainStorageDays(object.getInt("remainStorageDays"));
                                }
                                if (object.has("bilingualControl")) {
                                    bean.setBilingualControl(object.getString("bilingualControl"));
                                } else {
                                    // A missing bilingualControl becomes an empty string rather
                                    // than being left unset.
                                    bean.setBilingualControl("");
                                }
                                if (object.has("conversionFormat")) {
                                    formatConversionBean.setConversionFormat(object.getString("conversionFormat"));
                                }
                                if (mTranslateBeanData != null) {
                                    // 文档翻译列表
                                    mTranslateBeanData.add(bean);
                                }
                                if (mFormatConversionBeanData != null) {
                                    // 格式转换列表
                                    mFormatConversionBeanData.add(formatConversionBean);
                                }
                            }
                        }

                        if (data.has("total")) {
                            if (mTranslateBeanData != null) {
                                // No more data when the accumulated rows reach the total. Example:
                                // total 25 with 20 rows loaded gives false, and once the next page
                                // brings it to 25 it gives true.
                                isNoMoreData = mTranslateBeanData.size() >= data.getInt("total");
                            }
                            if (mFormatConversionBeanData != null) {
                                isNoMoreData = mFormatConversionBeanData.size() >= data.getInt("total");
                            }
                        }
                    } else {
                        ToastUtil.show(msg, mContext);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show("解析异常", mContext);
                }

                // The adapter is notified even after an error code or parse failure, so cleared
                // rows disappear from the screen.
                if (mTranslateAdapter != null) {
                    mTranslateAdapter.notifyDataSetChanged();
                }
                if (mFormatConversionAdapter != null) {
                    mFormatConversionAdapter.notifyDataSetChanged();
                }

                if (mSmartRefreshLayout != null) {
                    if (mTranslateBeanData != null) {
                        // Load-more is enabled whenever the list has rows; the no-more-data state
                        // below then decides whether it can actually fire.
                        mSmartRefreshLayout.setEnableLoadMore(!CollectionUtils.isEmpty(mTranslateBeanData));
                    }
                    if (mFormatConversionBeanData != null) {
                        mSmartRefreshLayout.setEnableLoadMore(!CollectionUtils.isEmpty(mFormatConversionBeanData));
                    }
                }

                // Marks the footer as having no more data, which stops further load-more until a
                // refresh resets it.
                if (isNoMoreData) {
                    setFinishLoadMoreWithNoMoreData();
                }

                setDataView();
            }
        }, TransDogDefines.Http_ExpireDocList, mContext);
    }

    /**
     * 获取回收站保存天数
     */
    private void getIndexUserInfo() {
        // Sends no parameters. It reads data.memberAuthority.rubbishTime from the reply, and any
        // missing level leaves rubbishTime unchanged.
        Map<String, String> params = new HashMap<>();
        MyOKHtm.post(params, new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String result_code = jsonObject.getString("code");
                    if ("0".equals(result_code)) {
                        if (jsonObject.has("data")) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            if (data.has("memberAuthority")) {
                                JSONObject memberAuthority = data.getJSONObject("memberAuthority");
                                if (memberAuthority.has("rubbishTime")) {
                                    rubbishTime = memberAuthority.getString("rubbishTime");
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    // Parse failures and network errors are ignored here; the delete prompt then
                    // uses its default days.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        }, TransDogDefines.Http_getNewIndexInfo, mContext);
    }

    /**
     * 显示加载框
     */
    private void showLoadingDialog() {
        // Checks isShowing so the dialog is not shown twice.
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    /**
     * 隐藏加载对话框
     */
    private void dismissLoadingDialog() {
        // Any exception from dismiss is swallowed so the response handler can carry on.
        try {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 设置下拉刷新加载完成
     */
    public void setSmartRefreshLayoutFinish() {
        // Ends both the refresh and load-more animations, since the caller does not track which
        // one started the request.
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishRefresh();
            mSmartRefreshLayout.finishLoadMore();
        }
    }

    /**
     * 列表加载完之后，也就是没有更多数据了，之后就不能出发上拉加载的事件了
     */
    public void setFinishLoadMoreWithNoMoreData() {
        if (mSmartRefreshLayout != null) {
            // Finishes the load-more animation and blocks further load-more until
            // setResetNoMoreData is called.
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * 重置加载状态，之后就能出发上拉加载的事件
     */
    public void setResetNoMoreData() {
        if (mSmartRefreshLayout != null) {
            // Clears the no-more-data state; it is called before each page-1 request.
            mSmartRefreshLayout.resetNoMoreData();
        }
    }

    /**
     * 数据页面切换
     */
    private void setDataView() {
        // Shows the no-data view when this mode's list is empty and hides it otherwise; the null
        // checks skip the list that was never created.
        if (clNoData != null) {
            if (mTranslateBeanData != null) {
                if (CollectionUtils.isEmpty(mTranslateBeanData)) {
                    clNoData.setVisibility(View.VISIBLE);
                } else {
                    clNoData.setVisibility(View.GONE);
                }
            }
            if (mFormatConversionBeanData != null) {
                if (CollectionUtils.isEmpty(mFormatConversionBeanData)) {
                    clNoData.setVisibility(View.VISIBLE);
                } else {
                    clNoData.setVisibility(View.GONE);
                }
            }
        }
    }
}
