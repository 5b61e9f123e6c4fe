/*
 * Holds the values of one JSON object through fastjson, where each @JSONField annotation fixes a
 * field's key and the getters and setters only store and return values. Every field is a String
 * and nothing is parsed or checked, so numeric text such as price or quantity stays as sent, and a
 * missing key leaves its field null. Most field names match their keys, but year and season read
 * the keys YearCode and QuarterCode, and width reads a lower-case key. Compared with FabricModel,
 * it carries brand, flower, texture, year and season codes plus supplier fields, in place of BOM
 * identifiers and create and modify stamps.
 */
package com.obnevio.erp.ui.information.design.model;

import com.alibaba.fastjson.annotation.JSONField;

public class FabricModelForWatch {
    /**
     * Fields start with a capital letter like their keys, so the setters assign without this., as
     * in FlowerCode = flowerCode. The lower-case parameter name keeps the two names distinct.
     */
    @JSONField(name = "FlowerCode")
    private String FlowerCode;
    @JSONField(name = "MaterialTextureCode")
    private String MaterialTextureCode;
    @JSONField(name = "BrandCode")
    private String BrandCode;
    @JSONField(name = "BrandName")
    private String BrandName;
    /**
     * The Java names year and season differ from the keys YearCode and QuarterCode. As a result,
     * getYear and getSeason return those code strings unchanged rather than any parsed year or
     * season.
     */
    @JSONField(name = "YearCode")
    private String year;
    @JSONField(name = "QuarterCode")
    private String season;
    /**
     * This key is the lower-case width, while MaterialModel reads Width. The annotation string
     * decides which spelling is read and written.
     */
    @JSONField(name = "width")
    private String width;
    @JSONField(name = "Price")
    private String Price;
    @JSONField(name = "StockUnit")
    private String StockUnit;
    @JSONField(name = "StockQuantity")
    private String StockQuantity;
    /**
     * RequiredQuantity is held as text beside StockQuantity; no comparison or shortfall check
     * between the two happens here.
     */
    @JSONField(name = "RequiredQuantity")
    private String RequiredQuantity;
    @JSONField(name = "ImgName")
    private String ImgName;
    @JSONField(name = "SupplierCode")
    private String SupplierCode;
    @JSONField(name = "SupplierName")
    private String SupplierName;
    @JSONField(name = "Phone")
    private String Phone;
    @JSONField(name = "SupplierSId")
    private String SupplierSId;
    @JSONField(name = "MaterialId")
    private String MaterialId;
    @JSONField(name = "MaterialCode")
    private String MaterialCode;
    @JSONField(name = "VendorMaterialCode")
    private String VendorMaterialCode;
    /**
     * Only material and supplier deletion state codes appear here; there is no BOM deletion code
     * as in FabricModel.
     */
    @JSONField(name = "MaterialDeletionStateCode")
    private String MaterialDeletionStateCode;
    @JSONField(name = "SupplierDeletionStateCode")
    private String SupplierDeletionStateCode;
    @JSONField(name = "MaterialColor")
    private String MaterialColor;
    @JSONField(name = "VendorMaterialColor")
    private String VendorMaterialColor;
    @JSONField(name = "Description")
    private String Description;

    public String getFlowerCode() {
        return FlowerCode;
    }

    public void setFlowerCode(String flowerCode) {
        FlowerCode = flowerCode;
    }

    public String getMaterialTextureCode() {
        return MaterialTextureCode;
    }

    public void setMaterialTextureCode(String materialTextureCode) {
        MaterialTextureCode = materialTextureCode;
    }

    public String getBrandName() {
        return BrandName;
    }

    public void setBrandName(String brandName) {
        BrandName = brandName;
    }

    public String getBrandCode() {
        return BrandCode;
    }

    public void setBrandCode(String brandCode) {
        BrandCode = brandCode;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getSeason() {
        return season;
    }

    public void setSeason(String season) {
        this.season = season;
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

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getStockUnit() {
        return StockUnit;
    }

    public void setStockUnit(String stockUnit) {
        StockUnit = stockUnit;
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

    public String getSupplierSId() {
        return SupplierSId;
    }

    public void setSupplierSId(String supplierSId) {
        SupplierSId = supplierSId;
    }

    public String getMaterialDeletionStateCode() {
        return MaterialDeletionStateCode;
    }

    public void setMaterialDeletionStateCode(String materialDeletionStateCode) {
        MaterialDeletionStateCode = materialDeletionStateCode;
    }

    public String getSupplierDeletionStateCode() {
        return SupplierDeletionStateCode;
    }

    public void setSupplierDeletionStateCode(String supplierDeletionStateCode) {
        SupplierDeletionStateCode = supplierDeletionStateCode;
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

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }
}
