/*
 * Serves a fixed list of OxfordFragment pages to the FixedPagerAdapter base. The same list
 * supplies the page count, the page for an index and the index of a page.
 */
package com.ralredex.translationdog.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ralredex.translationdog.fragment.stringtrans.OxfordFragment;

import java.util.List;

public class FragmentAdapter1 extends FixedPagerAdapter<OxfordFragment> {

    private List<OxfordFragment> mTitles;

    public FragmentAdapter1(FragmentManager fm, List<OxfordFragment> titles) {
        super(fm);
        mTitles = titles;
    }

    @Override
    public int getCount() {
        return mTitles.size();
    }

    @Override
    public Fragment getItem(int i) {
        return mTitles.get(i);
    }

    @Override
    public OxfordFragment getItemData(int i) {
        // An index at or past the end returns null rather than throwing, e.g. i = 3 with three
        // pages.
        return mTitles.size() > i ? mTitles.get(i) : null;
    }

    @Override
    public int getDataPosition(OxfordFragment o) {
        // Returns -1 for a fragment not in the list, matching by equals.
        return mTitles.indexOf(o);
    }

    @Override
    public boolean equals(OxfordFragment d1, OxfordFragment d2) {
        return d1.equals(d2);
    }
}
