package com.gw.bean;

/**
 * 回拨视频问诊的返回：可用时带回房间号
 */
public class CallBack {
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
        private String roomId;

        public String getRoomId() {
            return roomId;
        }
    }
}
