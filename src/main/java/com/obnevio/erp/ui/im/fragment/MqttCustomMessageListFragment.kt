/*
 * Shows a paged list of stored chat messages for one session, read from the chat manager's local
 * database 20 at a time on a background thread and handed back on the UI thread. The session key
 * comes from the fragment arguments; when Constants.circles contains it, the queries and the
 * mark-as-read step use its integer form instead of the string. Pull-to-refresh reloads from the
 * current time, while load-more passes the last shown item's ts as the next cutoff. Tapping a row
 * either opens a detail screen directly, looks up a task over the network first, or falls back to
 * Constants.getMessageIntent. Pausing the fragment marks the session's messages as read.
 */
package com.obnevio.erp.ui.im.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.zendetix.im.MqttChatManager
import com.zendetix.im.fragment.BaseChatFragment
import com.zendetix.im.tools.TimeUtils
import com.zendetix.room.model.Message
import com.zendetix.support.adapter.ISupportRecyclerViewAdapter
import com.zendetix.support.adapter.ISupportViewHolder
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.model.ui.infomation.TaskModel
import com.obnevio.erp.ui.im.Constants
import com.obnevio.erp.ui.information.common.workorder.UIWorkOrderDetailAtme
import com.obnevio.erp.ui.information.common.workorder.UIWorkOrderDetailMine
import com.obnevio.erp.ui.information.common.workorder.UIWorkOrderDetailTome
import com.obnevio.erp.ui.me.order.UIOrderDetail
import com.obnevio.erp.utils.RequestUtil
import com.obnevio.erp.v2.ui.ContentActivity
import com.obnevio.erp.v2.utils.IntentHelper
import com.yx.common.vo.UserInfo
import kotlinx.android.synthetic.main.fragment_recycler_view.*
import org.jetbrains.anko.bundleOf
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class MqttCustomMessageListFragment : BaseChatFragment(), OnRefreshListener, OnLoadMoreListener,
        ISupportRecyclerViewAdapter.OnItemClickListener {

    /**
     * Evaluated lazily on first use, after the fragment has its arguments; throws if there is no
     * arguments bundle, and a missing key gives an empty string.
     */
    private val from by lazy {

        arguments!!.getString(KEY_SESSION_FROM, "") ?: ""
    }

    /**
     * Set once in onCreate and read by getMessages and onPause to pick the Int or String form of
     * the database calls.
     */
    private var isCircle = false

    private val adapter = CustomMessageAdapter()

    companion object {
        const val KEY_SESSION_FROM = "key_session_from"
    }

    override val layoutResId: Int get() {
        return R.layout.fragment_recycler_view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before any query or onPause. A circle session's key must parse as an Int, or
        // toInt throws inside the background block.
        isCircle = Constants.circles.contains(from)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        smart_refresh_layout.setOnRefreshListener(this)
        smart_refresh_layout.setOnLoadMoreListener(this)

        adapter.setOnItemClickListener(this)
        recycler_view.adapter = adapter
        recycler_view.layoutManager = LinearLayoutManager(context)

        // Timestamps are in seconds, hence the division by 1000. Load more stays on only when a
        // full page of 20 came back; a shorter page turns it off.
        getMessages(System.currentTimeMillis() / 1000) {
            smart_refresh_layout.isEnableLoadMore = it.size == 20
            adapter.replaceAll(it)
        }
    }

    /**
     * Fetches the task by id from the work service off the UI thread, then on the UI thread opens
     * ContentActivity with one of three detail fragments. A nonzero result code does nothing at
     * all; an empty result only shows a toast.
     */
    private fun getTaskId(id: String) {
        val user = UserInfo.current(context).userCode
        doAsync {
            val res = DataProvider.requestData("OA_WorkWebService.ashx",
                    RequestUtil.createRequestParams2("SearchOA_TaskById",
                            mutableMapOf("Id" to id, "UserId" to user)
                    ))
            uiThread {
                if (res.code == 0) {
                    val tasks = JSON.parseArray(res.data, TaskModel::class.java)
                    if (tasks.isEmpty()) {
                        context?.run {
                            Toast.makeText(this, "查不到该记录", Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        val intent = Intent(context, ContentActivity::class.java)
                        val bundle = Bundle()
                        bundle.putInt("id", tasks[0].id)
                        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", bundle)
                        // Branches are tried in order, so a user who is both the task's userId and
                        // its acceptUserId gets the Mine screen; any other user gets the Atme
                        // screen.
                        when (user) {
                            tasks[0].userId -> {
                                intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIWorkOrderDetailMine::class.java.name)
                                context?.startActivity(intent)
                            }
                            tasks[0].acceptUserId -> {
                                intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIWorkOrderDetailTome::class.java.name)
                                context?.startActivity(intent)
                            }
                            else -> {
                                intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIWorkOrderDetailAtme::class.java.name)
                                context?.startActivity(intent)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onItemClick(view: View, position: Int) {
        val item = adapter.getItem(position)
        try {
            val attrs = item.attrs

            // Only these three from codes act here and return early; any other code falls through
            // to Constants.getMessageIntent. Both 0007 and 0008 pass the ID attribute to
            // getTaskId.
            when(item.from) {
                "0009" -> {
                    val bun = bundleOf("id" to attrs.optString("ID"))
                    startActivity(IntentHelper.startFragment(context, bun, UIOrderDetail::class.java.name, "委托单详情"))
                    return
                }
                "0007" -> {
                    val id = attrs.optString("ID")
                    getTaskId(id)
                    return
                }
                "0008" -> {
                    val id = attrs.optString("ID")
                    getTaskId(id)
                    return
                }
            }

            // context!! throws if the fragment is detached; that exception, like any other here,
            // is only printed, so the tap has no visible effect.
            Constants.getMessageIntent(context!!, item)?.run {
                startActivity(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The same page size of 20 is what the callers compare against to decide whether load more
     * stays enabled.
     */
    private fun getMessages(ts: Long, callback: (List<Message>) -> Unit) {
        doAsync {
            val chatMessages = if (isCircle) {
                chatManager.database.message().getMessage(from.toInt(), ts, 20)
            } else {
                chatManager.database.message().getMessage(from, ts, 20)
            }

            uiThread {
                callback(chatMessages)
            }
        }
    }

    /**
     * Replaces the whole list like the first load, and closes the refresh indicator before
     * swapping the data.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        getMessages(System.currentTimeMillis() / 1000) {
            refreshLayout.finishRefresh()
            refreshLayout.isEnableLoadMore = it.size == 20
            adapter.replaceAll(it)
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The oldest shown message's ts becomes the cutoff for the next page, and the results are
        // appended rather than replacing the list.
        getMessages(adapter.getItem(adapter.itemCount - 1).ts) {
            refreshLayout.finishLoadMore()
            refreshLayout.isEnableLoadMore = it.size == 20
            adapter.addAll(it)
        }
    }

    /**
     * Runs on every pause without waiting for the write to finish; uses the same circle check as
     * the queries.
     */
    override fun onPause() {
        super.onPause()

        doAsync {
            if (isCircle) {
                chatManager.database.message().makeMessagesAsRead(from.toInt())
            } else {
                chatManager.database.message().makeMessagesAsRead(from)
            }
        }
    }

    /**
     * Each row's click reports the holder's current adapterPosition, which onItemClick uses to
     * read the Message back from the adapter.
     */
    private class CustomMessageAdapter : ISupportRecyclerViewAdapter<Message, ISupportViewHolder<Message>>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ISupportViewHolder<Message> {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.recycler_custom_message_view, parent, false)
            return CustomMessageHolder(itemView).apply {
                layout.setOnClickListener {
                    onClickListener?.onItemClick(layout, adapterPosition)
                }
            }
        }
    }

    private class CustomMessageHolder(view: View) : ISupportViewHolder<Message>(view) {

        val layout: LinearLayoutCompat = itemView.findViewById(R.id.custom_message_layout)
        private val avatar: AppCompatImageView = itemView.findViewById(R.id.custom_message_avatar)
        private val title: AppCompatTextView = itemView.findViewById(R.id.custom_message_title)
        private val ts: AppCompatTextView = itemView.findViewById(R.id.custom_message_ts)
        private val text: AppCompatTextView = itemView.findViewById(R.id.custom_message_text)
        private val subTitle: AppCompatTextView = itemView.findViewById(R.id.custom_message_sub_title)

        /**
         * The message ts is in seconds, so it is multiplied by 1000 before formatting, e.g.
         * 1700000000 becomes 1700000000000 ms.
         */
        override fun bindView(itemModel: Message) {

            text.text = itemModel.content
            ts.text = TimeUtils.getMessageTime(itemModel.ts * 1000)
            val attrs = itemModel.attrs

            // optInt yields 0 when systemType is absent, and that value still goes through
            // Constants.getMessageTitle for the subtitle.
            val systemType = attrs.optInt("systemType")
            val messageTitle = Constants.getMessageTitle(systemType)

            // Takes createUserId, falling back to create_user_id only when the first is missing or
            // empty.
            val createUserId = attrs.optString("createUserId").takeIf { it.isNotEmpty() } ?: attrs.optString("create_user_id")

            // With no poster id, the row shows the launcher icon and the handler's title for the
            // session code in from.
            if (TextUtils.isEmpty(createUserId)) {
                avatar.setImageResource(R.mipmap.ic_launcher)
                title.text = MqttChatManager.getInstance().handler.getCustomSessionTitle(itemModel.from)
            } else {
                // An anonymous flag of 1 hides the poster behind a fixed label and the launcher
                // icon even though an id exists.
                if (attrs.optInt("anonymous") == 1) {
                    title.text = "匿名"
                    avatar.setImageResource(R.mipmap.ic_launcher)
                } else {
                    // The id is trimmed before lookup; the handler's imageLoader gets
                    // icon_user_head_default as the fallback image.
                    val userInfo = MqttChatManager.getInstance().handler.getUserInfo(createUserId.trim())
                    title.text = userInfo.username
                    MqttChatManager.getInstance().handler.imageLoader(avatar, userInfo.avatar, R.drawable.icon_user_head_default)
                }
            }

            subTitle.text = messageTitle

        }
    }
}
