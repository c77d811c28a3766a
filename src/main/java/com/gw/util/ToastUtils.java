/*
 * Shows a message as a long-duration Android toast in the given context.
 */
package com.gw.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 工具
 */
public class ToastUtils {

    /**
     * 长时间显示的 Toast
     */
    public static void showToast_Long(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
