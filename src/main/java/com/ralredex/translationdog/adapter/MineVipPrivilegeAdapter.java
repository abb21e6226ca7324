package com.ralredex.translationdog.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.bean.MineVipPrivilegeBean;

import java.util.List;

/**
 * 我的 会员特权
 */
public class MineVipPrivilegeAdapter extends BaseQuickAdapter<MineVipPrivilegeBean, BaseViewHolder> {

    public MineVipPrivilegeAdapter(List<MineVipPrivilegeBean> data) {
        super(R.layout.item_mine_vip_privilege, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MineVipPrivilegeBean item) {
        ImageView icon = holder.getView(R.id.iv_item_mine_vip_privilege_icon);
        TextView title = holder.getView(R.id.tv_item_mine_vip_privilege_title);
        icon.setImageResource(item.getIconId());
        title.setText(item.getTitle());
    }
}
