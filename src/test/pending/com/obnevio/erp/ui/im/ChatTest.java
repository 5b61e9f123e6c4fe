package com.obnevio.erp.ui.im;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONArray;
import com.obnevio.erp.LocalServices;
import com.yx.common.vo.UserInfo;
import com.obnevio.erp.datasource.DBHelper;
import com.obnevio.erp.model.dao.entity.UserContact;
import com.obnevio.erp.v2.ui.MainActivity;
import com.zendetix.im.MqttChatManager;
import com.zendetix.im.contract.MqttConnectionListener;
import com.zendetix.im.fragment.SessionListFragment;
import com.zendetix.room.model.Session;

import org.eclipse.paho.android.service.MqttService;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** What the chat tests share: user 1001 signed in with two colleagues, the Paho service bound, the IM host and the broker. */
final class ChatTest {
    static final String ME = "1001", OTHER = "1002", THIRD = "1003";
    private static final int IM_PORT = 6060;
    private static MqttService service;

    private ChatTest() {
    }

    static Application signIn() throws Exception {
        LocalServices.start();
        // the chat host (IM.ashx, port 6060) may be served by another server copy than the ERP port: both start afresh
        for (int port : new int[]{Integer.getInteger("erp.server.port", 8080), IM_PORT}) {
            new URL("http://127.0.0.1:" + port + "/_stub/reset").openStream().close();
        }
        Application app = RuntimeEnvironment.getApplication();
        UserInfo me = new UserInfo();
        me.setUserCode(ME);
        me.setUserName("陈明");
        me.setPasswd("123456");
        me.saveToSharedPreferences(app.getSharedPreferences("ERP_SHARED_PREFERENCES", Context.MODE_PRIVATE));
        contact(1L, ME, "陈明");
        contact(2L, OTHER, "林芳");
        contact(3L, THIRD, "王强");
        contact(4L, "1004", "赵敏");
        service = Robolectric.buildService(MqttService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class),
                service.onBind(new Intent(app, MqttService.class)));
        return app;
    }

    static void signOut(Application app) throws Exception {
        // the next test's App.onCreate sets Glide's view tag again, which Glide refuses once a picture has loaded
        java.lang.reflect.Field used = com.bumptech.glide.request.target.ViewTarget.class.getDeclaredField("isTagUsedAtLeastOnce");
        used.setAccessible(true);
        used.setBoolean(null, false);
        MqttChatManager manager = MqttChatManager.Companion.getInstance();
        try {
            manager.disconnect(app);
        } catch (RuntimeException notConnected) {
            // a test that never connected has no database to close
        }
        service.onDestroy();
    }

    private static void contact(long id, String userId, String name) {
        UserContact c = new UserContact();
        c.setId(id);
        c.setUserId(userId);
        c.setCName(name);
        c.setType("1");
        c.setCompany("YXSY");
        c.setUpdateTime(new java.util.Date());
        DBHelper.Companion.instance().getContactDao().insertOrReplace(c);
    }

    /** Opens the app's main screen; its tab 0 is the chat. Waits until the chat is connected to the broker. */
    static MqttChatMainFragment openChat() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MqttChatMainFragment[] found = {null};
        until("the chat tab", () -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof MqttChatMainFragment) found[0] = (MqttChatMainFragment) f;
            }
            return found[0] != null;
        });
        MqttChatMainFragment chat = found[0], tab = chat;
        boolean[] connected = {false};
        MqttChatManager.Companion.getInstance().setCallback(new MqttConnectionListener() {
            @Override
            public void connectComplete() {
                connected[0] = true;
                tab.connectComplete();
            }

            @Override
            public void connectFailure() {
                tab.connectFailure();
            }

            @Override
            public void connectLost() {
                tab.connectLost();
            }
        });
        until("connected", () -> connected[0]);
        return chat;
    }

    /** The next screen the app started whose extra has this value (screens started on the way are passed over). */
    static Intent started(String extra, String value) throws Exception {
        Intent[] hit = {null};
        until(value, () -> {
            Intent i;
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (value.equals(i.getStringExtra(extra))) {
                    hit[0] = i;
                    return true;
                }
            }
            return false;
        });
        return hit[0];
    }

    /** Runs the chat screen the app started last and returns its fragment. */
    static <F extends Fragment> F next(Class<F> fragment) throws Exception {
        Intent intent = started(MqttChatActivity.EXTRA_CONTENT_FRAGMENT, fragment.getName());
        assertEquals(MqttChatActivity.class.getName(), intent.getComponent().getClassName());
        MqttChatActivity activity = Robolectric.buildActivity(MqttChatActivity.class, intent).setup().get();
        idle();
        return fragment.cast(activity.getSupportFragmentManager().findFragmentByTag(fragment.getName()));
    }

    /** The row of the session list that shows the session of this id or sender. */
    static int row(SessionListFragment list, Object session) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            Session s = list.getAdapter().getItem(i);
            if (session.equals(s.getId()) || session.equals(s.getFrom())) return i;
        }
        throw new AssertionError("no row of session " + session);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    interface Check {
        boolean done() throws Exception;
    }

    static void until(String what, Check done) throws Exception {
        for (int i = 0; i < 400; i++) {
            idle();
            if (done.done()) return;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** One IM.ashx operation as MqttServiceImpl sends it; returns the reply. */
    static JSONObject im(String opType, JSONObject data) throws Exception {
        String params = new JSONObject().put("OpType", opType).put("Data", data).toString();
        try (InputStream in = new URL("http://127.0.0.1:" + IM_PORT + "/IM.ashx?params=" + URLEncoder.encode(params, "UTF-8")).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** A session the creator opens with the members; returns its Result (SessionId, Topic, …). */
    static JSONObject session(String creator, int type, String... members) throws Exception {
        return im("CreateSession", new JSONObject().put("Company", "YXSY").put("CreateUserName", creator).put("SessionName", "")
                .put("SessionType", type).put("UserNameList", new org.json.JSONArray(members))).getJSONObject("Result");
    }

    /** A message in the form MessageFactory.sendMessage publishes, sent by another client to a topic. */
    static JSONObject publish(String topic, String from, long sessionId, int type, String content, JSONObject ext) throws Exception {
        JSONObject m = new JSONObject().put("id", (System.currentTimeMillis() - 1494777600000L) << 20 | (System.nanoTime() & 0xFFFFF))
                .put("type", type).put("from", from).put("content", content).put("ts", System.currentTimeMillis() / 1000)
                .put("alert", content).put("session_id", sessionId).put("ext", ext.toString());
        MqttClient client = new MqttClient("tcp://127.0.0.1:1883", "test-" + System.nanoTime(), new MemoryPersistence());
        client.connect();
        client.publish(topic, m.toString().getBytes(StandardCharsets.UTF_8), 1, false);
        client.disconnect();
        return m;
    }

    /** Puts a row of an entity on the server stand-in (over HTTP, so that the serving copy of the stand-in gets it). */
    static void seed(String entity, JSONObject row) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new URL("http://127.0.0.1:" + Integer.getInteger("erp.server.port", 8080) + "/_stub/seed").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(new JSONObject().put(entity, new org.json.JSONArray().put(row)).toString().getBytes(StandardCharsets.UTF_8));
        c.getInputStream().close();
    }

    /** The requests of one operation the server stand-in received, oldest first. */
    static List<com.alibaba.fastjson.JSONObject> received(String opType) throws Exception {
        List<com.alibaba.fastjson.JSONObject> hits = new ArrayList<>();
        JSONArray erp = LocalServices.requests(), im;
        try (InputStream in = new URL("http://127.0.0.1:" + IM_PORT + "/_stub/requests").openStream()) {
            im = com.alibaba.fastjson.JSON.parseArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        for (JSONArray all : new JSONArray[]{erp, im}) {
            for (int i = 0; i < all.size(); i++) {
                com.alibaba.fastjson.JSONObject r = all.getJSONObject(i);
                if (opType.equals(r.getString("opType")) && (all == im) == "IM.ashx".equals(r.getString("service"))) hits.add(r.getJSONObject("data"));
            }
        }
        return hits;
    }
}
