/*
 * Push extra payload flattened into one class. Every field is a String that may be null, and which
 * fields are filled depends on pushCode, so branch on pushCode before reading the rest.
 */
package com.gw.bean;

/**
 * 推送附加字段（cn.jpush.android.EXTRA 的 JSON）：pushCode 为推送码，其余字段随推送码而定
 */
public class JpushBean {
    private String pushCode;
    private String content;
    private String id;
    private String msgId;
    private String consultationId;
    private String appointmentId;
    private String userId;
    /**
     * Spelled doctorID with a capital ID, unlike userId; the getter keeps the same spelling.
     */
    private String doctorID;
    private String roomId;
    private String name;
    private String headPic;

    public String getPushCode() {
        return pushCode;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getConsultationId() {
        return consultationId;
    }

    public String getAppointmentId() {
        return appointmentId;
    }

    public String getUserId() {
        return userId;
    }

    public String getDoctorID() {
        return doctorID;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getName() {
        return name;
    }

    public String getHeadPic() {
        return headPic;
    }
}
