/*
 * Binds the privilege rows on the membership top-up screen. It takes its fixed list from
 * App.getTopUpVipPrivilegeListData() when constructed, and convert fills each row's icon, title,
 * content and bottom divider.
 */
package com.ralredex.translationdog.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralredex.translationdog.App;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.bean.TopUpVipPrivilegeBean;

/**
 * 充值会员的特权显示
 */
public class TopUpVipPrivilegeListAdapter extends BaseQuickAdapter<TopUpVipPrivilegeBean, BaseViewHolder> {
    public TopUpVipPrivilegeListAdapter() {
        super(R.layout.item_top_up_vip_privilege, App.getTopUpVipPrivilegeListData());
    }

    @Override
    protected void convert(BaseViewHolder helper, TopUpVipPrivilegeBean bean) {
        ImageView iv_icon = helper.getView(R.id.iv_icon);
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_content = helper.getView(R.id.tv_content);
        View v_bottom = helper.getView(R.id.v_bottom);

        iv_icon.setImageResource(bean.getIconId());
        tv_title.setText(bean.getName());
        iv_icon.setVisibility(TextUtils.isEmpty(bean.getName()) ? View.GONE : View.VISIBLE);
        tv_content.setText(bean.getContent());
        // Empty content collapses the text view, so the row takes no space for it.
        tv_content.setVisibility(TextUtils.isEmpty(bean.getContent()) ? View.GONE : View.VISIBLE);
        // The divider is hidden on the last two rows: with 6 items, positions 4 and 5 get GONE and
        // positions 0 to 3 keep it.
        v_bottom.setVisibility(getItemPosition(bean) == getData().size() - 1||getItemPosition(bean) == getData().size() - 2 ? View.GONE : View.VISIBLE);
    }
}
