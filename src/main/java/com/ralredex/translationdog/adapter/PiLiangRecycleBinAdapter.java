/*
 * Binds recycle-bin rows: file-type icon, title with extension, creation date, recover-day count,
 * a remaining-storage status, and the images of the decrease and increase buttons. The button
 * images depend on the clamped recover-day count and the remaining storage days.
 */
package com.ralredex.translationdog.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.bean.MyTranslationInfo;
import com.ralredex.translationdog.util.IconUtils;

import java.util.List;

public class PiLiangRecycleBinAdapter extends BaseQuickAdapter<MyTranslationInfo, BaseViewHolder> {
    public PiLiangRecycleBinAdapter(List<MyTranslationInfo> datas) {
        super(R.layout.item_piliang_recyclebin, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyTranslationInfo item) {
        String docType = item.getDocType();
        int remainStorageDays = item.getRemainStorageDays();
        // 恢复天数限制在 0 到 999 之间
        int recoverdays = item.getRecoverdays();
        // Example: -3 becomes 0 and 1500 becomes 999. The clamped value is what picks the button
        // images below.
        if (recoverdays <= 0) {
            recoverdays = 0;
        } else if (recoverdays > 999) {
            recoverdays = 999;
        }

        ImageView ivFileType = helper.getView(R.id.iv_filetype);
        // 缩减
        ImageView ivSubDay = helper.getView(R.id.iv_sub);
        // 添加
        ImageView ivAddDay = helper.getView(R.id.iv_add);
        TextView tvRecoverCount = helper.getView(R.id.tv_recover_count);

        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvTime = helper.getView(R.id.tv_time);
        TextView tvStatus = helper.getView(R.id.tv_statue);
        tvTitle.setText(item.getTitle() + "." + item.getDocType());

        tvTime.setText(item.getCreatdate());

        tvRecoverCount.setText(item.getRecoverdays() + "天");

        // Visibility depends on whether the getRemainDays string is empty, while the text comes
        // from the integer remainStorageDays; zero shows the expired text.
        tvStatus.setVisibility(TextUtils.isEmpty(item.getRemainDays()) ? View.GONE : View.VISIBLE);
        if (remainStorageDays == 0) {
            tvStatus.setText("已过期");
        } else {
            tvStatus.setText("剩余" + remainStorageDays + "天");
        }

        // Four cases pick the image pair. A count of 0, or a count of 1 with zero storage days
        // left, gives sub1 with add2. A count of 999 gives sub2 with add1. Any other count gives
        // sub2 with add2.
        if (recoverdays == 0) {
            ivSubDay.setImageResource(R.drawable.sub1);
           ivAddDay.setImageResource(R.drawable.add2);
        }else if (recoverdays == 1 && remainStorageDays == 0) {
            ivSubDay.setImageResource(R.drawable.sub1);
            ivAddDay.setImageResource(R.drawable.add2);
        } else if(recoverdays == 999) {
            ivSubDay.setImageResource(R.drawable.sub2);
            ivAddDay.setImageResource(R.drawable.add1);
        } else {
            ivSubDay.setImageResource(R.drawable.sub2);
            ivAddDay.setImageResource(R.drawable.add2);
        }
        ivFileType.setImageResource(IconUtils.getFileTypeIcon(docType));
    }

}
