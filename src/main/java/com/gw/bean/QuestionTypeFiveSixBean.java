/*
 * Reply for the follow-up questions of types 5 and 6: each entry has an id and its items, and each
 * item has an id, a name and a score.
 */
package com.gw.bean;

import java.util.List;

/**
 * 5、6 类题目的两个补充问题及其选项
 */
public class QuestionTypeFiveSixBean extends ReplyBean<List<QuestionTypeFiveSixBean.DataDataBean>> {
    public static class DataDataBean {
        private int id;
        private List<ItemsDataBean> items;

        public int getId() {
            return id;
        }

        public List<ItemsDataBean> getItems() {
            return items;
        }

        public static class ItemsDataBean {
            private int id;
            private String name;
            /**
             * Score as an int, while the answer beans hold scores as strings, so the value must be
             * converted when it is copied into them.
             */
            private int score;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getScore() {
                return score;
            }
        }
    }
}
