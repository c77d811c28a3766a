/*
 * Shared request body for many calls. Every field is a boxed type or a String that stays null
 * until its setter runs, so each caller fills only the fields its call needs.
 */
package com.gw.bean;

/**
 * 通用请求：分页、标签、日期、状态及各类 id，未设置的字段不发送
 */
public class BaseRequestBean {
    private Integer page;
    private Integer tag;
    private String time;
    private String state;
    private String str;
    private String roomId;
    private Integer userId;
    private String id;
    private Integer appointmentId;

    /**
     * Takes a primitive int and boxes it, so a page that has been set, even to 0, is no longer
     * null.
     */
    public void setPage(int page) {
        this.page = page;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStr(String str) {
        this.str = str;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAppointmentId(int appointmentId) {
        this.appointmentId = appointmentId;
    }

    /** 只带 id 的请求 */
    public static class ID {
        /**
         * Primitive int, so an unset id is 0 rather than null.
         */
        private int id;

        public void setId(int id) {
            this.id = id;
        }
    }
}
