package com.gw.bean;

/**
 * 单条消息详情
 */
public class MessageDetail {
    private String errCode;
    private String msg;
    private DataDataBean data;

    public String getErrCode() {
        return errCode;
    }

    public String getMsg() {
        return msg;
    }

    public DataDataBean getData() {
        return data;
    }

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
