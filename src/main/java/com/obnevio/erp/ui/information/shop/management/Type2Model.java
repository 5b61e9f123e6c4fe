/*
 * Data holder for one record parsed with fastjson. Each field is tied by @JSONField to its JSON
 * key, and each is read and written through a plain getter and setter. It extends the empty
 * TypeBase, so it inherits no fields or behavior.
 */
package com.obnevio.erp.ui.information.shop.management;

import com.alibaba.fastjson.annotation.JSONField;

public class Type2Model extends TypeBase {
    /**
     * The JSON key is the all-lowercase "rownumber".
     */
    @JSONField(name = "rownumber")
    private int rowNumber;
    @JSONField(name = "Id")
    private int id;
    /**
     * The JSON key "CHName" fills cName, which is reached through getcName and setcName.
     */
    @JSONField(name = "CHName")
    private String cName;
    @JSONField(name = "TypeSubName")
    private String typeSubName;
    @JSONField(name = "Aspect")
    private String aspect;
    @JSONField(name = "Specific")
    private String specific;
    @JSONField(name = "TypeSub")
    private String typeSub;

    public int getRowNumber() {
        return rowNumber;
    }

    public void setRowNumber(int rowNumber) {
        this.rowNumber = rowNumber;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getcName() {
        return cName;
    }

    public void setcName(String cName) {
        this.cName = cName;
    }

    public String getTypeSubName() {
        return typeSubName;
    }

    public void setTypeSubName(String typeSubName) {
        this.typeSubName = typeSubName;
    }

    public String getAspect() {
        return aspect;
    }

    public void setAspect(String aspect) {
        this.aspect = aspect;
    }

    public String getSpecific() {
        return specific;
    }

    public void setSpecific(String specific) {
        this.specific = specific;
    }

    public String getTypeSub() {
        return typeSub;
    }

    public void setTypeSub(String typeSub) {
        this.typeSub = typeSub;
    }
}
