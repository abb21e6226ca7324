package com.ralredex.translationdog.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 可动态添加/移除页面的 ViewPager 适配器（充值页按接口返回的 tab 重新拼装页面）
 */
public class DynamicViewPagerAdapter extends FragmentPagerAdapter {

    private FragmentManager mFragmentManager;
    private List<Fragment> mFragments;
    private List<String> mTitles;

    public DynamicViewPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.mFragmentManager = fm;
        this.mFragments = fragments;
        this.mTitles = titles;
    }

    /**
     * 添加页面
     */
    public void addFragment(Fragment fragment) {
        mFragments.add(fragment);
    }

    /**
     * 移除页面，同时从 FragmentManager 中移除，避免重新添加时复用旧页面
     */
    public void removeFragment(Fragment fragment) {
        mFragments.remove(fragment);
        if (fragment.isAdded() || fragment.isDetached()) {
            mFragmentManager.beginTransaction().remove(fragment).commitNowAllowingStateLoss();
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public long getItemId(int position) {
        //每个页面实例使用独立的 id，新页面不会被当作旧页面复用
        return System.identityHashCode(mFragments.get(position));
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        //已移除的页面已从 FragmentManager 中删除，无需再 detach
        if (!mFragments.contains(object)) {
            return;
        }
        super.destroyItem(container, position, object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles != null && mTitles.size() > position ? mTitles.get(position) : "";
    }
}
