/*
 * Immutable pair of an id and a display name, both set only through the constructor.
 */
package com.gw.bean;

/**
 * 题目的一个选项
 */
public class QuestionOptionBean {
    private String id;
    private String name;

    public QuestionOptionBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
