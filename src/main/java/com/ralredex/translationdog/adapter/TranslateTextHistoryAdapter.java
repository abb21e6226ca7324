/*
 * Shows the text-translation history as a plain list, binding each bean's title and content into
 * the two text views of item_translate_text_history with no other logic.
 */
package com.ralredex.translationdog.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.bean.TranslateTextHistoryBean;

import java.util.ArrayList;

/**
 * 文本翻译历史列表
 */

public class TranslateTextHistoryAdapter extends BaseQuickAdapter<TranslateTextHistoryBean, BaseViewHolder> {
    public TranslateTextHistoryAdapter(ArrayList<TranslateTextHistoryBean> data) {
        super(R.layout.item_translate_text_history, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TranslateTextHistoryBean item) {
        TextView tv_titel = helper.getView(R.id.tv_item_translate_text_history_title);
        TextView tv_content = helper.getView(R.id.tv_item_translate_text_history_content);

        // Both fields are set on every bind, so recycled rows never keep text from an earlier
        // item.
        tv_titel.setText(item.getTitle());
        tv_content.setText(item.getContent());

    }
}
