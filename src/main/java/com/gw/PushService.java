/*
 * Empty subclass of the push library's common service; it adds no behavior of its own.
 */
package com.gw;

import cn.jpush.android.service.JCommonService;

public class  PushService extends JCommonService {
}
