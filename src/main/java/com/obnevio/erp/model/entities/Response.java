/*
 * Parses a response body into a JSONObject on construction, throwing JSONException when the body
 * is not a JSON object.
 */
package com.obnevio.erp.model.entities;

import com.michael.library.model.http.HttpResponseModel;

import org.json.JSONException;
import org.json.JSONObject;

public class Response extends HttpResponseModel {
    private static final String LOG_TAG = "Response";
    public JSONObject result;

    public Response(String body) throws JSONException {
        super(body);

            result = new JSONObject(body);

    }

}
