/*
 * Request body for submitting questionnaire answers. It carries the questionnaire code, the user
 * and screening ids, a save mode, and two separate lists: one of ordinary answers and one of event
 * answers, both typed by classes nested in QuestionAnswer.
 */
package com.gw.bean;

import java.util.List;

/**
 * 提交问卷的请求
 */
public class BaseAnswer {
    private String code;
    private String userId;
    /**
     * Kept as an int, while code and userId are strings.
     */
    private int screeningId;
    // 保存方式，提交问卷时为 2
    private int saveType;
    /**
     * Ordinary answers only; event answers go in eventAnswerList.
     */
    private List<QuestionAnswer.AnswerListDataBean> answerList;
    private List<QuestionAnswer.EventAnswerListBean> eventAnswerList;

    public void setCode(String code) {
        this.code = code;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setScreeningId(int screeningId) {
        this.screeningId = screeningId;
    }

    public void setSaveType(int saveType) {
        this.saveType = saveType;
    }

    public void setAnswerList(List<QuestionAnswer.AnswerListDataBean> answerList) {
        this.answerList = answerList;
    }

    public void setEventAnswerList(List<QuestionAnswer.EventAnswerListBean> eventAnswerList) {
        this.eventAnswerList = eventAnswerList;
    }
}
