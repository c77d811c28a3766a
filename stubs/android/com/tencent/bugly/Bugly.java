// Stand-in for the Bugly crash-report service, whose SDK cannot start on this host: nothing is
// reported anywhere.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    public static void init(Context context, String appId, boolean isDebug) {
    }
}
