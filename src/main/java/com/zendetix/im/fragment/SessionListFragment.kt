/*
 * Shows chat sessions in a full-screen SessionRecyclerView created in code, and layoutResId
 * returns 0. Once the view exists, the fragment registers itself as the click and long-click
 * listener on that view's session adapter. Every onStart asks the chat manager's handler for
 * sessions and replaces the adapter contents with the result. Subclasses can override onRefresh
 * and the click callbacks, which by default do nothing.
 */
package com.zendetix.im.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zendetix.im.adapter.MqttSessionListAdapter
import com.zendetix.im.widget.SessionRecyclerView
import com.zendetix.support.adapter.ISupportRecyclerViewAdapter

/**
 * 会话列表fragment
 */
open class SessionListFragment : BaseChatFragment(), ISupportRecyclerViewAdapter.OnItemClickListener,
        ISupportRecyclerViewAdapter.OnItemLongClickListener {

    /**
     * Assigned only in onCreateView; the adapter getter and onRefresh read it, so calling either
     * before the view is created throws.
     */
    private lateinit var recyclerView: SessionRecyclerView

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        recyclerView = SessionRecyclerView(context).also {
            it.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        return recyclerView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter belongs to the recycler view, so listeners are attached here, after
        // onCreateView has built it.
        val sessionAdapter = recyclerView.getSessionAdapter()
        sessionAdapter.setOnItemClickListener(this)
        sessionAdapter.setOnItemLongClickListener(this)
    }

    /**
     * 获取会话列表adapter
     */
    val adapter: MqttSessionListAdapter get() = recyclerView.getSessionAdapter()

    override fun onStart() {
        super.onStart()
        // Refreshing on each start reloads the list whenever the fragment becomes visible again,
        // not only the first time.
        onRefresh()
    }

    protected open fun onRefresh() {
        val chatManager = this.chatManager
        val sessionHandler = chatManager.handler
        // The callback replaces the whole list, so sessions missing from the result disappear from
        // the screen.
        sessionHandler.getSessions { list -> adapter.replaceAll(list) }
    }

    override val layoutResId: Int
        get() = 0

    override fun onItemClick(view: View, position: Int) {}
    /**
     * Returns false so the long click is reported as not handled.
     */
    override fun onItemLongClick(view: View, position: Int): Boolean {
        return false
    }
}
