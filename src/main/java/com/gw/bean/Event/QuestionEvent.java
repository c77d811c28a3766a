/*
 * Carries answer state for a questionnaire. The first constructor fills it with one answer item,
 * and the second with a list of answer items plus a list of event answers. It also holds a
 * selection type, an answer id, a map id and two boolean flags. Every field is public and also has
 * a getter and setter, so direct writes and accessor calls touch the same value.
 */
package com.gw.bean.Event;

import com.gw.bean.QuestionAnswer;

import java.util.List;

/**
 * 问卷的title
 */

public class QuestionEvent {
    // 某个问题的参数
    public QuestionAnswer.AnswerListDataBean answerListDataBean;

    // type为0是选中的擦黄啊，type为1是取消选中的参数
    public int type;
    // 选中或者是取消选中的id
    public int answerId;

    /**
     * Starts false; it is read through isCanNext() and written through setCanNext(), and the
     * setter's name drops the field's is prefix.
     */
    public boolean isCanNext;

    public List<QuestionAnswer.AnswerListDataBean> answerListDataBeans;
    public List<QuestionAnswer.EventAnswerListBean> eventAnswerListBeans;

    public int mapId;

    /**
     * Same accessor pattern as isCanNext: isEventNext() reads it and setEventNext() writes it, and
     * it defaults to false.
     */
    public boolean isEventNext;


    public boolean isEventNext() {
        return isEventNext;
    }

    public void setEventNext(boolean eventNext) {
        isEventNext = eventNext;
    }

    public int getMapId() {
        return mapId;
    }

    public void setMapId(int mapId) {
        this.mapId = mapId;
    }

    public List<QuestionAnswer.AnswerListDataBean> getAnswerListDataBeans() {
        return answerListDataBeans;
    }

    public void setAnswerListDataBeans(List<QuestionAnswer.AnswerListDataBean> answerListDataBeans) {
        this.answerListDataBeans = answerListDataBeans;
    }

    public List<QuestionAnswer.EventAnswerListBean> getEventAnswerListBeans() {
        return eventAnswerListBeans;
    }

    public void setEventAnswerListBeans(List<QuestionAnswer.EventAnswerListBean> eventAnswerListBeans) {
        this.eventAnswerListBeans = eventAnswerListBeans;
    }

    public boolean isCanNext() {
        return isCanNext;
    }

    public void setCanNext(boolean canNext) {
        isCanNext = canNext;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAnswerId() {
        return answerId;
    }

    public void setAnswerId(int answerId) {
        this.answerId = answerId;
    }

    /**
     * Only the single answer is set; both lists stay null, and type, answerId and mapId stay 0
     * until a setter runs.
     */
    public QuestionEvent(QuestionAnswer.AnswerListDataBean answerListDataBean) {
        this.answerListDataBean = answerListDataBean;
    }

    /**
     * Only the two lists are set; answerListDataBean stays null, and the numeric and boolean
     * fields keep their defaults.
     */
    public QuestionEvent(List<QuestionAnswer.AnswerListDataBean> answerListDataBeans, List<QuestionAnswer.EventAnswerListBean> eventAnswerListBeans) {
        this.answerListDataBeans = answerListDataBeans;
        this.eventAnswerListBeans = eventAnswerListBeans;
    }

    public QuestionAnswer.AnswerListDataBean getAnswerListDataBean() {
        return answerListDataBean;
    }

    public void setAnswerListDataBean(QuestionAnswer.AnswerListDataBean answerListDataBean) {
        this.answerListDataBean = answerListDataBean;
    }
}
