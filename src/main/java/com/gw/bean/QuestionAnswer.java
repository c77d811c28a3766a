/*
 * Groups two answer shapes, both held as strings: AnswerListDataBean for an ordinary question and
 * EventAnswerListBean for a type 5 or 6 event question. The outer class has no fields of its own
 * and only groups the nested types.
 */
package com.gw.bean;

/**
 * 问卷答案：普通题的答案与事件题（5、6 类）的答案
 */
public class QuestionAnswer {

    public static class AnswerListDataBean {
        private String questionsId;
        private String answerId;
        private String optionId;
        private String score;
        private String content;

        /**
         * Only getter in either nested type; the other fields can be set but not read.
         */
        public String getQuestionsId() {
            return questionsId;
        }

        public void setQuestionsId(String questionsId) {
            this.questionsId = questionsId;
        }

        public void setAnswerId(String answerId) {
            this.answerId = answerId;
        }

        public void setOptionId(String optionId) {
            this.optionId = optionId;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    public static class EventAnswerListBean {
        /**
         * Keys the answer by event rather than by question.
         */
        private String eventId;
        private String optionId;
        private String score;
        private String content;

        public void setEventId(String eventId) {
            this.eventId = eventId;
        }

        public void setOptionId(String optionId) {
            this.optionId = optionId;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
