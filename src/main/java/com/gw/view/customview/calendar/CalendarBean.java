/*
 * Plain holder for one grid cell's date; moth runs 1 to 12, and CalendarView sets mothFlag and
 * istoDay after construction.
 */
package com.gw.view.customview.calendar;

/**
 * 日历上的一格：年、月、日。
 * mothFlag：-1 上个月补位的日子，0 本月，1 下个月补位的日子；istoDay：本月中的今天。
 */
public class CalendarBean {
    public int year;
    public int moth;
    public int day;
    public int mothFlag;
    public boolean istoDay;

    public CalendarBean(int year, int moth, int day) {
        this.year = year;
        this.moth = moth;
        this.day = day;
    }

    @Override
    public String toString() {
        return year + "-" + moth + "-" + day;
    }
}
