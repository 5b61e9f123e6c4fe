/*
 * Shows one chat session's messages, oldest first, in a MessageRecyclerView and pages back through
 * history on swipe refresh. The session id comes from the fragment arguments. loadMessages reads
 * older pages from the local database, falls back to the server, and hands the sorted page to the
 * UI thread, where onRefresh prepends it. newMessage appends live messages for this session,
 * skipping ids already listed, and bottom-menu clicks go to overridable photo, camera and file
 * hooks.
 */
package com.zendetix.im.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.zendetix.im.adapter.MqttMessageListAdapter
import com.zendetix.im.contract.DefaultMqttMessageListPresenter
import com.zendetix.im.widget.MessageRecyclerView
import com.zendetix.room.model.Message
import com.zendetix.room.model.Session

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

open class MessageListFragment : BaseChatFragment(),
    MessageRecyclerView.MqttBottomMenuViewListener {

    protected lateinit var recyclerView: MessageRecyclerView

    var sessionId: Long = 0
        protected set

    val adapter: MqttMessageListAdapter = MqttMessageListAdapter()

    var session: Session = Session()

    /**
     * Not used for inflation here, since onCreateView builds the view in code.
     */
    override val layoutResId: Int
        get() = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument reads as 0, which closes the host activity.
        sessionId = arguments?.getLong(KEY_SESSION_ID, 0) ?: 0
        if (sessionId == 0L) {
            activity?.finish()
        }
        adapter.setPresenter(DefaultMqttMessageListPresenter(this, adapter))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        recyclerView = MessageRecyclerView(context)
        recyclerView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        recyclerView.setBottomMenuListener(this)
        return recyclerView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView.setAdapter(adapter)
    }

    fun loadMessages(callback: (List<Message>) -> Unit) {
        // Sets the page cursor. It is the current time in seconds when the list is empty;
        // otherwise it is the ts of the first, oldest listed item, so each load continues from the
        // earliest message shown.
        val ts: Long = when {
            adapter.getItemCount() == 0 -> System.currentTimeMillis() / 1000
            else -> adapter.getItem(0).ts
        }
        // Paging back from listed messages, a short local page is topped up from the server; the
        // first load asks the server only when nothing is stored.
        val minLocal = if (adapter.getItemCount() == 0) 1 else 20
        val list: MutableList<Message> = mutableListOf()
        // Runs off the UI thread; the result reaches the caller only through uiThread.
        doAsync {
            try {
                var messages = chatManager.database.message()
                    .getMessage(sessionId, ts, 20)
                // The local database is tried first. The server is asked when the local page is
                // short, and a longer result is written back through updateAll.
                if (messages.size < minLocal) {
                    val remote = chatManager.service.historyMessages(sessionId, ts, 20)
                    if (remote.size > messages.size) {
                        chatManager.database.message().updateAll(remote)
                        messages = remote
                    }
                }
                list.addAll(messages)
            } catch (e: Exception) {
                list.clear()
            }
            if (list.size > 1) {
                // Sorted ascending by ts to match the oldest-first order of the adapter, since the
                // page is inserted at index 0.
                list.sortBy { it.ts }
            }
            uiThread {
                callback(list)
            }
        }
    }

    override fun onRefresh(refreshLayout: SwipeRefreshLayout?) {
        loadMessages { items ->
            refreshLayout?.isRefreshing = false
            // A page shorter than 20 is taken as the end of history and turns pull-to-refresh off.
            // For example, 7 returned items disable further refreshing.
            refreshLayout?.isEnabled = items.size == 20
            adapter.addAll(0, items)
        }
    }

    protected fun scrollToBottomPosition() {
        if (adapter.getItemCount() > 0) {
            recyclerView.scrollToPosition(adapter.getItemCount() - 1)
        }
    }

    override fun onLayoutChanged() {
        scrollToBottomPosition()
    }

    override fun newMessage(message: Message?) {
        if (message != null && message.sessionId == sessionId) {
            // If a message from the logged-in user already has its id listed, its status is set to
            // SUCCESS and its row is redrawn. Otherwise it is appended and scrolled to.
            if (message.from == chatManager.loginUser.userId) {
                var isAlreadyAdded = false
                for (item in adapter.getDataSource()) {
                    if (item.id == message.id) {
                        isAlreadyAdded = true
                        val index: Int = adapter.getDataSource().indexOf(item)
                        item.status = Message.SUCCESS
                        adapter.notifyItemChanged(index)
                        break
                    }
                }
                if (!isAlreadyAdded) {
                    adapter.add(message)
                    recyclerView.scrollToPosition(adapter.getItemCount() - 1)
                }
            } else {
                // Messages from other users are appended only if their id is not yet listed.
                var isAlreadyAdded = false
                loop@ for (item in adapter.getDataSource()) {
                    if (item.id == message.id) {
                        isAlreadyAdded = true
                        break@loop
                    }
                }
                if (!isAlreadyAdded) {
                    adapter.add(message)
                    recyclerView.scrollToPosition(adapter.getItemCount() - 1)
                }
            }
        }
    }

    /**
     * 发送文字消息
     */
    override fun sendTxtMessage(content: String) {
    }

    /***
     * 打开相册
     */
    protected open fun openPhoto() {
    }

    /**
     * 打开相机
     */
    protected open fun openCamera() {
    }

    /**
     * 打开文档
     */
    protected open fun openFile() {
    }

    override fun actionClick(position: Int) {
        // Bottom-menu positions 0, 1 and 2 map to photo, camera and file; any other position does
        // nothing.
        when (position) {
            0 -> openPhoto()
            1 -> openCamera()
            2 -> openFile()
        }
    }

    companion object {
        const val KEY_SESSION_ID = "key_session_id"
    }
}
