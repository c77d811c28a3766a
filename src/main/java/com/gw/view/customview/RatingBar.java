/*
 * Draws a row of identical star shapes filled up to a possibly fractional score and, when
 * clickable, sets a whole-number score from touches. The constructor reads sizes, colours and the
 * start value from attributes and builds one star path. onMeasure sizes the row from those values,
 * and onDraw stamps that path into each slot. onTouchEvent maps the touch x to a slot and goes
 * through setStar, which clamps the value and redraws.
 */
package com.gw.view.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.gw.curedepressivemom.R;

/**
 * 星级评分控件：画 starCount 颗星，按分数填充（支持小数，按比例填充一颗星）。
 * 可点击时（starClickable 或 setClickable(true)）点第几颗星即评几星；列表里只展示，调用 setClickable(false)。
 */
public class RatingBar extends View {
    private int starCount;
    private float starSize;
    private float starPadding;
    private float star;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatingBar);
        starCount = a.getInteger(R.styleable.RatingBar_starCount, 5);
        starSize = a.getDimension(R.styleable.RatingBar_starSize, 16 * density);
        starPadding = a.getDimension(R.styleable.RatingBar_starPadding, 4 * density);
        star = a.getFloat(R.styleable.RatingBar_starValue, 0);
        fillPaint.setColor(a.getColor(R.styleable.RatingBar_starFillColor, 0xFFFFB400));
        emptyPaint.setColor(a.getColor(R.styleable.RatingBar_starEmptyColor, 0xFFDDDDDD));
        setClickable(a.getBoolean(R.styleable.RatingBar_starClickable, false));
        a.recycle();
        buildStarPath();
    }

    /** 一颗五角星，外接圆直径为 starSize，左上角在 (0,0) */
    private void buildStarPath() {
        starPath.reset();
        float r = starSize / 2;
        // Ten points alternate between the outer radius and an inner one at 40% of it, stepping 36
        // degrees from straight up at -90.
        float inner = r * 0.4f;
        for (int i = 0; i < 10; i++) {
            double angle = Math.toRadians(-90 + i * 36);
            float radius = i % 2 == 0 ? r : inner;
            // Offsetting by r puts the bounding circle's top-left at (0,0); for i=0 this gives (r,
            // 0), the top tip.
            float x = r + (float) (radius * Math.cos(angle));
            float y = r + (float) (radius * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    /**
     * 设置星级，超出 0 到星数的值按边界算
     */
    public void setStar(float star) {
        if (star < 0) {
            star = 0;
        }
        if (star > starCount) {
            star = starCount;
        }
        this.star = star;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five 16-unit stars with 4-unit gaps give 5*16 + 4*4 = 96 before view padding;
        // resolveSize then fits that to the parent's limits.
        int width = (int) Math.ceil(starCount * starSize + Math.max(0, starCount - 1) * starPadding)
                + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(starSize) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < starCount; i++) {
            float left = getPaddingLeft() + i * (starSize + starPadding);
            float top = getPaddingTop();
            canvas.save();
            canvas.translate(left, top);
            canvas.drawPath(starPath, emptyPaint);
            // With star 2.5, i=2 gives fill 0.5 and a half-filled star, and i=3 gives -0.5,
            // leaving only the empty shape.
            float fill = star - i;
            if (fill >= 1) {
                canvas.drawPath(starPath, fillPaint);
            } else if (fill > 0) {
                // 小数部分只填充星的左边一段
                canvas.clipRect(0, 0, starSize * fill, starSize);
                canvas.drawPath(starPath, fillPaint);
            }
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isClickable()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE
                || event.getAction() == MotionEvent.ACTION_UP) {
            // With slots of 16 + 4 = 20, x = 45 gives index 2 and a score of 3; a touch past the
            // last star is clamped by setStar.
            float x = event.getX() - getPaddingLeft();
            int index = (int) (x / (starSize + starPadding));
            setStar(index + 1);
        }
        // Because the view is clickable here, super returns true, so the MOVE and UP events of the
        // same gesture keep arriving.
        return super.onTouchEvent(event);
    }
}
