/*
 * Shows the 轻寻豆 explanation screen and asks the server whether single-page payment is on, then
 * shows or hides the matching title and content text from the answer. onCreate binds tvTitle and
 * tvContent before getIsShowSinglePay is called, so the response callback can reach them.
 */
package com.ralredex.translationdog.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.base.BaseActivity;
import com.ralredex.translationdog.http.MyOKHtm;
import com.ralredex.translationdog.http.TransDogDefines;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类内容摘要 : 轻寻豆说明
 */
public class QxdExplainActivity extends BaseActivity {

    private TextView tvTitle;
    private TextView tvContent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qxd_explain);

        ImmersionBar.with(this)
                .statusBarView(findViewById(R.id.top_view))
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.color_ffffff)
                .init();

        TextView tvToolbarTitle = findViewById(R.id.tv_toolbar_title);
        tvToolbarTitle.setText("轻寻豆说明");
        View vToolbarLine = findViewById(R.id.v_toolbar_line);
        vToolbarLine.setVisibility(View.VISIBLE);
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(v -> finish());
        tvTitle = findViewById(R.id.tv_qxd_pay_describe_title);
        tvContent = findViewById(R.id.tv_qxd_pay_describe_content);
        getIsShowSinglePay();
    }

    /**
     * 获取是否开启单页付费接口
     */
    private void getIsShowSinglePay() {
        // Posts no parameters; on a network error nothing happens, so both views keep the
        // visibility set in the layout.
        MyOKHtm.post(new HashMap<>(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    // A code other than "0", a missing data key or unparsable text, which is
                    // caught below, leaves the views as they are.
                    if ("0".equals(code)) {
                        if (jsonObject.has("data")) {
                            String data = jsonObject.getString("data");
                            // Only a data value of exactly "1" counts as enabled; "0" or any other
                            // text hides both views.
                            boolean isShowSingle = "1".equals(data);
                            // Both ternaries give VISIBLE when the feature is enabled and GONE
                            // otherwise, so the title and the content always change together.
                            if (tvTitle != null && tvContent != null) {
                                tvTitle.setVisibility(isShowSingle ? View.VISIBLE : View.GONE);
                                tvContent.setVisibility(!isShowSingle ? View.GONE : View.VISIBLE);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, TransDogDefines.Http_isShowSinglePay, this);
    }


}
