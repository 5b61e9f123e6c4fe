package com.obnevio.erp.ui.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obnevio.erp.LocalServices;
import com.obnevio.erp.R;
import com.obnevio.erp.model.dao.entity.ErpMenuItem;
import com.obnevio.erp.v2.config.PipeLineIntentConfig1xx;
import com.obnevio.erp.v2.ui.ContentActivity;
import com.yx.common.vo.UserInfo;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class WorkApprovalJobsTest {
    private static final String ROUTE = "[{\"Name\":\"自定\",\"IsCustom\":true,\"SignConfigEntity\":{\"IsCustom\":1,\"SignProcessList\":[{\"UserId\":\"1002\"}]}}]";
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void services() throws Exception {
        LocalServices.start();
    }

    @Before
    public void login() throws Exception {
        stub("reset", "{}");
        UserInfo user = new UserInfo();
        user.setUserCode("1001");
        user.setUserName("陈明");
        user.setDepartmentName("信息部");
        user.saveToSharedPreferences(app.getSharedPreferences("ERP_SHARED_PREFERENCES", Context.MODE_PRIVATE));
    }

    @Test
    public void leaveRequestReachesServerWithTypeAndDays() throws Exception {
        stub("seed", "{\"_answers\":{\"GetBussesType\":[[{\"TypeId\":\"L01\",\"TypeName\":\"事假\"}]],"
                + "\"CalculateTime\":[{\"Days\":1.5}],\"SearchOA_SignConfig\":[" + ROUTE + "]}}");
        Activity a = open(PipeLineIntentConfig1xx.INSTANCE.intentForModule(app, new ErpMenuItem("105")));
        await("CalculateTime");
        await("SearchOA_SignConfig");
        ((EditText) a.findViewById(R.id.editContent)).setText("家中有事");
        a.findViewById(R.id.fabSend).performClick();
        JSONObject sent = await("SaveOA_Work");
        assertEquals("0001", sent.getString("Type"));
        assertEquals("L01", sent.getString("Attr2"));
        assertEquals("1.5", sent.getString("Attr5"));
        assertEquals("家中有事", sent.getString("Remarks"));
        assertEquals("1002", sent.getString("CurrentSignUserId"));
    }

    private Activity open(Intent intent) {
        Activity a = Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
        idle();
        return a;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The data of the first request with this OpType the server stand-in received, waiting up to 5 s. */
    private static JSONObject await(String op) throws Exception {
        for (int i = 0; i < 50; i++) {
            idle();
            JSONObject r = find(op);
            if (r != null) return r;
            Thread.sleep(100);
        }
        throw new AssertionError("no " + op + " request");
    }

    private static JSONObject find(String op) throws Exception {
        for (Object o : LocalServices.requests()) {
            JSONObject r = (JSONObject) o;
            if (op.equals(r.getString("opType"))) return r.getJSONObject("data");
        }
        return null;
    }

    private static void stub(String what, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + Integer.getInteger("erp.server.port", 8080)
                + "/_stub/" + what).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        c.getInputStream().close();
    }
}
