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
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.request.target.ViewTarget;
import com.obnevio.erp.LocalServices;
import com.michael.library.ui.ViewPagerActivity;
import com.michael.ui.ContentActivityNew;
import com.obnevio.erp.R;
import com.obnevio.erp.config.WorkConversationConfig;
import com.obnevio.erp.ui.UIActionSheet;
import com.obnevio.erp.model.dao.entity.ErpMenuItem;
import com.obnevio.erp.v2.config.PipeLineIntentConfig1xx;
import com.obnevio.erp.v2.ui.ContentActivity;
import com.yx.common.vo.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.lang.reflect.Field;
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

    /** The next test's App.onCreate sets Glide's view tag again, which Glide refuses once a picture has loaded. */
    @After
    public void letAppSetGlideTagAgain() throws Exception {
        Field used = ViewTarget.class.getDeclaredField("isTagUsedAtLeastOnce");
        used.setAccessible(true);
        used.setBoolean(null, false);
    }

    @Test
    public void leaveRequestReachesServerWithTypeAndDays() throws Exception {
        stub("seed", "{\"_answers\":{\"GetBussesType\":[[{\"TypeId\":\"L01\",\"TypeName\":\"事假\"}]],"
                + "\"CalculateTime\":[{\"Days\":1.5}],\"SearchOA_SignConfig\":[" + ROUTE + "]}}");
        Activity a = open(PipeLineIntentConfig1xx.INSTANCE.intentForModule(app, new ErpMenuItem("105")));
        awaitText(a, "请假：1.5天");
        await("SearchOA_SignConfig");
        a.findViewById(R.id.fabSend).performClick();
        ((EditText) a.findViewById(R.id.editContent)).setText("家中有事");
        ((EditText) a.findViewById(R.id.editDay)).setText("0");
        a.findViewById(R.id.fabSend).performClick();
        idle();
        assertNull("empty reason or zero days: nothing sent", find("SaveOA_Work"));
        ((EditText) a.findViewById(R.id.editDay)).setText("1.5");
        a.findViewById(R.id.fabSend).performClick();
        JSONObject sent = await("SaveOA_Work");
        assertEquals("0001", sent.getString("Type"));
        assertEquals("L01", sent.getString("Attr2"));
        assertEquals("1.5", sent.getString("Attr5"));
        assertEquals("家中有事", sent.getString("Remarks"));
        assertEquals("1002", sent.getString("CurrentSignUserId"));
    }

    @Test
    public void approvalsToMeListTheServerRowsAndBatchApprove() throws Exception {
        stub("seed", "{\"_answers\":{\"SearchOA_WorkSignPageByType\":[[{\"Id\":501,\"Type\":\"0006\",\"UserId\":\"1002\","
                + "\"Remarks\":\"采购打印纸\",\"WorkSignList\":[{\"Id\":77,\"SId\":9,\"UserId\":\"1001\",\"SignState\":2,\"NextUserId\":\"-1\",\"Index\":1}]}]]}}");
        Activity a = open(ContentActivityNew.class, WorkConversationConfig.createWorkIntent(app, "0005"));
        assertEquals(3, await("SearchOA_WorkSignPageByType").getIntValue("Type"));
        View row = awaitText(a, "采购打印纸");
        row.findViewById(R.id.cb_quote).performClick();
        shadowOf(a).clickMenuItem(0);
        idle();
        pick(a, 0);
        Activity reply = open(ContentActivity.class, shadowOf(a).getNextStartedActivity());
        ((EditText) reply.findViewById(R.id.editContent)).setText("同意采购");
        reply.findViewById(R.id.fabSend).performClick();
        JSONObject sent = await("UpdateOA_WorkSignInfo");
        assertEquals(77, sent.getIntValue("Id"));
        assertEquals(1, sent.getIntValue("SignState"));
        assertEquals("同意采购", sent.getString("Remarks"));
    }

    @Test
    public void approvalOpenedFromListIsRejectedWithReason() throws Exception {
        String row = "{\"Id\":502,\"Type\":\"0006\",\"UserId\":\"1002\",\"Remarks\":\"更换门锁\","
                + "\"WorkSignList\":[{\"Id\":78,\"SId\":9,\"UserId\":\"1001\",\"SignState\":2,\"NextUserId\":\"-1\",\"Index\":1}]}";
        stub("seed", "{\"_answers\":{\"SearchOA_WorkSignPageByType\":[[" + row + "]],\"SearchOA_WorkDetail\":[[" + row + "]]}}");
        Activity list = open(ContentActivityNew.class, WorkConversationConfig.createWorkIntent(app, "0005"));
        awaitText(list, "更换门锁").performClick();
        Activity detail = open(ContentActivity.class, shadowOf(list).getNextStartedActivity());
        assertEquals(502, await("SearchOA_WorkDetail").getIntValue("WorkId"));
        View approve = detail.findViewById(R.id.approvalActions).findViewById(R.id.btnApprove);
        for (int i = 0; i < 50 && !approve.isShown(); i++) {
            Thread.sleep(100);
            idle();
        }
        approve.performClick();
        idle();
        pick(detail, 1);
        Activity reply = open(ContentActivity.class, shadowOf(detail).getNextStartedActivity());
        ((EditText) reply.findViewById(R.id.editContent)).setText("预算不足");
        reply.findViewById(R.id.fabSend).performClick();
        JSONObject sent = await("UpdateOA_WorkSignInfo");
        assertEquals(78, sent.getIntValue("Id"));
        assertEquals(0, sent.getIntValue("SignState"));
        assertEquals("预算不足", sent.getString("Remarks"));
    }

    @Test
    public void myApprovalsListTheServerRows() throws Exception {
        listShows("0001", ContentActivityNew.class, "SearchOA_Work", "报销差旅费");
    }

    @Test
    public void workThatMentionsMeListsTheServerRows() throws Exception {
        listShows("0002", ViewPagerActivity.class, "SearchOA_WorkAT", "请看门店照片");
    }

    @Test
    public void workIFollowListsTheServerRows() throws Exception {
        listShows("0006", ViewPagerActivity.class, "SearchOA_WorkFollow", "新店装修进度");
    }

    /** Opens the chat work feed entry `code` and waits until the row the server answers to `op` shows. */
    private void listShows(String code, Class<? extends Activity> host, String op, String remark) throws Exception {
        stub("seed", "{\"_answers\":{\"" + op + "\":[[{\"Id\":601,\"Type\":\"0006\",\"UserId\":\"1002\",\"Remarks\":\"" + remark + "\"}]]}}");
        Activity a = open(host, WorkConversationConfig.createWorkIntent(app, code));
        assertEquals("1001", await(op).getString("UserId"));
        awaitText(a, remark);
    }

    /** Taps the action at this index of the action sheet the activity shows. */
    private static void pick(Activity a, int index) {
        UIActionSheet sheet = (UIActionSheet) ((AppCompatActivity) a).getSupportFragmentManager().getFragments()
                .stream().filter(f -> f instanceof UIActionSheet).findFirst().get();
        ((ViewGroup) sheet.requireView().findViewById(R.id.container)).getChildAt(index).performClick();
        idle();
    }

    private static View awaitText(Activity a, String text) throws Exception {
        for (int i = 0; i < 50; i++) {
            idle();
            View v = withText(a.getWindow().getDecorView(), text);
            if (v != null) return v;
            Thread.sleep(100);
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The list row (child of a RecyclerView) holding a TextView with this text, or the TextView itself. */
    private static View withText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v;
        if (!(v instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View hit = withText(((ViewGroup) v).getChildAt(i), text);
            if (hit != null) return v instanceof RecyclerView ? ((ViewGroup) v).getChildAt(i) : hit;
        }
        return null;
    }

    private Activity open(Intent intent) {
        return open(ContentActivity.class, intent);
    }

    private static Activity open(Class<? extends Activity> host, Intent intent) {
        Activity a = Robolectric.buildActivity(host, intent).setup().get();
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
