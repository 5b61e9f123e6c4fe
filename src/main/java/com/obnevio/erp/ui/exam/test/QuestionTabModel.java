/*
 * Holds one option's key, title, image sources and remarks, all given once in the constructor,
 * plus a selected flag. Key, title and src have getters. The selected flag starts false and can
 * only be set.
 */
package com.obnevio.erp.ui.exam.test;

import java.util.ArrayList;

/**
 * One option row of a choice question: its key, text, images and remarks.
 */
public class QuestionTabModel {
    private String key;
    private String title;
    private ArrayList<String> src;
    private String remarks;
    private boolean selected;

    public QuestionTabModel(String key, String title, ArrayList<String> src, String remarks) {
        this.key = key;
        this.title = title;
        this.src = src;
        this.remarks = remarks;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<String> getSrc() {
        return src;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
