/*
 * Holds one JSON object's values through fastjson, where each @JSONField annotation names a
 * field's key and the getters and setters only store and return values. All fields are Strings
 * with nothing parsed or checked, and a key missing from the JSON leaves its field null. Its
 * SupplierCode, SupplierName and Phone keys also appear in the material and fabric models, but
 * those use SupplierSId rather than SupplierId.
 */
package com.obnevio.erp.ui.information.design.model;

import com.alibaba.fastjson.annotation.JSONField;

public class SupplierModel {

    /**
     * The key SupplierId differs from the SupplierSId key in MaterialModel and
     * FabricModelForWatch, so values from one class do not map onto the other by key name.
     */
    @JSONField(name = "SupplierId")
    private String SupplierId;
    @JSONField(name = "SupplierCode")
    private String SupplierCode;
    @JSONField(name = "SupplierName")
    private String SupplierName;
    @JSONField(name = "Phone")
    private String Phone;
    /**
     * The deletion state and sort codes are opaque text here; no value is tested, compared or
     * ordered.
     */
    @JSONField(name = "DeletionStateCode")
    private String DeletionStateCode;
    @JSONField(name = "SortCode")
    private String SortCode;
    @JSONField(name = "Description")
    private String Description;
    /**
     * The creation and change dates and user ids are plain strings, stored exactly as the JSON
     * gives them.
     */
    @JSONField(name = "CreateDateTime")
    private String CreateDateTime;
    @JSONField(name = "CreateUserId")
    private String CreateUserId;
    @JSONField(name = "ModifiedDateTime")
    private String ModifiedDateTime;
    @JSONField(name = "ModifiedUserId")
    private String ModifiedUserId;

    public String getSupplierId() {
        return SupplierId;
    }

    public void setSupplierId(String supplierId) {
        SupplierId = supplierId;
    }

    public String getSupplierCode() {
        return SupplierCode;
    }

    public void setSupplierCode(String supplierCode) {
        SupplierCode = supplierCode;
    }

    public String getSupplierName() {
        return SupplierName;
    }

    public void setSupplierName(String supplierName) {
        SupplierName = supplierName;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getDeletionStateCode() {
        return DeletionStateCode;
    }

    public void setDeletionStateCode(String deletionStateCode) {
        DeletionStateCode = deletionStateCode;
    }

    public String getSortCode() {
        return SortCode;
    }

    public void setSortCode(String sortCode) {
        SortCode = sortCode;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getCreateDateTime() {
        return CreateDateTime;
    }

    public void setCreateDateTime(String createDateTime) {
        CreateDateTime = createDateTime;
    }

    public String getCreateUserId() {
        return CreateUserId;
    }

    public void setCreateUserId(String createUserId) {
        CreateUserId = createUserId;
    }

    public String getModifiedDateTime() {
        return ModifiedDateTime;
    }

    public void setModifiedDateTime(String modifiedDateTime) {
        ModifiedDateTime = modifiedDateTime;
    }

    public String getModifiedUserId() {
        return ModifiedUserId;
    }

    public void setModifiedUserId(String modifiedUserId) {
        ModifiedUserId = modifiedUserId;
    }
}
