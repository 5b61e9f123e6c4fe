/*
 * Lists the members of a chat session other than the logged-in user, lets the user tick any number
 * of them, and asks the chat service to remove the ticked users. When the view is created, the
 * session is read from the local database on a background thread. If no session is found, the
 * hosting activity is closed. Taps toggle users in one shared selection list. The row holders read
 * that list to set their checkboxes, and the options menu reads it to show a count. The session
 * field is assigned only after that lookup returns.
 */
package com.obnevio.erp.ui.im.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zendetix.im.MqttChatManager
import com.zendetix.im.fragment.BaseChatFragment
import com.zendetix.room.model.Session
import com.zendetix.room.model.User
import com.zendetix.support.adapter.ISupportRecyclerViewAdapter
import com.zendetix.support.adapter.ISupportViewHolder
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.obnevio.erp.R
import kotlinx.android.synthetic.main.fragment_recycler_view.view.*
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class MqttGroupMemberFragment : BaseChatFragment(), ISupportRecyclerViewAdapter.OnItemClickListener {


    /**
     * Read lazily from the fragment arguments and defaults to 0 when the key is absent. The
     * arguments bundle must already be set on first access, or the non-null assertion throws.
     */
    private val sessionId: Long by lazy { arguments!!.getLong(KEY_SESSION_ID, 0) }


    private lateinit var session: Session

    /**
     * The same list instance is handed to the adapter and to every holder. Changes made here are
     * therefore seen at the next bind without copying.
     */
    private val selected = mutableListOf<User>()
    private val adapter = MemberAdapter(selected)

    override val layoutResId: Int = R.layout.fragment_recycler_view

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter.setOnItemClickListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().smart_refresh_layout.setEnableRefresh(false)
        requireView().smart_refresh_layout.setEnableLoadMore(false)
        requireView().recycler_view.adapter = adapter
        requireView().recycler_view.layoutManager = LinearLayoutManager(context)
        requireView().recycler_view.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        getSession()
    }


    /**
     * The database lookup runs inside Anko's doAsync. The session field and the adapter are only
     * touched inside uiThread.
     */
    private fun getSession() = doAsync {
        chatManager.database.session().get(sessionId).run {
            uiThread {
                if (this@run != null) {
                    session = this@run
                    // Members of the session other than the logged-in user
                    val list = this@run.members.asSequence()
                            .filter { it != chatManager.loginUser.userId }
                            .map { chatManager.handler.getUserInfo(it) }.toList()
                    adapter.replaceAll(list)
                } else {
                    // No stored session for this id means there is nothing to show, so the screen
                    // is closed.
                    activity?.finish()
                }
            }
        }
    }

    /**
     * Tapping a row toggles it: a first tap adds the user and a second tap removes it again. The
     * menu is then invalidated so the count is redrawn, and only this row is rebound so its
     * checkbox matches the list.
     */
    override fun onItemClick(view: View, position: Int) {
        adapter.getItem(position).run {
            if (selected.contains(this)) {
                selected.remove(this)
            } else {
                selected.add(this)
            }
        }
        activity?.invalidateOptionsMenu()
        adapter.notifyItemChanged(position)
    }


    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        // The resource id R.integer.actionSend doubles as the menu item id, and
        // onPrepareOptionsMenu looks the item up by that same id.
        menu!!.add(0, R.integer.actionSend, 0, R.string.actionSend)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    override fun onPrepareOptionsMenu(menu: Menu?) {
        menu?.findItem(R.integer.actionSend)?.run {
            // With two users ticked, the title becomes the send label followed by "(2)".
            title = String.format("%s(%d)", getString(R.string.actionSend), selected.size)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.integer.actionSend -> {
                // With nothing selected, the action is still consumed but does nothing.
                if (selected.isNotEmpty()) {
                    doAsync {
                        // User ids are gathered into a HashSet, so duplicate ids collapse to one
                        // entry.
                        val set = selected.asSequence().map { it.userId }.toHashSet()
                        val e = chatManager.service.removeUsers(session, chatManager.loginUser.userId, set)
                        uiThread {
                            // A null result is treated as success and closes the screen. Any other
                            // value is shown through its toString in a short toast.
                            if (e == null) {
                                activity?.finish()
                            } else {
                                context?.let { Toast.makeText(it, e.toString(), Toast.LENGTH_SHORT).show() }
                            }
                        }
                    }
                }
                return true
            }
            else -> {}
        }
        return super.onOptionsItemSelected(item)
    }


    private class MemberAdapter(private val selectedList: List<User>) : ISupportRecyclerViewAdapter<User, MemberHolder>() {
        /**
         * A click listener is attached once per holder. It reads adapterPosition at click time, so
         * the reported index stays current after rows move. The avatar view is passed as the
         * clicked view.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberHolder =
                MemberHolder(LayoutInflater.from(parent.context)
                        .inflate(R.layout.recycler_member_list, parent, false), selectedList).also { holder ->
                    holder.itemView.setOnClickListener { onClickListener?.onItemClick(holder.avatar, holder.adapterPosition) }
                }
    }

    private class MemberHolder(view: View, private val selectedList: List<User>) : ISupportViewHolder<User>(view) {

        val avatar: AppCompatImageView = itemView.findViewById(R.id.iv_member_avatar)

        private val username: AppCompatTextView = itemView.findViewById(R.id.tv_member_name)

        private val selected: AppCompatCheckBox = itemView.findViewById(R.id.cb_selected)

        override fun bindView(itemModel: User) {
            username.text = itemModel.username
            MqttChatManager.getInstance().handler.imageLoader(avatar, itemModel.avatar, R.drawable.icon_user_head_default)
            // The checkbox state is derived from the shared list on every bind, so a recycled row
            // never keeps another user's tick.
            selected.isChecked = selectedList.contains(itemModel)
        }
    }

    companion object {
        /**
         * This is the argument key under which the caller must store the session id.
         */
        const val KEY_SESSION_ID = "key_session_id"
    }

}
