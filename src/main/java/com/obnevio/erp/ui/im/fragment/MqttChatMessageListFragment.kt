/*
 * Chat screen for one MQTT session, built on the base message list. It adds project and mission
 * attachments, opens the linked record when such a message is tapped, and keeps the toolbar title
 * and menu icon in step with the session. When the view is created it fetches the session from the
 * server and stores it locally. It then sets the shared session field, the title and the messages.
 * Later membership and title callbacks edit that same field and redraw the title. Sends first pass
 * checkParams, which rejects a user who is no longer in the session.
 */
package com.obnevio.erp.ui.im.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import com.zendetix.im.widget.MessageTypePanelView
import com.zendetix.room.model.Session
import com.obnevio.erp.R
import com.obnevio.erp.ui.circle.UICircleMain
import com.obnevio.erp.ui.circle.dia.DialogAddNewMission
import com.obnevio.erp.ui.circle.dia.DialogAddNewProPersonal
import com.obnevio.erp.ui.im.MessageFactory
import com.obnevio.erp.ui.im.MqttChatActivity
import com.obnevio.erp.ui.im.widget.ChatSentenceRecyclerView
import com.obnevio.erp.v2.ui.ContentActivity

import org.jetbrains.anko.bundleOf
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class MqttChatMessageListFragment : MqttMessageListFragment(), ChatSentenceRecyclerView.ChatSentenceRecyclerViewListener {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Two panels are added: a sentence list that reports picks back through onItemSelected,
        // and a type panel whose extra actions 3 and 4 reach actionClick through onAction.
        recyclerView.addPanelViews(arrayListOf(ChatSentenceRecyclerView(context).apply { setRecyclerViewListener(this@MqttChatMessageListFragment) }, MessageTypePanelView(context!!).apply {
            addAction(Triple(3, "项目", R.mipmap.im_ui_attachment_project))
            addAction(Triple(4, "任务", R.mipmap.im_ui_attachment_mission))
            onAction = { actionClick(it) }
        }))

        // The session field is only filled in once this fetch returns, so the title and messages
        // appear asynchronously after the view is shown.
        getSession()
    }

    override fun onItemSelected(content: String) {
        // Blank picks are ignored so that no empty text message is sent.
        if (!TextUtils.isEmpty(content)) {
            sendTxtMessage(content)
        }
    }

    /**
     * Ids 3 and 4 match the actions added in onViewCreated. Each opens a picker dialog whose
     * onResponse sends the chosen id with the dialog's selectedUsers. Other ids fall through to
     * the base handler.
     */
    override fun actionClick(position: Int) {
        when (position) {
            3 -> {
                val mDialogFragment = DialogAddNewProPersonal().also {
                    it.arguments = Bundle()
                }
                // selectedUsers is read when the response fires, not when the callback is built,
                // so it holds the users picked in the dialog.
                mDialogFragment.onResponse = { sendProjectMessage(it, mDialogFragment.selectedUsers) }
                mDialogFragment.show(childFragmentManager,null)
            }
            4 -> {
                val mDialogFragment = DialogAddNewMission().also {
                    it.arguments = bundleOf("KEY_STRING_1" to "200")
                }
                mDialogFragment.onResponse = { sendMissionMessage(it, mDialogFragment.selectedUsers) }
                mDialogFragment.show(childFragmentManager,null)

            }
            else -> super.actionClick(position)
        }
    }

    override fun onItemClick(view: View, position: Int) {
        val message = adapter.getItem(position)
        // Types 4 and 5 both open UICircleMain inside ContentActivity with the message's id
        // attribute as KEY_CODE; they differ only in KEY_TO (3 versus 2). Other types keep the
        // base behaviour.
        when (message.type) {
            4 -> {
                val missionId = message.attrs.optString("id")
                context!!.startActivity(Intent(context, ContentActivity::class.java).apply {
                    putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UICircleMain::class.java.name)
                    putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", bundleOf("KEY_TO" to 3, "KEY_CODE" to missionId))
                })
            }
            5 -> {
                val projectId = message.attrs.optString("id")
                context!!.startActivity(Intent(context, ContentActivity::class.java).apply {
                    putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UICircleMain::class.java.name)
                    putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", bundleOf("KEY_TO" to 2, "KEY_CODE" to projectId))
                })
            }
            else -> super.onItemClick(view, position)
        }
    }

    override fun checkParams(): Boolean {
        // A user who has been removed from the member list, for example through removeUsers, is
        // told so and blocked before the base checks run; returning false stops the send.
        if (!session.members.contains(chatManager.loginUser.userId)) {
            context?.let {
                val toast = Toast.makeText(context, "你已被移除该聊天", Toast.LENGTH_SHORT)
                toast.show()
            }
            return false
        }
        return super.checkParams()
    }

    private fun getSession() {
        // The network and database work runs on a background thread; only the assignments and view
        // updates inside uiThread touch the UI.
        doAsync {
            //从服务器获取会话信息
            val sessionFromServer = chatManager.service.getSession(sessionId, chatManager.loginUser.mqttId)

            //将服务器的会话信息保存到本地
            sessionFromServer?.let { chatManager.database.session().update(it) }

            uiThread {
                if (sessionFromServer != null) {
                    // The field must be replaced before the menu is invalidated and the title is
                    // set, because onPrepareOptionsMenu and setSessionTitle both read it.
                    session = sessionFromServer
                    activity?.invalidateOptionsMenu()
                    setSessionTitle()

                    // Messages are loaded only after a successful fetch, and they replace the
                    // whole adapter list.
                    loadMessages {
                        adapter.replaceAll(it)
                        onLayoutChanged()
                    }
                } else {
                    // If the fragment is detached by the time the fetch returns, context is null
                    // and the failure shows nothing.
                    context?.let {
                        val toast = Toast.makeText(context, "获取会话失败", Toast.LENGTH_SHORT)
                        toast.show()
                    }
                }
            }
        }
    }

    /**
     * Single chats show the other member's username; first throws if no member differs from the
     * logged-in user. Group chats show the title, or 群聊 when it is empty, followed by the member
     * count: the title "Dev" with 5 members gives "Dev(5)", and an empty title gives "群聊(5)".
     */
    fun setSessionTitle() {
        //根据会话类型更新标题
        val title = if (session.type == Session.SINGLE) {
            //单聊情况下就是联系人名字(根据其id获取联系人)
            chatManager.handler.getUserInfo(session.members.first { it != chatManager.loginUser.userId }).username//TODO 头像处理
        } else {
            //群聊情况下显示会话标题(群成员数)
            StringBuilder().apply {
                if (TextUtils.isEmpty(session.title)) append("群聊(")
                else append(session.title).append('(')
            }.append(session.members.size).append(')').toString()
        }
        setToolbarTitle(title)
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        // Item id 2 ties this method to onPrepareOptionsMenu and onOptionsItemSelected; its icon
        // is set later, when getSession invalidates the menu.
        menu?.add(0, 2, 0, "")?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    override fun onPrepareOptionsMenu(menu: Menu?) {
        // This reads session, so it relies on getSession having set the field before the menu is
        // redrawn.
        menu?.findItem(2)?.setIcon(if (session.type == Session.SINGLE) R.drawable.ic_chat_menu_single else R.drawable.ic_chat_menu_group)
    }

    override fun onOptionsItemSelected(item: MenuItem?) = if (item?.itemId == 2) {
        showSessionInfo()
        true
    } else super.onOptionsItemSelected(item)

    private fun showSessionInfo() {
        // The info screen receives only the session id, under key_session_id, and an empty title.
        startActivity(MqttChatActivity.getIntent(context, MqttSessionInfoFragment::class.java.name, "", bundleOf("key_session_id" to session.id)))
    }

    override fun addUsers(sessionId: Long, operator: String, users: Collection<String>) {
        // Membership and title events can name any session, so each handler ignores other ids and
        // then recomputes the title, whose group form includes the member count.
        if (this.sessionId == sessionId) {
            session.members.addAll(users)
            setSessionTitle()
        }
    }

    override fun removeUsers(sessionId: Long, operator: String, users: Collection<String>) {
        if (this.sessionId == sessionId) {
            session.members.removeAll(users)
            setSessionTitle()
        }
    }

    override fun updateSessionTitle(sessionId: Long, title: String) {
        if (this.sessionId == sessionId) {
            session.title = title
            setSessionTitle()
        }
    }

    private fun sendMissionMessage(id: Int, users: List<String>) {
        // If the check fails, for example because the user was removed, the dialog's result is
        // dropped and nothing is sent.
        if (!checkParams()) return

        sendMessage(MessageFactory.createMissionMessage(session, id,users))
    }

    private fun sendProjectMessage(id: Int, users: List<String>) {
        if (!checkParams()) return

        sendMessage(MessageFactory.createProjectMessage(session, id,users))
    }
}
