/*
 * Clips the image to a rounded rectangle the size of the view, using the roundRadius attribute or
 * 8dp by default. The path is rebuilt on every draw, so it follows size changes.
 */
package com.gw.view.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.gw.curedepressivemom.R;

/**
 * 圆角图片：绘制时按圆角矩形裁剪（头像、课程封面）
 */
public class RoundAngleImageView extends ImageView {
    private float roundRadius;
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();

    public RoundAngleImageView(Context context) {
        this(context, null);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundAngleImageView);
        roundRadius = a.getDimension(R.styleable.RoundAngleImageView_roundRadius,
                8 * context.getResources().getDisplayMetrics().density);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(rect, roundRadius, roundRadius, Path.Direction.CW);
        // save returns the depth before clipping, and restoreToCount drops the clip after the
        // image is drawn, so later drawing on this canvas is not clipped.
        int count = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(count);
    }
}
