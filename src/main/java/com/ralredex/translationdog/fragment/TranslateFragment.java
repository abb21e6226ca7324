/*
 * Shows the user's translation records as a paged list from the server, filtered by a type tab,
 * and lets them open finished results, read status notices and move records to the recycle bin one
 * at a time or in bulk. A pull to refresh or a tab switch goes through refreshData, which resets
 * to page 1 and reloads the expiry banner. Loading more calls getDocList again with the page
 * number the last response advanced. Checking items turns on an edit mode that blocks refresh,
 * load-more and tab switching, and posts the checked count over EventBus. Deletions collect ids in
 * mDeleteIds, send them through singleDelete, then reload the list.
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
import com.lxj.xpopup.XPopup;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.activity.ExpireDetailsActivity;
import com.ralredex.translationdog.activity.PicTransResultActivity;
import com.ralredex.translationdog.activity.trans.FileTransReadActivity;
import com.ralredex.translationdog.adapter.TranslateAdapter;
import com.ralredex.translationdog.base.AbstractLazyFragment;
import com.ralredex.translationdog.bean.BaseBean;
import com.ralredex.translationdog.bean.TranslateBean;
import com.ralredex.translationdog.bean.TranslationRecordRedactBean;
import com.ralredex.translationdog.bean.TranslationRecordRefreshBean;
import com.ralredex.translationdog.dialog.CueDialog;
import com.ralredex.translationdog.enums.TranslationRecordEnum;
import com.ralredex.translationdog.http.MyOKHtm;
import com.ralredex.translationdog.http.TransDogDefines;
import com.ralredex.translationdog.interfaces.CueDialogListener;
import com.ralredex.translationdog.util.ClickUtils;
import com.ralredex.translationdog.util.CmnUi;
import com.ralredex.translationdog.util.SharedPrefsUtil;
import com.ralredex.translationdog.util.ToastUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  翻译
 */
public class TranslateFragment extends AbstractLazyFragment {
    @BindView(R.id.rv_detail)
    RecyclerView mRecyclerView;
    @BindView(R.id.rl_detail_refresh)
    SmartRefreshLayout mSmartRefreshLayout;
    private TranslateAdapter mAdapter;
    @BindView(R.id.cl_nodata)
    ConstraintLayout clNoData;
    @BindView(R.id.bt_top_message)
    ConstraintLayout btTopMessage;
    @BindView(R.id.tv_top_message_content)
    TextView tvTopMessageContent;
    @BindView(R.id.bt_documents_all)
    TextView btDocumentsAll;
    @BindView(R.id.bt_documents_universal)
    TextView btDocumentsUniversal;
    @BindView(R.id.bt_documents_deepl)
    TextView btDocumentsDeepl;
    /**
     * The adapter is built on this same list, so it is cleared, refilled or trimmed in place and
     * then notified rather than replaced.
     */
    private ArrayList<TranslateBean> mData;
    /**
     * Ids for the recycle request: either the single failed record the user chose to delete, or
     * every checked record gathered by bulkDeletion; singleDelete reads it.
     */
    private ArrayList<Long> mDeleteIds;
    private Dialog mLoadingDialog;
    /**
     * Sent as transType only when non-empty, so the All tab omits the parameter entirely.
     */
    private String tabType; //文档类型  null不区分   0通用   1Deepl
    /**
     * Next page to request: reset to 1 by refreshData and raised by one only when a response
     * brings a non-empty list, so an empty page leaves it unchanged.
     */
    private int mPageNum = 1;
    /**
     * Incremented before each list post and captured by its callback; for example, if the user
     * switches tabs while request 1 is pending, the counter becomes 2 and request 1's result is
     * dropped.
     */
    private int mListRequestSeq;//列表请求序号，只处理最新一次请求的结果
    /**
     * Recomputed from the server's total after each successful parse; when true, load-more is
     * marked as finished.
     */
    private boolean isNoMoreData = true;
    /**
     * True while at least one item is checked; it blocks tab switches and the banner, and turns
     * item taps into check toggles.
     */
    private boolean isRedact = false;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_translate;
    }

    @Override
    public void init(Bundle savedInstanceState) {

    }

    @Override
    public void initData() {
        // Created once here and shown only while a delete request is running.
        mLoadingDialog = CmnUi.createUnCanelableProgressDialog(getContext());
        // Keeps the list from being touched while a refresh runs; load-more stays off until a
        // response returns items.
        mSmartRefreshLayout.setDisableContentWhenRefresh(true);
        mSmartRefreshLayout.setEnableLoadMore(false);
        mData = new ArrayList<>();
        mDeleteIds = new ArrayList<>();

        mAdapter = new TranslateAdapter(mData);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);
        // The cast fails if the animator is not a SimpleItemAnimator; the exception is ignored and
        // the default setup is kept.
        try {
            SimpleItemAnimator simpleItemAnimator = (SimpleItemAnimator) mRecyclerView.getItemAnimator();
            if (simpleItemAnimator != null) {
                simpleItemAnimator.setSupportsChangeAnimations(false);
            }
            // Removing the animator altogether makes check toggles and list reloads redraw without
            // animation.
            mRecyclerView.setItemAnimator(null);
        } catch (Exception e) {
        }

        // Refresh restarts from page 1, while load-more requests whatever mPageNum the previous
        // response left.
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getDocList();
            }
        });
        //全部
        selectDocMode();

        // Initial load of page 1 for the All tab.
        refreshData();
    }

    @Override
    public void initListener() {
        // Banner tap opens the expiry details unless edit mode is on or the tap repeats too
        // quickly.
        btTopMessage.setOnClickListener(view -> {
            if (isRedact) {
                return;
            }
            if (ClickUtils.isFastClick()) {
                return;
            }
            startActivity(new Intent(getContext(), ExpireDetailsActivity.class));
        });
        // Each tab sets tabType, restyles the three buttons and reloads from page 1; it is ignored
        // on a fast repeat tap or in edit mode.
        btDocumentsAll.setOnClickListener(view -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            if (isRedact) {
                return;
            }
            tabType = null;
            selectDocMode();
            refreshData();
        });
        btDocumentsUniversal.setOnClickListener(view -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            if (isRedact) {
                return;
            }
            tabType = "0";
            selectDocMode();
            refreshData();
        });
        btDocumentsDeepl.setOnClickListener(view -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            if (isRedact) {
                return;
            }
            tabType = "1";
            selectDocMode();
            refreshData();
        });
        // Only the check icon is registered for child clicks; it toggles enabled items only, and
        // setRedact then recounts the checked items.
        mAdapter.addChildClickViewIds(R.id.iv_check);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (mData == null) {
                return;
            }
            // Guards against a position left over from before the list changed.
            if (mData.size() <= position) {
                return;
            }
            if (mAdapter == null) {
                return;
            }
            TranslateBean translateBean = mData.get(position);
            if (translateBean.isEnable()) {
                translateBean.setChecked(!translateBean.isChecked());
                mAdapter.notifyItemChanged(position);
                setRedact();
            }
        });
        // Item tap: in edit mode it toggles the check just like the icon; otherwise it acts on the
        // record's status.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (mData == null) {
                return;
            }
            if (mData.size() <= position) {
                return;
            }
            if (mAdapter == null) {
                return;
            }
            TranslateBean translateBean = mData.get(position);
            if (isRedact) {
                if (translateBean.isEnable()) {
                    translateBean.setChecked(!translateBean.isChecked());
                    mAdapter.notifyItemChanged(position);
                    setRedact();
                }
                return;
            }

            if (ClickUtils.isFastClick()) {
                return;
            }
            String docType = translateBean.getDocType();
            if (TextUtils.isEmpty(docType)) {
                return;
            }
            // Lowercased so an upper-case extension such as "JPG" passes the image test below.
            docType = docType.toLowerCase();
            if (TextUtils.isEmpty(docType)) {
                return;
            }
            int status = translateBean.getStatus();         //0 翻译中   1 翻译成功    3 校对中   其他 翻译失败
            // A substring test, so any docType containing one of these four strings counts as an
            // image.
            boolean isImage = docType.contains("jpg") || docType.contains("jpeg") || docType.contains("bmp") || docType.contains("png");
            // On success, images open the picture result screen with id and type, and other files
            // open the reader with id, title, type and page count; the id goes as a String extra.
            if (status == 1) {
                Intent intent = null;
                //点进去翻译成功后的文档阅读
                if (isImage) {
                    intent = new Intent(getContext(), PicTransResultActivity.class);
                    intent.putExtra("currentDocId", String.valueOf(translateBean.getId()));
                    intent.putExtra("currentFileType", docType);
                } else {
                    intent = new Intent(getContext(), FileTransReadActivity.class);
                    intent.putExtra("currentDocId", String.valueOf(translateBean.getId()));
                    intent.putExtra("currentFileName", translateBean.getTitle());
                    intent.putExtra("currentFileType", docType);
                    intent.putExtra("currentFilePage", translateBean.getPageCount());
                }
                startActivity(intent);
            } else if (status == 0) {
                ToastUtil.show(isImage ? "图片翻译中，请耐心等待翻译成功后进行阅读" : "文档翻译中，请耐心等待翻译成功后进行阅读", getContext());
            } else if (status == 3) {
                ToastUtil.show(isImage ? "图片校对中，请前往PC端进行校对操作" : "文档校对中，请前往PC端进行校对操作", getContext());
            } else {
                // Any status other than 0, 1 or 3 is treated as failed: a dialog shows the
                // record's message, and confirming replaces mDeleteIds with this one id and
                // deletes it.
                if (mDeleteIds != null) {
                    mDeleteIds.clear();
                    mDeleteIds.add(translateBean.getId());
                }
                new XPopup.Builder(getContext())
                        .dismissOnTouchOutside(false)
                        .asCustom(new CueDialog(getContext(), "翻译失败", translateBean.getMsg(), "我知道了", "立即删除", new CueDialogListener() {
                            @Override
                            public void onConfirm() {
                                singleDelete();
                            }

                            @Override
                            public void onCancel() {

                            }
                        }))
                        .show();
            }

        });
    }

    /**
     * Replaces mDeleteIds with the ids of all checked items and sends the same recycle request;
     * with nothing checked the list stays empty and singleDelete returns without a request.
     */
    public void bulkDeletion() {
        if (mData == null) {
            return;
        }
        if (mDeleteIds == null) {
            return;
        }
        mDeleteIds.clear();
        for (int i = 0; i < mData.size(); i++) {
            TranslateBean bean = mData.get(i);
            if (bean.isChecked()) {
                mDeleteIds.add(bean.getId());
            }
        }
        singleDelete();
    }

    /**
     * Page is reset first, so getDocList also resets the no-more-data state and the expiry info,
     * and clears the old rows when the response arrives.
     */
    public void refreshData() {
        mPageNum = 1;
        getDocList();
    }

    /**
     * Leaves edit mode by unchecking every item and redrawing, re-enables refresh, and enables
     * load-more only if the list has rows; it posts no count itself.
     */
    public void setCloseRedact() {
        if (mData == null) {
            return;
        }
        if (mAdapter == null) {
            return;
        }
        if (mSmartRefreshLayout == null) {
            return;
        }
        isRedact = false;
        int size = mData.size();
        for (int i = 0; i < size; i++) {
            TranslateBean bean = mData.get(i);
            if (bean.isChecked()) {
                bean.setChecked(false);
            }
        }
        mAdapter.notifyDataSetChanged();
        mSmartRefreshLayout.setEnableRefresh(true);
        mSmartRefreshLayout.setEnableLoadMore(size > 0);
    }

    /**
     * Counts the checked items and posts the count with the Translate enum, and edit mode is on
     * exactly when the count is above 0. If mData is null, no event is posted and the count stays
     * 0, so edit mode ends.
     */
    private void setRedact() {
        int score = 0;
        if (mData != null) {
            for (int i = 0; i < mData.size(); i++) {
                TranslateBean bean = mData.get(i);
                if (bean.isChecked()) {
                    score += 1;
                }
            }
            EventBus.getDefault().post(new TranslationRecordRedactBean(score, TranslationRecordEnum.Translate, false, false, false, true));
        }
        isRedact = score > 0;
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.setEnableRefresh(!isRedact);
            mSmartRefreshLayout.setEnableLoadMore(!isRedact);
        }
    }


    /**
     * Highlights the tab for the current tabType: null or empty for All, "0" and "1" for the other
     * two; any other value highlights none. Returns early if the views are not bound.
     */
    private void selectDocMode() {
        if (btDocumentsAll == null || btDocumentsUniversal == null || btDocumentsDeepl == null) {
            return;
        }
        btDocumentsAll.setBackgroundResource(TextUtils.isEmpty(tabType) ? R.drawable.bg_radius_4dp_3076ff : R.drawable.bg_radius_4dp_f4f5fa);
        btDocumentsAll.setTextColor(getResources().getColor(TextUtils.isEmpty(tabType) ? R.color.text_color_ffffff : R.color.text_color_7c7e86));
        btDocumentsUniversal.setBackgroundResource("0".equals(tabType) ? R.drawable.bg_radius_4dp_3076ff : R.drawable.bg_radius_4dp_f4f5fa);
        btDocumentsUniversal.setTextColor(getResources().getColor("0".equals(tabType) ? R.color.text_color_ffffff : R.color.text_color_7c7e86));
        btDocumentsDeepl.setBackgroundResource("1".equals(tabType) ? R.drawable.bg_radius_4dp_3076ff : R.drawable.bg_radius_4dp_f4f5fa);
        btDocumentsDeepl.setTextColor(getResources().getColor("1".equals(tabType) ? R.color.text_color_ffffff : R.color.text_color_7c7e86));
    }

    /**
     * 获取列表
     */
    private void getDocList() {
        // Only a first-page load clears the finished-loading mark and refreshes the expiry banner
        // and dialog.
        if (mPageNum == 1) {
            setResetNoMoreData();
            getExpireDocCount();
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(mPageNum));
        map.put("handleType", "0");
        if (!TextUtils.isEmpty(tabType)) {
            map.put("transType", tabType);
        }
        // Later requests supersede this one; see mListRequestSeq.
        final int requestSeq = ++mListRequestSeq;
        MyOKHtm.post(map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A stale response is ignored entirely, including its refresh indicator.
                if (requestSeq != mListRequestSeq) {
                    return;
                }
                setSmartRefreshLayoutFinish();
                ToastUtil.show("网络异常请稍后再试", getContext());
                //第一页请求失败时清空列表
                if (mPageNum == 1 && mData != null && !mData.isEmpty()
                        && mAdapter != null && mSmartRefreshLayout != null) {
                    mData.clear();
                    mAdapter.notifyDataSetChanged();
                    mSmartRefreshLayout.setEnableLoadMore(false);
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
                // Clearing waits until the response arrives, so the old rows stay visible until
                // the new page is ready.
                if (mPageNum == 1 && !mData.isEmpty()) {
                    mData.clear();
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String msg = jsonObject.getString("msg");
                    // Only code "0" is parsed; any other code shows the server's msg.
                    if ("0".equals(code)) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        JSONArray list = data.getJSONArray("list");
                        // The page advances only when items arrive; for example, a page 2
                        // returning 20 items makes the next load ask for page 3.
                        if (list.length() > 0) {
                            mPageNum += 1;
                            for (int i = 0; i < list.length(); i++) {
                                JSONObject jsonObject1 = list.getJSONObject(i);
                                TranslateBean translateBean = new TranslateBean();
                                // Each field is copied only when present, so absent ones keep the
                                // bean's defaults, except bilingualControl, which is set to ""
                                // when missing.
                                if (jsonObject1.has("id")) {
                                    translateBean.setId(jsonObject1.getLong("id"));
                                }
                                if (jsonObject1.has("title")) {
                                    translateBean.setTitle(jsonObject1.getString("title"));
                                }
                                if (jsonObject1.has("createTime")) {
                                    translateBean.setCreateTime(jsonObject1.getString("createTime"));
                                }
                                if (jsonObject1.has("docType")) {
                                    translateBean.setDocType(jsonObject1.getString("docType"));
                                }
                                if (jsonObject1.has("percent")) {
                                    translateBean.setPercent(jsonObject1.getString("percent"));
                                }
                                if (jsonObject1.has("msg")) {
                                    translateBean.setMsg(jsonObject1.getString("msg"));
                                }
                                if (jsonObject1.has("fromLanguage")) {
                                    translateBean.setFromLanguage(jsonObject1.getString("fromLanguage"));
                                }
                                if (jsonObject1.has("toLanguage")) {
                                    translateBean.setToLanguage(jsonObject1.getString("toLanguage"));
                                }
                                if (jsonObject1.has("status")) {
                                    translateBean.setStatus(jsonObject1.getInt("status"));
                                }
                                if (jsonObject1.has("rank")) {
                                    translateBean.setRank(jsonObject1.getInt("rank"));
                                }
                                if (jsonObject1.has("pageCount")) {
                                    translateBean.setPageCount(jsonObject1.getInt("pageCount"));
                                }
                                if (jsonObject1.has("remainStorageDays")) {
                                    translateBean.setRemainStorageDays((jsonObject1.getInt("remainStorageDays")));
                                }
                                if (jsonObject1.has("bilingualControl")) {
                                    translateBean.setBilingualControl(jsonObject1.getString("bilingualControl"));
                                } else {
                                    translateBean.setBilingualControl("");
                                }
                                mData.add(translateBean);
                            }
                        }
                        // For example, total 45 with 40 loaded leaves more to fetch, while 45
                        // loaded marks the list complete; without total the previous flag is kept.
                        if (data.has("total")) {
                            int total = data.getInt("total");
                            isNoMoreData = (mData.size() >= total);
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
                    // Load-more is allowed whenever the list has rows, then marked finished if the
                    // total was reached.
                    mSmartRefreshLayout.setEnableLoadMore(!CollectionUtils.isEmpty(mData));
                }
                if (isNoMoreData) {//加载完毕
                    setFinishLoadMoreWithNoMoreData();
                }
                setDataView();
            }
        }, TransDogDefines.Http_myTrans, getContext());
    }


    /**
     * 移出文档至回收站
     */
    private void singleDelete() {
        // Nothing to send, so no request and no loading dialog.
        if (CollectionUtils.isEmpty(mDeleteIds)) {
            return;
        }
        // Joins the ids with commas; for example [12, 7, 30] becomes "12,7,30".
        String ids = null;
        for (int i = 0; i < mDeleteIds.size(); i++) {
            if (TextUtils.isEmpty(ids)) {
                ids = String.valueOf(mDeleteIds.get(i));
            } else {
                ids = ids + "," + String.valueOf(mDeleteIds.get(i));
            }
        }
        showLoadingDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("tids", ids);
        MyOKHtm.post(map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show("网络异常请稍后再试", getContext());
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                dismissLoadingDialog();
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                // Parsed with the shared Gson instance; success is decided by BaseBean.
                BaseBean baseBean = GsonFactory.getSingletonGson().fromJson(response, BaseBean.class);
                if (baseBean == null) {
                    return;
                }
                if (baseBean.isHttpRequestSuccessful()) {
                    ToastUtil.show("删除成功", getContext());
                    // Removes the deleted ids locally, scanning backward so each removal does not
                    // shift the indices still to be checked.
                    if (mData != null && mDeleteIds != null && mAdapter != null) {
                        for (int i = 0; i < mDeleteIds.size(); i++) {
                            for (int j = mData.size() - 1; j >= 0; j--) {
                                if (mDeleteIds.get(i) == mData.get(j).getId()) {
                                    mData.remove(j);
                                }
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                    // Order: update the empty view, leave edit mode, post the new count (now 0),
                    // reload page 1, then ask the Recycled record list to refresh.
                    setDataView();
                    setCloseRedact();
                    setRedact();
                    refreshData();
                    EventBus.getDefault().post(new TranslationRecordRefreshBean(TranslationRecordEnum.Recycled));
                } else {
                    ToastUtil.show(baseBean.getMsg(), getContext());
                }
            }
        }, TransDogDefines.Http_moveToRecycle, getContext());

    }

    /**
     * 获取过期文档数
     * <p>
     * 包括过期文档数、最近的过期日期、文档移入回收站后的保留天数
     */
    private void getExpireDocCount() {
        // The expiry request posts an empty parameter map.
        MyOKHtm.post(new HashMap<>(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network failure the banner is hidden and no dialog is shown.
                if (btTopMessage != null) {
                    btTopMessage.setVisibility(View.GONE);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                // Defaults apply when fields are absent or parsing fails: a count of 0 hides the
                // banner, and the recycle period is 10 days.
                int expireCount = 0;
                String recentExpireDay = "";
                int recycleDays = 10;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    if ("0".equals(code)) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        if (jsonObject1.has("expireCount")) {
                            expireCount = jsonObject1.getInt("expireCount");
                        }
                        if (jsonObject1.has("recentExpireDay")) {
                            recentExpireDay = jsonObject1.getString("recentExpireDay");
                        }
                        if (jsonObject1.has("recycleDays")) {
                            recycleDays = jsonObject1.getInt("recycleDays");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The dialog appears at most once per calendar day: today's date, formatted in the
                // default locale, is compared with the value stored under "transDialog" and saved
                // after showing.
                if (expireCount > 0 && !TextUtils.isEmpty(recentExpireDay)) {
                    String lastDataTime = SharedPrefsUtil.getValue(getContext(), "transDialog", "");
                    DateFormat sdf = DateFormat.getDateInstance();
                    String nowDate = sdf.format(System.currentTimeMillis());
                    if (!nowDate.equals(lastDataTime)) {
                        String finalRecentExpireDay = recentExpireDay;
                        int finalRecycleDays = recycleDays;
                        new XPopup.Builder(getContext())
                                .dismissOnTouchOutside(false)
                                .asCustom(new CueDialog(getContext(), "过期提醒", "您有文档将于" + finalRecentExpireDay + "过期" +
                                        "，过期后文档将在回收站中保留" + finalRecycleDays + "天，届时文档将被删除不可找回，请及时处理。", new CueDialogListener() {
                                    @Override
                                    public void onConfirm() {
                                        // Confirming opens the expiry details screen.
                                        startActivity(new Intent(getContext(), ExpireDetailsActivity.class));
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                }))
                                .show();
                        String data = sdf.format(System.currentTimeMillis());
                        SharedPrefsUtil.putValue(getContext(), "transDialog", data);
                    }
                }

                // The banner is independent of the dialog and shows whenever the count is above 0.
                if (btTopMessage != null && tvTopMessageContent != null) {
                    if (expireCount > 0) {
                        btTopMessage.setVisibility(View.VISIBLE);
                        tvTopMessageContent.setText("有" + expireCount + "个文档即将过期");
                    } else {
                        btTopMessage.setVisibility(View.GONE);
                    }
                }
            }
        }, TransDogDefines.Http_ExpireDocCount, getContext());
    }

    /**
     * Stops both the refresh and load-more indicators; called whenever a current list request
     * succeeds or fails.
     */
    public void setSmartRefreshLayoutFinish() {
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishRefresh();
            mSmartRefreshLayout.finishLoadMore();
        }
    }

    /**
     * Shows the load-more footer as finished so no further loads trigger.
     */
    public void setFinishLoadMoreWithNoMoreData() {
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * Undoes the finished mark before a fresh first-page load.
     */
    public void setResetNoMoreData() {
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.resetNoMoreData();
        }
    }

    /**
     * The empty view shows when the list is null or empty and hides otherwise.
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
     * Shown only if not already visible, so overlapping deletes do not stack dialogs.
     */
    private void showLoadingDialog() {
        if (mLoadingDialog != null) {
            if (!mLoadingDialog.isShowing()) {
                mLoadingDialog.show();
            }
        }
    }

    private void dismissLoadingDialog() {
        // Any exception thrown while dismissing is swallowed, so a callback that arrives late
        // still runs its remaining steps.
        try {
            if (mLoadingDialog != null) {
                if (mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
            }
        } catch (Exception e) {
        }

    }


}
