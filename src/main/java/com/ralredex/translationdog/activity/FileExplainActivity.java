/*
 * Explanation screen whose title depends on the "status" extra: "1" sets a translate title and "2"
 * a convert title, both with the same image. Any other value leaves the layout's defaults, and the
 * back icon closes the screen.
 */
package com.ralredex.translationdog.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.base.BaseActivity;

//其他app中文档翻译和转换
public class FileExplainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_explain);
        ImmersionBar.with(this)
                .statusBarView(findViewById(R.id.top_view))
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.color_ffffff)
                .init();
        // getStringExtra returns null when the extra is absent; calling equals on the literals
        // handles that without a NullPointerException.
        String status = getIntent().getStringExtra("status");
        TextView tv_toolbar_title = (TextView) findViewById(R.id.tv_toolbar_title);
        ImageView iv_file_bg = (ImageView) findViewById(R.id.iv_file_bg);
        if ("1".equals(status)) {
            tv_toolbar_title.setText("翻译其他APP中文档");
            iv_file_bg.setImageResource(R.mipmap.file_trans_explain);
        } else if ("2".equals(status)) {
            tv_toolbar_title.setText("转换其他APP中文档");
            iv_file_bg.setImageResource(R.mipmap.file_trans_explain);
        }
        findViewById(R.id.iv_back).setOnClickListener(view -> {
            finish();
        });
    }
}
