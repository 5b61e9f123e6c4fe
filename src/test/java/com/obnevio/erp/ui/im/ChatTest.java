package com.obnevio.erp.ui.im;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONArray;
import com.obnevio.erp.LocalServices;
import com.obnevio.erp.TestSupport;
import com.obnevio.erp.datasource.DBHelper;
import com.obnevio.erp.model.dao.entity.UserContact;
import com.obnevio.erp.v2.ui.MainActivity;
import com.zendetix.im.MqttChatManager;
import com.zendetix.im.fragment.SessionListFragment;
import com.zendetix.room.model.Session;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** What the chat tests share: user 1001 signed in through the app's login with three colleagues, the IM host and the broker. */
final class ChatTest {
    static final String ME = "1001", OTHER = "1002", THIRD = "1003";

    private ChatTest() {
    }

    static Application signIn() throws Exception {
        LocalServices.start();
        new URL(server() + "/_stub/reset").openStream().close();
        // the chat host's IM.ashx on this run's own server, the chat's broker of its own
        System.setProperty("erp.im.port", System.getProperty("erp.server.port"));
        ownBroker();
        TestSupport.login();
        contact(1L, ME, "陈明");
        contact(2L, OTHER, "林芳");
        contact(3L, THIRD, "王强");
        contact(4L, "1004", "赵敏");
        return RuntimeEnvironment.getApplication();
    }

    static void signOut(Application app) {
        try {
            MqttChatManager.Companion.getInstance().disconnect(app);
        } catch (RuntimeException notConnected) {
            // a test that never connected has no database to close
        }
    }

    /**
     * Starts a broker of this JVM's own on a free port (erp.mqtt.port): the shared one on 1883 belongs to whichever test
     * JVM started it and goes when that JVM ends, and carries other runs' messages.
     */
    private static void ownBroker() throws Exception {
        if (System.getProperty("erp.mqtt.port") != null) return;
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        File conf = new File("target", "mosquitto-chat.conf");
        Files.write(conf.toPath(), ("listener " + port + " 127.0.0.1\nallow_anonymous true\n").getBytes(StandardCharsets.UTF_8));
        String exe = new File("/usr/sbin/mosquitto").canExecute() ? "/usr/sbin/mosquitto" : "mosquitto";
        Process broker = new ProcessBuilder(exe, "-c", conf.getAbsolutePath())
                .redirectErrorStream(true).redirectOutput(new File("target", "mosquitto-chat.log")).start();
        Runtime.getRuntime().addShutdownHook(new Thread(broker::destroy));
        until("the chat broker", () -> {
            try (Socket probe = new Socket("127.0.0.1", port)) {
                return true;
            } catch (IOException notYet) {
                return false;
            }
        });
        System.setProperty("erp.mqtt.port", String.valueOf(port));
    }

    private static String server() {
        return "http://127.0.0.1:" + System.getProperty("erp.server.port");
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

    /**
     * Opens the app's main screen; its tab 0 is the chat. Waits until the Paho service tells the app that its subscription
     * to my topic is in place (that may happen while the screen starts, so the broadcast is watched from before).
     */
    static MqttChatMainFragment openChat() throws Exception {
        boolean[] subscribed = {false};
        BroadcastReceiver paho = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                subscribed[0] |= "subscribe".equals(intent.getStringExtra("MqttService.callbackAction"))
                        && "OK".equals(String.valueOf(intent.getSerializableExtra("MqttService.callbackStatus")));
            }
        };
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
        broadcasts.registerReceiver(paho, new IntentFilter("MqttService.callbackToActivity.v0"));
        MainActivity main;
        try {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            until("subscribed to my topic", () -> subscribed[0]);
        } finally {
            broadcasts.unregisterReceiver(paho);
        }
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MqttChatMainFragment) return (MqttChatMainFragment) f;
        }
        throw new AssertionError("no chat tab");
    }

    /** My own topic, which the chat subscribed to: the mqttId the IM host gave at login. */
    static String myTopic() {
        return MqttChatManager.Companion.getInstance().getLoginUser().getMqttId();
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
        try (InputStream in = new URL(server() + "/IM.ashx?params=" + URLEncoder.encode(params, "UTF-8")).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** A session the creator opens with the members; returns its Result (SessionId, Topic, …). */
    static JSONObject session(String creator, int type, String... members) throws Exception {
        return im("CreateSession", new JSONObject().put("Company", "YXSY").put("CreateUserName", creator).put("SessionName", "")
                .put("SessionType", type).put("UserNameList", new org.json.JSONArray(members))).getJSONObject("Result");
    }

    /**
     * A message in the form MessageFactory.sendMessage publishes, sent by another client to a topic; stamped a second back,
     * as the feeds list what is older than the second they open in.
     */
    static JSONObject publish(String topic, String from, long sessionId, int type, String content, JSONObject ext) throws Exception {
        JSONObject m = new JSONObject().put("id", (System.currentTimeMillis() - 1494777600000L) << 20 | (System.nanoTime() & 0xFFFFF))
                .put("type", type).put("from", from).put("content", content).put("ts", System.currentTimeMillis() / 1000 - 1)
                .put("alert", content).put("session_id", sessionId).put("ext", ext.toString());
        MqttClient client = new MqttClient("tcp://127.0.0.1:" + System.getProperty("erp.mqtt.port"), "test-" + ProcessHandle.current().pid() + "-" + System.nanoTime(), new MemoryPersistence());
        client.connect();
        client.publish(topic, m.toString().getBytes(StandardCharsets.UTF_8), 1, false);
        client.disconnect();
        return m;
    }

    /** Fixes the Result of an operation on the server stand-in (over HTTP, so that the serving copy of the stand-in gets it). */
    static void answer(String opType, Object result) throws Exception {
        seed(new JSONObject().put("_answers", new JSONObject().put(opType, new org.json.JSONArray().put(result))));
    }

    /** Adds a row to an entity of the server stand-in (over HTTP, as answer). */
    static void put(String entity, JSONObject row) throws Exception {
        seed(new JSONObject().put(entity, new org.json.JSONArray().put(row)));
    }

    private static void seed(JSONObject seed) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new URL(server() + "/_stub/seed").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(seed.toString().getBytes(StandardCharsets.UTF_8));
        c.getInputStream().close();
    }

    /** The requests of one operation the server stand-in received, oldest first. */
    static List<com.alibaba.fastjson.JSONObject> received(String opType) throws Exception {
        List<com.alibaba.fastjson.JSONObject> hits = new ArrayList<>();
        JSONArray all = LocalServices.requests();
        for (int i = 0; i < all.size(); i++) {
            com.alibaba.fastjson.JSONObject r = all.getJSONObject(i);
            if (opType.equals(r.getString("opType"))) hits.add(r.getJSONObject("data"));
        }
        return hits;
    }
}
