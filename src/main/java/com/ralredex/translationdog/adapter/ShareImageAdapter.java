/*
 * Binds each ShareTypeEntity list entry to the item_dialog_share_image layout: the option name as
 * the title text, and an icon chosen from its integer share type.
 */
package com.ralredex.translationdog.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.bean.ShareTypeEntity;

import java.util.List;

public class ShareImageAdapter extends BaseQuickAdapter<ShareTypeEntity.DataBean.ListBean, BaseViewHolder> {

    public ShareImageAdapter(List<ShareTypeEntity.DataBean.ListBean> data) {
        super(R.layout.item_dialog_share_image, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareTypeEntity.DataBean.ListBean item) {
        ImageView ivImage = helper.getView(R.id.iv_image);
        TextView tvImageTitle = helper.getView(R.id.tv_image_title);

        // The title comes straight from getShare_name and does not depend on the type check below.
        tvImageTitle.setText(item.getShare_name());

        // Types 1 to 6 each map to one mipmap icon. Any other value sets no image, so the view
        // keeps whatever it already shows.
        int share_type = item.getShare_type();
        if (share_type == 1) {
            ivImage.setImageResource(R.mipmap.ic_share_wechat);
        } else if (share_type == 2) {
            ivImage.setImageResource(R.mipmap.ic_share_moments);
        } else if (share_type == 3) {
            ivImage.setImageResource(R.mipmap.ic_share_qq);
        } else if (share_type == 4) {
            ivImage.setImageResource(R.mipmap.ic_share_weibo);
        } else if (share_type == 5) {
            ivImage.setImageResource(R.mipmap.ic_share_copy);
        } else if (share_type == 6) {
            ivImage.setImageResource(R.mipmap.ic_share_download);
        }
    }

}
