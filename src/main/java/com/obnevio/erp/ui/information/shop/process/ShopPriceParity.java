/*
 * Holds one price-comparison row as fastjson reads it. @JSONField binds each field to its
 * capitalised server key, and plain getters and setters expose them. Data shared with other row
 * types comes from EntityPriceParity.
 */
package com.obnevio.erp.ui.information.shop.process;

import com.alibaba.fastjson.annotation.JSONField;
import com.obnevio.erp.model.ui.work.WorkFileInfo;

import java.util.ArrayList;

/**
 * Type 1 (shop) row of SearchComparePrice; price and days are kept as the server's strings.
 */
public class ShopPriceParity extends EntityPriceParity {
    /**
     * An int, so a missing Id leaves 0 rather than null.
     */
    @JSONField(name = "Id")
    private int id;

    /**
     * Text fields stay null when their keys are missing from the row, so code that formats them
     * must allow for null.
     */
    @JSONField(name = "BranchName")
    private String branchName;

    @JSONField(name = "PosTypeName")
    private String posTypeName;

    @JSONField(name = "BranchAddress")
    private String branchAddress;

    /**
     * Kept as the server's text. Nothing here parses it as a date.
     */
    @JSONField(name = "ClosingDate")
    private String closingDate;

    @JSONField(name = "PingPMName")
    private String pingPMName;

    @JSONField(name = "GroupName")
    private String groupName;

    @JSONField(name = "Remarks")
    private String remarks;

    /**
     * Arrives as an int, not a boolean. A missing key leaves 0, so absent and explicit 0 look the
     * same.
     */
    @JSONField(name = "IsRunout")
    private int isRunout;

    /**
     * Also an int flag; 0 is both the default and any value the server sends as 0.
     */
    @JSONField(name = "IsQuotedPrice")
    private int isQuotedPrice;

    @JSONField(name = "Price")
    private String price;

    @JSONField(name = "Days")
    private String days;

    /**
     * Attached files as WorkFileInfo objects. The field has no initial value, so it stays null,
     * not empty, when ListFile is absent.
     */
    @JSONField(name = "ListFile")
    private ArrayList<WorkFileInfo> listFile;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getPosTypeName() {
        return posTypeName;
    }

    public void setPosTypeName(String posTypeName) {
        this.posTypeName = posTypeName;
    }

    public String getBranchAddress() {
        return branchAddress;
    }

    public void setBranchAddress(String branchAddress) {
        this.branchAddress = branchAddress;
    }

    public String getClosingDate() {
        return closingDate;
    }

    public void setClosingDate(String closingDate) {
        this.closingDate = closingDate;
    }

    public String getPingPMName() {
        return pingPMName;
    }

    public void setPingPMName(String pingPMName) {
        this.pingPMName = pingPMName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public int getIsRunout() {
        return isRunout;
    }

    public void setIsRunout(int isRunout) {
        this.isRunout = isRunout;
    }

    public int getIsQuotedPrice() {
        return isQuotedPrice;
    }

    public void setIsQuotedPrice(int isQuotedPrice) {
        this.isQuotedPrice = isQuotedPrice;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    /**
     * Hands out the list itself, so changes made through it alter this row.
     */
    public ArrayList<WorkFileInfo> getListFile() {
        return listFile;
    }

    public void setListFile(ArrayList<WorkFileInfo> listFile) {
        this.listFile = listFile;
    }
}
