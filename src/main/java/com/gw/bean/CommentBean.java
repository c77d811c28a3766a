/*
 * Write-only request for submitting an evaluation: setters fill the four star ratings, the text,
 * the record id and the doctor id. There are no getters, so the values are read only by whatever
 * serializes the object.
 */
package com.gw.bean;

/**
 * 提交评价的请求：四项评分（1-5 星）、评价内容、评价记录 id 与医生 id
 */
public class CommentBean {
    private String content;
    private int ability;
    private int attitude;
    private int efficiency;
    private int listenAttentively;
    /**
     * Id of the evaluation record being answered, which is not the doctor id.
     */
    private int commentsId;
    /**
     * Holds the doctor id despite its name, per the class comment.
     */
    private int userId;

    public void setContent(String content) {
        this.content = content;
    }

    public void setAbility(int ability) {
        this.ability = ability;
    }

    public void setAttitude(int attitude) {
        this.attitude = attitude;
    }

    public void setEfficiency(int efficiency) {
        this.efficiency = efficiency;
    }

    public void setListenAttentively(int listenAttentively) {
        this.listenAttentively = listenAttentively;
    }

    public void setCommentsId(int commentsId) {
        this.commentsId = commentsId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
