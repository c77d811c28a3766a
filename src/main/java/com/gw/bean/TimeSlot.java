/*
 * Serializable base for one bookable slot, with start and end times and a booking state, all
 * read-only.
 */
package com.gw.bean;

import java.io.Serializable;

/**
 * 一个可预约的时间段
 */
public class TimeSlot implements Serializable {

    // 开始时间 HH:mm
    private String stime;
    // 结束时间 HH:mm
    private String etime;
    // 0、-2 可预约，其它已被预约
    private int isBespeakState;

    public String getStime() {
        return stime;
    }

    public String getEtime() {
        return etime;
    }

    /**
     * Two values mean bookable, so test for both 0 and -2 rather than only 0.
     */
    public int getIsBespeakState() {
        return isBespeakState;
    }
}
