package com.ralredex.translationdog.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ralredex.translationdog.R;
import com.zhouwei.mzbanner.holder.MZViewHolder;

/**
 * 首页轮播图的卡片页（圆角图片）
 */
public class BannerViewCardHolders implements MZViewHolder<String> {
    private ImageView mImageView;

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_banner_card, null);
        mImageView = view.findViewById(R.id.iv_banner);
        return view;
    }

    @Override
    public void onBind(Context context, int position, String data) {
        Glide.with(context)
                .load(data)
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(Utils.dp2px(context, 8))))
                .into(mImageView);
    }
}
