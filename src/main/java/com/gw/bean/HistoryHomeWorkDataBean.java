/*
 * Standalone reply, not a ReplyBean subclass, that lists day-of-month numbers as Integers. Its
 * data starts as an empty list rather than null.
 */
package com.gw.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 所选月份中完成了作业的日期（几号）
 */
public class HistoryHomeWorkDataBean {
    private String errCode;
    private String msg;
    // 回复里没有 data 时为空列表
    private List<Integer> data = new ArrayList<>();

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
