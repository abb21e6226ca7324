/*
 * Binds each InvoiceDetailsBean to a title and content row of an invoice detail list. The content
 * is drawn in red when the bean asks for it, and the divider under the row is hidden for beans
 * flagged to drop it. BaseQuickAdapter supplies the rows and calls convert for each one.
 */
package com.ralredex.translationdog.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.bean.InvoiceDetailsBean;

import java.util.List;

public class InvoiceDetailsAdapter extends BaseQuickAdapter<InvoiceDetailsBean, BaseViewHolder> {

    public InvoiceDetailsAdapter(List<InvoiceDetailsBean> list) {
        super(R.layout.item_invoice_detail, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, InvoiceDetailsBean item) {
        TextView tvItemInvoiceDetailTitle = holder.getView(R.id.tv_item_invoice_detail_title);
        TextView tvItemInvoiceDetailContent = holder.getView(R.id.tv_item_invoice_detail_content);
        tvItemInvoiceDetailTitle.setText(item.getTitle());
        // isRedColorContent picks text_color_FF5E52, otherwise text_color_121213; the color is set
        // on each bind because rows are recycled.
        tvItemInvoiceDetailContent.setTextColor(getContext().getResources().getColor(item.isRedColorContent() ? R.color.text_color_FF5E52 : R.color.text_color_121213));
        tvItemInvoiceDetailContent.setText(item.getContent());
        // GONE removes the divider's space entirely, unlike INVISIBLE.
        holder.getView(R.id.v_line).setVisibility(item.isGoneLine() ? View.GONE : View.VISIBLE);
    }
}
