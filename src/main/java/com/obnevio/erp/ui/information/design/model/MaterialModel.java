/*
 * Holds one JSON object's values through fastjson, where each @JSONField annotation names a
 * field's key and each getter and setter only stores or returns it. All 25 fields are Strings with
 * no parsing or checks, so numbers, dates and codes stay as sent, and a missing key leaves its
 * field null. The class joins material data with supplier name, phone and SupplierSId. It also
 * adds a single DeletionStateCode, a SortCode, create and modify stamps, and a rownumber.
 */
package com.obnevio.erp.ui.information.design.model;

import com.alibaba.fastjson.annotation.JSONField;

public class MaterialModel {

    /**
     * This is the only lower-case key and field name here. Because the value is a String, "10"
     * sorts before "9" when the two are compared as text.
     */
    @JSONField(name = "rownumber")
    private String rownumber;
    /**
     * This class uses the keys Years and Season, while FabricModelForWatch reads YearCode and
     * QuarterCode into its year and season fields. The two classes therefore share no key for
     * these values.
     */
    @JSONField(name = "Years")
    private String Years;
    @JSONField(name = "Season")
    private String Season;
    /**
     * This field is read from the capitalised key Width, unlike the lower-case width key in
     * FabricModelForWatch.
     */
    @JSONField(name = "Width")
    private String Width;
    @JSONField(name = "BrandCode")
    private String BrandCode;
    @JSONField(name = "SupplierName")
    private String SupplierName;
    @JSONField(name = "Phone")
    private String Phone;
    @JSONField(name = "MaterialId")
    private String MaterialId;
    @JSONField(name = "MaterialCode")
    private String MaterialCode;
    @JSONField(name = "VendorMaterialCode")
    private String VendorMaterialCode;
    @JSONField(name = "MaterialColor")
    private String MaterialColor;
    @JSONField(name = "VendorMaterialColor")
    private String VendorMaterialColor;
    @JSONField(name = "SupplierSId")
    private String SupplierSId;
    @JSONField(name = "StockUnit")
    private String StockUnit;
    /**
     * The price is kept as text, and converting it, for example with new BigDecimal("12.50"), is
     * up to callers. That conversion fails on null or empty text.
     */
    @JSONField(name = "Price")
    private String Price;
    @JSONField(name = "StockQuantity")
    private String StockQuantity;
    @JSONField(name = "RequiredQuantity")
    private String RequiredQuantity;
    @JSONField(name = "ImgName")
    private String ImgName;
    /**
     * A single deletion state code covers the whole object, in contrast to the separate material
     * and supplier codes in the fabric models.
     */
    @JSONField(name = "DeletionStateCode")
    private String DeletionStateCode;
    /**
     * SortCode is text too, so ordering by it compares characters rather than numbers unless
     * callers parse it first.
     */
    @JSONField(name = "SortCode")
    private String SortCode;
    @JSONField(name = "Description")
    private String Description;
    /**
     * The create and modify stamps are plain strings with no date parsing, and the user ids are
     * likewise kept as text.
     */
    @JSONField(name = "CreateDateTime")
    private String CreateDateTime;
    @JSONField(name = "CreateUserId")
    private String CreateUserId;
    @JSONField(name = "ModifiedDateTime")
    private String ModifiedDateTime;
    @JSONField(name = "ModifiedUserId")
    private String ModifiedUserId;

    public String getRownumber() {
        return rownumber;
    }

    public void setRownumber(String rownumber) {
        this.rownumber = rownumber;
    }

    public String getYears() {
        return Years;
    }

    public void setYears(String years) {
        Years = years;
    }

    public String getSeason() {
        return Season;
    }

    public void setSeason(String season) {
        Season = season;
    }

    public String getWidth() {
        return Width;
    }

    public void setWidth(String width) {
        Width = width;
    }

    public String getBrandCode() {
        return BrandCode;
    }

    public void setBrandCode(String brandCode) {
        BrandCode = brandCode;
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

    public String getMaterialId() {
        return MaterialId;
    }

    public void setMaterialId(String materialId) {
        MaterialId = materialId;
    }

    public String getMaterialCode() {
        return MaterialCode;
    }

    public void setMaterialCode(String materialCode) {
        MaterialCode = materialCode;
    }

    public String getVendorMaterialCode() {
        return VendorMaterialCode;
    }

    public void setVendorMaterialCode(String vendorMaterialCode) {
        VendorMaterialCode = vendorMaterialCode;
    }

    public String getMaterialColor() {
        return MaterialColor;
    }

    public void setMaterialColor(String materialColor) {
        MaterialColor = materialColor;
    }

    public String getVendorMaterialColor() {
        return VendorMaterialColor;
    }

    public void setVendorMaterialColor(String vendorMaterialColor) {
        VendorMaterialColor = vendorMaterialColor;
    }

    public String getSupplierSId() {
        return SupplierSId;
    }

    public void setSupplierSId(String supplierSId) {
        SupplierSId = supplierSId;
    }

    public String getStockUnit() {
        return StockUnit;
    }

    public void setStockUnit(String stockUnit) {
        StockUnit = stockUnit;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getStockQuantity() {
        return StockQuantity;
    }

    public void setStockQuantity(String stockQuantity) {
        StockQuantity = stockQuantity;
    }

    public String getRequiredQuantity() {
        return RequiredQuantity;
    }

    public void setRequiredQuantity(String requiredQuantity) {
        RequiredQuantity = requiredQuantity;
    }

    public String getImgName() {
        return ImgName;
    }

    public void setImgName(String imgName) {
        ImgName = imgName;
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
