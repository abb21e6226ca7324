/*
 * Shows one row per InvoiceBean with its trade number after a label, its trade type, its amount,
 * and a circle image that is filled when the bean is selected. Selection is read from the bean on
 * every bind, so changing isSelect and redrawing updates the mark.
 */
package com.ralredex.translationdog.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.bean.InvoiceBean;

import java.util.List;

public class InvoiceListAdapter extends BaseQuickAdapter<InvoiceBean, BaseViewHolder> {

    public InvoiceListAdapter(List<InvoiceBean> list) {
        super(R.layout.item_invoicelist, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, InvoiceBean item) {
        TextView tvTitle = holder.getView(R.id.tv_title);
        // The label comes before the number: trade_no "A1" shows "订单号：A1".
        tvTitle.setText(String.format("订单号：%s", item.getTrade_no()));
        TextView tvContent = holder.getView(R.id.tv_content);
        TextView tvMoney = holder.getView(R.id.tv_money);
        tvMoney.setText(item.getMoney());
        ((ImageView) holder.getView(R.id.iv_check)).setImageResource(item.isSelect() ? R.mipmap.ic_item_circle_select : R.mipmap.ic_item_circle_unselect);
        tvContent.setText(item.getTradeType());
    }
}
