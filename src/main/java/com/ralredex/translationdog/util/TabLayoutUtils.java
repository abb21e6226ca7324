package com.ralredex.translationdog.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

/**
 * TabLayout 的 tab 样式：选中的 tab 文字加粗放大
 */
public class TabLayoutUtils {

    /**
     * 充值页 tab
     *
     * @param isShowIndicator 是否显示下划线指示器
     */
    public static void setDefaultTabLayout(Context context, TabLayout tabLayout, List<String> titles, boolean isShowIndicator) {
        setTabLayout(context, tabLayout, titles, isShowIndicator, Color.parseColor("#121213"), Color.parseColor("#666666"), 17, 15);
    }

    /**
     * 翻译记录页 tab
     *
     * @param isShowIndicator 是否显示下划线指示器
     */
    public static void setTranslationRecordTabLayout(Activity activity, TabLayout tabLayout, List<String> titles, boolean isShowIndicator) {
        setTabLayout(activity, tabLayout, titles, isShowIndicator, Color.parseColor("#3076FF"), Color.parseColor("#666666"), 16, 15);
    }

    private static void setTabLayout(Context context, TabLayout tabLayout, List<String> titles, boolean isShowIndicator,
                                     int selectColor, int normalColor, int selectSize, int normalSize) {
        if (context == null || tabLayout == null) {
            return;
        }
        tabLayout.setSelectedTabIndicatorColor(selectColor);
        tabLayout.setSelectedTabIndicatorHeight(isShowIndicator ? Utils.dp2px(context, 3) : 0);
        int selected = tabLayout.getSelectedTabPosition();
        for (int i = 0; i < tabLayout.getTabCount() && i < titles.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) {
                continue;
            }
            TextView textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine(true);
            textView.setText(titles.get(i));
            tab.setCustomView(textView);
            setTabStyle(textView, i == selected, selectColor, normalColor, selectSize, normalSize);
        }
        //重复调用时先移除上一次的监听
        Object old = tabLayout.getTag();
        if (old instanceof TabLayout.OnTabSelectedListener) {
            tabLayout.removeOnTabSelectedListener((TabLayout.OnTabSelectedListener) old);
        }
        TabLayout.OnTabSelectedListener listener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view instanceof TextView) {
                    setTabStyle((TextView) view, true, selectColor, normalColor, selectSize, normalSize);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view instanceof TextView) {
                    setTabStyle((TextView) view, false, selectColor, normalColor, selectSize, normalSize);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        };
        tabLayout.addOnTabSelectedListener(listener);
        tabLayout.setTag(listener);
    }

    private static void setTabStyle(TextView textView, boolean isSelect, int selectColor, int normalColor, int selectSize, int normalSize) {
        textView.setTextColor(isSelect ? selectColor : normalColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, isSelect ? selectSize : normalSize);
        textView.setTypeface(isSelect ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }
}
