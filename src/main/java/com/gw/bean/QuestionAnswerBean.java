/*
 * Reply listing a questionnaire's questions. Each question carries an id, an order number, a type,
 * its text, heading fields and options with ids and scores.
 */
package com.gw.bean;

import java.util.List;

/**
 * 问卷的题目列表
 */
public class QuestionAnswerBean extends ReplyBean<List<QuestionAnswerBean.DataDataBean>> {
    public static class DataDataBean {
        private int id;
        /**
         * Display order; this class does not sort the list by it.
         */
        private int orderNum;
        // 1 单选，2 多选，3 填空，4 日期，5、6 带两个补充问题的选择题
        private int type;
        private String content;
        private String headTitle;
        private String headMsg;
        private List<OptionsDataBean> options;

        public int getId() {
            return id;
        }

        public int getOrderNum() {
            return orderNum;
        }

        public int getType() {
            return type;
        }

        public String getContent() {
            return content;
        }

        public String getHeadTitle() {
            return headTitle;
        }

        public String getHeadMsg() {
            return headMsg;
        }

        public List<OptionsDataBean> getOptions() {
            return options;
        }

        public static class OptionsDataBean {
            /**
             * Option id, the kind of value an answer's optionId refers to.
             */
            private int id;
            private String msg;
            /**
             * Per-option score, an int here, while QuestionAnswer stores scores as Strings.
             */
            private int score;

            public int getId() {
                return id;
            }

            public String getMsg() {
                return msg;
            }

            public int getScore() {
                return score;
            }
        }
    }
}
