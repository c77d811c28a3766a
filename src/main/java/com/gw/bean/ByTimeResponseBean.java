/*
 * Reply for the by-time appointment query: data is a list of groups, each pairing a time heading
 * with the doctors offered at that time. Each doctor entry extends DoctorInfo with a score, a
 * follow flag, a date and that day's time slots. It also carries type and time, which have
 * setters, so a heading row can be built locally and placed in the same list as the doctor rows.
 */
package com.gw.bean;

import java.util.List;

/**
 * 按时间预约（400025）：每个时间一组医生
 */
public class ByTimeResponseBean extends ReplyBean<List<ByTimeResponseBean.DataBean>> {

    public static class DataBean {

        // 时间标题
        private String weekTime;
        private List<DoctorListBean> doctorList;

        public String getWeekTime() {
            return weekTime;
        }

        public List<DoctorListBean> getDoctorList() {
            return doctorList;
        }

        /**
         * type 100 是本地加入的时间标题行
         */
        public static class DoctorListBean extends DoctorInfo {

            // 评分
            private int score;
            // 1 已关注
            private int isFollow;
            // 预约日期 yyyy-MM-dd
            private String appointmentDate;
            // 当天的时间段，随 Intent 传给选择时间的页面
            private List<AppointmentListBean> appointmentList;
            /**
             * Stays 0 when nothing sets it, so entries read from the reply differ from heading
             * rows only after code calls setType.
             */
            private int type;
            // 标题行文字
            private String time;

            public int getScore() {
                return score;
            }

            public int getIsFollow() {
                return isFollow;
            }

            public String getAppointmentDate() {
                return appointmentDate;
            }

            public List<AppointmentListBean> getAppointmentList() {
                return appointmentList;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            /**
             * 一个时间段
             */
            public static class AppointmentListBean extends TimeSlot {
            }
        }
    }
}
