/*
 * Carries one reward or penalty record that fastjson fills using the JSONField key names. The
 * amount and creation time are kept as text, so no number or date parsing happens here.
 */
package com.obnevio.erp.model.ui.infomation;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A reward or penalty given to the user; SId is its approval's id (0 while there is none).
 */
public class SanctionModel {
    /**
     * As an int, the id reads 0 when the key is absent, which is the same value as the case with
     * no approval.
     */
    @JSONField(name = "SId")
    private int sId;
    @JSONField(name = "Type")
    private String type;
    @JSONField(name = "Amount")
    private String amount;
    @JSONField(name = "DebitReason")
    private String debitReason;
    @JSONField(name = "CreateMan")
    private String createMan;
    /**
     * A string, unlike the second-based long times in other models, so it is shown as received.
     */
    @JSONField(name = "CreateTime")
    private String createTime;

    public int getSId() {
        return sId;
    }

    public void setSId(int sId) {
        this.sId = sId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDebitReason() {
        return debitReason;
    }

    public void setDebitReason(String debitReason) {
        this.debitReason = debitReason;
    }

    public String getCreateMan() {
        return createMan;
    }

    public void setCreateMan(String createMan) {
        this.createMan = createMan;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
