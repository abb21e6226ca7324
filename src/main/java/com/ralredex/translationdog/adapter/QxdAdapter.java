/*
 * Binds coin history rows from MembershipInfo records. The remark becomes the title, and
 * getCreateTime is turned into a display string by TimeUtil.getDateToString. The coin amount's
 * text color is resolved from the app resources on every bind according to the record's type, so a
 * reused row never keeps the previous row's color.
 */
package com.ralredex.translationdog.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.bean.MembershipInfo;
import com.ralredex.translationdog.util.TimeUtil;

import java.util.List;

public class QxdAdapter extends BaseQuickAdapter<MembershipInfo, BaseViewHolder> {

    public QxdAdapter(List<MembershipInfo> data) {
        super(R.layout.item_qxd, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MembershipInfo item) {
        TextView tvTitle = holder.getView(R.id.tv_title);
        TextView tvTime = holder.getView(R.id.tv_time);
        TextView tvScore = holder.getView(R.id.tv_score);
        tvTitle.setText(item.getRemark());
        tvTime.setText(TimeUtil.getDateToString(item.getCreateTime()));
        // type 为 0 时用深色，否则用红色
        tvScore.setTextColor(getContext().getResources().getColor(item.getType() == 0 ? R.color.text_color_121213 : R.color.text_color_FD5050));
        tvScore.setText(item.getMemberCoin());
    }

}
