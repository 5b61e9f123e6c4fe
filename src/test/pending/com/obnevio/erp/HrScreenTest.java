package com.obnevio.erp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.michael.ui.ContentActivityNew;
import com.obnevio.erp.model.dao.entity.UserContact;
import com.obnevio.erp.v2.ui.ContentActivity;
import com.yx.common.vo.UserInfo;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Attendance and HR screens against the ERP stand-in: signed in as 1001, rows and answers seeded over HTTP. */
public abstract class HrScreenTest {
    protected static final String USER = "1001";

    @BeforeClass
    public static void services() throws Exception {
        LocalServices.start();
    }

    @Before
    public void signIn() throws Exception {
        stub("reset", "{}");
        Context app = RuntimeEnvironment.getApplication();
        UserInfo user = new UserInfo();
        user.setUserCode(USER);
        user.setUserName("张三");
        user.setLogined(true);
        user.saveToSharedPreferences(app.getSharedPreferences("ERP_SHARED_PREFERENCES", Context.MODE_PRIVATE));
        contact(1L, USER, "张三");
    }

    protected static void contact(long id, String userId, String name) {
        UserContact c = new UserContact();
        c.setId(id);
        c.setUserId(userId);
        c.setCName(name);
        c.setType("1");
        App.getInstance().getDaoSession().getUserContactDao().insertOrReplace(c);
    }

    /** Rows of an entity (the operation's name without its verb). */
    protected static void rows(String entity, Object... rows) throws IOException {
        JSONObject seed = new JSONObject();
        seed.put(entity, JSON.toJSON(rows));
        stub("seed", seed.toJSONString());
    }

    /** The Result the server gives an operation. */
    protected static void answer(String opType, Object result) throws IOException {
        JSONObject answers = new JSONObject();
        JSONArray list = new JSONArray();
        list.add(JSON.toJSON(result));
        answers.put(opType, list);
        JSONObject seed = new JSONObject();
        seed.put("_answers", answers);
        stub("seed", seed.toJSONString());
    }

    /** The data of each request the server received for an operation, in order. */
    protected static List<JSONObject> received(String opType) throws IOException {
        List<JSONObject> found = new ArrayList<>();
        for (Object o : LocalServices.requests()) {
            JSONObject r = (JSONObject) o;
            if (opType.equals(r.getString("opType"))) found.add(r.getJSONObject("data"));
        }
        return found;
    }

    /** The form fields of each file upload the server received, in order. */
    protected static List<JSONObject> uploads() throws IOException {
        List<JSONObject> found = new ArrayList<>();
        for (Object o : LocalServices.requests()) {
            JSONObject r = (JSONObject) o;
            if ("upload".equals(r.getString("service"))) found.add(r.getJSONObject("data"));
        }
        return found;
    }

    protected static JSONObject row(Object... keysAndValues) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < keysAndValues.length; i += 2) o.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return o;
    }

    /** Opens a fragment as ContentActivity hosts it (com.obnevio.* extras). */
    protected static FragmentActivity open(Class<? extends Fragment> fragment, Bundle args) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentActivity.class)
                .putExtra(ContentActivity.EXTRA_FRAGMENT_CLASS_NAME, fragment.getName())
                .putExtra(ContentActivity.EXTRA_FRAGMENT_ARGS, args);
        return Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
    }

    /** Opens a fragment as ContentActivityNew hosts it (com.michael.* extras). */
    protected static FragmentActivity openNew(Class<? extends Fragment> fragment, Bundle args) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentActivityNew.class)
                .putExtra(ContentActivityNew.EXTRA_CONTENT_FRAGMENT, fragment.getName())
                .putExtra(ContentActivityNew.EXTRA_CONTENT_ARGS, args)
                .putExtra(ContentActivityNew.EXTRA_TITLE, "");
        return Robolectric.buildActivity(ContentActivityNew.class, intent).setup().get();
    }

    protected interface Check {
        boolean holds() throws Exception;
    }

    /** Runs the main looper until the condition holds (requests run on background threads). */
    protected static void await(String what, Check condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) return;
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** The data of the first request the server receives for an operation. */
    protected static JSONObject awaitRequest(String opType) throws Exception {
        await(opType, () -> !received(opType).isEmpty());
        return received(opType).get(0);
    }

    /** Whether a shown TextView of the activity's window contains the text. */
    protected static boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    protected static android.widget.TextView find(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && view.isShown()
                && String.valueOf(((android.widget.TextView) view).getText()).contains(text)) return (android.widget.TextView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                android.widget.TextView found = find(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the nearest clickable view holding the text, as a tap on that text would. */
    protected static void click(android.view.View root, String text) {
        android.view.View v = find(root, text);
        assertTrue("no view shows " + text, v != null);
        while (!v.hasOnClickListeners() && v.getParent() instanceof android.view.View) v = (android.view.View) v.getParent();
        v.performClick();
    }

    private static void stub(String path, String body) throws IOException {
        URL url = new URL("http://127.0.0.1:" + Integer.getInteger("erp.server.port", 8080) + "/_stub/" + path);
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            in.readAllBytes();
        }
    }
}
