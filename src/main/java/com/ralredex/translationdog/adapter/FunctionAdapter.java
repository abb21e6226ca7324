/*
 * Binds function entries into rows with an icon, a title and a hint line.
 */
package com.ralredex.translationdog.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.bean.FunctionBean;

import java.util.List;

public class FunctionAdapter extends BaseQuickAdapter<FunctionBean, BaseViewHolder> {

    public FunctionAdapter(List<FunctionBean> data) {
        super(R.layout.item_function, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, FunctionBean item) {
        ImageView icon = holder.getView(R.id.iv_item_function_icon);
        TextView title = holder.getView(R.id.tv_item_function_title);
        TextView hint = holder.getView(R.id.tv_item_function_title_hint);
        // Any exception thrown while setting the icon is swallowed, so the title and hint are
        // still bound, and the icon view keeps whatever it showed before.
        try {
            icon.setImageResource(item.getIconId());
        } catch (Exception e) {
        }
        title.setText(item.getTitle());
        hint.setText(item.getHint());
    }
}
