package com.ralredex.translationdog.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.gson.factory.GsonFactory;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.adapter.CompanyNameAdapter;
import com.ralredex.translationdog.base.BaseActivity;
import com.ralredex.translationdog.bean.BaseBean;
import com.ralredex.translationdog.bean.CompanyInvoiceBean;
import com.ralredex.translationdog.http.MyOKHtm;
import com.ralredex.translationdog.http.TransDogDefines;
import com.ralredex.translationdog.util.AppUtils;
import com.ralredex.translationdog.util.ClickUtils;
import com.ralredex.translationdog.util.StringUtil;
import com.ralredex.translationdog.util.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开票申请：填写电子发票信息并提交（extra "substring" 选中的订单id，逗号分隔；"money" 开票金额）
 * 提交成功返回 resultCode 2，开票页刷新订单列表
 */
public class InvoiceSubmitActivity extends BaseActivity implements View.OnClickListener {

    private String orderIds;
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
    //企业抬头联想
    private ListView lvCompanyName;
    private List<CompanyInvoiceBean> companyList = new ArrayList<>();
    private CompanyNameAdapter companyNameAdapter;
    private String pickedName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_submit);
        ImmersionBar.with(this)
                .statusBarView(findViewById(R.id.top_view))
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.color_f8f8f8)
                .init();

        orderIds = getIntent().getStringExtra("substring");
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
        lvCompanyName = findViewById(R.id.lv_company_name);
        companyNameAdapter = new CompanyNameAdapter(mContext, companyList);
        lvCompanyName.setAdapter(companyNameAdapter);
        lvCompanyName.setOnItemClickListener((parent, view, position, id) -> pickCompany(companyList.get(position).getCompanyName()));
        etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String name = s.toString().trim();
                if (isCompany && !TextUtils.isEmpty(name) && !name.equals(pickedName)) {
                    queryInvoiceName(name);
                } else {
                    lvCompanyName.setVisibility(View.GONE);
                }
            }
        });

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
        lvCompanyName.setVisibility(View.GONE);
        tvTaxNumTitle.setText(isCompany ? "企业税号" : "身份证号");
        etTitle.setHint(isCompany ? "请输入企业名称" : "请输入个人姓名");
        etTaxNum.setHint(isCompany ? "请输入纳税人识别号" : "选填");
    }

    /**
     * 企业抬头联想：输入的名称查企业列表
     */
    private void queryInvoiceName(String name) {
        HashMap<String, String> params = new HashMap<>();
        params.put("companyName", name);
        MyOKHtm.post(params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                if (!name.equals(etTitle.getText().toString().trim())) {
                    return;
                }
                try {
                    List<CompanyInvoiceBean> list = GsonFactory.getSingletonGson().fromJson(new JSONObject(response).getJSONArray("data").toString(),
                            new TypeToken<List<CompanyInvoiceBean>>() {
                            }.getType());
                    companyList.clear();
                    companyList.addAll(list);
                    companyNameAdapter.notifyDataSetChanged();
                    lvCompanyName.setVisibility(companyList.isEmpty() ? View.GONE : View.VISIBLE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, TransDogDefines.Http_queryInvoiceName, mContext);
    }

    /**
     * 选中联想的企业：填入抬头并查询税号
     */
    private void pickCompany(String name) {
        pickedName = name;
        etTitle.setText(name);
        lvCompanyName.setVisibility(View.GONE);
        HashMap<String, String> params = new HashMap<>();
        params.put("companyName", name);
        MyOKHtm.post(params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject data = new JSONObject(response).optJSONObject("data");
                    if (data != null) {
                        etTaxNum.setText(data.getString("taxNum"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, TransDogDefines.Http_queryTax, mContext);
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
        params.put("ids", orderIds);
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
