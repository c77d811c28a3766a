/*
 * Unread counts come as key-value pairs rather than fixed fields, so a count must be found by
 * matching its string key.
 */
package com.gw.bean;

import java.util.List;

/**
 * 各类消息的未读数：key 为消息类型（"1" 系统、"2" 问卷、"3" 预约、"4" 作业），value 为未读条数
 */
public class MessageReadBean extends ReplyBean<List<MessageReadBean.DataDataBean>> {
    public static class DataDataBean {
        private String key;
        private int value;

        public String getKey() {
            return key;
        }

        public int getValue() {
            return value;
        }
    }
}
