/*
 * Pager adapter over a list of RightsExplainFragment pages with an optional title array. Every
 * pager lookup reads the same list that addItems extends.
 */
package com.ralredex.translationdog.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ralredex.translationdog.fragment.RightsExplainFragment;

import java.util.ArrayList;
import java.util.List;

public class RightExplainFragmentAdapter extends FixedPagerAdapter<RightsExplainFragment> {


    private List<RightsExplainFragment> mArrayList;
    private String[] mTitles;


    public RightExplainFragmentAdapter(FragmentManager fm, List<RightsExplainFragment> arrayList, String[] list) {
        super(fm);
        this.mArrayList = arrayList;
        this.mTitles = list;
    }

    /**
     * Creates the list if none was given, appends the fragments, and tells the pager the data
     * changed.
     */
    public void addItems(ArrayList<RightsExplainFragment> list) {
        if (null == mArrayList) {
            mArrayList = new ArrayList<>();
        }
        mArrayList.addAll(list);
        notifyDataSetChanged();
    }


    @Override
    public RightsExplainFragment getItemData(int position) {
        // Returns null rather than throwing when the position is past the end.
        return mArrayList.size() > position ? mArrayList.get(position) : null;
    }

    @Override
    public int getDataPosition(RightsExplainFragment item) {
        // Gives -1 when the fragment is not in the list.
        return mArrayList.indexOf(item);
    }

    @Override
    public boolean equals(RightsExplainFragment a, RightsExplainFragment b) {
        // Delegates to a's equals, so a must not be null.
        return a.equals(b);
    }

    @Override
    public Fragment getItem(int i) {
        return mArrayList.get(i);
    }

    @Override
    public int getCount() {
        return mArrayList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Falls back to an empty title when the titles are null or empty, or when there are no
        // more than position titles.
        return mTitles != null && mTitles.length > 0 && position < mTitles.length ? mTitles[position] : "";
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }
}
