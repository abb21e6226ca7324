/*
 * Shows the user's invoice history as a paged list that is filled from the server, with
 * pull-to-refresh and load-more. onCreate binds the views, styles the toolbar and calls initData.
 * initData wires the adapter and the refresh listener, then requests page 1. getDataList posts the
 * page number and size and parses each returned record into an InvoiceHistoryBean. It appends the
 * bean to mData, the list the adapter also reads. mPageNum advances after each non-empty page, and
 * mHasmore, derived from the server's totalSize, decides when load-more reports no more data. A
 * row tap opens DetailsActivity with that row's bean, and an empty-state view appears whenever
 * mData is empty.
 */
package com.ralredex.translationdog.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.util.CollectionUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.adapter.InvoiceHistoryListAdapter;
import com.ralredex.translationdog.base.BaseActivity;
import com.ralredex.translationdog.bean.InvoiceHistoryBean;
import com.ralredex.translationdog.http.MyOKHtm;
import com.ralredex.translationdog.http.TransDogDefines;
import com.ralredex.translationdog.util.ToastUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvoiceHistoryActivity extends BaseActivity {
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.v_toolbar_line)
    View vToolbarLine;
    @BindView(R.id.rl_invoice_history_refresh)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.rv_invoice_history)
    RecyclerView mRecyclerView;
    @BindView(R.id.cl_nodata)
    ConstraintLayout clNoData;
    private InvoiceHistoryListAdapter mAdapter;
    /**
     * Next page to request, counting from 1; refresh resets it to 1 and it only advances when a
     * page returns at least one record.
     */
    private int mPageNum = 1;
    /**
     * Sent as "size" and also used with totalSize to work out whether later pages exist.
     */
    private final int mPageSize = 10;
    /**
     * Stays true until a response with totalSize shows every record has been fetched.
     */
    private boolean mHasmore = true;
    /**
     * The same list instance is given to the adapter, so in-place changes plus
     * notifyDataSetChanged are what update the screen; it is never reassigned.
     */
    private ArrayList<InvoiceHistoryBean> mData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acyivity_invoice_history);
        // Binding must follow setContentView so the ids resolve, and must precede initToolbar and
        // initData, which use the bound fields.
        ButterKnife.bind(InvoiceHistoryActivity.this);
        initToolbar();
        initData();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }


    private void initToolbar() {
        // Pads the top_view placeholder to the status bar height and uses dark status bar icons to
        // suit a light toolbar.
        ImmersionBar.with(this)
                .statusBarView(findViewById(R.id.top_view))
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.color_f8f8f8)
                .init();
        tvToolbarTitle.setText("开票历史");
        vToolbarLine.setVisibility(View.VISIBLE);
    }

    private void initData() {
        mSmartRefreshLayout.setDisableContentWhenRefresh(true);
        // Load-more stays off until the first non-empty page arrives; the response handler
        // switches it on then.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mAdapter = new InvoiceHistoryListAdapter(mData);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPageNum = 1;
                getDataList();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getDataList();
            }
        });
        // The size check ignores a tap whose position no longer exists in mData.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (null != mData && mData.size() > position) {
                Intent intent = new Intent(InvoiceHistoryActivity.this, DetailsActivity.class);
                intent.putExtra("bean", mData.get(position));
                startActivity(intent);
            }
        });
        // The first load goes through the same path as a pull-to-refresh.
        mPageNum = 1;
        getDataList();
    }

    private void getDataList() {
        // On a first-page request, any earlier no-more-data state is cleared so that load-more
        // works again after a refresh.
        if (mPageNum == 1) {
            setResetNoMoreData();
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(mPageNum));
        params.put("size", String.valueOf(mPageSize));
        MyOKHtm.post(params, new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network failure the page number is left unchanged, so the next load-more
                // retries the same page, and the existing rows stay visible.
                setSmartRefreshLayoutFinish();
                ToastUtil.show("网络异常请稍后再试",mContext);
                setDataView();
            }

            @Override
            public void onResponse(String response, int id) {
                // Both indicators are stopped because this one callback serves refreshes and
                // load-more requests alike.
                setSmartRefreshLayoutFinish();
                try {
                    JSONObject responseObject = new JSONObject(response);
                    String code = responseObject.getString("code");
                    // getString throws when "code" or "msg" is missing, which leads to the
                    // parse-error toast below.
                    String msg = responseObject.getString("msg");
                    if ("0".equals(code)) {
                        // The list is cleared only on a successful first-page response, so a
                        // failed refresh keeps the old rows on screen.
                        if (mPageNum == 1 && null != mData) {
                            mData.clear();
                        }
                        if (responseObject.has("data")) {
                            JSONObject dataObject = responseObject.getJSONObject("data");
                            if (dataObject.has("totalSize")) {
                                // This is computed before mPageNum is incremented: with totalSize
                                // 25 and size 10, page 2 gives 25 > 20 (more), and page 3 gives 25
                                // > 30 (none).
                                mHasmore = dataObject.getInt("totalSize") > mPageNum * mPageSize;
                            }
                            // A missing returnList throws here, so no rows are added and the
                            // parse-error toast is shown.
                            JSONArray jsonArray = dataObject.getJSONArray("returnList");
                            if (jsonArray.length() > 0) {
                                // Advancing only on a non-empty page means an empty reply asks for
                                // the same page next time.
                                mPageNum++;
                                if (mSmartRefreshLayout != null) {
                                    mSmartRefreshLayout.setEnableLoadMore(true);
                                }
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    InvoiceHistoryBean bean = new InvoiceHistoryBean();
                                    // Absent keys leave the matching bean field unset, except the
                                    // four bank and business fields below, which fall back to
                                    // "--".
                                    if (object.has("money")) {
                                        bean.setMoney(object.getString("money"));
                                    }
                                    if (object.has("createTime")) {
                                        bean.setCreate_time(object.getString("createTime"));
                                    }
                                    if (object.has("invoiceStatus")) {
                                        bean.setInvoice_status(object.getString("invoiceStatus"));
                                    }
                                    if (object.has("invoiceType")) {
                                        bean.setInvoice_type(object.getString("invoiceType"));
                                    }
                                    if (object.has("expressInfo")) {
                                        bean.setExpress_company(object.getString("expressInfo"));
                                    }
                                    if (object.has("email")) {
                                        bean.setEmail(object.getString("email"));
                                    }
                                    if (object.has("remark")) {
                                        bean.setRemark(object.getString("remark"));
                                    }
                                    if (object.has("message")) {
                                        bean.setMessage(object.getString("message"));
                                    }
                                    if (object.has("taxNum")) {
                                        bean.setEnterprise_tax_num(object.getString("taxNum"));
                                    }
                                    if (object.has("invoiceTitle")) {
                                        bean.setInvoice_title(object.getString("invoiceTitle"));
                                    }
                                    if (object.has("invoiceTitleType")) {
                                        bean.setInvoice_title_type(object.getString("invoiceTitleType"));
                                    }
                                    if (object.has("shippingAddress")) {
                                        bean.setShipping_address(object.getString("shippingAddress"));
                                    }
                                    if (object.has("recipientPhone")) {
                                        bean.setRecipient_phone(object.getString("recipientPhone"));
                                    }
                                    if (object.has("recipientName")) {
                                        bean.setRecipient_name(object.getString("recipientName"));
                                    }
                                    if (object.has("depositBank")) {
                                        bean.setDepositBank(object.getString("depositBank"));
                                    } else {
                                        bean.setDepositBank("--");
                                    }
                                    if (object.has("bankAccount")) {
                                        bean.setBankAccount(object.getString("bankAccount"));
                                    } else {
                                        bean.setBankAccount("--");
                                    }
                                    if (object.has("businessAddress")) {
                                        bean.setBusinessAddress(object.getString("businessAddress"));
                                    } else {
                                        bean.setBusinessAddress("--");
                                    }
                                    if (object.has("businessPhone")) {
                                        bean.setBusinessPhone(object.getString("businessPhone"));
                                    } else {
                                        bean.setBusinessPhone("--");
                                    }
                                    if (mData != null) {
                                        mData.add(bean);
                                    }
                                }
                            }
                        }
                        // The adapter is notified once, after the whole page is added, and also
                        // after a first-page clear that produced no rows.
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastUtil.show(msg, mContext);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show("解析异常", mContext);
                }
                // This runs after both the success and the parse-error paths, using whatever
                // mHasmore holds at that point.
                if (!mHasmore) {
                    setFinishLoadMoreWithNoMoreData();
                }
                setDataView();
            }
        }, TransDogDefines.Http_getInvoiceList, mContext);
    }

    /**
     * Null checks keep these helpers callable even if the layout field has been cleared.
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

    private void setDataView() {
        if (clNoData != null) {
            // CollectionUtils.isEmpty counts both a null list and an empty list as empty, so the
            // placeholder shows in either case.
            if (CollectionUtils.isEmpty(mData)) {
                clNoData.setVisibility(View.VISIBLE);
            } else {
                clNoData.setVisibility(View.GONE);
            }
        }
    }
}
