/*
 * Shows the signed-in user's 轻寻豆 balance and a paged history of balance changes, with
 * pull-to-refresh and load-more. The balance starts from the cached User in DataStoreOpt. In
 * onResume, getIndexUserInfoNew fetches it again; its callback writes qxd, updates the cached User
 * and then asks mHandler to redraw the number. queryMyEmpiric builds the history list: it posts
 * page and size, appends the parsed records to mData, which the adapter shares, and moves mPageNum
 * forward only when a page returned items. refreshData resets mPageNum to 1, so the next response
 * replaces the list, and the empty placeholder, load-more state and no-more-data footer are
 * recomputed after every response.
 */
package com.ralredex.translationdog.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.util.CollectionUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.gson.factory.GsonFactory;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.adapter.QxdAdapter;
import com.ralredex.translationdog.base.BaseActivity;
import com.ralredex.translationdog.bean.HomeTabBean;
import com.ralredex.translationdog.bean.IndexInfoBean;
import com.ralredex.translationdog.bean.MembershipInfo;
import com.ralredex.translationdog.bean.User;
import com.ralredex.translationdog.http.CmnObjectDefines;
import com.ralredex.translationdog.http.MyOKHtm;
import com.ralredex.translationdog.http.TransDogDefines;
import com.ralredex.translationdog.util.DataStoreOpt;
import com.ralredex.translationdog.util.ToastUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类内容摘要 : 我的轻寻豆
 */
public class QxdActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_qingxundou;
    /**
     * Balance shown in tv_qingxundou; it is seeded from the cached user and overwritten by the
     * index-info response before the handler's case 11 reads it.
     */
    private long qxd;
    private User mUser;
    private SmartRefreshLayout mSmartRefreshLayout;
    private ConstraintLayout clNoData;
    private QxdAdapter mAdapter;
    /**
     * Same list instance handed to QxdAdapter, so changes to it followed by notifyDataSetChanged
     * show up in the RecyclerView.
     */
    private ArrayList<MembershipInfo> mData;
    /**
     * Set from the server's totalSize on each successful page; it starts true, so a response that
     * carries no totalSize still ends load-more with the no-more-data footer.
     */
    private boolean isNoMoreData = true;
    /**
     * Next page to request, counted from 1; refreshData resets it to 1, and it advances only after
     * a page that returned at least one record.
     */
    private int mPageNum = 1;
    private int mPageSize = 10;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:// 网络异常
                    ToastUtil.show("网络异常请稍后再试", mContext);
                    break;
                case 2:// 解析异常
                    ToastUtil.show("解析异常", mContext);
                    break;
                case 7:// 错误提示信息
                    ToastUtil.show((String) msg.obj, mContext);
                    break;
                case 11:// 刷新获取到的轻寻豆
                    tv_qingxundou.setText(String.valueOf(qxd));
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qxd);

        ImmersionBar.with(this)
                .statusBarView(findViewById(R.id.top_view))
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.color_f8f8f8)
                .init();

        initView();
        // Loads the first page once at creation; the balance is requested in onResume instead, so
        // it is refreshed each time the screen comes back, for example after returning from the
        // shop.
        queryMyEmpiric();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getIndexUserInfoNew();
    }

    private void initView() {
        // May be null when no user is cached; in that case qxd stays 0 and the screen shows "0"
        // until the network response arrives.
        mUser = ((User) DataStoreOpt.getInstance().getDataStore(CmnObjectDefines.USER_KEY));
        if (mUser != null) {
            qxd = mUser.getMemberCoin();
        }
        tv_qingxundou = ((TextView) findViewById(R.id.tv_qingxundou));
        tv_qingxundou.setText(String.valueOf(qxd));

        View v_toolbar_bg = findViewById(R.id.v_toolbar_bg);
        v_toolbar_bg.setBackgroundResource(R.color.transparent);
        ImageView iv_back = ((ImageView) findViewById(R.id.iv_back));
        TextView tv_toolbar_title = ((TextView) findViewById(R.id.tv_toolbar_title));
        tv_toolbar_title.setText("我的轻寻豆");
        TextView bt_toolbar_right_function = ((TextView) findViewById(R.id.bt_toolbar_right_function));
        bt_toolbar_right_function.setText("说明");
        bt_toolbar_right_function.setVisibility(View.VISIBLE);
        LinearLayout ll_qxd = ((LinearLayout) findViewById(R.id.ll_qxd));
        LinearLayout ll_shop = ((LinearLayout) findViewById(R.id.ll_shop));

        iv_back.setOnClickListener(this);
        bt_toolbar_right_function.setOnClickListener(this);
        ll_qxd.setOnClickListener(this);
        ll_shop.setOnClickListener(this);

        clNoData = findViewById(R.id.cl_nodata);

        mSmartRefreshLayout = findViewById(R.id.rl_detail_refresh);
        // The list cannot be touched while a refresh runs, and load-more stays off until a
        // response puts at least one record in mData.
        mSmartRefreshLayout.setDisableContentWhenRefresh(true);
        mSmartRefreshLayout.setEnableLoadMore(false);
        RecyclerView recyclerView = findViewById(R.id.rv_detail);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mData = new ArrayList<>();
        mAdapter = new QxdAdapter(mData);
        recyclerView.setAdapter(mAdapter);

        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                queryMyEmpiric();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_toolbar_right_function:
                startActivity(new Intent(mContext, QxdExplainActivity.class));
                break;
            case R.id.ll_qxd:
                // Posts a HomeTabBean carrying 2 to any subscriber of the default EventBus, then
                // closes this screen.
                EventBus.getDefault().post(new HomeTabBean(2));
                finish();
                break;
            case R.id.ll_shop:
                // Request code 1 is the one matched in onActivityResult.
                startActivityForResult(new Intent(mContext, ShoppingMallActivity.class), 1);
                break;
        }
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        mPageNum = 1;
        queryMyEmpiric();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the shop closes with result 3, this screen reports result 2 to its own caller and
        // finishes, so both screens close in one step.
        if (requestCode == 1 && resultCode == 3) {
            this.setResult(2);
            finish();
        }
    }

    /**
     * 我的轻寻豆列表
     */
    private void queryMyEmpiric() {
        // A fresh first-page load clears any earlier no-more-data footer so that loading more
        // becomes possible again.
        if (mPageNum == 1)
            setResetNoMoreData();
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(mPageNum));
        map.put("size", String.valueOf(mPageSize));
        MyOKHtm.post(map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                setSmartRefreshLayoutFinish();
                ToastUtil.show("网络异常请稍后再试", mContext);
                // A failed first-page load drops the rows already shown and disables load-more, so
                // the empty placeholder appears instead of stale data. A failed later page keeps
                // the existing rows and leaves mPageNum unchanged, so the next load-more asks for
                // the same page again.
                if (mPageNum == 1 && mData != null && !mData.isEmpty() && mAdapter != null
                        && mSmartRefreshLayout != null) {
                    mData.clear();
                    mAdapter.notifyDataSetChanged();
                    mSmartRefreshLayout.setEnableLoadMore(false);
                }
                setDataView();
            }

            @Override
            public void onResponse(String s, int i) {
                setSmartRefreshLayoutFinish();
                if (mData == null)
                    mData = new ArrayList<>();
                // On page 1 the old rows are cleared before parsing, so a refresh replaces the
                // list rather than appending to it.
                if (mPageNum == 1 && !mData.isEmpty())
                    mData.clear();
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(s);
                    String code = jsonObject.getString("code");
                    String msg = jsonObject.getString("msg");
                    // Records are read only when code is "0"; any other code shows msg and leaves
                    // the list as it stands after the clearing above.
                    if ("0".equals(code)) {
                        JSONObject base = jsonObject.getJSONObject("data");
                        if (base.has("pageInfo")) {
                            JSONObject jsonInfo = base.getJSONObject("pageInfo");
                            if (jsonInfo.has("totalSize")) {
                                int totalSize = jsonInfo.getInt("totalSize");
                                // The comparison uses the count held before this page's records
                                // are appended. Example: a refresh with totalSize 3 clears mData,
                                // so 0 >= 3 is false and load-more stays open; after page 1 adds 3
                                // rows, a load-more response with totalSize 3 gives 3 >= 3 and the
                                // footer is shown.
                                isNoMoreData = mData.size() >= totalSize;
                            }
                            if (jsonInfo.has("returnList")) {
                                JSONArray jsonArray = jsonInfo.getJSONArray("returnList");
                                if (jsonArray.length() > 0) {
                                    // An empty returnList leaves mPageNum as it is, so the next
                                    // load-more asks for the same page again.
                                    mPageNum++;

                                    JSONObject listInfo;
                                    for (int j = 0; j < jsonArray.length(); j++) {
                                        listInfo = jsonArray.getJSONObject(j);
                                        MembershipInfo info = new MembershipInfo();
                                        // Each field is copied only when its key is present, so
                                        // absent keys leave MembershipInfo's defaults. A present
                                        // key with the wrong type throws JSONException, which ends
                                        // the loop and keeps the rows added so far.
                                        if (listInfo.has("remark")) {
                                            info.setRemark(listInfo.getString("remark"));
                                        }
                                        if (listInfo.has("createTime")) {
                                            info.setCreateTime(listInfo.getLong("createTime"));
                                        }
                                        if (listInfo.has("memberCoin")) {
                                            info.setMemberCoin(listInfo.getString("memberCoin"));
                                        }
                                        if (listInfo.has("type")) {
                                            info.setType(listInfo.getInt("type"));
                                        }
                                        mData.add(info);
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
                // These steps run after success, error codes and parse failures alike, so the
                // list, footer and placeholder always match mData.
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                if (mSmartRefreshLayout != null) {
                    // Load-more is enabled whenever any rows exist, even when isNoMoreData then
                    // closes it with the footer.
                    mSmartRefreshLayout.setEnableLoadMore(!CollectionUtils.isEmpty(mData));
                }
                if (isNoMoreData) {
                    setFinishLoadMoreWithNoMoreData();
                }
                setDataView();
            }
        }, TransDogDefines.Http_getMemberCoinRecordList, this);
    }

    /**
     * getIndexUserInfoNew 查询用户信息
     */
    private void getIndexUserInfoNew() {
        HashMap<String, String> map = new HashMap<>();
        // Sends an empty parameter map; the endpoint passed to MyOKHtm decides what comes back.
        MyOKHtm.post(map, new UserInfoNewCallback(), TransDogDefines.Http_getNewIndexInfo, mContext);
    }

    /**
     * 此回调负责获取新的独立首页用户相关信息的解析工作
     */
    private class UserInfoNewCallback extends StringCallback {


        @Override
        public void onError(Call call, Exception e, int id) {
            mHandler.sendEmptyMessage(1);
        }

        @Override
        public void onResponse(String s, int id) {
            // An empty body or a null parse result is ignored without any message, and the shown
            // balance stays unchanged.
            if (!TextUtils.isEmpty(s)) {
                IndexInfoBean vb = GsonFactory.getSingletonGson().fromJson(s, IndexInfoBean.class);
                if (vb != null) {
                    // 如果解析该对象判定为成功
                    if (vb.isHttpRequestSuccessful()) {
                        IndexInfoBean.DataBean data = vb.getData();
                        if (data != null) {
                            // qxd is written even when no User is cached, so the screen still
                            // updates; the cached User is patched only when initView loaded one.
                            qxd = data.getMemberCoin();
                            if (mUser != null) {
                                mUser.setIsShowPoints(data.getIsShowPoints());//是否显示轻寻豆
                                mUser.setMemberCoin(data.getMemberCoin());//当前轻寻豆
                                mUser.setCommonWeal(data.getCommonWeal());

                                // 获取会员信息
                                IndexInfoBean.DataBean.MemberTypeBean memberType = data.getMemberType();
                                if (memberType != null) {
                                    mUser.setExpireTime(memberType.getExpireTime());// 会员到期时间
                                    mUser.setMemberType(memberType.getMemberType());//  获取用户会员级别
                                    mUser.setIsMonth(memberType.getIsMonth());
                                }

                                IndexInfoBean.DataBean.UserScoreDetailBean userScoreDetail = data.getUserScoreDetail();
                                if (userScoreDetail != null) {
                                    mUser.setScore(userScoreDetail.getScore());
                                    // 积分、页数与vip页数
                                    mUser.setPage(userScoreDetail.getPage());
                                    mUser.setVipPage(userScoreDetail.getVipPage());
                                }

                                // 用户重要信息
                                IndexInfoBean.DataBean.UserVoAppBean userVoApp = data.getUserVoApp();
                                if (userVoApp != null) {
                                    mUser.setUsername(userVoApp.getUsername());
                                    mUser.setPhone(userVoApp.getUsername());
                                    mUser.setNickname(userVoApp.getNickname());
                                    mUser.setHead_img(userVoApp.getHeadImg());
                                    mUser.setInviteCode(userVoApp.getInviteCode());
                                }
                            }
                        }
                        // Sent after any successful response, whether or not data was present, so
                        // tv_qingxundou is redrawn with qxd as it now stands.
                        mHandler.sendEmptyMessage(11);
                    } else {
                        Message message = new Message();
                        message.what = 6;
                        message.obj = vb.getMsg();
                        mHandler.sendMessage(message);
                    }
                }
            }
        }
    }

    /**
     * 结束刷新和加载
     */
    public void setSmartRefreshLayoutFinish() {
        // Ends both the refresh and the load-more animations, since a single response may belong
        // to either gesture.
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishRefresh();
            mSmartRefreshLayout.finishLoadMore();
        }
    }

    /**
     * 结束加载并标记没有更多数据
     */
    public void setFinishLoadMoreWithNoMoreData() {
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * 重置没有更多数据
     */
    public void setResetNoMoreData() {
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.resetNoMoreData();
        }
    }

    /**
     * 设置空布局
     */
    private void setDataView() {
        // Shows the empty placeholder when mData is null or empty and hides it otherwise; it is
        // called after every response so the placeholder follows the list.
        if (clNoData != null) {
            if (CollectionUtils.isEmpty(mData)) {
                clNoData.setVisibility(View.VISIBLE);
            } else {
                clNoData.setVisibility(View.GONE);
            }
        }
    }

}
