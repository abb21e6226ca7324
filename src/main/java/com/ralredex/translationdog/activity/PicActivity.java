package com.ralredex.translationdog.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.base.BaseActivity;

/**
 * 查看大图（反馈详情里的图片，extra "picUrl"），点击关闭
 */
public class PicActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic);
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .navigationBarColor(R.color.color_000000)
                .init();
        String picUrl = getIntent().getStringExtra("picUrl");
        ImageView ivPic = findViewById(R.id.iv_pic);
        Glide.with(this).load(picUrl).into(ivPic);
        ivPic.setOnClickListener(v -> finish());
        findViewById(R.id.cl_pic_content).setOnClickListener(v -> finish());
    }
}
