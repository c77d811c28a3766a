/*
 * Serves as both request and reply for the message list: setters fill type, page or id for the
 * request, and getters read errCode, msg and data from the reply. type and page are Integer, so
 * they stay null when unset, unlike int fields, which would default to 0.
 */
package com.gw.bean;

import java.util.List;

/**
 * 消息列表：请求带消息类型 type 与页码 page（删除时只带消息 id），返回一页消息
 */
public class MessageBean {
    private Integer type;
    private Integer page;
    private String id;
    private String errCode;
    private String msg;
    private List<DataDataBean> data;

    public void setType(int type) {
        this.type = type;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getErrCode() {
        return errCode;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataDataBean> getData() {
        return data;
    }

    /** 一条消息：isread 1 为未读、0 为已读，dataJson 为推送时的原始内容（含 pushCode） */
    public static class DataDataBean {
        private int msgId;
        private String title;
        private String content;
        private String pushTime;
        /**
         * Inverted from the usual flag: 1 means unread and 0 means read, per the class comment.
         */
        private int isread;
        private String dataJson;

        public int getMsgId() {
            return msgId;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getPushTime() {
            return pushTime;
        }

        public int getIsread() {
            return isread;
        }

        /**
         * Lets a list mark an entry as read locally by setting it to 0.
         */
        public void setIsread(int isread) {
            this.isread = isread;
        }

        public String getDataJson() {
            return dataJson;
        }
    }
}
