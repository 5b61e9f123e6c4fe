/*
 * Models one detail row of a work item. fastjson fills sId from SId and twenty-six generic strings
 * from Attr1 to Attr26, while the id that copyNew clears through setId comes from BaseEntity.
 * copyNew duplicates a row by writing it to a JSON string and reading that back, so only what
 * fastjson serializes carries over. The meaning of each Attr depends on the work-item type using
 * the row.
 */
package com.obnevio.erp.model.ui.work;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.obnevio.erp.model.ui.BaseEntity;

/**
 * A detail row of a work item (a leave period, an expense line, a scrapped piece ...): its values
 * in Attr1 to Attr26; SId is the row's own id.
 */
public class ExtraEntity extends BaseEntity {
    /**
     * An int, so a row read without SId has 0, the same value copyNew sets on a new copy.
     */
    @JSONField(name = "SId")
    private int sId;
    /**
     * Attr fields are numbered to match their keys one to one, and an absent key leaves the field
     * null.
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
    @JSONField(name = "Attr10")
    private String attr10;
    @JSONField(name = "Attr11")
    private String attr11;
    @JSONField(name = "Attr12")
    private String attr12;
    @JSONField(name = "Attr13")
    private String attr13;
    @JSONField(name = "Attr14")
    private String attr14;
    @JSONField(name = "Attr15")
    private String attr15;
    @JSONField(name = "Attr16")
    private String attr16;
    @JSONField(name = "Attr17")
    private String attr17;
    @JSONField(name = "Attr18")
    private String attr18;
    @JSONField(name = "Attr19")
    private String attr19;
    @JSONField(name = "Attr20")
    private String attr20;
    @JSONField(name = "Attr21")
    private String attr21;
    @JSONField(name = "Attr22")
    private String attr22;
    @JSONField(name = "Attr23")
    private String attr23;
    @JSONField(name = "Attr24")
    private String attr24;
    @JSONField(name = "Attr25")
    private String attr25;
    @JSONField(name = "Attr26")
    private String attr26;

    public int getsId() {
        return sId;
    }

    public void setsId(int sId) {
        this.sId = sId;
    }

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

    public String getAttr11() {
        return attr11;
    }

    public void setAttr11(String attr11) {
        this.attr11 = attr11;
    }

    public String getAttr12() {
        return attr12;
    }

    public void setAttr12(String attr12) {
        this.attr12 = attr12;
    }

    public String getAttr13() {
        return attr13;
    }

    public void setAttr13(String attr13) {
        this.attr13 = attr13;
    }

    public String getAttr14() {
        return attr14;
    }

    public void setAttr14(String attr14) {
        this.attr14 = attr14;
    }

    public String getAttr15() {
        return attr15;
    }

    public void setAttr15(String attr15) {
        this.attr15 = attr15;
    }

    public String getAttr16() {
        return attr16;
    }

    public void setAttr16(String attr16) {
        this.attr16 = attr16;
    }

    public String getAttr17() {
        return attr17;
    }

    public void setAttr17(String attr17) {
        this.attr17 = attr17;
    }

    public String getAttr18() {
        return attr18;
    }

    public void setAttr18(String attr18) {
        this.attr18 = attr18;
    }

    public String getAttr19() {
        return attr19;
    }

    public void setAttr19(String attr19) {
        this.attr19 = attr19;
    }

    public String getAttr20() {
        return attr20;
    }

    public void setAttr20(String attr20) {
        this.attr20 = attr20;
    }

    public String getAttr21() {
        return attr21;
    }

    public void setAttr21(String attr21) {
        this.attr21 = attr21;
    }

    public String getAttr22() {
        return attr22;
    }

    public void setAttr22(String attr22) {
        this.attr22 = attr22;
    }

    public String getAttr23() {
        return attr23;
    }

    public void setAttr23(String attr23) {
        this.attr23 = attr23;
    }

    public String getAttr24() {
        return attr24;
    }

    public void setAttr24(String attr24) {
        this.attr24 = attr24;
    }

    public String getAttr25() {
        return attr25;
    }

    public void setAttr25(String attr25) {
        this.attr25 = attr25;
    }

    public String getAttr26() {
        return attr26;
    }

    public void setAttr26(String attr26) {
        this.attr26 = attr26;
    }

    /** A copy of this row's values as a new, unsaved row. */
    public ExtraEntity copyNew() {
        // Serializing and then parsing builds a fresh object with the same values as the source,
        // so later edits to either row do not touch the other. Any property fastjson skips when
        // writing comes back at its default.
        ExtraEntity copy = JSON.parseObject(JSON.toJSONString(this), ExtraEntity.class);
        // Both ids are cleared: sId here and the base class's id through setId. For example,
        // copying a row with SId 15 and id 3 yields 0 and 0 with the same Attr values. Without
        // this step the copy would carry the source's ids.
        copy.setsId(0);
        copy.setId(0);
        // The source row is left unchanged; only the copy has its ids reset.
        return copy;
    }
}
