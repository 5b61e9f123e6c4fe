/*
 * Maps one fastjson row onto plain fields. Three of its keys are Chinese text bound through
 * @JSONField, and the nested Sub array is read as SubModel objects.
 */
package com.obnevio.erp.ui.information.vip;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

/**
 * One row of the clothing-matching response that UIVIPReturnVisit lists; "Sub" holds the same
 * items UIMatch reads as SubModel.
 */
public class RecommendedModel {
    @JSONField(name = "肤色")
    private String skin;
    /**
     * The 体型 key is stored in a field named weight.
     */
    @JSONField(name = "体型")
    private String weight;
    @JSONField(name = "风格")
    private String style;
    /**
     * Stays null when Sub is absent. The getter returns this same list, not a copy.
     */
    @JSONField(name = "Sub")
    private ArrayList<SubModel> subList;

    public String getSkin() {
        return skin;
    }

    public void setSkin(String skin) {
        this.skin = skin;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public ArrayList<SubModel> getSubList() {
        return subList;
    }

    public void setSubList(ArrayList<SubModel> subList) {
        this.subList = subList;
    }
}
