package com.ralredex.translationdog.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.util.ClickUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 会员中心：权益数量及到期时间明细
 */
public class MemberCenterTimeDialog extends CenterPopupView {
    private ArrayList<Integer> counts;
    private ArrayList<Long> times;
    private String unit;

    public MemberCenterTimeDialog(Context context) {
        super(context);
    }

    public MemberCenterTimeDialog(Context context, ArrayList<Integer> counts, ArrayList<Long> times, String unit) {
        super(context);
        this.counts = counts;
        this.times = times;
        this.unit = unit;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_member_center_time;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        LinearLayout llTimeList = findViewById(R.id.ll_time_list);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        for (int i = 0; i < counts.size(); i++) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setPadding(0, 12, 0, 12);

            TextView tvCount = new TextView(getContext());
            tvCount.setTextColor(Color.parseColor("#333333"));
            tvCount.setTextSize(14);
            tvCount.setText(counts.get(i) + unit);
            row.addView(tvCount, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

            TextView tvTime = new TextView(getContext());
            tvTime.setTextColor(Color.parseColor("#999999"));
            tvTime.setTextSize(14);
            tvTime.setGravity(Gravity.END);
            long time = times.get(i);
            tvTime.setText(time > 0 ? sdf.format(new Date(time)) + " 到期" : "");
            row.addView(tvTime, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 2));

            llTimeList.addView(row);
        }
        findViewById(R.id.bt_dialog_confirm).setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) return;
            dismiss();
        });
    }
}
