/*
 * Shows a horizontal list of top-up items fetched from the student list endpoint and sends a
 * tapped item to login or to order confirmation. The typeCodeData argument is read in init and
 * forwarded to the order screen. finishData, triggered from onResume and setUserVisibleHint,
 * reloads the stored user and requests the list, throttled to one request per 300 ms. The response
 * replaces the contents of mData, the list given to the adapter. Taps check mUser, set by the last
 * finishData, and the item's discount count before navigating.
 */
package com.ralredex.translationdog.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.gms.common.util.CollectionUtils;
import com.google.gson.Gson;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.activity.ConfirmOrderActivity;
import com.ralredex.translationdog.activity.LoginNewActivity;
import com.ralredex.translationdog.adapter.TopUpStudentListAdapter;
import com.ralredex.translationdog.base.AbstractLazyFragment;
import com.ralredex.translationdog.bean.TopUpBean;
import com.ralredex.translationdog.bean.TopUpDataBean;
import com.ralredex.translationdog.bean.User;
import com.ralredex.translationdog.http.CmnObjectDefines;
import com.ralredex.translationdog.http.MyOKHtm;
import com.ralredex.translationdog.http.TransDogDefines;
import com.ralredex.translationdog.util.ClickUtils;
import com.ralredex.translationdog.util.DataStoreOpt;
import com.ralredex.translationdog.util.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class TopUpStudentFragment extends AbstractLazyFragment {

    @BindView(R.id.rv_data)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_data_hint)
    TextView tvDataHint;

    private TopUpStudentListAdapter mTopUpStudentListAdapter;
    /**
     * Refreshes clear and refill this same instance rather than replacing it, then notify the
     * adapter.
     */
    private List<TopUpDataBean> mData;

    /**
     * Time in milliseconds of the last accepted finishData call, used for the 300 ms throttle.
     */
    private long finishTime;
    /**
     * Null means no stored user, so a tap opens login instead of the order screen.
     */
    private User mUser;
    private String typeCodeValue;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_top_up_student;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            typeCodeValue = arguments.getString("typeCodeData");
        }
    }

    @Override
    public void initData() {
        mData = new ArrayList<>();
        mTopUpStudentListAdapter = new TopUpStudentListAdapter(mData);
        mRecyclerView.setAdapter(mTopUpStudentListAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
    }

    @Override
    public void initListener() {
        // Relies on initData having already created the adapter.
        mTopUpStudentListAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            //点击某一项的回调
            if (mData != null && mData.size() > position) {
                TopUpDataBean bean = mData.get(position);
                if (bean != null) {
                    if (mUser == null) {
                        Intent intent = new Intent(getContext(), LoginNewActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        // Request code 1 starts the login screen; after it closes, onResume runs
                        // finishData again and reloads mUser.
                        startActivityForResult(intent, 1);
                        return;
                    }
                    // A discount count of zero or less blocks the purchase and shows the limit
                    // toast instead.
                    if (bean.getDiscountSize() > 0) {
                        Intent intent = new Intent(getContext(), ConfirmOrderActivity.class);
                        if (!TextUtils.isEmpty(typeCodeValue)) {
                            intent.putExtra("typeCodeData", typeCodeValue);
                        }
                        intent.putExtra("goodsBean", bean);
                        startActivity(intent);
                    } else {
                        ToastUtil.show("购买次数达到上限", getContext());
                    }
                }
            }
        });

    }

    private void getPreference() {
        Map<String, String> paramsMap = new HashMap<>();
        // Posts an empty parameter map; the endpoint and the activity are passed after the
        // callback.
        MyOKHtm.post(paramsMap, new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show("网络好像出了点问题，请稍后重试", getContext());
            }

            @Override
            public void onResponse(String json, int id) {
                try {

                    Gson gson = new Gson();
                    TopUpBean topUpBean = gson.fromJson(json, TopUpBean.class);

                    // Only code 0 counts as success; any other code shows the server's msg text.
                    if (topUpBean.getCode() == 0) {
                        List<TopUpDataBean> list = topUpBean.getData();
                        // The views or list may already be null here, for example after the views
                        // are unbound, so the response is dropped.
                        if (mData == null || mTopUpStudentListAdapter == null || tvDataHint == null) {
                            return;
                        }
                        mData.clear();
                        // A null or empty data list leaves mData empty, so the adapter shows no
                        // items.
                        if (!CollectionUtils.isEmpty(list)) {
                            mData.addAll(list);
                        }
                        mTopUpStudentListAdapter.notifyDataSetChanged();
                        tvDataHint.setVisibility(CollectionUtils.isEmpty(mData) ? View.GONE : View.VISIBLE);
                    } else {
                        ToastUtil.show(topUpBean.getMsg(), getContext());
                    }
                } catch (Exception ss) {
                    ToastUtil.show("解析异常", getContext());
                }

            }
        }, TransDogDefines.http_getStudentList, getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume and setUserVisibleHint can both fire close together; the throttle in finishData
        // merges them into one request.
        finishData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        finishData();
    }

    public void finishData() {
        // isVisible comes from the base class; without it or an attached activity nothing is
        // loaded.
        if (!isVisible || getActivity() == null) {
            return;
        }

        // With a previous call at t = 1000 ms, a call at 1200 ms is skipped, while one at 1300 ms
        // passes and resets finishTime.
        if (System.currentTimeMillis() - finishTime < 300) {
            return;
        }
        finishTime = System.currentTimeMillis();
        mUser = (User) DataStoreOpt.getInstance().getDataStore(CmnObjectDefines.USER_KEY);
        getPreference();
    }
}
