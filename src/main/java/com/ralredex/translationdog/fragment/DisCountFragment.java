/*
 * Shows one tab of the user's coupons. The integer given to newInstance is stored in the arguments
 * and later chooses which of three server lists to fetch. The inflated view is kept across view
 * recreation, and init runs only once, guarded by binited. init wires the refresh layout and the
 * RecyclerView with its adapter over mData, then sends the first query. Each query, whether first
 * or from pull-to-refresh, is answered by MyDiscountCallback, which clears mData, refills it from
 * the parsed response, notifies the adapter and toggles the empty-state layout.
 */
package com.ralredex.translationdog.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.util.CollectionUtils;
import com.hjq.gson.factory.GsonFactory;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.adapter.CouponListAdapter;
import com.ralredex.translationdog.bean.CouponListBean;
import com.ralredex.translationdog.bean.HomeTabBean;
import com.ralredex.translationdog.http.MyOKHtm;
import com.ralredex.translationdog.http.TransDogDefines;
import com.ralredex.translationdog.util.ToastUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class DisCountFragment extends Fragment {
    /**
     * Inflated once and returned again by onCreateView, so the views that init looked up and the
     * list state survive the view being detached and reattached.
     */
    private View mView = null;
    /**
     * Bundle key under which newInstance stores the list type; init reads it back with the same
     * key.
     */
    public static String TABLAYOUT_FRAGMENT = "tab_fragment";
    /**
     * List type read from the arguments: 0, 1 or 2 selects an endpoint in queryDiscount, and any
     * other value sends no request.
     */
    private int type;
    /**
     * Set at the start of init, so a later onActivityCreated on the same instance does not rebuild
     * the adapter or register the listeners again.
     */
    private boolean binited;

    private ConstraintLayout clNoData;
    private SmartRefreshLayout mSmartRefreshLayout;
    private ArrayList<CouponListBean.DataBean> mData;
    private CouponListAdapter mAdapter;
    private Context mContext;

    /**
     * The type is boxed and stored as a Serializable, and init casts it back to int.
     */
    public static DisCountFragment newInstance(int discountType) {
        DisCountFragment f = new DisCountFragment();
        Bundle args = new Bundle();
        args.putSerializable(TABLAYOUT_FRAGMENT, discountType);
        f.setArguments(args);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A reused view may still have the parent from an earlier attach, and a view cannot be
        // added to a second parent, so it is detached first.
        if (mView != null) {
            ViewGroup viewGroup = (ViewGroup) mView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(mView);
            }
        } else {
            mView = inflater.inflate(R.layout.fragment_discount, container, false);
        }
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!binited) {
            mContext = getContext();
            init();
        }
    }
    /**
     * 初始化
     */
    private void init() {
        binited = true;
        clNoData = mView.findViewById(R.id.cl_nodata);

        mSmartRefreshLayout = mView.findViewById(R.id.rl_detail_refresh);
        // Content is blocked while a refresh runs, and load-more stays off because every request
        // replaces the whole list instead of appending a page.
        mSmartRefreshLayout.setDisableContentWhenRefresh(true);
        mSmartRefreshLayout.setEnableLoadMore(false);

        RecyclerView recyclerView = mView.findViewById(R.id.rv_detail);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        mData = new ArrayList<>();
        mAdapter = new CouponListAdapter(mData);
        recyclerView.setAdapter(mAdapter);

        // Without arguments no type is read: type stays 0 and no initial request is made, so a
        // later pull-to-refresh would query list type 0.
        if (getArguments() != null) {
            type = (int) getArguments().getSerializable(TABLAYOUT_FRAGMENT);
            queryDiscount(type);
        }

        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                queryDiscount(type);
            }
        });

        // Only the tv_use child raises child-click events; the size check guards against a
        // position outside mData.
        mAdapter.addChildClickViewIds(R.id.tv_use);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (mData != null && mData.size() > position && mAdapter != null) {
                CouponListBean.DataBean couponInfo = mData.get(position);
                // A coupon is acted on only when its status is "0" and getNotStart is not 1; then
                // HomeTabBean(2) is posted on the default EventBus for subscribers elsewhere.
                if ("0".equals(couponInfo.getStatus()) && couponInfo.getNotStart() != 1) {
                    EventBus.getDefault().post(new HomeTabBean(2));
                }
            }
        });
    }

    /**
     * On both error and success, the refresh indicator is stopped first, then mData is rebuilt and
     * the empty-state view is updated.
     */
    private class MyDiscountCallback extends StringCallback {

        @Override
        public void onError(Call call, Exception e, int id) {
            setSmartRefreshLayoutFinish();
            ToastUtil.show("网络异常请稍后再试", getContext());
            // After a network error the list is emptied so stale coupons are not shown, and
            // setDataView then reveals the no-data layout.
            if (mData != null && !mData.isEmpty() && mAdapter != null) {
                mData.clear();
                mAdapter.notifyDataSetChanged();
            }
            setDataView();
        }

        @Override
        public void onResponse(String response, int id) {
            setSmartRefreshLayoutFinish();
            if (mData == null) {
                mData = new ArrayList<>();
            }
            if (!mData.isEmpty()) {
                mData.clear();
            }
            // An empty body, a null parse result and an unsuccessful flag all leave mData empty;
            // only the last of these shows the server's message.
            if (!TextUtils.isEmpty(response)) {
                CouponListBean couponListBean = GsonFactory.getSingletonGson().fromJson(response, CouponListBean.class);
                if (couponListBean != null) {
                    if (couponListBean.isHttpRequestSuccessful()) {
                        List<CouponListBean.DataBean> dataBeans = couponListBean.getData();
                        if (!CollectionUtils.isEmpty(dataBeans)) {
                            mData.addAll(dataBeans);
                        }
                    } else {
                        ToastUtil.show(couponListBean.getMsg(), getContext());
                    }
                }
            }

            // The adapter is notified even when nothing was added, so a cleared list is reflected
            // on screen.
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            setDataView();
        }
    }

    /**
     * 查询优惠券
     */
    private void queryDiscount(int type) {
        // The parameter map stays empty, so only the endpoint differs. Type 0 uses
        // Http_getuserCouponList, 1 uses Http_getUsedUserCoupon and 2 uses
        // Http_getExpirUserCoupon.
        HashMap<String, String> param = new HashMap<>();

        if (type == 0) {
            MyOKHtm.post(param, new MyDiscountCallback(), TransDogDefines.Http_getuserCouponList, mContext);
        } else if (type == 1) {
            MyOKHtm.post(param, new MyDiscountCallback(), TransDogDefines.Http_getUsedUserCoupon, mContext);
        } else if (type == 2) {
            MyOKHtm.post(param, new MyDiscountCallback(), TransDogDefines.Http_getExpirUserCoupon, mContext);
        }

    }

    /**
     * Ends both the refresh and the load-more animation; the null check covers calls made before
     * init has found the layout.
     */
    public void setSmartRefreshLayoutFinish() {
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishRefresh();
            mSmartRefreshLayout.finishLoadMore();
        }
    }

    public void setFinishLoadMoreWithNoMoreData() {
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    public void setResetNoMoreData() {
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.resetNoMoreData();
        }
    }

    /**
     * Shows the no-data layout when mData is null or empty and hides it otherwise; it does nothing
     * before init has found clNoData.
     */
    private void setDataView() {
        if (clNoData != null) {
            if (CollectionUtils.isEmpty(mData)) {
                clNoData.setVisibility(View.VISIBLE);
            } else {
                clNoData.setVisibility(View.GONE);
            }
        }
    }
}
