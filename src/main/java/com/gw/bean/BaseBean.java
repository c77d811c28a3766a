/*
 * Common reply holding a string error code, a message and an int payload. Check errCode before
 * using data.
 */
package com.gw.bean;

/**
 * 通用返回：errCode 为 "0" 表示成功
 */
public class BaseBean {
    private String errCode;
    private String msg;
    private int data;

    public String getErrCode() {
        return errCode;
    }

    public String getMsg() {
        return msg;
    }

    public int getData() {
        return data;
    }
}
