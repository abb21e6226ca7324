package com.ralredex.translationdog.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.gson.factory.GsonFactory;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.base.BaseActivity;
import com.ralredex.translationdog.bean.BaseBean;
import com.ralredex.translationdog.http.MyOKHtm;
import com.ralredex.translationdog.http.TransDogDefines;
import com.ralredex.translationdog.util.ClickUtils;
import com.ralredex.translationdog.util.StringUtil;
import com.ralredex.translationdog.util.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增/编辑收货地址（extra "addressId" 大于0时为编辑）
 */
public class AddressActivity extends BaseActivity implements View.OnClickListener {

    private long addressId = -1;
    private EditText etName;
    private EditText etPhone;
    private EditText etAddress;
    private CheckBox cbDefault;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        ImmersionBar.with(this)
                .statusBarView(findViewById(R.id.top_view))
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.color_ffffff)
                .init();

        addressId = getIntent().getLongExtra("addressId", -1);

        TextView tvToolbarTitle = findViewById(R.id.tv_toolbar_title);
        tvToolbarTitle.setText(isEdit() ? "编辑收货地址" : "新增收货地址");
        findViewById(R.id.v_toolbar_line).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.bt_save).setOnClickListener(this);

        etName = findViewById(R.id.et_name);
        etPhone = findViewById(R.id.et_phone);
        etAddress = findViewById(R.id.et_address);
        cbDefault = findViewById(R.id.cb_default);

        if (isEdit()) {
            getAddress();
        }
    }

    private boolean isEdit() {
        return addressId > 0;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_save:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                saveAddress();
                break;
        }
    }

    /**
     * 编辑时获取原地址信息
     */
    private void getAddress() {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(addressId));
        MyOKHtm.post(map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show("网络异常请稍后再试", mContext);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String msg = jsonObject.getString("msg");
                    if ("0".equals(code)) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        if (data.has("receiver")) {
                            etName.setText(data.getString("receiver"));
                        }
                        if (data.has("phone")) {
                            etPhone.setText(data.getString("phone"));
                        }
                        if (data.has("detailAddress")) {
                            etAddress.setText(data.getString("detailAddress"));
                        }
                        if (data.has("isDefault")) {
                            cbDefault.setChecked(data.getInt("isDefault") == 1);
                        }
                    } else {
                        ToastUtil.show(msg, mContext);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show("解析异常", mContext);
                }
            }
        }, TransDogDefines.Http_getUserAddressById, mContext);
    }

    /**
     * 保存地址：新增或修改
     */
    private void saveAddress() {
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String address = etAddress.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show("请输入收货人姓名", mContext);
            return;
        }
        if (!StringUtil.isPhoneNumber(phone)) {
            ToastUtil.show("请输入正确的手机号码", mContext);
            return;
        }
        if (TextUtils.isEmpty(address)) {
            ToastUtil.show("请输入详细地址", mContext);
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        if (isEdit()) {
            map.put("id", String.valueOf(addressId));
        }
        map.put("receiver", name);
        map.put("phone", phone);
        map.put("detailAddress", address);
        map.put("isDefault", cbDefault.isChecked() ? "1" : "0");
        MyOKHtm.post(map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show("网络异常请稍后再试", mContext);
            }

            @Override
            public void onResponse(String response, int id) {
                if (!TextUtils.isEmpty(response)) {
                    BaseBean baseBean = GsonFactory.getSingletonGson().fromJson(response, BaseBean.class);
                    if (baseBean != null) {
                        if (baseBean.isHttpRequestSuccessful()) {
                            ToastUtil.show("保存成功", mContext);
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            ToastUtil.show(baseBean.getMsg(), mContext);
                        }
                    }
                }
            }
        }, isEdit() ? TransDogDefines.Http_updateUserAddress : TransDogDefines.Http_addNewUserAddress, mContext);
    }
}
