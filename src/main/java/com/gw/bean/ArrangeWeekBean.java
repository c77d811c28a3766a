/*
 * Reply for a week's schedule: a list of days, each with its date key and the doctors on duty that
 * day. ValueDataBean adds score, time and type to DoctorInfo. time and type have setters, so one
 * flat list can mix doctor rows with locally made title rows of type 100 whose time holds the
 * date.
 */
package com.gw.bean;

import java.util.List;

/**
 * 按周排班（400019）：每天（key）一组医生（value）
 */
public class ArrangeWeekBean extends ReplyBean<List<ArrangeWeekBean.DataDataBean>> {

    public static class DataDataBean {

        // 日期
        private String key;
        /**
         * Doctors scheduled on the day given in key.
         */
        private List<ValueDataBean> value;

        public String getKey() {
            return key;
        }

        public List<ValueDataBean> getValue() {
            return value;
        }

        /**
         * type 100 是列表里的日期标题行，只在本地使用
         */
        public static class ValueDataBean extends DoctorInfo {

            // 评分
            private int score;
            // 日期（标题行）或排班时间
            private String time;
            /**
             * Keeps the int default 0 unless the reply or setType sets it; 100 marks a local title
             * row.
             */
            private int type;

            public int getScore() {
                return score;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }
}
