/*
 * Message screen with two swipeable tabs, a notice page and a feedback page. The two fragments are
 * held in a ViewPager through FeedBackAdapter, and a SlidingTabLayout bound to that pager shows
 * the titles.
 */
package com.ralredex.translationdog.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.adapter.FeedBackAdapter;
import com.ralredex.translationdog.base.BaseActivity;
import com.ralredex.translationdog.fragment.FeedBackFragment;
import com.ralredex.translationdog.fragment.NoticeFragment;

import java.util.ArrayList;

/**
 * 描述：消息页
 */
public class MsgActivity extends BaseActivity {
    /**
     * Titles are matched to pages by position, so their order must follow mFragments: notice
     * first, then feedback.
     */
    private final String[] mTitles = {"通知", "反馈"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_msg);

        ImmersionBar.with(this).statusBarView(findViewById(R.id.top_view)).navigationBarColor(R.color.color_ffffff).statusBarDarkFont(true).init();
        init();
    }

    private void init() {
        findViewById(R.id.iv_back).setOnClickListener(view -> {
            finish();
        });
        SlidingTabLayout tabLayout = findViewById(R.id.tablayout);
        ViewPager mViewPager = findViewById(R.id.viewPager);
        // Fragments are appended on each init call. init runs once from onCreate, so the list
        // holds the two pages.
        mFragments.add(new NoticeFragment());
        mFragments.add(new FeedBackFragment());
        mViewPager.setAdapter(new FeedBackAdapter(getSupportFragmentManager(), mFragments));
        // Called after setAdapter, so the tab layout binds to a pager that already has its pages.
        tabLayout.setViewPager(mViewPager, mTitles);
    }
}
