/*
 * Shows a paged recycle-bin list of documents loaded from the server, with an "all" filter and a
 * system-recovery filter, and lets the user check rows to recover or permanently delete them.
 * getDataList fills mData, which the adapter displays. mListRequestSeq makes sure only the newest
 * list request updates the screen. Checking a row calls setRedact, which counts the checked rows,
 * posts that count on EventBus and locks refresh while anything is checked. postRecover and
 * bulkDeletion are called from outside and send the checked ids. On success they drop those rows,
 * leave edit mode and reload page 1. initListener uses mAdapter, so it depends on initData having
 * run first.
 */
package com.ralredex.translationdog.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.google.android.gms.common.util.CollectionUtils;
import com.hjq.gson.factory.GsonFactory;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.activity.PiLiangRecoverActivity;
import com.ralredex.translationdog.adapter.RecycledAdapter;
import com.ralredex.translationdog.base.AbstractLazyFragment;
import com.ralredex.translationdog.bean.BaseBean;
import com.ralredex.translationdog.bean.RecycledBean;
import com.ralredex.translationdog.bean.TranslationRecordRedactBean;
import com.ralredex.translationdog.bean.TranslationRecordRefreshBean;
import com.ralredex.translationdog.enums.TranslationRecordEnum;
import com.ralredex.translationdog.http.MyOKHtm;
import com.ralredex.translationdog.http.TransDogDefines;
import com.ralredex.translationdog.util.ClickUtils;
import com.ralredex.translationdog.util.CmnUi;
import com.ralredex.translationdog.util.ToastUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lazily loaded tab whose views are bound by ButterKnife; every view field can be null after
 * unbinding, which is why most methods null-check them.
 */
public class RecycledFragment extends AbstractLazyFragment {

    @BindView(R.id.tv_system_count)
    TextView tvSystemCount;//当前循序查询到的可恢复的个数

    @BindView(R.id.bt_all)
    TextView btAll;//全部数据

    @BindView(R.id.bt_system)
    TextView btSystem;//系统数据恢复

    @BindView(R.id.cl_nodata)
    ConstraintLayout clNoData;//暂无数据

    @BindView(R.id.rl_detail_refresh)
    SmartRefreshLayout mSmartRefreshLayout;

    @BindView(R.id.rv_detail)
    RecyclerView mRecyclerView;

    private Dialog mLoadingDialog;

    private int mPageNum = 1;
    /**
     * Incremented before every list request; each callback compares its captured value with this
     * field and returns early if a newer request has started, for example after a quick switch
     * between the two mode buttons.
     */
    private int mListRequestSeq;//列表请求序号，只处理最新一次请求的结果

    /**
     * Starts true and changes only when a successful response carries "total"; without that key
     * every load ends in the no-more-data footer state.
     */
    private boolean isNoMoreData = true;

    /**
     * The same list instance is given to the adapter in initData; code here changes it in place
     * and then calls the adapter's notify methods.
     */
    private ArrayList<RecycledBean> mData;

    private RecycledAdapter mAdapter;
    //是否处于编辑状态
    private boolean isRedact;

    //是否是全部模式 true=全部  false=系统数据恢复
    private boolean isAllMode = true;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_recycled;
    }


    @Override
    public void init(Bundle savedInstanceState) {

    }

    @Override
    public void initData() {
        // Non-cancelable progress dialog shown while a recover or delete request is running.
        mLoadingDialog = CmnUi.createUnCanelableProgressDialog(getContext());
        mSmartRefreshLayout.setDisableContentWhenRefresh(true);
        // Load-more stays off until a response leaves mData non-empty.
        mSmartRefreshLayout.setEnableLoadMore(false);

        mData = new ArrayList<>();
        mAdapter = new RecycledAdapter(mData);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);
        // Change animations are turned off and then the animator is removed entirely, so toggling
        // a checkbox redraws the row without a fade; if the animator is not a SimpleItemAnimator,
        // the cast throws and both steps are skipped.
        try {
            SimpleItemAnimator itemAnimator = (SimpleItemAnimator) mRecyclerView.getItemAnimator();
            if (itemAnimator != null) {
                itemAnimator.setSupportsChangeAnimations(false);
            }
            mRecyclerView.setItemAnimator(null);
        } catch (Exception e) {

        }

        // Refresh goes back to page 1; load-more asks for mPageNum, which already points past the
        // last page that returned rows.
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
    }

    @Override
    public void initListener() {

        // Both mode buttons ignore rapid repeat taps and do nothing in edit mode, so a mode switch
        // cannot drop the checked rows.
        btAll.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            if (isRedact) {
                return;
            }

            selectAllMode(true);
            refreshData();
        });


        btSystem.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            if (isRedact) {
                return;
            }

            selectAllMode(false);
            refreshData();
        });

        //item点击
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Guards against a position that no longer exists in mData; the row's check state is
            // flipped and then setRedact recounts every row.
            if (mData == null || mData.size() <= position || mAdapter == null) {
                return;
            }
            RecycledBean bean = mData.get(position);
            bean.setChecked(!bean.isChecked());
            mAdapter.notifyItemChanged(position);
            setRedact();
        });
    }


    /**
     * With page 1, getDataList resets the no-more-data footer, re-queries the recoverable count,
     * and the response replaces the list instead of appending to it.
     */
    public void refreshData() {
        mPageNum = 1;
        getDataList();
    }

    /**
     * 取消编辑模式
     */
    public void setCloseRedact() {
        // Unchecks every row and re-enables refresh, with load-more only when rows exist; it posts
        // no event, so callers that need the count updated call setRedact afterwards.
        if (mData == null || mAdapter == null || mSmartRefreshLayout == null) {
            return;
        }
        isRedact = false;
        int size = mData.size();
        for (int i = 0; i < size; i++) {
            RecycledBean bean = mData.get(i);
            if (bean.isChecked()) {
                bean.setChecked(false);
            }
        }
        mAdapter.notifyDataSetChanged();

        mSmartRefreshLayout.setEnableRefresh(true);
        mSmartRefreshLayout.setEnableLoadMore(size > 0);
    }

    /**
     * 设置编辑状态
     */
    private void setRedact() {
        // Counts the checked rows and posts the count with the Recycled tab enum. Example: two of
        // five rows checked gives count 2, so isRedact is true and both refresh and load-more are
        // disabled. When mData is null, no event is sent and isRedact becomes false.
        int checkSize = 0;
        if (mData != null) {
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).isChecked()) {
                    checkSize++;
                }
            }

            EventBus.getDefault().post(new TranslationRecordRedactBean(checkSize, TranslationRecordEnum.Recycled, false, false, true, true));
        }

        isRedact = checkSize > 0;

        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.setEnableRefresh(!isRedact);
            mSmartRefreshLayout.setEnableLoadMore(!isRedact);
        }
    }

    /**
     * 切换全部/系统数据恢复模式并更新按钮样式
     */
    private void selectAllMode(boolean isAllMode) {
        // The mode field is stored before the view check, so the next request uses the new mode
        // even if the buttons are already unbound.
        this.isAllMode = isAllMode;
        if (btAll == null || btSystem == null) {
            return;
        }
        btAll.setBackgroundResource(isAllMode ? R.drawable.bg_radius_4dp_3076ff : R.drawable.bg_radius_4dp_f4f5fa);
        btAll.setTextColor(getResources().getColor(this.isAllMode ? R.color.text_color_ffffff : R.color.text_color_7c7e86));
        btSystem.setBackgroundResource(this.isAllMode ? R.drawable.bg_radius_4dp_f4f5fa : R.drawable.bg_radius_4dp_3076ff);
        btSystem.setTextColor(getResources().getColor(this.isAllMode ? R.color.text_color_7c7e86 : R.color.text_color_ffffff));
    }


    /**
     * Sends page, docSource=1, and in system mode recycleType=1. A page-1 load also starts the
     * separate recoverable-count query, which runs in parallel with the list request.
     */
    private void getDataList() {
        if (mPageNum == 1) {
            setResetNoMoreData();
            //查询可恢复的文件情况
            getCheckRecycleFilesStatue();

        }
        HashMap<String, String> map = new HashMap<>();

        map.put("page", String.valueOf(mPageNum));
        map.put("docSource", "1");
        if (!isAllMode) {
            map.put("recycleType", "1");
        }

        // The captured value lets the callbacks below tell whether they still belong to the newest
        // request.
        final int requestSeq = ++mListRequestSeq;
        MyOKHtm.post(map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (requestSeq != mListRequestSeq) {
                    return;
                }
                setSmartRefreshLayoutFinish();
                ToastUtil.show("网络异常请稍后再试", getContext());

                // A failed first-page load empties the list and disables load-more; a failed later
                // page keeps the rows already shown.
                if (mPageNum == 1 && mData != null && !mData.isEmpty()) {
                    if (mAdapter != null && mSmartRefreshLayout != null) {
                        mData.clear();
                        mAdapter.notifyDataSetChanged();
                        mSmartRefreshLayout.setEnableLoadMore(false);
                    }

                }

                setDataView();
            }

            @Override
            public void onResponse(String response, int id) {
                if (requestSeq != mListRequestSeq) {
                    return;
                }
                setSmartRefreshLayoutFinish();

                if (mData == null) {
                    mData = new ArrayList<>();
                }

                // Page 1 replaces the list; later pages append to it.
                if (mPageNum == 1 && !mData.isEmpty()) {
                    mData.clear();
                }

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String msg = jsonObject.getString("msg");
                    if ("0".equals(code)) {
                        JSONObject dataObject = jsonObject.getJSONObject("data");

                        JSONArray jsonArray = dataObject.getJSONArray("list");

                        // The page number advances only when rows arrive, so after an empty page
                        // the next load-more asks for the same page again.
                        if (jsonArray.length() > 0) {
                            mPageNum++;
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obj = jsonArray.getJSONObject(i);
                                RecycledBean bean = new RecycledBean();
                                if (obj.has("id")) {
                                    bean.setId(obj.getLong("id"));
                                }
                                if (obj.has("recycleId")) {
                                    bean.setRecycleId(obj.getLong("recycleId"));
                                }
                                if (obj.has("title")) {
                                    bean.setTitle(obj.getString("title"));
                                }
                                if (obj.has("createTime")) {
                                    bean.setCreateTime(obj.getString("createTime"));
                                }
                                if (obj.has("docType")) {
                                    bean.setDocType(obj.getString("docType"));
                                }
                                if (obj.has("remainDays")) {
                                    bean.setRemainDays(obj.getInt("remainDays"));
                                }
                                if (obj.has("source")) {
                                    bean.setSource(obj.getInt("source"));
                                }
                                mData.add(bean);

                            }
                        }
                        if (dataObject.has("total")) {
                            // Example: total 25 gives false after two pages of 10 rows (size 20),
                            // and true after a third page of 5 rows (25 >= 25).
                            isNoMoreData = mData.size() >= dataObject.getInt("total");
                        }
                    } else {
                        ToastUtil.show(msg, getContext());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show("解析异常", getContext());
                }

                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }

                if (mSmartRefreshLayout != null) {
                    mSmartRefreshLayout.setEnableLoadMore(!CollectionUtils.isEmpty(mData));
                }

                // Applied after load-more is enabled, so the footer switches to its no-more-data
                // state instead of offering another page.
                if (isNoMoreData) {
                    setFinishLoadMoreWithNoMoreData();
                }

                setDataView();
            }
        }, TransDogDefines.Http_getMyRecycleList, getContext());
    }

    /**
     * 查询可以恢复的文件情况
     */
    private void getCheckRecycleFilesStatue() {
        // Sends an empty parameter map and counts the entries of data.docList. The count badge is
        // shown only when that number is above zero; it is hidden on a network error, a non-"0"
        // code, a missing docList or a parse failure.
        HashMap<String, String> map = new HashMap<>();
        MyOKHtm.post(map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (tvSystemCount != null) {
                    tvSystemCount.setVisibility(View.GONE);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                int size = 0;

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    if ("0".equals(code)) {
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        JSONArray jsonArray = dataObject.optJSONArray("docList");
                        if (jsonArray != null) {
                            size = jsonArray.length();
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (tvSystemCount != null) {
                    if (size > 0) {
                        tvSystemCount.setVisibility(View.VISIBLE);
                        tvSystemCount.setText(String.valueOf(size));
                    } else {
                        tvSystemCount.setVisibility(View.GONE);
                    }
                }
            }
        }, TransDogDefines.Http_checkRecycle, getContext());
    }

    /**
     * 恢复选中的文档
     */
    public void postRecover() {
        // Joins the ids and sources of the checked rows, in list order, into two comma-separated
        // strings whose positions match. Example: checked ids 7 and 9 with sources 1 and 2 give
        // "7,9" and "1,2".
        if (CollectionUtils.isEmpty(mData)) {
            return;
        }
        // Both strings stay null until the first checked row; TextUtils.isEmpty treats null as
        // empty, so the first value is written without a leading comma.
        String tidArr = null;
        String docSourceArr = null;
        for (int i = 0; i < mData.size(); i++) {
            RecycledBean bean = mData.get(i);
            if (bean.isChecked()) {
                if (TextUtils.isEmpty(tidArr)) {
                    tidArr = String.valueOf(bean.getId());
                } else {
                    tidArr = tidArr + "," + bean.getId();
                }

                if (TextUtils.isEmpty(docSourceArr)) {
                    docSourceArr = String.valueOf(bean.getSource());
                } else {
                    docSourceArr = docSourceArr + "," + bean.getSource();
                }
            }
        }

        // No row is checked, so no request is sent and no dialog is shown.
        if (TextUtils.isEmpty(tidArr)) {
            return;
        }
        showLoadingDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("tidArr", tidArr);
        map.put("docSourceArr", docSourceArr);

        // Effectively final copies so the anonymous callback can pass them on to the next screen.
        String finalTidArr = tidArr;
        String finalDocSourceArr = docSourceArr;
        MyOKHtm.post(map, new StringCallback() {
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
                    if ("0".equals(code)) {
                        JSONObject dataObject = jsonObject.optJSONObject("data");
                        if (dataObject != null) {
                            int freeRecover = dataObject.optInt("freeRecover");
                            int successCount = dataObject.optInt("successCount");
                            // A freeRecover of 1 means the recovery is done and the rows are
                            // removed here. Any other value, including a missing key that optInt
                            // reads as 0, opens PiLiangRecoverActivity with the same two comma
                            // lists. A missing data object gives no feedback at all.
                            if (freeRecover == 1) {
                                ToastUtil.show("成功恢复" + successCount + "个文档\n请切换至 已翻译 查看", getContext());

                                //删除原有数据
                                if (mData != null && mAdapter != null) {
                                    // Iterates backwards so that removing an item does not shift
                                    // the indexes still to be visited.
                                    for (int i = mData.size() - 1; i >= 0; i--) {
                                        if (mData.get(i).isChecked()) {
                                            mData.remove(i);
                                        }
                                    }
                                    mAdapter.notifyDataSetChanged();
                                }

                                // Order: update the empty view, clear the edit state, post a fresh
                                // checked count (now 0) through setRedact, and then reload page 1
                                // from the server.
                                setDataView();
                                //关闭编辑
                                setCloseRedact();
                                //设置编辑选中个数以及按钮状态
                                setRedact();

                                refreshData();

                                // Asks the Translate and FormatConversion record lists to reload,
                                // since the recovered documents now belong there.
                                EventBus.getDefault().post(new TranslationRecordRefreshBean(TranslationRecordEnum.Translate));
                                EventBus.getDefault().post(new TranslationRecordRefreshBean(TranslationRecordEnum.FormatConversion));
                            } else {
                                //非免费恢复
                                Intent intent = new Intent(getContext(), PiLiangRecoverActivity.class);
                                intent.putExtra("tidArr", finalTidArr);
                                intent.putExtra("docSourceArr", finalDocSourceArr);
                                startActivity(intent);
                            }

                        }
                    } else {
                        ToastUtil.show(msg, getContext());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show("解析异常", getContext());
                }
            }
        }, TransDogDefines.Http_tryRecoverDocs, getContext());
    }

    /**
     * 批量删除回收站
     */
    public void bulkDeletion() {
        // Sends the checked rows' ids as "tids" and their recycle ids as "recycleIds", joined in
        // the same comma format and order as in postRecover.
        if (CollectionUtils.isEmpty(mData)) {
            return;
        }
        String tidArr = null;
        String recycleIds = null;
        for (int i = 0; i < mData.size(); i++) {
            RecycledBean bean = mData.get(i);
            if (bean.isChecked()) {

                if (TextUtils.isEmpty(tidArr)) {
                    tidArr = String.valueOf(bean.getId());
                } else {
                    tidArr = tidArr + "," + bean.getId();
                }
                if (TextUtils.isEmpty(recycleIds)) {
                    recycleIds = String.valueOf(bean.getRecycleId());
                } else {
                    recycleIds = recycleIds + "," + bean.getRecycleId();
                }
            }
        }

        if (TextUtils.isEmpty(tidArr)) {
            return;
        }

        showLoadingDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("tids", tidArr);
        map.put("recycleIds", recycleIds);
        MyOKHtm.post(map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show("网络异常请稍后再试", getContext());
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                dismissLoadingDialog();
                // An empty body only closes the dialog; the list and edit state stay unchanged.
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                BaseBean baseBean = GsonFactory.getSingletonGson().fromJson(response, BaseBean.class);
                if (baseBean != null) {
                    if (baseBean.isHttpRequestSuccessful()) {
                        ToastUtil.show("删除成功", getContext());
                        //删除原有数据
                        if (mData != null && mAdapter != null) {
                            for (int i = mData.size() - 1; i >= 0; i--) {
                                if (mData.get(i).isChecked()) {
                                    mData.remove(i);
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                        }

                        setDataView();
                        //关闭编辑
                        setCloseRedact();
                        //设置编辑选中个数以及按钮状态
                        setRedact();

                        // After the local removal, page 1 is reloaded so the list matches the
                        // server.
                        refreshData();
                    } else {
                        ToastUtil.show(baseBean.getMsg(), getContext());
                    }
                }
            }
        }, TransDogDefines.Http_delMyRecycle, getContext());
    }

    /**
     * Ends both the refresh and the load-more indicator, since the same callback serves both
     * gestures.
     */
    public void setSmartRefreshLayoutFinish() {
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishRefresh();
            mSmartRefreshLayout.finishLoadMore();
        }
    }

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
     * The empty-state layout is shown when mData is null or has no rows.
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
     * The isShowing check keeps a second show call from running while the dialog is already up.
     */
    private void showLoadingDialog() {
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    /**
     * Exceptions from dismiss are swallowed, so the network callbacks can call this without a
     * guard of their own.
     */
    private void dismissLoadingDialog() {
        try {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        } catch (Exception e) {
            //ignore
        }
    }
}
