/*
 * Checks the two ways of building a service call's form and how a job's form is read back into
 * maps. createRequestParams2 yields a form whose only entry is a JSON string holding OpType and
 * Data, while createRequestParams also repeats OpType as a top-level entry.
 * RequestParamsParser.parseReqeustParams then turns a job's form back into OpType plus a nested
 * Data map.
 */
package com.obnevio.erp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.michael.library.job.BaseRequestJob;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The form a service call sends, and reading it back from the job that sent it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestUtilTest {

    @Test
    public void paramsFieldCarriesOpTypeAndData() throws Exception {
        Map<String, Object> data = new HashMap<>();
        data.put("UserId", "u1");
        data.put("PageIndex", 2);
        // Integers such as PageIndex 2 must survive the JSON round trip as numbers, which is why
        // the check below uses getInt.
        HashMap<String, Object> form = RequestUtil.createRequestParams2("SearchOA_Task", data);

        // The form holds nothing but the serialized params string, so any extra top-level key
        // would fail this.
        assertEquals(Collections.singleton("params"), form.keySet());
        JSONObject params = new JSONObject(form.get("params").toString());
        assertEquals("SearchOA_Task", params.getString("OpType"));
        assertEquals("u1", params.getJSONObject("Data").getString("UserId"));
        assertEquals(2, params.getJSONObject("Data").getInt("PageIndex"));

        // Unlike the form above, this one exposes OpType both beside params and inside its JSON.
        HashMap<String, Object> withOp = RequestUtil.createRequestParams("SearchOA_TaskNumber", new JSONObject(data));
        assertEquals("SearchOA_TaskNumber", withOp.get("OpType"));
        assertEquals("SearchOA_TaskNumber", new JSONObject(withOp.get("params").toString()).getString("OpType"));
    }

    @Test
    public void aJobsParamsAreReadBackAsMaps() {
        Map<String, Object> data = new HashMap<>();
        data.put("Type", 1);
        data.put("TaskType", "0000");
        // The job is an anonymous subclass with an empty onRun, so it only carries the URL and
        // form and never sends anything.
        BaseRequestJob job = new BaseRequestJob("OA_WorkWebService.ashx", RequestUtil.createRequestParams("SearchOA_Task", data)) {
            @Override
            public void onRun() {
            }
        };

        HashMap<String, Object> sent = RequestParamsParser.parseReqeustParams(job);
        @SuppressWarnings("unchecked")
        Map<String, Object> sentData = (Map<String, Object>) sent.get("Data");
        assertEquals("SearchOA_Task", sent.get("OpType"));
        assertEquals(1, sentData.get("Type"));
        assertEquals("0000", sentData.get("TaskType"));

        HashMap<String, Object> plain = new HashMap<>();
        plain.put("OpType", "GetBHJYDan");
        // A form built by hand with only OpType and no params entry, to check the parser copes
        // without a Data section.
        BaseRequestJob formJob = new BaseRequestJob("ReportWebService.ashx", plain) {
            @Override
            public void onRun() {
            }
        };
        HashMap<String, Object> readBack = RequestParamsParser.parseReqeustParams(formJob);
        assertEquals("GetBHJYDan", readBack.get("OpType"));
        // With no Data in the form, the parser adds no Data key, not even an empty one.
        assertFalse(readBack.containsKey("Data"));
        // A job built with a null form reads back as an empty map.
        assertTrue(RequestParamsParser.parseReqeustParams(new BaseRequestJob("X", null) {
            @Override
            public void onRun() {
            }
        }).isEmpty());
    }
}
