/*
 * Updates the guide-page indicator of WelcomActivity: the selected page's dot gets the yuan2
 * background and the others get yuan3. Selecting the third page, index 2, sends message 1 after
 * one second, which ends the guide and opens the home screen.
 */
package com.ralredex.translationdog.activity;

import androidx.viewpager.widget.ViewPager;

import com.ralredex.translationdog.R;

class WelcomActivityClosure9 implements ViewPager.OnPageChangeListener {
    private final WelcomActivity activity;

    WelcomActivityClosure9(WelcomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        activity.yuan1.setBackgroundResource(i == 0 ? R.drawable.yuan2 : R.drawable.yuan3);
        activity.yuan2.setBackgroundResource(i == 1 ? R.drawable.yuan2 : R.drawable.yuan3);
        activity.yuan3.setBackgroundResource(i == 2 ? R.drawable.yuan2 : R.drawable.yuan3);
        if (i == 2) {
            activity.mHandler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
