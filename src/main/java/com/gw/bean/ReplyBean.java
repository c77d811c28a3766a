/*
 * Generic reply base: subclasses choose T, and the three fields have no setters, so they are
 * read-only once filled.
 */
package com.gw.bean;

/**
 * 通用返回：errCode 为 "0" 表示成功，data 的类型由子类给出
 */
public class ReplyBean<T> {

    private String errCode;
    private String msg;
    private T data;

    public String getErrCode() {
        return errCode;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
