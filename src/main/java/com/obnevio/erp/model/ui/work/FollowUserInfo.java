package com.obnevio.erp.model.ui.work;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A user who follows a work item; HXUserId is the chat id notices go to.
 */
public class FollowUserInfo {
    @JSONField(name = "UserId")
    private String userId;
    @JSONField(name = "HXUserId")
    private String hXUserId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getHXUserId() {
        return hXUserId;
    }

    public void setHXUserId(String hXUserId) {
        this.hXUserId = hXUserId;
    }
}
