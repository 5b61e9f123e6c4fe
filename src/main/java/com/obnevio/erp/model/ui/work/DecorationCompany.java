/*
 * Carries one supplier record and its attached files between Android components as a Parcelable,
 * while three of its fields (supplier name, price and MDate) are @Bindable and notify bound views
 * when set. The Parcel constructor reads fields in exactly the order writeToParcel writes them:
 * SId, Id, SupplierName, Price, MDate, UserId, then the ListFile list through ListFile.CREATOR.
 * Any new field must be added at the same position in both.
 */
package com.obnevio.erp.model.ui.work;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import java.util.List;
import com.obnevio.erp.BR;

@SuppressWarnings("unused")
public class DecorationCompany extends BaseObservable implements Parcelable {
    private String SId;
    private String Id;
    private String SupplierName;
    private String Price;
    private String MDate;

    private String UserId;

    private List<ListFile> listFile;


    public String getSId() {
        return SId;
    }

    public void setSId(String SId) {
        this.SId = SId;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    @Bindable
    public String getSupplierName() {
        return SupplierName;
    }

    public void setSupplierName(String supplierName) {
        SupplierName = supplierName;
        notifyPropertyChanged(BR.supplierName);
    }

    @Bindable
    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
        notifyPropertyChanged(BR.price);
    }

    @Bindable
    public String getMDate() {
        return MDate;
    }

    public void setMDate(String MDate) {
        this.MDate = MDate;
        notifyPropertyChanged(BR.mDate);
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public List<ListFile> getListFile() {
        return listFile;
    }

    public void setListFile(List<ListFile> listFile) {
        this.listFile = listFile;
    }

    /**
     * Leaves SId and UserId null, and assigns fields directly without the setters, so no property
     * change is notified during construction.
     */
    public DecorationCompany(String id, String supplierName, String price, String MDate, List<ListFile> files) {
        Id = id;
        SupplierName = supplierName;
        Price = price;
        this.MDate = MDate;
        listFile = files;
    }

    public DecorationCompany() {

    }

    protected DecorationCompany(Parcel in) {
        SId = in.readString();
        Id = in.readString();
        SupplierName = in.readString();
        Price = in.readString();
        MDate = in.readString();
        UserId = in.readString();
        // Reads the list that writeTypedList wrote. ListFile.CREATOR is required here so that each
        // element is rebuilt by ListFile's own Parcel constructor.
        listFile = in.createTypedArrayList(ListFile.CREATOR);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(SId);
        parcel.writeString(Id);
        parcel.writeString(SupplierName);
        parcel.writeString(Price);
        parcel.writeString(MDate);
        parcel.writeString(UserId);
        // writeTypedList accepts a null list and marks it as null, so the reading side gets null
        // back rather than an empty list.
        parcel.writeTypedList(listFile);
    }

    public static final Creator<DecorationCompany> CREATOR = new Creator<DecorationCompany>() {
        @Override
        public DecorationCompany createFromParcel(Parcel in) {
            return new DecorationCompany(in);
        }

        @Override
        public DecorationCompany[] newArray(int size) {
            return new DecorationCompany[size];
        }
    };
}
