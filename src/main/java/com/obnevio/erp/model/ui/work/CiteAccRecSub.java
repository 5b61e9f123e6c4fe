/*
 * Represents one accounts-payable line for data binding. fastjson fills it from the keys Id,
 * SupplierName, Code, Count, Money, Date and Type. Every setter except setId stores the value and
 * then calls notifyPropertyChanged with the matching BR id, so bound views redraw.
 */
package com.obnevio.erp.model.ui.work;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import com.alibaba.fastjson.annotation.JSONField;
import com.obnevio.erp.BR;

/**
 * An accounts-payable line that an expense form can cite.
 */
public class CiteAccRecSub extends BaseObservable {
    @JSONField(name = "Id")
    private int id;
    @JSONField(name = "SupplierName")
    private String supplierName;
    @JSONField(name = "Code")
    private String code;
    /**
     * Count and Money are Strings and are stored as given; any arithmetic needs the caller to
     * parse them first.
     */
    @JSONField(name = "Count")
    private String count;
    @JSONField(name = "Money")
    private String money;
    @JSONField(name = "Date")
    private String date;
    @JSONField(name = "Type")
    private String type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Bindable
    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
        // The field is assigned before the notify, so a listener that reads getSupplierName sees
        // the new value. BR.supplierName exists because the getter is marked @Bindable.
        notifyPropertyChanged(BR.supplierName);
    }

    @Bindable
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
        notifyPropertyChanged(BR.code);
    }

    @Bindable
    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
        notifyPropertyChanged(BR.count);
    }

    @Bindable
    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
        notifyPropertyChanged(BR.money);
    }

    @Bindable
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
        notifyPropertyChanged(BR.date);
    }

    @Bindable
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
        notifyPropertyChanged(BR.type);
    }
}
