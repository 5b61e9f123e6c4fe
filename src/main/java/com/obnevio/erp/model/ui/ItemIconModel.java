package com.obnevio.erp.model.ui;

/**
 * An action of the action sheet: its label and which icon it gets.
 */
public class ItemIconModel {
    public enum Type {
        CANCEL, CHANGE, AT, ADD
    }

    private final String name;
    private final Type type;

    public ItemIconModel(String name, Type type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public Type getType() {
        return type;
    }
}
