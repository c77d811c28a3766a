/*
 * Reply for one day's homework. It is declared on its own rather than as a ReplyBean subclass, and
 * it is Serializable together with every nested type. data lists homework items, each item holds
 * its questions, and each question keeps its type, its options and the saved answer. answerOptions
 * is the only mutable question field, so answers are written back into the same objects, and
 * setData can replace the whole list at once.
 */
package com.gw.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 某一天的家庭作业：每项作业含若干题目（timu），answerOptions 为已保存的答案
 */
public class HomeWorkListBean implements Serializable {
    private String errCode;
    private String msg;
    // 回复里没有 data 时为空列表
    private List<DataDataBean> data = new ArrayList<>();

    public String getErrCode() {
        return errCode;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataDataBean> getData() {
        return data;
    }

    /**
     * Replaces the whole list, possibly with null, which discards the empty-list default.
     */
    public void setData(List<DataDataBean> data) {
        this.data = data;
    }

    public static class DataDataBean implements Serializable {
        // 作业名称
        private String title;
        private List<TimuDataBean> timu;

        public String getTitle() {
            return title;
        }

        public List<TimuDataBean> getTimu() {
            return timu;
        }

        public static class TimuDataBean implements Serializable {
            // 题目的 key，提交时作为答案的键
            private String key;
            private String text;
            // 1 单选，2 多选，其它为填空
            private int type;
            private List<String> options;
            // 已填写的答案，多选用“、”连接
            private String answerOptions;

            public String getKey() {
                return key;
            }

            public String getText() {
                return text;
            }

            public int getType() {
                return type;
            }

            public List<String> getOptions() {
                return options;
            }

            public String getAnswerOptions() {
                return answerOptions;
            }

            /**
             * Store a multi-choice answer joined with 、 as the field comment describes; any other
             * separator would not match that format.
             */
            public void setAnswerOptions(String answerOptions) {
                this.answerOptions = answerOptions;
            }
        }
    }
}
