/*
 * Mutable event object: the sender sets type and position, and for a time pick also time and data,
 * then the receiver reads them back.
 */
package com.gw.bean.Event;

/**
 * 预约、关注等列表操作的事件：type 指明操作，updatePositon 指明列表中的位置，time、data 为所选时段的时间与日期
 */
public class OrderEvent {
    private int type;
    /**
     * Index into the receiving list; nothing here checks it against the list size.
     */
    private int updatePositon;
    private String time;
    private String data;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUpdatePositon() {
        return updatePositon;
    }

    public void setUpdatePositon(int updatePositon) {
        this.updatePositon = updatePositon;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
