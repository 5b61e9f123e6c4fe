/*
 * Shows one circle meeting: its title, place and times, three lists (tensions, programs and
 * outputs), and a radio group that swaps tab fragments into a child container. onStart reads the
 * meeting id from the arguments and reuses the inherited meeting model or loads it; loadMeeting
 * then stores it through setupNewModel and calls initViews. initViews fills the header, wires the
 * control and stop buttons, starts the three list loads and restores the selected tab. Incoming
 * meeting messages from handleMeetingMessage, and tab choices made here, share the same numeric
 * codes through CircleUtil.sendMeetingMessage.
 */
package com.obnevio.erp.ui.circle.frag

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.alibaba.fastjson.JSON
import com.zendetix.room.model.Message
import com.obnevio.erp.R
import com.obnevio.erp.datasource.SvrRes
import com.obnevio.erp.ui.circle.CircleHttpUtil
import com.obnevio.erp.ui.circle.CircleUtil
import com.obnevio.erp.ui.circle.OnRequestSuccessListener
import com.obnevio.erp.ui.circle.UserSubModel
import com.obnevio.erp.ui.circle.WorkSpaceModel
import com.obnevio.erp.ui.circle.meeting.AdapterInMeetingOutput
import com.obnevio.erp.ui.circle.meeting.AdapterInMeetingProgram
import com.obnevio.erp.ui.circle.meeting.AdapterInMeetingTension
import com.obnevio.erp.ui.circle.meeting.CircleMeetingModel
import com.obnevio.erp.ui.circle.meeting.FragMeetingSummary
import com.obnevio.erp.ui.circle.meeting.MeetingFloatWindowUtil
import com.obnevio.erp.ui.circle.meeting.MeetingFragment
import com.obnevio.erp.ui.circle.meeting.SheetInMeeting
import com.obnevio.erp.ui.circle.meeting.TabMeetingSignIn
import com.obnevio.erp.ui.circle.meeting.TabMissionReview
import com.obnevio.erp.ui.circle.meeting.TabOnlineMeetingChat
import com.obnevio.erp.ui.circle.meeting.TabPro
import com.obnevio.erp.ui.circle.meeting.TabSigning
import com.obnevio.erp.ui.circle.meeting.TabTargetReview
import com.obnevio.erp.ui.circle.meeting.TabTensionSolve
import com.obnevio.erp.ui.circle.meeting.TabWarmUp
import com.obnevio.erp.ui.im.MessageFactory
import com.obnevio.erp.utils.AlertDialogUtils
import com.yx.common.vo.UserInfo
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.android.synthetic.main.fragment_circle_meeting_detail.*
import org.jetbrains.anko.alert
import org.jetbrains.anko.bundleOf
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class FragCircleMeetingDetail : MeetingFragment() {

    /**
     * Checked radio button id from rg_fragitem; -1 means no tab has been chosen yet, which makes
     * selectItem pick a default from the user's sign-off state.
     */
    private var currentId: Int = -1

    /**
     * Maps the message's nav_type attribute to an action and ignores any unlisted value. Checking
     * a radio button does not show a tab directly: it fires the listener set in initViews, which
     * updates currentId and calls selectItem. Codes 8, 15, 20 and 21 pass data_id as KEY_CODE to
     * the fragment they open.
     */
    override fun handleMeetingMessage(message: Message) {
        val nav_type = message.attrs.optString("nav_type")
        val dataId = message.attrs.optString("data_id")
        when (nav_type) {
            "2" -> {
                rb_online_meeting.isChecked = true
            }
            "3" -> {
                rb_target_review.isChecked = true
            }
            "4" -> {
                rb_pro_progress.isChecked = true
            }
            "5" -> {
                rb_tension_solve.isChecked = true
            }
            "6" -> {
                rb_warm_up.isChecked = true
            }
            "7", "9", "13" ->
                loadMeeting()

            "8", "15" ->
                CircleUtil.startFragment(FragTensionSolve::class.java.name,bundleOf("KEY_CODE" to dataId))
            "16" -> {
                rb_target_week.isChecked = true
            }
            "17" -> { //任务提报
                rb_mission_review.isChecked = true
            }
            "12" -> {
                meetingStopAction()
            }
            "19" -> {
                rb_sign_in.isChecked = true
            }
            "20" -> { //任务直达
                CircleUtil.startFragment(FragTargetList::class.java.name, bundleOf("KEY_CODE" to dataId))
            }
            "21" -> { //任务直达
                CircleUtil.startFragment(FragTarget::class.java.name, bundleOf("KEY_CODE" to dataId))
            }
            "22" -> {
                CircleUtil.startFragment(SheetInMeeting::class.java.name, bundleOf())
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Builds the inflater from the fragment's context instead of using the one passed in.
        return LayoutInflater.from(context)
            .inflate(R.layout.fragment_circle_meeting_detail, container, false)
    }

    override fun onStart() {
        super.onStart()
        // arguments!! throws if the fragment was created without arguments, and KEY_ID falls back
        // to 0 when that key is missing.
        mMeetingId = arguments!!.getInt("KEY_ID")
        // The inherited model is reused only when it belongs to the same meeting id; a missing
        // model or one for a different meeting triggers a fresh load before any view is filled.
        if (mMeetingModel == null) {
            loadMeeting()
        } else {
            if (mMeetingModel!!.id != mMeetingId) {
                loadMeeting()
            } else {
                initViews()
            }
        }
    }

    /**
     * Loads tensions for the meeting's circles on a background thread, then binds them on the UI
     * thread. It needs mMeetingModel to be set because getCirclesCodeBundle dereferences it, so it
     * is only called from initViews.
     */
    private fun loadTension() {
        doAsync {
            val models = CircleHttpUtil.loadTension(getCirclesCodeBundle())
            uiThread {
                if (models.code == 0) {
                    val model = JSON.parseArray<WorkSpaceModel>(
                        JSON.parseObject(models.data).getString("Rows"),
                        WorkSpaceModel::class.java
                    )
                    if (model != null) {
                        val id = arguments!!.getInt("KEY_ID")
                        // The list is cleared and refilled instead of replaced, because the
                        // adapter is built on this same instance.
                        tensionList.clear()
                        tensionList.addAll(model)
                        for (tension in tensionList) {
                            // Stamps every tension with the meeting id from the arguments so the
                            // adapter's rows know which meeting they belong to.
                            tension.mId = id
                        }
                        // Safe call because the view may be gone by the time the response arrives.
                        // The adapter callback sends code 7 and reloads the program list, not the
                        // tensions.
                        rcv_tension?.adapter =
                            AdapterInMeetingTension(this@FragCircleMeetingDetail, tensionList) {
                                CircleUtil.sendMeetingMessage(7)
                                loadProgram()
                            }
                    }
                } else {
                    context?.let { Toast.makeText(it, models.msg, Toast.LENGTH_SHORT).show() }
                }
            }
        }
    }

    /**
     * Backing lists handed to the adapters; each load clears and refills them in place.
     */
    private val tensionList = ArrayList<WorkSpaceModel>()
    private val programList = ArrayList<WorkSpaceModel>()

    /**
     * Loads programs using the fragment's arguments as the request bundle and binds them with two
     * callbacks. The first opens the add-program flow and reloads on success. The second reacts to
     * a row change. Both send code 7, which handleMeetingMessage treats as a full meeting reload.
     */
    fun loadProgram() {
        doAsync {
            val models = CircleHttpUtil.loadProgram(arguments!!)
            uiThread {
                if (models.code == 0) {
                    val rows = JSON.parseArray(
                        JSON.parseObject(models.data).getString("Rows"),
                        WorkSpaceModel::class.java
                    )
                    if (rows != null) {
                        programList.clear()
                        programList.addAll(rows)
                        rcv_program?.adapter =
                            AdapterInMeetingProgram(this@FragCircleMeetingDetail, programList, {
                                CircleUtil.addNewProgram(arguments!!, object : OnRequestSuccessListener {
                                    override fun success() {
                                        CircleUtil.sendMeetingMessage(7)
                                        loadProgram()
                                    }
                                }, childFragmentManager)
                            }) {
                                CircleUtil.sendMeetingMessage(7)
                                loadProgram()
                            }
                        // Counts rows whose isComplete is 1, so 5 rows with 2 complete shows "2 /
                        // 5 已完成".
                        tv_program_progress?.text = String.format(
                            "%d / %d 已完成",
                            programList.filter { input -> input.isComplete == 1 }.size,
                            programList.size
                        )
                    }
                } else {
                    context?.let { Toast.makeText(it, models.msg, Toast.LENGTH_SHORT).show() }
                }
            }
        }
    }

    private val outputList = ArrayList<WorkSpaceModel>()

    /**
     * Same pattern as loadProgram, but the request is keyed only by the meeting id as a string. A
     * change in the adapter reloads outputs and then sends code 7.
     */
    fun loadMeetingOutput() {
        doAsync {
            val models = CircleHttpUtil.loadMeetingOutputNew(mMeetingId.toString())
            uiThread {
                if (models.code == 0) {
                    val rows = JSON.parseArray(
                        JSON.parseObject(models.data).getString("Rows"),
                        WorkSpaceModel::class.java
                    )
                    if (rows != null) {
                        outputList.clear()
                        outputList.addAll(rows)
                        rcv_meeting_output?.adapter =
                            AdapterInMeetingOutput(this@FragCircleMeetingDetail, outputList, mMeetingId, {
                                loadMeetingOutput()
                                CircleUtil.sendMeetingMessage(7)
                            })
                    }
                } else {
                    context?.let { Toast.makeText(it, models.msg, Toast.LENGTH_SHORT).show() }
                }
            }
        }
    }

    /**
     * Fetches the meeting by KEY_ID and parses it on the background thread, switching to the UI
     * thread only to apply the result. Only the first row is used.
     */
    fun loadMeeting() {
        doAsync {
            val models = CircleHttpUtil.searchMeeting(arguments!!.getInt("KEY_ID"))
            if (models.code == 0) {
                val m = JSON.parseArray<CircleMeetingModel>(
                    JSON.parseObject(models.data).getString("Rows"),
                    CircleMeetingModel::class.java
                )
                uiThread {
                    // An empty result shows a data-error toast and leaves the screen through the
                    // activity's back handling.
                    if (m.isEmpty()) {
                        context?.let { Toast.makeText(it, "数据错误", Toast.LENGTH_SHORT).show() }
                        activity?.onBackPressed()
                    } else {
                        // The model must be stored before initViews, which reads mMeetingModel
                        // throughout.
                        setupNewModel(m[0])
                        initViews()
                    }
                }
            } else {
                uiThread {
                    context?.let { Toast.makeText(it, models.msg, Toast.LENGTH_SHORT).show() }
                }
            }
        }
    }

    /**
     * Puts the screen into its ended state without a server call. It drops all three controller
     * flags and marks the local model as state 3. The initViews call then hides the control
     * buttons and makes rb_summary visible. Checking rb_summary comes last so the listener
     * installed by initViews opens the summary tab.
     */
    fun meetingStopAction() {
        mIsController = false
        isController = false
        twoController = false
        mMeetingModel?.state = 3
        initViews()
        rb_summary.isChecked = true
    }

    /**
     * Sends the end request with state 3. On success it sends code 12, the code
     * handleMeetingMessage maps to meetingStopAction, and also applies that action locally.
     */
    fun stopMeeting() {
        //停止会议
        doAsync {
            val models = CircleHttpUtil.stopEvaMeeting3(mMeetingId, 3)
            uiThread {
                if (models.code == 0) {
                    context?.let { Toast.makeText(it, "会议结束", Toast.LENGTH_SHORT).show() }
                    CircleUtil.sendMeetingMessage(12)
                    meetingStopAction()
                } else {
                    context?.let { Toast.makeText(it, models.msg, Toast.LENGTH_SHORT).show() }
                }
            }
        }
    }

    /**
     * Whether this user currently controls the meeting; every change is copied into the inherited
     * isController.
     */
    var mIsController: Boolean = false

    /**
     * Does nothing while the layout is absent, since tv_title is null before the view exists or
     * after it is destroyed.
     */
    fun initViews() {
        if (tv_title != null) {
            tv_title.text = mMeetingModel!!.subject
            tv_title.setOnClickListener {
                rb_warm_up.isChecked = true
            }
            // Seconds are always printed as 00, and the model's timestamps are seconds, so they
            // are multiplied by 1000 to get milliseconds for Date.
            val df = SimpleDateFormat("yyyy-MM-dd HH:mm:00", Locale.CHINA)
            tv_meeting_info.text = String.format(
                "地点： %s\n开始时间: %s\n结束时间: %s",
                mMeetingModel!!.address,
                df.format(Date(mMeetingModel!!.beginTimeStamp * 1000)),
                df.format(Date(mMeetingModel!!.endTimeStamp * 1000))
            )

            val userCode = UserInfo.current(context).userCode
            // Only the compere or the secretary get the control and stop buttons. The buttons are
            // shown only in state 1; any other state hides them. For other users their visibility
            // is left as it is.
            if (userCode == mMeetingModel!!.compereUserId || userCode == mMeetingModel!!.secretaryUserId
            ) {
                if (mMeetingModel!!.state == 1) {
                    btn_meeting_controller.visibility = View.VISIBLE
                    if (!mIsController) {
                        btn_meeting_controller.text = "控制会议"
                        btn_meeting_controller.background =
                            ContextCompat.getDrawable(context!!, R.drawable.corners_blue)
                    } else {
                        btn_meeting_controller.text = "结束控制"
                        btn_meeting_controller.background =
                            ContextCompat.getDrawable(context!!, R.drawable.corners_orange)
                    }
                    btn_meeting_controller.setOnClickListener {
                        // Without a session id on the model the click does nothing.
                        if (!TextUtils.isEmpty(mMeetingModel!!.session)) {
                            //发送控制消息
                            if (mIsController) {
                                mIsController = false
                                twoController = false
                                isController = mIsController
                                btn_meeting_controller.background =
                                    ContextCompat.getDrawable(context!!, R.drawable.corners_blue)
                                btn_meeting_controller.text = "控制会议"
                            } else {
                                if (mSession != null) {
                                    // Taking control sends a type 500 message with nav_type 1 and
                                    // the meeting id and name on the session topic; nothing
                                    // happens if mSession is null.
                                    val m = MessageFactory.createMessage(
                                        mSession!!, "",
                                        500,
                                        mutableMapOf(
                                            "nav_type" to 1,
                                            "data_id" to "",
                                            "metting_id" to mMeetingModel!!.id,
                                            "meeting_name" to mMeetingModel!!.subject
                                        )
                                    )
                                    MessageFactory.sendMessage(mSession!!.topic, m) {
                                        // A non-null callback value means the send failed; only a
                                        // successful send switches this user into controller mode
                                        // and turns the button orange.
                                        if (it != null) {
                                            context?.let { ctx ->
                                                Toast.makeText(ctx, "消息发送失败", Toast.LENGTH_SHORT)
                                                    .show()
                                            }
                                        } else {
                                            mIsController = true
                                            isController = mIsController
                                            btn_meeting_controller.background =
                                                ContextCompat.getDrawable(
                                                    context!!,
                                                    R.drawable.corners_orange
                                                )
                                            btn_meeting_controller.text = "结束控制"
                                        }
                                    }
                                }
                            }
                        }
                    }

                    btn_meeting_stop.visibility = View.VISIBLE
                    btn_meeting_stop.text = "结束会议"
                    btn_meeting_stop.setOnClickListener {
                        // The stop request is sent only after the user confirms; the cancel action
                        // is empty.
                        AlertDialogUtils.showConfirmDialog(context!!, "确定结束会议?", {
                            stopMeeting()
                        }) { }
                    }
                } else {
                    btn_meeting_controller.visibility = View.GONE
                    btn_meeting_stop.visibility = View.GONE
                }
            }
            // The three lists reload on every initViews call, including after a stop or a meeting
            // reload.
            loadTension()
            loadProgram()
            loadMeetingOutput()

            // The summary tab is offered only for a meeting in state 3.
            if (mMeetingModel!!.state == 3) {
                rb_summary.visibility = View.VISIBLE
            } else {
                rb_summary.visibility = View.GONE
            }

            // Installed before selectItem(currentId), so a radio check made while choosing the
            // default tab goes through this listener and records its id.
            rg_fragitem.setOnCheckedChangeListener { _, i ->
                currentId = i
                selectItem(i)
            }
            // Restores the last chosen tab after a reload, or runs the default choice when
            // currentId is still -1.
            selectItem(currentId)
            // Replays a message kept in the inherited lastMessage once the views are ready, then
            // clears it so it is not handled twice.
            if (lastMessage != null) {
                handleMeetingMessage(lastMessage!!)
                lastMessage = null
            }
        }
    }

    /**
     * Shows the tab for a radio id, and for most tabs sends the same code that
     * handleMeetingMessage maps back to that button. Warm-up, sign-in, signing and summary send
     * nothing.
     */
    private fun selectItem(i: Int) {
        when (i) {
            -1 -> {
                // Default choice. A user not listed in userSub lands on the signing tab. A listed
                // user whose first matching entry has qsType 0 is asked to sign off first. Anyone
                // else goes to warm-up. Any exception here also falls back to the signing tab.
                try {
                    if ((mMeetingModel?.userSub ?: ArrayList<UserSubModel>()).filter {
                            it.userId == UserInfo.current(
                                context
                            ).userCode
                        }.isEmpty()) {
                        rb_signing.isChecked = true
                    } else {
                        if ((mMeetingModel?.userSub ?: ArrayList<UserSubModel>()).filter {
                                it.userId == UserInfo.current(
                                    context
                                ).userCode
                            }[0].qsType == 0
                        ) {
                            context?.alert {
                                message = "请先签收会议"
                                positiveButton(android.R.string.ok) {
                                    // Opens the sign-off sheet for this meeting; after a
                                    // successful sign-off it closes the sheet and reloads the
                                    // meeting, which runs initViews and this default choice again.
                                    val frag = TabSigning()
                                    frag.arguments = bundleOf("KEY_ID" to mMeetingId)
                                    frag.callback = object : OnRequestSuccessListener {
                                        override fun success() {
                                            frag.dismiss()
                                            loadMeeting()
                                        }
                                    }
                                    frag.show(childFragmentManager, null)
                                }
                                negativeButton(android.R.string.no) {
                                    // Declining the prompt sends the user to the signing tab
                                    // instead.
                                    rb_signing.isChecked = true
                                }
                            }?.show()
                        } else {
                            rb_warm_up.isChecked = true
                        }
                    }
                } catch (e: Exception) {
                    rb_signing.isChecked = true
                }
            }
            R.id.rb_warm_up -> {
                showTab(TabWarmUp().apply { arguments = bundleOf("KEY_ID" to mMeetingId) })
            }
            R.id.rb_tension_solve -> {
                showTab(TabTensionSolve().apply { arguments = bundleOf("KEY_ID" to mMeetingId) })
                CircleUtil.sendMeetingMessage(5)
            }
            R.id.rb_target_review -> {
                // The same tab class serves two buttons: typeTime 1 here, and typeTime 0 for the
                // weekly target button below.
                showTab(TabTargetReview().apply { typeTime = 1 })
                CircleUtil.sendMeetingMessage(3)
            }
            R.id.rb_pro_progress -> {
                showTab(TabPro())
                CircleUtil.sendMeetingMessage(4)
            }
            R.id.rb_target_week -> { //周目标
                showTab(TabTargetReview().apply { typeTime = 0 })
                CircleUtil.sendMeetingMessage(16)
            }
            R.id.rb_mission_review -> { //任务提报
                showTab(TabMissionReview())
                CircleUtil.sendMeetingMessage(17)
            }
            R.id.rb_sign_in -> { //会议签到
                showTab(
                    TabMeetingSignIn().apply {
                        arguments = bundleOf("KEY_ID" to mMeetingId)
                    }
                )
            }
            R.id.rb_online_meeting -> { //发言
                showTab(TabOnlineMeetingChat())
                CircleUtil.sendMeetingMessage(2)
            }
            R.id.rb_signing -> {
                showTab(
                    TabSigning().apply {
                        arguments = bundleOf("KEY_ID" to mMeetingId)
                    }
                )
            }
            R.id.rb_summary -> {
                showTab(
                    FragMeetingSummary().apply {
                        arguments = bundleOf("KEY_ID" to mMeetingId)
                    }
                )
            }
        }
    }

    /**
     * Clears the inherited meeting state, including id, controller flags, model, session, pending
     * message and unread count, and destroys all floating meeting windows before normal back
     * handling. This way a later meeting screen does not reuse this meeting's model in onStart.
     */
    override fun onBackPressed(): Boolean {
        mMeetingId = -1
        mIsController = false
        isController = false
        twoController = false
        mMeetingModel = null
        mSession = null
        lastMessage = null
        mUnreadCount = 0
        MeetingFloatWindowUtil.destroyAllWindow()
        return super.onBackPressed()
    }

    private fun showTab(frag: Fragment) {
        // Replaces whatever tab is in lay_layout, so only one tab fragment is attached at a time.
        childFragmentManager.beginTransaction().replace(R.id.lay_layout, frag).commit()
    }

    /**
     * Returns null because this screen loads its lists itself instead of through the inherited
     * child-list path.
     */
    override fun loadChildList(): SvrRes? {
        return null
    }

    override fun autoLoad() {

    }

    override fun setChildAdapter(model: WorkSpaceModel) {

    }

    /**
     * A refresh reloads the whole meeting, which in turn reloads all three lists.
     */
    override fun onRefresh() {
        loadMeeting()
    }

    /**
     * Joins the code of each circle in circleSub with a comma after every code, so codes A and B
     * give "A,B,". A null circleSub yields an empty string. Throws if mMeetingModel is null.
     */
    fun getCirclesCodeBundle(): Bundle {
        val circlesCode = StringBuilder()
        if (mMeetingModel!!.circleSub != null) {
            for (circle in mMeetingModel!!.circleSub!!) {
                circlesCode.append(circle.code).append(",")
            }
        }
        circlesCode.toString()
        return bundleOf("KEY_CODE" to circlesCode.toString())
    }
}
