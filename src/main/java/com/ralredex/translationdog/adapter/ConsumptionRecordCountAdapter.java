/*
 * Shows summary counters as cards, each with a count, a title and a faint hint. The bean's
 * isUserVip flag switches all three texts between a VIP color set and a regular one, so one layout
 * serves both account kinds.
 */
package com.ralredex.translationdog.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.bean.ConsumptionRecordCardCountBean;

import java.util.List;

public class ConsumptionRecordCountAdapter extends BaseQuickAdapter<ConsumptionRecordCardCountBean, BaseViewHolder> {
    public ConsumptionRecordCountAdapter(List<ConsumptionRecordCardCountBean> recordCardCountBeans) {
        super(R.layout.item_consumption_record_count, recordCardCountBeans);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConsumptionRecordCardCountBean bean) {

        TextView tvContent = helper.getView(R.id.tv_item_consumption_record_count_content);
        TextView tvTitle = helper.getView(R.id.tv_item_consumption_record_count_title);
        TextView tvHint = helper.getView(R.id.tv_item_consumption_record_count_hint);

        // The count is turned into a string so setText shows the number instead of treating an int
        // as a string resource id.
        tvContent.setText(String.valueOf(bean.getCount()));
        tvContent.setTextColor(getContext().getResources().getColor(bean.isUserVip() ? R.color.text_color_5F3304 : R.color.text_color_031B4D));

        tvTitle.setText(bean.getTitle());
        tvTitle.setTextColor(getContext().getResources().getColor(bean.isUserVip() ? R.color.text_color_6F3D05 : R.color.text_color_3C4E77));

        tvHint.setText(bean.getHint());
        tvHint.setTextColor(getContext().getResources().getColor(bean.isUserVip() ? R.color.text_color_6F3D05 : R.color.text_color_3C4E77));
        // The hint shares the title's color but is dimmed to 60% opacity.
        tvHint.setAlpha(0.6f);
    }
}
