package com.obnevio.erp.utils;

import com.michael.library.job.BaseRequestJob;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Reads back what a request job sent, so a result can be matched to the request that asked.
 */
public class RequestParamsParser {

    /**
     * The "params" JSON field as nested maps and lists ({"OpType":…, "Data":{…}}); a job sent as
     * plain form fields gives those fields.
     */
    public static HashMap<String, Object> parseReqeustParams(BaseRequestJob job) {
        HashMap<String, Object> params = job.getParams();
        if (params == null) {
            return new HashMap<>();
        }
        Object json = params.get("params");
        if (json == null) {
            return new HashMap<>(params);
        }
        try {
            return toMap(json instanceof JSONObject ? (JSONObject) json : new JSONObject(json.toString()));
        } catch (JSONException e) {
            return new HashMap<>();
        }
    }

    private static HashMap<String, Object> toMap(JSONObject object) throws JSONException {
        HashMap<String, Object> map = new HashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, toValue(object.get(key)));
        }
        return map;
    }

    private static Object toValue(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                list.add(toValue(array.get(i)));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }
}
