package com.obnevio.erp.ui.im;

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
import com.obnevio.erp.datasource.DBHelper;
import com.obnevio.erp.model.dao.entity.UserContact;
import com.yx.common.vo.UserInfo;
import com.zendetix.im.MqttChatManager;
import com.zendetix.im.contract.MqttConnectionListener;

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
import java.util.function.BooleanSupplier;

/** What the chat tests share: user 1001 signed in with two colleagues, the Paho service bound, the IM host and the broker. */
final class ChatTest {
    static final String ME = "1001", OTHER = "1002", THIRD = "1003";

    private ChatTest() {
    }

    static Application signIn() throws Exception {
        LocalServices.start();
        new URL("http://127.0.0.1:" + Integer.getInteger("erp.server.port", 8080) + "/_stub/reset").openStream().close();
        Application app = RuntimeEnvironment.getApplication();
        UserInfo me = new UserInfo();
        me.setUserCode(ME);
        me.setUserName("陈明");
        me.setCompany("YXSY");
        me.saveToSharedPreferences(app.getSharedPreferences("ERP_SHARED_PREFERENCES", Context.MODE_PRIVATE));
        contact(1L, ME, "陈明");
        contact(2L, OTHER, "林芳");
        contact(3L, THIRD, "王强");
        MqttService service = Robolectric.buildService(MqttService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class),
                service.onBind(new Intent(app, MqttService.class)));
        return app;
    }

    static void signOut(Application app) {
        MqttChatManager manager = MqttChatManager.Companion.getInstance();
        try {
            manager.disconnect(app);
        } catch (RuntimeException notConnected) {
            // a test that never connected has no database to close
        }
    }

    private static void contact(long id, String userId, String name) {
        UserContact c = new UserContact();
        c.setId(id);
        c.setUserId(userId);
        c.setCName(name);
        c.setType("1");
        DBHelper.Companion.instance().getContactDao().insertOrReplace(c);
    }

    /** Opens the chat tab's fragment in the chat host and waits until it is connected to the broker. */
    static MqttChatMainFragment openChat() throws Exception {
        MqttChatActivity activity = Robolectric.buildActivity(MqttChatActivity.class,
                MqttChatActivity.getIntent(RuntimeEnvironment.getApplication(), MqttChatMainFragment.class.getName(), "", new Bundle())).setup().get();
        MqttChatMainFragment chat = fragment(activity, MqttChatMainFragment.class);
        boolean[] connected = {false};
        MqttChatManager.Companion.getInstance().setCallback(new MqttConnectionListener() {
            @Override
            public void connectComplete() {
                connected[0] = true;
                chat.connectComplete();
            }

            @Override
            public void connectFailure() {
                chat.connectFailure();
            }

            @Override
            public void connectLost() {
                chat.connectLost();
            }
        });
        until("connected", () -> connected[0]);
        return chat;
    }

    static <F extends Fragment> F open(Class<F> fragment, Bundle args) {
        MqttChatActivity activity = Robolectric.buildActivity(MqttChatActivity.class,
                MqttChatActivity.getIntent(RuntimeEnvironment.getApplication(), fragment.getName(), "", args)).setup().get();
        idle();
        return fragment(activity, fragment);
    }

    static <F extends Fragment> F fragment(MqttChatActivity activity, Class<F> type) {
        return type.cast(activity.getSupportFragmentManager().findFragmentByTag(type.getName()));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void until(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** One IM.ashx operation as MqttServiceImpl sends it; returns the reply. */
    static JSONObject im(String opType, JSONObject data) throws Exception {
        String params = new JSONObject().put("OpType", opType).put("Data", data).toString();
        try (InputStream in = new URL("http://127.0.0.1:6060/IM.ashx?params=" + URLEncoder.encode(params, "UTF-8")).openStream()) {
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

    /** The requests of one operation the server stand-in received, oldest first. */
    static List<com.alibaba.fastjson.JSONObject> received(String opType) throws Exception {
        List<com.alibaba.fastjson.JSONObject> hits = new ArrayList<>();
        JSONArray all = LocalServices.requests();
        for (int i = 0; i < all.size(); i++) {
            if (opType.equals(all.getJSONObject(i).getString("opType"))) hits.add(all.getJSONObject(i).getJSONObject("data"));
        }
        return hits;
    }
}
