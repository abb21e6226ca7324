/*
 * Renders each document translation task in a selectable list: file-type icon, name with
 * extension, bilingual badge, creation time, a storage-days warning and a coloured status label.
 * The status label is derived from status, rank and percent. Selection state comes from each
 * item's isEnable and isChecked flags, which convert only reads, so a change to them shows only
 * after the row is bound again.
 */
package com.ralredex.translationdog.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.bean.TranslateBean;
import com.ralredex.translationdog.util.IconUtils;

import java.util.List;

/**
 * 翻译界面选择翻译多个文档的翻译列表
 */

public class TranslateAdapter extends BaseQuickAdapter<TranslateBean, BaseViewHolder> {
    public TranslateAdapter(List<TranslateBean> data) {
        super(R.layout.item_translate, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, TranslateBean item) {
       ConstraintLayout cl_item_translate=helper.getView(R.id.cl_item_translate);
        ImageView iv_filetype = helper.getView(R.id.iv_filetype);
        String fileType = item.getDocType();
        iv_filetype.setImageResource(IconUtils.getFileTypeIcon(fileType));

        TextView tv_title = helper.getView(R.id.tv_title);
        // The extension from getDocType is appended to the title, so a title report with type pdf
        // shows as report.pdf.
        tv_title.setText(item.getTitle()+"."+fileType);

        TextView tv_bilingual = helper.getView(R.id.tv_bilingual);
        //双语对照：1=是，0=否
        if ("1".equals(item.getBilingualControl())) {
            tv_bilingual.setVisibility(View.VISIBLE);
        } else {
            tv_bilingual.setVisibility(View.GONE);
        }

        TextView tv_time = helper.getView(R.id.tv_time);
        tv_time.setText(item.getCreateTime());

        int remainStorageDays = item.getRemainStorageDays();//剩余存储天数
        TextView tv_day = helper.getView(R.id.tv_day);
        TextView tv_statue = helper.getView(R.id.tv_statue);
        // The remaining-days hint appears only from 1 to 7 days; 0, negative values and 8 or more
        // hide it.
        if (remainStorageDays > 0 && remainStorageDays <= 7) {
            tv_day.setText("剩余" + remainStorageDays + "天");
            tv_day.setVisibility(View.VISIBLE);
        } else {
            tv_day.setVisibility(View.GONE);
        }

        String percent = item.getPercent();
        // A missing progress value is shown as 0, so a running row reads 0% rather than null%.
        if (TextUtils.isEmpty(percent)) {
            percent = "0";
        }
        int status = item.getStatus();//进行翻译状态
        int rank = item.getRank();//排名
        ImageView iv_check = helper.getView(R.id.iv_check);
        //0排队中或进行中 1已完成 3校对中 其他为失败
        if (status == 0) {
            tv_statue.setTextColor(getContext().getResources().getColor(R.color.transGreen));
            // Within status 0, rank 1 or -1 is treated as running and shows the percentage. Any
            // other rank is a queue place, so rank 3 shows the third-in-queue label.
            if (rank == 1 || rank == -1) {
                //进行中
                tv_statue.setText("翻译中" + percent + "%");
                //ofd文件不显示进度，只显示进行中
                if (!TextUtils.isEmpty(fileType) && fileType.toLowerCase().contains("ofd")) {
                    tv_statue.setText("进行中");
                }

            } else {
                tv_statue.setText("排队中(第" + rank + "位)");
            }
        } else if (status == 1) {
            tv_statue.setTextColor(getContext().getResources().getColor(R.color.transBlue));
            tv_statue.setText("翻译成功");
        } else if (status == 3) {
            tv_statue.setTextColor(getContext().getResources().getColor(R.color.transGreen));
            tv_statue.setText("校对中");
        } else {
            tv_statue.setTextColor(getContext().getResources().getColor(R.color.transRed));
            tv_statue.setText("翻译失败");
        }

        // INVISIBLE rather than GONE keeps the check icon's space, so disabled rows stay aligned
        // with enabled ones.
        iv_check.setVisibility(item.isEnable() ? View.VISIBLE : View.INVISIBLE);
        // Checked rows get a tinted background and the selected radio image together.
        cl_item_translate.setBackgroundResource(item.isChecked()?R.color.color_0A3076FF:R.color.transparent);
        iv_check.setImageResource(item.isChecked()? R.mipmap.ic_radio_button_select:R.mipmap.ic_radio_button_unselect
        );
    }
}
