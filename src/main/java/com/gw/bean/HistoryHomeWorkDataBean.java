package com.gw.bean;

import java.util.List;

/**
 * 所选月份中完成了作业的日期（几号）
 */
public class HistoryHomeWorkDataBean {
    private String errCode;
    private String msg;
    private List<Integer> data;

    public String getErrCode() {
        return errCode;
    }

    public String getMsg() {
        return msg;
    }

    public List<Integer> getData() {
        return data;
    }
}
