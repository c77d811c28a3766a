/*
 * Quiz reply for a course video. Like HomeWorkListBean, it is standalone and Serializable, and its
 * data wraps a videoHomework list. Each question holds its order number, text, type and options,
 * and each option carries its text and a correctness flag.
 */
package com.gw.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 课程视频的课后作业
 */
public class KcHomeBean implements Serializable {
    private String errCode;
    private String msg;
    private DataDataBean data;

    public String getErrCode() {
        return errCode;
    }

    public String getMsg() {
        return msg;
    }

    public DataDataBean getData() {
        return data;
    }

    public static class DataDataBean implements Serializable {
        private List<VideoHomeworkDataBean> videoHomework;

        public List<VideoHomeworkDataBean> getVideoHomework() {
            return videoHomework;
        }

        public static class VideoHomeworkDataBean implements Serializable {
            /**
             * Display order number; nothing here sorts by it, so the list keeps the order of the
             * reply.
             */
            private int orderNum;
            private String content;
            // 1 单选，2 多选
            private int type;
            private List<OptionListDataBean> optionList;

            public int getOrderNum() {
                return orderNum;
            }

            public String getContent() {
                return content;
            }

            public int getType() {
                return type;
            }

            public List<OptionListDataBean> getOptionList() {
                return optionList;
            }

            public static class OptionListDataBean implements Serializable {
                private String msg;
                // 1 为正确答案
                private int correct;

                public String getMsg() {
                    return msg;
                }

                /**
                 * Compare with 1 rather than treating any non-zero value as correct, to match the
                 * field comment.
                 */
                public int getCorrect() {
                    return correct;
                }
            }
        }
    }
}
