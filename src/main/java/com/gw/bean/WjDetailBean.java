/*
 * Questionnaire detail response, whose reply data is a single record of read-only string fields.
 */
package com.gw.bean;

/**
 * 问卷详情
 */
public class WjDetailBean extends ReplyBean<WjDetailBean.DataDataBean> {
    public static class DataDataBean {
        private String title;
        private String sketch;
        private String diagnosis;
        private String time;
        // 0 未填写，1 填写中，2 审核中，3 已审核
        private String state;

        public String getTitle() {
            return title;
        }

        public String getSketch() {
            return sketch;
        }

        public String getDiagnosis() {
            return diagnosis;
        }

        public String getTime() {
            return time;
        }

        /**
         * The state is kept as a string, so callers must compare it to the codes as text, not as
         * numbers.
         */
        public String getState() {
            return state;
        }
    }
}
