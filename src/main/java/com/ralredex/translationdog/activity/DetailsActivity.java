/*
 * Shows one invoice record as a list of label/value rows. onCreate binds the views, styles the
 * status bar and reads the record from the "bean" intent extra. init then builds the rows and
 * hands them to a RecyclerView adapter. Which rows appear depends on the invoice type and the
 * title type.
 */
package com.ralredex.translationdog.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.adapter.InvoiceDetailsAdapter;
import com.ralredex.translationdog.base.BaseActivity;
import com.ralredex.translationdog.bean.InvoiceDetailsBean;
import com.ralredex.translationdog.bean.InvoiceHistoryBean;

import java.util.ArrayList;
import java.util.List;

public class DetailsActivity extends BaseActivity {


    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.v_toolbar_line)
    View vToolbarLine;
    /**
     * The record taken from the intent. It may be null if the extra is absent, and then the list
     * stays empty.
     */
    private InvoiceHistoryBean model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .statusBarView(findViewById(R.id.top_view))
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.color_f8f8f8)
                .init();
        tvToolbarTitle.setText("开票详情");
        vToolbarLine.setVisibility(View.VISIBLE);
        // getSerializableExtra returns null for a missing key, and that case is handled in init.
        model = (InvoiceHistoryBean) getIntent().getSerializableExtra("bean");
        init();
    }

    private void init() {
        List<InvoiceDetailsBean> list = new ArrayList<>();
        // With no model, the RecyclerView still gets an adapter, but over an empty list.
        if (model != null) {
            list.add(new InvoiceDetailsBean("开票时间", model.getCreate_time()));
            // Only this row passes true as the first flag, and only the final remark row passes
            // true as the second. All other rows use the two-argument constructor.
            list.add(new InvoiceDetailsBean("开票金额", model.getMoney() + "元", true, false));
            list.add(new InvoiceDetailsBean("开票抬头", model.getInvoice_title()));
            list.add(new InvoiceDetailsBean("发票类型", model.getInvoice_type()));
            // Any type other than the electronic-invoice string gets the postal rows. A null type
            // also takes this branch, because equals is called on the literal.
            if (!"电子发票".equals(model.getInvoice_type())) {
                list.add(new InvoiceDetailsBean("收件人地址", model.getShipping_address()));
                list.add(new InvoiceDetailsBean("收件人姓名", model.getRecipient_name()));
                list.add(new InvoiceDetailsBean("收件人电话", model.getRecipient_phone()));
                list.add(new InvoiceDetailsBean("快递信息", model.getExpress_company()));
                list.add(new InvoiceDetailsBean("发票栏备注", model.getRemark()));
            }
            list.add(new InvoiceDetailsBean("发票抬头类型", model.getInvoice_title_type()));
            // A personal title type shows the tax-number field under an ID-number label. Any other
            // value, including null, gets the five enterprise rows.
            if ("个人".equals(model.getInvoice_title_type())) {
                list.add(new InvoiceDetailsBean("身份证号", model.getEnterprise_tax_num()));
            } else {
                list.add(new InvoiceDetailsBean("企业税号", model.getEnterprise_tax_num()));
                list.add(new InvoiceDetailsBean("开户银行", model.getDepositBank()));
                list.add(new InvoiceDetailsBean("银行账户", model.getBankAccount()));
                list.add(new InvoiceDetailsBean("企业地址", model.getBusinessAddress()));
                list.add(new InvoiceDetailsBean("企业电话", model.getBusinessPhone()));
            }
            // Electronic invoices add email and remark rows after the title rows. Example: an
            // electronic invoice with a personal title gives time, amount, title, type, title
            // type, ID, email and remark, which is 8 rows.
            if ("电子发票".equals(model.getInvoice_type())) {
                list.add(new InvoiceDetailsBean("收件人邮箱", model.getEmail()));
                list.add(new InvoiceDetailsBean("发票备注", model.getMessage(), false, true));
            }
        }
        RecyclerView recyclerView = findViewById(R.id.rv_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(new InvoiceDetailsAdapter(list));
    }

    /**
     * Reached through the back view's listener set in DetailsActivity_ViewBinding.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
