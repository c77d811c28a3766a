/*
 * Paging request for the by-doctor appointment list: page picks the page and row sets its size,
 * both plain ints with no bounds checks.
 */
package com.gw.bean;

/**
 * 按医生预约的分页请求
 */
public class ByDoctorRequestBean {

    private int page;
    // 每页条数
    private int row;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }
}
