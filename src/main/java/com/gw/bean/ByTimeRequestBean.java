/*
 * Request that carries the start and end dates of the by-time query as strings; nothing here
 * checks their format or order.
 */
package com.gw.bean;

/**
 * 按时间预约的请求（400025）：起止日期 yyyy-MM-dd，不填为默认范围
 */
public class ByTimeRequestBean {

    private String startTime;
    private String endTime;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
