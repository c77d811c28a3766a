/*
 * Reply for the course list, grouped by section: data is a list of groups, and each group holds
 * one rsBean list that mixes a section heading row with course rows. Every row has both heading
 * and course fields, and its type decides which of them apply.
 */
package com.gw.bean;

import java.util.List;

/**
 * 课程列表：按小节分组，每组的 rsBean 中 type 为 10 的一行是小节标题，其余是课程
 */
public class CourseBeanNew extends ReplyBean<List<CourseBeanNew.DataDataBean>> {
    public static class DataDataBean {
        private List<RsBeanDataBean> rsBean;

        public List<RsBeanDataBean> getRsBean() {
            return rsBean;
        }

        public static class RsBeanDataBean {
            /**
             * 10 marks the heading row; for other rows, videoId, title, coverPic and duration
             * describe a course.
             */
            private int type;
            private String msg;
            private String videoId;
            private String title;
            private String coverPic;
            private int duration;

            public int getType() {
                return type;
            }

            public String getMsg() {
                return msg;
            }

            public String getVideoId() {
                return videoId;
            }

            public String getTitle() {
                return title;
            }

            public String getCoverPic() {
                return coverPic;
            }

            public int getDuration() {
                return duration;
            }
        }
    }
}
