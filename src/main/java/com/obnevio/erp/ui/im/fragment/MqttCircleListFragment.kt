/*
 * Lists the fixed set of custom circle sessions from Constants.circles rather than stored
 * sessions, and opens a custom message list when one is tapped. A refresh builds every entry on a
 * background thread and swaps the adapter contents on the UI thread.
 */
package com.obnevio.erp.ui.im.fragment

import android.view.View

import com.zendetix.im.fragment.SessionListFragment
import com.zendetix.room.model.Session
import com.obnevio.erp.ui.im.Constants
import com.obnevio.erp.ui.im.MqttChatActivity

import org.jetbrains.anko.bundleOf
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class MqttCircleListFragment : SessionListFragment() {

    override fun onRefresh() {
        doAsync {
            val reply = ArrayList<Session>()
            Constants.circles.forEach {
                // Each entry is a synthetic CUSTOM session keyed by the circle value in from. Its
                // last message and unread count are read from the message table using that value
                // converted with toInt().
                val s = Session()
                s.title = chatManager.handler.getCustomSessionTitle(it)
                s.from = it
                s.type = Session.CUSTOM
                s.company = chatManager.loginUser.company
                s.lastMessage = chatManager.database.message().getLastMessage(it.toInt())
                s.unreadCount = chatManager.database.message().getUnreadCount(it.toInt())
                reply.add(s)
            }
            uiThread {
                // The list is replaced in one step, only after every circle has been read.
                adapter.replaceAll(reply)
            }
        }
    }

    override fun onItemClick(view: View, position: Int) {
        val session = adapter.getItem(position)
        val title= chatManager.handler.getCustomSessionTitle(session.from)

        // The title is recomputed from from instead of being taken from the list entry, and from
        // is passed on under key_session_from.
        startActivity(MqttChatActivity.getIntent(context, MqttCustomMessageListFragment::class.java.name,title , bundleOf("key_session_from" to session.from)))
    }
}
