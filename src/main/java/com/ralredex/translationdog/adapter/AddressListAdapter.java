/*
 * Binds each address entry to a row of item_address_list through the quick-adapter base class,
 * which calls convert once per visible row with that row's bean. Selection is shown from whatever
 * select flag the beans carry, so callers change the flag and refresh to move the check mark.
 */
package com.ralredex.translationdog.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.bean.AddressListBean;

import java.util.List;

public class AddressListAdapter extends BaseQuickAdapter<AddressListBean.DataBean, BaseViewHolder> {

    public AddressListAdapter(List<AddressListBean.DataBean> dataBeanList) {
        super(R.layout.item_address_list, dataBeanList);
    }

    @Override
    protected void convert(BaseViewHolder holder, AddressListBean.DataBean dataBean) {

        TextView tvDefault = holder.getView(R.id.tv_default);
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvPhone = holder.getView(R.id.tv_phone);
        TextView tvAddress = holder.getView(R.id.tv_address);
        ImageView ivSelect = holder.getView(R.id.iv_select);

        tvName.setText(dataBean.getReceiver());
        tvPhone.setText(dataBean.getPhone());
        tvAddress.setText(dataBean.getDetailAddress());
        // Only an isDefault value of exactly 1 shows the default tag; any other number hides it
        // with GONE, so the tag takes no space in the row.
        tvDefault.setVisibility(dataBean.getIsDefault() == 1 ? View.VISIBLE : View.GONE);
        ivSelect.setVisibility(dataBean.isSelect() ? View.VISIBLE : View.GONE);

    }
}
