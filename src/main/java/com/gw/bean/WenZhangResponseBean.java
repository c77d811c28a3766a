/*
 * Response shape for the article list. The inherited reply wrapper carries a list of entries, and
 * each entry exposes its title, cover picture, creation time and URL as read-only strings.
 */
package com.gw.bean;

import java.util.List;

/**
 * 文章列表：每篇文章的标题、封面、发布时间与网页地址
 */
public class WenZhangResponseBean extends ReplyBean<List<WenZhangResponseBean.DataDataBean>> {
    public static class DataDataBean {
        private String title;
        private String coverPic;
        private String createTime;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getCoverPic() {
            return coverPic;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getUrl() {
            return url;
        }
    }
}
