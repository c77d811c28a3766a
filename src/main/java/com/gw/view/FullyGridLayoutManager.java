/*
 * Measures a vertical grid's height as the sum of its rows, each row as tall as its tallest item,
 * so a RecyclerView inside a scroll container shows every item. onMeasure walks items in adapter
 * order and packs span sizes into rows the way the grid does. It asks measureItemHeight to measure
 * each child at its share of the content width. Horizontal grids, exact heights, unspecified
 * widths and empty adapters fall back to the default measuring.
 */
package com.gw.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 测量出全部行高度的 GridLayoutManager，用于嵌在 ScrollView 里的 RecyclerView：
 * 列表不再自己滚动，高度等于所有行之和。
 */
public class FullyGridLayoutManager extends GridLayoutManager {
    private final Rect decorInsets = new Rect();

    public FullyGridLayoutManager(Context context, int spanCount) {
        this(context, spanCount, VERTICAL, false);
    }

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
        // 自己测量，不走 RecyclerView 的自动测量（那样高度会被父布局给的上限截断）
        setAutoMeasureEnabled(false);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int itemCount = state.getItemCount();
        // In these cases there is either nothing to sum or no width to measure against, so the
        // default GridLayoutManager measuring handles them.
        if (getOrientation() != VERTICAL || widthMode == View.MeasureSpec.UNSPECIFIED
                || heightMode == View.MeasureSpec.EXACTLY || itemCount == 0) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }
        int width = View.MeasureSpec.getSize(widthSpec);
        int spanCount = getSpanCount();
        int contentWidth = width - getPaddingLeft() - getPaddingRight();
        SpanSizeLookup lookup = getSpanSizeLookup();

        int height = getPaddingTop() + getPaddingBottom();
        int usedSpans = 0;
        int rowHeight = 0;
        for (int i = 0; i < itemCount; i++) {
            // A span size wider than the grid is clamped to one full row.
            int spanSize = Math.min(lookup.getSpanSize(i), spanCount);
            // An item that does not fit the remaining spans starts a new row. With 3 spans and
            // sizes 2, 2, 1, the rows are [2] and [2, 1].
            if (usedSpans + spanSize > spanCount) {
                // 换行
                height += rowHeight;
                usedSpans = 0;
                rowHeight = 0;
            }
            // Column width is proportional to span size with integer division, so 300 px of
            // content over 3 spans gives 200 px for a 2-span item.
            rowHeight = Math.max(rowHeight, measureItemHeight(recycler, i, contentWidth * spanSize / spanCount));
            usedSpans += spanSize;
        }
        // Adds the last row, which the loop never closes.
        height += rowHeight;
        setMeasuredDimension(width, height);
    }

    /** 按所占列宽测量一项，返回含边距和分割线的高度 */
    private int measureItemHeight(RecyclerView.Recycler recycler, int position, int columnWidth) {
        // The view is taken from the recycler and handed back after measuring, so measuring keeps
        // no extra child views.
        View child = recycler.getViewForPosition(position);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        calculateItemDecorationsForChild(child, decorInsets);
        int horizontal = lp.leftMargin + lp.rightMargin + decorInsets.left + decorInsets.right;
        int vertical = lp.topMargin + lp.bottomMargin + decorInsets.top + decorInsets.bottom;
        int childWidthSpec = getChildMeasureSpec(columnWidth, View.MeasureSpec.EXACTLY, horizontal, lp.width, false);
        // The height is unspecified, so the child reports its natural height unless its layout
        // params fix one.
        int childHeightSpec = getChildMeasureSpec(0, View.MeasureSpec.UNSPECIFIED, vertical, lp.height, true);
        child.measure(childWidthSpec, childHeightSpec);
        int height = child.getMeasuredHeight() + vertical;
        recycler.recycleView(child);
        return height;
    }
}
