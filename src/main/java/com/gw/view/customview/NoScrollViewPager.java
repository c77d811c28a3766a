/*
 * Pages only through setCurrentItem calls: both touch hooks return false, so drags never turn the
 * page and touches fall through to the views beneath.
 */
package com.gw.view.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不能手动滑动的 ViewPager，只能通过 setCurrentItem 翻页（如答题的上一题、下一题）
 */
public class NoScrollViewPager extends ViewPager {

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returning false here means the pager never takes a touch away from its children, so taps on
     * the page content still arrive.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 不拦截，触摸交给子 View
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // 不处理滑动
        return false;
    }
}
