/*
 * Label/value pair read from a JSON object under key names the caller chooses. The same keys are
 * kept so toJSON can write the pair back in that shape. A missing key logs an error and leaves
 * that side null.
 */
package com.obnevio.erp.model.ui;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class SimpleSelectableItem implements SelectableItem {
    private static final String TAG = "SimpleSelectableItem";
    private String nameKey;
    private String valueKey;
    private String value;
    private String name;

    public SimpleSelectableItem(String nameKey, String valueKey, JSONObject obj) {
        this.nameKey = nameKey;
        this.valueKey = valueKey;
        try {
            value = obj.getString(valueKey);
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            name = obj.getString(nameKey);
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
    }

    @Override
    public String showValue() {
        return name;
    }

    @Override
    public String paramValue() {
        return value;
    }

    /**
     * Rebuilds an object with only the two keys: nameKey "Name" and valueKey "Id" give
     * {"Name":name,"Id":value}, and any other keys in the input are dropped.
     */
    public JSONObject toJSON() {
        JSONObject obj = new JSONObject();
        try {
            obj.put(nameKey, name);
            obj.put(valueKey, value);
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        return obj;
    }
}
