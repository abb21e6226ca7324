package com.ralredex.translationdog.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.util.CollectionUtils;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.adapter.AddressListAdapter;
import com.ralredex.translationdog.base.BaseActivity;
import com.ralredex.translationdog.bean.AddressListBean;
import com.ralredex.translationdog.http.MyOKHtm;
import com.ralredex.translationdog.http.TransDogDefines;
import com.ralredex.translationdog.util.ClickUtils;
import com.ralredex.translationdog.util.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 收货地址列表：我的-地址管理；领取购物卡时选择收货地址（extra "orderNo"、"addressId"）
 */
public class AddressListActivity extends BaseActivity {

    private String orderNo;
    private long addressId = -1;
    private final List<AddressListBean.DataBean> mData = new ArrayList<>();
    private AddressListAdapter mAdapter;
    private TextView tvNoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
        ImmersionBar.with(this)
                .statusBarView(findViewById(R.id.top_view))
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.color_ffffff)
                .init();

        orderNo = getIntent().getStringExtra("orderNo");
        addressId = getIntent().getLongExtra("addressId", -1);

        TextView tvToolbarTitle = findViewById(R.id.tv_toolbar_title);
        // 带订单号进入时为选择收货地址
        tvToolbarTitle.setText(isSelectMode() ? "选择收货地址" : "地址管理");
        findViewById(R.id.v_toolbar_line).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        tvNoData = findViewById(R.id.tv_nodata);

        RecyclerView rvAddress = findViewById(R.id.rv_address);
        rvAddress.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mAdapter = new AddressListAdapter(mData);
        rvAddress.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (ClickUtils.isFastClick() || !isSelectMode()) {
                return;
            }
            // 选中的地址回传给领取页面
            AddressListBean.DataBean dataBean = mData.get(position);
            EventBus.getDefault().post(dataBean);
            finish();
        });

        getAddressList();
    }

    private boolean isSelectMode() {
        return !TextUtils.isEmpty(orderNo);
    }

    /**
     * 获取收货地址列表
     */
    private void getAddressList() {
        MyOKHtm.post(new HashMap<>(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show("网络异常请稍后再试", mContext);
                setNoDataView();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    AddressListBean addressListBean = new Gson().fromJson(response, AddressListBean.class);
                    if (addressListBean.isHttpRequestSuccessful()) {
                        mData.clear();
                        List<AddressListBean.DataBean> data = addressListBean.getData();
                        if (!CollectionUtils.isEmpty(data)) {
                            for (AddressListBean.DataBean dataBean : data) {
                                dataBean.setSelect(isSelectMode() && dataBean.getId() == addressId);
                            }
                            mData.addAll(data);
                        }
                        mAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.show(addressListBean.getMsg(), mContext);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show("解析异常", mContext);
                }
                setNoDataView();
            }
        }, TransDogDefines.Http_getUserAddressList, mContext);
    }

    private void setNoDataView() {
        tvNoData.setVisibility(mData.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
