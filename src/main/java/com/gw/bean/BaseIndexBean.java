package com.gw.bean;

/**
 * 课程请求：type 为课程分类（1 总论、2 产前、3 产后），size 为数量（0 为全部），page 为观看历史的页码
 */
public class BaseIndexBean {
    /**
     * The fields are boxed so any of them can be left null when not needed.
     */
    public Integer type;
    public Integer size;
    public Integer page;
    public String isPeopleVideo;
}
