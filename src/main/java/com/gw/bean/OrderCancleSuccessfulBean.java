/*
 * Plain errCode and msg pair with setters, written out rather than extending ReplyBean, and
 * carrying no data.
 */
package com.gw.bean;

/**
 * 取消预约的返回
 */
public class OrderCancleSuccessfulBean {

    private String errCode;
    private String msg;

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
