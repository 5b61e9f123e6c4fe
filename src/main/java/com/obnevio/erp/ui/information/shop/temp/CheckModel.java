/*
 * A plain data holder for one check item, mapped to and from JSON by fastjson through the
 * @JSONField names on its fields. UICheckDetail parses it from a fragment argument, changes its
 * states, pictures, remarks and done time as the user edits, and reads the fields back to build
 * the save request. The parentId and parentName fields carry no JSON name, so they are filled in
 * by the caller, not by the server's key names.
 */
package com.obnevio.erp.ui.information.shop.temp;

import com.alibaba.fastjson.annotation.JSONField;

public class CheckModel {


    /**
     * fastjson uses these names, not the Java field names, when it maps JSON keys, so changing the
     * names here breaks parsing of the server data.
     */
    @JSONField(name = "Id")
    private int Id;
    @JSONField(name = "ConfigId")
    private int ConfigId;
    /**
     * The misspelled key has to match the server's JSON key as written.
     */
    @JSONField(name = "StandrdName")
    private String StandrdName;
    @JSONField(name = "OrderIndex")
    private int OrderIndex;
    @JSONField(name = "Requirement")
    private String Requirement;
    @JSONField(name = "BranchId")
    private String BranchId;
    @JSONField(name = "CHName")
    private String CHName;
    /**
     * Comma-joined list of picture entries; UICheckDetail splits it on commas when loading and
     * writes it back with a trailing comma when saving.
     */
    @JSONField(name = "BeforePic")
    private String BeforePic;
    /**
     * UICheckDetail treats 1 as pass and 0 as fail; any other value leaves both choices unchecked.
     */
    @JSONField(name = "BeforeState")
    private int BeforeState;
    @JSONField(name = "CHBeforeState")
    private String CHBeforeState;
    /**
     * Epoch seconds, so readers multiply by 1000 before building a Date, and 0 means not set yet.
     */
    @JSONField(name = "DoneTime")
    private long DoneTime;
    @JSONField(name = "AfterPic")
    private String AfterPic;
    @JSONField(name = "AfterState")
    private int AfterState;
    @JSONField(name = "CHAfterState")
    private String CHAfterState;
    /**
     * The before-remark is stored under the plain "Remarks" key, while the after-remark has its
     * own "AfterRemarks" key.
     */
    @JSONField(name = "Remarks")
    private String remarkBefore;
    @JSONField(name = "AfterRemarks")
    private String remarkAfter;

    /**
     * No JSON name is given; the screen shows parentName as its header.
     */
    private int parentId;

    private String parentName;

    public String getRemarkBefore() {
        return remarkBefore;
    }

    public void setRemarkBefore(String remarkBefore) {
        this.remarkBefore = remarkBefore;
    }

    public String getRemarkAfter() {
        return remarkAfter;
    }

    public void setRemarkAfter(String remarkAfter) {
        this.remarkAfter = remarkAfter;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getConfigId() {
        return ConfigId;
    }

    public void setConfigId(int configId) {
        ConfigId = configId;
    }

    public String getStandrdName() {
        return StandrdName;
    }

    public void setStandrdName(String standrdName) {
        StandrdName = standrdName;
    }

    public int getOrderIndex() {
        return OrderIndex;
    }

    public void setOrderIndex(int orderIndex) {
        OrderIndex = orderIndex;
    }

    public String getRequirement() {
        return Requirement;
    }

    public void setRequirement(String requirement) {
        Requirement = requirement;
    }

    public String getBranchId() {
        return BranchId;
    }

    public void setBranchId(String branchId) {
        BranchId = branchId;
    }

    public String getCHName() {
        return CHName;
    }

    public void setCHName(String CHName) {
        this.CHName = CHName;
    }

    public String getBeforePic() {
        return BeforePic;
    }

    public void setBeforePic(String beforePic) {
        BeforePic = beforePic;
    }

    public int getBeforeState() {
        return BeforeState;
    }

    public void setBeforeState(int beforeState) {
        BeforeState = beforeState;
    }

    public String getCHBeforeState() {
        return CHBeforeState;
    }

    public void setCHBeforeState(String CHBeforeState) {
        this.CHBeforeState = CHBeforeState;
    }

    public long getDoneTime() {
        return DoneTime;
    }

    public void setDoneTime(long doneTime) {
        DoneTime = doneTime;
    }

    public String getAfterPic() {
        return AfterPic;
    }

    public void setAfterPic(String afterPic) {
        AfterPic = afterPic;
    }

    public int getAfterState() {
        return AfterState;
    }

    public void setAfterState(int afterState) {
        AfterState = afterState;
    }

    public String getCHAfterState() {
        return CHAfterState;
    }

    public void setCHAfterState(String CHAfterState) {
        this.CHAfterState = CHAfterState;
    }
}
