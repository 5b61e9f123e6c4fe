/*
 * Runs one MQTT chat connection for the app through Paho's Android client. connect() opens the
 * per-user database, creates the client once, registers this object as a local broadcast receiver
 * and starts connecting. The Paho service reports connection completion, loss and incoming
 * messages as local broadcasts. onReceive sorts these by action, subscribing after each completed
 * connect and passing message payloads to the handler. Connection results go to the single
 * MqttConnectionListener, while publish reports each send through its own lambda. init must run
 * before messages arrive, because handler is lateinit.
 */
package com.zendetix.im

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zendetix.im.contract.ICommonHandler
import com.zendetix.im.contract.IMqttService
import com.zendetix.im.contract.MqttConnectionListener
import com.zendetix.im.contract.MqttMessageListener
import com.zendetix.room.MqttDatabase
import com.zendetix.room.model.User
import java.util.concurrent.CopyOnWriteArraySet
import org.eclipse.paho.android.service.MqttAndroidClient
import org.eclipse.paho.android.service.ParcelableMqttMessage
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttException
import org.eclipse.paho.client.mqttv3.MqttMessage

@SuppressLint("StaticFieldLeak")
class MqttChatManager private constructor() : BroadcastReceiver(), IMqttActionListener {

    companion object {
        /**
         * These strings must match the broadcast action and extra keys the Paho service uses;
         * onReceive reads them.
         */
        private const val INTENT_FILTER = "MqttService.callbackToActivity.v0"
        private const val KEY_ACTION = "MqttService.callbackAction"
        private const val KEY_MESSAGE = "MqttService.PARCEL"
        private const val KEY_TOPIC = "MqttService.destinationName"

        private const val ACTION_COMPLETE = "connectExtended"
        private const val ACTION_LOST = "onConnectionLost"
        private const val ACTION_MESSAGE_ARRIVED = "messageArrived"

        /**
         * Java callers see this getter as instance(). The default lazy mode is synchronized, so
         * all threads share a single instance.
         */
        @get:JvmName("instance")
        val instance: MqttChatManager by lazy {
            MqttChatManager()
        }

        fun getInstance(): MqttChatManager = instance
    }

    lateinit var service: IMqttService
    /**
     * Listeners can be added or removed while the set is being iterated. add returns false for a
     * listener that is already present.
     */
    val callbacks: CopyOnWriteArraySet<MqttMessageListener> = CopyOnWriteArraySet()

    lateinit var loginUser: User
    /**
     * Null until the first connect and again after disconnect. This keeps connect from registering
     * the receiver twice.
     */
    private var client: MqttAndroidClient? = null
    private var callback: MqttConnectionListener? = null

    lateinit var handler: ICommonHandler
    lateinit var database: MqttDatabase

    fun init(service: IMqttService, handler: ICommonHandler) {
        this.service = service
        this.handler = handler
    }

    fun setCallback(callback: MqttConnectionListener) {
        this.callback = callback
    }

    fun addChatMessageListener(callback: MqttMessageListener): Boolean {
        return callbacks.add(callback)
    }

    fun removeChatMessageListener(callback: MqttMessageListener): Boolean {
        return callbacks.remove(callback)
    }

    private fun isConnected(): Boolean {
        return client?.isConnected ?: false
    }

    /**
     * Id的高位为毫秒级时间偏移（左移20位），低位可理解为用户id
     * @param clientId 用户ID
     */
    fun getId(clientId: String): Long {
        // An empty or non-numeric clientId falls back to 100000.
        val userId = if (!TextUtils.isEmpty(clientId)) {
            try {
                clientId.toLong()
            } catch (e: NumberFormatException) {
                100000L //10w
            }
        } else {
            100000L //10w
        }
        // For clientId "42", with 3 ms elapsed since the offset, the time part is 3 shl 20 =
        // 3145728, and 3145728 or 42 = 3145770.
        val time = (System.currentTimeMillis() - 1494777600000) shl 20
        return time or userId
    }

    fun connect(context: Context, serverURI: String, user: User) {
        try {
            loginUser = user
            // The database is reopened for the given user on every connect call, even when the
            // client already exists.
            database = MqttDatabase.create(context, loginUser.userId)
            // Once the client exists, serverURI and user.clientId from later calls are ignored
            // until disconnect clears it.
            if (client == null) {
                client = MqttAndroidClient(context, serverURI, user.clientId)
                val intentFilter = IntentFilter(INTENT_FILTER)
                LocalBroadcastManager.getInstance(context).registerReceiver(this, intentFilter)
            }
            if (!isConnected()) {
                val options = MqttConnectOptions().apply {
                    userName = user.mqttId
                    password = user.password.toCharArray()
                    // Automatic reconnect fires the completion broadcast again after each
                    // reconnect, so the subscribe in onReceive runs again.
                    isAutomaticReconnect = true
                    isCleanSession = true
                }
                // Success reaches callers through the ACTION_COMPLETE broadcast, not this
                // listener. Failure goes through onFailure.
                client?.connect(options, this, this)
            } else {
                callback?.connectComplete()
            }
        } catch (e: MqttException) {
            e.printStackTrace()
            // A synchronous connect error takes the same path as an asynchronous one, so the
            // listener gets connectFailure either way.
            onFailure(null, e)
        }
    }

    fun publish(topic: String, payload: String, callback: (Exception?) -> Unit) {
        val message = MqttMessage(payload.toByteArray())
        try {
            // Nothing is queued while disconnected; the lambda receives an error right away.
            if (client != null && client!!.isConnected) {
                client?.publish(
                    topic,
                    message,
                    this,
                    object : IMqttActionListener {
                        override fun onSuccess(asyncActionToken: IMqttToken?) {
                            callback(null)
                        }

                        override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                            // The throwable may be null; it is wrapped either way.
                            callback(Exception(exception))
                        }

                    })
            } else {
                callback(Exception("mqtt is not connect"))
            }
        } catch (e: MqttException) {
            e.printStackTrace()
            callback(e)
        }
    }

    fun disconnect(context: Context) {
        try {
            // database is lateinit, so calling disconnect before any connect throws an error that
            // this catch does not handle.
            database.closeDatabase()
            client?.disconnect()
            client?.unregisterResources()
            // Clearing the client lets the next connect build a new one and register the receiver
            // again, matching the unregister below.
            client = null

            LocalBroadcastManager.getInstance(context).unregisterReceiver(this)
        } catch (e: MqttException) {
            e.printStackTrace()
        }
    }

    fun unbindService() {
        // This keeps the client and receiver in place; a later connect reuses the existing client.
        client?.unregisterResources()
    }

    /**
     * Connection success is handled in onReceive, so this method does nothing.
     */
    override fun onSuccess(asyncActionToken: IMqttToken?) {
    }

    override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
        Log.d(this@MqttChatManager.javaClass.simpleName, "connect failure[${exception.toString()}]")
        callback?.connectFailure()
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        context ?: return
        intent ?: return
        val extras = intent.extras
        if (extras != null) {
            // Actions other than these three are ignored.
            when (extras.getString(KEY_ACTION)) {
                ACTION_COMPLETE -> {
                    Log.d(this@MqttChatManager.javaClass.simpleName, "connect complete")
                    // Chat reaches each user on its own topic, the mqttId; a clean session has to subscribe on every connect.
                    client?.subscribe(loginUser.mqttId, 1)
                    callback?.connectComplete()
                }
                ACTION_LOST -> {
                    Log.d(this@MqttChatManager.javaClass.simpleName, "connect lost")
                    callback?.connectLost()
                }
                ACTION_MESSAGE_ARRIVED -> {
                    // A missing topic becomes an empty string.
                    val topic = extras.getString(KEY_TOPIC, "")
                    val message = extras.getParcelable<ParcelableMqttMessage>(KEY_MESSAGE)
                    // A missing or empty payload is dropped without reaching the handler.
                    message?.payload?.toString(Charsets.UTF_8)?.takeIf { it.isNotEmpty() }?.let {
                        Log.d(this@MqttChatManager.javaClass.simpleName, "topic[$topic]-payload[$it]")
                        handler.messageArrived(topic, it)
                    }
                }
            }
        }
    }
}
