/*
 * Stock choice built either from a JSON object's "StockCode" and "StockName" or from the two
 * values directly; the name is shown and the code is the parameter value. In the JSON form, a
 * missing key logs an error and leaves that field null.
 */
package com.obnevio.erp.model.ui;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class StorageInfo implements SelectableItem {
    private static final String TAG = "StorageInfo";
    public String name;
    public String code;

    public StorageInfo(JSONObject obj) {
        try {
            code = obj.getString("StockCode");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            name = obj.getString("StockName");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
    }

    public StorageInfo(String code, String name) {
        this.code = code;
        this.name = name;
    }

    @Override
    public String showValue() {
        return name;
    }

    @Override
    public String paramValue() {
        return code;
    }
}
