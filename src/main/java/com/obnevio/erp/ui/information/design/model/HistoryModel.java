/*
 * A plain holder that fastjson fills from a history JSON object through the JSONField names, with
 * a getter and setter for each field.
 */
package com.obnevio.erp.ui.information.design.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One operation in a style's history bound by fastjson.
 */
public class HistoryModel {
    /**
     * The JSONField name, not the Java field name, decides which JSON key binds here.
     */
    @JSONField(name = "UserCName")
    private String UserCName;
    @JSONField(name = "HeadPic")
    private String HeadPic;
    @JSONField(name = "Operation")
    private String Operation;
    /**
     * Kept as the server's text; nothing here parses it as a date.
     */
    @JSONField(name = "Date")
    private String Date;

    public String getUserCName() {
        return UserCName;
    }

    public void setUserCName(String userCName) {
        UserCName = userCName;
    }

    public String getHeadPic() {
        return HeadPic;
    }

    public void setHeadPic(String headPic) {
        HeadPic = headPic;
    }

    public String getOperation() {
        return Operation;
    }

    public void setOperation(String operation) {
        Operation = operation;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }
}
