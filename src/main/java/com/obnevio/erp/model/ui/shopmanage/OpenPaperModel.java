/*
 * Carries one shop-opening notice from the server's JSON to the list screen. fastjson fills each
 * field from the key named in its annotation, and the list reads the values back through the
 * getters. Nothing here is @Bindable or notifies observers, so changes made after binding are not
 * pushed to views.
 */
package com.obnevio.erp.model.ui.shopmanage;

import androidx.databinding.BaseObservable;
import com.alibaba.fastjson.annotation.JSONField;
import com.obnevio.erp.model.ui.work.WorkFileInfo;
import java.util.List;

/**
 * A shop-opening notice as the notice list shows it.
 */
public class OpenPaperModel extends BaseObservable {
    @JSONField(name = "UserName")
    private String userName;
    /**
     * Two name strings arrive, UserName and CHName. The class stores both as given and does not
     * choose between them.
     */
    @JSONField(name = "CHName")
    private String chName;
    /**
     * HeadPic is stored as the raw string from the server; no loading or checking happens here.
     */
    @JSONField(name = "HeadPic")
    private String headPic;
    @JSONField(name = "BranchGroupName")
    private String branchGroupName;
    @JSONField(name = "BranchCategoryName")
    private String branchCategoryName;
    @JSONField(name = "BranchAddress")
    private String branchAddress;
    @JSONField(name = "Remark")
    private String remark;
    /**
     * CreateTime is kept as a String, unlike the long timestamps in TaskModel, so formatting is up
     * to the caller and no parsing happens here.
     */
    @JSONField(name = "CreateTime")
    private String createTime;
    /**
     * A missing WorkFileList key leaves fileList null rather than an empty list.
     */
    @JSONField(name = "WorkFileList")
    private List<WorkFileInfo> fileList;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getChName() {
        return chName;
    }

    public void setChName(String chName) {
        this.chName = chName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getBranchGroupName() {
        return branchGroupName;
    }

    public void setBranchGroupName(String branchGroupName) {
        this.branchGroupName = branchGroupName;
    }

    public String getBranchCategoryName() {
        return branchCategoryName;
    }

    public void setBranchCategoryName(String branchCategoryName) {
        this.branchCategoryName = branchCategoryName;
    }

    public String getBranchAddress() {
        return branchAddress;
    }

    public void setBranchAddress(String branchAddress) {
        this.branchAddress = branchAddress;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public List<WorkFileInfo> getFileList() {
        return fileList;
    }

    public void setFileList(List<WorkFileInfo> fileList) {
        this.fileList = fileList;
    }
}
