package com.ralredex.translationdog.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.base.BaseActivity;
import com.ralredex.translationdog.http.MyOKHtm;
import com.ralredex.translationdog.http.TransDogDefines;
import com.ralredex.translationdog.util.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通知详情
 */
public class NoticeDetailActivity extends BaseActivity {

    private TextView mTitle;
    private TextView mTime;
    private TextView mContent;

    private String noticeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);
        ImmersionBar.with(this)
                .statusBarView(findViewById(R.id.top_view))
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.color_ffffff)
                .init();
        noticeId = getIntent().getStringExtra("noticeId");
        initView();
        queryNoticeDetail();
    }

    private void initView() {
        TextView toolbarTitle = findViewById(R.id.tv_toolbar_title);
        toolbarTitle.setText("通知详情");
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setImageResource(R.mipmap.ic_return_black);
        ivBack.setOnClickListener(view -> finish());

        mTitle = findViewById(R.id.tv_title);
        mTime = findViewById(R.id.tv_time);
        mContent = findViewById(R.id.tv_content);
    }

    /**
     * 查询通知详情
     */
    private void queryNoticeDetail() {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("noticeId", noticeId);
        MyOKHtm.post(paramsMap, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show("网络异常请稍后再试", mContext);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    String code = object.getString("code");
                    String msg = object.getString("msg");
                    if ("0".equals(code)) {
                        JSONObject data = object.getJSONObject("data");
                        if (data.has("title")) {
                            mTitle.setText(data.getString("title"));
                        }
                        if (data.has("createTime")) {
                            mTime.setText(data.getString("createTime"));
                        }
                        if (data.has("content")) {
                            mContent.setText(data.getString("content"));
                        }
                    } else {
                        ToastUtil.show(msg, mContext);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show("解析异常", mContext);
                }
            }
        }, TransDogDefines.Http_getNoticeDetail, mContext);
    }
}
