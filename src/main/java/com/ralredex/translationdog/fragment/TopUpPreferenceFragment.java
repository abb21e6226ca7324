/*
 * Shows discount top-up packages and a hint text in two vertical RecyclerViews, loaded from the
 * server when the fragment is shown. onResume and setUserVisibleHint both call finishData, which
 * rereads the stored user and requests the discount list; its response handler then asks for the
 * hint text, so the hint request always follows the list request. Tapping a package records a
 * tracking event for some page values, then goes to login when no user is stored, or to
 * ConfirmOrderActivity with the package otherwise. initData has to run before initListener, which
 * uses the list adapter without a null check.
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
import com.ralredex.translationdog.adapter.TopUpPreferenceListAdapter;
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
 * <p>Description  : 充值优惠.</p>
 */
public class TopUpPreferenceFragment extends AbstractLazyFragment {

    @BindView(R.id.rv_data)
    RecyclerView mRecyclerView;
    @BindView(R.id.rv_hint)
    RecyclerView mRvHint;
    /**
     * Package rows; the callback clears and refills this same list and then notifies the adapter.
     */
    private List<TopUpDataBean> mData;
    /**
     * Hint rows, refreshed in place by getHintData.
     */
    private List<HintBean.DataBean.ContentsBean> mHintData;
    private TopUpPreferenceListAdapter mTopUpPreferenceListAdapter;
    private TopUpHintAdapter topUpHintAdapter;
    /**
     * Null means the user is not logged in, so a tap opens login; reloaded by finishData.
     */
    private User mUser;
    /**
     * Forwarded as "typeCodeData" to ConfirmOrderActivity only when non-empty.
     */
    private String typeCodeValue;

    @Override
    public void initData() {
        mData = new ArrayList<>();
        mTopUpPreferenceListAdapter = new TopUpPreferenceListAdapter(mData);
        mRecyclerView.setAdapter(mTopUpPreferenceListAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        mHintData = new ArrayList<>();
        topUpHintAdapter = new TopUpHintAdapter(mHintData);
        mRvHint.setAdapter(topUpHintAdapter);
        mRvHint.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
    }

    @Override
    public void initListener() {
        mTopUpPreferenceListAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Drops a tap that ClickUtils treats as too fast after the last one.
            if (ClickUtils.isFastClick()) {
                return;
            }
            // Guards against a position left over from before a refresh.
            if (mData != null && mData.size() > position) {
                TopUpDataBean bean = mData.get(position);
                if (bean != null) {
                    int page = bean.getPage();
                    // Six page values map to events "v0060" through "v0065", e.g. page 300 records
                    // "v0062"; other values record no event but the tap still proceeds.
                    if (page == 50) {
                        BurialPointRecordUtils.generalRecord(getContext(), "v0060");
                    } else if (page == 110) {
                        BurialPointRecordUtils.generalRecord(getContext(), "v0061");
                    } else if (page == 300) {
                        BurialPointRecordUtils.generalRecord(getContext(), "v0062");
                    } else if (page == 1700) {
                        BurialPointRecordUtils.generalRecord(getContext(), "v0063");
                    } else if (page == 8000) {
                        BurialPointRecordUtils.generalRecord(getContext(), "v0064");
                    } else if (page == 25000) {
                        BurialPointRecordUtils.generalRecord(getContext(), "v0065");
                    }
                    // After the login screen closes, onResume runs finishData, which reloads mUser
                    // if the fragment is visible.
                    if (mUser == null) {
                        Intent loginNewIntent = new Intent(getContext(), LoginNewActivity.class);
                        loginNewIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivityForResult(loginNewIntent, 1);
                    } else {
                        Intent intent = new Intent(getContext(), ConfirmOrderActivity.class);
                        if (!TextUtils.isEmpty(typeCodeValue)) {
                            intent.putExtra("typeCodeData", typeCodeValue);
                        }
                        // Sent as an intent extra, so TopUpDataBean must remain Serializable or
                        // Parcelable.
                        intent.putExtra("goodsBean", bean);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // A null bundle leaves typeCodeValue null, and the extra is then omitted.
        Bundle arguments = getArguments();
        if (arguments != null) {
            typeCodeValue = arguments.getString("typeCodeData");
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_top_up_preference;
    }

    /**
     * 获取优惠列表
     */
    private void getPreference() {
        // No request parameters are sent for the discount list.
        HashMap map = new HashMap<>();
        MyOKHtm.post(map, new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network error only a toast is shown; getHintData is not called, so hints
                // keep their old content.
                ToastUtil.show("网络好像出了点问题，请稍后重试", getContext());
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    TopUpBean topUpBean = new Gson().fromJson(response, TopUpBean.class);
                    // Any code other than 0 shows the server message and leaves the shown list
                    // untouched.
                    if (topUpBean.getCode() == 0) {
                        List<TopUpDataBean> newData = topUpBean.getData();
                        if (mData != null && mTopUpPreferenceListAdapter != null) {
                            // An empty or null data list still clears the rows, so the screen
                            // shows no packages.
                            mData.clear();
                            if (!CollectionUtils.isEmpty(newData)) {
                                mData.addAll(newData);
                            }
                            mTopUpPreferenceListAdapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastUtil.show(topUpBean.getMsg(), getContext());
                    }
                } catch (Exception e) {
                    ToastUtil.show("解析异常", getContext());
                }
                // Reached after every response that arrived, whether parsing succeeded or not.
                getHintData();
            }
        }, TransDogDefines.http_getSpecialList, getActivity());
    }

    /**
     * 获取提示文案
     */
    private void getHintData() {
        HashMap map = new HashMap<>();
        // Fixed id choosing the hint text for this page; it differs from the score page's id.
        map.put("textId", "e831c8b2f0f94b9dbf9ce4785428e4b3");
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
                                // Only the first data entry's contents become hint rows.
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
        // May run before the view is created; finishData checks visibility and activity and
        // catches exceptions.
        super.setUserVisibleHint(isVisibleToUser);
        finishData();
    }

    /**
     * Last load time in milliseconds, 0 at start so the first load is never throttled.
     */
    private long finishTime;

    public void finishData() {
        try {
            if (isVisible && getActivity() != null) {
                // Drops a second call within 300 ms, e.g. onResume at t=5000 and
                // setUserVisibleHint at t=5100 cause one load.
                if (System.currentTimeMillis() - finishTime < 300) {
                    return;
                }
                finishTime = System.currentTimeMillis();
                // Read just before loading so the tap handler sees the current login state.
                mUser = (User) DataStoreOpt.getInstance().getDataStore(CmnObjectDefines.USER_KEY);
                getPreference();
            }
        } catch (Exception e) {
        }
    }
}
