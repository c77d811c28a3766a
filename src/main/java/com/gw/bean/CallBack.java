/*
 * Reply to a video call-back request; data.roomId holds the room to join when one is available.
 */
package com.gw.bean;

/**
 * 回拨视频问诊的返回：可用时带回房间号
 */
public class CallBack extends ReplyBean<CallBack.DataDataBean> {
    public static class DataDataBean {
        private String roomId;

        public String getRoomId() {
            return roomId;
        }
    }
}
