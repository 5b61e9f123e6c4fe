/*
 * Represents one mention of a user on an item, parsed by fastjson and written back by toParamJSON,
 * which adds RetailType, XGId and UserId to the JSON produced by BaseEntity. CName is carried for
 * display and is not part of that output.
 */
package com.obnevio.erp.model.ui.work;

import android.util.Log;

import com.alibaba.fastjson.annotation.JSONField;
import com.obnevio.erp.model.ui.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class AtInfo extends BaseEntity {
    public static final int TYPE_WORK = 2;
    public static final int TYPE_WEITUODAN = 2;
    public static final int TYPE_REPLY = 3;
    private String CName;
    @JSONField(name = "RetailType")
    private int type;
    @JSONField(name = "XGId")
    private int xgId;
    @JSONField(name = "UserId")
    private String userId;

    public String getCName() {
        return CName;
    }

    public void setCName(String CName) {
        this.CName = CName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getXgId() {
        return xgId;
    }

    public void setXgId(int xgId) {
        this.xgId = xgId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public JSONObject toParamJSON() {
        JSONObject object = super.toParamJSON();
        try {
            // These keys match the @JSONField names above, so a mention parsed from the server is
            // sent back under the same names; a JSONException skips the later keys, but the object
            // is still returned.
            object.put("RetailType", type);
            object.put("XGId", xgId);
            object.put("UserId", userId);
        } catch (JSONException e) {
            Log.e(AtInfo.this.getClass().getSimpleName(), e.toString());
        }
        return object;
    }
}
