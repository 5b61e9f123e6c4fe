/*
 * Turns taps and long presses on the chat session list into navigation and deletion. A tap on a
 * custom session picks a list fragment by the session's from value, and any other session opens
 * the chat message list by its id. In every case the screen is hosted in MqttChatActivity. A long
 * press on a non-custom session asks for confirmation, then removes the session and its messages
 * on a background thread before reloading on the UI thread. Every incoming message reloads the
 * whole list through onRefresh rather than patching one row.
 */
package com.obnevio.erp.ui.im.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.zendetix.im.fragment.SessionListFragment
import com.zendetix.room.model.Message
import com.zendetix.room.model.Session
import com.obnevio.erp.ui.im.MqttChatActivity
import org.jetbrains.anko.alert
import org.jetbrains.anko.bundleOf
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class MqttSessionListFragment : SessionListFragment() {
    /**
     * The message argument is ignored, so a null message still triggers a full reload.
     */
    override fun newMessage(message: Message?) {
        onRefresh()
    }

    override fun onItemClick(view: View, position: Int) {
        val session = adapter.getItem(position)

        val intent: Intent? = if (session.type == Session.CUSTOM) {
            val title = chatManager.handler.getCustomSessionTitle(session.from)
            // Built-in sessions open their own list screens
            when (session.from) {
                "200000" -> MqttChatActivity.getIntent(context, MqttTaskListFragment::class.java.name, title, Bundle())
                "100000" -> MqttChatActivity.getIntent(context, MqttWorkListFragment::class.java.name, title, Bundle())
                "20000" -> MqttChatActivity.getIntent(context, MqttCircleListFragment::class.java.name, title, Bundle())
                else -> MqttChatActivity.getIntent(context, MqttCustomMessageListFragment::class.java.name, title, bundleOf("key_session_from" to session.from))
            }
        } else {
            // Ordinary sessions are identified by id rather than by from, and are opened with an
            // empty title.
            val bundle = bundleOf("key_session_id" to session.id)

            MqttChatActivity.getIntent(context, MqttChatMessageListFragment::class.java.name, "", bundle)
        }

        if (intent != null) {
            startActivity(intent)
        }
    }

    override fun onItemLongClick(view: View, position: Int): Boolean {
        val session = adapter.getItem(position)

        // Returning false leaves the long press unhandled, so custom sessions get no delete
        // dialog.
        if (session.type == Session.CUSTOM)
            return false
        else {
            context?.alert("删除后,将清空该会话的聊天记录") {
                positiveButton("删除") {
                    // The list is reloaded from the database only after the database delete
                    // finishes.
                    delete(session) {
                        onRefresh()
                    }
                }
                negativeButton("取消") {}
            }?.show()
            return true
        }
    }

    /**
     * The session row is deleted first and then its messages, both off the main thread, and
     * callback runs on the UI thread only after both calls return.
     */
    private fun delete(session: Session, callback: () -> Unit) {
        doAsync {
            chatManager.database.session().delete(session)
            chatManager.database.message().deleteAll(session.id)
            uiThread {
                callback()
            }
        }
    }
}
