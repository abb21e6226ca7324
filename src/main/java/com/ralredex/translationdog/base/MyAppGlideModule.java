package com.ralredex.translationdog.base;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;
import com.caverock.androidsvg.SVG;
import com.ralredex.translationdog.svg.SvgDecoder;
import com.ralredex.translationdog.svg.SvgDrawableTranscoder;

import java.io.InputStream;

/**
 * Glide 全局配置，注册 svg 解码，生成 GlideApp
 */
@GlideModule
public class MyAppGlideModule extends AppGlideModule {

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        registry.register(SVG.class, PictureDrawable.class, new SvgDrawableTranscoder())
                .append(InputStream.class, SVG.class, new SvgDecoder());
    }

    // 不解析清单文件中的旧版 GlideModule
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
