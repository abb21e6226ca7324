/*
 * Binds hint content entries into a recycler list, one row per entry, each showing that entry's
 * content rendered from HTML markup in a single text view.
 */
package com.ralredex.translationdog.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.bean.HintBean;

import java.util.List;

public class DialogTransLanguageInstructionsAdapter extends BaseQuickAdapter<HintBean.DataBean.ContentsBean, BaseViewHolder> {
    public DialogTransLanguageInstructionsAdapter(List<HintBean.DataBean.ContentsBean> data) {
        super(R.layout.item_trans_language_instructions, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, HintBean.DataBean.ContentsBean item) {
        TextView hint = holder.getView(R.id.tv_hint);
        // Empty or null content clears the text instead of going through Html.fromHtml, so a
        // recycled row never keeps an earlier entry's hint.
        hint.setText(TextUtils.isEmpty(item.getContent())?null:Html.fromHtml(item.getContent()));
    }
}
