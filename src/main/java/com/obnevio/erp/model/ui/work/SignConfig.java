/*
 * Holds an approval flow as parsed by fastjson: the SignProcess steps, the IsCustom flag as an int
 * and the CurrentId string. The step list starts empty so code can iterate it before any data is
 * set, unless setSignProcesses is later given null.
 */
package com.obnevio.erp.model.ui.work;

import com.alibaba.fastjson.annotation.JSONField;
import com.obnevio.erp.model.ui.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class SignConfig extends BaseEntity {

    private static final String TAG = "SignConfig";

    @JSONField(name = "SignProcessList")
    private List<SignProcess> signProcesses;

    @JSONField(name = "IsCustom")
    private int isCustom;

    @JSONField(name = "CurrentId")
    private String currentId;

    public SignConfig() {
        this.signProcesses = new ArrayList<>(0);
    }

    public List<SignProcess> getSignProcesses() {
        return signProcesses;
    }

    public void setSignProcesses(List<SignProcess> signProcesses) {
        this.signProcesses = signProcesses;
    }

    public int getIsCustom() {
        return isCustom;
    }

    public void setIsCustom(int isCustom) {
        this.isCustom = isCustom;
    }

    public String getCurrentId() {
        return currentId;
    }

    public void setCurrentId(String currentId) {
        this.currentId = currentId;
    }
}
