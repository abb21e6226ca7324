/*
 * Shows score top-up packages and a hint text in two vertical RecyclerViews, both fetched from the
 * server when the fragment is shown. finishData, called from onResume and setUserVisibleHint,
 * reloads the stored user and requests the score list; that response handler then requests the
 * hint text, so the two requests run one after the other. Tapping a package records a tracking
 * event for some scores, then opens login when no user is stored, or ConfirmOrderActivity with the
 * package otherwise. initListener uses the adapter without a null check, so initData must have run
 * first.
 */
package com.ralredex.translationdog.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.gms.common.util.CollectionUtils;
import com.google.gson.Gson;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.activity.ConfirmOrderActivity;
import com.ralredex.translationdog.activity.LoginNewActivity;
import com.ralredex.translationdog.adapter.TopUpHintAdapter;
import com.ralredex.translationdog.adapter.TopUpIntegralListAdapter;
import com.ralredex.translationdog.base.AbstractLazyFragment;
import com.ralredex.translationdog.bean.HintBean;
import com.ralredex.translationdog.bean.TopUpBean;
import com.ralredex.translationdog.bean.TopUpDataBean;
import com.ralredex.translationdog.bean.User;
import com.ralredex.translationdog.http.CmnObjectDefines;
import com.ralredex.translationdog.http.MyOKHtm;
import com.ralredex.translationdog.http.TransDogDefines;
import com.ralredex.translationdog.util.BurialPointRecordUtils;
import com.ralredex.translationdog.util.ClickUtils;
import com.ralredex.translationdog.util.DataStoreOpt;
import com.ralredex.translationdog.util.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * <p>Description  : 充值积分.</p>
 */
public class TopUpIntegralFragment extends AbstractLazyFragment {

    @BindView(R.id.rv_data)
    RecyclerView mRecyclerView;
    @BindView(R.id.rv_hint)
    RecyclerView mRvHint;
    /**
     * Filled in place by the score callback: cleared, refilled and followed by
     * notifyDataSetChanged, never replaced with a new list.
     */
    private List<TopUpDataBean> mData;
    /**
     * Hint rows, refreshed in place the same way by getHintData.
     */
    private List<HintBean.DataBean.ContentsBean> mHintData;
    private TopUpIntegralListAdapter mTopUpIntegralListAdapter;
    private TopUpHintAdapter topUpHintAdapter;
    /**
     * Read from DataStoreOpt in finishData; null sends a purchase tap to the login screen instead
     * of the order screen.
     */
    private User mUser;
    /**
     * Optional "typeCodeData" argument, passed on to ConfirmOrderActivity only when it is
     * non-empty.
     */
    private String typeCodeValue;

    @Override
    public void initData() {
        mData = new ArrayList<>();
        mTopUpIntegralListAdapter = new TopUpIntegralListAdapter(mData);
        mRecyclerView.setAdapter(mTopUpIntegralListAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        mHintData = new ArrayList<>();
        topUpHintAdapter = new TopUpHintAdapter(mHintData);
        mRvHint.setAdapter(topUpHintAdapter);
        mRvHint.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
    }

    @Override
    public void initListener() {
        mTopUpIntegralListAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Ignores a tap that ClickUtils judges too soon after the previous one.
            if (ClickUtils.isFastClick()) {
                return;
            }
            // Bounds check covers a tap on a row whose position is no longer in the list after a
            // refresh.
            if (mData != null && mData.size() > position) {
                TopUpDataBean topUpDataBean = mData.get(position);
                if (topUpDataBean != null) {
                    int score = topUpDataBean.getScore();
                    // Only these five scores record an event, e.g. score 3500 records "v0068"; any
                    // other score records nothing but still goes on to login or purchase.
                    if (score == 600) {
                        BurialPointRecordUtils.generalRecord(getContext(), "v0066");
                    } else if (score == 1100) {
                        BurialPointRecordUtils.generalRecord(getContext(), "v0067");
                    } else if (score == 3500) {
                        BurialPointRecordUtils.generalRecord(getContext(), "v0068");
                    } else if (score == 6500) {
                        BurialPointRecordUtils.generalRecord(getContext(), "v0069");
                    } else if (score == 14000) {
                        BurialPointRecordUtils.generalRecord(getContext(), "v0070");
                    }
                    // Coming back from the login screen runs onResume, and finishData then reloads
                    // mUser when the fragment is visible.
                    if (mUser == null) {
                        Intent loginNewIntent = new Intent(getContext(), LoginNewActivity.class);
                        loginNewIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivityForResult(loginNewIntent, 1);
                    } else {
                        Intent intent = new Intent(getContext(), ConfirmOrderActivity.class);
                        if (!TextUtils.isEmpty(typeCodeValue)) {
                            intent.putExtra("typeCodeData", typeCodeValue);
                        }
                        // The package travels as an intent extra, so TopUpDataBean has to stay
                        // Serializable or Parcelable.
                        intent.putExtra("goodsBean", topUpDataBean);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Without arguments typeCodeValue stays null and no "typeCodeData" extra is sent.
        Bundle arguments = getArguments();
        if (arguments != null) {
            typeCodeValue = arguments.getString("typeCodeData");
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_top_up_integral;
    }

    /**
     * 获取积分列表
     */
    private void getScorePrice() {
        // The score list request sends no parameters.
        HashMap map = new HashMap<>();
        MyOKHtm.post(map, new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure shows a toast and returns without calling getHintData, so the
                // hint text is not refreshed in that case.
                ToastUtil.show("网络好像出了点问题，请稍后重试", getContext());
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    TopUpBean topUpBean = new Gson().fromJson(response, TopUpBean.class);
                    // Code 0 is success; any other code shows the server's message and leaves the
                    // current list as it was.
                    if (topUpBean.getCode() == 0) {
                        List<TopUpDataBean> newData = topUpBean.getData();
                        if (mData != null && mTopUpIntegralListAdapter != null) {
                            // Cleared even when the new data is empty or null, so an empty
                            // response empties the list on screen.
                            mData.clear();
                            if (!CollectionUtils.isEmpty(newData)) {
                                mData.addAll(newData);
                            }
                            mTopUpIntegralListAdapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastUtil.show(topUpBean.getMsg(), getContext());
                    }
                } catch (Exception e) {
                    ToastUtil.show("解析异常", getContext());
                }
                // Runs after success, a server error code and a parse failure alike; only onError
                // skips it.
                getHintData();
            }
        }, TransDogDefines.http_getScoreList, getActivity());
    }

    /**
     * 获取提示文案
     */
    private void getHintData() {
        HashMap map = new HashMap<>();
        // Fixed text id that picks which hint text the server returns; the preference page sends a
        // different one.
        map.put("textId", "da9ecb044fdb4a50b24fa3899fa117ac");
        MyOKHtm.post(map, new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    HintBean hintBean = new Gson().fromJson(response, HintBean.class);
                    if (hintBean.isHttpRequestSuccessful()) {
                        List<HintBean.DataBean> dataBeans = hintBean.getData();
                        if (mHintData != null && topUpHintAdapter != null) {
                            mHintData.clear();
                            if (!CollectionUtils.isEmpty(dataBeans)) {
                                // Only the contents of the first data entry are shown; later
                                // entries are ignored.
                                List<HintBean.DataBean.ContentsBean> contents = dataBeans.get(0).getContents();
                                if (!CollectionUtils.isEmpty(contents)) {
                                    mHintData.addAll(contents);
                                }
                            }
                            topUpHintAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                }
            }
        }, TransDogDefines.http_getHintText, getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        finishData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This can fire before the view exists; finishData's visibility and activity checks and
        // its catch cover that.
        super.setUserVisibleHint(isVisibleToUser);
        finishData();
    }

    /**
     * Time of the last accepted load in milliseconds; it starts at 0, so the first call always
     * passes the 300 ms check.
     */
    private long finishTime;

    public void finishData() {
        try {
            if (isVisible && getActivity() != null) {
                // onResume and setUserVisibleHint can both fire for one appearance; a load at
                // t=1000 makes a call at t=1200 return (200 < 300), while one at t=1300 loads
                // again.
                if (System.currentTimeMillis() - finishTime < 300) {
                    return;
                }
                finishTime = System.currentTimeMillis();
                // Refreshed before each load so the tap handler sees the current login state.
                mUser = (User) DataStoreOpt.getInstance().getDataStore(CmnObjectDefines.USER_KEY);
                getScorePrice();
            }
        } catch (Exception e) {
        }
    }
}
