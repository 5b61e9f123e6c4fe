/*
 * Holds one work file's metadata as fastjson maps it from keys such as FileName, FileType and
 * FileUrl, with integer codes for the kind of file in type. toParamJSON builds a request object
 * from the base entity's object plus a subset of fields. getFileName recovers a display name from
 * stored names that embed the XMERPDO marker.
 */
package com.obnevio.erp.model.ui.work;

import android.util.Log;

import com.alibaba.fastjson.annotation.JSONField;
import com.obnevio.erp.model.ui.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkFileInfo extends BaseEntity {
    public static final int TYPE_PICTURE =0x01;
    public static final int TYPE_PDF=0x02;
    public static final int TYPE_OTHER=0x03;
    public static final int TYPE_EXCEL=0x04;
    public static final int TYPE_DOC=0x05;
    public static final int TYPE_VIDEO=0x06;
    public static final int TYPE_ADD=100;
    public static final int TYPE_MP4 = 999;
    public static final String RETAIL_TYPE_TASK="6";
    @JSONField(name = "SId")
    private int sid;
    @JSONField(name = "Id")
    private int id;
    @JSONField(name = "FileName")
    private String name;
    @JSONField(name = "FileType")
    private int type;
    private boolean isUploaded=false;
    @JSONField(name = "FileUrl")
    private String url;
    @JSONField(name = "RetailType")
    private String retailType;
    @JSONField(name = "Code")
    private String code;
    @JSONField(name = "FileAddress")
    private String address;
    @JSONField(name = "CreateTimeStamp")
    private long timestamp;
    @JSONField(name = "IsWatch")
    private int watch;

    public int getWatch() {
        return watch;
    }

    public void setWatch(int watch) {
        this.watch = watch;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRetailType() {
        return retailType;
    }

    public void setRetailType(String retailType) {
        this.retailType = retailType;
    }

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isUploaded() {
        return isUploaded;
    }

    public void setUploaded(boolean uploaded) {
        isUploaded = uploaded;
    }

    @Override
    public JSONObject toParamJSON() {
        // Adds only SId, FileName, FileType and RetailType to whatever the base entity puts in;
        // Id, Url, Code, Address, the timestamp and IsWatch are not sent here.
        JSONObject object =super.toParamJSON();
        try {
            object.put("SId",sid);
            object.put("FileName",name);
            object.put("FileType",type);
            object.put("RetailType",retailType);
        } catch (JSONException e) {
            // On a JSONException the error is logged and the object is still returned, holding the
            // keys put before the failure.
            Log.e(getClass().getSimpleName(),e.toString());
        }
        return object;
    }

    /**
     * Excluded from fastjson in both directions, so this derived value never appears as a JSON
     * property.
     */
    @JSONField(serialize = false , deserialize = false)
    public String getFileName(){
        // split treats the marker as a regex and the method returns the text after the first
        // marker. For "abcXMERPDOreport.pdf" it returns "report.pdf"; a name without the marker
        // comes back unchanged, and a null name throws.
        String[] parts = this.name.split("XMERPDO");
        if(parts.length > 1) {
            return parts[1];
        }
        return this.name;
    }
    @JSONField(serialize = false , deserialize = false)
    public static String getFileName(String name){
        String[] parts = name.split("XMERPDO");
        if(parts.length > 1) {
            return parts[1];
        }
        return name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
