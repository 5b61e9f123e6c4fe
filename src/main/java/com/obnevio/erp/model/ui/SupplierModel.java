/*
 * Supplier record that fastjson fills from capitalized JSON keys, that data binding observes, and
 * that serves as a selectable entry. The supplier name is its label and the integer Id, turned
 * into text, is its parameter value. The supplier name, sub-type name, contact person, contact
 * phone, address and remarks notify bound views on change; Id, TypeId, TypeSubId, Flag and UserId
 * do not.
 */
package com.obnevio.erp.model.ui;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.alibaba.fastjson.annotation.JSONField;
import com.obnevio.erp.BR;

public class SupplierModel extends BaseObservable implements SelectableItem {
    /**
     * An int, unlike most ids in these models; if it is never set it stays 0, and paramValue then
     * returns "0".
     */
    @JSONField(name = "Id")
    private int Id;
    @JSONField(name = "TypeId")
    private String TypeId;
    @JSONField(name = "TypeSubId")
    private String TypeSubId;
    @JSONField(name = "SupplierName")
    private String SupplierName;
    @JSONField(name = "TypeSubName")
    private String TypeSubName;
    @JSONField(name = "ContactPerson")
    private String ContactPerson;
    @JSONField(name = "ContactPhone")
    private String ContactPhone;
    @JSONField(name = "Address")
    private String Address;
    @JSONField(name = "Remarks")
    private String Remarks;
    /**
     * Stored as an int, whereas the shelf model keeps its Flag as a string.
     */
    @JSONField(name = "Flag")
    private int Flag;
    @JSONField(name = "UserId")
    private String UserId;

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public String getTypeId() {
        return TypeId;
    }

    public void setTypeId(String TypeId) {
        this.TypeId = TypeId;
    }

    public String getTypeSubId() {
        return TypeSubId;
    }

    public void setTypeSubId(String TypeSubId) {
        this.TypeSubId = TypeSubId;
    }

    @Bindable
    public String getSupplierName() {
        return SupplierName;
    }

    public void setSupplierName(String SupplierName) {
        this.SupplierName = SupplierName;
        // BR.supplierName is generated from this getter's name, so the two change together.
        notifyPropertyChanged(BR.supplierName);
    }

    @Bindable
    public String getTypeSubName() {
        return TypeSubName;
    }

    public void setTypeSubName(String TypeSubName) {
        this.TypeSubName = TypeSubName;
        notifyPropertyChanged(BR.typeSubName);
    }

    @Bindable
    public String getContactPerson() {
        return ContactPerson;
    }

    public void setContactPerson(String ContactPerson) {
        this.ContactPerson = ContactPerson;
        notifyPropertyChanged(BR.contactPerson);
    }

    @Bindable
    public String getContactPhone() {
        return ContactPhone;
    }

    public void setContactPhone(String ContactPhone) {
        this.ContactPhone = ContactPhone;
        notifyPropertyChanged(BR.contactPhone);
    }

    @Bindable
    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
        notifyPropertyChanged(BR.address);
    }

    @Bindable
    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String Remarks) {
        this.Remarks = Remarks;
        notifyPropertyChanged(BR.remarks);
    }

    /**
     * Plain accessors with no notification, so bound views will not see Flag changes.
     */
    public int getFlag() {
        return Flag;
    }

    public void setFlag(int Flag) {
        this.Flag = Flag;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    @Override
    public String showValue() {
        return SupplierName;
    }

    @Override
    public String paramValue() {
        // String.valueOf turns the int into text; an Id of 42 gives "42".
        return String.valueOf(Id);
    }
}
