/*
 * Empty marker type: MyReceiver posts one on EventBus for push code 20010.
 */
package com.gw.bean.Event;

public class CloseEvent {
}
