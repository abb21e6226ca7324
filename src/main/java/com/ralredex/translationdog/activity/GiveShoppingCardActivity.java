/*
 * Lets the user claim a shopping card for an order. The order number comes from the "orderNo"
 * intent extra, the option list is fetched once from the gift-data endpoint, and the shipping
 * address list is fetched again on every onResume. The selected option lives in goodsTitle and the
 * shown address in mAddressBean, while addressId records which address the next reload should
 * pick, including an id received over EventBus. isConfirmEnable recomputes the submit button after
 * each load, and giveData checks both selections before posting them with the order number.
 */
package com.ralredex.translationdog.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.util.CollectionUtils;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.gson.factory.GsonFactory;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.adapter.GiveGoodsAdapter;
import com.ralredex.translationdog.base.BaseActivity;
import com.ralredex.translationdog.bean.AddressListBean;
import com.ralredex.translationdog.bean.BaseBean;
import com.ralredex.translationdog.bean.GiveGoodsBean;
import com.ralredex.translationdog.http.MyOKHtm;
import com.ralredex.translationdog.http.TransDogDefines;
import com.ralredex.translationdog.util.ClickUtils;
import com.ralredex.translationdog.util.RecyclerViewSpaceItemDecoration;
import com.ralredex.translationdog.util.ToastUtil;
import com.ralredex.translationdog.util.Utils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class GiveShoppingCardActivity extends BaseActivity implements View.OnClickListener {

    private TextView btSubmit;

    private GiveGoodsAdapter mAdapter;
    /**
     * Backing list shared with mAdapter. It is only ever appended to or mutated in place, so the
     * adapter keeps the same instance and notifyDataSetChanged must follow each change.
     */
    private ArrayList<GiveGoodsBean> mData;
    /**
     * Title of the currently selected option. It is sent as "goods" on submit and, together with
     * the address, decides whether the submit button is enabled.
     */
    private String goodsTitle;

    private String orderNo;

    /**
     * Id of the address the next address-list load should select. It is -1 until a load or an
     * EventBus event sets it, so the first load falls back to the first entry.
     */
    private long addressId = -1;
    /**
     * Address currently displayed and submitted. Null means the empty-address layout is visible
     * and giveData refuses to submit.
     */
    private AddressListBean.DataBean mAddressBean;
    private ConstraintLayout clAddressContentNull;
    private ConstraintLayout clAddressContent;
    private TextView tvName;
    private TextView tvPhone;
    private TextView tvDefault;
    private TextView tvAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_give_shopping_card);
        // Registered here and unregistered in onDestroy, so getAddress receives address events for
        // the whole life of the screen, even while another screen is on top.
        EventBus.getDefault().register(this);
        ImmersionBar.with(this).statusBarView(findViewById(R.id.top_view)).navigationBarColor(R.color.color_f8f8f8).statusBarDarkFont(true).init();
        Intent intent = getIntent();
        // Without this extra orderNo stays null: getData still posts it, and giveData rejects
        // submission.
        if (intent.hasExtra("orderNo")) {
            orderNo = intent.getStringExtra("orderNo");
        }
        initView();
        // Runs only at creation, so the option list is filled once; the address list is loaded
        // from onResume instead.
        getData();
    }

    private void initView() {
        TextView tvToolbarTitle = findViewById(R.id.tv_toolbar_title);
        tvToolbarTitle.setText("领取购物卡");

        btSubmit = findViewById(R.id.bt_submit);

        findViewById(R.id.iv_back).setOnClickListener(this);
        btSubmit.setOnClickListener(this);

        RecyclerView recyclerView = findViewById(R.id.rv_content);
        mData = new ArrayList<>();
        mAdapter = new GiveGoodsAdapter(mData);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        int space = Utils.dp2px(this, 12f);
        recyclerView.addItemDecoration(new RecyclerViewSpaceItemDecoration(space, false));
        recyclerView.setAdapter(mAdapter);
        // Single selection: every item's flag is rewritten so that only the tapped position stays
        // selected, and goodsTitle follows the tapped item. The size check ignores positions past
        // the end of the list.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (mData != null && mData.size() > position) {
                for (int i = 0; i < mData.size(); i++) {
                    GiveGoodsBean data = mData.get(i);
                    if (i == position) {
                        goodsTitle = data.getTitle();
                    }
                    data.setSelect(i == position);
                }
                mAdapter.notifyDataSetChanged();
            }
        });


        clAddressContentNull = findViewById(R.id.cl_address_content_null);
        clAddressContent = findViewById(R.id.cl_address_content);
        findViewById(R.id.bt_address_content_null).setOnClickListener(this);
        clAddressContent.setOnClickListener(this);
        tvName = findViewById(R.id.tv_name);
        tvPhone = findViewById(R.id.tv_phone);
        tvDefault = findViewById(R.id.tv_default);
        tvAddress = findViewById(R.id.tv_address);
    }

    @Override
    public void onClick(View view) {
        // Submit and both address entries return early on ClickUtils.isFastClick, so a quick
        // double tap neither posts twice nor opens two screens.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_submit:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                giveData();
                break;
            case R.id.bt_address_content_null:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                startActivity(new Intent(mContext, AddressActivity.class));
                break;
            case R.id.cl_address_content:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // The address list screen receives the order number and, when an address is
                // already shown, that address's id.
                Intent intent = new Intent(mContext, AddressListActivity.class);
                intent.putExtra("orderNo", orderNo);
                if (mAddressBean != null) {
                    intent.putExtra("addressId", mAddressBean.getId());
                }
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume lets an address that was added or chosen on another screen
        // appear when the user comes back here.
        getAddressList();
    }

    private void getAddressList() {
        MyOKHtm.post(new HashMap<>(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show("网络异常请稍后再试", mContext);
                // On failure the address is cleared and the empty layout is shown, so a stale
                // address cannot be submitted.
                mAddressBean = null;
                if (clAddressContentNull != null && clAddressContent != null) {
                    clAddressContentNull.setVisibility(View.VISIBLE);
                    clAddressContent.setVisibility(View.GONE);
                }
                isConfirmEnable();
            }

            @Override
            public void onResponse(String response, int id) {
                // Cleared first, so an empty list or a parse failure leaves no address selected.
                mAddressBean = null;
                try {
                    Gson gson = new Gson();
                    AddressListBean addressListBean = gson.fromJson(response, AddressListBean.class);
                    List<AddressListBean.DataBean> data = addressListBean.getData();
                    // The entry whose id equals addressId is preferred; if none matches, the first
                    // entry is taken and its id is remembered. Example: with addressId -1 and ids
                    // [5, 9], 5 is chosen and addressId becomes 5; after an event carrying id 9,
                    // the next reload chooses 9.
                    if (!CollectionUtils.isEmpty(data)) {
                        for (int i = 0; i < data.size(); i++) {
                            AddressListBean.DataBean dataBean = data.get(i);
                            if (addressId == dataBean.getId()) {
                                mAddressBean = dataBean;
                                break;
                            }
                        }

                        if (mAddressBean == null) {
                            mAddressBean = data.get(0);
                            addressId = mAddressBean.getId();
                        }
                    }
                } catch (Exception e) {
                    // Any failure while parsing, including a null bean from Gson, ends here with
                    // mAddressBean still null, so the empty layout is shown below.
                    e.printStackTrace();
                }

                if (clAddressContentNull != null && clAddressContent != null && tvName != null && tvPhone != null && tvDefault != null && tvAddress != null) {
                    if (mAddressBean == null) {
                        clAddressContentNull.setVisibility(View.VISIBLE);
                        clAddressContent.setVisibility(View.GONE);
                    } else {
                        clAddressContentNull.setVisibility(View.GONE);
                        clAddressContent.setVisibility(View.VISIBLE);
                        tvName.setText(mAddressBean.getReceiver());
                        tvPhone.setText(mAddressBean.getPhone());
                        // An isDefault value of 1 shows the default tag; any other value hides it.
                        tvDefault.setVisibility(mAddressBean.getIsDefault() == 1 ? View.VISIBLE : View.GONE);
                        tvAddress.setText(mAddressBean.getDetailAddress());
                    }
                }

                // Called after every load, because the button depends on both the address and
                // goodsTitle.
                isConfirmEnable();
            }
        }, TransDogDefines.Http_getUserAddressList, mContext);
    }

    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        // orderNo is null here when the intent carried no extra.
        map.put("orderNo", orderNo);
        MyOKHtm.post(map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show("网络异常请稍后再试", mContext);
                isConfirmEnable();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws JSONException when "code" or "msg" is missing. That case is
                    // caught below and shown as a parse-error toast instead of crashing.
                    String code = jsonObject.getString("code");
                    String msg = jsonObject.getString("msg");
                    // The code is compared as the string "0"; any other value shows the server's
                    // msg and adds no options.
                    if ("0".equals(code)) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        if (data.has("goodsSpecificationColor")) {
                            String goodsSpecificationColor = data.getString("goodsSpecificationColor");
                            if (!TextUtils.isEmpty(goodsSpecificationColor)) {
                                // The options come as one comma-separated string. For example,
                                // "Red,Blue" yields two items with Red preselected and goodsTitle
                                // set to "Red", so the user can submit without tapping.
                                String[] split = goodsSpecificationColor.split(",");
                                for (int i = 0; i < split.length; i++) {
                                    GiveGoodsBean giveGoodsBean = new GiveGoodsBean();
                                    giveGoodsBean.setTitle(split[i]);
                                    giveGoodsBean.setSelect(i == 0);
                                    if (i == 0) {
                                        goodsTitle = split[0];
                                    }
                                    // Items are appended without clearing the list, so a second
                                    // getData call would duplicate them.
                                    if (mData != null && mAdapter != null) {
                                        mData.add(giveGoodsBean);
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    } else {
                        ToastUtil.show(msg, mContext);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show("解析异常", mContext);
                }
                // Reached after success, after a non-zero code and after a parse failure alike, so
                // the button always reflects the latest state.
                isConfirmEnable();
            }
        }, TransDogDefines.Http_Give_Shopping_Card_Data, mContext);
    }

    private void giveData() {
        // Checks run in this order and show only the first failing message: address, then order
        // number, then selected option.
        if (mAddressBean == null) {
            ToastUtil.show("请选择收货地址", mContext);
            return;
        }

        if (TextUtils.isEmpty(orderNo)) {
            ToastUtil.show("订单信息不能为空", mContext);
            return;
        }
        if (TextUtils.isEmpty(goodsTitle)) {
            ToastUtil.show("会员选择不能为空", mContext);
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("orderNo", orderNo);
        map.put("goods", goodsTitle);
        // Sends the id of the displayed address, not addressId; the two match after a successful
        // load.
        map.put("addressId", String.valueOf(mAddressBean.getId()));
        MyOKHtm.post(map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show("网络异常请稍后再试", mContext);
            }

            @Override
            public void onResponse(String response, int id) {
                // An empty response is ignored: no toast is shown and the screen stays open.
                if (!TextUtils.isEmpty(response)) {
                    BaseBean baseBean = GsonFactory.getSingletonGson().fromJson(response, BaseBean.class);
                    if (baseBean != null) {
                        // On success the screen closes; otherwise the server message is shown and
                        // the user can retry.
                        if (baseBean.isHttpRequestSuccessful()) {
                            ToastUtil.show("提交成功！", mContext);
                            finish();
                        } else {
                            ToastUtil.show(baseBean.getMsg(), mContext);
                        }
                    }
                }
            }
        }, TransDogDefines.Http_Give_Shopping_Card_Add, mContext);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAddress(AddressListBean.DataBean beans) {
        if (beans != null) {
            addressId = beans.getId();
        }
    }


    private void isConfirmEnable() {
        if (btSubmit != null) {
            // Enabled only when an address is loaded and an option title is non-empty. The
            // disabled state uses the second drawable.
            boolean isEnable = mAddressBean != null && !TextUtils.isEmpty(goodsTitle);
            btSubmit.setBackgroundResource(isEnable ? R.drawable.bg_radius_25dp_3076ff : R.drawable.bg_radius_25dp_803076ff);
            btSubmit.setEnabled(isEnable);
        }
    }
}
