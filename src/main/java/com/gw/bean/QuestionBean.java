/*
 * Display model for one question from either of two sources. The two constructors take the same
 * display fields and differ only in their last argument: it fills wwcData or optionsDataBeanValue
 * and leaves the other null, so a null check on either link tells where the question came from.
 * key, title and code have no getters.
 */
package com.gw.bean;

import java.util.List;

/**
 * 一道题的显示数据：题干、类型、选项，以及它来自的作业题目（wwcData）或问卷题目（optionsDataBeanValue）
 */
public class QuestionBean {
    private String key;
    private String description;
    private int questionType;
    private String title;
    private String code;
    private List<QuestionOptionBean> questionOptions;
    private HomeWorkListBean.DataDataBean.TimuDataBean wwcData;
    private QuestionAnswerBean.DataDataBean optionsDataBeanValue;

    /**
     * Homework constructor; optionsDataBeanValue stays null.
     */
    public QuestionBean(String key, String description, int questionType, String title, String code,
                        List<QuestionOptionBean> questionOptions, HomeWorkListBean.DataDataBean.TimuDataBean wwcData) {
        this.key = key;
        this.description = description;
        this.questionType = questionType;
        this.title = title;
        this.code = code;
        this.questionOptions = questionOptions;
        this.wwcData = wwcData;
    }

    /**
     * Questionnaire constructor; wwcData stays null. Passing a bare null as the last argument is
     * ambiguous between the two constructors and needs a cast.
     */
    public QuestionBean(String key, String description, int questionType, String title, String code,
                        List<QuestionOptionBean> questionOptions, QuestionAnswerBean.DataDataBean optionsDataBeanValue) {
        this.key = key;
        this.description = description;
        this.questionType = questionType;
        this.title = title;
        this.code = code;
        this.questionOptions = questionOptions;
        this.optionsDataBeanValue = optionsDataBeanValue;
    }

    public String getDescription() {
        return description;
    }

    public int getQuestionType() {
        return questionType;
    }

    public List<QuestionOptionBean> getQuestionOptions() {
        return questionOptions;
    }

    public HomeWorkListBean.DataDataBean.TimuDataBean getWwcData() {
        return wwcData;
    }

    public QuestionAnswerBean.DataDataBean getOptionsDataBeanValue() {
        return optionsDataBeanValue;
    }
}
