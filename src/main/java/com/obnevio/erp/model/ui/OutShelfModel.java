/*
 * Plain data bean that fastjson fills from, or writes to, a JSON object with sixteen capitalized
 * keys, one per field. Every field is a string, even those named for quantities, flags and times,
 * so any parsing or checking falls to the caller. The class does not extend BaseObservable, so the
 * setters only store the value and bound views are never notified.
 */
package com.obnevio.erp.model.ui;

import com.alibaba.fastjson.annotation.JSONField;

public class OutShelfModel {
    /**
     * Each annotation pins the exact JSON key; otherwise fastjson would derive a lowercase-first
     * name such as "id" from the getter, which would not match these keys.
     */
    @JSONField(name = "Id")
    private String Id;
    @JSONField(name = "Type")
    private String Type;
    @JSONField(name = "RollCode")
    private String RollCode;
    @JSONField(name = "GoodsShelvesCode")
    private String GoodsShelvesCode;
    @JSONField(name = "SupplierId")
    private String SupplierId;
    @JSONField(name = "SupplierMaterialCode")
    private String SupplierMaterialCode;
    @JSONField(name = "SupplierColorCode")
    private String SupplierColorCode;
    @JSONField(name = "MaterialCode")
    private String MaterialCode;
    @JSONField(name = "ColorCode")
    private String ColorCode;
    /**
     * Kept as text, so "12.5" and "12,5" both load unchanged and converting to a number is left to
     * whoever reads it.
     */
    @JSONField(name = "Quantity")
    private String Quantity;
    @JSONField(name = "UseArea")
    private String UseArea;
    /**
     * Stored as given, with no conversion to a boolean.
     */
    @JSONField(name = "IsOff")
    private String IsOff;
    @JSONField(name = "CreateMan")
    private String CreateMan;
    /**
     * Held as the raw string from JSON; no format is assumed or checked.
     */
    @JSONField(name = "CreateTime")
    private String CreateTime;
    @JSONField(name = "Remarks")
    private String Remarks;
    /**
     * Stored as text like every other field here, unlike the integer Flag of the supplier model.
     */
    @JSONField(name = "Flag")
    private String Flag;

    /**
     * The getters and setters are plain pass-throughs with no validation, so a null left by a
     * missing key is returned as is.
     */
    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getType() {
        return Type;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    public String getRollCode() {
        return RollCode;
    }

    public void setRollCode(String RollCode) {
        this.RollCode = RollCode;
    }

    public String getGoodsShelvesCode() {
        return GoodsShelvesCode;
    }

    public void setGoodsShelvesCode(String GoodsShelvesCode) {
        this.GoodsShelvesCode = GoodsShelvesCode;
    }

    public String getSupplierId() {
        return SupplierId;
    }

    public void setSupplierId(String SupplierId) {
        this.SupplierId = SupplierId;
    }

    public String getSupplierMaterialCode() {
        return SupplierMaterialCode;
    }

    public void setSupplierMaterialCode(String SupplierMaterialCode) {
        this.SupplierMaterialCode = SupplierMaterialCode;
    }

    public String getSupplierColorCode() {
        return SupplierColorCode;
    }

    public void setSupplierColorCode(String SupplierColorCode) {
        this.SupplierColorCode = SupplierColorCode;
    }

    public String getMaterialCode() {
        return MaterialCode;
    }

    public void setMaterialCode(String MaterialCode) {
        this.MaterialCode = MaterialCode;
    }

    public String getColorCode() {
        return ColorCode;
    }

    public void setColorCode(String ColorCode) {
        this.ColorCode = ColorCode;
    }

    public String getQuantity() {
        return Quantity;
    }

    public void setQuantity(String Quantity) {
        this.Quantity = Quantity;
    }

    public String getUseArea() {
        return UseArea;
    }

    public void setUseArea(String UseArea) {
        this.UseArea = UseArea;
    }

    public String getIsOff() {
        return IsOff;
    }

    public void setIsOff(String IsOff) {
        this.IsOff = IsOff;
    }

    public String getCreateMan() {
        return CreateMan;
    }

    public void setCreateMan(String CreateMan) {
        this.CreateMan = CreateMan;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String Remarks) {
        this.Remarks = Remarks;
    }

    public String getFlag() {
        return Flag;
    }

    public void setFlag(String Flag) {
        this.Flag = Flag;
    }
}
