/*
 * Runs the main chat screen: it logs the current user into the chat service, connects to MQTT and
 * shows the session list, voices or launches screens for certain incoming messages, and opens
 * chats or other screens from toolbar actions and scan results. Login runs off the main thread in
 * login(). Its result is used only while the fragment is resumed. Otherwise isLoginPending defers
 * it to onResume. Connection callbacks toggle the status banner, and every loss or failure
 * schedules a fresh login through retryHandler until onDestroy clears it.
 */
package com.obnevio.erp.ui.im

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import com.alibaba.fastjson.JSON
import com.google.zxing.integration.android.IntentIntegrator
import com.zendetix.im.contract.MqttConnectionListener
import com.zendetix.im.fragment.BaseChatFragment
import com.zendetix.room.model.Message
import com.zendetix.room.model.Session
import com.zendetix.room.model.User
import com.michael.ui.ContentActivityNew
import com.obnevio.erp.App
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.test.MainActivity
import com.obnevio.erp.ui.barcode.BarCodeScanActivity
import com.obnevio.erp.ui.circle.meeting.MeetingControllerService
import com.obnevio.erp.ui.common.PayQRCode
import com.obnevio.erp.ui.im.fragment.MqttChatMessageListFragment
import com.obnevio.erp.ui.im.fragment.MqttSessionListFragment
import com.obnevio.erp.ui.im.tool.SpeechManager
import com.obnevio.erp.ui.me.DoorQrCodeActivity
import com.obnevio.erp.ui.me.UIContact
import com.obnevio.erp.ui.red.ActivityRedPackRain
import com.obnevio.erp.ui.task.UIAddNormalTask
import com.obnevio.erp.ui.work.UIApprovalDetail
import com.obnevio.erp.ui.work.UIWork
import com.obnevio.erp.utils.CommonUtil
import com.obnevio.erp.utils.web.UIErpWebView
import com.obnevio.erp.v2.utils.IntentHelper
import com.obnevio.erp.v2.utils.NavHelper
import com.yx.common.vo.UserInfo

import kotlinx.android.synthetic.main.fragment_mqtt_chat_main.*

import org.jetbrains.anko.bundleOf
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class MqttChatMainFragment : BaseChatFragment(), MqttConnectionListener {

    companion object {
        /**
         * Request code for the user picker, which onActivityResult tells apart from the scanner's
         * IntentIntegrator.REQUEST_CODE.
         */
        private const val REQUEST_SELECT_USER = 0
    }

    /**
     * Guards the session list so it is added at most once per view; onDestroyView resets it so a
     * recreated view gets a new list.
     */
    var isLoadComplete = false

    /**
     * Set when a login result arrives while the fragment is not resumed; onResume consumes it and
     * logs in again.
     */
    private var isLoginPending = false

    /**
     * Holds the delayed login retry, so it can be replaced on each loss and cleared in onDestroy.
     */
    private val retryHandler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers before onViewCreated calls login(), so connect callbacks and new messages
        // reach this fragment.
        chatManager.setCallback(this)
    }

    /**
     * Created on first use in onViewCreated, which passes it the context; released in
     * onDestroyView.
     */
    private val speechManager by lazy {
        SpeechManager()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        speechManager.onCreate(context!!)
        work_title.setOnClickListener {
            NavHelper.navToFragmentCommon(context, UIWork::class.java, "工作")
        }
        // Hidden, though its click listener is still attached below.
        test_title.visibility = View.GONE
        test_title.setOnClickListener {
            startActivity(Intent(context, MainActivity::class.java))
        }
        session_toolbar.inflateMenu(R.menu.menu_add_chat)
        // Toolbar items go through the same handler as options-menu items.
        session_toolbar.setOnMenuItemClickListener { onOptionsItemSelected(it) }
        login()
    }

    override fun newMessage(message: Message?) {
        message?.let {
            // Only messages from sender "19000" with systemType 1903 or 1904 are read aloud.
            if (message.from == "19000") {
                val systemType = message.attrs.optInt("systemType")
                when (systemType) {
                    1903,
                    1904 -> {
                        val msg = message.content
                        if (!TextUtils.isEmpty(msg)) {
                            // ts is in seconds, so it is scaled to milliseconds first; a message 2
                            // minutes old (120000 ms < 180000 ms) is spoken, one 4 minutes old is
                            // not.
                            if ((System.currentTimeMillis() - message.ts * 1000) < 3 * 60 * 1000) {
                                speechManager.speak(msg)
                            }
                        }
                    }
                }
            }

            // isOnResumed keeps a second rain screen from opening while one is already in front;
            // the whole message goes along as JSON under "MSG".
            if (message.type == 3002 && !ActivityRedPackRain.isOnResumed) {
                val intent = Intent(context, ActivityRedPackRain::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtras(bundleOf("MSG" to JSON.toJSONString(message)))
                startActivity(intent)
            }

            // 通知中的机型与本机不同时退出登录
            if (message.from == "50000" && message.type == 5001
                && message.attrs.optString("extra") != CommonUtil.getModelInfo(context)
            ) {
                // Shows the server's text before logout; the logout callback receives the intent
                // that is started afterwards.
                Toast.makeText(context, message.content, Toast.LENGTH_LONG).show()
                CommonUtil.logout(context!!) {
                    while (true) {
                        val activity = activity?.parent
                        activity?.finish()
                        if (activity == null) break
                    }
                    activity?.finish()

                    // Stops the meeting service so it does not outlive the logged-out session.
                    context?.stopService(Intent(context, MeetingControllerService::class.java))
                    startActivity(it)
                }
            }
        }
    }

    private fun login() {
        val userInfo = UserInfo.current(context)
        val user = User().apply {
            // An empty company falls back to "YXSY".
            this.company = if (TextUtils.isEmpty(userInfo.company)) "YXSY" else userInfo.company
            this.userId = userInfo.userCode
            this.username = userInfo.userName
            this.avatar = "http://images.example/" + userInfo.headPic
            this.clientId = "-1"
            this.clientKey = App.getInstance().deviceId_2
        }
        // The login call blocks, so it runs on a background thread and only its result comes back
        // to the UI thread.
        doAsync {
            val loginUser = chatManager.service.login(user)
            uiThread {
                // A result that arrives after the fragment has left the resumed state is dropped,
                // and login runs again on the next resume.
                if (!isResumed) {
                    isLoginPending = true
                    return@uiThread
                }
                if (!loginUser.mqttId.isNullOrEmpty()) {
                    chatManager.connect(context!!, "tcp://" + System.getProperty("erp.mqtt.host", "mqtt.example") + ":" + Integer.getInteger("erp.mqtt.port", 1883), loginUser)

                    if (!isLoadComplete) {
                        childFragmentManager.beginTransaction()
                            .replace(R.id.session_content, MqttSessionListFragment())
                            .commit()
                        isLoadComplete = true
                    }
                } else {
                    // An empty mqttId counts as a lost connection, which shows the banner and
                    // schedules a retry.
                    connectLost()
                }
            }
        }
    }

    /**
     * Starts true so the first onResume hides the banner before any callback arrives.
     */
    private var isConnected = true

    override fun connectComplete() {
        isConnected = true
        session_status?.visibility = View.GONE
    }

    override fun connectLost() {
        isConnected = false
        session_status?.visibility = View.VISIBLE
        session_status?.text = "失去与服务器的连接"
        // Each loss schedules a new login 10 s later. Every further loss or failure replaces the
        // pending attempt.
        retryHandler.removeCallbacksAndMessages(null)
        // 10 * 1000L gives a 10000 ms delay.
        retryHandler.postDelayed({ login() }, 10 * 1000L)
    }

    override fun connectFailure() {
        isConnected = false
        connectLost()
    }

    override fun onResume() {
        super.onResume()
        // Hides the banner on return only if no loss or failure has been reported since the last
        // successful connect.
        if (isConnected) {
            session_status?.visibility = View.GONE
        }
        if (isLoginPending) {
            isLoginPending = false
            login()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        speechManager.onStop()
        isLoadComplete = false
    }

    override fun onDestroy() {
        // Clearing the handler here stops a queued retry from calling login() after the fragment
        // is gone.
        chatManager.unbindService()
        retryHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            R.id.menu_code -> {
                startActivity(Intent(context, DoorQrCodeActivity::class.java))
                true
            }

            R.id.item_chat_add_group -> {
                startActivityForResult(
                    IntentHelper.chooseUser(context, UIContact.USE_TYPE_CHOOSE), REQUEST_SELECT_USER
                )
                true
            }

            R.id.menu_chat_scan -> {
                // forSupportFragment routes the scan result back to this fragment's
                // onActivityResult rather than the activity's.
                IntentIntegrator.forSupportFragment(this)
                    .setCaptureActivity(BarCodeScanActivity::class.java)
                    .initiateScan()
                true
            }

            R.id.menu_add_task -> {
                startActivity(
                    IntentHelper.startFragment(context, Bundle(), UIAddNormalTask::class.java.name, "新增任务")
                )
                true
            }

            R.id.action_pay_code -> {
                val intent = Intent(context, ContentActivityNew::class.java)
                // ContentActivityNew reads the fragment class and title from these extra keys.
                intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", PayQRCode::class.java.name)
                intent.putExtra("com.michael.EXTRA_TITLE", getString(R.string.action_pay_code))
                startActivity(intent)
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK is handled; cancelled pickers or scans are ignored.
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    REQUEST_SELECT_USER -> {
                        data ?: return
                        val userIds = data.getLongArrayExtra(UIContact.EXTRA_CONTACT_ID) ?: return
                        // An empty selection ends here without creating a session.
                        if (userIds.isEmpty()) return
                        val loginUser = chatManager.loginUser

                        val members = ArrayList<String>()
                        userIds.forEach { id ->
                            members.add(DBHelper.instance().getUserInfo(id).userId)
                        }
                        if (members.isEmpty()) return
                        // With one pick, choosing oneself is refused; any other single pick gets
                        // the current user added, giving a pair such as [B, me].
                        if (members.size == 1) {
                            if (loginUser.userId == members.first()) {
                                context?.let { Toast.makeText(it, "自己不能和自己聊天", Toast.LENGTH_SHORT).show() }
                                return
                            }
                            members.add(loginUser.userId)
                        } else {
                            // With several picks the current user is added only if absent, so [me,
                            // B] stays two members and becomes a one-to-one chat.
                            if (!members.contains(loginUser.userId)) members.add(loginUser.userId)
                        }

                        // 两人为单聊，否则为群聊
                        val type = if (members.size == 2) 0 else 1

                        // The session is owned by the current user's company and id; members
                        // include the creator.
                        val session = Session().apply {
                            this.type = type
                            this.members.addAll(members)
                            this.company = loginUser.company
                            this.userId = loginUser.userId
                        }
                        doAsync {
                            val sessionId = chatManager.service.createSession(session)
                            uiThread {
                                // A positive id counts as success and opens the new session's
                                // message list; zero or less shows a failure toast.
                                if (sessionId > 0) {
                                    val args = bundleOf(
                                        "key_session_id" to sessionId
                                    )
                                    val intent = MqttChatActivity.getIntent(context, MqttChatMessageListFragment::class.java.name, "", args)
                                    startActivity(intent)
                                } else {
                                    context?.let { Toast.makeText(it, "会话创建失败", Toast.LENGTH_SHORT).show() }
                                }
                            }
                        }
                    }
                    IntentIntegrator.REQUEST_CODE -> {
                        if (data != null) {
                            val key = data.getStringExtra("SCAN_RESULT")
                            if (!TextUtils.isEmpty(key)) {
                                // A code "10042" gives s = "42" and opens the approval detail with
                                // 42; "100" alone or "100abc" fails toIntOrNull and shows the
                                // format toast.
                                if (key.startsWith("100")) {
                                    val s = key.substring(3)
                                    val type = s.toIntOrNull() ?: run {
                                        context?.let {
                                            Toast.makeText(it, "二维码格式不正确", Toast.LENGTH_SHORT).show()
                                        }
                                        return
                                    }
                                    val bundle = Bundle()
                                    bundle.putInt("com.obnevio.EXTRA_WORK_DATA", type)
                                    val intent = IntentHelper.startFragment(
                                        context, bundle, UIApprovalDetail::class.java.name
                                    )
                                    startActivity(intent)
                                } else if (key.startsWith("http") || key.startsWith("www")) {
                                    UIErpWebView.startActivity(context!!, key)
                                } else {
                                    context?.let {
                                        Toast.makeText(it, "二维码格式不正确", Toast.LENGTH_SHORT).show()
                                    }
                                }
                            }else {
                                context?.let {
                                    Toast.makeText(it, "无法解析此二维码", Toast.LENGTH_SHORT).show()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The base fragment inflates this layout.
     */
    override val layoutResId = R.layout.fragment_mqtt_chat_main
}
