/*
 * Shows the user's trade records that can be invoiced, lets them select records, totals the
 * selected amounts and sends the selected ids and sum to InvoiceSubmitActivity, with an image
 * carousel above the list. init fetches the carousel images and the first page of records. Refresh
 * and load-more both go through getDataList, which parses each page into mData, the same list the
 * adapter displays. changeStatue recomputes the total and the select-all icon after every
 * selection change or page load. Carousel setup needs initPoint to run before initViewPager, which
 * reads the dot count, and mHandler1 then advances pages on a timer until onDestroy clears it.
 */
package com.ralredex.translationdog.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.common.util.CollectionUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.adapter.InvoiceListAdapter;
import com.ralredex.translationdog.base.BaseActivity;
import com.ralredex.translationdog.bean.InvoiceBean;
import com.ralredex.translationdog.bean.User;
import com.ralredex.translationdog.http.CmnObjectDefines;
import com.ralredex.translationdog.http.MyOKHtm;
import com.ralredex.translationdog.http.TransDogDefines;
import com.ralredex.translationdog.ui.InfiniteShufflingViewPager;
import com.ralredex.translationdog.util.DataStoreOpt;
import com.ralredex.translationdog.util.DensityUtil;
import com.ralredex.translationdog.util.StringUtil;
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
 * 开票
 */
public class InvoiceActivity extends BaseActivity {


    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.bt_toolbar_right_function)
    TextView btToolbarRightFunction;
    @BindView(R.id.rv_invoice)
    RecyclerView mRecyclerView;
    @BindView(R.id.rl_invoice_refresh)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_check)
    TextView tv_check;
    @BindView(R.id.iv_check)
    ImageView iv_check;
    @BindView(R.id.cl_bottom_content)
    ConstraintLayout clInvoiceBottom;
    @BindView(R.id.cl_nodata)
    ConstraintLayout clNoData;
    @BindView(R.id.v_toolbar_line)
    View vToolbarLine;

    /**
     * Drives the carousel auto-advance. Each message moves the pager one page and posts the next
     * message 3000 ms later. It is created lazily in initViewPager, and its queue is cleared on
     * touch down and in onDestroy.
     */
    private Handler mHandler1;//给顶部轮播图用的。和其它的不通用

    /**
     * Shows a toast chosen by message code: 6 shows the String carried in msg.obj, 2 a parse error
     * and 1 a network error. The no-argument Handler is bound to the looper of the thread that
     * creates the activity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 6:
                    ToastUtil.show((String) msg.obj, mContext);
                    break;
                case 2:
                    ToastUtil.show("解析异常", mContext);
                    break;
                case 1:
                    ToastUtil.show("网络好像出了点问题，请稍后重试", mContext);
                    break;
            }
        }
    };

    private InvoiceListAdapter mAdapter;
    private User mUser;
    /**
     * The next page to request. It is reset to 1 before a full reload and advanced only when a
     * page returns at least one record.
     */
    private int mPageNum = 1;
    private int mPageSize = 10;
    /**
     * Recomputed from totalSize after each successful page. When it is false, load-more ends in
     * the no-more-data state.
     */
    private boolean mHasmore = true;

    /**
     * True when every loaded record is selected. changeStatue sets it. CheckedAll reads it to pick
     * the toggle direction, and getDataList reads it to preselect newly loaded rows.
     */
    private boolean isChecked;

    @BindView(R.id.vp)
    InfiniteShufflingViewPager vp;  //自定义的可以无限轮播的view
    @BindView(R.id.ll_point_container)
    LinearLayout llPointContainer;
    /**
     * Time of the last page selection. The auto-advance handler compares it with the current time
     * before moving on.
     */
    private long startTime;
    private long endTime;
    private int mCount;
    /**
     * Index of the highlighted dot, so onPageSelected can disable it when it enables the new one.
     */
    private int previousSelectedPosition;
    @BindView(R.id.rl_banner)
    RelativeLayout rlbanner;


    /**
     * Carousel image urls from AdvertisementImageListCallback. The pager adapter and page listener
     * read it modulo its size.
     */
    private ArrayList<String> BannerList = new ArrayList<>();
    /**
     * This list instance is handed to InvoiceListAdapter, so clearing or appending here changes
     * what the adapter shows after notifyDataSetChanged.
     */
    private ArrayList<InvoiceBean> mData = new ArrayList<InvoiceBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice);
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .statusBarView(findViewById(R.id.top_view))
                .statusBarDarkFont(true)//是否需要状态栏字体图标为深色，沉浸式状态栏有效
                .navigationBarColor(R.color.color_ffffff)//设置沉浸式后底部导航条的颜色
                .init();
        tvToolbarTitle.setText("开票申请");
        btToolbarRightFunction.setText("开票历史");
        btToolbarRightFunction.setVisibility(View.VISIBLE);
        vToolbarLine.setVisibility(View.VISIBLE);
        // Runs after ButterKnife.bind because init uses the bound views.
        init();
    }

    private void init() {
        mUser = (User) DataStoreOpt.getInstance().getDataStore(CmnObjectDefines.USER_KEY);
        // The carousel request and the list request are sent one after the other and complete
        // independently.
        AdvertisementImageList();
        mSmartRefreshLayout.setDisableContentWhenRefresh(true);
        // Load-more stays off until a page returns records. getDataList then enables it.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mAdapter = new InvoiceListAdapter(mData);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //下拉刷新
                mPageNum = 1;
                getDataList();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //上拉加载
                getDataList();
            }
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Guards against a click position that no longer exists in mData.
            if (mData == null || mData.size() <= position || mAdapter == null) {
                return;
            }
            InvoiceBean item = mData.get(position);
            // Toggles the tapped row. changeStatue then recomputes the total and whether all rows
            // are now selected.
            item.setSelect(!item.isSelect());
            mAdapter.notifyDataSetChanged();
            changeStatue();
        });
        mPageNum = 1;
        getDataList();
    }


    @OnClick({R.id.iv_back, R.id.bt_toolbar_right_function, R.id.tv_check, R.id.tv_invoice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_toolbar_right_function:
                Intent intent = new Intent(InvoiceActivity.this, InvoiceHistoryActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_check:
                CheckedAll();
                break;
            case R.id.tv_invoice:
                StringBuilder id = new StringBuilder();
                // Walks the adapter's rows and collects each selected id, followed by a comma,
                // plus the sum of their money strings.
                int size = mAdapter.getData().size();
                // Example: selected rows with money "10.5" and "4.5" give 10.5 on the first pass
                // and 15.0 after the second.
                double money = 0.0;
                for (int i = 0; i < size; i++) {
                    InvoiceBean bean = mAdapter.getData().get(i);
                    if (bean.isSelect()) {
                        id.append(bean.getId());
                        id.append(",");
                        if (money == 0) {
                            money = Double.parseDouble(bean.getMoney());
                        } else {
                            money = money + Double.parseDouble(bean.getMoney());
                        }
                    }
                }
                // The id builder stays empty when no row is selected, which leads to the "select
                // an order" toast.
                if (!StringUtil.isBlank(id.toString())) {
                    money = StringUtil.formatDouble1(money);
                    // The check runs after formatDouble1, so it applies to the formatted sum.
                    if (money <= 0) {
                        ToastUtil.show("需大于0元才可开具发票", mContext);
                        return;
                    }

                    // Drops the trailing comma. Example: "12,15," becomes "12,15".
                    int index = id.lastIndexOf(",");
                    String substring = id.substring(0, index);
                    Intent intent3 = new Intent(this, InvoiceSubmitActivity.class);
                    intent3.putExtra("substring", substring);
                    intent3.putExtra("money", money);
                    // Request code 1 is matched in onActivityResult to reload the list after a
                    // submission.
                    startActivityForResult(intent3, 1);
                } else {
                    ToastUtil.show("请选择订单", mContext);
                }
                break;
        }
    }

    private void AdvertisementImageList() {
        HashMap<String, String> paramsMap = new HashMap<>();
        // The carousel request sends no parameters.
        MyOKHtm.post(paramsMap, new AdvertisementImageListCallback(), TransDogDefines.Http_getAdvertisementImageList, mContext);
    }

    private class AdvertisementImageListCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            // On network failure the carousel area is hidden.
            rlbanner.setVisibility(View.GONE);
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject responseobj = new JSONObject(response);
                String status = responseobj.getString("code");
                responseobj.getString("msg");
                // A code of "0" means success. Any other code hides the carousel.
                if ("0".equals(status)) {
                    JSONObject data = responseobj.getJSONObject("data");
                    JSONArray image = data.getJSONArray("image");
                    for (int i = 0; i < image.length(); i++) {
                        if (BannerList != null) {
                            BannerList.add(image.getString(i));
                        }
                    }
                    //只在第一次有数据时初始化指示器和轮播
                    if (point && BannerList != null && !BannerList.isEmpty()) {
                        // Clearing point limits initPoint and initViewPager to a single run, so
                        // the dot views are not appended twice.
                        point = false;
                        rlbanner.setVisibility(View.VISIBLE);
                        // initPoint must come first, because initViewPager uses the number of dots
                        // to choose the start page and to highlight dot 0.
                        initPoint();
                        initViewPager();
                    } else {
                        rlbanner.setVisibility(View.GONE);
                    }

                } else {
                    //如果没活动就隐藏轮播图
                    rlbanner.setVisibility(View.GONE);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                //如果出现异常就隐藏轮播图
                rlbanner.setVisibility(View.GONE);
                // Message 2 shows the parse-error toast through mHandler.
                mHandler.sendEmptyMessage(2);
            }
        }
    }


    /**
     * 获取交易记录列表
     */

    private void getDataList() {
        // A first-page load clears any earlier no-more-data footer before the request goes out.
        if (mPageNum == 1) {
            setResetNoMoreData();
        }
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("page", String.valueOf(mPageNum));
        paramsMap.put("size", String.valueOf(mPageSize));
        MyOKHtm.post(paramsMap, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Both refresh and load-more animations stop on either outcome, since the caller
                // may have been either gesture.
                setSmartRefreshLayoutFinish();
                ToastUtil.show("网络异常请稍后再试", mContext);
                //防止第一次加载数据，网络错误，不显示暂无数据的图
                setDataView();
            }

            @Override
            public void onResponse(String response, int id) {
                setSmartRefreshLayoutFinish();
                try {
                    JSONObject responseobj = new JSONObject(response);
                    String status = responseobj.getString("code");
                    String msg = responseobj.getString("msg");
                    if ("0".equals(status)) {
                        // Old rows are cleared only when page 1 succeeds, so a failed refresh
                        // keeps the current list on screen.
                        if (mPageNum == 1 && mData != null) {
                            mData.clear();
                        }
                        if (responseobj.has("data")) {
                            JSONObject data = responseobj.getJSONObject("data");
                            if (data.has("totalSize")) {
                                int totoalSize = data.getInt("totalSize");
                                // Uses the page number before it is advanced. Example: totalSize
                                // 23, size 10, page 2 gives 23 > 20, so more remain; page 3 gives
                                // 23 > 30, which is false, so loading stops.
                                mHasmore = totoalSize > (mPageNum * mPageSize);
                            }
                            JSONArray returnList = data.getJSONArray("returnList");
                            if (returnList.length() > 0) {
                                // Advanced only for a non-empty page, so an empty response leaves
                                // mPageNum unchanged and the next load-more asks for the same
                                // page.
                                ++mPageNum;
                                if (mSmartRefreshLayout != null) {
                                    mSmartRefreshLayout.setEnableLoadMore(true);
                                }
                                for (int i = 0; i < returnList.length(); i++) {
                                    JSONObject listItem = returnList.getJSONObject(i);
                                    InvoiceBean item = new InvoiceBean();

                                    if (listItem.has("money")) {
                                        item.setMoney(listItem.getString("money"));
                                    }

                                    if (listItem.has("receiveScore")) {
                                        item.setScore("" + listItem.getString("receiveScore"));
                                    }

                                    if (listItem.has("vipType")) {
                                        item.setVip_type(listItem.getString("vipType"));
                                    }
                                    if (listItem.has("tradeType")) {
                                        item.setTradeType(listItem.getString("tradeType"));
                                    }

                                    if (listItem.has("tradeNo")) {
                                        item.setTrade_no(listItem.getString("tradeNo"));
                                    }
                                    if (listItem.has("id")) {
                                        item.setId(listItem.getString("id"));
                                    }
                                    if (listItem.has("vipTypeName")) {
                                        item.setVip_type_name(listItem.getString("vipTypeName"));
                                    }
                                    // While select-all is active, newly appended rows arrive
                                    // already selected, so the select-all state carries across
                                    // pages.
                                    if (isChecked) {
                                        item.setSelect(isChecked);
                                    }
                                    if (mData != null) {
                                        mData.add(item);
                                    }
                                }
                            }
                        }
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

                // Runs after both success and parse failure, using the last computed mHasmore.
                if (!mHasmore) {
                    setFinishLoadMoreWithNoMoreData();
                }
                //处理空的情况
                setDataView();
                // Recomputes the total and the select-all icon so they include any rows just added
                // or removed.
                changeStatue();
            }
        }, TransDogDefines.Http_getTradeListForInvoice, mContext);
    }

    private void changeStatue() {
        int count = 0;
        // parseDouble runs on each selected row's money, so every selected row needs a numeric
        // money string.
        double price = 0;

        for (int i = 0; i < mData.size(); i++) {
            InvoiceBean item = mData.get(i);
            if (item.isSelect()) {
                count = count + 1;
                if (price == 0) {
                    price = Double.parseDouble(item.getMoney());
                } else {
                    price = price + Double.parseDouble(item.getMoney());
                }
            }
        }

        // A positive sum is shown through formatDouble1. Otherwise the label reads "0.00".
        if (price > 0) {
            tvTotalPrice.setText(String.valueOf(StringUtil.formatDouble1(price)));
        } else {
            tvTotalPrice.setText("0.00");
        }

        // With an empty list, count and size are both 0, so isChecked becomes true and the icon
        // shows selected.
        boolean flag = count == mData.size();
        isChecked = flag;
        if (iv_check != null) {
            iv_check.setImageResource(isChecked ? R.mipmap.ic_item_circle_select :
                    R.mipmap.ic_item_circle_unselect);
        }
    }


    /**
     * 全选或取消全选
     */
    private void CheckedAll() {
        // Returns early when the list or adapter is null.
        if ((mData == null) || mAdapter == null) {
            return;
        }
        for (int i = 0; i < mData.size(); i++) {
            InvoiceBean item = mData.get(i);
            // Every row is set to the opposite of isChecked. If all rows are selected, all are
            // cleared; otherwise all become selected.
            item.setSelect(!isChecked);
        }
        mAdapter.notifyDataSetChanged();
        changeStatue();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the submit screen opened from tv_invoice. Result code 2 reloads page 1 so
        // the list reflects the submitted records.
        if (requestCode == 1 && resultCode == 2) {
            mPageNum = 1;
            getDataList();
        }
    }


    @Override
    protected void onDestroy() {
        // Removes pending auto-advance messages so the timer loop stops posting to this activity's
        // pager.
        if (mHandler1 != null) {
            mHandler1.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    public void setSmartRefreshLayoutFinish() {
        if (mSmartRefreshLayout != null) {
            // Both are finished because the callers do not track which gesture is running.
            mSmartRefreshLayout.finishRefresh();
            mSmartRefreshLayout.finishLoadMore();
        }
    }

    /**
     * 加载更多没有更多的数据时
     */
    public void setFinishLoadMoreWithNoMoreData() {
        if (mSmartRefreshLayout != null) {
            // Marks load-more as finished with no further pages.
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * 刷新第一页时还原没有更多数据的状态
     */
    public void setResetNoMoreData() {
        if (mSmartRefreshLayout != null) {
            // Clears the no-more-data state so load-more can work again after a reload.
            mSmartRefreshLayout.resetNoMoreData();
        }
    }

    /**
     * 显示有数据还是没有数据的view
     */
    private void setDataView() {
        // Returns early when either bound view is null.
        if (clNoData == null || clInvoiceBottom == null) {
            return;
        }
        // An empty list shows the no-data view and hides the bottom bar with the total and the
        // invoice button.
        if (CollectionUtils.isEmpty(mData)) {
            clNoData.setVisibility(View.VISIBLE);
            clInvoiceBottom.setVisibility(View.GONE);
        } else {
            clNoData.setVisibility(View.GONE);
            clInvoiceBottom.setVisibility(View.VISIBLE);
        }
    }


    PagerAdapter infiniteShufflingViewPagerAdapter = new PagerAdapter() {

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getCount() {
            // A huge count lets the user swipe in either direction without reaching an edge. Real
            // images repeat through the modulo in instantiateItem.
            return Integer.MAX_VALUE;//设置成最大，使用户看不到边界
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the ImageView that instantiateItem added for this page.
            container.removeView((View) object);
        }

        //Object就是下面instantiateItem的返回值
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            //对ViewPager页号求模取出View列表中要显示的项
            if (BannerList.isEmpty()) {
                // No page view is created while there are no urls.
                return null;
            }
            // Maps the virtual page to a url. Example: with 3 urls, page 50004 gives 50004 % 3 =
            // 0, the first image.
            position %= BannerList.size();
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.loading_banner);
            options.error(R.drawable.load_fail_banner);
            // Images are not written to Glide's disk cache.
            options.diskCacheStrategy(DiskCacheStrategy.NONE);
            // Loads through mGlideUrl, so the cache key leaves out the token parameter.
            Glide.with((Context) mContext)
                    .load(new mGlideUrl(BannerList.get(position)))
                    .apply(options)
                    .into(imageView);
            container.addView(imageView);

            return imageView;
        }
    };

    private boolean point = true;

    private void initPoint() {
        if (BannerList == null || BannerList.isEmpty()) {
            return;
        }
        // Adds one dot per url, each 10 dp wide and 3 dp high.
        for (int i = 0; i < BannerList.size(); i++) {//根据list集合的长度加载出指示器点的个数
            View view = new View(mContext);
            view.setBackgroundResource(R.drawable.selector_bg_point);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                    (DensityUtil.dip2px(10, mContext), DensityUtil.dip2px(3, mContext));
            // Every dot after the first gets a 6 dp gap on its left.
            if (i != 0) {//如果不是第一个点就左外边距6
                params.leftMargin = DensityUtil.dip2px(6, mContext);
            }
            llPointContainer.addView(view, params);
            // A disabled dot takes the selector's unselected look. initViewPager enables the first
            // dot.
            view.setEnabled(false);

        }
    }

    private void initViewPager() {
        if (BannerList == null || BannerList.size() <= 0) {
            return;
        }
        vp.setAdapter(infiniteShufflingViewPagerAdapter);
        if (BannerList.size() > 1) {
            if (llPointContainer.getChildCount() > 0) {
                // Starts far from page 0 on a multiple of the dot count, so swiping left works and
                // the first image shows. Example: 3 dots gives 3 + 50000 - 2 = 50001, and 50001 %
                // 3 = 0.
                vp.setCurrentItem(llPointContainer.getChildCount() + 50000 - (50000 % llPointContainer.getChildCount()));
                llPointContainer.getChildAt(0).setEnabled(true);//一开始选中第一个点
                previousSelectedPosition = 0;
            }
            vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Returns early when there are no urls, which also avoids a modulo by zero.
                    if (BannerList.isEmpty()) {
                        return;
                    }
                    // Converts the virtual page into a dot index.
                    position %= BannerList.size();
                    if (llPointContainer != null && llPointContainer.getChildAt(position) != null) {
                        llPointContainer.getChildAt(position).setEnabled(true);//选中状态变为true

                        // Turns off the dot that was highlighted before.
                        llPointContainer.getChildAt(previousSelectedPosition).setEnabled(
                                false);//上一个的position位置状态设为false
                    }
                    previousSelectedPosition = position;//记录位置
                    // Records when the page changed, so the timer waits at least 2000 ms after any
                    // page change before advancing.
                    startTime = System.currentTimeMillis();
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            if (mHandler1 == null) {
                mHandler1 = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        endTime = System.currentTimeMillis();
                        long time = endTime - startTime;
                        // If the last page change was under 2000 ms ago, nothing is posted, so the
                        // loop waits until a touch release posts again.
                        if (time >= 2000) {
                            vp.setCurrentItem(vp.getCurrentItem() + 1);
                            // Re-posts itself, forming the 3000 ms auto-advance loop.
                            mHandler1.sendEmptyMessageDelayed(0, 3000);
                        }
                    }

                    ;
                };
                //开启线程
                new Thread() {
                    // Only posts the first delayed message. Delivery still happens on the thread
                    // the handler is bound to.
                    public void run() {
                        mHandler1.sendEmptyMessageDelayed(0, 3000);
                    }

                    ;
                }.start();
            }

            vp.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // A finger down cancels any pending advance so the pager does not move
                            // under the user.
                            mHandler1.removeCallbacksAndMessages(null);
                            break;
                        case MotionEvent.ACTION_UP:
                            // Restarts the 3000 ms timer when the finger lifts.
                            mHandler1.sendEmptyMessageDelayed(0, 3000);
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            // A cancelled gesture restarts the timer in the same way as a release.
                            mHandler1.sendEmptyMessageDelayed(0, 3000);
                            break;
                    }
                    // Returning false lets the ViewPager still handle the swipe.
                    return false;
                }
            });
        } else {
            // With a single image, swiping is disabled, and no dot highlight or timer is set up.
            vp.setCanScroll(false);
        }
    }

    public class mGlideUrl extends GlideUrl {
        private String mUrl;

        public mGlideUrl(String url) {
            super(url);
            mUrl = url;
        }

        @Override
        public String getCacheKey() {
            String deletetoken = deleteToken();
            return mUrl.replace(deletetoken, "");
        }

        private String deleteToken() {
            String deletetoken = "";
            int index = -1;
            // Looks for the token as the first query parameter, then as a later one.
            if (mUrl.contains("?token=")) {
                index = mUrl.indexOf("?token=");
            } else {
                index = mUrl.indexOf("&token=");
            }
            if (index != -1) {
                // Finds where the token's value ends, if another parameter follows it.
                int end = mUrl.indexOf("&", index + 1);
                if (end != -1) {
                    // Example: "a.png?token=x&w=1" removes "token=x&", leaving "a.png?w=1".
                    deletetoken = mUrl.substring(index + 1, end + 1);
                } else {
                    // Example: "a.png?w=1&token=y" has no later "&", so "&token=y" is removed,
                    // leaving "a.png?w=1".
                    deletetoken = mUrl.substring(index);
                }
            }
            return deletetoken;
        }
    }

}
