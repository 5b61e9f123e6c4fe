/*
 * Carries one problem report for fastjson, which maps each field to the key named in its
 * JSONField. There is no logic beyond getters and setters; the pictures and replies are lists of
 * types defined elsewhere.
 */
package com.obnevio.erp.model.ui.goodmanage;

import com.alibaba.fastjson.annotation.JSONField;
import com.obnevio.erp.model.ui.work.ReplyInfo;
import com.obnevio.erp.model.ui.work.WorkFileInfo;
import java.util.List;

/**
 * A reported problem with a product: who reported it where and when (seconds), its pictures and replies.
 */
public class ProblemReportModel {
    @JSONField(name = "Id")
    private int id;
    @JSONField(name = "ProductCode")
    private String productCode;
    @JSONField(name = "Content")
    private String content;
    @JSONField(name = "BranchId")
    private String branchId;
    @JSONField(name = "BranchName")
    private String branchName;
    @JSONField(name = "CreateMan")
    private String createMan;
    /**
     * Seconds, as a long; no conversion is done here.
     */
    @JSONField(name = "CreateTime")
    private long createTime;
    /**
     * Starts null and stays null unless set, so callers must check it before iterating.
     */
    @JSONField(name = "WorkFileList")
    private List<WorkFileInfo> fileInfos;
    /**
     * Starts as an empty list, so getReplyInfos returns a non-null list until setReplyInfos is
     * given null.
     */
    @JSONField(name = "WorkReplyList")
    private List<ReplyInfo> replyInfos = new java.util.ArrayList<>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getBranchId() {
        return branchId;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getCreateMan() {
        return createMan;
    }

    public void setCreateMan(String createMan) {
        this.createMan = createMan;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public List<WorkFileInfo> getFileInfos() {
        return fileInfos;
    }

    public void setFileInfos(List<WorkFileInfo> fileInfos) {
        this.fileInfos = fileInfos;
    }

    public List<ReplyInfo> getReplyInfos() {
        return replyInfos;
    }

    public void setReplyInfos(List<ReplyInfo> replyInfos) {
        this.replyInfos = replyInfos;
    }
}
