package com.ralredex.translationdog.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.base.BaseActivity;
import com.ralredex.translationdog.bean.TranslateBean;
import com.ralredex.translationdog.bean.TranslationRecordRefreshBean;
import com.ralredex.translationdog.enums.TranslationRecordEnum;
import com.ralredex.translationdog.http.MyOKHtm;
import com.ralredex.translationdog.http.TransDogDefines;
import com.ralredex.translationdog.util.ClickUtils;
import com.ralredex.translationdog.util.IconUtils;
import com.ralredex.translationdog.util.ToastUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.callback.StringCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 翻译记录 拍照翻译（图片）
 */
public class TranslationRecordPhotoActivity extends BaseActivity {

    private TextView tvNoData;
    private SmartRefreshLayout mSmartRefreshLayout;
    private BaseQuickAdapter<TranslateBean, BaseViewHolder> mAdapter;
    private final ArrayList<TranslateBean> mData = new ArrayList<>();
    private int mPageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translation_record_photo);
        EventBus.getDefault().register(this);
        ImmersionBar.with(this)
                .statusBarView(findViewById(R.id.top_view))
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.color_ffffff)
                .init();

        ((TextView) findViewById(R.id.tv_toolbar_title)).setText("拍照翻译记录");
        findViewById(R.id.v_toolbar_line).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        tvNoData = findViewById(R.id.tv_nodata);

        RecyclerView recyclerView = findViewById(R.id.rv_detail);
        mAdapter = new BaseQuickAdapter<TranslateBean, BaseViewHolder>(R.layout.item_translation_record_photo, mData) {
            @Override
            protected void convert(BaseViewHolder holder, TranslateBean item) {
                holder.setImageResource(R.id.iv_filetype, IconUtils.getFileTypeIcon(item.getDocType()));
                holder.setText(R.id.tv_title, item.getTitle());
                holder.setText(R.id.tv_time, item.getCreateTime());
                TextView tvStatue = holder.getView(R.id.tv_statue);
                int status = item.getStatus();//0 翻译中  1 翻译成功  其他 翻译失败
                if (status == 0) {
                    tvStatue.setTextColor(getContext().getResources().getColor(R.color.transGreen));
                    tvStatue.setText("翻译中");
                } else if (status == 1) {
                    tvStatue.setTextColor(getContext().getResources().getColor(R.color.transBlue));
                    tvStatue.setText("翻译成功");
                } else {
                    tvStatue.setTextColor(getContext().getResources().getColor(R.color.transRed));
                    tvStatue.setText("翻译失败");
                }
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (ClickUtils.isFastClick() || mData.size() <= position) {
                return;
            }
            TranslateBean bean = mData.get(position);
            int status = bean.getStatus();//0 翻译中  1 翻译成功  其他 翻译失败
            if (status == 1) {
                Intent intent = new Intent(mContext, PicTransResultActivity.class);
                intent.putExtra("currentDocId", String.valueOf(bean.getId()));
                intent.putExtra("currentFileType", bean.getDocType());
                startActivity(intent);
            } else if (status == 0) {
                ToastUtil.show("图片翻译中，请稍后查看", mContext);
            } else {
                ToastUtil.show(TextUtils.isEmpty(bean.getMsg()) ? "翻译失败" : bean.getMsg(), mContext);
            }
        });

        mSmartRefreshLayout = findViewById(R.id.rl_detail_refresh);
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getImageList();
            }
        });

        refreshData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void refreshData() {
        mPageNum = 1;
        mSmartRefreshLayout.resetNoMoreData();
        getImageList();
    }

    /**
     * 获取图片翻译记录
     */
    private void getImageList() {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(mPageNum));
        params.put("rows", "15");
        MyOKHtm.post(params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mSmartRefreshLayout.finishRefresh();
                mSmartRefreshLayout.finishLoadMore();
                ToastUtil.show("网络异常请稍后再试", mContext);
                setDataView();
            }

            @Override
            public void onResponse(String response, int id) {
                mSmartRefreshLayout.finishRefresh();
                mSmartRefreshLayout.finishLoadMore();
                //请求的是第一页时清空之前数据
                if (mPageNum == 1) {
                    mData.clear();
                }
                boolean isNoMoreData = true;
                try {
                    JSONObject object = new JSONObject(response);
                    String code = object.getString("code");
                    String msg = object.getString("msg");
                    if ("0".equals(code)) {
                        JSONObject dataObject = object.getJSONObject("data");
                        JSONArray jsonArray = dataObject.getJSONArray("list");
                        if (jsonArray.length() > 0) {
                            mPageNum++;
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                TranslateBean bean = new TranslateBean();
                                if (jsonObject.has("id")) {
                                    bean.setId(jsonObject.getLong("id"));
                                }
                                if (jsonObject.has("title")) {//图片名称
                                    bean.setTitle(jsonObject.getString("title"));
                                }
                                if (jsonObject.has("createTime")) {
                                    bean.setCreateTime(jsonObject.getString("createTime"));
                                }
                                if (jsonObject.has("docType")) {//图片类型
                                    bean.setDocType(jsonObject.getString("docType"));
                                }
                                if (jsonObject.has("msg")) {//未翻译成功时的提示
                                    bean.setMsg(jsonObject.getString("msg"));
                                }
                                if (jsonObject.has("status")) {//0=进行中 1=已完成 其他失败
                                    bean.setStatus(jsonObject.getInt("status"));
                                }
                                mData.add(bean);
                            }
                        }
                        //判断是否还有更多
                        if (dataObject.has("total")) {
                            isNoMoreData = mData.size() >= dataObject.getInt("total");
                        }
                    } else {
                        ToastUtil.show(msg, mContext);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show("解析异常", mContext);
                }
                mAdapter.notifyDataSetChanged();
                mSmartRefreshLayout.setEnableLoadMore(!mData.isEmpty());
                if (isNoMoreData) {
                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
                setDataView();
            }
        }, TransDogDefines.Http_imageList, mContext);
    }

    private void setDataView() {
        tvNoData.setVisibility(mData.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(TranslationRecordRefreshBean bean) {
        //结果页删除图片后刷新
        if (bean != null && TranslationRecordEnum.Translate.getType().equals(bean.getTranslationRecordEnum().getType())) {
            refreshData();
        }
    }
}
