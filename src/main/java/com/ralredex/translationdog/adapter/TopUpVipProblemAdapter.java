/*
 * Shows the common-question titles on the top-up screen, one row per DataBean from the list passed
 * to the constructor.
 */
package com.ralredex.translationdog.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.bean.ChongZhiQuestionBean;

import java.util.List;

/**
 * 充值界面   常见问题
 */

public class TopUpVipProblemAdapter extends BaseQuickAdapter<ChongZhiQuestionBean.DataBean, BaseViewHolder> {
    public TopUpVipProblemAdapter(List<ChongZhiQuestionBean.DataBean> data) {
        super(R.layout.chongzhi_problem_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChongZhiQuestionBean.DataBean bean) {
        View line = helper.getView(R.id.line);
        TextView tv_problem = helper.getView(R.id.tv_problem);


        // Only the last row drops its separator line. getItemPosition looks the bean up in the
        // current data, so a list of 4 hides the line at position 3 only.
        line.setVisibility(getItemPosition(bean) == getData().size() - 1 ? View.GONE : View.VISIBLE);

        tv_problem.setText(bean.getTitle());

    }
}
