/*
 * Shows a meeting session's chat: the session is read from the fragment arguments as JSON, history
 * is loaded off the main thread, filtered, shown and posted to event subscribers. Live messages
 * pass the same type filter before the inherited list handles them.
 */
package com.obnevio.erp.ui.im.meeting

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.fastjson.JSON
import com.zendetix.im.widget.MessageTypePanelView
import com.zendetix.room.model.Message
import com.zendetix.room.model.Session
import com.obnevio.erp.ui.im.fragment.MqttMessageListFragment
import com.obnevio.erp.ui.im.widget.MeetingSentenceRecyclerView
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class MqttMeetingChatFragment : MqttMessageListFragment(), MeetingSentenceRecyclerView.MeetingSentenceRecyclerViewListener {

    companion object {
        const val KEY_SESSION = "session"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments must be set or this throws; a missing key gives an empty string, and if
        // parsing yields null the inherited session is left as it was.
        val json = arguments!!.getString(KEY_SESSION, "")
        JSON.parseObject(json ?: "", Session::class.java)?.let { session = it }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The sentence list reports picks to onItemSelected, and the type panel forwards its
        // actions to actionClick.
        MessageTypePanelView(context!!).apply { onAction = { actionClick(it) } }.let { recyclerView.addPanelViews(mutableListOf<ViewGroup>(MeetingSentenceRecyclerView(context).apply { setRecyclerViewListener(this@MqttMeetingChatFragment) }, it)) }
        // With null there is no refresh layout to stop, so only the list loading takes effect.
        onRefresh(null)
    }

    override fun onItemSelected(content: String) {
        // Empty picks are ignored; anything else is sent as a text message.
        when (!TextUtils.isEmpty(content)) {
            true -> sendTxtMessage(content)
            false -> {}
        }
    }

    override fun onRefresh(refreshLayout: SwipeRefreshLayout?) {
        doAsync {
            // Meeting control messages are not shown in the chat list
            val list = chatManager.service.historyMessages(session.id, System.currentTimeMillis() / 1000, 10000)
                    .filter {
                        it.type != 500
                                && it.type != Message.CREATE_SESSION
                                && it.type != Message.ADD_USER
                                && it.type != Message.REMOVE_USER
                                && it.type != Message.SESSION_TITLE
                                && it.type != 4
                                && it.type != 5
                    }
            // Back on the main thread, pull-to-refresh is turned off after the first load, and the
            // filtered list is posted to event subscribers before the adapter is replaced.
            uiThread {
                refreshLayout?.isRefreshing = false
                refreshLayout?.isEnabled = false
                EventBus.getDefault().post(MeetingMessageEvent(list))
                adapter.replaceAll(list)
                onLayoutChanged()
            }
        }
    }

    override fun newMessage(msg: Message?) {
        // Excludes the same types as the history filter, so edit both together or live and
        // reloaded lists will differ.
        if (msg != null && (msg.type != 500 && msg.type != Message.CREATE_SESSION && msg.type != Message.ADD_USER && msg.type != Message.REMOVE_USER && msg.type != Message.SESSION_TITLE && msg.type != 4 && msg.type != 5))
            super.newMessage(msg)
    }
}
