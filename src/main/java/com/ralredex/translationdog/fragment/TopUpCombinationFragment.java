/*
 * Lists purchasable combination packages in a horizontal RecyclerView and starts an order flow
 * when one is tapped. initData creates the backing list and adapter, initListener hooks item
 * clicks, and init reads an optional type code from the arguments. finishData runs from onResume
 * and setUserVisibleHint. It re-reads the stored user and posts a request for the list, whose
 * response refills mData in place and refreshes the adapter. A tap sends a user with no stored
 * User to login and others to ConfirmOrderActivity with the tapped item.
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
import com.ralredex.translationdog.adapter.TopUpCombinationListAdapter;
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

public class TopUpCombinationFragment extends AbstractLazyFragment {

    /**
     * These fields are set by TopUpCombinationFragment_ViewBinding, so they cannot be private.
     */
    @BindView(R.id.rv_data)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_data_hint)
    TextView tvDataHint;

    private TopUpCombinationListAdapter mTopUpCombinationListAdapter;
    /**
     * The same list instance the adapter holds; it is cleared and refilled, never replaced, so the
     * adapter sees each update.
     */
    private List<TopUpDataBean> mData;
    private String typeCodeValue;

    /**
     * Re-read on each accepted finishData; null routes taps to the login screen.
     */
    private User mUser;
    /**
     * Time of the last accepted finishData call, used to drop calls that come within 300 ms of it.
     */
    private long finishTime;


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_top_up_combination;
    }

    @Override
    public void initData() {
        mData = new ArrayList<>();
        // initListener uses this adapter, so it must run after this method.
        mTopUpCombinationListAdapter = new TopUpCombinationListAdapter(mData);
        mRecyclerView.setAdapter(mTopUpCombinationListAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
    }

    @Override
    public void initListener() {
        mTopUpCombinationListAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Taps that ClickUtils reports as fast repeats are ignored.
            if (ClickUtils.isFastClick()) {
                return;
            }
            // The size check guards against a position from a tap on a row that a refresh has
            // since cleared.
            if (mData != null && mData.size() > position) {
                TopUpDataBean mTopUpDataBean = mData.get(position);
                if (mTopUpDataBean != null) {
                    if (mUser == null) {
                        Intent intent = new Intent(getContext(), LoginNewActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        // The stored user is read again on the next onResume through finishData,
                        // which picks up a login made there.
                        startActivityForResult(intent, 1);
                    } else {
                        // A discount size of 0 means the purchase limit is used up, and a limit
                        // message is shown instead; any positive value opens the order screen.
                        if (mTopUpDataBean.getDiscountSize() > 0) { // 限购次数，用完为0  1为可购买
                            Intent intent = new Intent(getContext(), ConfirmOrderActivity.class);
                            // The type code is passed on only when init found a non-empty one.
                            if (!TextUtils.isEmpty(typeCodeValue)) {
                                intent.putExtra("typeCodeData", typeCodeValue);
                            }
                            intent.putExtra("goodsBean", mTopUpDataBean);
                            startActivity(intent);
                        } else {
                            ToastUtil.show("购买次数达到上限", getContext());
                        }
                    }

                }
            }
        });
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Arguments are optional; without them typeCodeValue stays null and no extra is sent.
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            typeCodeValue = mBundle.getString("typeCodeData");
        }
    }


    private void getCombination() {
        // The parameter map is empty, so the endpoint constant alone selects what is fetched.
        Map<String, String> params = new HashMap<>();

        MyOKHtm.post(params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show("网络好像出了点问题，请稍后重试", getContext());
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    TopUpBean mTopUpBean = new Gson().fromJson(response, TopUpBean.class);
                    if (mTopUpBean.getCode() == 0) {
                        List<TopUpDataBean> mDatas = mTopUpBean.getData();
                        // These checks skip the update when the list, adapter or hint view is not
                        // set up at the time the response arrives.
                        if (mData != null && mTopUpCombinationListAdapter != null && tvDataHint != null) {
                            mData.clear();
                            if (!CollectionUtils.isEmpty(mDatas)) {
                                mData.addAll(mDatas);
                            }
                            mTopUpCombinationListAdapter.notifyDataSetChanged();
                            tvDataHint.setVisibility(CollectionUtils.isEmpty(mData) ? View.GONE : View.VISIBLE);
                        }
                    } else {
                        ToastUtil.show(mTopUpBean.getMsg(), getContext());
                    }
                } catch (Exception e) {
                    ToastUtil.show("解析异常", getContext());
                }

            }
        }, TransDogDefines.http_getCombinationList, getActivity());

    }

    @Override
    public void onResume() {
        super.onResume();
        finishData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        finishData();
    }

    public void finishData() {
        // Runs only while the base class's isVisible flag is set and an activity is attached. With
        // calls at 1000, 1200 and 1400 ms, the second sees a gap of 200 and returns without
        // updating finishTime, and the third sees 400 and proceeds.
        if (isVisible && getActivity() != null) {
            if (System.currentTimeMillis() - finishTime < 300) {
                return;
            }
            finishTime = System.currentTimeMillis();
            mUser = (User) DataStoreOpt.getInstance().getDataStore(CmnObjectDefines.USER_KEY);
            getCombination();
        }
    }
}
