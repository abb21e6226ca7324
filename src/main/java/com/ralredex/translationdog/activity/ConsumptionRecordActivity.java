/*
 * Shows the signed-in user's consumption records as a paged list, under a card with VIP page,
 * discounted page and optionally points totals. onCreate finds the views, then initData starts a
 * user-info request and the first page of records; the two requests are independent. getUserInfo
 * writes fresh values into the shared mUser and the copy strings, then setTopCardView re-themes
 * the card by isUserVip and rebuilds the count list. A toggle switches between two record
 * endpoints, getData and getOldData, which share mData, mPageNum and the empty-state views.
 * Pull-to-refresh reloads user info and page 1; load-more requests mPageNum, which each non-empty
 * response advances.
 */
package com.ralredex.translationdog.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.gson.factory.GsonFactory;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.adapter.ConsumptionRecordAdapter;
import com.ralredex.translationdog.adapter.ConsumptionRecordCountAdapter;
import com.ralredex.translationdog.base.BaseActivity;
import com.ralredex.translationdog.bean.ConsumptionRecordBean;
import com.ralredex.translationdog.bean.ConsumptionRecordCardCountBean;
import com.ralredex.translationdog.bean.HomeTabBean;
import com.ralredex.translationdog.bean.IndexInfoBean;
import com.ralredex.translationdog.bean.User;
import com.ralredex.translationdog.http.CmnObjectDefines;
import com.ralredex.translationdog.http.MyOKHtm;
import com.ralredex.translationdog.http.TransDogDefines;
import com.ralredex.translationdog.util.AppUtils;
import com.ralredex.translationdog.util.DataStoreOpt;
import com.ralredex.translationdog.util.RecyclerViewSpaceItemDecoration;
import com.ralredex.translationdog.util.ToastUtil;
import com.ralredex.translationdog.util.Utils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements View.OnClickListener so a single onClick serves the back, charge-rule, history
 * toggle, hint confirm and recharge buttons.
 */
public class ConsumptionRecordActivity extends BaseActivity implements View.OnClickListener {

    private View vToolbarBg;
    private TextView tvCardTitle;
    private TextView tvPageAll;
    private ConstraintLayout clNull;
    private View vContentTop;
    private View vContentBottom;
    private RecyclerView mRvCountContent;
    /**
     * Backing list handed to mCountAdapter once; setTopCardView clears and refills this same list,
     * so the adapter keeps seeing it.
     */
    private ArrayList<ConsumptionRecordCardCountBean> countBeanList;
    private RelativeLayout rlScrollViewLine;
    private View vScrollViewLine;
    ConstraintLayout clTopHint;
    TextView tvTopHintValue;
    TextView btTopHintConfirm;
    LinearLayout btOld;
    ImageView ivOld;
    TextView tvOld;
    TextView btRecharge;
    /**
     * True while the history list from the second endpoint is shown; refresh, load-more and the
     * toggle use it to choose between getOldData and getData.
     */
    private boolean isOld;
    /**
     * True when the member type is anything but "normal"; set from the stored user in initView and
     * from each successful user-info response, and it picks the VIP or normal colour scheme.
     */
    private boolean isUserVip;

    private ConsumptionRecordAdapter mAdapter;
    /**
     * Shared by both loaders and mAdapter: a page-1 response clears it and later pages append to
     * it.
     */
    private ArrayList<ConsumptionRecordBean.DataBean.ReturnListBean> mData = new ArrayList<>();
    private ConsumptionRecordCountAdapter mCountAdapter;
    private ConstraintLayout clBg;
    private ConstraintLayout clTopCard;
    /**
     * Next page to request, starting at 1; it is advanced only when a response carries at least
     * one record, so an empty page is asked for again on the next load-more.
     */
    private int mPageNum =1;
    private final int mPageSize = 10;
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Recomputed only when a response has a data object; otherwise it keeps its last value.
     */
    private boolean isNoMoreData = true;
    /**
     * Copy texts from the user-info response, passed to the count cards; they stay null until a
     * response carries a score detail.
     */
    private String  vipScoreMark = null;
    private String pageCopywriting = null;
    private String temporarilyScoreCopywriting = null;
    /**
     * User read from DataStoreOpt; user-info responses write fresh values into it through setters.
     * If nothing is stored it stays null and the card counts show 0.
     */
    private User mUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consumption_record);
        // Lets ImmersionBar place the status bar area in top_view with dark status icons and a
        // white navigation bar.
        ImmersionBar.with(this).statusBarView(findViewById(R.id.top_view)).statusBarDarkFont(true).navigationBarColor(R.color.color_ffffff).init();
        // initView must run before initData, because the request callbacks write into the views it
        // looks up.
        initView();
        initData();
    }

    private void initView() {
        vToolbarBg = findViewById(R.id.v_toolbar_bg);
        // The toolbar background starts transparent; the scroll listener below turns it white once
        // the page is scrolled more than 10 px and clears it again near the top.
        vToolbarBg.setBackgroundResource(R.color.transparent);
        ConsecutiveScrollerLayout cslScrollView = findViewById(R.id.consecutiveScrollerLayout);
        cslScrollView.setOnVerticalScrollChangeListener((scrollView, scrollY, lastScrollY, oldScrollX) -> {
            if (vToolbarBg != null) {
                vToolbarBg.setBackgroundResource(scrollY > 10 ? R.color.color_ffffff : R.color.transparent);
            }
        });
        clBg = findViewById(R.id.cl_bg);
        clTopCard = findViewById(R.id.cl_top_card);
        tvCardTitle = findViewById(R.id.tv_card_title);
        tvPageAll = findViewById(R.id.tv_page_all_value);
        clNull = findViewById(R.id.cl_data_null);
        vContentTop = findViewById(R.id.v_content_top);
        vContentBottom = findViewById(R.id.v_content_bottom);
        mRvCountContent = findViewById(R.id.rv_count_content);
        mRvCountContent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        countBeanList = new ArrayList<>();
        mCountAdapter = new ConsumptionRecordCountAdapter(countBeanList);
        mRvCountContent.setAdapter(mCountAdapter);
        rlScrollViewLine = findViewById(R.id.rl_scroll_view_line);
        vScrollViewLine = findViewById(R.id.v_scroll_view_line);
        TextView tvToolbarTitle = findViewById(R.id.tv_toolbar_title);
        TextView btToolbarRight = findViewById(R.id.bt_toolbar_right_function);
        tvToolbarTitle.setText("消耗记录");
        btToolbarRight.setText("收费说明");
        btToolbarRight.setVisibility(View.VISIBLE);
        btToolbarRight.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);

        clTopHint = findViewById(R.id.cl_top_hint);
        tvTopHintValue = findViewById(R.id.tv_top_hint_value);
        btTopHintConfirm = findViewById(R.id.tv_top_hint_confirm);
        btTopHintConfirm.setOnClickListener(this);

        // The stored user is read here so the card can be themed before any response arrives.
        mUser = (User) DataStoreOpt.getInstance().getDataStore(CmnObjectDefines.USER_KEY);
        if (mUser != null) {
            this.isUserVip = !"normal".equals(mUser.getMemberType());
        }

        btOld = findViewById(R.id.bt_old_version);
        btOld.setOnClickListener(this);
        tvOld = findViewById(R.id.tv_old_version);
        ivOld = findViewById(R.id.iv_ld_version);
        btRecharge = findViewById(R.id.bt_recharge);
        btRecharge.setOnClickListener(this);

        mAdapter = new ConsumptionRecordAdapter(mData);
        RecyclerView mRvContent = findViewById(R.id.rv_content);
        mRvContent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Spacing of 20 dp between records, converted to pixels for the decoration.
        mRvContent.addItemDecoration(new RecyclerViewSpaceItemDecoration(Utils.dp2px(this, 20), false));
        mRvContent.setAdapter(mAdapter);
        mSmartRefreshLayout = findViewById(R.id.rl_detail_refresh);
        // Disables the content while a refresh runs, while mData is being replaced.
        mSmartRefreshLayout.setDisableContentWhenRefresh(true);
        // Load-more stays off until a response leaves mData non-empty; both loaders switch it on
        // then.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            /**
             * 刷新
             * @param refreshLayout  刷新的RefreshLayout
             */
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh also reloads user info, so the card totals are updated along with the
                // records.
                getUserInfo();
                // Resetting to 1 makes the loader clear the no-more-data state and makes its
                // response replace mData.
                mPageNum = 1;
                if (isOld) {
                    getOldData();
                } else {
                    getData();
                }
            }

            /**
             * 加载更多
             * @param refreshLayout  RefreshLayout
             */
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more keeps mPageNum as it is, so the response is appended to the records
                // already shown.
                if (isOld) {
                    getOldData();
                } else {
                    getData();
                }
            }
        });

        // First theming from the stored user; getUserInfo runs it again once its response arrives.
        setTopCardView();
    }

    private void initData() {
        // The two requests are not chained, so their responses can arrive in either order.
        getUserInfo();
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_toolbar_right_function:
                startActivity(new Intent(mContext, ScoreRuleActivity.class));
                break;
            case R.id.bt_old_version:
                // Switching modes resets mPageNum and disables load-more, so the first page of the
                // other endpoint replaces the current list; the loader's response turns load-more
                // back on.
                isOld = !isOld;
                mPageNum = 1;
                mSmartRefreshLayout.setEnableLoadMore(false);
                tvOld.setText(isOld ? "返回" : "查看历史记录");
                if (isOld) {
                    getOldData();
                } else {
                    getData();
                }
                break;
            case R.id.tv_top_hint_confirm:
                // This case and bt_recharge both post a HomeTabBean on the default EventBus and
                // then close the screen; they differ only in the value passed, 0 here and 2 below.
                EventBus.getDefault().post(new HomeTabBean(0));
                finish();
                break;
            case R.id.bt_recharge:
                EventBus.getDefault().post(new HomeTabBean(2));
                finish();
                break;
        }
    }

    /**
     * 获取消耗记录
     */
    private void getData() {

        // A first-page request clears any earlier no-more-data state, so load-more works again
        // after the list had reached its end.
        if (mPageNum == 1) {
            setResetNoMoreData();
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(mPageNum));
        params.put("size", String.valueOf(mPageSize));
        MyOKHtm.post(params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                setSmartRefreshLayoutFinish();
                ToastUtil.show("网络异常请稍后再试", mContext);
                // Only a failed first page empties the list and shows the empty view; a failed
                // later page keeps the records already shown and just stops the spinner.
                if (mPageNum == 1
                        && mData != null && mAdapter != null && mSmartRefreshLayout != null
                        && clNull != null && vContentTop != null && vContentBottom != null
                ) {
                    if (!mData.isEmpty()) {
                        mData.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                    mSmartRefreshLayout.setEnableLoadMore(false);
                    clNull.setVisibility(View.VISIBLE);
                    vContentTop.setVisibility(View.GONE);
                    vContentBottom.setVisibility(View.GONE);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                // Ends the refresh or load-more animation first, so it stops even when parsing
                // below fails.
                setSmartRefreshLayoutFinish();
                if (mData == null) {
                    mData = new ArrayList<>();
                }
                // A first-page response replaces the list instead of appending to it.
                if (mPageNum == 1 && !mData.isEmpty()) {
                    mData.clear();
                }
                try {
                    // A malformed body or a null parse result throws here and lands in the catch.
                    // The UI steps after the try still run with mData as it stands, which a page-1
                    // response has already cleared.
                    ConsumptionRecordBean b = new Gson().fromJson(response, ConsumptionRecordBean.class);
                    ConsumptionRecordBean.DataBean data = b.getData();
                    if (data != null) {
                        List<ConsumptionRecordBean.DataBean.ReturnListBean> returnList = data.getReturnList();
                        if (!CollectionUtils.isEmpty(returnList)) {
                            mData.addAll(returnList);
                            // Example: after pages 1 and 2 each return 10 records, mPageNum is 3.
                            mPageNum++;
                        }
                        // Example: with totalSize 23, after two pages mData holds 20 and more
                        // remain; after the third page it holds 23, and 23 >= 23 ends paging.
                        isNoMoreData = mData.size() >= data.getTotalSize();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show("解析异常", mContext);
                }
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                if (mSmartRefreshLayout != null) {
                    // Load-more is enabled whenever any record is listed, including after a parse
                    // failure on a later page.
                    mSmartRefreshLayout.setEnableLoadMore(!CollectionUtils.isEmpty(mData));
                }
                if (isNoMoreData) {
                    // Shows the footer's no-more-data state and stops further load-more until
                    // setResetNoMoreData runs.
                    setFinishLoadMoreWithNoMoreData();
                }
                if (clNull != null && vContentTop != null && vContentBottom != null) {
                    // The empty view and the two content bands swap, depending on whether any
                    // record is listed.
                    clNull.setVisibility(CollectionUtils.isEmpty(mData) ? View.VISIBLE : View.GONE);
                    vContentTop.setVisibility(CollectionUtils.isEmpty(mData) ? View.GONE : View.VISIBLE);
                    vContentBottom.setVisibility(CollectionUtils.isEmpty(mData) ? View.GONE : View.VISIBLE);
                }
            }
        }, TransDogDefines.Http_loadAccountChangeInfo, this);
    }

    /**
     * 获取老的消耗记录
     */
    private void getOldData() {

        // Resets the no-more-data state on page 1, the same as getData.
        if (mPageNum == 1) {
            setResetNoMoreData();
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(mPageNum));
        params.put("size", String.valueOf(mPageSize));

        MyOKHtm.post(params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                setSmartRefreshLayoutFinish();
                    ToastUtil.show("网络异常请稍后再试", mContext);
                // A failed first page empties the list and shows the empty view, the same as
                // getData.
                if (mPageNum == 1
                        && mData != null && mAdapter != null && mSmartRefreshLayout != null
                        && clNull != null && vContentTop != null && vContentBottom != null
                ) {
                    if (!mData.isEmpty()) {
                        mData.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                    mSmartRefreshLayout.setEnableLoadMore(false);
                    clNull.setVisibility(View.VISIBLE);
                    vContentTop.setVisibility(View.GONE);
                    vContentBottom.setVisibility(View.GONE);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                setSmartRefreshLayoutFinish();
                if (mData == null) {
                    mData = new ArrayList<>();
                }
                if (mPageNum == 1 && !mData.isEmpty()) {
                    mData.clear();
                }
                try {
                    ConsumptionRecordBean b = new Gson().fromJson(response, ConsumptionRecordBean.class);
                    ConsumptionRecordBean.DataBean data = b.getData();
                    if (data != null) {
                        List<ConsumptionRecordBean.DataBean.ReturnListBean> returnList = data.getReturnList();
                        if (!CollectionUtils.isEmpty(returnList)) {
                            // Records whose type is "3" are dropped; the rest are marked with
                            // setOld(true) before being added.
                            for (int i = 0; i < returnList.size(); i++) {
                                ConsumptionRecordBean.DataBean.ReturnListBean temp = returnList.get(i);
                                if (!"3".equals(temp.getType())) {
                                    temp.setOld(true);
                                    mData.add(temp);
                                }
                            }

                            // The page advances when the server returned any records, even if
                            // every one was filtered out, so the next load-more asks for the
                            // following page.
                            mPageNum++;
                        }
                        // Only kept records are counted. Example: with totalSize 12 and a first
                        // page of 10 that holds two type "3" records, mData has 8, so isNoMoreData
                        // is false.
                        isNoMoreData = mData.size() >= data.getTotalSize();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show("解析异常", mContext);
                }
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                if (mSmartRefreshLayout != null) {
                    mSmartRefreshLayout.setEnableLoadMore(!CollectionUtils.isEmpty(mData));
                }
                if (isNoMoreData) {
                    setFinishLoadMoreWithNoMoreData();
                }
                if (clNull != null && vContentTop != null && vContentBottom != null) {
                    clNull.setVisibility(CollectionUtils.isEmpty(mData) ? View.VISIBLE : View.GONE);
                    vContentTop.setVisibility(CollectionUtils.isEmpty(mData) ? View.GONE : View.VISIBLE);
                    vContentBottom.setVisibility(CollectionUtils.isEmpty(mData) ? View.GONE : View.VISIBLE);
                }
            }
        }, TransDogDefines.Http_getMyscoreDetail, this);
    }

    /**
     * 网络请求：获取用户基础信息
     */
    private void getUserInfo() {
        // The request is sent with no parameters.
        HashMap<String, String> params = new HashMap<>();
        MyOKHtm.post(params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show("网络异常请稍后再试", mContext);
            }

            @Override
            public void onResponse(String response, int id) {
                // An empty response is ignored entirely, and setTopCardView is not called for it.
                if (!TextUtils.isEmpty(response)) {
                    IndexInfoBean result = GsonFactory.getSingletonGson().fromJson(response, IndexInfoBean.class);
                    if (result != null) {
                        if (result.isHttpRequestSuccessful()) {
                            IndexInfoBean.DataBean data = result.getData();
                            if (data != null) {
                                if (btOld != null) {
                                    // The history button is hidden when isOld is 0 and shown for
                                    // any other value.
                                    btOld.setVisibility(data.getIsOld() == 0 ? View.GONE : View.VISIBLE);
                                }
                                if (mUser != null) {
                                    mUser.setIsShowPoints(data.getIsShowPoints());
                                    mUser.setMemberCoin(data.getMemberCoin());
                                    mUser.setCommonWeal(data.getCommonWeal());
                                    IndexInfoBean.DataBean.MemberTypeBean memberTypeBean = data.getMemberType();
                                    if (memberTypeBean != null) {
                                        mUser.setExpireTime(memberTypeBean.getExpireTime());
                                        mUser.setMemberType(memberTypeBean.getMemberType());
                                        mUser.setIsMonth(memberTypeBean.getIsMonth());

                                        // Re-derives isUserVip from the fresh member type, so the
                                        // card theme follows a membership change.
                                        isUserVip = !"normal".equals(memberTypeBean.getMemberType());
                                    }

                                    IndexInfoBean.DataBean.UserScoreDetailBean userScoreDetailBean = data.getUserScoreDetail();
                                    if (userScoreDetailBean != null) {
                                        mUser.setScore(userScoreDetailBean.getScore());
                                        mUser.setPage(userScoreDetailBean.getPage());
                                        mUser.setVipPage(userScoreDetailBean.getVipPage());

                                        // Kept in fields for the count cards that setTopCardView
                                        // builds.
                                        vipScoreMark = userScoreDetailBean.getVipScoreMark();
                                        pageCopywriting = userScoreDetailBean.getPageCopywriting();
                                        String expireEquityCopywriting = userScoreDetailBean.getExpireEquityCopywriting();
                                        temporarilyScoreCopywriting = userScoreDetailBean.getTemporarilyScoreCopywriting();

                                        if (clTopHint != null && tvTopHintValue != null) {
                                            // The expiry hint bar is shown only when the server
                                            // sent non-empty text.
                                            clTopHint.setVisibility(!TextUtils.isEmpty(expireEquityCopywriting) ? View.VISIBLE : View.GONE);
                                            tvTopHintValue.setText(expireEquityCopywriting);
                                        }
                                    }

                                    IndexInfoBean.DataBean.UserVoAppBean userVoAppBean = data.getUserVoApp();
                                    if (userVoAppBean != null) {
                                        mUser.setUsername(userVoAppBean.getUsername());
                                        mUser.setPhone(userVoAppBean.getUsername());
                                        mUser.setNickname(userVoAppBean.getNickname());
                                        mUser.setHead_img(userVoAppBean.getHeadImg());
                                        mUser.setInviteCode(userVoAppBean.getInviteCode());
                                    }
                                }
                            }
                        } else {
                            // A failed request shows the server's message and leaves mUser and the
                            // copy fields unchanged.
                            ToastUtil.show(result.getMsg(), mContext);
                        }
                    }
                    // Runs for any non-empty response that parsed, failed or not, and rebuilds the
                    // card from the current values.
                    setTopCardView();
                }
            }
        }, TransDogDefines.Http_getNewIndexInfo, mContext);
    }

    /**
     * 设置消耗卡片数字
     */
    private void setTopCardView() {
        // Returns early while any of these views is missing, so the card is only styled once
        // initView has looked them all up.
        if (clBg == null || clTopCard == null || tvCardTitle == null || btRecharge == null || tvOld == null || ivOld == null || tvPageAll == null || rlScrollViewLine == null || vScrollViewLine == null) {
            return;
        }
        // Each statement below picks the VIP or the normal resource from isUserVip.
        clBg.setBackgroundResource(isUserVip ? R.drawable.bg_fff7ef_f6f7f9 : R.drawable.bg_f2f4fe_f6f7f9);
        clTopCard.setBackgroundResource(isUserVip ? R.mipmap.ic_consumption_record_card_vip : R.mipmap.ic_consumption_record_card_normal);
        btRecharge.setTextColor(getResources().getColor(isUserVip ? R.color.text_color_5F3304 : R.color.text_color_031B4D));
        tvOld.setTextColor(getResources().getColor(isUserVip ? R.color.text_color_5F3304 : R.color.text_color_031B4D));
        ivOld.setImageResource(isUserVip ? R.mipmap.ic_activity_score_detail_right_return_vip : R.mipmap.ic_activity_score_detail_right_return);
        tvCardTitle.setTextColor(getResources().getColor(isUserVip ? R.color.text_color_6F3D05 : R.color.text_color_3C4E77));
        tvPageAll.setTextColor(getResources().getColor(isUserVip ? R.color.text_color_5F3304 : R.color.text_color_031B4D));
        vScrollViewLine.setBackgroundResource(isUserVip ? R.drawable.bg_radius_2dp_d59851 : R.drawable.bg_radius_2dp_939ec7);
        if (mUser == null) {
            tvPageAll.setText("0");
        } else {
            // The two page counts are added as numbers before the empty string turns the sum into
            // text, so 30 and 5 show as "35", not "305".
            String cardAll = mUser.getVipPage() + mUser.getPage() + "";
            tvPageAll.setText(cardAll);
        }
        // With points shown, a scroll listener moves the indicator line under the horizontal
        // cards; otherwise the indicator row is hidden.
        if (AppUtils.isShowPoints()) {
            mRvCountContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    try {
                        if (vScrollViewLine == null || rlScrollViewLine == null) {
                            return;
                        }
                        // extent is the visible width, range is the full content width and offset
                        // is how far the cards are scrolled.
                        int extent = recyclerView.computeHorizontalScrollExtent();
                        int range = recyclerView.computeHorizontalScrollRange();
                        int offset = recyclerView.computeHorizontalScrollOffset();
                        // Equal extent and range means every card fits on screen, so no indicator
                        // is needed.
                        if (extent == range) {
                            vScrollViewLine.setVisibility(View.GONE);
                            rlScrollViewLine.setVisibility(View.GONE);
                        } else {
                            vScrollViewLine.setVisibility(View.VISIBLE);
                            rlScrollViewLine.setVisibility(View.VISIBLE);
                            // Move the indicator in proportion to the list's horizontal scroll progress
                            int rangeLine = rlScrollViewLine.getWidth() - vScrollViewLine.getWidth();
                            float dxScroller = (float) offset / (float) (range - extent);
                            float dxLine = rangeLine * dxScroller;
                            vScrollViewLine.setTranslationX(dxLine);
                        }
                    } catch (Exception ignored) {

                    }
                }
            });
        } else {
            // This listener only calls the superclass methods; the indicator row is hidden just
            // after.
            mRvCountContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });
            rlScrollViewLine.setVisibility(View.GONE);
        }

        // Rebuilds the cards: VIP pages and discounted pages always appear, and points is added
        // only when points are shown. A null mUser gives 0 for each count.
        if (countBeanList != null && mCountAdapter != null) {
            countBeanList.clear();
            countBeanList.add(new ConsumptionRecordCardCountBean("VIP页数", (mUser == null ? 0L : mUser.getVipPage()), vipScoreMark, isUserVip));
            countBeanList.add(new ConsumptionRecordCardCountBean("特惠页数", (mUser == null ? 0L : mUser.getPage()), pageCopywriting, isUserVip));
            if (AppUtils.isShowPoints()) {
                countBeanList.add(new ConsumptionRecordCardCountBean("积分", mUser == null ? 0L : mUser.getScore(), temporarilyScoreCopywriting, isUserVip));
            }
            mCountAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Ends both the refresh and the load-more animation; every loader callback calls it first.
     */
    public void setSmartRefreshLayoutFinish() {
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishRefresh();
            mSmartRefreshLayout.finishLoadMore();
        }
    }

    /**
     * Puts the footer into its no-more-data state, so further load-more does not fire until
     * setResetNoMoreData.
     */
    public void setFinishLoadMoreWithNoMoreData() {
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * Called by both loaders on a page-1 request to undo setFinishLoadMoreWithNoMoreData.
     */
    public void setResetNoMoreData() {
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.resetNoMoreData();
        }
    }
}
