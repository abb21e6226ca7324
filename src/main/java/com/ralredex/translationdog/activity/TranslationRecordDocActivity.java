/*
 * Shows the user's document translation records as a paged list loaded from the server, 15 rows
 * per request, filtered by a tab: all, "0" or "1". Pull-to-refresh resets to page 1 and load-more
 * asks for the next page. Every list request carries a sequence number, so only the newest
 * response touches the list. Checking items switches the screen into a selection mode whose state
 * comes from the count of checked items; deleting posts the selected ids, drops them from the
 * local list and reloads. Tapping an item outside that mode opens the reader, shows a progress
 * notice or offers deletion, depending on its status. An EventBus event can also force the list to
 * reload.
 */
package com.ralredex.translationdog.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.gms.common.util.CollectionUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lxj.xpopup.XPopup;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.activity.trans.FileTransReadActivity;
import com.ralredex.translationdog.adapter.TranslateAdapter;
import com.ralredex.translationdog.base.BaseActivity;
import com.ralredex.translationdog.bean.BaseBean;
import com.ralredex.translationdog.bean.IndexInfoBean;
import com.ralredex.translationdog.bean.TranslateBean;
import com.ralredex.translationdog.bean.TranslationRecordRefreshBean;
import com.ralredex.translationdog.dialog.CueDialog;
import com.ralredex.translationdog.enums.TranslationRecordEnum;
import com.ralredex.translationdog.http.MyOKHtm;
import com.ralredex.translationdog.http.TransDogDefines;
import com.ralredex.translationdog.interfaces.CueDialogListener;
import com.ralredex.translationdog.permission.PermissionInterceptor;
import com.ralredex.translationdog.util.ClickUtils;
import com.ralredex.translationdog.util.CmnUi;
import com.ralredex.translationdog.util.ToastUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 翻译记录 文档
 */
public class TranslationRecordDocActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Non-cancelable progress dialog, shown only while a delete request is pending.
     */
    private Dialog mLoadingDialog;

    private ImageView ivToolbarBack;
    private TextView tvToolbarTitle;
    private ImageView btDownload;
    private TextView tvRedactCount;
    private TextView btRedactCancel;
    private ConstraintLayout btRedactDelete;
    private TextView btDocumentsAll;
    private TextView btDocumentsUniversal;
    private TextView btDocumentsDeepl;
    private ConstraintLayout clNoData;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mSmartRefreshLayout;

    /**
     * The adapter is built over the same mData instance, so every change to mData has to be
     * followed by a notify call before it shows.
     */
    private TranslateAdapter mAdapter;
    private ArrayList<TranslateBean> mData;
    /**
     * Ids for the next delete request: one failed record from an item tap, or every checked record
     * from bulkDeletion; each path clears it first.
     */
    private ArrayList<Long> mDeleteIds;

    /**
     * When tabType is null or empty the request sends no transType, so records of all types come
     * back.
     */
    private String tabType;//空=全部、0=通用、1=DeepL
    /**
     * Stays 0 until getIndexUserInfo succeeds; the delete dialog then falls back to 10 days.
     */
    private int rubbishTime;//回收站保存时长（单位：天）
    /**
     * Next page to request; it only moves forward when a page comes back with at least one record.
     */
    private int mPageNum = 1;
    /**
     * Each getDocList call increments this and its callbacks keep their own copy; for example,
     * switching tabs while request 3 is pending sends request 4, and when 3 returns it is ignored
     * because 3 != 4.
     */
    private int mListRequestSeq;//文档列表请求序号，只处理最新一次请求的结果
    /**
     * Starts true and is updated only by responses that include a total; without one, it keeps its
     * previous value.
     */
    private boolean isNoMoreData = true;//是否显示没有更多数据
    /**
     * Set only in setRedactView (true when at least one item is checked) and cleared in
     * setCloseRedact.
     */
    private boolean isRedact = false;//是否编辑状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translation_record_doc);

        // Must be paired with the unregister in onDestroy, or the bus keeps a reference to this
        // destroyed activity.
        EventBus.getDefault().register(this);//注册监听事件

        // true gives the white navigation bar used outside selection mode.
        setImmersionBar(true);

        mLoadingDialog = CmnUi.createUnCanelableProgressDialog(this);
        findViewById(R.id.v_toolbar_bg).setBackgroundResource(R.color.transparent);
        ivToolbarBack = findViewById(R.id.iv_back);
        ivToolbarBack.setOnClickListener(this);
        tvToolbarTitle = findViewById(R.id.tv_toolbar_title);
        tvToolbarTitle.setText("文档翻译记录");
        btDownload = findViewById(R.id.iv_download);
        btDownload.setOnClickListener(this);
        tvRedactCount = findViewById(R.id.tv_redact_count);
        btRedactCancel = findViewById(R.id.bt_redact_cancel);
        btRedactCancel.setOnClickListener(this);

        btDocumentsAll = findViewById(R.id.bt_documents_all);
        btDocumentsAll.setOnClickListener(this);
        btDocumentsUniversal = findViewById(R.id.bt_documents_universal);
        btDocumentsUniversal.setOnClickListener(this);
        btDocumentsDeepl = findViewById(R.id.bt_documents_deepl);
        btDocumentsDeepl.setOnClickListener(this);

        clNoData = findViewById(R.id.cl_nodata);//暂无相关数据
        mRecyclerView = findViewById(R.id.rv_detail);
        mSmartRefreshLayout = findViewById(R.id.rl_detail_refresh);
        // Blocks touches on the list during a refresh, while mData is about to be cleared and
        // refilled.
        mSmartRefreshLayout.setDisableContentWhenRefresh(true);
        // Load-more stays off until a response leaves the list non-empty.
        mSmartRefreshLayout.setEnableLoadMore(false);

        mData = new ArrayList<>();
        mDeleteIds = new ArrayList<>();
        mAdapter = new TranslateAdapter(mData);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);
        // Removes the item animator so toggling a checkbox with notifyItemChanged does not flash
        // the row; any exception from the cast is ignored and the default animator stays.
        try {//取消item更新动画
            SimpleItemAnimator itemAnimator = (SimpleItemAnimator) mRecyclerView.getItemAnimator();
            if (itemAnimator != null) {
                itemAnimator.setSupportsChangeAnimations(false);
            }
            mRecyclerView.setItemAnimator(null);
        } catch (Exception e) {
        }

        // The same listener serves both gestures: refresh resets to page 1, while load-more
        // requests mPageNum, which the last non-empty page already advanced.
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
        btRedactDelete = this.findViewById(R.id.bt_translation_record_redact_delete);
        btRedactDelete.setOnClickListener(this);

        // Runs in parallel with the first list request; it only fills rubbishTime for the delete
        // prompt.
        getIndexUserInfo();
        initListener();
        // First load with tabType null, which means the All tab.
        refreshData();
    }

    @Override
    public void onClick(View view) {
        // The fast-click guard applies to every button handled below.
        if (ClickUtils.isFastClick()) {//防止重复点击
            return;
        }
        switch (view.getId()) {
            // Delete only acts in selection mode; the confirm button of the prompt runs
            // bulkDeletion, which gathers the checked ids.
            case R.id.bt_translation_record_redact_delete:
                if (isRedact) {
                    if (rubbishTime == 0) {
                        rubbishTime = 10;//未获取到保存时长时默认10天
                    }
                    // For example, rubbishTime 30 reads "删除后，文档在回收站保存30天后将被自动清除。".
                    String content = "删除后，文档在回收站保存" + rubbishTime + "天后将被自动清除。";
                    new XPopup.Builder(mContext).asCustom(new CueDialog(mContext, "删除提示", content, new CueDialogListener() {
                        @Override
                        public void onConfirm() {
                            bulkDeletion();
                        }

                        @Override
                        public void onCancel() {

                        }
                    })).show();
                }
                break;
            // Tab buttons are ignored in selection mode, so the list holding the checked items is
            // not reloaded underneath the selection.
            case R.id.bt_documents_all:
                if (!isRedact) {
                    tabType = null;
                    selectDocMode();
                    refreshData();
                }
                break;
            case R.id.bt_documents_universal:
                if (!isRedact) {
                    tabType = "0";
                    selectDocMode();
                    refreshData();
                }
                break;
            case R.id.bt_documents_deepl:
                if (!isRedact) {
                    tabType = "1";
                    selectDocMode();
                    refreshData();
                }
                break;
            case R.id.iv_back:
                this.finish();
                break;
            // setRedactView(0) restores the toolbar and clears isRedact; setCloseRedact then
            // unchecks every item and turns refresh back on.
            case R.id.bt_redact_cancel:
                if (isRedact) {
                    setRedactView(0);
                    setCloseRedact();
                }
                break;
            case R.id.iv_download:
                // Asks for all-files storage access, showing the interceptor's explanation first;
                // the download list opens only when every requested permission was granted.
                XXPermissions.with(this).permission(Permission.MANAGE_EXTERNAL_STORAGE).interceptor(new PermissionInterceptor("同意后可查看下载列表，也支持后续进行文档翻译、图片翻译和格式转换等功能的使用")).request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (!all) {
                            return;
                        }
                        Intent intent = new Intent(mContext, DownloadActivity.class);
                        startActivity(intent);
                    }
                });
                break;
            default:
                break;
        }

    }

    /**
     * Wires the check icon and the whole row; both toggle only records whose isEnable() is true,
     * and setRedact then recomputes the checked count.
     */
    private void initListener() {
        //单项点击监听
        mAdapter.addChildClickViewIds(R.id.iv_check);
        // The check icon works even outside selection mode; checking the first item is what turns
        // selection mode on through setRedact.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Guards against a stale position after the list was cleared or shrunk by a reload.
            if (mData == null || mData.size() <= position || mAdapter == null) {
                return;
            }
            TranslateBean bean = mData.get(position);
            if (bean.isEnable()) {
                bean.setChecked(!bean.isChecked());
                mAdapter.notifyItemChanged(position);

                setRedact();
            }
        });

        //条目点击监听
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (mData == null || mData.size() <= position || mAdapter == null) {
                return;
            }
            TranslateBean bean = mData.get(position);
            // In selection mode a row tap behaves exactly like tapping its check icon.
            if (isRedact) {
                if (bean.isEnable()) {
                    bean.setChecked(!bean.isChecked());
                    mAdapter.notifyItemChanged(position);

                    setRedact();
                }
            } else {
                // Outside selection mode, opening the reader or a dialog is guarded against double
                // taps.
                if (ClickUtils.isFastClick()){
                    return;
                }
                // Records without a document type cannot be opened, so the tap does nothing.
                String docType = bean.getDocType();//文档类型
                if (TextUtils.isEmpty(docType)) {
                    return;
                }
                docType = docType.toLowerCase();
                if (TextUtils.isEmpty(docType)) {
                    return;
                }
                int status = bean.getStatus();
                // Only status 1 opens the reader, receiving the id as a string, the title, the
                // lowercased type and the page count.
                if (status == 1) {
                    Intent intent = new Intent(this, FileTransReadActivity.class);
                    intent.putExtra("currentDocId", String.valueOf(bean.getId()));
                    intent.putExtra("currentFileName", bean.getTitle());
                    intent.putExtra("currentFileType", docType);
                    intent.putExtra("currentFilePage", bean.getPageCount());
                    startActivity(intent);
                } else {
                    // Status 0 and 3 only show a notice; any other value, including a status the
                    // server never sent (which keeps the bean default), goes to the failure
                    // branch.
                    if (status == 0) {//进行中
                        ToastUtil.show("文档翻译中，请耐心等待翻译成功后进行阅读", this);
                    } else if (status == 3) {//待校对
                        ToastUtil.show("文档校对中，请前往PC端进行校对操作", this);
                    } else {//翻译失败
                        // mDeleteIds is replaced by this one id, so confirming the dialog deletes
                        // just this failed record.
                        if (mDeleteIds != null) {
                            mDeleteIds.clear();
                            mDeleteIds.add(bean.getId());
                        }
                        // The dialog cannot be dismissed by an outside tap and shows the record's
                        // server message; its confirm action calls singleDelete.
                        new XPopup.Builder(this).dismissOnTouchOutside(false).asCustom(new CueDialog(this, "翻译失败", bean.getMsg(), "我知道了", "立即删除", new CueDialogListener() {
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
        });
    }

    /**
     * 刷新该页数据
     */
    public void refreshData() {
        // Page 1 makes getDocList reset the no-more-data footer and makes the response clear the
        // old rows before adding the new ones.
        mPageNum = 1;
        getDocList();
    }

    private void getIndexUserInfo() {
        //传递参数
        Map<String, String> dataItem = new HashMap<>();
        // Posts an empty parameter map; errors are ignored, which leaves rubbishTime at 0.
        MyOKHtm.post(dataItem, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                // Each level may be missing, and rubbishTime is written only when the whole chain
                // is present and the request reports success.
                if (!TextUtils.isEmpty(response)) {
                    IndexInfoBean bean = GsonFactory.getSingletonGson().fromJson(response, IndexInfoBean.class);
                    if (bean != null) {
                        if (bean.isHttpRequestSuccessful()) {
                            IndexInfoBean.DataBean data = bean.getData();
                            if (data != null) {
                                IndexInfoBean.DataBean.MemberAuthorityBean memberAuthority = data.getMemberAuthority();
                                if (memberAuthority != null) {
                                    rubbishTime = memberAuthority.getRubbishTime();//回收站保存时长（单位：天）
                                }
                            }
                        }
                    }
                }
            }
        }, TransDogDefines.Http_getNewIndexInfo, mContext);
    }

    /**
     * Highlights the selected tab: an empty tabType highlights All, "0" the second button and "1"
     * the third, so each value set in onClick lights exactly one button.
     */
    private void selectDocMode() {
        if (btDocumentsAll == null || btDocumentsUniversal == null || btDocumentsDeepl == null) {
            return;
        }
        //全部
        btDocumentsAll.setBackgroundResource(TextUtils.isEmpty(tabType) ? R.drawable.bg_radius_4dp_3076ff : R.drawable.bg_radius_4dp_f4f5fa);
        btDocumentsAll.setTextColor(getResources().getColor(TextUtils.isEmpty(tabType) ? R.color.text_color_ffffff : R.color.text_color_7c7e86));
        //通用
        btDocumentsUniversal.setBackgroundResource("0".equals(tabType) ? R.drawable.bg_radius_4dp_3076ff : R.drawable.bg_radius_4dp_f4f5fa);
        btDocumentsUniversal.setTextColor(getResources().getColor("0".equals(tabType) ? R.color.text_color_ffffff : R.color.text_color_7c7e86));
        //DeepL
        btDocumentsDeepl.setBackgroundResource("1".equals(tabType) ? R.drawable.bg_radius_4dp_3076ff : R.drawable.bg_radius_4dp_f4f5fa);
        btDocumentsDeepl.setTextColor(getResources().getColor("1".equals(tabType) ? R.color.text_color_ffffff : R.color.text_color_7c7e86));
    }

    /**
     * 获取文档翻译记录
     */
    private void getDocList() {
        // On page 1 the footer reset lets load-more work again after an earlier list reached its
        // end.
        if (mPageNum == 1) {
            setResetNoMoreData();
        }
        //传递参数
        Map<String, String> dataItem = new HashMap<>();
        // handleType is always "0" and page size is fixed at 15, which the total check below
        // relies on only through the row count returned.
        dataItem.put("page", String.valueOf(mPageNum));
        dataItem.put("handleType", "0");
        dataItem.put("rows", "15");
        if (!TextUtils.isEmpty(tabType)) {
            dataItem.put("transType", tabType);
        }
        // The counter is bumped before posting, so any request still pending becomes stale from
        // this point on.
        final int requestSeq = ++mListRequestSeq;
        MyOKHtm.post(dataItem, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A stale response does not even stop the refresh animation; the newest request
                // does that.
                if (requestSeq != mListRequestSeq) {
                    return;
                }
                setSmartRefreshLayoutFinish();
                ToastUtil.show("网络异常请稍后再试", TranslationRecordDocActivity.this);
                //如果请求的是第一页并且接口相应错误后
                if (mPageNum == 1) {
                    if (mData != null && !mData.isEmpty()) {
                        if (mAdapter != null && mSmartRefreshLayout != null) {
                            mData.clear();
                            mAdapter.notifyDataSetChanged();
                            mSmartRefreshLayout.setEnableLoadMore(false);
                        }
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
                //如果是请求的第一页，将其之前数据都清空
                if (mPageNum == 1 && !mData.isEmpty()) {
                    mData.clear();
                }
                try {
                    JSONObject object = new JSONObject(response);
                    // getString throws JSONException if code or msg is missing; the catch below
                    // then shows the parse-error toast.
                    String code = object.getString("code");
                    String msg = object.getString("msg");
                    if ("0".equals(code)) {
                        JSONObject dataObject = object.getJSONObject("data");
                        JSONArray jsonArray = dataObject.getJSONArray("list");

                        // An empty list leaves mPageNum unchanged, so the next load-more asks for
                        // the same page again.
                        if (jsonArray.length() > 0) {
                            mPageNum++;
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                TranslateBean bean = new TranslateBean();

                                // Each field is copied only if the key exists; absent keys keep
                                // the TranslateBean defaults.
                                if (jsonObject.has("id")) {
                                    bean.setId(jsonObject.getLong("id"));
                                }
                                if (jsonObject.has("title")) {//文档名称
                                    bean.setTitle(jsonObject.getString("title"));
                                }
                                if (jsonObject.has("createTime")) {//创建时间
                                    bean.setCreateTime(jsonObject.getString("createTime"));
                                }
                                if (jsonObject.has("docType")) {//文档类型
                                    bean.setDocType(jsonObject.getString("docType"));
                                }
                                if (jsonObject.has("percent")) {//文档翻译进度
                                    bean.setPercent(jsonObject.getString("percent"));
                                }
                                if (jsonObject.has("msg")) {//文档未翻译成功时的提示消息
                                    bean.setMsg(jsonObject.getString("msg"));
                                }

                                if (jsonObject.has("fromLanguage")) {
                                    bean.setFromLanguage(jsonObject.getString("fromLanguage"));
                                }
                                if (jsonObject.has("toLanguage")) {
                                    bean.setToLanguage(jsonObject.getString("toLanguage"));
                                }
                                if (jsonObject.has("status")) {//状态 0=进行中 1=已完成 3=待校对
                                    bean.setStatus(jsonObject.getInt("status"));
                                }
                                if (jsonObject.has("rank")) {
                                    bean.setRank(jsonObject.getInt("rank"));
                                }
                                if (jsonObject.has("pageCount")) {
                                    bean.setPageCount(jsonObject.getInt("pageCount"));
                                }
                                if (jsonObject.has("remainStorageDays")) {
                                    bean.setRemainStorageDays(jsonObject.getInt("remainStorageDays"));
                                }

                                // bilingualControl is the only field given an explicit
                                // empty-string default when absent.
                                if (jsonObject.has("bilingualControl")) {
                                    bean.setBilingualControl(jsonObject.getString("bilingualControl"));
                                } else {
                                    bean.setBilingualControl("");
                                }
                                mData.add(bean);
                            }
                        }
                        //判断是否可以加载更多
                        if (dataObject.has("total")) {
                            int total = dataObject.getInt("total");
                            isNoMoreData = mData.size() >= total;
                        }
                    } else {
                        ToastUtil.show(msg, TranslationRecordDocActivity.this);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show("解析异常", TranslationRecordDocActivity.this);
                }

                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                if (mSmartRefreshLayout != null) {
                    // Load-more is enabled whenever the list has rows, so an empty result also
                    // hides the load-more footer.
                    mSmartRefreshLayout.setEnableLoadMore(!CollectionUtils.isEmpty(mData));
                }
                if (isNoMoreData) {
                    setFinishLoadMoreWithNoMoreData();
                }
                setDataView();
            }
        }, TransDogDefines.Http_myTrans, this);
    }

    /**
     * 单项删除
     */
    private void singleDelete() {
        // Nothing to send if no id was collected, for example when bulkDeletion found no checked
        // item.
        if (CollectionUtils.isEmpty(mDeleteIds)) {
            return;
        }
        // Joins ids with commas, e.g. [12, 7, 30] becomes "12,7,30".
        String tids = null;
        for (int i = 0; i < mDeleteIds.size(); i++) {
            if (TextUtils.isEmpty(tids)) {
                tids = String.valueOf(mDeleteIds.get(i));
            } else {
                tids = tids + "," + mDeleteIds.get(i);
            }
        }

        // Both callbacks dismiss this dialog, so it never stays up after the request ends.
        showLoadingDialog();
        //传递参数
        Map<String, String> dataItem = new HashMap<>();
        dataItem.put("tids", tids);//移动到回收站
        MyOKHtm.post(dataItem, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show("网络异常请稍后再试", TranslationRecordDocActivity.this);

                dismissLoadingDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                dismissLoadingDialog();
                if (!TextUtils.isEmpty(response)) {
                    BaseBean bean = GsonFactory.getSingletonGson().fromJson(response, BaseBean.class);
                    if (bean != null) {
                        if (bean.isHttpRequestSuccessful()) {
                            ToastUtil.show("删除成功", TranslationRecordDocActivity.this);
                            // Removes the deleted rows at once for immediate feedback, scanning
                            // backwards so that removing index y does not shift the indexes still
                            // to be visited.
                            if (mData != null && mDeleteIds != null && mAdapter != null) {
                                for (int x = 0; x < mDeleteIds.size(); x++) {
                                    Long delItemId = mDeleteIds.get(x);
                                    for (int y = mData.size() - 1; y >= 0; y--) {
                                        long itemId = mData.get(y).getId();
                                        // The Long is unboxed for the comparison with the
                                        // primitive long, so it compares values rather than
                                        // references.
                                        if (delItemId == itemId) {
                                            mData.remove(y);
                                        }
                                    }
                                }
                                mAdapter.notifyDataSetChanged();
                            }
                            // Order matters: the empty view is updated, setCloseRedact unchecks
                            // everything, setRedact recounts zero to restore the toolbar and
                            // re-enable refresh, and only then page 1 is reloaded from the server.
                            setDataView();
                            setCloseRedact();
                            setRedact();

                            refreshData();
                        } else {
                            // A failed request keeps the list and the selection as they are and
                            // shows the server message.
                            ToastUtil.show(bean.getMsg(), TranslationRecordDocActivity.this);
                        }
                    }
                }
            }
        }, TransDogDefines.Http_moveToRecycle, this);
    }

    /**
     * 批量删除
     */
    public void bulkDeletion() {
        // Collects the checked ids in list order, replacing any id left over from a failed-item
        // prompt.
        if (mData != null && mDeleteIds != null) {
            mDeleteIds.clear();
            for (int i = 0; i < mData.size(); i++) {
                TranslateBean bean = mData.get(i);
                if (bean.isChecked()) {
                    mDeleteIds.add(bean.getId());
                }
            }
            singleDelete();
        }
    }

    /**
     * 设置编辑状态
     */
    private void setRedact() {
        // Counts the checked items; for example, two checked gives "已选择2项" and blocks refresh and
        // load-more, and unchecking both gives 0 and leaves selection mode.
        int count = 0;
        if (mData != null) {
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).isChecked()) {
                    count++;
                }
            }
        }
        setRedactView(count);
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.setEnableRefresh(!isRedact);
            mSmartRefreshLayout.setEnableLoadMore(!isRedact);
        }
    }

    /**
     * 关闭编辑状态
     */
    public void setCloseRedact() {
        // If any of these is null it returns early without clearing isRedact.
        if (mData == null || mAdapter == null || mSmartRefreshLayout == null) {
            return;
        }
        // Unchecks every item but leaves the toolbar alone; callers reset it through
        // setRedactView(0) before this call or setRedact after it.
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
        // Load-more comes back only when there are rows to page after.
        mSmartRefreshLayout.setEnableLoadMore(size > 0);
    }

    /**
     * 设置编辑状态页面修改
     */
    private void setRedactView(int selectCount) {
        // Selection mode is derived only from the count, so passing 0 is how callers leave it.
        isRedact = selectCount > 0;
        if (ivToolbarBack != null && tvToolbarTitle != null && btDownload != null && tvRedactCount != null && btRedactCancel != null && btRedactDelete != null) {
            // Back and download are GONE, while the title is only INVISIBLE so it keeps its layout
            // space under the count text.
            ivToolbarBack.setVisibility(isRedact ? View.GONE : View.VISIBLE);
            tvToolbarTitle.setVisibility(isRedact ? View.INVISIBLE : View.VISIBLE);
            btDownload.setVisibility(isRedact ? View.GONE : View.VISIBLE);

            tvRedactCount.setText("已选择" + selectCount + "项");
            tvRedactCount.setVisibility(isRedact ? View.VISIBLE : View.GONE);

            btRedactCancel.setVisibility(isRedact ? View.VISIBLE : View.GONE);
            btRedactDelete.setVisibility(isRedact ? View.VISIBLE : View.GONE);
        }

        // The navigation bar color follows the mode: white outside selection, off-white inside it.
        setImmersionBar(!isRedact);
    }

    /**
     * Both are finished because one callback serves both refresh and load-more, and the caller
     * does not know which gesture started the request.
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
     * A null list counts as empty and shows the empty-state view.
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

    private void showLoadingDialog() {
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    private void dismissLoadingDialog() {
        // Exceptions from dismiss, for example after the window is gone, are swallowed.
        try {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    private void setImmersionBar(boolean isNb) {
        // top_view acts as the status-bar placeholder, with dark status bar icons in both modes.
        ImmersionBar.with(this)
                .statusBarView(findViewById(R.id.top_view))
                .statusBarDarkFont(true)
                .navigationBarColor(isNb ? R.color.color_ffffff : R.color.color_fafafa)
                .init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the subscription added in onCreate.
        EventBus.getDefault().unregister(this);//反注册EventBus
    }

    /**
     * 事件-更新翻译记录刷新任务
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(TranslationRecordRefreshBean bean) {
        // Always restores the normal toolbar; only the Translate record type also unchecks items
        // and reloads, so for other types the checked flags stay on the items.
        setRedactView(0);
        if (bean != null) {
            String type = bean.getTranslationRecordEnum().getType();
            if (TranslationRecordEnum.Translate.getType().equals(type)) {
                setCloseRedact();
                refreshData();
            }
        }
    }
}
