package com.ralredex.translationdog.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * MyBGARefreshLayout 的刷新头和加载更多尾部（纯文字）
 */
public class MyBGANormalRefreshViewHolder {
    private final Context mContext;
    //是否开启加载更多
    private final boolean mIsLoadingMoreEnabled;
    private TextView mRefreshHeaderView;
    private TextView mLoadMoreFooterView;

    public MyBGANormalRefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        mContext = context;
        mIsLoadingMoreEnabled = isLoadingMoreEnabled;
    }

    boolean isLoadingMoreEnabled() {
        return mIsLoadingMoreEnabled;
    }

    View getRefreshHeaderView() {
        if (mRefreshHeaderView == null) {
            mRefreshHeaderView = createTextView();
            mRefreshHeaderView.setText("下拉刷新");
        }
        return mRefreshHeaderView;
    }

    View getLoadMoreFooterView() {
        if (mLoadMoreFooterView == null) {
            mLoadMoreFooterView = createTextView();
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, mContext.getResources().getDisplayMetrics());
            mLoadMoreFooterView.setPadding(0, padding, 0, padding);
            mLoadMoreFooterView.setText("加载中...");
        }
        return mLoadMoreFooterView;
    }

    /**
     * @param scale      下拉距离 / 触发刷新的距离
     * @param refreshing 是否正在刷新
     */
    void handleScale(float scale, boolean refreshing) {
        getRefreshHeaderView();
        mRefreshHeaderView.setText(refreshing ? "加载中..." : scale >= 1f ? "释放更新" : "下拉刷新");
    }

    private TextView createTextView() {
        TextView textView = new TextView(mContext);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return textView;
    }
}
