/*
 * Holds the values of one JSON object through fastjson, where each @JSONField annotation fixes the
 * key a field maps to and the getters and setters only store and return values. Every field is a
 * String, including quantities, prices, widths and timestamps, so the class does no parsing,
 * validation or rounding. Callers that compute with these values must convert them and handle null
 * or empty text themselves, and a key absent from the JSON leaves its field null. The fields mix
 * BOM, material and vendor data, with three separate deletion state codes.
 */
package com.obnevio.erp.ui.information.design.model;

import com.alibaba.fastjson.annotation.JSONField;

public class FabricModel {

    /**
     * The annotation string, not the Java name, sets the JSON key. Renaming this field leaves the
     * key BOMId unchanged, while editing the key string changes which key is read and written.
     */
    @JSONField(name = "BOMId")
    private String bomId;
    @JSONField(name = "SysStyleId")
    private String sysStyleId;
    @JSONField(name = "MaterialId")
    private String materialId;
    @JSONField(name = "MaterialQuantity")
    private String materialQuantity;
    @JSONField(name = "BOMModifiedUserId")
    private String bomModifiedUserId;
    /**
     * Both stamps stay in whatever text form the JSON holds; nothing here parses them or checks
     * their order against each other.
     */
    @JSONField(name = "BOMModifiedDateTime")
    private String bomModifiedDateTime;
    @JSONField(name = "BOMCreateUserId")
    private String bomCreateUserId;
    @JSONField(name = "BOMCreateDateTime")
    private String bomCreateDateTime;
    /**
     * Price and width are strings, so their formatting from the JSON is kept exactly, including
     * trailing zeros such as 12.50.
     */
    @JSONField(name = "BOMPrice")
    private String bomPrice;
    @JSONField(name = "BOMWidth")
    private String bomWidth;
    /**
     * The keys from MImgName through MMMaterialCode start with M, and their Java fields start with
     * a lower-case m.
     */
    @JSONField(name = "MImgName")
    private String mImgName;
    @JSONField(name = "MStockUnit")
    private String mStockUnit;
    @JSONField(name = "MStockQuantity")
    private String mStockQuantity;
    @JSONField(name = "MVendorMaterialCode")
    private String mVendorMaterialCode;
    /**
     * The doubled M is kept in the key, in the field name and in the accessor name
     * getmMMaterialCode.
     */
    @JSONField(name = "MMMaterialCode")
    private String mMMaterialCode;
    @JSONField(name = "VendorPhone")
    private String vendorPhone;
    @JSONField(name = "VendorName")
    private String vendorName;
    @JSONField(name = "VendorCode")
    private String vendorCode;
    /**
     * Three deletion state codes are kept apart, one each for the BOM, material and supplier keys;
     * the class never combines or interprets them.
     */
    @JSONField(name = "BOMDeletionStateCode")
    private String bomDeletionStateCode;
    @JSONField(name = "MaterialDeletionStateCode")
    private String materialDeletionStateCode;
    @JSONField(name = "SupplierDeletionStateCode")
    private String supplierDeletionStateCode;
    @JSONField(name = "MaterialColor")
    private String materialColor;
    @JSONField(name = "VendorMaterialColor")
    private String vendorMaterialColor;
    @JSONField(name = "Description")
    private String description;

    public String getBomId() {
        return bomId;
    }

    public void setBomId(String bomId) {
        this.bomId = bomId;
    }

    public String getSysStyleId() {
        return sysStyleId;
    }

    public void setSysStyleId(String sysStyleId) {
        this.sysStyleId = sysStyleId;
    }

    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public String getMaterialQuantity() {
        return materialQuantity;
    }

    public void setMaterialQuantity(String materialQuantity) {
        this.materialQuantity = materialQuantity;
    }

    public String getBomModifiedUserId() {
        return bomModifiedUserId;
    }

    public void setBomModifiedUserId(String bomModifiedUserId) {
        this.bomModifiedUserId = bomModifiedUserId;
    }

    public String getBomModifiedDateTime() {
        return bomModifiedDateTime;
    }

    public void setBomModifiedDateTime(String bomModifiedDateTime) {
        this.bomModifiedDateTime = bomModifiedDateTime;
    }

    public String getBomCreateUserId() {
        return bomCreateUserId;
    }

    public void setBomCreateUserId(String bomCreateUserId) {
        this.bomCreateUserId = bomCreateUserId;
    }

    public String getBomCreateDateTime() {
        return bomCreateDateTime;
    }

    public void setBomCreateDateTime(String bomCreateDateTime) {
        this.bomCreateDateTime = bomCreateDateTime;
    }

    public String getBomPrice() {
        return bomPrice;
    }

    public void setBomPrice(String bomPrice) {
        this.bomPrice = bomPrice;
    }

    public String getBomWidth() {
        return bomWidth;
    }

    public void setBomWidth(String bomWidth) {
        this.bomWidth = bomWidth;
    }

    /**
     * The accessors for the m-prefixed fields keep the lower-case m straight after get and set, as
     * in getmImgName, so callers must use that exact spelling.
     */
    public String getmImgName() {
        return mImgName;
    }

    public void setmImgName(String mImgName) {
        this.mImgName = mImgName;
    }

    public String getmStockUnit() {
        return mStockUnit;
    }

    public void setmStockUnit(String mStockUnit) {
        this.mStockUnit = mStockUnit;
    }

    public String getmStockQuantity() {
        return mStockQuantity;
    }

    public void setmStockQuantity(String mStockQuantity) {
        this.mStockQuantity = mStockQuantity;
    }

    public String getmVendorMaterialCode() {
        return mVendorMaterialCode;
    }

    public void setmVendorMaterialCode(String mVendorMaterialCode) {
        this.mVendorMaterialCode = mVendorMaterialCode;
    }

    public String getmMMaterialCode() {
        return mMMaterialCode;
    }

    public void setmMMaterialCode(String mMMaterialCode) {
        this.mMMaterialCode = mMMaterialCode;
    }

    public String getVendorPhone() {
        return vendorPhone;
    }

    public void setVendorPhone(String vendorPhone) {
        this.vendorPhone = vendorPhone;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public String getVendorCode() {
        return vendorCode;
    }

    public void setVendorCode(String vendorCode) {
        this.vendorCode = vendorCode;
    }

    public String getBomDeletionStateCode() {
        return bomDeletionStateCode;
    }

    public void setBomDeletionStateCode(String bomDeletionStateCode) {
        this.bomDeletionStateCode = bomDeletionStateCode;
    }

    public String getMaterialDeletionStateCode() {
        return materialDeletionStateCode;
    }

    public void setMaterialDeletionStateCode(String materialDeletionStateCode) {
        this.materialDeletionStateCode = materialDeletionStateCode;
    }

    public String getSupplierDeletionStateCode() {
        return supplierDeletionStateCode;
    }

    public void setSupplierDeletionStateCode(String supplierDeletionStateCode) {
        this.supplierDeletionStateCode = supplierDeletionStateCode;
    }

    public String getMaterialColor() {
        return materialColor;
    }

    public void setMaterialColor(String materialColor) {
        this.materialColor = materialColor;
    }

    public String getVendorMaterialColor() {
        return vendorMaterialColor;
    }

    public void setVendorMaterialColor(String vendorMaterialColor) {
        this.vendorMaterialColor = vendorMaterialColor;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
