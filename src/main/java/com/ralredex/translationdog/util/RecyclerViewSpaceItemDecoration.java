/*
 * Adds spacing around RecyclerView items, computed per position in getItemOffsets for grid and
 * linear layouts; other layout managers get the default offsets. A base space applies everywhere,
 * and optional per-side paddings, where -1 means unset, replace it on outer edges. includeEdge
 * decides whether outer edges get any space.
 */
package com.ralredex.translationdog.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int mSpace;
    /**
     * Defaults to true, so the one-argument constructor spaces the outer edges too.
     */
    private boolean mIncludeEdge = true;

    //上下左右  如果传值 则用传的值，没有传值设置为负数
    private int paddingTop = -1;
    private int paddingLeft = -1;
    private int paddingRight = -1;
    private int paddingBottom = -1;

    public RecyclerViewSpaceItemDecoration(int space) {
        this.mSpace = space;
    }

    public RecyclerViewSpaceItemDecoration(int space, boolean includeEdge) {
        this.mSpace = space;
        this.mIncludeEdge = includeEdge;
    }

    /**
     * This overload takes top before left, while the five-argument one takes left before top.
     * Bottom stays unset here.
     */
    public RecyclerViewSpaceItemDecoration(int space, int top, int left, int right) {
        this.mSpace = space;
        this.paddingTop = top;
        this.paddingLeft = left;
        this.paddingRight = right;
    }


    public RecyclerViewSpaceItemDecoration(int space, int left, int top, int right, int bottom) {
        this.mSpace = space;
        this.paddingTop = top;
        this.paddingLeft = left;
        this.paddingRight = right;
        this.paddingBottom = bottom;
    }

    @Override
    public void getItemOffsets(
            Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The super call zeroes outRect; only the sides set below get space.
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);

        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
            int spanCount = manager.getSpanCount();
            int column = position % spanCount;

            if (mIncludeEdge) {
                // Splits the space so every column loses the same width. With space 30 and 3
                // columns, left/right are 30/10, 20/20 and 10/30, giving 40 per column and 30
                // between neighbours.
                outRect.left = mSpace - column * mSpace / spanCount;
                outRect.right = (column + 1) * mSpace / spanCount;

                // paddingLeft and paddingRight replace only the outer side of the first and last
                // columns.
                if (column == 0 && paddingLeft != -1) {
                    outRect.left = paddingLeft;
                }
                if (column + 1 == spanCount && paddingRight != -1) {
                    outRect.right = paddingRight;
                }

                // Only the first row gets top space; later rows are separated by the bottom of the
                // row above.
                if (position < spanCount) {
                    outRect.top = paddingTop == -1 ? mSpace : paddingTop;
                }
                outRect.bottom = mSpace;
            } else {
                // Without edges, space 30 and 3 columns give 0/20, 10/10 and 20/0, leaving only
                // 30-pixel inner gaps with 20 taken from each column.
                outRect.left = column * mSpace / spanCount;
                outRect.right = mSpace - (column + 1) * mSpace / spanCount;
                if (position >= spanCount) {
                    outRect.top = mSpace;
                }
            }
        } else if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) parent.getLayoutManager();
            int top = paddingTop == -1 ? mSpace : paddingTop;
            int left = paddingLeft == -1 ? mSpace : paddingLeft;
            int right = paddingRight == -1 ? mSpace : paddingRight;
            int bottom = paddingBottom == -1 ? mSpace : paddingBottom;
            // Orientation 1 is LinearLayoutManager.VERTICAL; any other value takes the horizontal
            // branch.
            int orientation = manager.getOrientation();
            // 纵向滑动
            if (1 == orientation) {
                // With edges, the first item also gets top, and every item gets left, right and a
                // bottom of mSpace. Without edges, only items after the first get a top gap of
                // top.
                if (position == 0) {
                    //第一个时，设置矩形的四边坐标
                    outRect.set(mIncludeEdge ? left : 0, mIncludeEdge ? top : 0,
                            mIncludeEdge ? right : 0, mIncludeEdge ? mSpace : 0);
                } else {
                    outRect.set(mIncludeEdge ? left : 0, mIncludeEdge ? 0 : top,
                            mIncludeEdge ? right : 0, mIncludeEdge ? mSpace : 0);
                }
            } else {
                int itemCount = 0;
                RecyclerView.Adapter adapter = parent.getAdapter();
                if(adapter != null){
                    itemCount = adapter.getItemCount();
                }

                // With edges, the first item gets the left edge and the last item gets the right
                // edge, while top and bottom padding apply to all items. Every item except the
                // last has a right gap of mSpace. A single-item list matches position 0, so it
                // gets mSpace on the right rather than the right padding.
                if (position == 0) {
                    //第一个时，设置矩形的四边坐标
                    outRect.set(mIncludeEdge ? left : 0, mIncludeEdge ? top : 0, mSpace, mIncludeEdge ? bottom : 0);
                } else if (position == itemCount - 1) {
                    outRect.set(0,mIncludeEdge ? top : 0, mIncludeEdge ? right : 0, mIncludeEdge ? bottom : 0);
                } else {
                    outRect.set(0, mIncludeEdge ? top : 0, mSpace, mIncludeEdge ? bottom : 0);
                }
            }
        }


    }
}
