/*
 * Names one attached file and its numeric type. It can be passed through a Parcel on its own or
 * inside DecorationCompany's file list.
 */
package com.obnevio.erp.model.ui.work;

import android.os.Parcel;
import android.os.Parcelable;

public class ListFile implements Parcelable {
    private String FileName;
    private int FileType;

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public int getFileType() {
        return FileType;
    }

    public void setFileType(int fileType) {
        FileType = fileType;
    }

    /**
     * FileType stays 0 when only the name is given.
     */
    public ListFile(String fileName) {
        FileName = fileName;
    }

    public ListFile() {
    }

    protected ListFile(Parcel in) {
        FileName = in.readString();
        FileType = in.readInt();
    }

    public static final Creator<ListFile> CREATOR = new Creator<ListFile>() {
        @Override
        public ListFile createFromParcel(Parcel in) {
            return new ListFile(in);
        }

        @Override
        public ListFile[] newArray(int size) {
            return new ListFile[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order, name then type, must match the Parcel constructor's read order, or the
        // fields are read back wrong.
        parcel.writeString(FileName);
        parcel.writeInt(FileType);
    }
}
