/*
 * Shows the user's format-conversion records as a paged, pull-to-refresh list, and lets the user
 * check rows to move them to the recycle bin or to download one converted file. refreshData,
 * getDataList and the response callback share mPageNum and mData: page 1 clears the list, and each
 * non-empty page is appended and advances the counter. Tapping a row toggles its check, and
 * setRedact then posts the checked count on EventBus and locks refresh and load-more while any row
 * is checked. bulkDeletion and getDownSwitchFile act on the checked rows and clear the checks when
 * they succeed. initListener uses the adapter that initData creates, so initData must run first.
 * At start the fragment also asks the server how many documents are expiring and shows a reminder
 * at most once per day.
 */
package com.ralredex.translationdog.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.google.android.gms.common.util.CollectionUtils;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.lxj.xpopup.XPopup;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.activity.ExpireDetailsActivity;
import com.ralredex.translationdog.adapter.FormatConversionAdapter;
import com.ralredex.translationdog.base.AbstractLazyFragment;
import com.ralredex.translationdog.bean.BaseBean;
import com.ralredex.translationdog.bean.FormatConversionBean;
import com.ralredex.translationdog.bean.TranslationRecordRedactBean;
import com.ralredex.translationdog.bean.TranslationRecordRefreshBean;
import com.ralredex.translationdog.dialog.CueDialog;
import com.ralredex.translationdog.enums.TranslationRecordEnum;
import com.ralredex.translationdog.http.CmnObjectDefines;
import com.ralredex.translationdog.http.MyOKHtm;
import com.ralredex.translationdog.http.TransDogDefines;
import com.ralredex.translationdog.interfaces.CueDialogListener;
import com.ralredex.translationdog.permission.PermissionInterceptor;
import com.ralredex.translationdog.util.CmnUi;
import com.ralredex.translationdog.util.SharedPrefsUtil;
import com.ralredex.translationdog.util.SingleMediaScanner;
import com.ralredex.translationdog.util.ToastUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * des:格式转换
 */
public class FormatConversionFragment extends AbstractLazyFragment {

    /**
     * Empty-state layout, shown by setDataView whenever mData is empty.
     */
    @BindView(R.id.cl_nodata)
    ConstraintLayout clNoData;

    /**
     * Next page to request. refreshData resets it to 1, and it only advances when a page returns
     * at least one record.
     */
    private int mPageNum = 1;
    /**
     * Starts true, and is updated only when a response carries "total", so a reply without "total"
     * keeps the previous value.
     */
    private boolean isNoMoreData = true;
    /**
     * List the adapter is built from. The code changes it in place and then notifies the adapter.
     */
    private ArrayList<FormatConversionBean> mData;
    private FormatConversionAdapter mAdapter;
    /**
     * Ids sent in the last delete request, used after success to drop the matching rows locally.
     */
    private ArrayList<Long> mDeleteIds;
    private boolean isRedact = false;
    /**
     * Non-cancelable progress dialog shown during the delete, download-info and file-download
     * requests.
     */
    private Dialog mLoadingDialog;

    /**
     * Download details: the id is set when the row is chosen, and the url, type and name come from
     * the download-info response. download() reads all four after permission is granted.
     */
    private String docDownloadedName;
    private String docDownloadedUrl;
    private String docDownloadedId;
    private String docDownloadedType;

    /**
     * The final file and its ".tmp" sibling. The download is written to the temporary name first
     * and then renamed.
     */
    private File file;
    private File tmpFile;

    @BindView(R.id.rv_detail)
    RecyclerView mRecyclerView;
    @BindView(R.id.rl_detail_refresh)
    SmartRefreshLayout mSmartRefreshLayout;

    @Override
    public void init(Bundle savedInstanceState) {

    }

    @Override
    public void initData() {
        mLoadingDialog = CmnUi.createUnCanelableProgressDialog(getContext());
        mSmartRefreshLayout.setDisableContentWhenRefresh(true);
        // Load-more stays off until a response leaves mData non-empty, which enables it.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mData = new ArrayList<>();
        mDeleteIds = new ArrayList<>();
        mAdapter = new FormatConversionAdapter(mData);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);
        try {
            // Turning off change animations and then removing the animator makes notifyItemChanged
            // redraw a toggled row in place. The try guards the cast in case the animator is of
            // another type.
            SimpleItemAnimator simpleItemAnimator = (SimpleItemAnimator) mRecyclerView.getItemAnimator();
            if (simpleItemAnimator != null) {
                simpleItemAnimator.setSupportsChangeAnimations(false);
            }
            mRecyclerView.setItemAnimator(null);
        } catch (Exception ignored) {
        }
        // Refresh restarts from page 1. Load-more requests whatever mPageNum the last non-empty
        // page left.
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getDataList();
            }
        });
        refreshData();
        getExpireDocCount();
    }

    @Override
    public void initListener() {
        // The size check ignores taps on positions beyond the current list. Rows whose isEnable is
        // false cannot be checked, and setRedact recounts the checks after each toggle.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (mData != null && mData.size() > position) {
                if (mAdapter == null) {
                    return;
                }
                FormatConversionBean detailBean = mData.get(position);
                if (detailBean.isEnable()) {
                    detailBean.setChecked(!detailBean.isChecked());
                    mAdapter.notifyItemChanged(position);
                    setRedact();
                }
            }

        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_format_conversion;
    }


    /**
     * Resetting the page before requesting makes the response callback replace the list instead of
     * appending to it.
     */
    public void refreshData() {
        mPageNum = 1;
        getDataList();
    }

    /**
     * Unchecks every row and unlocks refresh. Load-more is unlocked only when rows exist. Nothing
     * is posted on EventBus here; bulkDeletion follows this with setRedact, which then posts a
     * count of zero.
     */
    public void setCloseRedact() {
        if (mData != null && mAdapter != null && mSmartRefreshLayout != null) {
            isRedact = false;
            int size = mData.size();
            for (int i = 0; i < size; i++) {
                FormatConversionBean detailBean = mData.get(i);
                if (detailBean.isChecked()) {
                    detailBean.setChecked(false);
                }
            }
            mAdapter.notifyDataSetChanged();
            mSmartRefreshLayout.setEnableRefresh(true);
            mSmartRefreshLayout.setEnableLoadMore(size > 0);
        }
    }

    /**
     * Counts the checked rows and broadcasts the count. For example, 2 of 5 checked posts 2 and
     * disables refresh and load-more, while 0 checked re-enables both.
     */
    private void setRedact() {
        int num = 0;
        if (mData != null) {
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).isChecked()) {
                    num++;
                }
            }
            EventBus.getDefault().post(new TranslationRecordRedactBean(num, TranslationRecordEnum.FormatConversion, false, true, false, true));
        }
        isRedact = num > 0;
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.setEnableRefresh(!isRedact);
            mSmartRefreshLayout.setEnableLoadMore(!isRedact);
        }
    }


    /**
     * On page 1, the footer's no-more-data state is reset first so that load-more can fire again
     * after a refresh.
     */
    private void getDataList() {
        if (mPageNum == 1) {
            setResetNoMoreData();
        }
        HashMap<String, String> params2 = new HashMap<>();
        params2.put("page", String.valueOf(mPageNum));
        params2.put("handleType", "3");
        MyOKHtm.post(params2, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                setSmartRefreshLayoutFinish();
                ToastUtil.show("网络异常请稍后再试", getContext());
                if (mPageNum == 1) {
                    if (mData != null && !mData.isEmpty() && mAdapter != null && mSmartRefreshLayout != null) {
                        mData.clear();
                        mAdapter.notifyDataSetChanged();
                        mSmartRefreshLayout.setEnableLoadMore(false);
                    }
                }

                setDataView();

            }

            @Override
            public void onResponse(String response, int id) {
                // Ends whichever animation started the request, refresh or load-more.
                setSmartRefreshLayoutFinish();
                if (mData == null) {
                    mData = new ArrayList<>();
                }
                // Page 1 replaces the list; later pages append to it.
                if (mPageNum == 1) {
                    if (!mData.isEmpty()) {
                        mData.clear();
                    }
                }
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String msg = jsonObject.getString("msg");
                    if ("0".equals(code)) {
                        //请求成功
                        JSONObject data = jsonObject.getJSONObject("data");
                        JSONArray list2 = data.getJSONArray("list");
                        if (list2.length() > 0) {
                            // Advanced once per non-empty page. For example, page 2 returning 10
                            // records makes the next request page 3.
                            mPageNum++;
                            JSONObject item22 = null;
                            for (int i = 0; i < list2.length(); i++) {
                                item22 = list2.getJSONObject(i);
                                FormatConversionBean bean = new FormatConversionBean();
                                // Each field is copied only when its key is present, so absent
                                // keys leave the bean's defaults. A value of the wrong type throws
                                // JSONException, which keeps the records added before it.
                                if (item22.has("id")) {
                                    long id2 = item22.getLong("id");
                                    bean.setId(id2);
                                }
                                if (item22.has("title")) {
                                    String title2 = item22.getString("title");
                                    bean.setTitle(title2);
                                }

                                if (item22.has("createTime")) {
                                    String createTime2 = item22.getString("createTime");
                                    bean.setCreateTime(createTime2);
                                }
                                if (item22.has("docType")) {
                                    String docType2 = item22.getString("docType");
                                    bean.setDocType(docType2);
                                }
                                if (item22.has("conversionFormat")) {
                                    String conversionFormat = item22.getString("conversionFormat");
                                    bean.setConversionFormat(conversionFormat);
                                }
                                if (item22.has("status")) {
                                    int status = item22.getInt("status");
                                    bean.setStatus(status);
                                }

                                if (item22.has("percent")) {
                                    String percent = item22.getString("percent");
                                    bean.setPercent(percent);
                                }
                                if(item22.has("rank")){
                                    String rank = item22.getString("rank");
                                    bean.setRank(rank);
                                }

                                if (item22.has("remainStorageDays")) {
                                    int remainStorageDays = item22.getInt("remainStorageDays");
                                    bean.setRemainStorageDays(remainStorageDays);
                                }
                                mData.add(bean);
                            }
                        }
                        // Compares the loaded count with the server total. For example, pages of
                        // 10, 10 and 5 against a total of 25 give 25 >= 25, so no more pages are
                        // requested.
                        if (data.has("total")) {
                            int total = data.getInt("total");
                            isNoMoreData = mData.size() >= total;
                        }
                    } else {
                        ToastUtil.show(msg, getContext());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show("解析异常", getContext());
                }
                if (isNoMoreData) {
                    setFinishLoadMoreWithNoMoreData();
                }
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                if (mSmartRefreshLayout != null) {
                    // Load-more is turned on whenever any rows are loaded.
                    mSmartRefreshLayout.setEnableLoadMore(!CollectionUtils.isEmpty(mData));
                }
                setDataView();

            }
        }, TransDogDefines.Http_myTrans, getContext());
    }

    /**
     * Requests the expiring-document count with docSource "-3". Network errors are ignored and no
     * message is shown.
     */
    private void getExpireDocCount() {

        HashMap<String, String> params2 = new HashMap<>();
        params2.put("docSource","-3");
        MyOKHtm.post(params2, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    if ("0".equals(code)) {
                        //请求成功
                        JSONObject data = jsonObject.getJSONObject("data");
                        int expireCount = 0;
                        String recentExpireDay = null;
                        // A recycle period of 10 days is used when the response does not provide
                        // one.
                        int recycleDays = 10;
                        if (data.has("expireCount")) {
                            expireCount = data.getInt("expireCount");
                        }
                        if(data.has("recentExpireDay")){
                            recentExpireDay = data.getString("recentExpireDay");
                        }
                        if (data.has("recycleDays")) {
                            recycleDays = data.getInt("recycleDays");
                        }
                        if (expireCount > 0) {
                            if (!TextUtils.isEmpty(recentExpireDay)) {
                                // 获取上次提示时间
                                String time = SharedPrefsUtil.getValue(getContext(), "geshiDialog", "");
                                String tempdata = DateFormat.getDateInstance().format(System.currentTimeMillis());
                                if (!tempdata.equals(time)) {
                                    showguoqiDialog2(recentExpireDay, recycleDays);
                                    String dateTime = DateFormat.getDateInstance().format(System.currentTimeMillis());
                                    SharedPrefsUtil.putValue(getContext(), "geshiDialog", dateTime);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, TransDogDefines.Http_ExpireDocCount, getContext());
    }

    /**
     * Joins the checked ids with commas; for example, ids 7 and 12 give "7,12". The method returns
     * without a request when nothing is checked.
     */
    public void bulkDeletion() {
        if (CollectionUtils.isEmpty(mData)) {
            return;
        }
        // Clearing first makes sure only this request's ids are removed on success.
        if (mDeleteIds != null) {
            mDeleteIds.clear();
        } else {
            return;
        }
        String tids = null;
        for (int i = 0; i < mData.size(); i++) {
            FormatConversionBean detailBean = mData.get(i);
            if (detailBean.isChecked()) {
                mDeleteIds.add(detailBean.getId());
                if (TextUtils.isEmpty(tids)) {
                    tids = String.valueOf(detailBean.getId());
                } else {
                    tids = tids + "," + detailBean.getId();
                }
            }
        }
        if (TextUtils.isEmpty(tids)) {
            return;
        }
        showLoadingDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("tids", tids);
        MyOKHtm.post(params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show("网络异常请稍后再试", getContext());
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                dismissLoadingDialog();
                if (!TextUtils.isEmpty(response)) {
                    // Unlike the other callbacks, this one parses the body with Gson into BaseBean
                    // and lets isHttpRequestSuccessful decide the outcome.
                    BaseBean baseResponseBean = GsonFactory.getSingletonGson().fromJson(response, BaseBean.class);
                    if (baseResponseBean != null) {
                        if (baseResponseBean.isHttpRequestSuccessful()) {
                            ToastUtil.show("删除成功", getContext());
                            if (mData != null && mDeleteIds != null && mAdapter != null) {
                                // The inner loop runs backward so that remove(j) does not shift an
                                // unvisited row into the current index.
                                for (int i = 0; i < mDeleteIds.size(); i++) {
                                    for (int j = mData.size() - 1; j >= 0; j--) {
                                        if (mDeleteIds.get(i) == mData.get(j).getId()) {
                                            mData.remove(j);
                                        }
                                    }
                                }
                            }

                            // After the local removal the code unchecks the rows, broadcasts a
                            // zero count, reloads page 1, tells Recycled listeners to refresh, and
                            // queries the expiry count again.
                            mAdapter.notifyDataSetChanged();
                            setDataView();
                            setCloseRedact();
                            setRedact();
                            refreshData();
                            EventBus.getDefault().post(new TranslationRecordRefreshBean(TranslationRecordEnum.Recycled));
                            getExpireDocCount();


                        } else {
                            ToastUtil.show(baseResponseBean.getMsg(), getContext());
                        }
                    }
                }
            }
        }, TransDogDefines.Http_moveToRecycle, getContext());
    }

    /**
     * Allows exactly one checked row. A second checked row shows a toast and returns before any
     * request is made.
     */
    public void getDownSwitchFile() {
        if (CollectionUtils.isEmpty(mData)) {
            return;
        }
        String tid = null;
        for (int i = 0; i < mData.size(); i++) {
            FormatConversionBean detailBean = mData.get(i);
            if (detailBean.isChecked()) {
                if (!TextUtils.isEmpty(tid)) {
                    long longTid = detailBean.getId();
                    ToastUtil.show("一次只可下载一个文档", getContext());
                    return;
                }
                docDownloadedId = String.valueOf(detailBean.getId());
                tid = String.valueOf(detailBean.getId());
            }
        }
        if (TextUtils.isEmpty(tid)) {
            return;
        }
        showLoadingDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("tid", tid);
        MyOKHtm.post(params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show("网络异常请稍后再试", getContext());
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                dismissLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String msg = jsonObject.getString("msg");
                    if ("0".equals(code)) {//请求成功
                        JSONObject data = jsonObject.getJSONObject("data");
                        // Each of these keys is read with getString, so a missing key lands in the
                        // parse-error branch and no permission is requested.
                        docDownloadedUrl = data.getString("docUrl");
                        docDownloadedType = data.getString("docDownType");
                        docDownloadedName = data.getString("docName");

                        // Asks for MANAGE_EXTERNAL_STORAGE, with an interceptor that shows an
                        // explanation first. download runs only when every requested permission is
                        // granted; denial is not handled, so nothing further happens.
                        XXPermissions.with(getContext())
                                .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                                .interceptor(new PermissionInterceptor("同意后可下载文档，也支持后续进行文档翻译、图片翻译和格式转换等功能的使用"))
                                .request(new OnPermissionCallback() {
                                    @Override
                                    public void onGranted(List<String> permissions, boolean allGranted) {
                                        if (!allGranted) {
                                            return;
                                        }
                                        download();
                                    }
                                });

                    } else {
                        ToastUtil.show(msg, getContext());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show("解析异常", getContext());
                }
            }
        }, TransDogDefines.Http_downloadPdfConverterFile, getContext());
    }

    /**
     * Builds the expiry text from the server's date string and recycle days. Confirming opens
     * ExpireDetailsActivity with the same docSource "-3" that getExpireDocCount sends.
     */
    private void showguoqiDialog2(String str, int recycleDays) {
        new XPopup.Builder(getContext())
                .asCustom(new CueDialog(getContext(), "过期提醒", "您有文档将于" + str + "过期，过期后文档将在回收站中保留 " + recycleDays + " 天，届时文档将被删除，不可找回,请及时处理。", new CueDialogListener() {
                    @Override
                    public void onConfirm() {
                        Intent intent = new Intent(getContext(), ExpireDetailsActivity.class);
                        intent.putExtra("docSource", "-3");
                        startActivity(intent);
                    }

                    @Override
                    public void onCancel() {

                    }

                }))
                .show();
    }

    /**
     * 设置 刷新完成  加载更多完成
     */
    public void setSmartRefreshLayoutFinish() {
        // Null-checked like the other view access, so a response can arrive when the layout is
        // missing.
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishRefresh();
            mSmartRefreshLayout.finishLoadMore();
        }
    }

    /**
     * Marks the footer as exhausted so pulling up no longer triggers onLoadMore until
     * setResetNoMoreData runs.
     */
    public void setFinishLoadMoreWithNoMoreData() {
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    public void setResetNoMoreData() {
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.resetNoMoreData();
        }
    }

    /**
     * Toggles the empty view from mData; a null list counts as empty.
     */
    private void setDataView() {
        if (clNoData != null) {
            if (CollectionUtils.isEmpty(mData)) {
                clNoData.setVisibility(View.VISIBLE);
            } else {
                clNoData.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the paths under a per-document folder. For example, id 42, name "report" and type
     * ".pdf" give ".../42/report.pdf" and ".../42/report.tmp". The type is appended with no
     * separator, so it must carry its own dot.
     */
    private void download() {
        showLoadingDialog();
        String tempName = docDownloadedName + ".tmp";
        String fileName = docDownloadedName + docDownloadedType;
        String filePath = CmnObjectDefines.Const_Cache_Dir + docDownloadedId + "/" + fileName;
        String tempPath = CmnObjectDefines.Const_Cache_Dir + docDownloadedId + "/" + tempName;
        file = new File(filePath);
        tmpFile = new File(tempPath);
        File docDir = new File(CmnObjectDefines.Const_Cache_Dir + docDownloadedId + "/");
        // Both resolved paths must stay inside the document folder; a server-supplied name that
        // resolves elsewhere, such as one containing "..", aborts before any request.
        if (!isInsideDir(docDir, file) || !isInsideDir(docDir, tmpFile)) {
            ToastUtil.show("下载失败，请稍后重试", getContext());
            dismissLoadingDialog();
            return;
        }
        // FileCallBack saves the body under the temporary name in the per-document folder. The
        // request adds the Referer header.
        OkHttpUtils.get().url(docDownloadedUrl).addHeader("Referer", TransDogDefines.Referer).build().execute(new FileCallBack(CmnObjectDefines.Const_Cache_Dir + docDownloadedId + "/", tempName) {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show("下载失败，请稍后重试", getContext());
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(File response, int id) {
                dismissLoadingDialog();
                try {
                    if (tmpFile != null) {
                        // renameTo's boolean result is not checked. Any exception from the rename
                        // or the media scan is swallowed, and the toast and cleanup below still
                        // run.
                        tmpFile.renameTo(file);
                    }
                    SingleMediaScanner scanner = new SingleMediaScanner(getContext(), file);
                } catch (Exception e) {
                }
                ToastUtil.show("下载该文档成功，请前往文件管理器Fanyigou文件夹查看", getContext());
                // Unchecks the rows and tells Downloaded listeners to refresh.
                setCloseRedact();
                EventBus.getDefault().post(new TranslationRecordRefreshBean(TranslationRecordEnum.Downloaded));
            }
        });
    }

    /**
     * Canonical paths resolve "." and ".." segments and symlinks before the prefix test. The
     * trailing separator keeps "/cache/42" from matching "/cache/420/x". An IOException counts as
     * outside.
     */
    private static boolean isInsideDir(File dir, File target) {
        try {
            String dirPath = dir.getCanonicalPath();
            if (!dirPath.endsWith(File.separator)) {
                dirPath = dirPath + File.separator;
            }
            return target.getCanonicalPath().startsWith(dirPath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Skips show when the dialog is already visible, so overlapping requests do not stack dialogs.
     */
    private void showLoadingDialog() {
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    /**
     * Any exception thrown while dismissing is ignored.
     */
    private void dismissLoadingDialog() {
        try {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        } catch (Exception ignored) {
        }
    }

}
