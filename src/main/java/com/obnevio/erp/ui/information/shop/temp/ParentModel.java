/*
 * Holds one group with its CheckModel children as fastjson reads them, each field bound to its
 * server key through @JSONField.
 */
package com.obnevio.erp.ui.information.shop.temp;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

/**
 * One patrol group of SearchSys_BranchPatrol; UICheckList copies its id and name onto each child.
 */
public class ParentModel {
    @JSONField(name = "Id")
    private int id;
    @JSONField(name = "Name")
    private String name;
    /**
     * Stays null, not empty, when ChildList is missing. The getter returns this same list, so
     * edits through it change the group.
     */
    @JSONField(name = "ChildList")
    private ArrayList<CheckModel> childList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<CheckModel> getChildList() {
        return childList;
    }

    public void setChildList(ArrayList<CheckModel> childList) {
        this.childList = childList;
    }
}
