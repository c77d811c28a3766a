/*
 * Reply listing questionnaires; each entry is held in a nested class named data, in lower case.
 */
package com.gw.bean;

import java.util.List;

/**
 * 问卷列表
 */
public class QuestionListBean extends ReplyBean<List<QuestionListBean.data>> {
    public static class data {
        /**
         * Numeric id, distinct from the string code.
         */
        private int screeningId;
        // 填写问卷用的编码
        private String code;
        private String title;
        private String time;
        // 0 未填写，1 填写中，2 审核中，3 已审核
        private String state;

        public int getScreeningId() {
            return screeningId;
        }

        public String getCode() {
            return code;
        }

        public String getTitle() {
            return title;
        }

        public String getTime() {
            return time;
        }

        public String getState() {
            return state;
        }
    }
}
