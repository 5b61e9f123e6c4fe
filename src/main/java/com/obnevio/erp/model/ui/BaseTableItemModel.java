package com.obnevio.erp.model.ui;

/**
 * One cell of a table: the text it shows. Subclasses may work the text out when asked.
 */
public class BaseTableItemModel {
    private String value;

    public BaseTableItemModel() {
    }

    public BaseTableItemModel(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
