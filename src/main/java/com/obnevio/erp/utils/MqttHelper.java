/*
 * Wraps a Paho asynchronous MQTT client and turns its callbacks into EventBus posts. The
 * constructor starts connecting at once. A kept topic set is subscribed on every connection, so
 * subscriptions survive reconnects. Callers either build an instance for a group topic or use the
 * lazily made static instance, which disConnectAndRelease closes and clears. The topic set is
 * shared by caller threads and the client's callback thread, and it is guarded by its own lock.
 */
package com.obnevio.erp.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.obnevio.erp.event.MqttEvents;
import com.obnevio.erp.model.ui.SvrMessage;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.greenrobot.eventbus.EventBus;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * One MQTT connection for a screen. Everything it hears goes out on EventBus: the MqttEvents, the
 * MqttMessage itself, and for a group connection the group topic's messages as SvrMessage.
 */
public class MqttHelper implements MqttCallbackExtended {
    private static final String TAG = "MqttHelper";
    private static MqttHelper instance;

    private final MqttAsyncClient client;
    private final String groupId;
    private final Set<String> topics = new LinkedHashSet<>();

    public MqttHelper(Context context, String host, int port, String groupId, String clientId) {
        this.groupId = groupId;
        // The group topic is subscribed like any other once connected; an empty group id adds
        // nothing.
        if (!TextUtils.isEmpty(groupId)) {
            topics.add(groupId);
        }
        MqttAsyncClient c = null;
        try {
            c = new MqttAsyncClient("tcp://" + host + ":" + port, clientId, new MemoryPersistence());
            c.setCallback(this);
            MqttConnectOptions options = new MqttConnectOptions();
            options.setAutomaticReconnect(true);
            // Clean sessions make the broker forget subscriptions on each connect, which is why
            // connectComplete subscribes every kept topic again; automatic reconnect brings that
            // callback back after a drop.
            options.setCleanSession(true);
            c.connect(options, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    EventBus.getDefault().post(new MqttEvents.MqttConnectSuccess(asyncActionToken));
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    EventBus.getDefault().post(new MqttEvents.MqttConnectFailed(asyncActionToken, exception));
                }
            });
        } catch (MqttException e) {
            Log.e(TAG, e.toString());
            // If creating or connecting throws, a connect-failed event goes out with no token and
            // client stays null, which the methods below check.
            EventBus.getDefault().post(new MqttEvents.MqttConnectFailed(null, e));
        }
        client = c;
    }

    /** The shared connection to the app's broker, made on first use. */
    public static synchronized MqttHelper getInstance() {
        if (instance == null) {
            // The timestamp gives each new shared instance its own client id.
            instance = new MqttHelper(null, "mqtt.example", 1883, "", "ERP_" + System.currentTimeMillis());
        }
        return instance;
    }

    public static synchronized void disConnectAndRelease() {
        if (instance != null) {
            instance.disConnect();
            // Clearing the field makes the next getInstance build a new client rather than return
            // the closed one.
            instance = null;
        }
    }

    public MqttAsyncClient getClient() {
        return client;
    }

    /** Kept and (re)subscribed whenever the connection comes up. */
    public void subscribeTopic(String topic) {
        synchronized (topics) {
            // The set drops duplicates and keeps insertion order; while not connected, a topic is
            // only stored and then subscribed by connectComplete.
            topics.add(topic);
        }
        if (client != null && client.isConnected()) {
            subscribe(topic);
        }
    }

    public IMqttDeliveryToken publishData(String topic, String data) {
        if (client == null) {
            return null;
        }
        try {
            // A failed publish returns null and posts PublishError instead of throwing.
            return client.publish(topic, new MqttMessage(data.getBytes()));
        } catch (MqttException e) {
            EventBus.getDefault().post(new MqttEvents.PublishError(e));
            return null;
        }
    }

    public IMqttDeliveryToken publishDataByGroupId(String groupId, String data) {
        return publishData(groupId, data);
    }

    public void disConnect() {
        if (client == null) {
            return;
        }
        try {
            // A live connection is closed normally; otherwise it is dropped at once with zero
            // timeouts, and close(true) then releases the client in either case.
            if (client.isConnected()) {
                client.disconnect();
            } else {
                client.disconnectForcibly(0, 0, false);
            }
            client.close(true);
        } catch (MqttException e) {
            Log.e(TAG, e.toString());
        }
    }

    private void subscribe(String topic) {
        try {
            client.subscribe(topic, 1);
        } catch (MqttException e) {
            Log.e(TAG, e.toString());
        }
    }

    @Override
    public void connectComplete(boolean reconnect, String serverURI) {
        synchronized (topics) {
            for (String topic : topics) {
                subscribe(topic);
            }
        }
        EventBus.getDefault().post(new MqttEvents.MqttConnectComplete(reconnect, serverURI));
    }

    @Override
    public void connectionLost(Throwable cause) {
        EventBus.getDefault().post(new MqttEvents.MqttConnectLost(cause));
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) {
        // Each message is posted wrapped with its topic and again bare. It is posted a third time,
        // parsed as SvrMessage, when it came on the group topic; a payload that does not parse is
        // logged and skipped.
        EventBus.getDefault().post(new MqttEvents.MqttMsgArrivedEvent(topic, message));
        EventBus.getDefault().post(message);
        if (topic.equals(groupId)) {
            try {
                EventBus.getDefault().post(JSON.parseObject(message.getPayload(), SvrMessage.class));
            } catch (Exception e) {
                Log.w(TAG, e.toString());
            }
        }
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
        EventBus.getDefault().post(new MqttEvents.MqttDeliveryComplete(token));
    }
}
