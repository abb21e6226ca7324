/*
 * Renders account history rows in one of two formats chosen per bean by isOld. Older records carry
 * score, page and a type code and show signed point and page amounts; newer ones carry a
 * timestamp, a type label and a preformatted info string shown as the amount. Red marks gains and
 * dark gray marks spending in both formats.
 */
package com.ralredex.translationdog.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.bean.ConsumptionRecordBean;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ConsumptionRecordAdapter extends BaseQuickAdapter<ConsumptionRecordBean.DataBean.ReturnListBean, BaseViewHolder> {

    public ConsumptionRecordAdapter(List<ConsumptionRecordBean.DataBean.ReturnListBean> returnListBeans) {
        super(R.layout.item_consumption_record,returnListBeans);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConsumptionRecordBean.DataBean.ReturnListBean returnListBean) {
        TextView tvTitle;
        TextView tvTime;
        TextView tvScore;
        TextView tvPage;

        tvTitle = helper.getView(R.id.tv_title);
        tvTime = helper.getView(R.id.tv_time);
        tvScore = helper.getView(R.id.tv_score);
        tvPage = helper.getView(R.id.tv_page);
        if(returnListBean.isOld()) {
            String type = returnListBean.getType();
            int score = returnListBean.getScore();
            int page = returnListBean.getPage();
            tvTime.setText(returnListBean.getCreatetime());
            tvTitle.setText(returnListBean.getInfo());
            // Type "0" marks a gain, so both amounts get a plus sign; any other type is handled as
            // spending.
            if ("0".equals(type)) {//获得
                tvScore.setText("+" + score + "积分");
                tvScore.setTextColor(getContext().getResources().getColor(R.color.text_color_fe4244));
                tvPage.setText("+" + page + "页");
                tvPage.setTextColor(getContext().getResources().getColor(R.color.text_color_fe4244));
            } else {
                // A positive score on a spending record shows as a deduction, while a negative one
                // is flipped into a gain: score -5 displays "+5积分" in red. Pages always show with
                // a minus on this path.
                if (score > 0) {
                    tvScore.setText("-" + score + "积分");
                    tvScore.setTextColor(getContext().getResources().getColor(R.color.text_color_4F4F53));
                } else {
                    tvScore.setText("+" + score*-1 + "积分");
                    tvScore.setTextColor(getContext().getResources().getColor(R.color.text_color_fe4244));
                }
                tvPage.setText("-" + page + "页");
                tvPage.setTextColor(getContext().getResources().getColor(R.color.text_color_4F4F53));
            }
            // Zero amounts are hidden entirely, so a record with only pages shows no point text.
            tvScore.setVisibility(score != 0 ? View.VISIBLE : View.GONE);
            tvPage.setVisibility(page != 0 ? View.VISIBLE : View.GONE);
        }
        else {
            try {
                // The timestamp is read as epoch milliseconds; if formatting throws, the time text
                // keeps what it held before.
                Date date = new Date(returnListBean.getDisplayTimeStamp());
                DateFormat f = new SimpleDateFormat("yyyy.MM.dd  HH:mm:ss");
                tvTime.setText(f.format(date));
            }catch (Exception e){

            }
            tvTitle.setText(returnListBean.getType());
            tvPage.setVisibility(View.GONE);
            tvScore.setVisibility(View.VISIBLE);
            // Only a reduce value of 1 counts as spending; every other value, 0 included, is
            // colored as an increase.
            boolean isAdd =  returnListBean.getReduce() != 1;
            if(isAdd){//增加
                tvScore.setTextColor(getContext().getResources().getColor(R.color.text_color_fe4244));
            }
            else {//消费
                tvScore.setTextColor(getContext().getResources().getColor(R.color.text_color_4F4F53));
            }
            // Trimming writes back into the bean, so its stored info stays trimmed afterwards.
            if (!TextUtils.isEmpty(returnListBean.getInfo())) {
                returnListBean.setInfo(returnListBean.getInfo().trim());
            }
            tvScore.setText(returnListBean.getInfo());
        }

    }
}
