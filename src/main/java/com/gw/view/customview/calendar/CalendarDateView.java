/*
 * Pages through months on a ViewPager whose 200 pages are offsets from a base month, fixed when
 * setAdapter(CaledarAdapter) runs. The inner adapter turns a page index into a month by adding
 * position - 100 months to the base. It builds a CalendarView for that month and keeps it in views
 * until the pager destroys it. The listener and refresh methods act on the views kept there.
 */
package com.gw.view.customview.calendar;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.Calendar;

/**
 * 按月翻页的日历：每页一个 CalendarView。第 100 页是设置 adapter 时的当月，
 * 前一页为上个月，后一页为下个月。高度为 wrap_content 时取一个月格子的高度。
 */
public class CalendarDateView extends ViewPager {
    /** 当月所在的页 */
    private static final int CURRENT_MONTH_PAGE = 100;
    /** 页数：当月前后各约 100 个月 */
    private static final int PAGE_COUNT = 200;

    /**
     * Holds only the pages the pager currently keeps, added in instantiateItem and removed in
     * destroyItem.
     */
    private final SparseArray<CalendarView> views = new SparseArray<>();
    private CaledarAdapter caledarAdapter;
    private CalendarView.OnItemClickListener onItemClickListener;
    private int baseYear;
    /** 0~11 */
    private int baseMonth;

    public CalendarDateView(Context context) {
        this(context, null);
    }

    public CalendarDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // 翻到的页按当前数据重新生成一遍（预加载的页可能是旧数据）
                CalendarView view = views.get(position);
                if (view != null) {
                    view.notifyDataChange();
                }
            }
        });
    }

    /**
     * 设置每天的 View，并显示当月（第 100 页）
     */
    public void setAdapter(CaledarAdapter caledarAdapter) {
        this.caledarAdapter = caledarAdapter;
        Calendar calendar = Calendar.getInstance();
        baseYear = calendar.get(Calendar.YEAR);
        baseMonth = calendar.get(Calendar.MONTH);
        // Views from the previous month adapter are dropped before the new adapter creates pages.
        views.clear();
        setAdapter(new MonthPagerAdapter());
        // Jumps straight to the base month with no scroll animation.
        setCurrentItem(CURRENT_MONTH_PAGE, false);
    }

    public void setOnItemClickListener(CalendarView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        // Months already built get the new listener here; months built later get it in
        // instantiateItem.
        for (int i = 0; i < views.size(); i++) {
            views.valueAt(i).setOnItemClickListener(onItemClickListener);
        }
    }

    /**
     * 数据变了，已生成的各月都用 adapter 重新生成每一格
     */
    public void notifyDataChange() {
        for (int i = 0; i < views.size(); i++) {
            views.valueAt(i).notifyDataChange();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // An exact height is kept as given; otherwise the tallest built page decides the height.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            return;
        }
        // ViewPager 不支持 wrap_content：取各页格子的高度
        int childWidthSpec = MeasureSpec.makeMeasureSpec(
                getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // An unspecified height lets each CalendarView report its rows times its tallest cell.
            child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = Math.max(height, child.getMeasuredHeight());
        }
        // With no pages built yet, the first measurement stays.
        if (height > 0) {
            height += getPaddingTop() + getPaddingBottom();
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    private class MonthPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            // clear then set gives day 1 of the base month, so adding months never clamps a day;
            // base January at position 99 gives December of the previous year.
            calendar.set(baseYear, baseMonth, 1);
            calendar.add(Calendar.MONTH, position - CURRENT_MONTH_PAGE);

            CalendarView view = new CalendarView(container.getContext());
            view.setAdapter(caledarAdapter);
            // Calendar months run 0 to 11, while setMonth takes 1 to 12.
            view.setMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
            view.setOnItemClickListener(onItemClickListener);
            container.addView(view);
            views.put(position, view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            views.remove(position);
        }
    }
}
