/*
 * Variant of RequestJob whose onRun builds the request with HttpUtil.buildRequestS instead of
 * buildRequest. It then runs the same doRequest, with its error-log upload, and posts the result
 * on the EventBus.
 */
package com.obnevio.erp.job.http;

import com.obnevio.erp.datasource.HttpUtil;
import com.obnevio.erp.model.entities.RequestResult;

import java.util.HashMap;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class RequestJobS extends RequestJob {
    public RequestJobS(String method, HashMap<String, Object> params) {
        super(method, params);
    }

    @Override
    public void onRun() throws Throwable {
        Request request = HttpUtil.INSTANCE.buildRequestS(pathSegs, params);
        RequestResult result = this.doRequest(request);
        EventBus.getDefault().post(result);
    }
}
