/*
 * Lists the suggestion entries for text translation, each showing its key as the title and its
 * value below it.
 */
package com.ralredex.translationdog.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.bean.TranslateTextAssociatedBean;

import java.util.List;

/**
 * 文本翻译-联想信息
 */
public class TranslateTextAssociatedAdapter extends BaseQuickAdapter<TranslateTextAssociatedBean, BaseViewHolder> {
    public TranslateTextAssociatedAdapter(List<TranslateTextAssociatedBean> data) {
        super(R.layout.item_translate_text_associated, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TranslateTextAssociatedBean item) {
        TextView item_title = helper.getView(R.id.item_title);
        TextView item_content = helper.getView(R.id.item_content);
        // The value line is collapsed when isShowV is false, leaving only the key. The text is
        // still set, so a later bind with the flag on shows it.
        item_content.setVisibility(item.isShowV() ? View.VISIBLE : View.GONE);
        item_title.setText(item.getK());
        item_content.setText(item.getV());
    }
}
