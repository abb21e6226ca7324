/*
 * Lists the user's feedback entries page by page: pull-to-refresh restarts from page 1, and
 * load-more fetches the next page. The fragment keeps a single inflated view. init binds the list,
 * reads the stored User and sends the first request only when a user is present. queryFeedBack
 * posts the page number and page size; its callback parses the JSON by hand into FeedBackInfo
 * objects, adds them to mData, advances mPageNum, and compares the list size with the server's
 * total to decide whether load-more is exhausted. Tapping an entry opens FeedBackDetailActivity
 * with that entry's id.
 */
package com.ralredex.translationdog.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.util.CollectionUtils;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.activity.FeedBackDetailActivity;
import com.ralredex.translationdog.adapter.FeedBackListAdapter;
import com.ralredex.translationdog.bean.FeedBackInfo;
import com.ralredex.translationdog.bean.User;
import com.ralredex.translationdog.http.CmnObjectDefines;
import com.ralredex.translationdog.http.MyOKHtm;
import com.ralredex.translationdog.http.TransDogDefines;
import com.ralredex.translationdog.util.ClickUtils;
import com.ralredex.translationdog.util.DataStoreOpt;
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

public class FeedBackFragment extends Fragment {

    private View mView = null;
    private Context mContext;

    private ConstraintLayout clNoData;
    private SmartRefreshLayout mSmartRefreshLayout;
    private ArrayList<FeedBackInfo> mData;
    private FeedBackListAdapter mAdapter;
    /**
     * Rows requested per page, sent as the rows parameter.
     */
    private final int mPageSize = 10;
    /**
     * Next page to request. refreshData sets it to 1, and it is incremented only after a response
     * that contained at least one row.
     */
    private int mPageNum = 1;
    /**
     * Starts true, so a response without a total field marks the list as complete; otherwise it is
     * true once mData holds at least the server's total.
     */
    private boolean isNoMoreData = true;
    /**
     * Read from the data store in init; when it is null no initial request is made, though
     * pull-to-refresh still queries.
     */
    private User mUser;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A reused view may still be attached to an earlier parent and must be detached before it
        // is returned again.
        if (mView != null) {
            ViewGroup viewGroup = (ViewGroup) mView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(mView);
            }
        } else {
            mView = inflater.inflate(R.layout.fragment_feedback, container, false);
        }
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getContext();
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        clNoData = mView.findViewById(R.id.cl_nodata);
        ((TextView) mView.findViewById(R.id.tv_nodata)).setText("暂无反馈");

        mSmartRefreshLayout = mView.findViewById(R.id.rl_detail_refresh);
        mSmartRefreshLayout.setDisableContentWhenRefresh(true);
        // Load-more starts disabled and is enabled in onResponse once the list holds at least one
        // entry.
        mSmartRefreshLayout.setEnableLoadMore(false);

        RecyclerView recyclerView = mView.findViewById(R.id.rv_detail);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        mData = new ArrayList<>();
        mAdapter = new FeedBackListAdapter(mData);
        recyclerView.setAdapter(mAdapter);

        mUser = (User) DataStoreOpt.getInstance().getDataStore(CmnObjectDefines.USER_KEY);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Fast repeat taps are ignored, so one tap opens one detail screen; the size check
            // guards against a position past the end of mData.
            if (ClickUtils.isFastClick()) {
                return;
            }
            if (mData != null && mData.size() > position) {
                Intent intent = new Intent(mContext, FeedBackDetailActivity.class);
                // The id is passed as a String under the feedId extra.
                intent.putExtra("feedId", String.valueOf(mData.get(position).getId()));
                startActivity(intent);
            }
        });

        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh restarts from page 1, while load-more keeps mPageNum, which the last
                // non-empty response has already advanced.
                refreshData();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                queryFeedBack();
            }

        });
        if (mUser != null) {
            refreshData();
        }
    }

    public void refreshData() {
        mPageNum = 1;
        queryFeedBack();
    }

    /**
     * 查询反馈
     */
    private void queryFeedBack() {
        // On the first page the no-more-data state is reset, so load-more can work again after an
        // earlier list ran out.
        if (mPageNum == 1) {
            setResetNoMoreData();
        }
        HashMap<String, String> param = new HashMap<>();
        param.put("page", String.valueOf(mPageNum));
        param.put("rows", String.valueOf(mPageSize));

        MyOKHtm.post(param, new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                setSmartRefreshLayoutFinish();
                ToastUtil.show("网络异常请稍后再试", getContext());
                // A failed first-page request empties the list and disables load-more; a failed
                // later page keeps what is already shown.
                if (mPageNum == 1 && mData != null && !mData.isEmpty() && mAdapter != null && mSmartRefreshLayout != null) {
                    mData.clear();
                    mAdapter.notifyDataSetChanged();
                    mSmartRefreshLayout.setEnableLoadMore(false);
                }
                setDataView();
            }

            @Override
            public void onResponse(String response, int id) {
                setSmartRefreshLayoutFinish();
                if (mData == null) {
                    mData = new ArrayList<>();
                }
                // Page 1 replaces the list and later pages are appended. Because clearing happens
                // before parsing, a page-1 reply with an error code still leaves the list empty.
                if (mPageNum == 1 && !mData.isEmpty()) {
                    mData.clear();
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws JSONException when code or msg is missing. The catch then
                    // shows a parse-error toast, and the adapter and views below are still
                    // updated.
                    String code = jsonObject.getString("code");
                    String msg = jsonObject.getString("msg");

                    if ("0".equals(code)) {
                        JSONObject dataObj = jsonObject.getJSONObject("data");
                        JSONArray rows = dataObj.getJSONArray("rows");
                        // mPageNum advances only when the page had rows, so after an empty page
                        // the same page is requested on the next load-more.
                        if (rows.length() > 0) {
                            mPageNum++;
                            for (int i = 0; i < rows.length(); i++) {
                                JSONObject o = rows.getJSONObject(i);
                                FeedBackInfo feedBackInfo = new FeedBackInfo();

                                // Each field is copied only when its key is present, so absent
                                // keys leave the FeedBackInfo defaults in place.
                                if (o.has("questionType")) {
                                    feedBackInfo.setQuestionType(o.getString("questionType"));
                                }
                                if (o.has("questionDesc")) {
                                    feedBackInfo.setQuestionDesc(o.getString("questionDesc"));
                                }
                                if (o.has("createDate")) {
                                    feedBackInfo.setCreateDate(o.getString("createDate"));
                                }
                                if (o.has("updateDate")) {
                                    feedBackInfo.setUpdateDate(o.getString("updateDate"));
                                }
                                if (o.has("feedbackId")) {
                                    feedBackInfo.setId(o.getInt("feedbackId"));
                                }
                                if (o.has("fileId")) {
                                    feedBackInfo.setFileId(o.getString("fileId"));
                                }
                                mData.add(feedBackInfo);
                            }
                        }
                        if (dataObj.has("total")) {
                            // Example: with a total of 23 and pages of 10, the list grows to 10,
                            // 20, then 23 entries. Only after the third page is 23 >= 23 true,
                            // which ends load-more.
                            isNoMoreData = mData.size() >= dataObj.getInt("total");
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
                    // Load-more is enabled whenever the list has entries; if all rows are loaded,
                    // the layout is then marked as having no more data.
                    mSmartRefreshLayout.setEnableLoadMore(!CollectionUtils.isEmpty(mData));
                }
                if (isNoMoreData) {
                    setFinishLoadMoreWithNoMoreData();
                }
                setDataView();
            }
        }, TransDogDefines.Http_getFeedBackList, mContext);

    }

    /**
     * Ends both the refresh and the load-more animation; the null check covers calls made before
     * init.
     */
    public void setSmartRefreshLayoutFinish() {
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishRefresh();
            mSmartRefreshLayout.finishLoadMore();
        }
    }

    /**
     * Shows the layout's no-more-data state so that further load-more is not triggered.
     */
    public void setFinishLoadMoreWithNoMoreData() {
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * Clears the no-more-data state; it is called when a query starts again from page 1.
     */
    public void setResetNoMoreData() {
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.resetNoMoreData();
        }
    }

    /**
     * Shows the no-data layout when mData is null or empty and hides it otherwise.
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
}
