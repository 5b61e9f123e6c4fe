/*
 * Routes meeting messages to subclasses while the screen is started, using EventBus events
 * delivered on the main thread. New-message events raise a shared unread count. Controller events
 * of type 500 may set twoController, go to handleMeetingMessage, and call showOtherMeeting when
 * their meeting id differs from mMeetingId. All meeting state lives in the companion and is shared
 * by every instance. setupNewModel must run before any controller event arrives, because the
 * handler dereferences mMeetingModel with !!.
 */
package com.obnevio.erp.ui.circle.meeting

import androidx.fragment.app.DialogFragment

import com.zendetix.im.MqttChatManager
import com.zendetix.room.model.Message
import com.zendetix.room.model.Session
import com.obnevio.erp.ui.circle.base.BaseWorkSpace
import com.yx.common.vo.UserInfo

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

abstract class MeetingFragment : BaseWorkSpace() {
    class MeetingMsgEvent(val message: Message, val type: Int) {
        companion object {
            const val TYPE_NEW_MSG = 1
            const val TYPE_CONTROLLER = 2
        }
    }

    override fun onStart() {
        super.onStart()
        // Registering in onStart and unregistering in onStop means events reach this fragment only
        // between those two calls.
        EventBus.getDefault().register(this)
        showChatIcon()
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    private fun showChatIcon() {
    }

    private fun updateUnreadBadge() {
    }

    abstract fun handleMeetingMessage(message: Message)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMeetingMsgEvent(event: MeetingMsgEvent) {
        when (event.type) {
            MeetingMsgEvent.TYPE_NEW_MSG -> {
                mUnreadCount++
                updateUnreadBadge()
            }
            MeetingMsgEvent.TYPE_CONTROLLER -> {
                if (500 == event.message.type) {
                    // twoController is set only when the compere sends the message and the current
                    // user is the secretary, and nothing here resets it.
                    if (event.message.from == mMeetingModel!!.compereUserId) {
                        if (UserInfo.current(context).userCode == mMeetingModel!!.secretaryUserId) {
                            twoController = true
                        }
                    }
                    // A controller ignores its own echoed messages: if from equals its own
                    // userCode, the message is not handled.
                    if (isController) {
                        if (event.message.from != UserInfo.current(context).userCode) {
                            handleMeetingMessage(event.message)
                        }
                    } else {
                        handleMeetingMessage(event.message)
                    }
                    // If the key is absent, optInt returns 0, which differs from the initial -1,
                    // so showOtherMeeting is called.
                    val meetingId = event.message.attrs.optInt("metting_id")
                    val meetingName = event.message.attrs.optString("meeting_name")
                    if (meetingId != mMeetingId) {
                        showOtherMeeting(meetingId, meetingName)
                    }
                }
            }
        }
    }

    fun setupNewModel(model: CircleMeetingModel) {
        mMeetingModel = model
        val handler = MqttChatManager.getInstance().handler
        // The JSONObject constructor throws JSONException when the stored session text is not
        // valid JSON.
        mSession = handler.parseSession(JSONObject(mMeetingModel!!.session))
        showChatIcon()
    }

    companion object {
        /**
         * These values are static, so every instance shares them and they outlive a recreated
         * fragment.
         */
        var lastMessage: Message? = null
        var mUnreadCount: Int = 0
        var mSession: Session? = null
        var mMeetingModel: CircleMeetingModel? = null
        var mMeetingId = -1
        /**
         * 控制权
         * */
        var isController = false//是否获取到控制权
        var twoController = false//两个控制权
    }

    private var tempDia: DialogFragment? = null

    private fun showOtherMeeting(meetingId: Int, meetingName: String) {
    }
}
