/*
 * Adjusts the activity window's status bar on Lollipop and later. setColor paints it with a colour
 * darkened by an optional black overlay and keeps content below it, while
 * setTranslucentForImageViewInFragment makes it transparent and lets content draw underneath. Both
 * clear the translucent-status flag and enable system-bar background drawing before setting the
 * colour. The offset height comes from the platform status_bar_height dimension, and
 * setStatusBarHeight applies it to a placeholder view.
 */
package com.gw.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.gw.curedepressivemom.R;

/**
 * 状态栏工具：着色、透明（内容延伸到状态栏下）、占位 View 设为状态栏高度
 */
public class StatusBarUtil {
    /**
     * 把占位 View（fake_status_bar）的高度设为状态栏高度
     */
    public static void setStatusBarHeight(Activity activity, View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int height = getStatusBarHeight(activity);
        // A view with no layout params yet gets new full-width ones with the status bar height.
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            params.height = height;
        }
        view.setLayoutParams(params);
    }

    /**
     * 状态栏着色，内容从状态栏下方开始
     *
     * @param statusBarAlpha 叠在颜色上的黑色透明度 0~255，0 即原色
     */
    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        // Below Lollipop the window has no setStatusBarColor, so nothing is changed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(calculateStatusColor(color, statusBarAlpha));
        View decor = window.getDecorView();
        // Clearing the two layout flags undoes an earlier transparent mode, so content again
        // starts below the status bar.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                & ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE));
    }

    /**
     * 状态栏全透明，内容延伸到状态栏下（页面里的 Fragment 自己用占位 View 让出状态栏高度）
     *
     * @param needOffsetView 需要下移一个状态栏高度的 View，可为 null
     */
    public static void setTranslucentForImageViewInFragment(Activity activity, View needOffsetView) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // The tag guard makes repeated calls add the margin only once. Views whose params carry no
        // margins are left alone.
        if (needOffsetView != null && needOffsetView.getTag(R.id.status_bar_offset_set) == null
                && needOffsetView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) needOffsetView.getLayoutParams();
            params.topMargin += getStatusBarHeight(activity);
            needOffsetView.setLayoutParams(params);
            // 记下已加过，避免重复叠加
            needOffsetView.setTag(R.id.status_bar_offset_set, true);
        }
    }

    /** 系统状态栏高度（px） */
    private static int getStatusBarHeight(Activity activity) {
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return activity.getResources().getDimensionPixelSize(resourceId);
        }
        // Fallback when the dimension is missing: 24 dp converted to pixels with rounding, so
        // density 3 gives 72 px.
        return (int) (24 * activity.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 在颜色上叠一层 alpha 透明度的黑色 */
    private static int calculateStatusColor(int color, int alpha) {
        if (alpha == 0) {
            return color;
        }
        // Each channel is scaled by 1 - alpha/255 and rounded. With alpha 51 the factor is 0.8, so
        // a red channel of 200 becomes 160.
        float a = 1 - alpha / 255f;
        int red = (int) (((color >> 16) & 0xff) * a + 0.5);
        int green = (int) (((color >> 8) & 0xff) * a + 0.5);
        int blue = (int) ((color & 0xff) * a + 0.5);
        // The input's own alpha is dropped, and the result is always fully opaque.
        return 0xff << 24 | red << 16 | green << 8 | blue;
    }
}
