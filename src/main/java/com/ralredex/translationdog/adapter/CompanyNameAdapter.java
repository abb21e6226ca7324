/*
 * Fills a list with company names from a caller-owned list kept by reference, so the caller's
 * later changes show once the adapter is notified. Rows are reused through a holder kept in each
 * view's tag, and the row at position 0 gets a gray background. getItem returns the position
 * itself, not the bean.
 */
package com.ralredex.translationdog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralredex.translationdog.R;
import com.ralredex.translationdog.bean.CompanyInvoiceBean;

import java.util.List;

public class CompanyNameAdapter extends BaseAdapter {

    private Context mContext;
    private List<CompanyInvoiceBean> mData;
    private final LayoutInflater inflater;

    public CompanyNameAdapter(Context context, List<CompanyInvoiceBean> data){
        this.mContext = context;
        this.mData = data;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        // A null data list counts as empty, so the widget shows nothing instead of failing.
        return mData != null ? mData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // New rows inflate the invoice-check item layout without a parent and cache the name
            // view; recycled rows read it back from the tag.
            convertView = inflater.inflate(R.layout.layout_item_invoicecheck_list, null);
            holder.tvName = convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        CompanyInvoiceBean bean = mData.get(position);
        if (position == 0) {
            holder.tvName.setBackgroundResource(R.drawable.bg_puregray_1);
        }
        holder.tvName.setText(bean.getCompanyName());

        return convertView;
    }


    final class ViewHolder {
        public TextView tvName;
    }
}
