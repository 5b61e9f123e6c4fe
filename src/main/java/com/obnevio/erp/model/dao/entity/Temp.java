/*
 * Minimal record pairing a Long row key with a string payload.
 */
package com.obnevio.erp.model.dao.entity;

public class Temp {

    /**
     * A boxed Long, so it can be null until set.
     */
    private Long row;

    private String data;

    public Temp(Long row) {
        this.row = row;
    }

    public Temp(Long row, String data) {
        this.row = row;
        this.data = data;
    }

    public Temp() {
    }

    public Long getRow() {
        return this.row;
    }

    public void setRow(Long row) {
        this.row = row;
    }

    public String getData() {
        return this.data;
    }

    public void setData(String data) {
        this.data = data;
    }

}
