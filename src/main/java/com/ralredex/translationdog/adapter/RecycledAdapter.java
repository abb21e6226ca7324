/*
 * Binds recycle-bin rows: a file-type icon, title plus extension, creation time, a
 * days-until-cleared status, and a selection look taken from the item's checked flag.
 */
package com.ralredex.translationdog.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.bean.RecycledBean;
import com.ralredex.translationdog.util.IconUtils;

import java.util.List;

public class RecycledAdapter extends BaseQuickAdapter<RecycledBean, BaseViewHolder> {
    public RecycledAdapter(List<RecycledBean> data) {
        super(R.layout.item_translate, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, RecycledBean item) {
        ConstraintLayout clItem = holder.getView(R.id.cl_item_translate);
        ImageView ivIvfileType = holder.getView(R.id.iv_filetype);
        ivIvfileType.setImageResource(IconUtils.getFileTypeIcon(item.getDocType()));
        TextView tvTitle = holder.getView(R.id.tv_title);
        tvTitle.setText(item.getTitle() + "." + item.getDocType());
        TextView tvTime = holder.getView(R.id.tv_time);
        tvTime.setText(item.getCreateTime());
        int remainDays = item.getRemainDays();
        TextView tvStatue = holder.getView(R.id.tv_statue);
        // A negative remainDays hides the status. Zero shows the cleared-today text, and a
        // positive N shows N with the days suffix; for example, 3 gives "3天后清除".
        tvStatue.setVisibility(remainDays < 0 ? View.GONE : View.VISIBLE);
        if (remainDays == 0) {
            tvStatue.setText("今天清除");
        } else {
            tvStatue.setText(remainDays + "天后清除");
        }
        ImageView ivCheck = holder.getView(R.id.iv_check);
        // Text color, background and radio icon are set on every bind, so a reused row shows the
        // current item's checked state, not the last one's.
        tvStatue.setTextColor(getContext().getResources().getColor(R.color.text_color_7c7e86));
        clItem.setBackgroundResource(item.isChecked() ? R.color.color_0A3076FF : R.color.transparent);
        ivCheck.setImageResource(item.isChecked() ? R.mipmap.ic_radio_button_select : R.mipmap.ic_radio_button_unselect);

    }
}
