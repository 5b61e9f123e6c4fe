/*
 * Observable record that fastjson fills from JSON keys such as "ID", "ProductCode" and
 * "ReceiveDateTime", all kept as strings. Some properties are @Bindable and notify views on
 * change; the rest are plain accessors. It also carries three values with no JSON annotation: a
 * selection flag, a sign flag and an int type, which default to false, false and 0.
 */
package com.obnevio.erp.model.ui;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.alibaba.fastjson.annotation.JSONField;
import com.obnevio.erp.BR;

public class RecordModel extends BaseObservable {
    private static final String TAG = "RecordModel";
    private boolean isSelected = false;
    /**
     * An int constant, 1, of the same kind as the int type field read and written by getType and
     * setType below; that field defaults to 0, not to this value.
     */
    public static final int ITEM_TYPE_NO_MORE_DATA = 1;
    /**
     * The key is all-caps "ID" while the field is lowercase id, so this annotation is what makes
     * them match.
     */
    @JSONField(name = "ID")
    private String id;
    @JSONField(name = "UserId")
    private String UserId;
    @JSONField(name = "ProductCode")
    private String ProductCode;
    @JSONField(name = "ProductName")
    private String ProductName;
    @JSONField(name = "Remark")
    private String Remark;
    @JSONField(name = "ReceiveDateTime")
    private String ReceiveDateTime;
    @JSONField(name = "ReceiveType")
    private String ReceiveType;
    /**
     * Kept as text; no numeric parsing happens here.
     */
    @JSONField(name = "Quantity")
    private String Quantity;
    /**
     * A string value, separate from the boolean isSign, which is not filled from any annotated
     * key.
     */
    @JSONField(name = "IsSignature")
    private String IsSignature;
    @JSONField(name = "Signature")
    private String Signature;
    @JSONField(name = "Picture")
    private String Picture;
    @JSONField(name = "SignDate")
    private String SignDate;
    @JSONField(name = "rownumber")
    private String rownumber;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getSignDate() {
        return SignDate;
    }

    public void setSignDate(String SignDate) {
        this.SignDate = SignDate;
    }

    public String getRownumber() {
        return rownumber;
    }

    public void setRownumber(String rownumber) {
        this.rownumber = rownumber;
    }

    public String getProductCode() {
        return ProductCode;
    }

    public void setProductCode(String ProductCode) {
        this.ProductCode = ProductCode;
    }

    public String getPicture() {
        return Picture;
    }

    public void setPicture(String Picture) {
        this.Picture = Picture;
    }

    @Bindable
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
        notifyPropertyChanged(BR.id);
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    @Bindable
    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String ProductName) {
        this.ProductName = ProductName;
        notifyPropertyChanged(BR.productName);
    }

    @Bindable
    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
        notifyPropertyChanged(BR.remark);
    }

    @Bindable
    public String getReceiveDateTime() {
        return ReceiveDateTime;
    }

    public void setReceiveDateTime(String ReceiveDateTime) {
        this.ReceiveDateTime = ReceiveDateTime;
        notifyPropertyChanged(BR.receiveDateTime);
    }

    @Bindable
    public String getReceiveType() {
        return ReceiveType;
    }

    public void setReceiveType(String ReceiveType) {
        this.ReceiveType = ReceiveType;
        notifyPropertyChanged(BR.receiveType);
    }

    @Bindable
    public String getQuantity() {
        return Quantity;
    }

    public void setQuantity(String Quantity) {
        this.Quantity = Quantity;
        notifyPropertyChanged(BR.quantity);
    }

    public String getIsSignature() {
        return IsSignature;
    }

    public void setIsSignature(String IsSignature) {
        this.IsSignature = IsSignature;
    }

    public String getSignature() {
        return Signature;
    }

    public void setSignature(String Signature) {
        this.Signature = Signature;
    }

    /**
     * The field is declared below its accessors, which Java allows; BR.sign is named from this
     * getter without its "is" prefix.
     */
    @Bindable
    public boolean isSign() {
        return isSign;
    }

    public void setSign(boolean sign) {
        isSign = sign;
        notifyPropertyChanged(BR.sign);
    }

    private boolean isSign;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * A plain int that defaults to 0 and is set and read with no notification.
     */
    private int type;

}
