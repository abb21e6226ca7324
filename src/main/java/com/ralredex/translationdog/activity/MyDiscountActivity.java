package com.ralredex.translationdog.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.adapter.FeedBackAdapter;
import com.ralredex.translationdog.base.BaseActivity;
import com.ralredex.translationdog.bean.HomeTabBean;
import com.ralredex.translationdog.fragment.DisCountFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的优惠券：未使用 / 已使用 / 已过期
 */
public class MyDiscountActivity extends BaseActivity {
    private final String[] mTitles = {"未使用", "已使用", "已过期"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_discount);
        EventBus.getDefault().register(this);
        ImmersionBar.with(this).statusBarView(findViewById(R.id.top_view)).navigationBarColor(R.color.color_ffffff).statusBarDarkFont(true).init();
        init();
    }

    private void init() {
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setImageResource(R.mipmap.ic_return_black);
        ivBack.setOnClickListener(view -> finish());
        TextView tvToolbarTitle = findViewById(R.id.tv_toolbar_title);
        tvToolbarTitle.setText("我的优惠券");

        SlidingTabLayout tabLayout = findViewById(R.id.tablayout);
        ViewPager viewPager = findViewById(R.id.viewPager);
        //0 未使用  1 已使用  2 已过期
        for (int i = 0; i < mTitles.length; i++) {
            mFragments.add(DisCountFragment.newInstance(i));
        }
        viewPager.setAdapter(new FeedBackAdapter(getSupportFragmentManager(), mFragments));
        viewPager.setOffscreenPageLimit(mTitles.length);
        tabLayout.setViewPager(viewPager, mTitles);
    }

    /**
     * 点击优惠券“去使用”后首页切换到充值页，关闭当前页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeTab(HomeTabBean homeTabBean) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
