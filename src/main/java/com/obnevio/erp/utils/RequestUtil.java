package com.obnevio.erp.utils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the form a service call sends: one field "params" = {"OpType": op, "Data": data}.
 */
public class RequestUtil {

    public static HashMap<String, Object> createRequestParams(String opType, Map<String, ?> data) {
        return createRequestParams(opType, new JSONObject(data));
    }

    /**
     * Also puts OpType at the top level, where RequestJob callers read which operation answered.
     */
    public static HashMap<String, Object> createRequestParams(String opType, JSONObject data) {
        HashMap<String, Object> requestParam = createRequestParams2(opType, data);
        requestParam.put("OpType", opType);
        return requestParam;
    }

    public static HashMap<String, Object> createRequestParams2(String opType, Map<String, ?> data) {
        return createRequestParams2(opType, new JSONObject(data));
    }

    public static HashMap<String, Object> createRequestParams2(String opType, JSONObject data) {
        HashMap<String, Object> params = new HashMap<>(2);
        params.put("Data", data);
        params.put("OpType", opType);
        HashMap<String, Object> requestParam = new HashMap<>(2);
        requestParam.put("params", new JSONObject(params));
        return requestParam;
    }
}
