/*
 * Extends WorkFileInfo with five string fields, each with a plain getter and setter. Fastjson's
 * JSONField maps each field to a JSON key spelled exactly like the field, leading capital
 * included.
 */
package com.obnevio.erp.ui.information.consumer;

import com.alibaba.fastjson.annotation.JSONField;
import com.obnevio.erp.model.ui.work.WorkFileInfo;

public class WorkFileInfoChild extends WorkFileInfo {

    public String getDaoGName() {
        return DaoGName;
    }

    public void setDaoGName(String daoGName) {
        DaoGName = daoGName;
    }

    public String getRetailId() {
        return RetailId;
    }

    public void setRetailId(String retailId) {
        RetailId = retailId;
    }

    public String getRetailDate() {
        return RetailDate;
    }

    public void setRetailDate(String retailDate) {
        RetailDate = retailDate;
    }

    public String getRetailBranch() {
        return RetailBranch;
    }

    public void setRetailBranch(String retailBranch) {
        RetailBranch = retailBranch;
    }

    public String getVipCode() {
        return VipCode;
    }

    public void setVipCode(String vipCode) {
        VipCode = vipCode;
    }

    /**
     * The explicit names keep these capitalized keys for both writing and reading JSON. Without
     * them, fastjson would take the name from the getter and start it in lowercase, for example
     * daoGName.
     */
    @JSONField(name = "DaoGName")
    private String DaoGName;
    @JSONField(name = "RetailId")
    private String RetailId;
    @JSONField(name = "RetailDate")
    private String RetailDate;
    @JSONField(name = "RetailBranch")
    private String RetailBranch;
    @JSONField(name = "VipCode")
    private String VipCode;

}
