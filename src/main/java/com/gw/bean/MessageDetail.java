/*
 * Reply for one message's detail: data holds the title, content and push time as read-only
 * strings.
 */
package com.gw.bean;

/**
 * 单条消息详情
 */
public class MessageDetail extends ReplyBean<MessageDetail.DataDataBean> {
    public static class DataDataBean {
        private String title;
        private String content;
        private String pushTime;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getPushTime() {
            return pushTime;
        }
    }
}
