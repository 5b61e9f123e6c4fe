/*
 * Binds a price approval and its quotes to views. fastjson fills each String field from its
 * annotated key. Every setter assigns the field and then fires notifyPropertyChanged with the BR
 * id of its @Bindable getter, so bound views update. The nested PriceModel is a static class with
 * no link to an outer instance. It shares the ProductCode, Price and Quantity keys with the outer
 * class and adds SupplierName and Date.
 */
package com.obnevio.erp.model.ui.work;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.alibaba.fastjson.annotation.JSONField;
import com.obnevio.erp.BR;

/**
 * A price approval: the product being priced and the quotes for it (PriceModel).
 */
public class PriceApprovalModel extends BaseObservable {
    /**
     * The key ProductCode fills code. Binding uses BR.code, not BR.productCode, which belongs to
     * PriceModel.
     */
    @JSONField(name = "ProductCode")
    private String code;
    @JSONField(name = "TypeSubName")
    private String typeSubName;
    /**
     * Price and Quantity are Strings stored as given; no numeric checking happens here.
     */
    @JSONField(name = "Price")
    private String price;
    @JSONField(name = "Quantity")
    private String quantity;

    @Bindable
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
        // The field is assigned before the notify, so a view that re-reads getCode gets the new
        // value.
        notifyPropertyChanged(BR.code);
    }

    @Bindable
    public String getTypeSubName() {
        return typeSubName;
    }

    public void setTypeSubName(String typeSubName) {
        this.typeSubName = typeSubName;
        notifyPropertyChanged(BR.typeSubName);
    }

    @Bindable
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
        notifyPropertyChanged(BR.price);
    }

    @Bindable
    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
        notifyPropertyChanged(BR.quantity);
    }

    /** One supplier's quote. */
    public static class PriceModel extends BaseObservable {
        /**
         * The data binding library generates one BR id per property name for the whole module, so
         * PriceModel's BR.price and BR.quantity are the same ids the outer class uses. Each
         * notification still reaches only the observers of the instance that fired it.
         */
        @JSONField(name = "ProductCode")
        private String productCode;
        @JSONField(name = "SupplierName")
        private String supplierName;
        @JSONField(name = "Price")
        private String price;
        @JSONField(name = "Quantity")
        private String quantity;
        /**
         * Date is a String as sent, and no parsing happens here.
         */
        @JSONField(name = "Date")
        private String date;

        @Bindable
        public String getProductCode() {
            return productCode;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
            notifyPropertyChanged(BR.productCode);
        }

        @Bindable
        public String getSupplierName() {
            return supplierName;
        }

        public void setSupplierName(String supplierName) {
            this.supplierName = supplierName;
            notifyPropertyChanged(BR.supplierName);
        }

        @Bindable
        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
            notifyPropertyChanged(BR.price);
        }

        @Bindable
        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
            notifyPropertyChanged(BR.quantity);
        }

        @Bindable
        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
            notifyPropertyChanged(BR.date);
        }
    }
}
