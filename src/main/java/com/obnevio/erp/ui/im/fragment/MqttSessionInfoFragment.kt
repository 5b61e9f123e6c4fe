/*
 * Shows the settings screen for one chat session: its title, its member grid and a reminder
 * switch, and lets the user rename the session, toggle reminders or add members. The session is
 * looked up in the local database first and then from the chat service; it is stored in session,
 * and every later view update reads from it. Edits run on a background thread through the chat
 * service, and the local copy and database change only when the service reports success.
 * Membership and title events from the chat manager update the shared session and redraw the view.
 */
package com.obnevio.erp.ui.im.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zendetix.im.MqttChatManager
import com.zendetix.im.fragment.BaseChatFragment
import com.zendetix.room.model.Session
import com.zendetix.room.model.User
import com.zendetix.support.adapter.ISupportRecyclerViewAdapter
import com.zendetix.support.adapter.ISupportViewHolder
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.input
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.ui.im.MqttChatActivity
import com.obnevio.erp.ui.me.UIContact
import com.obnevio.erp.v2.utils.IntentHelper

import org.jetbrains.anko.bundleOf
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.toast
import org.jetbrains.anko.uiThread

class MqttSessionInfoFragment : BaseChatFragment(), ISupportRecyclerViewAdapter.OnItemClickListener {

    override val layoutResId: Int get() {
        return R.layout.fragment_session_info
    }

    /**
     * Forwards only taps on a row's avatar to the click listener, passing the holder's current
     * adapter position.
     */
    private class MemberAdapter : ISupportRecyclerViewAdapter<User, MemberHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.recycler_member_view, parent, false)
            val holder = MemberHolder(view)
            holder.avatar.setOnClickListener {
                onClickListener?.onItemClick(holder.avatar, holder.adapterPosition)
            }
            return holder
        }
    }

    private class MemberHolder(view: View) : ISupportViewHolder<User>(view) {
        val avatar: AppCompatImageView = itemView.findViewById(R.id.ivMemberIcon)
        private val username: AppCompatTextView = itemView.findViewById(R.id.tvMemberName)
        /**
         * The userIds "+" and "-" mark the add and remove tiles and get their own drawables; every
         * other user gets the default head drawable. The drawable and the avatar URL are both
         * handed to the image loader.
         */
        override fun bindView(itemModel: User) {
            username.text = itemModel.username
            val image = when (itemModel.userId) {
                "+" -> {
                    R.drawable.icon_add_member
                }
                "-" -> {
                    R.drawable.icon_reduce_member
                }
                else -> {
                    R.drawable.icon_user_head_default
                }
            }
            MqttChatManager.getInstance().handler.imageLoader(avatar, itemModel.avatar, image)
        }
    }

    companion object {
        const val KEY_SESSION_ID = "key_session_id"
    }

    /**
     * arguments!! throws if the fragment has no arguments. A missing key yields 0, which onCreate
     * treats as invalid.
     */
    internal val sessionId by lazy { arguments!!.getLong(KEY_SESSION_ID, 0) }

    /**
     * Set only in getSession once a session is found; reading it before then throws.
     */
    internal lateinit var session: Session

    private val adapter = MemberAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-positive id means no usable session, so the host activity is closed.
        if (sessionId <= 0) {
            activity?.finish()
        }
        adapter.setOnItemClickListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<AppCompatTextView>(R.id.session_title)?.setOnClickListener {
            updateSessionTitle()
        }
        requireView().findViewById<Switch>(R.id.session_remind)?.setOnClickListener {
            switchRemind()
        }
        requireView().findViewById<RecyclerView>(R.id.session_members)?.adapter = adapter
        // Members are laid out five per row.
        requireView().findViewById<RecyclerView>(R.id.session_members)?.layoutManager = GridLayoutManager(context, 5)
        getSession()
    }

    private fun updateSessionTitle() {
        // The dialog starts with the current title, and the callback receives the entered text as
        // it.
        context?.input("群聊名称", session.title, "", {
            doAsync {
                val user = chatManager.loginUser
                // The session and the local database change only when the service reports success.
                // The title is redrawn either way, so a failed rename still shows the old title.
                if (chatManager.service.setSessionTitle(user.mqttId, user.userId, session, it)) {
                    session.title = it
                    chatManager.database.session().update(session)
                }
                uiThread {
                    setSessionTitle()
                }
            }
        })
    }

    private fun switchRemind() {
        doAsync {
            // The remind flag is flipped locally and saved only after the service accepts the
            // change. The switch is then re-synced from the stored value, which undoes the user's
            // tap when the call failed.
            if (chatManager.service.setRemind(chatManager.loginUser.mqttId, session)) {
                session.remind = !session.remind
                chatManager.database.session().update(session)
            }
            uiThread {
                requireView().findViewById<Switch>(R.id.session_remind)?.run {
                    // The switch is checked when remind is false.
                    isChecked = !session.remind
                }
            }
        }
    }

    private fun getSession() {
        doAsync {
            // The local database is tried first, and the service is asked only on a local miss.
            val data = chatManager.database.session().get(sessionId) ?: chatManager.service.getSession(sessionId, chatManager.loginUser.mqttId)
            uiThread {
                // If neither source has the session, the screen closes instead of showing empty
                // fields.
                if (data == null) {
                    activity?.finish()
                } else {
                    session = data
                    bindView()
                }
            }
        }
    }

    internal fun bindView() {
        setSessionTitle()
        setSessionMembers()
        requireView().findViewById<Switch>(R.id.session_remind)?.run {
            isChecked = !session.remind
        }
    }

    internal fun setSessionTitle() {
        // A single chat hides the title row and shows no count. A group shows its member count,
        // for example 5 members gives the plain title followed by (5).
        if (session.type == Session.SINGLE) {
            setToolbarTitle("聊天信息")
            requireView().findViewById<LinearLayoutCompat>(R.id.session_title_layout)?.visibility = View.GONE
        } else {
            setToolbarTitle("聊天信息(${session.members.size})")
            requireView().findViewById<LinearLayoutCompat>(R.id.session_title_layout)?.visibility = View.VISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.session_title)?.run {
                text = session.title
            }
        }
    }

    private fun setSessionMembers() {
        doAsync {
            val newData = mutableListOf<User>()
            if (session.type == Session.GROUP) {
                // Only the first 100 members are shown. toMutableList() copies the list so that
                // subList is a view of the copy, not of session.members.
                val users = if (session.members.size > 100) {
                    session.members.toMutableList().subList(0, 100)
                } else {
                    session.members
                }
                users
                        .filter {
                            // The owner (session.userId) is filtered out here and inserted once at
                            // index 0 below, so the owner always shows first. For example, with
                            // 150 members and the owner among the first 100, the grid shows the
                            // owner, the other 99, "+", and "-" if the viewer is the owner.
                            it != session.userId
                        }
                        .let {
                            DBHelper.instance().loadUserByUserIds(it)
                        }.forEach {
                            newData.add(
                                    User(
                                            it.userId,
                                            it.cName,
                                            avatar = "http://cdn.example/${it.headPic}"
                                    )
                            )
                        }
                newData.add(
                        0,
                        chatManager.handler.getUserInfo(session.userId)
                )
                newData.add(
                        User("+")
                )
                if (session.userId == chatManager.loginUser.userId) {
                    //只有群主能删除成员
                    newData.add(
                            User("-")
                    )
                }
            } else {
                // In a single chat only the first member who is not the logged-in user is shown,
                // followed by the add tile.
                newData.add(
                        session.members.first {
                            it != chatManager.loginUser.userId
                        }.let {
                            chatManager.handler.getUserInfo(it)
                        }
                )
                newData.add(User("+"))
            }
            uiThread {
                // The list is built off the main thread and swapped into the adapter in one call
                // on the UI thread.
                adapter.replaceAll(newData)
            }
        }
    }

    override fun onItemClick(view: View, position: Int) {
        val user = adapter.getItem(position)
        // The add tile opens the contact picker under request code 1001, which onActivityResult
        // matches. The remove tile opens the group member screen for this session id. Any other
        // tile shows that user's profile.
        when (user.userId) {
            "+" -> {
                startActivityForResult(
                        IntentHelper.chooseUser(
                                context,
                                UIContact.USE_TYPE_CHOOSE
                        ),
                        1001
                )
            }
            "-" -> {
                startActivity(MqttChatActivity.getIntent(
                        context,
                        MqttGroupMemberFragment::class.java.name,
                        "群成员",
                        bundleOf(
                                MqttSessionInfoFragment.KEY_SESSION_ID to sessionId
                        )
                ))
            }
            else -> {
                chatManager.handler.showUserInfo(this, user.userId)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful pick started with request code 1001 is handled.
        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            data ?: return
            // A set removes duplicate picks, and ids already in the session are skipped.
            val userIds = mutableSetOf<String>()
            data.getLongArrayExtra(UIContact.EXTRA_CONTACT_ID)!!.forEach {
                val user = DBHelper.instance().getUserInfo(it)
                if (!session.members.contains(user.userId)) {
                    userIds.add(user.userId)
                }
            }
            // Adding someone to a single chat turns it into a new group session. In a group the
            // picked users are added to the existing session.
            if (session.type == Session.SINGLE) {
                create(userIds)
            } else {
                addUser(userIds)
            }
        }
    }

    /**
     * The session is changed in place into a group owned by the logged-in user before the service
     * call. Its old type, company and owner are saved first so that a failure can restore them.
     */
    private fun create(users: MutableSet<String>) {
        val oldType = session.type
        val oldCompany = session.company
        val oldUserId = session.userId
        session.members.addAll(users)
        session.type = Session.GROUP
        session.company = chatManager.loginUser.company
        session.userId = chatManager.loginUser.userId
        doAsync {
            val id = chatManager.service.createSession(session)
            uiThread {
                // A positive id means the group was created, and the message list opens for the
                // new session. Any other result rolls back the members and fields changed above.
                if (id > 0) {
                    startActivity(MqttChatActivity.getIntent(
                            it.context,
                            MqttChatMessageListFragment::class.java.name,
                            "",
                            bundleOf(
                                    MqttSessionInfoFragment.KEY_SESSION_ID to id
                            )
                    ))
                } else {
                    session.members.removeAll(users)
                    session.type = oldType
                    session.company = oldCompany
                    session.userId = oldUserId
                    context?.toast("会话创建失败")
                }
            }
        }
    }

    private fun addUser(users: MutableSet<String>) {
        // The service returns an error object or null, and only a non-null error is shown as a
        // toast. This method does not change session.members itself; that happens in the addUsers
        // callback.
        doAsync {
            val error = chatManager.service.addUsers(
                    session,
                    chatManager.loginUser.userId,
                    users
            )
            uiThread {
                error?.let {
                    context?.toast(it.toString())
                }
            }
        }
    }

    override fun addUsers(sessionId: Long, operator: String, users: Collection<String>) {
        // Membership events arrive for any session, so only those whose id matches this session
        // are applied. The title is redrawn too, because a group's title shows the member count.
        if (sessionId == session.id) {
            session.members.addAll(users)
            setSessionTitle()
            setSessionMembers()
        }
    }

    override fun removeUsers(sessionId: Long, operator: String, users: Collection<String>) {
        if (sessionId == session.id) {
            session.members.removeAll(users)
            setSessionTitle()
            setSessionMembers()
        }
    }

    override fun updateSessionTitle(sessionId: Long, title: String) {
        // Ignores title changes for other sessions.
        if (sessionId == session.id) {
            session.title = title
            setSessionTitle()
        }
    }
}
