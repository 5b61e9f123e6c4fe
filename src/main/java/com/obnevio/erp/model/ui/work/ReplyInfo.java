/*
 * Models a reply from one user to another that can mention other users. fastjson parses it through
 * the names in its annotations, and toParamJSON turns it back into request parameters on top of
 * the base entity's JSON. The mention list starts empty, and each entry adds its own toParamJSON
 * output to the request.
 */
package com.obnevio.erp.model.ui.work;

import android.util.Log;

import com.alibaba.fastjson.annotation.JSONField;
import com.obnevio.erp.model.ui.BaseEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReplyInfo extends BaseEntity{

    @JSONField(name = "SId")
    private int sid;
    @JSONField(name = "FromUserId")
    private String fromUserId;
    @JSONField(name = "ToUserId")
    private String toUserId;
    @JSONField(name = "ToId")
    private int toId;
    @JSONField(name = "IsAt")
    private int isAt;
    @JSONField(name = "AtInfoList")
    private List<AtInfo> atInfos;
    @JSONField(name = "RetailType")
    private String retailType;

    public String getRetailType() {
        return retailType;
    }

    public void setRetailType(String retailType) {
        this.retailType = retailType;
    }

    /**
     * atInfos must stay non-null, because toParamJSON reads its size without a check. toId starts
     * at -1.
     */
    public ReplyInfo() {
        atInfos = new ArrayList<>(0);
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

    public int getIsAt() {
        return isAt;
    }

    public void setIsAt(int isAt) {
        this.isAt = isAt;
    }

    public List<AtInfo> getAtInfos() {
        return atInfos;
    }

    public void setAtInfos(List<AtInfo> atInfos) {
        this.atInfos = atInfos;
    }

    @Override
    public JSONObject toParamJSON() {
        JSONObject json = super.toParamJSON();
        try {
            json.put("SId", sid);
            json.put("FromUserId", fromUserId);
            json.put("ToUserId", toUserId);
            json.put("ToId", toId);
            json.put("RetailType", retailType);
            // Mentions are sent under the WorkAtMeList key, not the AtInfoList name used when
            // parsing. The key is left out entirely when the list is empty, and isAt is never
            // written here.
            JSONArray ats = new JSONArray();
            if(this.atInfos.size() > 0){
                for(AtInfo itemat : this.atInfos) {
                    ats.put(itemat.toParamJSON());
                }
                json.put("WorkAtMeList", ats);
            }
        } catch (JSONException e) {
            // On a JSON error, the partly filled object is still returned after logging.
            Log.e(this.getClass().getSimpleName(), e.toString());
        }
        return json;
    }

}
