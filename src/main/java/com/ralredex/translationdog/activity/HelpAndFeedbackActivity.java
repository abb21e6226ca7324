/*
 * Shows a help and feedback screen with a fixed list of five common problem topics in a vertical
 * RecyclerView. onCreate inflates the layout and then wires the views in initView, while initData
 * does nothing. Tapping a topic opens ProblemDetailActivity with the tapped index. The back icon
 * closes the screen, and the submit-feedback view opens AppFeedBackActivity.
 */
package com.ralredex.translationdog.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.adapter.HelpAndFeedbackAdapter;
import com.ralredex.translationdog.base.BaseActivity;
import com.ralredex.translationdog.util.ClickUtils;

import java.util.ArrayList;

/**
 *
 * 帮助与反馈
 */
public class HelpAndFeedbackActivity extends BaseActivity implements View.OnClickListener {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView runs, because every findViewById call there looks
        // up views inside this layout.
        setContentView(R.layout.activity_help_and_feedback);
        initView();
        initData();
    }

    private void initView() {
        ImmersionBar.with(this)
                .statusBarView(findViewById(R.id.top_view))
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.color_ffffff)
                .init();
        TextView tvTitle = findViewById(R.id.tv_toolbar_title);
        tvTitle.setText("帮助与反馈(投诉)");
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_subfeedback).setOnClickListener(this);
        RecyclerView rvData = findViewById(R.id.rv_data);
        rvData.setAdapter(getHelpAndFeedbackAdapter());
        rvData.setLayoutManager(new LinearLayoutManager(HelpAndFeedbackActivity.this));
    }

    private HelpAndFeedbackAdapter getHelpAndFeedbackAdapter(){
        // The order of these entries sets the positions passed to the detail screen, so reordering
        // or inserting an entry changes which problem each index refers to.
        ArrayList<String> list = new ArrayList<>();
        list.add("阅读页面显示黑色、意外的服务器响应");
        list.add("无法下载、下载文档出现空白或者出现其它问题");
        list.add("翻译后译文页数增多");
        list.add("译文未翻译、译文出现空白、译文出现乱码");
        list.add("公式乱码");
        HelpAndFeedbackAdapter adapter = new HelpAndFeedbackAdapter(list);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // When ClickUtils.isFastClick reports a fast click, the tap is dropped without opening
            // the detail screen.
            if (ClickUtils.isFastClick()){return;}
            Intent intent = new Intent(HelpAndFeedbackActivity.this, ProblemDetailActivity.class);
            // The extra is the zero-based position in the list above; for example, tapping "公式乱码"
            // sends 4.
            intent.putExtra("problem",position);
            startActivity(intent);
        });
        return adapter;
    }


    private void initData() {

    }

    @Override
    public void onClick(View v) {
        // Only these two ids are handled; a click from any other view falls through and does
        // nothing.
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_subfeedback:
                startActivity(new Intent(this, AppFeedBackActivity.class));
                break;
        }
    }
}
