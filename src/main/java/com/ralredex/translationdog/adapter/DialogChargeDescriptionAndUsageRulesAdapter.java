/*
 * Lists the charge description and usage rule entries for a dialog, one row per content bean, with
 * each entry's HTML tags turned into styled text.
 */
package com.ralredex.translationdog.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.bean.HintBean;

import java.util.List;

public class DialogChargeDescriptionAndUsageRulesAdapter extends BaseQuickAdapter<HintBean.DataBean.ContentsBean, BaseViewHolder> {

    public DialogChargeDescriptionAndUsageRulesAdapter(List<HintBean.DataBean.ContentsBean> contentsBeans) {
        super(R.layout.item_charge_description_and_usage_rules_hint, contentsBeans);
    }

    @Override
    protected void convert(BaseViewHolder helper, HintBean.DataBean.ContentsBean bean) {
        TextView tvHint = helper.getView(R.id.tv_hint);
        // Null or empty content leaves the row blank rather than being parsed as HTML.
        tvHint.setText(TextUtils.isEmpty(bean.getContent()) ? null : Html.fromHtml(bean.getContent()));
    }
}
