/*
 * Fills each downloaded-file row with an icon picked from the item's document type, its title and
 * a selection state. The checked flag drives both the row background tint and the radio icon, so
 * changing it on the item and rebinding the row updates both together.
 */
package com.ralredex.translationdog.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.bean.DownloadedBean;
import com.ralredex.translationdog.util.IconUtils;

import java.util.List;

public class DownloadedAdapter extends BaseQuickAdapter<DownloadedBean, BaseViewHolder> {
    public DownloadedAdapter(List<DownloadedBean> data) {
        super(R.layout.item_downloaded, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, DownloadedBean item) {
        ConstraintLayout clItem = holder.getView(R.id.cl_item_translate);
        ImageView imageView = holder.getView(R.id.iv_filetype);
        imageView.setImageResource(IconUtils.getFileTypeIcon(item.getDocType()));
        TextView title = holder.getView(R.id.tv_title);
        title.setText(item.getTitle());
        // Both states are set on every bind, which matters because row views are recycled and
        // would otherwise keep another item's highlight or radio image.
        ImageView check = holder.getView(R.id.iv_check);
        //item背景
        clItem.setBackgroundResource(item.isChecked() ? R.color.color_0A3076FF : R.color.transparent);
        //check
        check.setImageResource(item.isChecked() ? R.mipmap.ic_radio_button_select : R.mipmap.ic_radio_button_unselect);
    }
}
