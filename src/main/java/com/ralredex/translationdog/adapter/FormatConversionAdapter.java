/*
 * Binds format-conversion tasks into list rows. Each row shows an icon and title suffix taken from
 * the target format, the creation time, a badge with the storage days left, and a status label
 * colored by status. A radio mark's visibility comes from the enabled flag, while its image and
 * the row background come from the checked flag.
 */
package com.ralredex.translationdog.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.bean.FormatConversionBean;
import com.ralredex.translationdog.util.IconUtils;

import java.util.List;

public class FormatConversionAdapter extends BaseQuickAdapter<FormatConversionBean, BaseViewHolder> {

    public FormatConversionAdapter(List<FormatConversionBean> data) {
        super(R.layout.item_translate, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, FormatConversionBean item) {
        ConstraintLayout clItem = holder.getView(R.id.cl_item_translate);
        ImageView image = holder.getView(R.id.iv_filetype);
        ImageView check = holder.getView(R.id.iv_check);
        TextView title = holder.getView(R.id.tv_title);
        TextView time = holder.getView(R.id.tv_time);
        TextView statue = holder.getView(R.id.tv_statue);
        TextView day = holder.getView(R.id.tv_day);
        image.setImageResource(IconUtils.getFileTypeIcon(item.getConversionFormat()));
        time.setVisibility(View.VISIBLE);
        time.setText(item.getCreateTime());
        // Example: title "report" with format "pdf" shows "report.pdf".
        title.setText(item.getTitle() + "." + item.getConversionFormat());
        int remainStorageDays = item.getRemainStorageDays();
        // The badge shows only for one to seven days: 3 shows "剩余3天", while 0 or 10 hides it.
        if (remainStorageDays <= 0 || remainStorageDays > 7) {
            day.setVisibility(View.GONE);
        } else {
            day.setText("剩余" + remainStorageDays + "天");
            day.setVisibility(View.VISIBLE);
        }


        //进度
        String percent = item.getPercent();
        // A null percent is shown as 0, so the label reads "转换中0%" rather than containing "null".
        if (percent == null) {
            percent = "0";
        }

        int status = item.getStatus();
        String rank = item.getRank();
        if (status == 0) {
            statue.setTextColor(getContext().getResources().getColor(R.color.transGreen));
            //如果多个任务排队的话，在等待队列中
            if ("1".equals(rank) || "-1".equals(rank)){
                statue.setText("转换中" + percent + "%");
            }else {
                statue.setText("排队中(第" + rank + "位)");
            }

        } else if (status == 1) {
            statue.setTextColor(getContext().getResources().getColor(R.color.transBlue));
            statue.setText("转换成功");
        } else if (status == 3) {
            statue.setTextColor(getContext().getResources().getColor(R.color.transGreen));
            statue.setText("校对中");
        } else {
            statue.setTextColor(getContext().getResources().getColor(R.color.transRed));
            statue.setText("转换失败");
        }
        //check
        if (item.isEnable()) {
            check.setVisibility(View.VISIBLE);
        } else {
            check.setVisibility(View.INVISIBLE);
        }
        //item背景
        clItem.setBackgroundResource(item.isChecked() ? R.color.color_0A3076FF : R.color.transparent);
        //check
        check.setImageResource(item.isChecked() ? R.mipmap.ic_radio_button_select : R.mipmap.ic_radio_button_unselect);
    }
}
