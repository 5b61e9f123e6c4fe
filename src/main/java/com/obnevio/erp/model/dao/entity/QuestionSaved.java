/*
 * Saved question record holding an id, the question info text, a paper id and an exam id. It
 * extends BaseObservable, but none of its setters raise change notifications, so bound views do
 * not refresh when a value changes.
 */
package com.obnevio.erp.model.dao.entity;

import androidx.databinding.BaseObservable;

public class QuestionSaved extends BaseObservable {

    /**
     * A boxed Long, so an object from the no-arg constructor has a null id until one is assigned.
     */
    private Long id;

    private String questionInfo;

    private String paperId;

    private Integer examID;

    public QuestionSaved(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow field order.
     */
    public QuestionSaved(Long id, String questionInfo, String paperId,
            Integer examID) {
        this.id = id;
        this.questionInfo = questionInfo;
        this.paperId = paperId;
        this.examID = examID;
    }

    public QuestionSaved() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getQuestionInfo() {
        return this.questionInfo;
    }

    public void setQuestionInfo(String questionInfo) {
        this.questionInfo = questionInfo;
    }

    public String getPaperId() {
        return this.paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public Integer getExamID() {
        return this.examID;
    }

    public void setExamID(Integer examID) {
        this.examID = examID;
    }

}
