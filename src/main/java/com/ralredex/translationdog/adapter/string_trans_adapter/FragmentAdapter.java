/*
 * Supplies pager pages straight from a list of OxfordFragment instances, with page n returning the
 * n-th fragment.
 */
package com.ralredex.translationdog.adapter.string_trans_adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ralredex.translationdog.fragment.stringtrans.OxfordFragment;

import java.util.ArrayList;

public class FragmentAdapter extends FragmentPagerAdapter {
    private ArrayList<OxfordFragment> oxlist = new ArrayList<>();


    public FragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public FragmentAdapter(FragmentManager fm, ArrayList<OxfordFragment> oxList) {
        super(fm);
        this.oxlist = oxList;
    }

    /**
     * Only asks the pager to re-read getCount and getItem from the list it already holds.
     */
    public void addItems( ArrayList<OxfordFragment> oxList){
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // A null list can arrive only through the two-argument constructor and yields no pages,
        // since getCount then gives 0.
        if (oxlist != null) {
            return oxlist.get(position);
        } else {
            return null;
        }
    }

    @Override
    public int getCount() {
        if (oxlist != null) {
            return oxlist.size();
        } else {
            return 0;
        }

    }

}
