/*
 * Fills one item_invoicehistorylist row per InvoiceHistoryBean with its creation time, invoice
 * type, courier company, status and amount. Each value is copied as text from the bean's getters,
 * and BaseQuickAdapter owns the list and calls convert for each row.
 */
package com.ralredex.translationdog.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.bean.InvoiceHistoryBean;

import java.util.List;

public class InvoiceHistoryListAdapter extends BaseQuickAdapter<InvoiceHistoryBean, BaseViewHolder> {

    public InvoiceHistoryListAdapter(List<InvoiceHistoryBean> list) {
        super(R.layout.item_invoicehistorylist, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, InvoiceHistoryBean item) {
        TextView tv_inoice_date = holder.getView(R.id.tv_inoice_date);
        TextView tv_inoice_type = holder.getView(R.id.tv_inoice_type);
        TextView tv_inoice_courier = holder.getView(R.id.tv_inoice_courier);
        TextView tv_inoice_state = holder.getView(R.id.tv_inoice_state);
        TextView tv_inoice_money = holder.getView(R.id.tv_inoice_money);

        tv_inoice_date.setText(item.getCreate_time());
        tv_inoice_type.setText(item.getInvoice_type());
        tv_inoice_courier.setText(item.getExpress_company());
        tv_inoice_state.setText(item.getInvoice_status());
        // Prefixes the amount with the currency sign: money "25.00" shows as "￥25.00", and a null
        // money prints as "￥null" through %s.
        tv_inoice_money.setText(String.format("￥%s", item.getMoney()));
    }
}
