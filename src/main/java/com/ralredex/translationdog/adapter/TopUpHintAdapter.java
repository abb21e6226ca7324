/*
 * Renders each top-up hint's content as HTML text in an item_top_up_hint row.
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

public class TopUpHintAdapter extends BaseQuickAdapter<HintBean.DataBean.ContentsBean, BaseViewHolder> {
    public TopUpHintAdapter(List<HintBean.DataBean.ContentsBean> data) {
        super(R.layout.item_top_up_hint, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HintBean.DataBean.ContentsBean item) {
        //当前item对应控件
        TextView tvHint = helper.getView(R.id.tv_hint);
        //当前item数据
        String content = item.getContent();
        // A null or empty content sets the text to null, which clears text left over from a
        // recycled row.
        tvHint.setText(TextUtils.isEmpty(content) ? null : Html.fromHtml(content));
    }
}
