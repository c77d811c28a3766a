/*
 * Reply for booking by doctor. Each entry adds to DoctorInfo a score, a follow flag and a schedule
 * grouped by weekday, where each day holds its bookable time slots. The schedule classes implement
 * Serializable so the nested lists can be put into a Bundle. A slot adds a date, a row type and a
 * title text to TimeSlot. type and time have setters, so local week title rows of type 100 can
 * share one list with real slots.
 */
package com.gw.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 按医生预约（400024）：医生及其按周的排班
 */
public class ByDoctorBean2 extends ReplyBean<List<ByDoctorBean2.DataBean>> {

    public static class DataBean extends DoctorInfo {

        // 评分
        private Double score;
        // 1 已关注
        private int isFollow;
        // 按周的排班，随 Intent 传给选择时间的页面
        private List<DoctorInfoByWeeksBean> doctorInfoByWeeks;

        public Double getScore() {
            return score;
        }

        /**
         * Primitive int, unlike the Integer in ByDoctorBean, so a missing value reads as 0 rather
         * than null.
         */
        public int getIsFollow() {
            return isFollow;
        }

        /**
         * Lets a follow or unfollow update the loaded entry without fetching it again.
         */
        public void setIsFollow(int isFollow) {
            this.isFollow = isFollow;
        }

        public List<DoctorInfoByWeeksBean> getDoctorInfoByWeeks() {
            return doctorInfoByWeeks;
        }

        public static class DoctorInfoByWeeksBean implements Serializable {

            // 周几
            private String weekTime;
            private List<AppointmentListBean> appointmentList;

            public String getWeekTime() {
                return weekTime;
            }

            public List<AppointmentListBean> getAppointmentList() {
                return appointmentList;
            }

            /**
             * 一个可预约的时间段；type 100 是本地加入的周标题行
             */
            public static class AppointmentListBean extends TimeSlot {

                // 日期 yyyy-MM-dd
                private String appointmentDate;
                /**
                 * Keeps the int default 0 for real slots unless set; 100 marks a local week title
                 * row.
                 */
                private int type;
                // 标题行显示的周几
                private String time;

                public String getAppointmentDate() {
                    return appointmentDate;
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
            }
        }
    }
}
