/*
 * Binds file entries into rows showing a file-type icon and the file name.
 */
package com.ralredex.translationdog.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.bean.WordInfo;
import com.ralredex.translationdog.util.IconUtils;

import java.util.List;

public class FileTransAdapter extends BaseQuickAdapter<WordInfo, BaseViewHolder> {

    public FileTransAdapter(List<WordInfo> data) {
        super(R.layout.item_file_trans, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, WordInfo item) {
        ImageView imageView = holder.getView(R.id.iv_filetype);
        // IconUtils maps the entry's type to a drawable resource. The icon is set on every bind,
        // so recycled rows never keep another file's icon.
        imageView.setImageResource(IconUtils.getFileTypeIcon(item.getType()));
        TextView title = holder.getView(R.id.tv_title);
        title.setText(item.getName());
    }
}
