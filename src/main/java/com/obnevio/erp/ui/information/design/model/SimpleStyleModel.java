/*
 * A plain fastjson holder for one style row, with one String field per JSON key and a getter and
 * setter for each. Every value, including status codes, flags and the creation time, arrives and
 * stays as text.
 */
package com.obnevio.erp.ui.information.design.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Style row of the pipeline lists bound by fastjson: State is the status code, States its text.
 */
public class SimpleStyleModel {
    /**
     * The JSONField name, not the Java field name, ties this field to SysStyleId, so getId and
     * setId read and write that key's value.
     */
    @JSONField(name = "SysStyleId")
    private String id;
    @JSONField(name = "DesignType")
    private String DesignType;
    /**
     * Being a String, State must be compared as text, for example with equals, not as a number.
     */
    @JSONField(name = "State")
    private String State;
    @JSONField(name = "States")
    private String States;
    @JSONField(name = "ImgPath")
    private String ImgPath;
    @JSONField(name = "BrandCode")
    private String BrandCode;
    @JSONField(name = "DesignerName")
    private String DesignerName;
    /**
     * Bound from the Years key, although the field and its accessors are named year.
     */
    @JSONField(name = "Years")
    private String year;
    @JSONField(name = "Season")
    private String Season;
    @JSONField(name = "Series")
    private String Series;
    /**
     * CreateTime stays as the server's text and is not parsed here.
     */
    @JSONField(name = "CreateTime")
    private String CreateTime;
    /**
     * IsOrderMeeting and OrderState are also plain strings; this class does no boolean or enum
     * conversion.
     */
    @JSONField(name = "IsOrderMeeting")
    private String IsOrderMeeting;
    @JSONField(name = "OrderState")
    private String OrderState;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDesignType() {
        return DesignType;
    }

    public void setDesignType(String designType) {
        DesignType = designType;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getStates() {
        return States;
    }

    public void setStates(String states) {
        States = states;
    }

    public String getImgPath() {
        return ImgPath;
    }

    public void setImgPath(String imgPath) {
        ImgPath = imgPath;
    }

    public String getBrandCode() {
        return BrandCode;
    }

    public void setBrandCode(String brandCode) {
        BrandCode = brandCode;
    }

    public String getDesignerName() {
        return DesignerName;
    }

    public void setDesignerName(String designerName) {
        DesignerName = designerName;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getSeason() {
        return Season;
    }

    public void setSeason(String season) {
        Season = season;
    }

    public String getSeries() {
        return Series;
    }

    public void setSeries(String series) {
        Series = series;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getIsOrderMeeting() {
        return IsOrderMeeting;
    }

    public void setIsOrderMeeting(String isOrderMeeting) {
        IsOrderMeeting = isOrderMeeting;
    }

    public String getOrderState() {
        return OrderState;
    }

    public void setOrderState(String orderState) {
        OrderState = orderState;
    }
}
