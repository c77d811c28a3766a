/*
 * Sets up crash reporting and push messaging when the process starts. It then keeps the
 * application context in a static field and saves the push registration ID to preferences under
 * "regis_id" when one is returned.
 */
package com.gw;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.gw.util.SPUtils;
import com.tencent.bugly.Bugly;
import com.uuzuche.lib_zxing.ZApplication;

/**
 * 自定义 Application
 */

public class Application extends ZApplication {

    private static final String TAG = "Tinker.SampleApp";

    @Override
    public void onCreate() {
        super.onCreate();
        // 调用 Bugly 上报崩溃信息
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        JPushInterface.init(this);     		// 初始化 JPush

        // Assigned only here, so getContext returns null until this onCreate has run.
        context = getApplicationContext();

        String regid = JPushInterface.getRegistrationID(getApplicationContext());
        if (regid != null) {
            SPUtils.put(this, "regis_id", regid);
        }

    }


    public static Context context;

    public static Context getContext() {
        return context;

    }


}
