/*
 * Lets the user enter a redemption code and send it to the server. initView styles the status bar
 * and wires the back view, the submit view and the keyboard action. A text watcher switches the
 * submit view's background between two drawables, depending on whether the trimmed input is empty.
 * useCdkey checks the code and posts it under "cdkey" to the cdkey coupon endpoint. It then parses
 * the JSON reply into ExchangeBean and shows a toast, clearing the field on success.
 */
package com.ralredex.translationdog.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.gson.factory.GsonFactory;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.base.BaseActivity;
import com.ralredex.translationdog.bean.ExchangeBean;
import com.ralredex.translationdog.http.MyOKHtm;
import com.ralredex.translationdog.http.TransDogDefines;
import com.ralredex.translationdog.util.ClickUtils;
import com.ralredex.translationdog.util.KeyBoardUtils;
import com.ralredex.translationdog.util.StringUtil;
import com.ralredex.translationdog.util.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class DuihuanActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTv_duihuan;
    private EditText mEt_code;
    /**
     * Set to this activity in initView. It hides the inherited mContext that DetailsActivity and
     * EdictActivity use.
     */
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duihuan);
        initView();
        initData();
    }

    private void initView() {
        mContext = this;
        ImmersionBar.with(this)
                .statusBarView(findViewById(R.id.top_view))
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.color_ffffff)
                .init();
        TextView tvToolbarTitle = findViewById(R.id.tv_toolbar_title);
        tvToolbarTitle.setText("兑换中心");
        mTv_duihuan = findViewById(R.id.tv_duihuan);
        mTv_duihuan.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.v_toolbar_line).setVisibility(View.VISIBLE);
        mEt_code = findViewById(R.id.et_code);
        mEt_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field and trims it, so input made only of spaces counts as empty, just
                // as it does in useCdkey.
                if (TextUtils.isEmpty(mEt_code.getText().toString().trim())) {
                    mTv_duihuan.setBackground(getResources().getDrawable(R.drawable.bg_radius_25dp_803076ff));
                } else {
                    mTv_duihuan.setBackground(getResources().getDrawable(R.drawable.bg_radius_25dp_3076ff));
                }
            }
        });
        mEt_code.setOnEditorActionListener((v, actionId, event) -> {
            // Any of these six IME actions submits the code, and other action ids do nothing.
            // Every path returns false, so the editor's own handling of the action still runs.
            if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Uses the same throttle as the submit view, so an action that follows too soon is
                // ignored.
                if (ClickUtils.isFastClick()) return false;
                useCdkey();
            }
            return false;
        });
    }

    private void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_duihuan:
                // A fast repeat tap is dropped before the keyboard is hidden and the request is
                // sent.
                if (ClickUtils.isFastClick()) return;
                KeyBoardUtils.hideKeyBoard(this, mEt_code);
                useCdkey();


                break;
        }

    }

    /**
     * 使用优惠码请求
     */
    private void useCdkey() {
        String mCode = mEt_code.getText().toString().trim();
        // A blank code shows a prompt and returns, so no request is sent.
        if (StringUtil.isBlank(mCode)) {
            ToastUtil.show("请输入完整兑换码", mContext);
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put("cdkey", mCode);


        // The arguments are the form parameters, the reply callback, the endpoint constant and
        // this activity.
        MyOKHtm.post(param, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show("网络异常请稍后再试", DuihuanActivity.this);
            }

            @Override
            public void onResponse(String response, int id) {

                // An empty body shows nothing, and so does a reply that Gson parses to null.
                if (!TextUtils.isEmpty(response)) {
                    ExchangeBean mExchangeBean = GsonFactory.getSingletonGson().fromJson(response, ExchangeBean.class);
                    if (mExchangeBean !=null){
                        // Clearing the field on success also fires the text watcher, which puts
                        // back the empty-input background.
                        if (mExchangeBean.isHttpRequestSuccessful()){
                            if (mEt_code !=null){
                                mEt_code.setText("");
                            }
                            // On success the reply's data value is appended to the message and
                            // shown centered. On failure the server's msg is shown instead.
                            ToastUtil.showCenter("兑换成功，获得"+mExchangeBean.getData(), DuihuanActivity.this);
                        }else {
                            ToastUtil.show(mExchangeBean.getMsg(), DuihuanActivity.this);
                        }
                    }

                }
            }
        }, TransDogDefines.Http_insertCouponByCdkey, this);

    }
}
