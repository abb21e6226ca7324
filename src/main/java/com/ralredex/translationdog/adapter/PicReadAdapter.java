/*
 * Binds image items to a zoomable PhotoView. Each URL is wrapped with a Referer header, and the
 * view's aspect ratio is set from the item's image size. URLs containing ".svg" load as
 * PictureDrawable through GlideApp with an SVG listener; all other URLs go through plain Glide.
 */
package com.ralredex.translationdog.adapter;

import android.graphics.drawable.PictureDrawable;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.chrisbanes.photoview.PhotoView;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.base.GlideApp;
import com.ralredex.translationdog.bean.PicReadInfo;
import com.ralredex.translationdog.http.TransDogDefines;
import com.ralredex.translationdog.svg.SvgSoftwareLayerSetter;

import java.util.List;

public class PicReadAdapter extends BaseQuickAdapter<PicReadInfo, BaseViewHolder> {

    /**
     * False unless the two-argument constructor passes true. It only changes the aspect ratio
     * chosen for SVG URLs.
     */
    private boolean isScreenOrientationLandscape;

    public PicReadAdapter(@Nullable List<PicReadInfo> data) {
        super(R.layout.item_pic_read, data);
    }

    // 屏幕方向
    public PicReadAdapter(@Nullable List<PicReadInfo> data, boolean isScreenOrientationLandscape) {
        super(R.layout.item_pic_read, data);
        this.isScreenOrientationLandscape = isScreenOrientationLandscape;
    }

    @Override
    protected void convert(BaseViewHolder helper, PicReadInfo item) {
        String url = item.getUrl();
        PhotoView photoView = helper.getView(R.id.photo_view);
        GlideUrl glideUrl = null;
        // A null or empty URL leaves glideUrl null, and that null is still passed to load below.
        if (!TextUtils.isEmpty(url)) {
            glideUrl = new GlideUrl(url, new LazyHeaders.Builder().addHeader("Referer", TransDogDefines.Referer).build());
        }

        // 设置图片比例, 图片跟着缩放的, 设置了宽高, 图片缩放是适应的宽高
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) photoView.getLayoutParams();
        // The ratio comes from the image size unless the screen is landscape and the URL contains
        // ".svg". Example: an 800 by 600 image gives "800:600", and a zero or negative side falls
        // back to square.
        if (!isScreenOrientationLandscape || url == null || !url.contains(".svg")) {
            if (item.getImageWidth() > 0 && item.getImageHeight() > 0) {
                layoutParams.dimensionRatio = item.getImageWidth() + ":" + item.getImageHeight();
            } else {
                layoutParams.dimensionRatio = "1:1";
            }
        } else {
            // 横屏时，并且为svg时，需要动态设置图片高度
            layoutParams.dimensionRatio = "1:0.4";
        }
        photoView.setLayoutParams(layoutParams);

        // svg 最大放大100倍，其他图片最大放大10倍
        if (url != null && url.contains(".svg")) {
            photoView.setMaximumScale(100);
            GlideApp.with(getContext())
                    .as(PictureDrawable.class)
                    .listener(new SvgSoftwareLayerSetter())
                    .load(glideUrl)
                    .into(photoView);
        } else {
            photoView.setMaximumScale(10);
            Glide.with(getContext())
                    .load(glideUrl)
                    .into(photoView);
        }
    }
}
