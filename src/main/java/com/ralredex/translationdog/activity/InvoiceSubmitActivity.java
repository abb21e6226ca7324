package com.ralredex.translationdog.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.gson.factory.GsonFactory;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.base.BaseActivity;
import com.ralredex.translationdog.bean.BaseBean;
import com.ralredex.translationdog.http.MyOKHtm;
import com.ralredex.translationdog.http.TransDogDefines;
import com.ralredex.translationdog.util.AppUtils;
import com.ralredex.translationdog.util.ClickUtils;
import com.ralredex.translationdog.util.StringUtil;
import com.ralredex.translationdog.util.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 开票申请：填写电子发票信息并提交（extra "substring" 选中的订单id，逗号分隔；"money" 开票金额）
 * 提交成功返回 resultCode 2，开票页刷新订单列表
 */
public class InvoiceSubmitActivity extends BaseActivity implements View.OnClickListener {

    private String substring;
    private double money;
    //true 企业抬头  false 个人抬头
    private boolean isCompany = true;
    private TextView tvTaxNumTitle;
    private EditText etTitle;
    private EditText etTaxNum;
    private LinearLayout llCompany;
    private EditText etDepositBank;
    private EditText etBankAccount;
    private EditText etBusinessAddress;
    private EditText etBusinessPhone;
    private EditText etEmail;
    private EditText etMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_submit);
        ImmersionBar.with(this)
                .statusBarView(findViewById(R.id.top_view))
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.color_f8f8f8)
                .init();

        substring = getIntent().getStringExtra("substring");
        money = getIntent().getDoubleExtra("money", 0);

        ((TextView) findViewById(R.id.tv_toolbar_title)).setText("开具发票");
        findViewById(R.id.v_toolbar_line).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.bt_submit).setOnClickListener(this);

        ((TextView) findViewById(R.id.tv_money)).setText(AppUtils.getDoubleString(money) + "元");
        tvTaxNumTitle = findViewById(R.id.tv_tax_num_title);
        etTitle = findViewById(R.id.et_title);
        etTaxNum = findViewById(R.id.et_tax_num);
        llCompany = findViewById(R.id.ll_company);
        etDepositBank = findViewById(R.id.et_deposit_bank);
        etBankAccount = findViewById(R.id.et_bank_account);
        etBusinessAddress = findViewById(R.id.et_business_address);
        etBusinessPhone = findViewById(R.id.et_business_phone);
        etEmail = findViewById(R.id.et_email);
        etMessage = findViewById(R.id.et_message);

        RadioGroup rgTitleType = findViewById(R.id.rg_title_type);
        rgTitleType.setOnCheckedChangeListener((group, checkedId) -> {
            isCompany = checkedId == R.id.rb_company;
            setTitleTypeView();
        });
        setTitleTypeView();
    }

    /**
     * 抬头类型切换：个人不需要企业信息
     */
    private void setTitleTypeView() {
        llCompany.setVisibility(isCompany ? View.VISIBLE : View.GONE);
        tvTaxNumTitle.setText(isCompany ? "企业税号" : "身份证号");
        etTitle.setHint(isCompany ? "请输入企业名称" : "请输入个人姓名");
        etTaxNum.setHint(isCompany ? "请输入纳税人识别号" : "选填");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_submit:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                submitInvoice();
                break;
        }
    }

    private void submitInvoice() {
        String title = etTitle.getText().toString().trim();
        String taxNum = etTaxNum.getText().toString().trim();
        String email = etEmail.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtil.show("请输入发票抬头", mContext);
            return;
        }
        if (isCompany && TextUtils.isEmpty(taxNum)) {
            ToastUtil.show("请输入企业税号", mContext);
            return;
        }
        if (!StringUtil.isEmail(email)) {
            ToastUtil.show("请输入正确的邮箱地址", mContext);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("ids", substring);
        params.put("money", String.valueOf(money));
        params.put("invoiceTitleType", isCompany ? "企业" : "个人");
        params.put("invoiceTitle", title);
        params.put("taxNum", taxNum);
        params.put("email", email);
        params.put("message", etMessage.getText().toString().trim());
        if (isCompany) {
            params.put("depositBank", etDepositBank.getText().toString().trim());
            params.put("bankAccount", etBankAccount.getText().toString().trim());
            params.put("businessAddress", etBusinessAddress.getText().toString().trim());
            params.put("businessPhone", etBusinessPhone.getText().toString().trim());
        }
        MyOKHtm.post(params, new StringCallback() {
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
                            ToastUtil.show("提交成功，发票将发送至您的邮箱", mContext);
                            setResult(2);
                            finish();
                        } else {
                            ToastUtil.show(baseBean.getMsg(), mContext);
                        }
                    }
                }
            }
        }, TransDogDefines.Http_eleInvoice, mContext);
    }
}
