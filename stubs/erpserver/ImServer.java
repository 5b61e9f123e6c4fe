// Stand-in for the chat host's IM.ashx sessions and its MQTT relay: messages published to a session topic are kept and passed on to each member's own topic.
package erpserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

/**
 * A member's own topic is its mqttId, which IMLogin makes TOPICS + the user code; a session's topic is
 * TOPICS + "session/<SessionId>". TOPICS is this process's own, so that runs sharing a broker don't hear each other.
 * Messages are the JSON that MessageFactory.sendMessage publishes.
 */
final class ImServer {
    static final String TOPICS = "im" + ProcessHandle.current().pid() + "/";
    private static final Map<Long, JSONObject> sessions = new LinkedHashMap<>();
    private static final List<JSONObject> messages = new ArrayList<>();
    private static final Map<String, Integer> reminds = new HashMap<>();
    private static MqttAsyncClient relay;
    private static long seq;

    private ImServer() {
    }

    static synchronized void reset() {
        sessions.clear();
        messages.clear();
        reminds.clear();
    }

    /** The reply of the IM operations handled here, or null to leave the operation to ErpServer. */
    static synchronized String call(String op, JSONObject data, JSONObject reply) throws MqttException {
        switch (op) {
            case "IMLogin":
                try {
                    relay();
                } catch (MqttException e) {
                    System.err.println("ImServer: no broker: " + e);
                }
                return null;
            case "CreateSession": {
                JSONObject s = new JSONObject(true);
                s.putAll(data);
                long id = nextMessageId();
                s.put("SessionId", id);
                s.put("Topic", TOPICS + "session/" + id);
                s.put("UserNameList", new JSONArray(new ArrayList<>(members(data))));
                sessions.put(id, s);
                command(s, 4000, data.getString("CreateUserName"), new JSONObject());
                return result(reply, s);
            }
            case "GetSession": {
                JSONObject s = sessions.get(data.getLongValue("SessionId"));
                return s == null ? error(reply, "会话不存在") : result(reply, s);
            }
            case "AddSessionUser":
            case "RemoveSessionUser": {
                JSONObject s = sessions.get(data.getLongValue("SessionId"));
                if (s == null) return error(reply, "会话不存在");
                Set<String> members = members(s);
                boolean add = op.startsWith("Add");
                if (add) members.addAll(members(data));
                else members.removeAll(members(data));
                s.put("UserNameList", new JSONArray(new ArrayList<>(members)));
                JSONObject ext = new JSONObject(true);
                ext.put("OperatorUserName", data.getString("OperatorUserName"));
                ext.put("UserNameList", data.getJSONArray("UserNameList"));
                command(s, add ? 4100 : 4200, data.getString("OperatorUserName"), ext);
                return result(reply, true);
            }
            case "UpdateSession": {
                JSONObject s = sessions.get(data.getLongValue("SessionId"));
                if (s == null) return error(reply, "会话不存在");
                s.put("SessionName", data.getString("SessionName"));
                JSONObject ext = new JSONObject(true);
                ext.put("OperatorUserName", data.getString("OperatorUserName"));
                ext.put("SessionName", data.getString("SessionName"));
                command(s, 4300, data.getString("OperatorUserName"), ext);
                return result(reply, true);
            }
            case "GetMessageHistory": {
                long session = data.getLongValue("SessionId"), before = data.getLongValue("SearchTimeStamp");
                List<JSONObject> hit = new ArrayList<>();
                for (JSONObject m : messages)
                    if (m.getLongValue("session_id") == session && m.getLongValue("ts") < before) hit.add(m);
                hit.sort(Comparator.comparingLong((JSONObject m) -> m.getLongValue("ts")).reversed());
                int size = data.getIntValue("RowSize");
                return result(reply, new JSONArray(new ArrayList<>(hit.subList(0, Math.min(size, hit.size())))));
            }
            case "SetRemind":
                reminds.put(remindKey(data), data.getIntValue("SetType"));
                return result(reply, true);
            case "GetRemindConfig": {
                JSONObject r = new JSONObject(true);
                r.put("IsRemind", reminds.getOrDefault(remindKey(data), 1));
                return result(reply, r);
            }
            default:
                return null;
        }
    }

    /**
     * Connects the relay to the broker once; it keeps what is published to a session and passes it to the members. Its
     * publishes are not waited for: Paho completes them on the thread that delivers arriving messages.
     */
    static synchronized MqttAsyncClient relay() throws MqttException {
        if (relay != null && relay.isConnected()) return relay;
        relay = new MqttAsyncClient("tcp://127.0.0.1:" + Integer.getInteger("erp.mqtt.port", 1883), "erpserver-im-" + System.nanoTime(), new MemoryPersistence());
        relay.setCallback(new MqttCallback() {
            @Override
            public void connectionLost(Throwable cause) {
            }

            @Override
            public void messageArrived(String topic, MqttMessage message) throws MqttException {
                pass(new String(message.getPayload(), StandardCharsets.UTF_8));
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
            }
        });
        relay.connect(new MqttConnectOptions()).waitForCompletion(5000);
        relay.subscribe(TOPICS + "session/#", 1).waitForCompletion(5000);
        return relay;
    }

    private static void pass(String payload) throws MqttException {
        Set<String> to;
        synchronized (ImServer.class) {
            JSONObject m = JSON.parseObject(payload);
            JSONObject s = sessions.get(m.getLongValue("session_id"));
            if (s == null) return;
            messages.add(m);
            to = members(s);
            if (m.getIntValue("type") == 4200) to.addAll(members(JSON.parseObject(m.getString("ext"))));
        }
        for (String member : to) relay.publish(TOPICS + member, payload.getBytes(StandardCharsets.UTF_8), 0, false);
    }

    // 4000-4300: the group notices DefaultMqttMessageListPresenter shows, published to the session like any message.
    private static void command(JSONObject session, int type, String from, JSONObject ext) throws MqttException {
        JSONObject m = new JSONObject(true);
        m.put("id", nextMessageId());
        m.put("type", type);
        m.put("from", from);
        m.put("content", "");
        m.put("ts", System.currentTimeMillis() / 1000);
        m.put("alert", "");
        m.put("session_id", session.getLongValue("SessionId"));
        m.put("ext", ext.toJSONString());
        relay().publish(session.getString("Topic"), m.toJSONString().getBytes(StandardCharsets.UTF_8), 0, false);
    }

    // Ids in the form of MqttChatManager.getId: milliseconds since its epoch above a 20-bit counter.
    private static long nextMessageId() {
        return ((System.currentTimeMillis() - 1494777600000L) << 20) | (++seq & 0xFFFFF);
    }

    private static Set<String> members(JSONObject o) {
        Set<String> set = new LinkedHashSet<>();
        JSONArray list = o.getJSONArray("UserNameList");
        if (list != null) for (Object u : list) set.add(String.valueOf(u));
        return set;
    }

    private static String remindKey(JSONObject data) {
        return data.getString("UserId") + "/" + data.getString("TagType") + "/" + data.getString("Tag");
    }

    private static String result(JSONObject reply, Object result) {
        reply.put("result", result);
        reply.put("Result", result);
        return JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect);
    }

    private static String error(JSONObject reply, String message) {
        reply.put("IsSuccess", false);
        reply.put("Code", 404);
        reply.put("Message", message);
        return reply.toJSONString();
    }
}
