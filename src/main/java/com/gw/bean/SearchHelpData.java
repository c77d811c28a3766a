/*
 * Reply for the referral-aid application query; check data for null before reading state, remarks
 * or filePaths.
 */
package com.gw.bean;

import java.util.List;

/**
 * 查询转诊补助申请（900008）的返回：未申请时 data 为 null
 */
public class SearchHelpData extends ReplyBean<SearchHelpData.DataBean> {
    /**
     * 申请：state 0 审核中，-1、-2 审核失败（remarks 为原因），其余为审核通过；filePaths 为图片相对路径
     */
    public static class DataBean {
        private int state;
        private String remarks;
        /**
         * Relative paths, like those HelpSubmitFileResponse returns in data.url.
         */
        private List<String> filePaths;

        public int getState() {
            return state;
        }

        public String getRemarks() {
            return remarks;
        }

        public List<String> getFilePaths() {
            return filePaths;
        }
    }
}
