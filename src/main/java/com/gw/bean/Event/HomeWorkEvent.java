/*
 * Pairs a string key with an option value of any type; the fields are public, so the accessors
 * simply mirror direct access.
 */
package com.gw.bean.Event;

/**
 * 作业内容简介
 */

public class HomeWorkEvent {
    // 自变量id
    public String key;
    // 输入的内容
    public Object option;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Object getOption() {
        return option;
    }

    public void setOption(Object option) {
        this.option = option;
    }
}
