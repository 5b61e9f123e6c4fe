package com.obnevio.erp.ui.im.fragment

import android.view.View
import com.zendetix.im.fragment.SessionListFragment
import com.zendetix.room.model.Session
import com.obnevio.erp.config.WorkConversationConfig
import com.obnevio.erp.ui.im.Constants
import com.obnevio.erp.ui.im.tool.MessageCountManager
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class MqttWorkListFragment : SessionListFragment() {
    override fun onItemClick(view: View, position: Int) {
        val session = adapter.getItem(position)
        // Messages are marked read on a background thread before the work screen is opened.
        doAsync {
            chatManager.database.message().makeMessagesAsRead(session.from)

            uiThread {
                val intent = WorkConversationConfig.createWorkIntent(context, session.from)
                startActivity(intent)
            }
        }
    }

    /**
     * Same as the task list, but for Constants.works, with a per-id choice of unread source.
     */
    override fun onRefresh() {
        doAsync {
            val list = mutableListOf<Session>()
            Constants.works.forEach {
                val session = Session()
                session.title = chatManager.handler.getCustomSessionTitle(it)
                session.from = it
                session.type = Session.CUSTOM
                session.company = chatManager.loginUser.company
                session.lastMessage = chatManager.database.message().getLastMessage(it)
                // Some work sessions keep their unread count in MessageCountManager instead of the database
                session.unreadCount = when (it) {
                    "0002" -> {
                        // The badge is the sum of both counters, each defaulting to 0, e.g. 3
                        // at_work plus 2 at_reply shows 5.
                        MessageCountManager.getInt(context!!, "at_work", 0) + MessageCountManager.getInt(context!!, "at_reply", 0)
                    }
                    "0005" -> {
                        MessageCountManager.getInt(context!!, "approval", 0)
                    }
                    else -> {
                        chatManager.database.message().getUnreadCount(it)
                    }
                }
                list.add(session)
            }

            uiThread {
                adapter.replaceAll(list)
            }
        }
    }
}
