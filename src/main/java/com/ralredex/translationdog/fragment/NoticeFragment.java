/*
 * Shows notices as a paged list with pull-to-refresh and opens a detail screen for a tapped item.
 * Setup runs once the activity exists: it wires the list, adapter and refresh listeners, then
 * loads the first page if a user is stored. refreshData resets mPageNum to 1, and queryNotice
 * posts page and rows to the notice endpoint. The callback replaces the list on page 1 or appends
 * to it on later pages, moves mPageNum forward only when rows arrive, and uses total to decide
 * whether more can be loaded. mData is shared with the adapter, so it is changed in place and
 * followed by notifyDataSetChanged, and setDataView then shows or hides the empty-state panel.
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
import com.ralredex.translationdog.activity.NoticeDetailActivity;
import com.ralredex.translationdog.adapter.NoticeListAdapter;
import com.ralredex.translationdog.bean.NoticeInfo;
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

/**
 * 通知界面
 */

public class NoticeFragment extends Fragment {

    /**
     * 上下文
     */
    private Context mContext;

    /**
     * 视图
     */
    private View mView = null;
    /**
     * 无数据
     */
    private ConstraintLayout clNoData;
    /**
     * 刷新控件
     */
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * 适配器
     */
    private NoticeListAdapter mAdapter;
    /**
     * 用户
     */
    private User mUser;
    /**
     * 分页大小
     */
    private final int mPageSize = 10;
    /**
     * 当前页码
     */
    private int mPageNum = 1;
    /**
     * 是否没有更多数据
     */
    private boolean isNoMoreData = true;
    /**
     * 数据
     */
    private ArrayList<NoticeInfo> mData;

    /**
     * 视图创建
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The built view is kept across view re-creations. If it already exists, it is detached
        // from its old parent so it can be returned again, since a view can have only one parent;
        // otherwise it is inflated once.
        if (mView != null) {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        } else {
            // The layout must contain the ids that init looks up: cl_nodata, tv_nodata,
            // rl_detail_refresh and rv_detail.
            mView = inflater.inflate(R.layout.fragment_feedback, container, false);
        }
        return mView;
    }

    /**
     * 视图加载
     * @param savedInstanceState
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mContext is null until this runs; the detail intent and the request both use it.
        mContext = getContext();
        // Each call to init looks up the views again, creates a new mData and adapter, and
        // re-registers the listeners.
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        clNoData = (ConstraintLayout) mView.findViewById(R.id.cl_nodata);
        TextView notice = (TextView) mView.findViewById(R.id.tv_nodata);
        // The empty-state label is set in code, so it replaces whatever text the layout gives
        // tv_nodata.
        notice.setText("暂无通知");
        mSmartRefreshLayout = mView.findViewById(R.id.rl_detail_refresh);
        // Blocks touches on the list while a refresh runs, because a page-1 response clears mData.
        mSmartRefreshLayout.setDisableContentWhenRefresh(true);
        // Load-more starts off; the response turns it on only when mData is not empty.
        mSmartRefreshLayout.setEnableLoadMore(false);
        RecyclerView recyclerView = (RecyclerView) mView.findViewById(R.id.rv_detail);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // mData is the adapter's backing list; the callbacks change it in place so the adapter
        // keeps seeing the same list.
        mData = new ArrayList<>();
        mAdapter = new NoticeListAdapter(mData);
        recyclerView.setAdapter(mAdapter);

        // mUser only decides whether to load on start; without a stored user the list stays empty
        // until a pull-to-refresh or a call to refreshData.
        mUser = (User) DataStoreOpt.getInstance().getDataStore(CmnObjectDefines.USER_KEY);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Rapid repeated taps are ignored.
            if(ClickUtils.isFastClick()){
                return;
            }

            // The size check skips a position that no longer exists, for example when a refresh
            // has cleared mData between layout and tap.
            if (mData != null && mData.size() > position) {
                Intent intent = new Intent(mContext, NoticeDetailActivity.class);
                intent.putExtra("noticeId", String.valueOf(mData.get(position).getId()));
                startActivity(intent);
            }
        });
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull restarts from page 1.
                refreshData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // mPageNum already points at the next page after a successful load, so load-more
                // asks for that page.
                queryNotice();
            }
        });
        if(mUser!=null){
            refreshData();
        }
    }

    /**
     * Public entry point that reloads from the first page.
     */
    public void refreshData(){
        mPageNum = 1;
        queryNotice();
    }

    /**
     * 分页查询通知
     */
    private void queryNotice() {
        // Only the first page resets the "no more data" state, so load-more works again after a
        // refresh.
        if(mPageNum == 1){
            setResetNoMoreData();
        }

        // For example, with mPageSize 10 and mPageNum 3 the request carries page=3 and rows=10.
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("page",String.valueOf(mPageNum));
        paramsMap.put("rows",String.valueOf(mPageSize));
        MyOKHtm.post(paramsMap, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Both indicators stop. On page 1 an old list is cleared and load-more is turned
                // off, so a failed refresh shows the empty state instead of stale items; a failed
                // later page keeps what was already loaded.
                setSmartRefreshLayoutFinish();
                ToastUtil.show("网络异常请稍后再试",getContext());
                if(mPageNum == 1 && mData != null && !mData.isEmpty() && mAdapter !=null && mSmartRefreshLayout != null){
                    mData.clear();
                    mAdapter.notifyDataSetChanged();
                    mSmartRefreshLayout.setEnableLoadMore(false);
                }
                setDataView();
            }

            @Override
            public void onResponse(String response, int id) {
                // Indicators are finished before parsing, so they stop even if parsing fails.
                setSmartRefreshLayoutFinish();

                if(mData==null){
                    mData = new ArrayList<>();
                }
                // Page 1 replaces the list: it is cleared before parsing, so a page-1 response
                // with an error code or bad JSON leaves the list empty.
                if (mPageNum == 1 && !mData.isEmpty()) {
                    mData.clear();
                }

                try {
                    JSONObject object = new JSONObject(response);
                    // getString throws JSONException when code or msg is missing, and that is
                    // reported as a parse error below.
                    String code = object.getString("code");
                    String msg = object.getString("msg");
                    // 成功
                    if ("0".equals(code)) {
                        JSONObject data = object.getJSONObject("data");
                        JSONArray rows = data.getJSONArray("rows");
                        // mPageNum moves forward only when rows arrive, so after an empty page the
                        // next load-more asks for the same page again.
                        if(rows.length()>0){
                            mPageNum++;
                            for (int i = 0; i < rows.length(); i++) {
                                JSONObject item = rows.getJSONObject(i);
                                NoticeInfo notice = new NoticeInfo();
                                // Each key is optional; a missing key leaves that NoticeInfo field
                                // at its default.
                                if(item.has("content")){
                                    notice.setContent(item.getString("content"));

                                }
                                if(item.has("createTime")){
                                    notice.setCreateTime(item.getString("createTime"));
                                }
                                if(item.has("title")){
                                    notice.setTitle(item.getString("title"));
                                }
                                if(item.has("noticeId")){
                                    notice.setId(item.getInt("noticeId"));
                                }
                                mData.add(notice);
                            }
                        }
                        // Example: with total 25, pages of 10, 10 and 5 bring mData to 25, which
                        // sets isNoMoreData true; after two pages, 20 < 25 keeps it false. Without
                        // total, the previous value stays, and it starts as true.
                        if (data.has("total")) {
                            int total = data.getInt("total");
                            isNoMoreData = mData.size() >= total;
                        }
                    } else {
                        // 失败
                        ToastUtil.show(msg,getContext());
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show("解析异常",getContext());
                }

                if(mAdapter!=null){
                    mAdapter.notifyDataSetChanged();
                }

                if (mSmartRefreshLayout != null) {
                    // Load-more is on only while the list has something in it.
                    mSmartRefreshLayout.setEnableLoadMore(!CollectionUtils.isEmpty(mData));
                }
                // Shows the no-more footer and blocks load-more until the next page-1 query calls
                // resetNoMoreData.
                if(isNoMoreData){
                    setFinishLoadMoreWithNoMoreData();
                }
                setDataView();
            }
        }, TransDogDefines.Http_getNoticeList,mContext);
    }

    /**
     * 设置刷新控件
     */
    public void setSmartRefreshLayoutFinish() {
        // Stops both animations whichever of them started the request.
        if(mSmartRefreshLayout !=null){
            mSmartRefreshLayout.finishRefresh();
            mSmartRefreshLayout.finishLoadMore();
        }
    }

    /**
     * 设置刷新控件
     */
    public void setFinishLoadMoreWithNoMoreData() {
        if(mSmartRefreshLayout !=null){
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * 设置刷新控件
     */
    public void setResetNoMoreData() {
        if(mSmartRefreshLayout !=null){
            mSmartRefreshLayout.resetNoMoreData();
        }
    }

    /**
     * 设置界面数据显示
     */
    private void setDataView(){
        // The empty-state panel is visible exactly when mData is null or empty.
        if(clNoData!=null){
            if (CollectionUtils.isEmpty(mData)) {
                clNoData.setVisibility(View.VISIBLE);
            } else {
                clNoData.setVisibility(View.GONE);
            }

        }
    }
}
