/*
 * Lays out one month as a 42-cell grid of child views and tracks a single selected cell. setMonth
 * builds the dates and preselects today. bindViews asks the CaledarAdapter for each cell's view,
 * reusing the child at the same index, and onCellClick moves the selection among current-month
 * cells. Measuring gives each cell a seventh of the width and each row the tallest child's height,
 * and layout centres every child in its cell. Nothing is bound until an adapter is set.
 */
package com.gw.view.customview.calendar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 一个月的日历格子：7 列 × 6 行，周日在第一列，前后用上月、下月的日子补满。
 * 每格的 View 由 CaledarAdapter 生成，点击本月的日子时选中该格并回调 OnItemClickListener。
 */
public class CalendarView extends ViewGroup {
    static final int COLUMNS = 7;
    static final int ROWS = 6;

    /**
     * Empty until setMonth runs, so bindViews builds no cells before then; afterwards it holds the
     * 42 cells.
     */
    private List<CalendarBean> data = new ArrayList<>();
    private CaledarAdapter adapter;
    private OnItemClickListener onItemClickListener;
    /** 选中格的下标，-1 为没有选中 */
    private int selectPostion = -1;

    public CalendarView(Context context) {
        super(context);
    }

    /**
     * 显示 year 年 moth 月（1~12）
     */
    void setMonth(int year, int moth) {
        data = getMonthOfDayList(year, moth);
        // The selection resets with each month and lands on today only when today falls in this
        // month, since istoDay is set only for current-month cells.
        selectPostion = -1;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).istoDay) {
                selectPostion = i;
            }
        }
        bindViews();
    }

    void setAdapter(CaledarAdapter adapter) {
        this.adapter = adapter;
        bindViews();
    }

    void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 数据变了（如要标记的日子），用 adapter 重新生成每一格
     */
    void notifyDataChange() {
        bindViews();
    }

    private void bindViews() {
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            // Child i is offered back as convertView for cell i; on the first bind there are no
            // children, so each call gets null.
            View old = i < getChildCount() ? getChildAt(i) : null;
            View view = adapter.getView(old, this, data.get(i));
            // A different view replaces the old one at the same index, keeping child order equal
            // to data order.
            if (view != old) {
                if (old != null) {
                    removeViewAt(i);
                }
                addView(view, i);
            }
            final int position = i;
            // Listeners are reset on every bind, reused views included, so each cell reports its
            // own index.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCellClick(position);
                }
            });
        }
        // Children beyond the data size are removed from the end.
        while (getChildCount() > data.size()) {
            removeViewAt(getChildCount() - 1);
        }
    }

    private void onCellClick(int position) {
        CalendarBean bean = data.get(position);
        // 上月、下月补位的格子只占位，不可选
        if (bean.mothFlag != 0) {
            return;
        }
        if (selectPostion != -1 && selectPostion < getChildCount()) {
            getChildAt(selectPostion).setSelected(false);
        }
        View view = getChildAt(position);
        view.setSelected(true);
        selectPostion = position;
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(view, position, bean);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cellWidth;
        // With no width limit, children measure at their own size and the grid becomes seven times
        // the widest child.
        if (widthMode == MeasureSpec.UNSPECIFIED) {
            cellWidth = 0;
        } else {
            // Integer division can leave pixels unused: 360 pixels with no padding gives cells of
            // 51, with 3 left over.
            cellWidth = (width - getPaddingLeft() - getPaddingRight()) / COLUMNS;
        }
        int cellHeight = 0;
        int maxChildWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childWidthSpec = widthMode == MeasureSpec.UNSPECIFIED
                    ? getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, child.getLayoutParams().width)
                    : getChildMeasureSpec(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.AT_MOST), 0, child.getLayoutParams().width);
            int childHeightSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0,
                    child.getLayoutParams().height);
            child.measure(childWidthSpec, childHeightSpec);
            cellHeight = Math.max(cellHeight, child.getMeasuredHeight());
            maxChildWidth = Math.max(maxChildWidth, child.getMeasuredWidth());
        }
        if (widthMode == MeasureSpec.UNSPECIFIED) {
            width = maxChildWidth * COLUMNS + getPaddingLeft() + getPaddingRight();
        }
        // Rows round up from the child count; 42 children give 6 rows.
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        int height = rows * cellHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cellWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / COLUMNS;
        // The row height is recomputed here because onMeasure kept it only in a local.
        int cellHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            cellHeight = Math.max(cellHeight, getChildAt(i).getMeasuredHeight());
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int column = i % COLUMNS;
            int row = i / COLUMNS;
            // 每格居中
            int left = getPaddingLeft() + column * cellWidth + (cellWidth - child.getMeasuredWidth()) / 2;
            int top = getPaddingTop() + row * cellHeight + (cellHeight - child.getMeasuredHeight()) / 2;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    /**
     * 某月的 42 格：上月补位 + 本月 + 下月补位，周日为一周第一天
     */
    static List<CalendarBean> getMonthOfDayList(int year, int moth) {
        List<CalendarBean> list = new ArrayList<>();
        Calendar today = Calendar.getInstance();
        int todayYear = today.get(Calendar.YEAR);
        int todayMoth = today.get(Calendar.MONTH) + 1;
        int todayDay = today.get(Calendar.DAY_OF_MONTH);

        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, moth - 1, 1);
        int daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // 1 号前面空出几格（周日为 0）
        int leading = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;

        Calendar cursor = (Calendar) calendar.clone();
        // Stepping back by leading starts the grid on the Sunday at or before day 1; a month
        // starting on Wednesday has leading 3 and begins three days earlier.
        cursor.add(Calendar.DAY_OF_MONTH, -leading);
        for (int i = 0; i < COLUMNS * ROWS; i++) {
            CalendarBean bean = new CalendarBean(cursor.get(Calendar.YEAR), cursor.get(Calendar.MONTH) + 1,
                    cursor.get(Calendar.DAY_OF_MONTH));
            if (i < leading) {
                bean.mothFlag = -1;
            } else if (i >= leading + daysInMonth) {
                bean.mothFlag = 1;
            } else {
                bean.mothFlag = 0;
                bean.istoDay = bean.year == todayYear && bean.moth == todayMoth && bean.day == todayDay;
            }
            list.add(bean);
            cursor.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    /**
     * 点击某一天
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int postion, CalendarBean bean);
    }
}
