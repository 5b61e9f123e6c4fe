/*
 * Extends ExtraEntity with a picture list whose upload keys are mirrored into attribute 6 as a
 * comma-joined string, plus a cash flag and month, year and extra-info text. format and reFormat
 * copy values between the plain entity's attribute slots and this list form's differently numbered
 * slots. The two mappings are not symmetric, so a round trip restores only attributes 1, 3, 6, 7,
 * 8, 9 and 10 of the source.
 */
package com.obnevio.erp.model.ui.work;

import androidx.annotation.NonNull;

import com.obnevio.erp.model.ui.EditablePicModel;

import java.util.ArrayList;
import java.util.List;

public class ExtraEntityList extends ExtraEntity {
    private boolean isCash = false;
    private List<EditablePicModel> picList = new ArrayList<>();

    /**
     * Adds info unless a picture with an equal path is already present: the loop breaks on a match
     * and appends only when it reaches the last index without finding one. After an append the
     * list grows, so the next pass compares info with itself and breaks. attr6 is then rebuilt
     * from every picture; for example, keys k1 and k2 give "k1,k2," with a trailing comma.
     */
    public void addPic(@NonNull EditablePicModel info) {
        if (picList.size() == 0) {
            picList.add(info);
        } else {
            for (int i = 0; i < picList.size(); i++) {
                if (info.getPath().equals(picList.get(i).getPath())) {
                    break;
                }
                if (i == picList.size() - 1) {
                    picList.add(info);
                }
            }
        }
        if (picList.size() == 0) {
            setAttr6("");
        } else {
            StringBuilder qiniuKey = new StringBuilder();
            for(EditablePicModel model : picList) {
                qiniuKey.append(model.getQiniuKey()).append(",");
            }
            setAttr6(qiniuKey.toString());
        }

    }

    public List<EditablePicModel> getPicList() {
        return picList;
    }

    public void setPicList(List<EditablePicModel> picList) {
        this.picList = picList;

        // picList must be non-null here. An empty list clears attr6 to an empty string.
        if(picList.size()==0) {
            setAttr6("");
        } else {
            StringBuilder qiniuKey = new StringBuilder();
            for(EditablePicModel model : picList) {
                qiniuKey.append(model.getQiniuKey()).append(",");
            }
            setAttr6(qiniuKey.toString());
        }
    }

    public boolean isCash() {
        return isCash;
    }

    public void setCash(boolean cash) {
        isCash = cash;
    }

    // Maps an entity's attributes onto the list form's attribute slots
    public static ExtraEntityList format(ExtraEntity in) {
        ExtraEntityList list = new ExtraEntityList();
        list.setAttr1(in.getAttr9());
        list.setAttr2(in.getAttr2());
        list.setAttr3("1");
        list.setAttr7(in.getAttr10());
        list.setAttr8(in.getAttr8());
        list.setAttr9(in.getAttr11());
        list.setAttr11(in.getAttr3());
        // Source attribute 3 must be non-null. The cash flag is true only when that attribute is
        // exactly "2".
        list.setCash(in.getAttr3().equals("2"));
        list.setAttr12(in.getAttr5());
        list.setAttr13(in.getAttr6());
        list.setAttr14(in.getAttr7());
        list.setAttr15(in.getAttr1());
        return list;
    }

    // Maps the list form's attribute slots back onto an entity
    public static ExtraEntity reFormat(ExtraEntityList in) {
        ExtraEntity list = new ExtraEntity();
        list.setAttr1(in.getAttr15());
        list.setAttr3(in.getAttr11());
        list.setAttr6(in.getAttr13());
        list.setAttr7(in.getAttr14());
        list.setAttr8(in.getAttr8());
        list.setAttr9(in.getAttr1());
        list.setAttr10(in.getAttr7());
        return list;
    }

    private String month;
    private String year;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    private String addtionInfo0;

    public String getAddtionInfo0() {
        return addtionInfo0;
    }

    public void setAddtionInfo0(String addtionInfo0) {
        this.addtionInfo0 = addtionInfo0;
    }
}
