/*
 * Shows the members of one peer-evaluation meeting and routes the user to self-evaluation,
 * evaluation of others, result viewing or ending the meeting. Each onStart loads the meeting
 * detail through the repository, stores it in the fragment's arguments and in meetingModel, then
 * calls fetch, which loads the member rows on a background thread and rebuilds the models list the
 * adapter reads. The arguments bundle is shared state: clicks write KEY_CODE and KEY_MODE into it
 * and forward the whole bundle to the next screen. Ending a meeting chains a confirmation, a check
 * request, a second confirmation with the server's text, and the update request.
 */
package com.obnevio.erp.ui.circle.meeting.evaluation

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.DefaultRecyclerViewOnScrollListener
import com.obnevio.erp.model.ui.PromptModel
import com.obnevio.erp.repository.PeerMeetingRepository
import com.obnevio.erp.ui.circle.CircleUtil
import com.obnevio.erp.ui.circle.meeting.CircleMeetingModel
import com.obnevio.erp.ui.common.AppFragment
import com.obnevio.erp.ui.common.SeparatorItemDecoration
import com.obnevio.erp.utils.CommonUtil
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.utils.RequestUtil
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.v2.utils.IntentHelper
import com.yx.common.vo.UserInfo

import org.json.JSONObject

import org.jetbrains.anko.alert
import org.jetbrains.anko.bundleOf
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class UiEvaluationMembersListNormal : AppFragment() {

    /**
     * Falls back to 0 when there are no arguments or no KEY_MEETING_ID, and is lazy so it is read
     * only after the arguments are attached.
     */
    private val meetingId by lazy { arguments?.getInt("KEY_MEETING_ID", 0) ?: 0 }
    /**
     * Read only to decide whether the end-meeting button is shown.
     */
    private val show by lazy { arguments?.getBoolean("KEY_FROM", false) ?: false }
    /**
     * The adapter holds this same list instance, so fetch clears and refills it in place;
     * assigning a new list here would leave the adapter showing the old rows.
     */
    val models = mutableListOf<EvaluationMemberModel>()
    /**
     * The adapter reports only a position, which onItemClick uses as an index into models.
     */
    private val adapter = EvaluationMembersAdapter(models) {
        onItemClick(it)
    }
    private val repository = PeerMeetingRepository()
    /**
     * Stays an empty model until fetch finds the row whose userId equals the current user's code,
     * so the self-evaluation menu can send this default before any load succeeds.
     */
    private var selfModel = EvaluationMemberModel()

    /**
     * Null until searchMeeting parses a detail; fetch treats null as not state 3, while
     * onItemClick treats null as state 3 through its ?: 3 default.
     */
    internal var meetingModel : CircleMeetingModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is not called and the self-evaluation action never
        // appears.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ui_evaluation_members,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<AppCompatTextView>(R.id.tv_evaluation_members_show_meeting).setOnClickListener {
            showMeetingDetail()
        }
        //设置list
        requireView().findViewById<RecyclerView>(R.id.rv_evaluation_members).addOnScrollListener(
            DefaultRecyclerViewOnScrollListener(requireView().findViewById(R.id.refresh_evaluation_members))
        )
        requireView().findViewById<RecyclerView>(R.id.rv_evaluation_members)
            .addItemDecoration(SeparatorItemDecoration())
        requireView().findViewById<RecyclerView>(R.id.rv_evaluation_members).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.rv_evaluation_members).layoutManager = LinearLayoutManager(context)
        //结束会议

        requireView().findViewById<AppCompatButton>(R.id.btn_evaluation_ok).setOnClickListener {
            checkAndShowAlert()
        }

        //设置布局
        requireView().findViewById<LinearLayoutCompat>(R.id.layout)?.visibility=View.VISIBLE
        // The end-meeting button is visible only when KEY_FROM was passed as true.
        requireView().findViewById<AppCompatButton>(R.id.btn_evaluation_ok)?.visibility = if(show) View.VISIBLE else View.GONE
        // Pull-to-refresh reloads only the member list, not the meeting detail, so meetingModel
        // keeps its last value.
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_evaluation_members)?.setOnRefreshListener {
            fetch()
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning from an evaluation screen reloads both the detail and
        // the list.
        searchMeeting()
    }

    private fun searchMeeting() {

        repository.searchMeeting(this.meetingId)
            .observe(this, Observer {
                // Both branches end in fetch; on failure meetingModel keeps its previous value,
                // null on the first load, so the list is split as for a meeting that has not
                // ended.
                if (it != null && it.isSuccess) {
                    //获取到detail后刷新列表
                    arguments?.putString("KEY_MEETING", it.data)
                    meetingModel = JSON.parseObject(it.data, CircleMeetingModel::class.java)
                    fetch()
                }else{
                    context?.let { c ->
                        Toast.makeText(
                            c,
                            it?.message ?: getString(R.string.requestError),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    fetch()
                }
            })
    }

    /**
     * Turns the refresh spinner on, sends the request inside doAsync off the main thread, and
     * applies the result in uiThread.
     */
    internal fun fetch() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_evaluation_members)?.let {
            it.setRefreshing(true)
        }
        val params = hashMapOf<String, Any>(
            "MId" to meetingId
        )
        doAsync {
            val p = RequestUtil.createRequestParams2(
                "SearchOA_CirclePlusPeerEvaluationByMIdBNew", JSONObject(params)
            )
            val res = DataProvider.requestData(
                "CirclePlusService.ashx",
                p
            )
            uiThread {
                // The view can be destroyed while the request runs, and requireView would then
                // throw, so the result is dropped.
                if (view == null) return@uiThread
                requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_evaluation_members)?.let {
                    it.setRefreshing(false)
                }
                // A code of 0 counts as success, and the data is a JSON object whose "Table" field
                // holds the member array.
                if (res.code == 0) {
                    val jsonObject = JSONObject(res.data)
                    val tmp = JSON.parseArray(
                        jsonObject.getString("Table"),
                        EvaluationMemberModel::class.java
                    )
                    val user = UserInfo.current(context)
                    // At state 3 the current user's own row also stays in the list; otherwise it
                    // is kept only in selfModel. For example, 5 rows including the user show 5
                    // entries at state 3 and 4 otherwise.
                    if(meetingModel?.state == 3){
                        //已结束
                        models.clear()
                        tmp.forEach {
                            // If no row matches, selfModel keeps the value from an earlier load or
                            // its empty default.
                            if(it.userId == user.userCode){
                                selfModel = it
                            }
                            models +=it
                        }
                    }else{
                        models.clear()
                        tmp.forEach {
                            if(it.userId == user.userCode){
                                selfModel = it
                            }else{
                                models +=it
                            }
                        }
                    }
                    // The adapter is notified only after the list is fully rebuilt, so it never
                    // sees the cleared list on its own.
                    initViews()
                } else {
                    context?.let { c ->
                        Toast.makeText(c, res.msg, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    internal fun initViews() {
        adapter.notifyDataSetChanged()
        //隐藏系统自带的分数view
        requireView().findViewById<TextView>(R.id.tv_evaluation_score).visibility = View.GONE
        requireView().findViewById<AppCompatButton>(R.id.btn_evaluation_manager).visibility = View.GONE
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        menu?.clear()
        // Item id 100 is the value onOptionsItemSelected checks for.
        menu?.add(Menu.NONE,100,Menu.NONE,R.string.self_evaluation_1)?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if(item == null || item.itemId != 100)
            return super.onOptionsItemSelected(item)
        // Overwrites KEY_CODE and KEY_MODE in this fragment's own arguments, which replaces
        // whatever an earlier item click stored there.
        arguments?.putString("KEY_CODE",JSON.toJSONString(selfModel))
        arguments?.putInt("KEY_MODE", CircleUtil.MODE_SELF)
        startActivity(
            IntentHelper.startFragment(
                context,
                arguments,
                UIColleagueFeedbackNew::class.java.name,
                "自评"
            )
        )
        return true
    }

    private fun onItemClick(position: Int) {
        // The index comes from the position captured when the row was bound.
        val model = this.models[position]
        //判断自评
        if (model.isSelf > 0) {
            // At state 3, or with no meetingModel, the click opens the result view; any other
            // state opens the evaluation screen for that member in MODE_OTHER.
            if((this.meetingModel?.state ?: 3) == 3){
                //点击item查看结果
                arguments?.putString("KEY_CODE",JSON.toJSONString(model))
                arguments?.putInt("KEY_MODE", CircleUtil.MODE_VIEW)
                startActivity(
                    IntentHelper.startFragment(
                        context,
                        arguments,
                        UIEvaluationResultItem::class.java.name,
                        model.userName
                    )
                )
            }else{
                //点击item对被投票人进行投票
                arguments?.putString("KEY_CODE",JSON.toJSONString(model))
                arguments?.putInt("KEY_MODE", CircleUtil.MODE_OTHER)
                startActivity(
                    IntentHelper.startFragment(
                        context,
                        arguments,
                        UIColleagueFeedbackNew::class.java.name,
                        "评价TA"
                    )
                )
            }
        } else {
            context?.let { c ->
                Toast.makeText(c, "${model.userName}未自我评价", Toast.LENGTH_SHORT).show()
            }
        }
    }

    inner class EvaluationMembersAdapter(
        private val models: MutableList<EvaluationMemberModel>,
        internal val onClick: (Int) -> Unit
    ) : RecyclerView.Adapter<EvaluationMembersHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EvaluationMembersHolder {
            return EvaluationMembersHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_evaluation_member_new, parent, false)
            )
        }

        override fun getItemCount(): Int {
            return models.size
        }

        override fun onBindViewHolder(holder: EvaluationMembersHolder, position: Int) {
            holder.bindView(models[position])
            holder.itemView.setOnClickListener {
                // The listener captures the bind-time position; notifyDataSetChanged in initViews
                // rebinds the rows, so the positions match the rebuilt list.
                onClick(position)
            }
        }
    }

    inner class EvaluationMembersHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bindView(model: EvaluationMemberModel){
            // Hides each row's score view, in the same way initViews hides the fragment-level one.
            itemView.findViewById<AppCompatTextView>(R.id.tv_evaluation_score).visibility = View.GONE
            // 设置img
            val url = "http://images.example/" + model.headPic
            ImageLoaderUtil.loadCircleImage(
                url,
                itemView.findViewById<AppCompatImageView>(R.id.iv_evaluation_avatar),
                R.drawable.icon_user_head_default_round
            )
            itemView.findViewById<AppCompatTextView>(R.id.tv_evaluation_username).text = model.userName
            // A positive isSelf gives a green label, and zero or a negative value gives a red one.
            if(model.isSelf > 0){
                itemView.findViewById<AppCompatTextView>(R.id.tv_is_evaluation).text = "已自评"
                itemView.findViewById<AppCompatTextView>(R.id.tv_is_evaluation).setTextColor(Color.GREEN)
            }else{
                itemView.findViewById<AppCompatTextView>(R.id.tv_is_evaluation).text = "待评价"
                itemView.findViewById<AppCompatTextView>(R.id.tv_is_evaluation).setTextColor(Color.RED)
            }
            // isBack follows the same positive-means-done rule for the feedback label.
            if(model.isBack > 0){
                itemView.findViewById<AppCompatTextView>(R.id.tv_is_feedback).text = "已反馈"
                itemView.findViewById<AppCompatTextView>(R.id.tv_is_feedback).setTextColor(Color.GREEN)
            }else{
                itemView.findViewById<AppCompatTextView>(R.id.tv_is_feedback).text = "待反馈"
                itemView.findViewById<AppCompatTextView>(R.id.tv_is_feedback).setTextColor(Color.RED)
            }
        }
    }

    private fun showMeetingDetail() {
        //点击查看会议详情
        val bundle = bundleOf("KEY_ID" to meetingId)
        startActivity(
            IntentHelper.startFragment(
                context,
                bundle,
                UIEvaluationMeetingInfo::class.java.name,
                "会议详情"
            )
        )
    }

    /**
     * The first confirmation only starts the check; nothing is ended yet.
     */
    private fun checkAndShowAlert() {
        context?.let { c ->
            c.alert("确定要结束当前会议吗？"){
                positiveButton("确定"){
                    checkRequest()
                }
                negativeButton("取消"){}
            }.show()
        }
    }

    internal fun checkRequest() {
        // The prompt stays open until the check's first result arrives, which is when the observer
        // dismisses it.
        val promptDialog = CommonUtil.showPrompt(context!!,
            PromptModel(
                null,
                0
            )
        )
        repository.searchPeerEvaluationCheckByMId(meetingId)
            .observe(this, Observer {
                promptDialog.dismiss()
                if (it != null && it.isSuccess) {
                    // Empty data gets a fixed message, and any other data is shown as the server
                    // sent it; both paths lead to the same second confirmation.
                    if(TextUtils.isEmpty(it.data)){
                        endMeetingForceAlert("所有人都已反馈")
                    }else{
                        endMeetingForceAlert(it.data!!)
                    }
                }else{
                    context?.let { c ->
                        Toast.makeText(
                            c,
                            it?.message ?: getString(R.string.requestError),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            })
    }

    private fun endMeetingForceAlert(msg: String){
        context?.let { c ->
            c.alert(String.format("%s,确定要结束吗？",msg)){
                positiveButton("结束会议"){
                    endMeetingRequest()
                }
                negativeButton("取消"){}
            }.show()
        }
    }

    internal fun endMeetingRequest() {
        // On success the user is offered the results; accepting sets the local state to 3 and
        // refetches, which keeps the user's own row in the list and makes clicks open the result
        // view.
        repository.updatePeerEvaluationByMId(meetingId)
            .observe(this, Observer {
                if (it != null && it.isSuccess) {
                    context?.let { c ->
                        c.alert("会议已结束，是否马上查看结果？"){
                            positiveButton("查看"){
                                //刷新列表
                                meetingModel?.state = 3
                                // Declining leaves meetingModel unchanged until the next onStart
                                // reloads the detail from the server.
                                fetch()
                            }
                            negativeButton("取消"){}
                        }.show()
                    }
                }else{
                    context?.let { c ->
                        Toast.makeText(
                            c,
                            it?.message ?: getString(R.string.requestError),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            })
    }
}
