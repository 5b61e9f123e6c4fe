/*
 * Shows the evaluation list for one meeting, lets the user edit the score and comment of the
 * selected entry, and lets a user whom the server flags end the meeting. On start it registers as
 * a chat message listener and loads the list and the manager flag, and onStop unregisters it.
 * Tapping a row in the drawer list fills the detail views through initItemDetail, whose save
 * button posts the edits and reloads the list. Ending runs checkEvaMeeting, then stopEvaMeeting,
 * then broadcasts a type 500 message that newMessage on other clients answers by closing. Requests
 * run in doAsync blocks, and views are touched only inside uiThread.
 */
package com.obnevio.erp.ui.circle.frag

import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.text.InputType
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.fastjson.JSON
import com.zendetix.im.MqttChatManager
import com.zendetix.im.contract.MqttMessageListener
import com.zendetix.room.model.Message
import com.zendetix.room.model.Session
import com.obnevio.erp.R
import com.obnevio.erp.text.BaseTextWatcher
import com.obnevio.erp.ui.circle.CircleHttpUtil
import com.obnevio.erp.ui.circle.EvaCheckedModel
import com.obnevio.erp.ui.circle.EvaluationModel
import com.obnevio.erp.ui.circle.OnRequestSuccessListener
import com.obnevio.erp.ui.circle.base.CircleFragment
import com.obnevio.erp.ui.circle.meeting.DialogEvaCheck
import com.obnevio.erp.ui.circle.meeting.MeetingFragment
import com.obnevio.erp.ui.im.MessageFactory
import com.obnevio.erp.utils.AlertDialogUtils
import com.obnevio.erp.utils.ImageLoaderUtil
import com.yx.common.vo.UserInfo
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

class FragEvaluationMeetingDetail : CircleFragment(), MqttMessageListener {

    /**
     * Meeting id taken from the KEY_ID argument in onCreate; it is sent as MId with the requests
     * and matched against metting_id in incoming messages.
     */
    var mId: Int = 0
    /**
     * Adapter position of the selected row. It starts at 0, so the first row bound at position 0
     * selects itself on the first load.
     */
    var currentItem: Int = 0
    /**
     * Shared by reference with MyAdapter, so it is refilled with clear and addAll rather than
     * replaced, and the adapter sees the new rows.
     */
    private val models = mutableListOf<EvaluationModel>()

    /**
     * Holds the last result of checkEvaMeeting and is handed to DialogEvaCheck as the same list
     * object.
     */
    private val checkList = arrayListOf<EvaCheckedModel>()

    override fun newMessage(message: Message?) {
        // Type 500 with nav_type "12" from another participant announces the end of this meeting
        if (message != null && 500 == message.type
            && !MeetingFragment.isController && message.from != UserInfo.current(context).userCode) {
            val navType = message.attrs.optString("nav_type")
            val meetingId = message.attrs.optString("metting_id")
            // Both values are compared as strings, so mId is converted with toString before it is
            // matched.
            if ("12" == navType && meetingId == mId.toString()) {
                // The activity is finished from the alert's callback, not as soon as the message
                // arrives.
                AlertDialogUtils.showAlert(context!!, "会议已经结束") {
                    activity?.finish()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // arguments!! throws if the fragment was created without arguments, and getInt gives 0
        // when KEY_ID is missing.
        mId = arguments!!.getInt("KEY_ID");
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_circle_evaluation_meeting_detail, container, false)
    }

    /**
     * The list reloads every time the fragment starts again, and the listener is added here and
     * removed in onStop, so messages are handled only while the fragment is started.
     */
    override fun onStart() {
        super.onStart()
        MqttChatManager.getInstance().addChatMessageListener(this)
        loadMeetingDetail()
    }

    override fun onStop() {
        MqttChatManager.getInstance().removeChatMessageListener(this)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Pull to refresh reloads both the list and the manager flag, the same as onStart.
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_eva_detail_refresh).setOnRefreshListener {
            loadMeetingDetail()
        }
        requireView().findViewById<RecyclerView>(R.id.rcv_eva_detail_userlist).adapter = MyAdapter(models)
        requireView().findViewById<RecyclerView>(R.id.rcv_eva_detail_userlist).addItemDecoration(object : RecyclerView.ItemDecoration() {
            // Read once when the decoration is built; each row gets this many pixels of bottom
            // offset, which leaves a gap rather than a drawn line.
            private val dividerHeight: Int = context!!.resources.getDimensionPixelSize(R.dimen.size1)
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)

                outRect.bottom = dividerHeight
            }
        })
    }

    /**
     * Starts two independent background requests with no order between them.
     */
    private fun loadMeetingDetail() {
        loadUserList()
        checkIsManager()
    }

    private fun loadUserList() {
        val map = hashMapOf<String, Any>()
        map["MId"] = arguments!!.getInt("KEY_ID")
        // The spinner is turned on before the request and turned off on any result, before the
        // response code is checked.
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_eva_detail_refresh)?.isRefreshing = true
        doAsync {
            val res = CircleHttpUtil.searchEvaluationListFromMe(map)
            uiThread {
                // The fragment's view may be gone by the time the request returns, and requireView
                // would throw in that case.
                if (view == null) return@uiThread
                requireView().findViewById<SwipeRefreshLayout>(R.id.srl_eva_detail_refresh)?.isRefreshing = false
                if (res.code != 0) {
                    context?.let {
                        Toast.makeText(it, res.msg, Toast.LENGTH_SHORT).show()
                    }
                    return@uiThread
                }
                // Data is a JSON object whose Rows string is parsed into EvaluationModel items;
                // the local name shadows the field, so the field is reached through the qualified
                // this.
                val models = JSON.parseArray(JSON.parseObject(res.data).getString("Rows"), EvaluationModel::class.java)
                this@FragEvaluationMeetingDetail.models.clear()
                this@FragEvaluationMeetingDetail.models.addAll(models)
                // Rebinding makes the row at currentItem click itself again, so after a save the
                // detail pane is rebuilt from the reloaded data.
                requireView().findViewById<RecyclerView>(R.id.rcv_eva_detail_userlist)?.adapter?.notifyDataSetChanged()
            }
        }
    }

    fun initItemDetail(model: EvaluationModel) {
        // The editable evaluation is the first entry of model.sub; with no entries a new
        // EvaluationModel is used, and saving it sends that object's default id.
        val item = if (model.sub.isEmpty() == true) EvaluationModel() else model.sub[0]
        // A mark of exactly 0.0 shows the unrated placeholder, so an actual score of 0 displays
        // the same as no score.
        requireView().findViewById<AppCompatTextView>(R.id.tv_eva_detail_point).text = if (item.mark == 0.toDouble()) "未评分" else item.mark.toString()
        requireView().findViewById<AppCompatTextView>(R.id.tv_eva_detail_content).text = if (TextUtils.isEmpty(item.eContent)) "未评价" else item.eContent
        requireView().findViewById<AppCompatTextView>(R.id.tv_eva_detail_username).text = String.format("对 %s 的评价", model.acceptScorerName)
        requireView().findViewById<AppCompatButton>(R.id.btn_eva_detail_save).text = "保存"
        requireView().findViewById<AppCompatButton>(R.id.btn_eva_detail_save).visibility = View.VISIBLE

        // temp refers to the same object as item, so dialog edits change the sub entry held in
        // models right away, before anything is saved.
        val temp = item
        // Each call replaces the listeners, so only the most recently selected row is saved or
        // edited.
        requireView().findViewById<AppCompatButton>(R.id.btn_eva_detail_save).setOnClickListener {
            saveEvaluation(model, temp)
        }
        requireView().findViewById<AppCompatTextView>(R.id.tv_eva_detail_point).setOnClickListener {
            // The dialog is prefilled from item.mark when the tap happens, so it shows any earlier
            // unsaved edit.
            AlertDialogUtils.showInputDialog(context!!, "分值", "分值", item.mark.toString(), InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL, BaseTextWatcher(), {
                if (TextUtils.isEmpty(it)) {
                    context?.let {
                        Toast.makeText(it, "分值不可为空", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    try {
                        val mark = it.toDouble()
                        temp.mark = mark
                        requireView().findViewById<AppCompatTextView>(R.id.tv_eva_detail_point).text = temp.mark.toString()
                    } catch (e: Exception) {
                        context?.let {
                            Toast.makeText(it, "分值格式错误", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            })
        }
        requireView().findViewById<AppCompatTextView>(R.id.tv_eva_detail_content).setOnClickListener {
            AlertDialogUtils.showInputDialog(context!!, "评价", "评价", item.eContent, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE, null, {
                // Empty text is rejected and the stored comment is left unchanged.
                if (TextUtils.isEmpty(it)) {
                    context?.let {
                        Toast.makeText(it, "评价不可为空", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    temp.eContent = it
                    requireView().findViewById<AppCompatTextView>(R.id.tv_eva_detail_content).text = temp.eContent
                }
            })
        }
    }

    /**
     * Sends the sub entry's Id, Mark and EContent together with the parent row's AcceptScorer and
     * this meeting's MId.
     */
    private fun saveEvaluation(meeting: EvaluationModel, item: EvaluationModel) {
        val map = hashMapOf<String, Any?>()
        map["Id"] = item.id
        map["MId"] = mId
        map["AcceptScorer"] = meeting.acceptScorer
        map["Mark"] = item.mark
        map["EContent"] = item.eContent
        doAsync {
            val res = CircleHttpUtil.saveEvaluation(map)
            uiThread {
                if (res.code == 0) {
                    context?.let {
                        Toast.makeText(it, "评价成功", Toast.LENGTH_SHORT).show()
                    }
                    // Only the list is reloaded on success; the manager flag is not queried again.
                    loadUserList()
                } else {
                    context?.let {
                        Toast.makeText(it, res.msg, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    private fun checkIsManager() {
        doAsync {
            val managerRes = CircleHttpUtil.isEvaManager(mId)
            // The response is parsed on the background thread, and only the resulting flag is
            // passed to the UI thread.
            if (managerRes.code == 0) {
                val data = JSONObject(managerRes.data)
                // IsTrue is read from the first row of Rows; 0 hides the finish button, 1 shows
                // it, and any other value leaves the button as it is.
                val isStop = data.getJSONArray("Rows").getJSONObject(0).getInt("IsTrue")
                uiThread {
                    when (isStop) {
                        0 -> {
                            requireView().findViewById<AppCompatButton>(R.id.btn_eva_detail_finish)?.visibility = View.GONE
                        }
                        1 -> {
                            requireView().findViewById<AppCompatButton>(R.id.btn_eva_detail_finish).text = "结束会议"
                            requireView().findViewById<AppCompatButton>(R.id.btn_eva_detail_finish)?.visibility = View.VISIBLE
                            requireView().findViewById<AppCompatButton>(R.id.btn_eva_detail_finish)?.setOnClickListener {
                                // The cancel callback is empty, so declining only closes the
                                // dialog.
                                AlertDialogUtils.showConfirmDialog(context!!, "确定结束会议?", {
                                    checkEvaMeeting()
                                }, {
                                })
                            }
                        }
                    }
                }
            } else {
                uiThread {
                    context?.let {
                        Toast.makeText(it, managerRes.msg, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    private fun checkEvaMeeting() {
        doAsync {
            val checkEvaMeetingResult = CircleHttpUtil.checkEvaMeeting(mId)
            uiThread {
                if (checkEvaMeetingResult.code == 0) {
                    val checkList = JSON.parseArray(JSON.parseObject(checkEvaMeetingResult.data).getString("Rows"), EvaCheckedModel::class.java)
                    this@FragEvaluationMeetingDetail.checkList.clear()
                    this@FragEvaluationMeetingDetail.checkList.addAll(checkList)
                    // An empty check list stops the meeting at once. Otherwise DialogEvaCheck is
                    // shown, and its success callback stops the meeting.
                    if (this@FragEvaluationMeetingDetail.checkList.isEmpty()) {
                        stopEvaMeeting()
                    } else {
                        val check = DialogEvaCheck()
                        check.setSuccessListener(object : OnRequestSuccessListener {
                            override fun success() {
                                stopEvaMeeting()
                            }
                        })
                        check.checkList = this@FragEvaluationMeetingDetail.checkList
                        check.show(childFragmentManager, null)
                    }
                } else {
                    context?.let {
                        Toast.makeText(it, checkEvaMeetingResult.msg, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    private fun stopEvaMeeting() {
        doAsync {
            // The two stop requests run one after the other on the background thread, and the
            // second is sent even if the first fails.
            val stopEvaMeeting1 = CircleHttpUtil.stopEvaMeeting1(mId)
            val stopEvaMeeting2 = CircleHttpUtil.stopEvaMeeting2(mId)
            uiThread {
                // Each failure is shown in its own toast, so both messages can appear.
                if (stopEvaMeeting1.code != 0) {
                    context?.let {
                        Toast.makeText(it, stopEvaMeeting1.msg, Toast.LENGTH_SHORT).show()
                    }
                }
                if (stopEvaMeeting2.code != 0) {
                    context?.let {
                        Toast.makeText(it, stopEvaMeeting2.msg, Toast.LENGTH_SHORT).show()
                    }
                }
                // The stop message is sent and the activity closed only when both requests return
                // code 0.
                if (stopEvaMeeting1.code == 0 && stopEvaMeeting2.code == 0) {
                    context?.let {
                        Toast.makeText(it, "同侪评议完成", Toast.LENGTH_SHORT).show()
                    }
                    sendStopMessage()
                    // Handler() is created on the UI thread here, so finish runs on the main
                    // looper 2500 ms later.
                    Handler().postDelayed(Runnable {
                        activity?.finish()
                    }, 2500)
                }
            }
        }
    }

    private fun sendStopMessage() {
        val handler = MqttChatManager.getInstance().handler
        // KEY_STRING_0 must hold the session JSON; the chat handler parses it, and a null result
        // is reported with a toast instead of sending.
        val json = arguments!!.getString("KEY_STRING_0")
        val session = handler.parseSession(JSONObject(json))
        if (session != null) {
            // Type 500 with nav_type 12 and metting_id set to mId is the combination newMessage
            // checks for on the receiving clients.
            val msg = MessageFactory.createMessage(session, "", 500, mutableMapOf("nav_type" to 12, "data_id" to "", "metting_id" to mId))
            MessageFactory.sendMessage(session.topic, msg, {
            })
        } else {
            context?.let {
                Toast.makeText(it, "获取会话失败", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        // The menu is cleared first, so this fragment's single item replaces any items added
        // earlier.
        menu?.clear()
        menu?.add(0, R.integer.action_menu, 0, R.string.action_menu)?.setIcon(R.drawable.ic_circle_menu_golden_24dp)?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // Toggles the end drawer; it returns true when opening and false when closing.
        return when (item?.itemId) {
            R.integer.action_menu -> {
                if (!requireView().findViewById<DrawerLayout>(R.id.dl_eva_detail_container).isDrawerOpen(Gravity.END)) {
                    requireView().findViewById<DrawerLayout>(R.id.dl_eva_detail_container).openDrawer(Gravity.END)
                    true
                } else {
                    requireView().findViewById<DrawerLayout>(R.id.dl_eva_detail_container).closeDrawer(Gravity.END)
                    false
                }
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Left empty; refreshing goes through the swipe listener set in onViewCreated.
     */
    override fun onRefresh() {
    }

    /**
     * Returns true only when back was used to close the open drawer, and false otherwise.
     */
    override fun onBackPressed(): Boolean {
        if (requireView().findViewById<DrawerLayout>(R.id.dl_eva_detail_container).isDrawerOpen(Gravity.END)) {
            requireView().findViewById<DrawerLayout>(R.id.dl_eva_detail_container).closeDrawer(Gravity.END)
            return true
        }
        return false
    }

    /**
     * Reads the list it is given, which here is the fragment's models, so its size and rows follow
     * each reload.
     */
    inner class MyAdapter(private val models: List<EvaluationModel>) : RecyclerView.Adapter<MeetingListViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MeetingListViewHolder {
            return MeetingListViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_circle_eva_userlist, parent, false))
        }

        override fun getItemCount(): Int {
            return models.size
        }

        override fun onBindViewHolder(holder: MeetingListViewHolder, position: Int) {
            holder.onBindView(models[position])
        }
    }

    inner class MeetingListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun onBindView(model: EvaluationModel) {
            // With no headPic but a name, a placeholder image is shown with the first character of
            // userName drawn over it. A headPic is loaded as a circular image from the image host.
            // With neither, only the default round head is shown.
            if (TextUtils.isEmpty(model.headPic) && !TextUtils.isEmpty(model.userName)) {
                ImageLoaderUtil.loadImageResouce(R.drawable.iconfont_orange_circle, itemView.findViewById(R.id.iv_circle_eva_userlist_userhead))
                itemView.findViewById<TextView>(R.id.iv_circle_eva_userlist_name).text = model.userName!![0].toString()
                itemView.findViewById<TextView>(R.id.iv_circle_eva_userlist_name).visibility = View.VISIBLE
            } else {
                if (!TextUtils.isEmpty(model.headPic)) {
                    ImageLoaderUtil.loadCircleImage(String.format("%s/%s", "http://img.cdn.example", model.headPic), itemView.findViewById(R.id.iv_circle_eva_userlist_userhead), R.drawable.icon_user_head_default_round)
                    itemView.findViewById<TextView>(R.id.iv_circle_eva_userlist_name).visibility = View.GONE
                } else {
                    ImageLoaderUtil.loadCircleImage("", itemView.findViewById(R.id.iv_circle_eva_userlist_userhead), R.drawable.icon_user_head_default_round)
                    itemView.findViewById<TextView>(R.id.iv_circle_eva_userlist_name).visibility = View.GONE
                }
            }
            itemView.findViewById<AppCompatTextView>(R.id.tv_circle_eva_userlist_name).text = model.acceptScorerName
            // uState 1 gives the green badge and any other value gives the red one.
            itemView.findViewById<AppCompatTextView>(R.id.tv_circle_eva_userlist_state).background = if (model.uState == 1) ContextCompat.getDrawable(context!!, R.drawable.badge_green_shape) else ContextCompat.getDrawable(context!!, R.drawable.badge_red_shape)
            // Tapping a row records its position, closes the drawer if it is open, and fills the
            // detail views from this row.
            itemView.setOnClickListener {
                currentItem = this.adapterPosition
                if (requireView().findViewById<DrawerLayout>(R.id.dl_eva_detail_container).isDrawerOpen(Gravity.END)) {
                    requireView().findViewById<DrawerLayout>(R.id.dl_eva_detail_container).closeDrawer(Gravity.END)
                }
                initItemDetail(model)
            }
            // The row at currentItem clicks itself during binding, so after every load or rebind
            // the detail pane follows the selected row.
            if (currentItem == adapterPosition) {
                itemView.callOnClick()
            }
        }
    }

    /**
     * These session callbacks only pass through to the super implementation; newMessage is the
     * only listener method with its own handling here.
     */
    override fun addUsers(sessionId: Long, operator: String, users: Collection<String>) {
        super.addUsers(sessionId, operator, users)
    }

    override fun sessionCreated(session: Session) {
        super.sessionCreated(session)
    }

    override fun updateSessionTitle(sessionId: Long, title: String) {
        super.updateSessionTitle(sessionId, title)
    }

    override fun removeUsers(sessionId: Long, operator: String, users: Collection<String>) {
        super.removeUsers(sessionId, operator, users)
    }
}
