/*
 * Upload reply whose data.url is a list of relative paths rather than a single string.
 */
package com.gw.bean;

import java.util.List;

/**
 * 上传文件（900001）的返回：data.url 为文件在服务器上的相对路径
 */
public class HelpSubmitFileResponse extends ReplyBean<HelpSubmitFileResponse.DataBean> {
    public static class DataBean {
        private List<String> url;

        public List<String> getUrl() {
            return url;
        }
    }
}
