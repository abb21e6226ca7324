/*
 * Serves a fixed list of fragments as pager pages, with titles taken from a parallel array indexed
 * by page position.
 */
package com.ralredex.translationdog.adapter.string_trans_adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class ViewPagerAdapter extends FragmentPagerAdapter {

    List<Fragment> mFragments;
    String[] mTitles;

    public ViewPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.mFragments = fragments;
        this.mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null title array yields empty titles, but a non-null array must have an entry for
        // every page index or this call throws.
        return mTitles == null ? "" : mTitles[position];
    }
}
