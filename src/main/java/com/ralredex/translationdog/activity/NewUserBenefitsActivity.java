package com.ralredex.translationdog.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.base.BaseActivity;
import com.ralredex.translationdog.bean.PayStatusBean;
import com.ralredex.translationdog.bean.TopUpBean;
import com.ralredex.translationdog.bean.TopUpDataBean;
import com.ralredex.translationdog.enums.TopUpTabEnum;
import com.ralredex.translationdog.http.CmnObjectDefines;
import com.ralredex.translationdog.http.MyOKHtm;
import com.ralredex.translationdog.http.TransDogDefines;
import com.ralredex.translationdog.util.ClickUtils;
import com.ralredex.translationdog.util.DataStoreOpt;
import com.ralredex.translationdog.util.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 新人福利：新用户专享会员商品，购买走确认订单页（newUser 下单）
 */
public class NewUserBenefitsActivity extends BaseActivity {

    private final List<TopUpDataBean> mData = new ArrayList<>();
    private BaseQuickAdapter<TopUpDataBean, BaseViewHolder> mAdapter;
    private TextView tvNoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_user_benefits);
        EventBus.getDefault().register(this);
        ImmersionBar.with(this)
                .statusBarView(findViewById(R.id.top_view))
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.color_ffffff)
                .init();

        ((TextView) findViewById(R.id.tv_toolbar_title)).setText("新人福利");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        tvNoData = findViewById(R.id.tv_nodata);

        RecyclerView rvGoods = findViewById(R.id.rv_goods);
        rvGoods.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mAdapter = new BaseQuickAdapter<TopUpDataBean, BaseViewHolder>(R.layout.item_new_user_benefits, mData) {
            @Override
            protected void convert(BaseViewHolder holder, TopUpDataBean item) {
                holder.setText(R.id.tv_name, item.getName());
                //有新人价时显示新人价，原价划线
                boolean hasNewUserMoney = !TextUtils.isEmpty(item.getNewUserMoney());
                holder.setText(R.id.tv_price, "￥" + (hasNewUserMoney ? item.getNewUserMoney() : item.getMoney()));
                TextView tvLinePrice = holder.getView(R.id.tv_line_price);
                tvLinePrice.setText("￥" + item.getMoney());
                tvLinePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                tvLinePrice.setVisibility(hasNewUserMoney ? View.VISIBLE : View.GONE);
                holder.setText(R.id.tv_tag, item.getMessageTop());
                holder.setGone(R.id.tv_tag, TextUtils.isEmpty(item.getMessageTop()));
            }
        };
        rvGoods.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (ClickUtils.isFastClick() || mData.size() <= position) {
                return;
            }
            buyGoods(mData.get(position));
        });

        getNewUserGoods();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 新人专享商品列表
     */
    private void getNewUserGoods() {
        MyOKHtm.post(new HashMap<>(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show("网络好像出了点问题，请稍后重试", mContext);
                setNoDataView();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    TopUpBean topUpBean = new Gson().fromJson(response, TopUpBean.class);
                    if (topUpBean.getCode() == 0) {
                        mData.clear();
                        List<TopUpDataBean> data = topUpBean.getData();
                        if (!CollectionUtils.isEmpty(data)) {
                            for (TopUpDataBean bean : data) {
                                //新人商品为会员商品
                                bean.setGoodsType(TopUpTabEnum.Vip.getType());
                            }
                            mData.addAll(data);
                        }
                        mAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.show(topUpBean.getMsg(), mContext);
                    }
                } catch (Exception e) {
                    ToastUtil.show("解析异常", mContext);
                }
                setNoDataView();
            }
        }, TransDogDefines.http_getNewUserBenefits_Data, mContext);
    }

    private void buyGoods(TopUpDataBean bean) {
        if (DataStoreOpt.getInstance().getDataStore(CmnObjectDefines.USER_KEY) == null) {
            startActivity(new Intent(mContext, LoginNewActivity.class));
            return;
        }
        Intent intent = new Intent(mContext, ConfirmOrderActivity.class);
        intent.putExtra("goodsBean", bean);
        intent.putExtra("newUser", true);
        startActivity(intent);
    }

    private void setNoDataView() {
        tvNoData.setVisibility(mData.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payStatus(PayStatusBean bean) {
        //购买成功后关闭新人福利页
        if (bean != null && bean.isPaySuccess()) {
            finish();
        }
    }
}
