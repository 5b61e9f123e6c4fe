/*
 * A RecyclerView that lists chat sessions and is also the presenter its own adapter calls for each
 * row's title, avatar, preview text, unread count, time and remind flag. Each constructor attaches
 * the same lazily built adapter, a vertical linear layout and a divider. Every presenter method
 * looks up the session at the given position in that adapter. It then branches on single, group or
 * other session types, using the shared chat manager's logged-in user and handler.
 */
package com.zendetix.im.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.ImageView

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zendetix.im.MqttChatManager
import com.zendetix.im.R
import com.zendetix.im.adapter.MqttSessionListAdapter
import com.zendetix.im.contract.IMqttSessionListPresenter
import com.zendetix.im.tools.TimeUtils
import com.zendetix.room.model.Session

class SessionRecyclerView : RecyclerView, IMqttSessionListPresenter {
    /**
     * The adapter is built on first access with this view as its presenter, so it can call back
     * into the methods below.
     */
    private val mAdapter: MqttSessionListAdapter by lazy {
        MqttSessionListAdapter(this)
    }

    private val chatManager = MqttChatManager.getInstance()

    /**
     * The nullable context is force-unwrapped, so a null context throws before any setup runs.
     */
    constructor(context: Context?) : super(context!!) {
        adapter = mAdapter
        layoutManager = LinearLayoutManager(this.context)
        addItemDecoration(DividerItemDecoration(this.context, DividerItemDecoration.VERTICAL))
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        adapter = mAdapter
        layoutManager = LinearLayoutManager(this.context)
        addItemDecoration(DividerItemDecoration(this.context, DividerItemDecoration.VERTICAL))
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context!!,
        attrs,
        defStyle
    ) {
        adapter = mAdapter
        layoutManager = LinearLayoutManager(this.context)
        addItemDecoration(DividerItemDecoration(this.context, DividerItemDecoration.VERTICAL))
    }

    fun getSessionAdapter(): MqttSessionListAdapter {
        return mAdapter
    }

    /**
     * A single chat takes the username of the first member whose userId differs from the logged-in
     * user, or "" if there is none. An untitled group joins all member usernames, the logged-in
     * user included, with the default ", " separator, e.g. "ann, bob". Any other type asks the
     * handler using session.from.
     */
    override fun getTitle(position: Int): String {
        val session = mAdapter.getItem(position)
        return when (session.type) {
            Session.SINGLE -> {
                val otherMembers =
                    session.memberInfo.filter { it.userId != chatManager.loginUser.userId }
                if (otherMembers.isNotEmpty()) {
                    otherMembers.first().username
                } else {
                    ""
                }
            }
            Session.GROUP -> {
                if (TextUtils.isEmpty(session.title)) {
                    session.memberInfo.joinToString { it.username }
                } else {
                    session.title
                }
            }
            else -> {
                chatManager.handler.getCustomSessionTitle(session.from)
            }
        }
    }

    /**
     * Single chats load the other member's avatar and fall back to session.from when there is no
     * other member. Groups and other types load from session.from, each with its own placeholder.
     */
    override fun setAvatar(imageView: ImageView, position: Int) {
        val session = mAdapter.getItem(position)
        when (session.type) {
            Session.SINGLE -> {
                val otherMembers =
                    session.memberInfo.filter { it.userId != chatManager.loginUser.userId }
                if (otherMembers.isNotEmpty()) {
                    chatManager.handler.imageLoader(
                        imageView,
                        otherMembers.first().avatar,
                        R.drawable.icon_user_avatar
                    )
                } else {
                    chatManager.handler.imageLoader(
                        imageView,
                        session.from,
                        R.drawable.icon_user_avatar
                    )
                }
            }
            Session.GROUP -> {
                chatManager.handler.imageLoader(
                    imageView,
                    session.from,
                    R.drawable.icon_group
                )
            }
            else -> {
                // For other types the placeholder also comes from the handler, keyed by the same
                // session.from.
                chatManager.handler.imageLoader(
                    imageView,
                    session.from,
                    chatManager.handler.getCustomSessionAvatar(session.from)
                )
            }
        }
    }

    /**
     * Returns the last message's alert when it is non-empty, otherwise its content; a session with
     * no last message yields "".
     */
    override fun getMessage(position: Int): String {
        val lastMessage = mAdapter.getItem(position).lastMessage
        lastMessage?.run {
            return if (TextUtils.isEmpty(this.alert)) this.content else this.alert
        }
        return ""
    }

    override fun getUnreadCount(position: Int): Int {
        return mAdapter.getItem(position).unreadCount
    }

    override fun getMessageTime(position: Int): String {
        val session = mAdapter.getItem(position)
        // Sessions without a last message fall back to the session's own ts.
        val time = session.lastMessage?.ts ?: session.ts
        // The timestamp is multiplied by 1000 before formatting, e.g. 1700 becomes 1700000.
        return TimeUtils.getSessionTime(time * 1000)
    }

    override fun isRemind(position: Int): Boolean {
        return mAdapter.getItem(position).remind
    }

}
