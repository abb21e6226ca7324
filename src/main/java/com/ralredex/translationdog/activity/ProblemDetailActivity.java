/*
 * Shows one of five fixed help answers, picked by the integer extra "problem", with a toolbar
 * whose back icon closes the screen and a feedback control that opens the phone dialer. onCreate
 * inflates the layout and then calls initView to bind the views and listeners before initData
 * fills them, so mTitle and mContent already exist when their text is set.
 */
package com.ralredex.translationdog.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.base.BaseActivity;

/**
 * 问题详情
 */
public class ProblemDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTitle;
    private TextView mContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problem_detail);
        initView();
        initData();
    }

    private void initView() {
        // Status bar spacing comes from the top_view placeholder, and dark status icons are used
        // so they stay readable on the light background.
        ImmersionBar.with(this)
                .statusBarView(findViewById(R.id.top_view))
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.color_ffffff)
                .init();
        // 设置标题
        TextView toolbarTitle = ((TextView) findViewById(R.id.tv_toolbar_title));
        toolbarTitle.setText("问题详情");

        findViewById(R.id.tv_subfeedback).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);

        mTitle = findViewById(R.id.tv_title);
        mContent = findViewById(R.id.tv_content);
    }

    /**
     * 设置不同的问题展示
     */
    private void initData() {
        // A missing extra reads as 0, so the first answer shows by default; a value outside 0 to 4
        // matches no case and leaves both views with whatever text the layout defines.
        int problem = getIntent().getIntExtra("problem", 0);
        switch (problem) {
            case 0:
                mTitle.setText("阅读页面显示黑色、意外的服务器响应");
                mContent.setText("先换个浏览器试一试，或查看是否所在的网络环境有限制，如有限制则尝试换个网络环境。");
                break;
            case 1:
                mTitle.setText("无法下载、下载文档出现空白或者出现其它问题");
                mContent.setText("换个浏览器登录下载试一试，同一个文档下载同样的格式是不会重复扣积分的。用浏览器自带的下载去下，勿用第三方下载软件去下。");
                break;
            case 2:
                mTitle.setText("翻译后译文页数增多");
                mContent.setText("扣积分是按原文页数扣的，不是按翻译后译文扣积分的。页数增加是因为文字不同字符数不同，后期会进行优化。");
                break;
            case 3:
                mTitle.setText("译文未翻译、译文出现空白、译文出现乱码");
                mContent.setText("出现这些情况，一般因为文档是纯图片、扫描件、图纸、字体过小，可以在相对应的文档反馈情况。");
                break;
            case 4:
                mTitle.setText("公式乱码");
                mContent.setText("因为公式字符的原因，个别公式是无法识别的，还需下载后稍作调整。");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_subfeedback:
                // ACTION_DIAL only opens the dialer with the number from the service_phone string
                // filled in; the user still has to start the call.
                startActivity(new Intent(Intent.ACTION_DIAL
                        , Uri.parse("tel:" + getResources().getString(R.string.service_phone))));
                break;
        }
    }

}
