/*
 * Holds ten generic shop values that fastjson reads from the keys Attr1 to Attr10 into the
 * matching fields. It has no base class, no binding support and no logic beyond getters and
 * setters.
 */
package com.obnevio.erp.model.ui.work;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A shop's details as a shop form reads them, in Attr1 to Attr10.
 */
public class BranchDetail {
    /**
     * Field number and key number match one to one, so attr3 always comes from Attr3. What each
     * value means is set by the form that reads it, not here. Any key absent from the JSON leaves
     * its field null.
     */
    @JSONField(name = "Attr1")
    private String attr1;
    @JSONField(name = "Attr2")
    private String attr2;
    @JSONField(name = "Attr3")
    private String attr3;
    @JSONField(name = "Attr4")
    private String attr4;
    @JSONField(name = "Attr5")
    private String attr5;
    @JSONField(name = "Attr6")
    private String attr6;
    @JSONField(name = "Attr7")
    private String attr7;
    @JSONField(name = "Attr8")
    private String attr8;
    @JSONField(name = "Attr9")
    private String attr9;
    /**
     * Attr10 is the last key mapped. fastjson ignores unknown keys by default, so any Attr11 or
     * higher in the JSON is dropped by this class.
     */
    @JSONField(name = "Attr10")
    private String attr10;

    public String getAttr1() {
        return attr1;
    }

    public void setAttr1(String attr1) {
        this.attr1 = attr1;
    }

    public String getAttr2() {
        return attr2;
    }

    public void setAttr2(String attr2) {
        this.attr2 = attr2;
    }

    public String getAttr3() {
        return attr3;
    }

    public void setAttr3(String attr3) {
        this.attr3 = attr3;
    }

    public String getAttr4() {
        return attr4;
    }

    public void setAttr4(String attr4) {
        this.attr4 = attr4;
    }

    public String getAttr5() {
        return attr5;
    }

    public void setAttr5(String attr5) {
        this.attr5 = attr5;
    }

    public String getAttr6() {
        return attr6;
    }

    public void setAttr6(String attr6) {
        this.attr6 = attr6;
    }

    public String getAttr7() {
        return attr7;
    }

    public void setAttr7(String attr7) {
        this.attr7 = attr7;
    }

    public String getAttr8() {
        return attr8;
    }

    public void setAttr8(String attr8) {
        this.attr8 = attr8;
    }

    public String getAttr9() {
        return attr9;
    }

    public void setAttr9(String attr9) {
        this.attr9 = attr9;
    }

    public String getAttr10() {
        return attr10;
    }

    public void setAttr10(String attr10) {
        this.attr10 = attr10;
    }
}
