/*
 * Connects the chat component to the app's storage, contacts and screens. An incoming payload goes
 * from messageArrived through parseMessage to save on a single background thread. Back on the UI
 * thread it is dispatched to each registered callback, and notifyUser runs for remindable,
 * non-meeting sessions. save keeps the chat manager's session and message tables in step and
 * creates feed sessions for senders listed in Constants.sessions; getSessions later reads those
 * tables back into the session list. The remaining overrides resolve titles, avatars, images and
 * navigation.
 */
package com.obnevio.erp.ui.im

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.bumptech.glide.request.RequestOptions
import com.zendetix.im.MqttChatManager
import com.zendetix.im.contract.ICommonHandler
import com.zendetix.im.contract.MqttMessageListener
import com.zendetix.room.model.Message
import com.zendetix.room.model.Session
import com.zendetix.room.model.User
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.ui.im.fragment.MqttChatMessageListFragment
import com.obnevio.erp.ui.im.fragment.MqttCircleListFragment
import com.obnevio.erp.ui.im.fragment.MqttCustomMessageListFragment
import com.obnevio.erp.ui.im.fragment.MqttTaskListFragment
import com.obnevio.erp.ui.im.fragment.MqttWorkListFragment
import com.obnevio.erp.ui.im.tool.NotificationManager
import com.obnevio.erp.utils.loadNetworkImage
import com.obnevio.erp.v2.utils.IntentHelper
import java.io.File
import java.util.concurrent.Executors
import org.jetbrains.anko.bundleOf
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The app's side of the chat component: it parses what MessageFactory publishes and IM.ashx
 * returns, stores arriving messages in the user's MqttDatabase, hands them to the registered
 * listeners and notifies the user.
 */
class MessageCommonHandler(private val context: Context) : ICommonHandler {

    /**
     * Looked up on each access rather than cached, so it reflects the manager's current instance.
     */
    private val chatManager get() = MqttChatManager.getInstance()

    // One thread saves the arrivals: they are stored and handed on one at a time, in the order they came.
    private val saves = Executors.newSingleThreadExecutor()

    // Same keys as MessageFactory.sendMessage; ext travels as a JSON string.
    override fun parseMessage(json: JSONObject): Message? {
        val id = json.optLong("id")
        // A missing or zero id yields null, and messageArrived then stops before anything is
        // stored.
        if (id == 0L) return null
        return Message(id).apply {
            sessionId = json.optLong("session_id")
            type = json.optInt("type")
            from = json.optString("from")
            content = json.optString("content")
            alert = json.optString("alert")
            // Without a ts in the payload, the message keeps the ts the new Message already holds.
            ts = json.optLong("ts", ts)
            // ext may arrive as an object or as JSON text. Unparsable text or any other type gives
            // an empty object, so attrs from here is never null.
            attrs = when (val ext = json.opt("ext")) {
                is JSONObject -> ext
                is String -> try { JSONObject(ext) } catch (e: JSONException) { JSONObject() }
                else -> JSONObject()
            }
        }
    }

    // Same keys as the CreateSession request of MqttServiceImpl, plus its Topic reply.
    override fun parseSession(json: JSONObject): Session? {
        val id = json.optLong("SessionId")
        // As with messages, a missing or zero SessionId yields null.
        if (id == 0L) return null
        return Session(id).apply {
            type = json.optInt("SessionType")
            title = json.optString("SessionName")
            topic = json.optString("Topic")
            userId = json.optString("CreateUserName")
            // For chats, from mirrors the creator's name. Feed sessions built in save and
            // getSessions use from for their feed key instead.
            from = userId
            company = json.optString("Company")
            // Reminders are on unless IsRemind is present and not 1.
            remind = json.optInt("IsRemind", 1) == 1
            json.optJSONArray("UserNameList")?.let { members.addAll(toList(it)) }
        }
    }

    override fun messageArrived(topic: String, payload: String) {
        // Bad JSON and messages parseMessage rejects both end here without a trace.
        val message = try { parseMessage(JSONObject(payload)) } catch (e: JSONException) { null } ?: return
        // Runs on the single-thread saves executor, so a second arrival waits until the first is
        // saved and dispatched in turn.
        doAsync(null, saves) {
            // A failure while saving still lets the message be dispatched, just without a session.
            // In that case no notification is shown.
            val session = try { save(message) } catch (e: Exception) { null }
            uiThread {
                // The session is attached on the UI thread so listeners and notifyUser can read it
                // from the message.
                message.session = session
                chatManager.callbacks.forEach { dispatch(it, message) }
                // Notifies only for a known session that has reminders on and is not a meeting,
                // and only for messages from someone other than the logged-in user.
                if (session != null && session.remind && session.type != Session.MEETING
                    && message.from != chatManager.loginUser.userId) {
                    notifyUser(message)
                }
            }
        }
    }

    private fun dispatch(listener: MqttMessageListener, message: Message) {
        // The member list and operator are read for every message, but only the member-change
        // types use them.
        val users = toList(message.attrs.optJSONArray("UserNameList"))
        val operator = message.attrs.optString("OperatorUserName")
        when (message.type) {
            Message.CREATE_SESSION -> message.session?.let { listener.sessionCreated(it) }
            Message.ADD_USER -> listener.addUsers(message.sessionId, operator, users)
            Message.REMOVE_USER -> listener.removeUsers(message.sessionId, operator, users)
            Message.SESSION_TITLE -> listener.updateSessionTitle(message.sessionId, message.attrs.optString("SessionName"))
        }
        // Every message reaches newMessage, after any type-specific callback.
        listener.newMessage(message)
    }

    /**
     * Chat messages update their session (fetched from the server when not stored yet); system
     * messages go to the feed they are listed under. Returns the session, or null when the
     * message belongs to none.
     */
    private fun save(message: Message): Session? {
        val db = chatManager.database
        val user = chatManager.loginUser
        // Own messages are stored as already read.
        if (message.from == user.userId) message.read = true
        val session: Session?
        if (message.sessionId > 0) {
            var stored = db.session().get(message.sessionId)
            // An unknown session, or any CREATE_SESSION message, is fetched from the server. If
            // that fails, the stored copy, possibly null, is kept.
            if (stored == null || message.type == Message.CREATE_SESSION) {
                stored = try { chatManager.service.getSession(message.sessionId, user.mqttId) } catch (e: Exception) { stored }
            } else {
                // For a known session, member and title changes are applied locally instead of
                // refetching.
                val users = toList(message.attrs.optJSONArray("UserNameList"))
                when (message.type) {
                    Message.ADD_USER -> stored.members.addAll(users)
                    Message.REMOVE_USER -> stored.members.removeAll(users)
                    Message.SESSION_TITLE -> stored.title = message.attrs.optString("SessionName")
                }
            }
            // The session's ts moves to the message's ts and is written back. When no session was
            // found or fetched, nothing is written and null is returned, though the message is
            // still stored.
            session = stored?.also {
                it.ts = message.ts
                db.session().update(it)
            }
        } else {
            // Messages without a session id belong to a feed keyed by feedOf.
            val from = feedOf(message)
            // A feed missing from Constants.sessions returns null before the message itself is
            // stored.
            if (!Constants.sessions.containsKey(from)) return null
            // The first message for a feed creates and stores its CUSTOM session, with its id from
            // chatManager.getId(from).
            session = db.session().get(from) ?: Session(chatManager.getId(from)).apply {
                type = Session.CUSTOM
                this.from = from
                userId = user.userId
                company = user.company
                db.session().add(this)
            }
        }
        db.message().update(message)
        return session
    }

    // Work and task reminders are listed under "100000" and "200000", the circle types under "20000".
    private fun feedOf(message: Message): String = when {
        // Senders are checked before the type, so a works sender whose type is also listed in
        // Constants.circles still goes to "100000".
        Constants.works.contains(message.from) -> "100000"
        Constants.tasks.contains(message.from) -> "200000"
        Constants.circles.contains(message.type.toString()) -> "20000"
        else -> message.from
    }

    private fun toList(array: JSONArray?): List<String> {
        array ?: return emptyList()
        // Keeps the array's order and length, one string per index.
        return (0 until array.length()).map { array.optString(it) }
    }

    override fun getCustomSessionTitle(from: String): String {
        // Unlisted senders get an empty title here and the generic system icon below.
        return Constants.sessions[from]?.first ?: ""
    }

    override fun getCustomSessionAvatar(from: String): Int {
        return Constants.sessions[from]?.second ?: R.drawable.icon_chat_system
    }

    override fun shouldRestore(message: Message?): Boolean {
        // Any non-null message may be restored.
        return message != null
    }

    /**
     * The custom feeds first, in Constants.custom order, then the stored feeds and chats, latest
     * first.
     */
    override fun getSessions(callback: (List<Session>) -> Unit) {
        doAsync {
            val db = chatManager.database
            val user = chatManager.loginUser
            // Only CUSTOM, SINGLE and GROUP sessions are queried, so sessions of other types such
            // as MEETING never appear.
            val stored = db.session().getAll(Session.CUSTOM) + db.session().getAll(Session.SINGLE) + db.session().getAll(Session.GROUP)
            // Each feed in Constants.custom gets a row even before its first message. A missing
            // one is built in memory only and is not stored.
            val custom = Constants.custom.map { from ->
                stored.firstOrNull { it.type == Session.CUSTOM && it.from == from } ?: Session(chatManager.getId(from)).apply {
                    type = Session.CUSTOM
                    this.from = from
                    userId = user.userId
                    company = user.company
                }
            }
            // Stored CUSTOM sessions outside Constants.custom stay among the others and are sorted
            // with the chats.
            val others = stored.filter { !custom.contains(it) }
            (custom + others).forEach {
                when {
                    // Chats count their own messages. The "100000" and "200000" feeds sum over
                    // every sender in Constants.works or Constants.tasks, and other feeds use
                    // their own sender.
                    it.type != Session.CUSTOM -> {
                        it.lastMessage = db.message().getLastMessage(it.id)
                        it.unreadCount = db.message().getUnreadCount(it.id)
                        it.memberInfo = it.members.map { id -> getUserInfo(id) }.toMutableList()
                    }
                    it.from == "100000" -> {
                        it.lastMessage = db.message().getLastMessage(Constants.works)
                        it.unreadCount = db.message().getUnreadCount(Constants.works)
                    }
                    it.from == "200000" -> {
                        it.lastMessage = db.message().getLastMessage(Constants.tasks)
                        it.unreadCount = db.message().getUnreadCount(Constants.tasks)
                    }
                    else -> {
                        it.lastMessage = db.message().getLastMessage(it.from)
                        it.unreadCount = db.message().getUnreadCount(it.from)
                    }
                }
            }
            // A session with no last message sorts by its own ts. For example, a chat whose last
            // message has ts 500 comes before one whose last message has ts 300.
            val list = custom + others.sortedByDescending { it.lastMessage?.ts ?: it.ts }
            uiThread { callback(list) }
        }
    }

    override fun getUserInfo(userId: String): User {
        val contact = DBHelper.instance().getUserInfo(userId)
        // An empty headPic gives an empty avatar; otherwise the picture name is appended to the
        // image host.
        val avatar = if (TextUtils.isEmpty(contact.headPic)) "" else "http://cdn.example/${contact.headPic}"
        // Falls back to the id itself when the contact has no name.
        return User(userId, contact.cName ?: userId, avatar = avatar)
    }

    override fun showLargePicture(view: View, url: String?) {
        if (!TextUtils.isEmpty(url)) {
            // Opens the picture viewer on a one-item list at index 0. An empty url does nothing.
            view.context.startActivity(IntentHelper.scanLargePic(view.context, arrayListOf(url), 0))
        }
    }

    override fun showUserInfo(fragment: Fragment, userId: String) {
        IntentHelper.showUserInfo(fragment, userId)
    }

    override fun showUserInfo(activity: Activity, userId: String) {
        // Only AppCompatActivity hosts open the user page; other activities ignore the request.
        if (activity is AppCompatActivity) {
            IntentHelper.showUserInfo(activity, userId)
        }
    }

    override fun imageLoader(imageView: ImageView, url: String?, placeHolder: Int) {
        load(imageView, url, RequestOptions().placeholder(placeHolder).error(placeHolder))
    }

    override fun imageLoader(imageView: ImageView, url: String?, placeHolder: Int, width: Int, height: Int) {
        load(imageView, url, RequestOptions().placeholder(placeHolder).error(placeHolder).override(width, height))
    }

    // A URL or a local file is loaded as it is; anything else is a user id and shows that user's
    // avatar. Without one the placeholder stays.
    private fun load(imageView: ImageView, url: String?, options: RequestOptions) {
        val source = when {
            TextUtils.isEmpty(url) -> ""
            // A string starting with http, or naming an existing file, is used directly. Anything
            // else is taken as a user id and replaced by that user's avatar address.
            url!!.startsWith("http") || File(url).exists() -> url
            else -> getUserInfo(url).avatar
        }
        loadNetworkImage(source, imageView, options)
    }

    /**
     * The notification opens what a tap on the session opens: the chat, or the feed the message
     * is listed under.
     */
    override fun notifyUser(message: Message?) {
        message ?: return
        val session = message.session
        // Feed and session-less messages use the feed title, groups use their title when one is
        // set, and everything else uses the sender's name.
        val title = when {
            session == null -> getCustomSessionTitle(message.from)
            session.type == Session.CUSTOM -> getCustomSessionTitle(session.from)
            session.type == Session.GROUP && !TextUtils.isEmpty(session.title) -> session.title
            else -> getUserInfo(message.from).username
        }
        // alert wins over content. When both are empty, no notification is shown.
        val content = if (TextUtils.isEmpty(message.alert)) message.content else message.alert
        if (TextUtils.isEmpty(content)) return
        // Chat messages open their session by id with an empty title. Feed messages open the list
        // that matches the session's feed key, or the custom list filtered by sender.
        val intent = if (message.sessionId > 0) {
            MqttChatActivity.getIntent(context, MqttChatMessageListFragment::class.java.name, "", bundleOf("key_session_id" to message.sessionId))
        } else when (session?.from) {
            "100000" -> MqttChatActivity.getIntent(context, MqttWorkListFragment::class.java.name, title, Bundle())
            "200000" -> MqttChatActivity.getIntent(context, MqttTaskListFragment::class.java.name, title, Bundle())
            "20000" -> MqttChatActivity.getIntent(context, MqttCircleListFragment::class.java.name, title, Bundle())
            else -> MqttChatActivity.getIntent(context, MqttCustomMessageListFragment::class.java.name, title,
                bundleOf(MqttCustomMessageListFragment.KEY_SESSION_FROM to message.from))
        }
        NotificationManager.show(context, title, content, intent)
    }

    override fun getContext(): Context {
        return context
    }
}
