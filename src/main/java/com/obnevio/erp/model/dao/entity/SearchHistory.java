/*
 * Plain holder for one earlier entry: a key string, a creation time and five free-form value
 * strings. Nothing is checked or derived; the class only stores what its constructors and setters
 * are given.
 */
package com.obnevio.erp.model.dao.entity;

/**
 * A value entered before, keyed by key; value1 to value5 hold what goes with it.
 */
public class SearchHistory {

    /**
     * A Long rather than long, so it can be null; the key-only and no-argument constructors leave
     * it null.
     */
    private Long createTime;

    private String key;

    private String value1;

    private String value2;

    private String value3;

    private String value4;

    private String value5;

    /**
     * Sets only the key; createTime and all five values stay null until set.
     */
    public SearchHistory(String key) {
        this.key = key;
    }

    public SearchHistory(Long createTime, String key, String value1, String value2,
            String value3, String value4, String value5) {
        this.createTime = createTime;
        this.key = key;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
        this.value4 = value4;
        this.value5 = value5;
    }

    public SearchHistory() {
    }

    public Long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue1() {
        return this.value1;
    }

    public void setValue1(String value1) {
        this.value1 = value1;
    }

    public String getValue2() {
        return this.value2;
    }

    public void setValue2(String value2) {
        this.value2 = value2;
    }

    public String getValue3() {
        return this.value3;
    }

    public void setValue3(String value3) {
        this.value3 = value3;
    }

    public String getValue4() {
        return this.value4;
    }

    public void setValue4(String value4) {
        this.value4 = value4;
    }

    public String getValue5() {
        return this.value5;
    }

    public void setValue5(String value5) {
        this.value5 = value5;
    }
}
