package com.gw.bean;

import java.util.List;

/**
 * 上传文件（900001）的返回：data.url 为文件在服务器上的相对路径
 */
public class HelpSubmitFileResponse {
    private String errCode;
    private String msg;
    private DataBean data;

    public String getErrCode() {
        return errCode;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<String> url;

        public List<String> getUrl() {
            return url;
        }
    }
}
