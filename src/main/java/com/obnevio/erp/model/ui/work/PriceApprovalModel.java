package com.obnevio.erp.model.ui.work;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.obnevio.erp.BR;

/**
 * Header of a price approval (0025, 0026, 0030): the style code, its order quantity, tag price and
 * process type. PriceModel is one supplier quote.
 */
public class PriceApprovalModel extends BaseObservable {
    private String code;
    private String quantity;
    private String price;
    private String typeSubName;

    @Bindable
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
        notifyPropertyChanged(BR.code);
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
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
        notifyPropertyChanged(BR.price);
    }

    @Bindable
    public String getTypeSubName() {
        return typeSubName;
    }

    public void setTypeSubName(String typeSubName) {
        this.typeSubName = typeSubName;
        notifyPropertyChanged(BR.typeSubName);
    }

    public static class PriceModel extends BaseObservable {
        private String productCode;
        private String supplierName;
        private String price;
        private String quantity;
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
