/*
 * Cancel-appointment request with a uuid, the doctor id, the appointment id and a reason; every
 * field has a getter and a setter, and unset ints stay 0.
 */
package com.gw.bean;

/**
 * 取消预约（400023）
 */
public class OrderCancleBean {

    private String uuid;
    // 医生 id
    private int userId;
    private int appointmentId;
    /**
     * Free text; nothing here limits it or requires it.
     */
    private String cancelReason;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getAppointmentId() {
        return appointmentId;
    }

    public void setAppointmentId(int appointmentId) {
        this.appointmentId = appointmentId;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }
}
