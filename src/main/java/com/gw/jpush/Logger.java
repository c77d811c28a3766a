/*
 * Wraps android.util.Log. Each method forwards its tag and message at the matching log level, but
 * only while the LOG_ENABLE constant is true. Changing that one flag therefore turns off every
 * call routed through this class.
 */
package com.gw.jpush;

import android.util.Log;

/***
 * 将log封装一下
 */

public class Logger {

    private static final boolean LOG_ENABLE = true;//是否开启log功能

    public static void i(String tag, String msg) {
        if (LOG_ENABLE) {
            Log.i(tag, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (LOG_ENABLE) {
            Log.v(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (LOG_ENABLE) {
            Log.d(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (LOG_ENABLE) {
            Log.w(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (LOG_ENABLE) {
            Log.e(tag, msg);
        }
    }
}
