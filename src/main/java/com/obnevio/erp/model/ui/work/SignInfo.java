/*
 * Records one person's action at a step of an approval flow: who signed, when, in which state, the
 * linked previous and next steps by id and user id, and an optional attached ReplyInfo. fastjson
 * fills every annotated field from the server, while toParamJSON sends back only the user, time,
 * neighbour user ids and index. state is the one observable field, so views bound to it refresh
 * when setState is called.
 */
package com.obnevio.erp.model.ui.work;

import android.util.Log;

import androidx.databinding.Bindable;

import com.alibaba.fastjson.annotation.JSONField;
import com.obnevio.erp.BR;
import com.obnevio.erp.model.ui.BaseEntity;

import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SignInfo extends BaseEntity {
    public static final int STATE_REVERT = 0;//不同意
    public static final int STATE_AGREE = 1;//同意
    public static final int STATE_WAIT_APPROVE = 2;//待审批
    public static final int STATE_CANCEL = 3;//终止

    /**
     * Maps each of the four state codes to its display label and is filled once when the class
     * loads. A code outside 0–3 has no entry, so get returns null for it.
     */
    public static final HashMap<Integer, String> statusMap = new HashMap<>();

    static {
        statusMap.put(STATE_REVERT, "不同意");
        statusMap.put(STATE_AGREE, "同意");
        statusMap.put(STATE_WAIT_APPROVE, "待审批");
        statusMap.put(STATE_CANCEL, "终止");
    }

    @JSONField(name = "SId")
    private int sid;

    @JSONField(name = "SignProcessId")
    private int configId;

    @JSONField(name = "IsCustom")
    private int isCustom;

    @JSONField(name = "SignSignature")
    private String signSignature;

    @JSONField(name = "SignDateTime")
    private long signDate;

    @JSONField(name = "UserId")
    private String userId;

    @JSONField(name = "SignState")
    private int state;

    @JSONField(name = "PreviousId")
    private int preId;

    @JSONField(name = "PreviousUserId")
    private String preUserId;

    @JSONField(name = "NextId")
    private int nextSignId;

    @JSONField(name = "NextUserId")
    private String nextUserId;

    @JSONField(name = "Index")
    private int index;

    @JSONField(name = "WorkReplyEntity")
    private ReplyInfo replyInfo;

    public SignInfo() {
        // Time is kept in whole seconds: milliseconds since the epoch divided by 1000, so
        // 1700000000999 ms becomes 1700000000.
        this.signDate = new Date().getTime() / 1000L;
        // Neighbour ids default to -1 and neighbour user ids to the string "-1", and toParamJSON
        // sends these defaults unchanged for any neighbour that is not set.
        this.preId = -1;
        this.preUserId = "-1";
        this.nextSignId = -1;
        this.nextUserId = "-1";
    }


    public ReplyInfo getReplyInfo() {
        return replyInfo;
    }

    public void setReplyInfo(ReplyInfo replyInfo) {
        this.replyInfo = replyInfo;
    }

    public int getIsCustom() {
        return isCustom;
    }

    public void setIsCustom(int isCustom) {
        this.isCustom = isCustom;
    }

    public int getConfigId() {
        return configId;
    }

    public void setConfigId(int configId) {
        this.configId = configId;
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

    public long getSignDate() {
        return signDate;
    }

    public void setSignDate(long signDate) {
        this.signDate = signDate;
    }

    @Bindable
    public int getState() {
        return state;
    }

    /**
     * Calls the inherited notifyPropertyChanged with BR.state. This is the only setter here that
     * notifies.
     */
    public void setState(int state) {
        this.state = state;
        notifyPropertyChanged(BR.state);
    }

    public int getPreId() {
        return preId;
    }

    public void setPreId(int preId) {
        this.preId = preId;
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

    @Override
    public JSONObject toParamJSON() {
        // Only five fields are added. sid, state, configId, isCustom, signature, preId, nextSignId
        // and replyInfo are not written, so callers that need them must add them to the returned
        // object.
        JSONObject json = super.toParamJSON();
        try {
            json.put("UserId", userId);
            json.put("SignDateTime", signDate);
            json.put("PreviousUserId", preUserId);
            json.put("NextUserId", nextUserId);
            json.put("Index", index);
        } catch (JSONException e) {
            Log.e(this.getClass().getSimpleName(), e.toString());
        }
        return json;
    }

    public String getSignSignature() {
        return signSignature;
    }

    public void setSignSignature(String signSignature) {
        this.signSignature = signSignature;
    }

}
