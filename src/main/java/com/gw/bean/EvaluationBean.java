/*
 * Reply for the user's evaluations, split into three parallel lists: all records, pending ones and
 * finished ones. Every entry type extends CommentDataBean, so the three lists share the same
 * fields and getters. The subclasses add nothing and only give each list its own element type. A
 * record is pending when its content is null, so code can decide this per entry without knowing
 * which list it came from.
 */
package com.gw.bean;

import java.util.List;

/**
 * 我的评价：全部、未评价、已评价三个列表。content 为 null 表示尚未评价
 */
public class EvaluationBean extends ReplyBean<EvaluationBean.DataDataBean> {
    public static class DataDataBean {
        private List<AllCommentsListDataBean> allCommentsList;
        private List<NoCommentsListDataBean> noCommentsList;
        private List<YesCommentsListDataBean> yesCommentsList;

        public List<AllCommentsListDataBean> getAllCommentsList() {
            return allCommentsList;
        }

        public List<NoCommentsListDataBean> getNoCommentsList() {
            return noCommentsList;
        }

        public List<YesCommentsListDataBean> getYesCommentsList() {
            return yesCommentsList;
        }

        /** 一条评价记录：id 为评价记录 id，totalityLevel 为总评星级 */
        public static class CommentDataBean {
            /**
             * Evaluation record id, the value CommentBean.setCommentsId takes when the evaluation
             * is submitted.
             */
            private int id;
            private String headPic;
            private String doctorName;
            private String job;
            private String hospitalName;
            private String createTime;
            private String content;
            /**
             * Overall star level; stays 0 when nothing sets it.
             */
            private int totalityLevel;

            public int getId() {
                return id;
            }

            public String getHeadPic() {
                return headPic;
            }

            public String getDoctorName() {
                return doctorName;
            }

            public String getJob() {
                return job;
            }

            public String getHospitalName() {
                return hospitalName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getContent() {
                return content;
            }

            public int getTotalityLevel() {
                return totalityLevel;
            }
        }

        /**
         * Empty subclass that keeps a separate element type for each of the three lists.
         */
        public static class AllCommentsListDataBean extends CommentDataBean {
        }

        public static class NoCommentsListDataBean extends CommentDataBean {
        }

        public static class YesCommentsListDataBean extends CommentDataBean {
        }
    }
}
