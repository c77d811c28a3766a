/*
 * Holds an unread count and a dot type, both defaulting to 0; MyReceiver posts one with dotType 99
 * and noReadSize unchanged.
 */
package com.gw.bean.Event;

public class RedDotEvent {
    int noReadSize;
    int dotType;

    public int getNoReadSize() {
        return noReadSize;
    }

    public void setNoReadSize(int noReadSize) {
        this.noReadSize = noReadSize;
    }

    public int getDotType() {
        return dotType;
    }

    public void setDotType(int dotType) {
        this.dotType = dotType;
    }
}
