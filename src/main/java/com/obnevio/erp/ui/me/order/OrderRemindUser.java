/*
 * Holds one reminded user of a commission: the commission id, the user's id and name, and a remark
 * text. Fastjson maps each field to the JSON key named in its annotation.
 */
package com.obnevio.erp.ui.me.order;

import com.alibaba.fastjson.annotation.JSONField;

public class OrderRemindUser {
    /**
     * The annotation names fix the JSON keys, so renaming a Java field leaves the serialized key
     * unchanged. The keys, including remindReamrks, must match the payload exactly.
     */
    @JSONField(name = "commissionId")
    private int commissionId;
    @JSONField(name = "remindUserId")
    private String remindUserId;
    @JSONField(name = "remindReamrks")
    private String remindReamrks;
    @JSONField(name = "remindUserName")
    private String remindUserName;

    public String getRemindUserName() {
        return remindUserName;
    }

    public void setRemindUserName(String remindUserName) {
        this.remindUserName = remindUserName;
    }

    public int getCommissionId() {
        return commissionId;
    }

    public void setCommissionId(int commissionId) {
        this.commissionId = commissionId;
    }

    public String getRemindUserId() {
        return remindUserId;
    }

    public void setRemindUserId(String remindUserId) {
        this.remindUserId = remindUserId;
    }

    public String getRemindReamrks() {
        return remindReamrks;
    }

    public void setRemindReamrks(String remindReamrks) {
        this.remindReamrks = remindReamrks;
    }
}
