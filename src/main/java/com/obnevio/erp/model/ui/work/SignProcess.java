/*
 * Describes one step of a configured approval flow: the user at that step, its links to the
 * previous and next steps by id and by user id, and its Index position. fastjson maps all of these
 * from the annotated names.
 */
package com.obnevio.erp.model.ui.work;

import com.alibaba.fastjson.annotation.JSONField;
import com.obnevio.erp.model.ui.BaseEntity;

public class SignProcess extends BaseEntity {

    private static final String TAG = "SignProcess";

    @JSONField(name = "SId")
    private int sid;

    @JSONField(name = "UserId")
    private String userId;

    @JSONField(name = "PreviousId")
    private int preSignId;

    @JSONField(name = "PreviousUserId")
    private String preUserId;

    @JSONField(name = "NextId")
    private int nextSignId;

    @JSONField(name = "NextUserId")
    private String nextUserId;

    @JSONField(name = "Index")
    private int index;

    /**
     * Only the user-id links default to "-1". preSignId and nextSignId keep Java's default of 0,
     * unlike SignInfo, which starts its id links at -1.
     */
    public SignProcess() {
        this.preUserId = "-1";
        this.nextUserId = "-1";
    }

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getPreSignId() {
        return preSignId;
    }

    public void setPreSignId(int preSignId) {
        this.preSignId = preSignId;
    }

    public String getPreUserId() {
        return preUserId;
    }

    public void setPreUserId(String preUserId) {
        this.preUserId = preUserId;
    }

    public int getNextSignId() {
        return nextSignId;
    }

    public void setNextSignId(int nextSignId) {
        this.nextSignId = nextSignId;
    }

    public String getNextUserId() {
        return nextUserId;
    }

    public void setNextUserId(String nextUserId) {
        this.nextUserId = nextUserId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
