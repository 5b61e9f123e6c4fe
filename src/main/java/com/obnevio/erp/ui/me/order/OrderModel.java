/*
 * Holds one contact sheet as plain fields with getters and setters. Unlike the annotated models,
 * it carries no @JSONField key bindings of its own.
 */
package com.obnevio.erp.ui.me.order;

import java.util.ArrayList;
import java.util.List;

/**
 * One work contact sheet (委托单) as OAWebService returns it; creatTime is in seconds.
 */
public class OrderModel {
    private int id;
    private String fromUserId;
    private String fromUserName;
    private String fromDepartmentName;
    private String toUserId;
    private String toUserName;
    private String commissionContent;
    /**
     * In seconds, so multiply by 1000 before building a java.util.Date or comparing with
     * System.currentTimeMillis(). For example, 1,000,000 s is 1,000,000,000 ms.
     */
    private long creatTime;
    /**
     * Stored as an int rather than a boolean. This class gives its values no meaning.
     */
    private int unRead;
    /**
     * Stored as a single string, not a list. Any splitting happens outside this class.
     */
    private String pictures;
    /**
     * Starts as an empty list, so it is non-null until setListRemindUser is given null.
     */
    private List<OrderRemindUser> listRemindUser = new ArrayList<>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public String getFromDepartmentName() {
        return fromDepartmentName;
    }

    public void setFromDepartmentName(String fromDepartmentName) {
        this.fromDepartmentName = fromDepartmentName;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public String getToUserName() {
        return toUserName;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public String getCommissionContent() {
        return commissionContent;
    }

    public void setCommissionContent(String commissionContent) {
        this.commissionContent = commissionContent;
    }

    public long getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(long creatTime) {
        this.creatTime = creatTime;
    }

    public int getUnRead() {
        return unRead;
    }

    public void setUnRead(int unRead) {
        this.unRead = unRead;
    }

    public String getPictures() {
        return pictures;
    }

    public void setPictures(String pictures) {
        this.pictures = pictures;
    }

    /**
     * Returns the list itself, so adding to it changes this order.
     */
    public List<OrderRemindUser> getListRemindUser() {
        return listRemindUser;
    }

    public void setListRemindUser(List<OrderRemindUser> listRemindUser) {
        this.listRemindUser = listRemindUser;
    }
}
