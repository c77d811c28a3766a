/*
 * Reply for the appointment list. Each entry adds an appointment's id, time, state code with
 * message, score and follow flag to DoctorInfo. isFollow is the only field with a setter, which
 * lets callers update the follow status of a loaded record in place.
 */
package com.gw.bean;

import java.util.List;

/**
 * 预约记录：每条是一次预约及其医生
 */
public class AppointmentRecordBean extends ReplyBean<List<AppointmentRecordBean.DataDataBean>> {

    public static class DataDataBean extends DoctorInfo {

        // 评分
        private int score;
        // 预约 id，打开预约详情用
        private int appointmentId;
        // 预约时间
        private String time;
        // -2 已取消 -1 失败 0 待确认 1 已预约
        private int state;
        // 状态说明
        private String stateMsg;
        // 1 已关注
        private int isFollow;

        public int getAppointmentId() {
            return appointmentId;
        }

        public String getTime() {
            return time;
        }

        public int getState() {
            return state;
        }

        public String getStateMsg() {
            return stateMsg;
        }

        public int getIsFollow() {
            return isFollow;
        }

        public void setIsFollow(int isFollow) {
            this.isFollow = isFollow;
        }
    }
}
