/*
 * Request shared by two calls that expect different time formats, so the caller must format time
 * to suit the call being made.
 */
package com.gw.bean;

/**
 * 预约请求：userId 是医生 id；查时间段（400002）时 time 为日期 yyyy-MM-dd，预约（400009）时为 yyyy-MM-dd HH:mm:ss
 */
public class Order {

    private String time;
    private int userId;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
