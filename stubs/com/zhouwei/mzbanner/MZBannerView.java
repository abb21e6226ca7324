// Stand-in for MZBannerView (com.zhouwei.mzbanner): not served by the registry; pages in an androidx ViewPager,
// an image indicator row, and a plain timed page advance (no page transformer, no animation).
package com.zhouwei.mzbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MZBannerView<T> extends RelativeLayout {

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }

    private final ViewPager viewPager;
    private final LinearLayout indicatorContainer;
    private final List<T> pages = new ArrayList<>();
    private MZHolderCreator holderCreator;
    private BannerPageClickListener pageClickListener;
    private int indicatorUnselectedRes, indicatorSelectedRes;
    private boolean canLoop = true;
    private int delayedTime = 3000;
    private boolean playing;
    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            int count = pages.size();
            if (!playing || count < 2) return;
            int next = viewPager.getCurrentItem() + 1;
            if (next >= count) {
                if (!canLoop) return;
                next = 0;
            }
            viewPager.setCurrentItem(next, false);
            postDelayed(this, delayedTime);
        }
    };

    public MZBannerView(Context context) {
        this(context, null);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // the app looks the indicator row up by R.id.banner_indicator_container and re-lays out its parent
        RelativeLayout indicatorBox = new RelativeLayout(context);
        indicatorContainer = new LinearLayout(context);
        indicatorContainer.setOrientation(LinearLayout.HORIZONTAL);
        indicatorContainer.setGravity(Gravity.CENTER);
        int id = getResources().getIdentifier("banner_indicator_container", "id", context.getPackageName());
        indicatorContainer.setId(id != 0 ? id : View.generateViewId());
        RelativeLayout.LayoutParams rowParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rowParams.addRule(CENTER_IN_PARENT);
        indicatorBox.addView(indicatorContainer, rowParams);
        RelativeLayout.LayoutParams boxParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        boxParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(indicatorBox, boxParams);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicators();
            }
        });
    }

    public void setIndicatorRes(int unSelectRes, int selectRes) {
        indicatorUnselectedRes = unSelectRes;
        indicatorSelectedRes = selectRes;
        updateIndicators();
    }

    public void addPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        pageClickListener = listener;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public void setIndicatorVisible(boolean visible) {
        indicatorContainer.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setDelayedTime(int delayedTime) {
        this.delayedTime = delayedTime;
    }

    public void setPages(List<T> datas, MZHolderCreator mzHolderCreator) {
        pages.clear();
        if (datas != null) pages.addAll(datas);
        holderCreator = mzHolderCreator;
        viewPager.setAdapter(new PageAdapter());
        updateIndicators();
    }

    public void start() {
        pause();
        playing = true;
        postDelayed(advance, delayedTime);
    }

    public void pause() {
        playing = false;
        removeCallbacks(advance);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(advance);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (playing) {
            removeCallbacks(advance);
            postDelayed(advance, delayedTime);
        }
    }

    private void updateIndicators() {
        int count = pages.size();
        if (indicatorContainer.getChildCount() != count) {
            indicatorContainer.removeAllViews();
            int gap = (int) (3 * getResources().getDisplayMetrics().density);
            for (int i = 0; i < count; i++) {
                ImageView dot = new ImageView(getContext());
                dot.setPadding(gap, 0, gap, 0);
                indicatorContainer.addView(dot);
            }
        }
        int current = viewPager.getCurrentItem();
        for (int i = 0; i < count; i++) {
            int res = i == current ? indicatorSelectedRes : indicatorUnselectedRes;
            ImageView dot = (ImageView) indicatorContainer.getChildAt(i);
            if (res != 0) dot.setImageResource(res); else dot.setImageDrawable(null);
        }
    }

    private class PageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            MZViewHolder<T> holder = holderCreator.createViewHolder();
            View page = holder.createView(container.getContext());
            holder.onBind(container.getContext(), position, pages.get(position));
            page.setOnClickListener(v -> {
                if (pageClickListener != null) pageClickListener.onPageClick(v, position);
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
