/*
 * A plain fastjson holder for one row of per-person workload totals, with one String field per
 * JSON key and a getter and setter for each.
 */
package com.obnevio.erp.ui.information.design.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Styles counted for one staff member in the workload statistics, bound by fastjson.
 */
public class WorkSumModel {
    @JSONField(name = "UserId")
    private String UserId;
    @JSONField(name = "UserName")
    private String UserName;
    /**
     * PositionCode and PositionName both come from the same row, so a code and its display name
     * stay paired per person.
     */
    @JSONField(name = "PositionCode")
    private String PositionCode;
    @JSONField(name = "PositionName")
    private String PositionName;
    /**
     * HeadPic is stored as sent, with no URL handling here.
     */
    @JSONField(name = "HeadPic")
    private String HeadPic;
    /**
     * Count is text, so callers must parse it before any arithmetic or numeric sorting.
     */
    @JSONField(name = "Count")
    private String Count;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getPositionCode() {
        return PositionCode;
    }

    public void setPositionCode(String positionCode) {
        PositionCode = positionCode;
    }

    public String getPositionName() {
        return PositionName;
    }

    public void setPositionName(String positionName) {
        PositionName = positionName;
    }

    public String getHeadPic() {
        return HeadPic;
    }

    public void setHeadPic(String headPic) {
        HeadPic = headPic;
    }

    public String getCount() {
        return Count;
    }

    public void setCount(String count) {
        Count = count;
    }
}
