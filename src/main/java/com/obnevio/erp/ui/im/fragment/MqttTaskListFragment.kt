/*
 * Shows a session list built from the fixed Constants.tasks ids instead of from stored sessions.
 * On a background thread it creates one CUSTOM Session per id, filling title, company, last
 * message and unread count from the handler and database. It then swaps the adapter contents on
 * the UI thread. A tap opens the generic custom message list for that id.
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

class MqttTaskListFragment : SessionListFragment() {
    override fun onItemClick(view: View, position: Int) {
        val session = adapter.getItem(position)
        startActivity(MqttChatActivity.getIntent(context, MqttCustomMessageListFragment::class.java.name, session.title, bundleOf("key_session_from" to session.from)))
    }

    /**
     * The list is rebuilt from scratch on every refresh, and its order follows Constants.tasks.
     */
    override fun onRefresh() {
        doAsync {
            val list = mutableListOf<Session>()
            Constants.tasks.forEach {
                val session = Session()
                session.title = chatManager.handler.getCustomSessionTitle(it)
                session.from = it
                session.type = Session.CUSTOM
                session.company = chatManager.loginUser.company
                // Last message and unread count are both looked up by the id, not by a stored
                // session.
                session.lastMessage = chatManager.database.message().getLastMessage(it)
                session.unreadCount = chatManager.database.message().getUnreadCount(it)
                list.add(session)
            }

            uiThread {
                // replaceAll runs on the UI thread because the adapter backs the visible list.
                adapter.replaceAll(list)
            }
        }
    }
}
