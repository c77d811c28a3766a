// Stand-in for the PullRefreshLayout library, which the registry does not serve: a layout holding one scrolling child; pulling it down at its top shows a spinner and calls the OnRefreshListener.
package com.baoyz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ProgressBar;

public class PullRefreshLayout extends ViewGroup {

    public interface OnRefreshListener {
        void onRefresh();
    }

    /** Spinner size, and how far the child stays pushed down while refreshing (dp). */
    private static final int SPINNER_DP = 40;
    private static final int SPINNER_AREA_DP = 64;
    /** The child follows the finger at half its speed, at most this far (dp). */
    private static final int MAX_DRAG_DP = 128;
    private static final float DRAG_RATE = 0.5f;

    private final ProgressBar mSpinner;
    private final int mTouchSlop;
    private final int mSpinnerSize;
    private final int mSpinnerArea;
    private final int mMaxDrag;

    private OnRefreshListener mListener;
    private boolean mRefreshing;
    private boolean mDragging;
    private float mInitialY;
    private int mActivePointerId = -1;
    /** How far the child is moved down from the top. */
    private int mOffset;

    public PullRefreshLayout(Context context) {
        this(context, null);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mSpinnerSize = (int) (SPINNER_DP * density + 0.5f);
        mSpinnerArea = (int) (SPINNER_AREA_DP * density + 0.5f);
        mMaxDrag = (int) (MAX_DRAG_DP * density + 0.5f);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // A plain ProgressBar replaces the library's own refresh drawables, so there are no
        // refresh styles or colours.
        mSpinner = new ProgressBar(context);
        mSpinner.setIndeterminate(true);
        mSpinner.setVisibility(View.GONE);
        addView(mSpinner);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /** Shows or hides the refreshing state; the listener is called only for a pull by the user. */
    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
        setOffset(refreshing ? mSpinnerArea : 0);
    }

    /** The one child the app puts inside this layout (the spinner is ours). */
    private View getTarget() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mSpinner) {
                return child;
            }
        }
        return null;
    }

    private void setOffset(int offset) {
        mOffset = offset;
        mSpinner.setVisibility(mRefreshing || offset > 0 ? View.VISIBLE : View.GONE);
        requestLayout();
        invalidate();
    }

    private boolean canChildScrollUp() {
        View target = getTarget();
        return target != null && target.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing || getTarget() == null || canChildScrollUp()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mActivePointerId = ev.getPointerId(0);
                mInitialY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int index = ev.findPointerIndex(mActivePointerId);
                if (index < 0) {
                    return false;
                }
                if (ev.getY(index) - mInitialY > mTouchSlop) {
                    mDragging = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                mActivePointerId = -1;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // reached when no child took the touch (e.g. an empty list)
                mActivePointerId = ev.getPointerId(0);
                mInitialY = ev.getY();
                mDragging = !canChildScrollUp();
                return mDragging;
            case MotionEvent.ACTION_MOVE: {
                int index = ev.findPointerIndex(mActivePointerId);
                if (index < 0 || !mDragging) {
                    return false;
                }
                float pulled = (ev.getY(index) - mInitialY) * DRAG_RATE;
                setOffset((int) Math.max(0, Math.min(mMaxDrag, pulled)));
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean release = mDragging && ev.getActionMasked() == MotionEvent.ACTION_UP;
                mDragging = false;
                mActivePointerId = -1;
                if (release && mOffset >= mSpinnerArea) {
                    setRefreshing(true);
                    if (mListener != null) {
                        mListener.onRefresh();
                    }
                } else {
                    // This snaps back at once, where the library animates the child back to the
                    // top.
                    setOffset(0);
                }
                return true;
        }
        return mDragging;
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallow) {
        // a child that can scroll keeps its own gestures; one at its top still lets us take the pull
        if (!disallow || canChildScrollUp()) {
            super.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        View target = getTarget();
        if (target != null) {
            target.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, height), MeasureSpec.EXACTLY));
        }
        mSpinner.measure(MeasureSpec.makeMeasureSpec(mSpinnerSize, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(mSpinnerSize, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        View target = getTarget();
        if (target != null) {
            target.layout(left, top + mOffset, left + target.getMeasuredWidth(), top + mOffset + target.getMeasuredHeight());
        }
        // the spinner sits centred in the gap opened above the child
        int spinnerLeft = (getMeasuredWidth() - mSpinnerSize) / 2;
        int spinnerTop = top + Math.max(0, (mOffset - mSpinnerSize) / 2);
        mSpinner.layout(spinnerLeft, spinnerTop, spinnerLeft + mSpinnerSize, spinnerTop + mSpinnerSize);
    }
}
