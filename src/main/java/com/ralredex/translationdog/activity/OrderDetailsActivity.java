package com.ralredex.translationdog.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.gms.common.util.CollectionUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.base.BaseActivity;
import com.ralredex.translationdog.bean.InvoiceBean;
import com.ralredex.translationdog.http.MyOKHtm;
import com.ralredex.translationdog.http.TransDogDefines;
import com.ralredex.translationdog.util.ClickUtils;
import com.ralredex.translationdog.util.ToastUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情（我的订单列表）
 * 订单附带赠品时可领取：视频会员（giveStauts=1）、购物卡（addressStauts=1）
 */
public class OrderDetailsActivity extends BaseActivity {

    private ConstraintLayout clNoData;
    private SmartRefreshLayout mSmartRefreshLayout;
    private OrderListAdapter mAdapter;
    private ArrayList<InvoiceBean> mData = new ArrayList<>();

    private int mPageNum = 1;
    private int mPageSize = 10;
    private boolean mHasmore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        ImmersionBar.with(this)
                .statusBarView(findViewById(R.id.top_view))
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.color_ffffff)
                .init();
        init();
    }

    private void init() {
        TextView tvToolbarTitle = findViewById(R.id.tv_toolbar_title);
        tvToolbarTitle.setText("订单详情");
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setImageResource(R.mipmap.ic_return_black);
        ivBack.setOnClickListener(view -> finish());

        clNoData = findViewById(R.id.cl_nodata);
        mSmartRefreshLayout = findViewById(R.id.rl_detail_refresh);
        mSmartRefreshLayout.setDisableContentWhenRefresh(true);
        mSmartRefreshLayout.setEnableLoadMore(false);

        RecyclerView recyclerView = findViewById(R.id.rv_detail);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mAdapter = new OrderListAdapter(mData);
        recyclerView.setAdapter(mAdapter);

        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPageNum = 1;
                getDataList();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getDataList();
            }
        });

        //领取赠品
        mAdapter.addChildClickViewIds(R.id.bt_order_give);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            if (mData.size() <= position) {
                return;
            }
            InvoiceBean item = mData.get(position);
            Intent intent = null;
            if ("1".equals(item.getGiveStauts())) {
                intent = new Intent(mContext, GiveVideoVipActivity.class);
            } else if ("1".equals(item.getAddressStauts())) {
                intent = new Intent(mContext, GiveShoppingCardActivity.class);
            }
            if (intent != null) {
                intent.putExtra("orderNo", item.getTrade_no());
                startActivity(intent);
            }
        });

        mPageNum = 1;
        getDataList();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        //领取赠品返回后刷新状态
        mPageNum = 1;
        getDataList();
    }

    /**
     * 获取订单列表
     */
    private void getDataList() {
        if (mPageNum == 1) {
            mSmartRefreshLayout.resetNoMoreData();
        }
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("page", String.valueOf(mPageNum));
        paramsMap.put("size", String.valueOf(mPageSize));
        MyOKHtm.post(paramsMap, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                setSmartRefreshLayoutFinish();
                ToastUtil.show("网络异常请稍后再试", mContext);
                setDataView();
            }

            @Override
            public void onResponse(String response, int id) {
                setSmartRefreshLayoutFinish();
                try {
                    JSONObject responseObj = new JSONObject(response);
                    String code = responseObj.getString("code");
                    String msg = responseObj.getString("msg");
                    if ("0".equals(code)) {
                        if (mPageNum == 1) {
                            mData.clear();
                        }
                        JSONObject data = responseObj.getJSONObject("data");
                        if (data.has("totalSize")) {
                            mHasmore = data.getInt("totalSize") > (mPageNum * mPageSize);
                        }
                        JSONArray returnList = data.getJSONArray("returnList");
                        if (returnList.length() > 0) {
                            ++mPageNum;
                            for (int i = 0; i < returnList.length(); i++) {
                                JSONObject listItem = returnList.getJSONObject(i);
                                InvoiceBean item = new InvoiceBean();
                                if (listItem.has("id")) {
                                    item.setId(listItem.getString("id"));
                                }
                                if (listItem.has("tradeNo")) {
                                    item.setTrade_no(listItem.getString("tradeNo"));
                                }
                                if (listItem.has("outTradeNo")) {
                                    item.setOut_trade_no(listItem.getString("outTradeNo"));
                                }
                                if (listItem.has("money")) {
                                    item.setMoney(listItem.getString("money"));
                                }
                                if (listItem.has("createTime")) {
                                    item.setTime(listItem.getString("createTime"));
                                }
                                if (listItem.has("vipType")) {
                                    item.setVip_type(listItem.getString("vipType"));
                                }
                                if (listItem.has("vipTypeName")) {
                                    item.setVip_type_name(listItem.getString("vipTypeName"));
                                }
                                if (listItem.has("tradeType")) {
                                    item.setTradeType(listItem.getString("tradeType"));
                                }
                                if (listItem.has("receiveScore")) {
                                    item.setReceiveScore(listItem.getString("receiveScore"));
                                }
                                if (listItem.has("giveStauts")) {
                                    item.setGiveStauts(listItem.getString("giveStauts"));
                                }
                                if (listItem.has("addressStauts")) {
                                    item.setAddressStauts(listItem.getString("addressStauts"));
                                }
                                mData.add(item);
                            }
                        }
                    } else {
                        ToastUtil.show(msg, mContext);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show("解析异常", mContext);
                }
                mAdapter.notifyDataSetChanged();
                mSmartRefreshLayout.setEnableLoadMore(!CollectionUtils.isEmpty(mData));
                if (!mHasmore) {
                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
                setDataView();
            }
        }, TransDogDefines.Http_OrderList, mContext);
    }

    private void setSmartRefreshLayoutFinish() {
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishRefresh();
            mSmartRefreshLayout.finishLoadMore();
        }
    }

    private void setDataView() {
        if (clNoData != null) {
            clNoData.setVisibility(CollectionUtils.isEmpty(mData) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 订单列表
     */
    private static class OrderListAdapter extends BaseQuickAdapter<InvoiceBean, BaseViewHolder> {

        OrderListAdapter(List<InvoiceBean> data) {
            super(R.layout.item_order_details, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, InvoiceBean item) {
            holder.setText(R.id.tv_order_no, String.format("订单号：%s", item.getTrade_no()));
            holder.setText(R.id.tv_order_name, TextUtils.isEmpty(item.getVip_type_name()) ? item.getTradeType() : item.getVip_type_name());
            holder.setText(R.id.tv_order_time, item.getTime());
            holder.setText(R.id.tv_order_money, String.format("￥%s", item.getMoney()));
            TextView btGive = holder.getView(R.id.bt_order_give);
            if ("1".equals(item.getGiveStauts())) {
                btGive.setText("领取视频会员");
                btGive.setVisibility(View.VISIBLE);
            } else if ("1".equals(item.getAddressStauts())) {
                btGive.setText("领取购物卡");
                btGive.setVisibility(View.VISIBLE);
            } else {
                btGive.setVisibility(View.GONE);
            }
        }
    }
}
