/*
 * Reply for the user's current appointment: data is a single entry that extends DoctorInfo and
 * adds a score, the appointment id, the booked time, the patient name and a note.
 */
package com.gw.bean;

/**
 * 我的预约（400003）：当前的一次预约
 */
public class MyOrderBean extends ReplyBean<MyOrderBean.DataDataBean> {

    public static class DataDataBean extends DoctorInfo {

        // 评分
        private int score;
        /**
         * The same kind of id as OrderCancleBean.appointmentId.
         */
        private int appointmentId;
        // 预约时间
        private String time;
        // 预约人
        private String userName;
        // 预约说明
        private String bespeakMsg;

        public int getScore() {
            return score;
        }

        public int getAppointmentId() {
            return appointmentId;
        }

        public String getTime() {
            return time;
        }

        public String getUserName() {
            return userName;
        }

        public String getBespeakMsg() {
            return bespeakMsg;
        }
    }
}
