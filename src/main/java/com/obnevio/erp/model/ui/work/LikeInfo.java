/*
 * Describes a like from one user to another for a target id. fastjson maps the server's field
 * names onto it when parsing, and toParamJSON adds the same four keys to the base request JSON.
 */
package com.obnevio.erp.model.ui.work;

import android.util.Log;

import com.alibaba.fastjson.annotation.JSONField;
import com.obnevio.erp.model.ui.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class LikeInfo extends BaseEntity {

    @JSONField(name = "SId")
    private int sid;
    @JSONField(name = "FromUserId")
    private String fromUserId;
    @JSONField(name = "ToUserId")
    private String toUserId;
    @JSONField(name = "ToId")
    private int toId;


    /**
     * toId starts at -1 rather than 0, so an unset target is sent as -1. sid still starts at 0.
     */
    public LikeInfo() {
        this.toId = -1;
    }


    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public int getToId() {
        return toId;
    }

    public void setToId(int toId) {
        this.toId = toId;
    }

    @Override
    public JSONObject toParamJSON() {
        JSONObject json = super.toParamJSON();
        try {
            json.put("SId", sid);
            json.put("FromUserId", fromUserId);
            json.put("ToUserId", toUserId);
            json.put("ToId", toId);
        } catch (JSONException e) {
            // A failed put is only logged, and the caller still gets the object with whatever keys
            // were added before the failure. A null user id leaves its key out, because org.json
            // removes a key that is put with null.
            Log.e(this.getClass().getSimpleName(), e.toString());
        }
        return json;
    }

}
