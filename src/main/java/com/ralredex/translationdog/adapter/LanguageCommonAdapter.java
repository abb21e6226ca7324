/*
 * Grid-cell adapter that lists language names for the common-language row of LanguageAdapter. A
 * selected language is drawn in text_color_3076ff and the others in text_color_121213, read from
 * the bean on each bind.
 */
package com.ralredex.translationdog.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.bean.TranslateLanguageBean;

import java.util.List;

public class LanguageCommonAdapter extends BaseQuickAdapter<TranslateLanguageBean.DataBean.LanguageBean, BaseViewHolder> {
    public LanguageCommonAdapter(List<TranslateLanguageBean.DataBean.LanguageBean> data) {
        super(R.layout.item_language_common, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, TranslateLanguageBean.DataBean.LanguageBean item) {
        TextView tvLanguageTitle = holder.getView(R.id.tv_language_title);//语种名称
        // A null item leaves the cell as it was inflated or last recycled.
        if (null != item) {
            tvLanguageTitle.setText(item.getLanguageName());
            tvLanguageTitle.setTextColor(getContext().getResources().getColor(item.isSelect() ? R.color.text_color_3076ff : R.color.text_color_121213));
        }
    }
}
