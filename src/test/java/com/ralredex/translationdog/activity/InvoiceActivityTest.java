package com.ralredex.translationdog.activity;

import static com.ralredex.translationdog.TestSupport.fromMine;
import static com.ralredex.translationdog.TestSupport.home;
import static com.ralredex.translationdog.TestSupport.login;
import static com.ralredex.translationdog.TestSupport.logout;
import static com.ralredex.translationdog.TestSupport.open;
import static com.ralredex.translationdog.TestSupport.server;
import static com.ralredex.translationdog.TestSupport.settle;
import static com.ralredex.translationdog.TestSupport.tap;
import static com.ralredex.translationdog.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralredex.translationdog.R;
import com.ralredex.translationdog.bean.InvoiceHistoryBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Account;
import backend.BackendServer;

/** H8: Mine → 开票申请 → pick orders, submit personal and company invoices, the history and one invoice's details. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = server();
        logout();
        server.home.invoiceBanners.clear();
    }

    private static View row(View activityView, int listId, int position) {
        return ((RecyclerView) activityView.findViewById(listId)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static void type(InvoiceSubmitActivity submit, int id, String text) {
        ((EditText) submit.findViewById(id)).setText(text);
    }

    /** Picks the order at position and taps 开具发票: the submit screen. */
    private static InvoiceSubmitActivity pick(InvoiceActivity invoice, int position) throws Exception {
        tap(row(invoice.getWindow().getDecorView(), R.id.rv_invoice, position));
        tap(invoice.findViewById(R.id.tv_invoice));
        return open(shadowOf(invoice).getNextStartedActivity());
    }

    @Test
    public void personalAndCompanyInvoicesAreSubmittedAndListed() throws Exception {
        Account account = login("13800120021");
        server.shop.paidOrder(account, server.shop.memberGoods.get(1));
        server.shop.paidOrder(account, server.shop.specialGoods.get(0));
        server.home.invoiceBanners.add(server.address() + "invoice1.png");
        server.home.invoiceBanners.add(server.address() + "invoice2.png");
        InvoiceActivity invoice = fromMine(home(), R.id.rv_mine_function, 1);
        assertEquals(View.VISIBLE, invoice.findViewById(R.id.rl_banner).getVisibility());
        assertEquals(2, ((ViewGroup) invoice.findViewById(R.id.ll_point_container)).getChildCount());
        assertEquals(2, ((RecyclerView) invoice.findViewById(R.id.rv_invoice)).getAdapter().getItemCount());

        InvoiceSubmitActivity personal = pick(invoice, 0);
        assertEquals("19.90元", ((TextView) personal.findViewById(R.id.tv_money)).getText().toString());
        ((RadioGroup) personal.findViewById(R.id.rg_title_type)).check(R.id.rb_personal);
        type(personal, R.id.et_title, "张三");
        type(personal, R.id.et_email, "zhang@example.com");
        tap(personal.findViewById(R.id.bt_submit));
        assertEquals("提交成功，发票将发送至您的邮箱", ShadowToast.getTextOfLatestToast());
        shadowOf(invoice).receiveResult(new Intent(invoice, InvoiceSubmitActivity.class), 2, null); // back, refreshed
        settle();
        assertEquals(1, ((RecyclerView) invoice.findViewById(R.id.rv_invoice)).getAdapter().getItemCount());

        InvoiceSubmitActivity company = pick(invoice, 0);
        type(company, R.id.et_title, "某某科技有限公司");
        type(company, R.id.et_tax_num, "91310000MA1234567X");
        type(company, R.id.et_deposit_bank, "招商银行");
        type(company, R.id.et_email, "finance@example.com");
        tap(company.findViewById(R.id.bt_submit));
        assertEquals(2, account.invoices.size());

        tap(invoice.findViewById(R.id.bt_toolbar_right_function));
        InvoiceHistoryActivity history = open(shadowOf(invoice).getNextStartedActivity());
        View first = row(history.getWindow().getDecorView(), R.id.rv_invoice_history, 0);
        assertEquals("开票中", ((TextView) first.findViewById(R.id.tv_inoice_state)).getText().toString());
        assertEquals("￥30.00", ((TextView) first.findViewById(R.id.tv_inoice_money)).getText().toString());
        tap(first);
        Intent details = shadowOf(history).getNextStartedActivity();
        InvoiceHistoryBean bean = (InvoiceHistoryBean) details.getSerializableExtra("bean");
        assertEquals("某某科技有限公司", bean.getInvoice_title());
        DetailsActivity shown = open(details);
        assertTrue(((RecyclerView) shown.findViewById(R.id.rv_content)).getAdapter().getItemCount() > 3);
    }

    @Test
    public void anInvoiceNeedsAnOrderATitleAndForACompanyItsTaxNumber() throws Exception {
        Account account = login("13800120022");
        server.shop.paidOrder(account, server.shop.memberGoods.get(1));
        InvoiceActivity invoice = fromMine(home(), R.id.rv_mine_function, 1);
        assertEquals(View.GONE, invoice.findViewById(R.id.rl_banner).getVisibility());
        tap(invoice.findViewById(R.id.tv_invoice));
        assertEquals("请选择订单", ShadowToast.getTextOfLatestToast());
        InvoiceSubmitActivity submit = pick(invoice, 0);
        type(submit, R.id.et_email, "finance@example.com");
        tap(submit.findViewById(R.id.bt_submit));
        assertEquals("请输入发票抬头", ShadowToast.getTextOfLatestToast());
        type(submit, R.id.et_title, "某某科技有限公司");
        tap(submit.findViewById(R.id.bt_submit));
        assertEquals("请输入企业税号", ShadowToast.getTextOfLatestToast());
        assertTrue(account.invoices.isEmpty());
    }

    @Test
    public void aCompanyTitleIsSuggestedFromEarlierInvoicesWithItsTaxNumber() throws Exception {
        Account account = login("13800120023");
        server.shop.paidOrder(account, server.shop.memberGoods.get(1));
        server.shop.paidOrder(account, server.shop.specialGoods.get(0));
        InvoiceActivity invoice = fromMine(home(), R.id.rv_mine_function, 1);
        InvoiceSubmitActivity first = pick(invoice, 0);
        type(first, R.id.et_title, "某某科技有限公司");
        type(first, R.id.et_tax_num, "91310000MA1234567X");
        type(first, R.id.et_email, "finance@example.com");
        tap(first.findViewById(R.id.bt_submit));

        InvoiceSubmitActivity second = pick(invoice, 1);
        ListView names = second.findViewById(R.id.lv_company_name);
        type(second, R.id.et_title, "科技");
        assertTrue(waitFor(() -> names.getVisibility() == View.VISIBLE));
        View row = names.getAdapter().getView(0, null, names);
        assertEquals("某某科技有限公司", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        names.performItemClick(row, 0, 0);
        assertTrue(waitFor(() -> "91310000MA1234567X".equals(((EditText) second.findViewById(R.id.et_tax_num)).getText().toString())));
        assertEquals("某某科技有限公司", ((EditText) second.findViewById(R.id.et_title)).getText().toString());
        assertEquals(View.GONE, names.getVisibility());
    }
}
