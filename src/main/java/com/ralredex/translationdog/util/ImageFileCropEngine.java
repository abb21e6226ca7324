/*
 * Configures and launches a uCrop crop screen for the picture selector. The options hide the
 * bottom controls, grid and frame and draw a circular dimmed overlay. Images inside the cropper
 * are loaded through Glide via a UCropImageEngine. The crop result returns to the given fragment
 * under requestCode.
 */
package com.ralredex.translationdog.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.engine.CropFileEngine;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropImageEngine;

import java.util.ArrayList;

public class ImageFileCropEngine implements CropFileEngine {

    @Override
    public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
        UCrop.Options options = new UCrop.Options();
        options.setHideBottomControls(true);
        options.setShowCropGrid(false);  // 是否显示网格
        options.setShowCropFrame(false); // 是否显示裁剪框
        options.setCircleDimmedLayer(true); // 是否圆形遮罩层
        options.isCropDragSmoothToCenter(false);  // 中心点移动
        // Lets the user zoom up to 100 times the initial scale.
        options.setMaxScaleMultiplier(100); // 缩放比例
        // dataSource carries the list of paths being cropped alongside the single source and
        // destination URIs.
        UCrop uCrop = UCrop.of(srcUri, destinationUri, dataSource);
        uCrop.withOptions(options);
        uCrop.setImageEngine(new UCropImageEngine() {
            @Override
            public void loadImage(Context context, String url, ImageView imageView) {
                // Skips the load when the context is or wraps a finishing or destroyed Activity,
                // because Glide.with refuses to start loads for a destroyed Activity.
                if (!ImageLoaderUtils.assertValidRequest(context)) {
                    return;
                }
                // Thumbnails are decoded at a fixed 180x180 pixels, whatever the view size.
                Glide.with(context).load(url).override(180, 180).into(imageView);
            }

            @Override
            public void loadImage(Context context, Uri url, int maxWidth, int maxHeight, OnCallbackListener<Bitmap> call) {
                // Decodes the URI as a Bitmap, bounded by the maximum size uCrop asks for, and
                // hands it to the callback.
                Glide.with(context).asBitmap().load(url).override(maxWidth, maxHeight).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (call != null) {
                            call.onCall(resource);
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        if (call != null) {
                            // When Glide clears the target, the callback receives null instead of
                            // a bitmap.
                            call.onCall(null);
                        }
                    }
                });
            }
        });
        // requireActivity throws if the fragment is not attached. The crop result is delivered to
        // the fragment with requestCode.
        uCrop.start(fragment.requireActivity(), fragment, requestCode);
    }
}
