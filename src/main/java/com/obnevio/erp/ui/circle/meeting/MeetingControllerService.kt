/*
 * Listens for MQTT chat messages from creation to destruction. Type 500 messages sent by other
 * users carry a meeting id. Such a message either goes as an event to a MeetingFragment on top of
 * the circle screen or opens the meeting detail page. Every other type except 4000, 4100 and 4200
 * is posted as a new-message event, but only when its session id matches the session held by
 * MeetingFragment. On API 26 and later, each start command creates a low-importance notification
 * channel and moves the service to the foreground.
 */
package com.obnevio.erp.ui.circle.meeting

import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.IBinder

import com.obnevio.erp.ui.circle.MenuModel
import com.zendetix.im.MqttChatManager
import com.zendetix.im.contract.MqttMessageListener
import com.zendetix.room.model.Message
import com.obnevio.erp.ui.circle.CircleUtil
import com.obnevio.erp.ui.circle.UICircleMain
import com.obnevio.erp.ui.circle.frag.FragCircleMeetingDetail
import com.obnevio.erp.v2.ui.ContentActivity
import com.yx.common.vo.UserInfo

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.bundleOf

class MeetingControllerService : Service(), MqttMessageListener {

    /**
     * Messages from the current user are ignored. Integer.parseInt throws NumberFormatException
     * when the id string is empty or not numeric.
     */
    private fun parseMeetingSession(context: Context, message: Message) {
        if (message.from != UserInfo.current(context).userCode) {
            val metaId = message.attrs.optString("metting_id")
            val meetId = Integer.parseInt(metaId)
            // The route depends on whether the circle screen is showing and on which fragment is
            // on top of its stack.
            if (UICircleMain.isCircleOnTop) {
                val list = UICircleMain.fragments
                if (list.isEmpty()) {//列表中没有了页面 直接打开会议详情页面
                    val args = bundleOf(
                        "KEY_TO" to CircleUtil.KEY_TO_MEETING,
                        "KEY_ID" to meetId
                    )
                    CircleUtil.startFragment(FragCircleMeetingDetail::class.java.name, args, MenuModel.OPEN_TYPE_REPLACE)
                } else {//如果列表中有页面，且表头是会议聊天界面则发送更新
                    // The last element of the fragment list is the one on top.
                    val topFrag = list[list.lastIndex]
                    if (topFrag is MeetingFragment) {
                        // TYPE_CONTROLLER marks a meeting-session message. Ordinary chat messages
                        // are posted with TYPE_NEW_MSG.
                        EventBus.getDefault().post(MeetingFragment.MeetingMsgEvent(message, MeetingFragment.MeetingMsgEvent.TYPE_CONTROLLER))
                    } else {//如果表头不是会议页面 打开会议详情页面
                        val args = bundleOf(
                            "KEY_TO" to CircleUtil.KEY_TO_MEETING,
                            "KEY_ID" to meetId
                        )
                        CircleUtil.startFragment(FragCircleMeetingDetail::class.java.name, args, MenuModel.OPEN_TYPE_REPLACE)
                    }
                }
            } else {//如果没在主页面，直接打开主页回到详情
                val args = bundleOf(
                    "KEY_TO" to CircleUtil.KEY_TO_MEETING,
                    "KEY_ID" to meetId
                )
                // ContentActivity is told which fragment class to host by name, and the meeting
                // args pass through so the page can go on to the meeting.
                val intent = Intent(context, ContentActivity::class.java)
                intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UICircleMain::class.java.name)
                intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", args)
                // An activity started from a Service context needs FLAG_ACTIVITY_NEW_TASK, because
                // there is no calling activity task to join.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            }
        }
    }

    override fun newMessage(message: Message?) {
        if (message != null) {
            // Null messages are dropped. Type 500 goes to the meeting-session routing and does not
            // become a chat event.
            if (message.type == 500) {
                parseMeetingSession(this, message)
            } else if (message.type != 500 && message.type != 4000
                && message.type != 4100 && message.type != 4200) {
                // When no session is open, mSession?.id is null and matches no non-null sessionId,
                // so no event is posted.
                if (MeetingFragment.mSession?.id == message.sessionId) {
                    EventBus.getDefault().post(MeetingFragment.MeetingMsgEvent(message, MeetingFragment.MeetingMsgEvent.TYPE_NEW_MSG))
                }
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        // The listener is registered for the service's lifetime and removed in onDestroy, so the
        // manager stops calling back into a destroyed service.
        MqttChatManager.getInstance().addChatMessageListener(this)
    }

    override fun onDestroy() {
        MqttChatManager.getInstance().removeChatMessageListener(this)
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // On API 26 and later the service promotes itself to the foreground on every start
        // command.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startService()
        }
        return super.onStartCommand(intent, flags, startId)
    }

    @TargetApi(Build.VERSION_CODES.O)
    private fun startService() {
        // Creating a channel that already exists with this id is allowed, so repeating this on
        // each start does not fail.
        val CHANNEL_ID = "channel_01"
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notificationChannel = NotificationChannel(CHANNEL_ID, "Erp", NotificationManager.IMPORTANCE_LOW)
        notificationChannel.description = "Background service running"
        notificationChannel.lightColor = Color.RED
        notificationChannel.enableLights(true)
        notificationChannel.enableVibration(true)
        notificationChannel.vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
        notificationManager.createNotificationChannel(notificationChannel)
        val notificationBuilder = Notification.Builder(this)
        val notification = notificationBuilder.setChannelId(CHANNEL_ID)
            .setAutoCancel(true)
            .build()
        // The notification id passed to startForeground must not be 0.
        startForeground(1, notification)
    }
}
