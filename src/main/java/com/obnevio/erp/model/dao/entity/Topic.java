package com.obnevio.erp.model.dao.entity;

import org.json.JSONObject;

/**
 * A topic the server offers for #topic# marks in a work's text; its name is what the suggestion
 * list shows.
 */
public class Topic {

    private Long id;

    private String name;

    public Topic(Long id) {
        this.id = id;
    }

    public Topic(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public Topic() {
    }

    public Topic(JSONObject jsonObj) {
        this.id = jsonObj.optLong("ID");
        this.name = jsonObj.optString("Name");
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
