/*
 * Shows the team members a user must score in a peer evaluation, tracks the scores given to each,
 * and submits them in one batch. Member data comes from the server in loadUsers, is filtered into
 * models and drawn by the inner adapter and holder, while scores live in the shared scoreMap keyed
 * by user id. Tapping a member opens a separate scoring screen, and initViews refreshes the list
 * and the remaining-points label. saveScore runs checkScore first, so scores are only sent when
 * every member is scored, the points add up exactly and no score is shared too widely.
 */
package com.obnevio.erp.ui.circle.meeting.evaluation

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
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
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.DefaultRecyclerViewOnScrollListener
import com.obnevio.erp.chenjie.alert
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.model.ui.PromptModel
import com.obnevio.erp.ui.common.AppFragment
import com.obnevio.erp.ui.common.SeparatorItemDecoration
import com.obnevio.erp.utils.AlertDialogUtils
import com.obnevio.erp.utils.CommonUtil
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.utils.RequestUtil
import com.obnevio.erp.v2.utils.IntentHelper
import com.yx.common.vo.UserInfo

import kotlin.math.ceil

import org.jetbrains.anko.bundleOf
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONArray
import org.json.JSONObject

class UiEvaluationMembersListScore : AppFragment() {

    companion object {
        /**
         * Operation names passed to RequestUtil.createRequestParams2 for the member list request
         * and the save request, both sent to the same service path.
         */
        private const val OP_USER_LIST = "SearchOA_CirclePlusPeerEvaluationManagerList"
        private const val OP_SAVE_SCORE = "SaveOA_CirclePlusPeerEvaluationManager"
        /**
         * Average points per member; the full budget is models.size times this value, so 4 members
         * must share exactly 20 points.
         */
        private const val PERSON_SCORE = 5

        /**
         * Companion-level and public, so it outlives this fragment's views and can be reached from
         * other classes; it is cleared in onCreate, onDestroy and after the member list changes so
         * old scores do not leak into a new session.
         */
        val scoreMap = mutableMapOf<String, EvaluationDetailModel>()
    }

    /**
     * Kept from onCreateOptionsMenu so loadUsers can add the member-selection item after the menu
     * already exists.
     */
    var mMenu: Menu? = null

    private var firstTime = true
    /**
     * Recomputed by calMaxCount before each check and each row bind, so it always follows the
     * current models.size.
     */
    private var maxCount = 1

    /**
     * The same list instance is handed to the adapter, so clearing and refilling it in loadUsers
     * is seen by the RecyclerView once notifyDataSetChanged runs.
     */
    private val models = mutableListOf<EvaluationMemberModel>()

    private val adapter: EvaluationMembersAdapter = EvaluationMembersAdapter(models) { pos ->
        onItemClick(pos)
    }

    /**
     * Returning true consumes the back press while the confirm dialog is open; the activity only
     * finishes if the user confirms, and leaving normally is allowed once every member has an
     * entry in scoreMap.
     */
    override fun onBackPressed(): Boolean {
        return if(scoreMap.size < models.size) {
            AlertDialogUtils.showConfirmDialog(context!!, "评分没有完成，确定退出？", {
                activity?.finish()
            }, { })
            true
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        scoreMap.clear()
    }

    override fun onDestroy() {
        scoreMap.clear()
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ui_evaluation_members, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The meeting label is hidden here because this screen only lists members.
        requireView().findViewById<AppCompatTextView>(R.id.tv_evaluation_members_show_meeting).visibility = View.GONE

        val swipeRefreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_evaluation_members)
        requireView().findViewById<RecyclerView>(R.id.rv_evaluation_members).addOnScrollListener(
                DefaultRecyclerViewOnScrollListener(swipeRefreshLayout)
        )
        requireView().findViewById<RecyclerView>(R.id.rv_evaluation_members).addItemDecoration(
                SeparatorItemDecoration()
        )
        requireView().findViewById<RecyclerView>(R.id.rv_evaluation_members).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.rv_evaluation_members).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<LinearLayoutCompat>(R.id.layout)?.visibility = View.VISIBLE
        requireView().findViewById<AppCompatButton>(R.id.btn_evaluation_ok)?.visibility = View.GONE
        // Pull-to-refresh reloads the members; because firstTime is already false by then, local
        // scores are kept.
        swipeRefreshLayout?.setOnRefreshListener {
            loadUsers()
        }
        requireView().findViewById<AppCompatButton>(R.id.btn_evaluation_manager).setOnClickListener {
            saveScore()
        }
    }

    /**
     * The first start fetches members; on a later return, for example from the scoring screen, the
     * list is only redrawn so that scores written to scoreMap in the meantime show up.
     */
    override fun onStart() {
        super.onStart()
        if(models.isEmpty()) loadUsers()
        else {
            (requireView().findViewById<RecyclerView>(R.id.rv_evaluation_members)?.adapter)?.notifyDataSetChanged()
            initViews()
        }
    }

    // Limit for members sharing the same score: 40% of the members, at least 2
    private fun calMaxCount() {
        // Example: 10 members give ceil(4.0) = 4, so at most 3 members may share one score; 3
        // members give ceil(1.2) = 2.
        maxCount = ceil(models.size * 0.4).toInt()
        if (maxCount < 2) maxCount = 2
    }

    /**
     * Three checks run in order, each showing a toast and stopping on the first failure: one entry
     * per member, a sum of exactly models.size * PERSON_SCORE, and no score shared by maxCount or
     * more members.
     */
    private fun checkScore(): Boolean {
        val scoreList = scoreMap.map {
            Pair(it.key, it.value.score)
        }

        // Compares counts only; since entries are keyed by user id, each member can have at most
        // one entry.
        if (scoreList.size != models.size) {
            context?.let {
                Toast.makeText(it, "没有给每一位伙伴打分", Toast.LENGTH_SHORT).show()
            }
            return false
        }
        val totalScore = scoreList.fold(0) { acc, pair ->
            acc + pair.second
        }


        // Example: 4 members need a total of exactly 20; 19 or 21 both fail.
        if (totalScore != models.size * PERSON_SCORE) {
            context?.let {
                Toast.makeText(it, "分数未打完或者打分超出", Toast.LENGTH_SHORT).show()
            }
            return false
        }

        calMaxCount()

        // Because the test is >=, the number of members sharing one score must stay strictly below
        // maxCount; with 10 members a fourth member with the same score fails.
        scoreList.forEach { item ->
            val pScore = item.second
            val sameScore = scoreMap.filter {
                it.value.score == pScore
            }
            if (sameScore.size >= maxCount) {
                context?.let {
                    Toast.makeText(it, "有伙伴打分超过 40%", Toast.LENGTH_SHORT).show()
                }
                return false
            }
        }

        return true
    }

    /**
     * After the confirm dialog, one JSON object per scoreMap entry is built and sent on a
     * background thread; dialogs, toasts and finishing happen back on the UI thread.
     */
    private fun saveScore() {
        if (checkScore()) {
            context?.let { ctx ->
                ctx.alert("确定保存评分吗（保存后不可修改）？", {
                    // A progress prompt stays open during the request and is dismissed on both
                    // success and failure.
                    val promptDialog = CommonUtil.showPrompt(context!!, PromptModel(null, 0))
                    val chidpams = mutableMapOf<String, Any>()
                    val params = JSONArray()
                    scoreMap.forEach { en ->
                        val model = en.value
                        val p = mutableMapOf(
                            Pair("PId", model.pid),
                            Pair("FId", model.fid),
                            Pair("MId", model.mid),
                            Pair("UserId", model.userId),
                            Pair("Score", model.score),
                            Pair("Advantage", model.advantage),
                            Pair("ShortComing", model.shortComing)
                        )
                        params.put(JSONObject(p))
                    }

                    // The server receives the whole batch as an array under the ChildSub key of
                    // one JSON object.
                    chidpams["ChildSub"] = params
                    doAsync {
                        val m = RequestUtil.createRequestParams2(OP_SAVE_SCORE, JSONObject(chidpams))
                        val res = DataProvider.requestData("CirclePlusService.ashx", m)
                        uiThread {
                            promptDialog.dismiss()
                            // A code of 0 means success: the user gets a confirmation and the
                            // activity closes when it is dismissed; any other code shows the
                            // server message and leaves the scores in place.
                            if (res.code == 0) {
                                context?.alert("保存成功", {
                                    activity?.finish()
                                })

                            } else {
                                context?.let {
                                    Toast.makeText(it, res.msg, Toast.LENGTH_SHORT).show()
                                }
                            }
                        }
                    }
                }, {

                })
            }
        }
    }

    /**
     * Fetches the member list with an empty parameter object and shows the refresh spinner until
     * the response returns.
     */
    private fun loadUsers() {
        val swipeRefreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_evaluation_members)
        swipeRefreshLayout?.isRefreshing = true
        doAsync {
            val params = RequestUtil.createRequestParams2(OP_USER_LIST, JSONObject())
            val data = DataProvider.requestData("CirclePlusService.ashx", params)
            uiThread {
                requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_evaluation_members)?.isRefreshing = false
                if (data.code == 0) {
                    val originalData = data.data
                    val jsonData = JSONObject(originalData)


                    // The member array arrives as a JSON string under tbManagerList inside the
                    // response data and is parsed into EvaluationMemberModel objects.
                    val userList = JSON.parseArray(jsonData.getString("tbManagerList"), EvaluationMemberModel::class.java)
                    // An empty list means no members were chosen; the user can open the selection
                    // screen or the activity is closed.
                    if (userList.isEmpty()) {
                        AlertDialogUtils.showConfirmDialog(context!!, "未选择评价人员，现在去选择？", {
                            startActivity(IntentHelper.startFragment(
                                    context!!,
                                    null,
                                    UiEvaluationMembersSelectUsers::class.java.name,
                                    "选择被打分人"))
                        }, {
                            activity?.finish()
                        })
                    } else {
                        models.clear()
                        // The current user is left out, so models holds only the members to be
                        // scored.
                        userList.forEach { it ->
                            if (it.userId != UserInfo.current(context).userCode) {
                                models.add(it)
                            }
                        }
                        // This test runs on the unfiltered list: if any member, including the
                        // current user, already has a server score, the evaluation counts as
                        // submitted and the save button and remaining label are hidden.
                        if (userList.any {
                                    it.score > 0
                                }) {
                            requireView().findViewById<AppCompatButton>(R.id.btn_evaluation_manager).visibility = View.GONE
                            requireView().findViewById<TextView>(R.id.tv_evaluation_score).visibility = View.GONE
                        } else {
                            requireView().findViewById<AppCompatButton>(R.id.btn_evaluation_manager).visibility = View.VISIBLE
                            requireView().findViewById<TextView>(R.id.tv_evaluation_score).visibility = View.VISIBLE
                            // The selection item is only added when missing, since this branch
                            // runs again on every refresh.
                            if (null == mMenu?.findItem(102)) {
                                mMenu?.add(0, 102, 0, R.string.self_evaluation_user)?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                            }
                        }

                        // Non-zero server scores are copied into scoreMap only on the first load. A later
                        // pull-to-refresh then keeps the local scores instead of overwriting them.
                        // onActivityResult sets firstTime back to true after the member list
                        // changes.
                        if (firstTime) {
                            models.forEach {
                                val score = it.score
                                if (score > 0) {
                                    val model = EvaluationDetailModel(userId = it.userId, score = score)
                                    scoreMap[it.userId] = model
                                }
                            }
                            firstTime = false
                        }
                        initViews()
                    }
                } else {
                    context?.let {
                        Toast.makeText(it, data.msg, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    /**
     * Remaining points are the budget minus the sum of all scoreMap entries; example: 4 members
     * with scores 6 and 5 entered give 20 - 11 = 9.
     */
    fun initViews() {
        adapter.notifyDataSetChanged()
        val allScore = scoreMap.map {
            it.value.score
        }.fold(0) { acc, i ->
            acc + i
        }

        val total = PERSON_SCORE * models.size
        val s = String.format("剩余：%d 分", (total - allScore))
        requireView().findViewById<TextView>(R.id.tv_evaluation_score).text = s
    }

    /**
     * Clearing first keeps repeated menu creation from adding the rules item twice; item 102 is
     * added later by loadUsers.
     */
    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        mMenu = menu
        menu?.clear()

        menu?.add(0, 101, 0, R.string.self_evaluation_rule)?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            101 -> {
                // Fills in the member count and average score; %% prints a literal percent sign.
                val s = String.format("打分规则:\n*圈内伙伴人数 %d 人(除去自己)\n*参考平均分数 %d 分\n*相同分数人数不可以超过团队需打分人数的 40 %%", models.size, PERSON_SCORE)
                context?.alert(s, {

                }, {

                })
                return true
            }
            // Sends the user ids of the current models under KEY_LIST to the selection screen,
            // whose result comes back in onActivityResult under request 1001.
            102 -> {
                val list = mutableListOf<String>()
                models.forEach { model ->
                    list.add(model.userId)
                }
                startActivityForResult(IntentHelper.startFragment(
                        context!!,
                        bundleOf("KEY_LIST" to list),
                        UiEvaluationMembersSelectUsers::class.java.name,
                        "选择被打分人"), 1001)

                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Only a successful result from the selection screen triggers a reload; the old local scores
     * are dropped and firstTime is reset so server scores are copied in again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1001 -> {
                    firstTime = true
                    scoreMap.clear()
                    loadUsers()
                }
            }
        }
    }

    /**
     * A member can only be scored after they have completed their self-evaluation; otherwise a
     * toast names the member instead.
     */
    private fun onItemClick(pos: Int) {
        val model = models[pos]

        if (model.isSelf > 0) {
            // The flag tells the scoring screen whether any member already has a server score,
            // which is the same condition loadUsers uses to treat the evaluation as submitted.
            val b = models.any {
                it.score > 0
            }
            startActivity(IntentHelper.startFragment(
                    context,
                    bundleOf(
                            "KEY_CODE" to JSON.toJSONString(model),
                            "KEY_STRING_0" to b
                    ),
                    UIColleagueFeedbackScore::class.java.name,
                    "评价TA"))
        } else {
            context?.let {
                Toast.makeText(it, model.userName + "未自我评价", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Inner class so rows can read scoreMap and maxCount directly; clicks are passed back to the
     * fragment through onClick.
     */
    inner class EvaluationMembersAdapter(private val models: MutableList<EvaluationMemberModel>, val onClick: (Int) -> Unit) : RecyclerView.Adapter<EvaluationMembersHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EvaluationMembersHolder {
            return EvaluationMembersHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_evaluation_member_new, parent, false))
        }

        override fun getItemCount() = models.size

        override fun onBindViewHolder(holder: EvaluationMembersHolder, position: Int) {
            holder.bindView(models[position])
            // The position is captured at bind time, so it stays correct only while the list is
            // redrawn after each change, as initViews does.
            holder.itemView.setOnClickListener {
                onClick(position)
            }
        }

    }

    inner class EvaluationMembersHolder(view: View) : RecyclerView.ViewHolder(view) {
        @SuppressLint("SetTextI18n")
        fun bindView(model: EvaluationMemberModel) {
            // Called on each bind because maxCount depends on models.size, which can change
            // between loads.
            calMaxCount()
            val sw = itemView.findViewById<AppCompatTextView>(R.id.tv_evaluation_score)
            sw.visibility = View.VISIBLE
            val evaluationDetailModel = scoreMap[model.userId]
            // A member without an entry shows 0, but only existing entries are counted in sameScore.
            val pScore = evaluationDetailModel?.score ?: 0
            sw.text = String.format("得分：%s", pScore)
            val sameScore = scoreMap.filter { it.value.score == pScore }
            // Green marks a scored member whose score is still under the limit, white an unscored
            // member, and red any row whose score value is already held by maxCount or more
            // entries, with a hint naming that score.
            if (sameScore.size < maxCount && evaluationDetailModel != null) {
                itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.colorGreen100))
                itemView.findViewById<AppCompatTextView>(R.id.tv_evaluation_hint).text = ""
            } else if (sameScore.size < maxCount) {
                itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))
                itemView.findViewById<AppCompatTextView>(R.id.tv_evaluation_hint).text = ""
            } else {
                itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.colorRed100))
                itemView.findViewById<AppCompatTextView>(R.id.tv_evaluation_hint).text = "伙伴的产出分数为" + pScore + "分的已经超过40%"
            }
            val s = "http://cdn.example/" + model.headPic
            ImageLoaderUtil.loadCircleImage(s, itemView.findViewById<AppCompatImageView>(R.id.iv_evaluation_avatar), R.drawable.icon_user_head_default_round)

            itemView.findViewById<AppCompatTextView>(R.id.tv_evaluation_username).text = model.userName
            // These two status labels show whether the member has done a self-evaluation and
            // whether feedback has been given, in green when the flag is positive and red
            // otherwise.
            if (model.isSelf > 0) {
                itemView.findViewById<AppCompatTextView>(R.id.tv_is_evaluation).text = "已自评"
                itemView.findViewById<AppCompatTextView>(R.id.tv_is_evaluation).setTextColor(Color.GREEN)
            } else {
                itemView.findViewById<AppCompatTextView>(R.id.tv_is_evaluation).text = "待评价"
                itemView.findViewById<AppCompatTextView>(R.id.tv_is_evaluation).setTextColor(Color.RED)
            }

            if (model.isBack > 0) {
                itemView.findViewById<AppCompatTextView>(R.id.tv_is_feedback).text = "已反馈"
                itemView.findViewById<AppCompatTextView>(R.id.tv_is_feedback).setTextColor(Color.GREEN)
            } else {
                itemView.findViewById<AppCompatTextView>(R.id.tv_is_feedback).text = "待反馈"
                itemView.findViewById<AppCompatTextView>(R.id.tv_is_feedback).setTextColor(Color.RED)
            }
        }
    }
}
