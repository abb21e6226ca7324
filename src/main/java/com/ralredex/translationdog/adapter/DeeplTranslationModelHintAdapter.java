/*
 * Shows the hint lines for the translation model as rows, parsing each content string as HTML so
 * its tags become styled text.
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

public class DeeplTranslationModelHintAdapter extends BaseQuickAdapter<HintBean.DataBean.ContentsBean, BaseViewHolder> {

    public DeeplTranslationModelHintAdapter(List<HintBean.DataBean.ContentsBean> contentsBeanList) {
        super(R.layout.item_deepl_translation_model_hint, contentsBeanList);
    }

    @Override
    protected void convert(BaseViewHolder holder, HintBean.DataBean.ContentsBean contentsBean) {
        TextView tvHint = holder.getView(R.id.tv_hint);
        // Empty or null content sets null text, clearing the row instead of handing it to the HTML
        // parser.
        tvHint.setText(TextUtils.isEmpty(contentsBean.getContent()) ? null : Html.fromHtml(contentsBean.getContent()));
    }
}
