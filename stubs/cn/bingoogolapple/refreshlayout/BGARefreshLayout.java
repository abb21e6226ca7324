// Stand-in for BGARefreshLayout (cn.bingoogolapple.refreshlayout): not served by the registry; a vertical LinearLayout
// with pull-down-to-refresh on its content (text header, no animation) and load-more when dragged up at the end.
package cn.bingoogolapple.refreshlayout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class BGARefreshLayout extends LinearLayout {

    public interface BGARefreshLayoutDelegate {
        void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout);

        boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout);
    }

    private BGARefreshLayoutDelegate delegate;
    private BGARefreshViewHolder refreshViewHolder;
    private View header;
    private boolean refreshing, loadingMore, pulling;
    private float downY;
    private final int touchSlop;
    private final int refreshDistance;

    public BGARefreshLayout(Context context) {
        this(context, null);
    }

    public BGARefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshDistance = (int) (60 * getResources().getDisplayMetrics().density);
    }

    public void setDelegate(BGARefreshLayoutDelegate delegate) {
        this.delegate = delegate;
    }

    public void setRefreshViewHolder(BGARefreshViewHolder holder) {
        if (header != null) removeView(header);
        refreshViewHolder = holder;
        header = holder.headerView();
        header.setVisibility(GONE);
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    public void endRefreshing() {
        refreshing = false;
        setHeaderHeight(0);
    }

    public void endLoadingMore() {
        loadingMore = false;
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != header) return getChildAt(i);
        }
        return null;
    }

    private void setHeaderHeight(int height) {
        if (header == null) return;
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        lp.height = height;
        header.setLayoutParams(lp);
        header.setVisibility(height > 0 ? VISIBLE : GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null || header == null) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && !refreshing && !content.canScrollVertically(-1)) {
                    pulling = true;
                    return true;
                }
                if (dy < -touchSlop && !loadingMore && !refreshing && refreshViewHolder.loadingMoreEnabled
                        && !content.canScrollVertically(1) && delegate != null) {
                    loadingMore = delegate.onBGARefreshLayoutBeginLoadingMore(this);
                }
                return false;
            default:
                return false;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pulling) return super.onTouchEvent(ev);
        float pulled = (ev.getY() - downY) / 2f;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                setHeaderHeight((int) Math.max(0, Math.min(pulled, refreshDistance * 2)));
                refreshViewHolder.showState(pulled / refreshDistance, false);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && pulled >= refreshDistance) {
                    refreshing = true;
                    setHeaderHeight(refreshDistance);
                    refreshViewHolder.showState(1f, true);
                    if (delegate != null) delegate.onBGARefreshLayoutBeginRefreshing(this);
                } else {
                    setHeaderHeight(0);
                }
                return true;
            default:
                return true;
        }
    }
}
