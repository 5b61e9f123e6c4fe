/*
 * Pairs a code with a display name for one picked entry, with plain getters and setters for both.
 * Through SelectableItem, showValue returns the name and paramValue returns the code, so the text
 * shown and the value sent can differ.
 */
package com.obnevio.erp.model.ui.work;

import com.obnevio.erp.model.ui.SelectableItem;

/**
 * A picked entry (code, name) kept as a pick-list item.
 */
public class SelectedModel implements SelectableItem {
    private String code;
    private String name;

    public SelectedModel(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String showValue() {
        return name;
    }

    @Override
    public String paramValue() {
        return code;
    }
}
