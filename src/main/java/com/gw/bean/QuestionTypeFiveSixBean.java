package com.gw.bean;

import java.util.List;

/**
 * 5、6 类题目的两个补充问题及其选项
 */
public class QuestionTypeFiveSixBean {
    private String errCode;
    private String msg;
    private List<DataDataBean> data;

    public String getErrCode() {
        return errCode;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataDataBean> getData() {
        return data;
    }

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
