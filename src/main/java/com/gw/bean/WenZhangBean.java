/*
 * Request body for one page of the article list, carrying only a page index and a page size.
 */
package com.gw.bean;

/**
 * 文章列表请求：page 从 0 开始，rows 为每页条数
 */
public class WenZhangBean {
    private int page;
    private int rows;

    public void setPage(int page) {
        this.page = page;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }
}
