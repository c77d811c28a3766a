/*
 * Reply for one appointment's detail: data pairs a timeline list, kept in reply order, with one
 * doctor entry that extends DoctorInfo and adds a score.
 */
package com.gw.bean;

import java.util.List;

/**
 * 预约详情（400016）：时间轴与医生信息
 */
public class MyOrderListBean extends ReplyBean<MyOrderListBean.DataDataBean> {

    public static class DataDataBean {

        private List<TimeAxisListDataBean> timeAxisList;
        private DoctorInfoDataBean doctorInfo;

        public List<TimeAxisListDataBean> getTimeAxisList() {
            return timeAxisList;
        }

        public DoctorInfoDataBean getDoctorInfo() {
            return doctorInfo;
        }

        /**
         * One timeline step, with its title, text and creation time, all strings.
         */
        public static class TimeAxisListDataBean {

            private String title;
            private String content;
            private String createTime;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }
        }

        /**
         * Separate from MyOrderBean's entry, although both add a score to DoctorInfo.
         */
        public static class DoctorInfoDataBean extends DoctorInfo {

            // 评分
            private int score;

            public int getScore() {
                return score;
            }
        }
    }
}
