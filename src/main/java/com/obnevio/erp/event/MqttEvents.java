/*
 * Holds plain event objects for an MQTT client, one class per outcome: connect complete, connect
 * success, connection lost, message arrived, publish error, delivery complete and connect failed.
 * Each one only carries the Paho token, message or Throwable passed to its constructor, in public
 * mutable fields, and has no behaviour of its own.
 */
package com.obnevio.erp.event;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class MqttEvents {

    public static class MqttConnectComplete {
        /**
         * True when the completed connection was a reconnect and not the first connect.
         */
        public boolean reconnect;
        public String serverURI;

        public MqttConnectComplete(boolean reconnect, String serverURI) {
            this.reconnect = reconnect;
            this.serverURI = serverURI;
        }
    }

    public static class MqttConnectSuccess {
        public IMqttToken token;

        public MqttConnectSuccess(IMqttToken token) {
            this.token = token;
        }
    }

    /**
     * Carries the cause of a dropped connection, which may be null if none was given.
     */
    public static class MqttConnectLost {
        public Throwable error;
        public MqttConnectLost(Throwable t) {
            this.error = t;
        }
    }

    /**
     * Pairs the topic with the raw Paho message; the payload has to be read from msg.
     */
    public static class MqttMsgArrivedEvent {

        public String topic;
        public MqttMessage msg;

        public MqttMsgArrivedEvent(String topic, MqttMessage msg) {
            this.topic = topic;
            this.msg = msg;
        }
    }

    public static class PublishError {
        public Throwable exception;

        public PublishError(Throwable e) {
            this.exception = e;
        }
    }

    public static class MqttDeliveryComplete {
        public IMqttDeliveryToken token;

        public MqttDeliveryComplete(IMqttDeliveryToken token) {
            this.token = token;
        }
    }

    /**
     * Keeps the token of the failed attempt together with its cause, so a handler can match the
     * failure to its request.
     */
    public static class MqttConnectFailed {
        public IMqttToken asyncActionToken;
        public Throwable error;

        public MqttConnectFailed(IMqttToken asyncActionToken, Throwable error) {
            this.asyncActionToken = asyncActionToken;
            this.error = error;
        }
    }

}
