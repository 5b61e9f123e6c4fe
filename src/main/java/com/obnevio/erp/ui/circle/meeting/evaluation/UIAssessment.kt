/*
 * Lets the current user split a fixed pool of points among meeting peers in three categories:
 * output, team contribution and mission. On view creation it loads evaluations for the meeting. If
 * the user already created some, they are shown in update mode with each pool marked as spent.
 * Otherwise the peer list is requested with GetUsersObserver as its observer. Row taps reach the
 * fragment through the adapter listener, which opens a number prompt and moves points between that
 * row and the category's surplus. The send action validates before confirming, and the buttons
 * check, publish and end the meeting.
 */
package com.obnevio.erp.ui.circle.meeting.evaluation

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import com.obnevio.erp.R
import com.obnevio.erp.chenjie.alert
import com.obnevio.erp.chenjie.input
import com.obnevio.erp.model.ui.PromptModel
import com.obnevio.erp.repository.PeerMeetingRepository
import com.obnevio.erp.utils.CommonUtil
import com.obnevio.erp.v2.ui.BaseFragment
import com.yx.common.vo.UserInfo

import org.jetbrains.anko.alert
import org.jetbrains.anko.find
import org.jetbrains.anko.toast
import org.jetbrains.anko.yesButton

/**
 * Acts as the adapter's listener, so each score edit made in a row changes the state held in
 * aModel and number.
 */
class UIAssessment : BaseFragment(), IAssessmentChangeListener {

    /**
     * Set by getInfo before it calls getNumber. getNumber reads it to decide whether the pools
     * start spent or unspent.
     */
    internal var isUpdate = false
    internal val aModel = Model()
    /**
     * The adapter keeps the same list instance as aModel.list, so the list must be refilled in
     * place (as getNumber does) rather than reassigned.
     */
    internal val adapter by lazy { AssessmentAdapter(aModel.list) }
    /**
     * Zero-score threshold per category: 40% of the peer count rounded up, with a minimum of 1. It
     * is recomputed in getNumber.
     */
    private var maxCount = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Holders capture the listener when they are created, so it has to be set before the
        // RecyclerView builds any holder.
        adapter.listener = this
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        // The same resource id serves as the menu item id, and onOptionsItemSelected matches
        // against it.
        menu?.add(0, R.integer.actionSend, 0, R.string.actionSend)?.apply {
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == R.integer.actionSend) {
            updateData()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.ui_assessment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initViews()
    }

    internal val repository = PeerMeetingRepository()
    /**
     * These are read lazily from the arguments on first access. A fragment created without
     * arguments throws here.
     */
    internal val meetingId by lazy { arguments!!.getInt("KEY_MEETING_ID") }
    private val show by lazy { arguments!!.getBoolean("KEY_FROM") }
    private val state by lazy { arguments!!.getInt("KEY_CODE") }

    /**
     * The assessment button row is visible only when the KEY_FROM flag is true and KEY_CODE is not
     * 3.
     */
    private fun initViews() {
        (view!!.findViewById<LinearLayoutCompat>(R.id.layout_assessment))?.visibility = if (show && state != 3) View.VISIBLE else View.GONE
        view!!.findViewById<AppCompatButton>(R.id.btn_assessment_public)?.setOnClickListener {
            showCheckAlert();
        }
        view!!.findViewById<AppCompatButton>(R.id.btn_assessment_ok)?.setOnClickListener {
            onEnd();
        }
        view!!.findViewById<RecyclerView>(R.id.rv_assessment_list)?.adapter = adapter
        getInfo()
    }

    private fun getInfo() {
        // Keeps only the evaluations whose createUserId equals the current user's code. A failed
        // request is handled the same way as finding none: it falls back to getUsers.
        repository.searchPeerEvaluationEstimateByMId(meetingId).observe(this, Observer { jsonBean ->
            if (jsonBean?.isSuccess == true) {
                val list = mutableListOf<AssessmentModel>()
                val userCode = UserInfo.current(context).userCode
                jsonBean.data?.forEach {
                    if (it.createUserId == userCode) {
                        list.add(it)
                    }
                }
                if (list.isEmpty()) {
                    isUpdate = false;
                    getUsers()
                } else {
                    isUpdate = true;
                    getNumber(list)
                }
            } else {
                getUsers()
            }
        })
    }

    private fun getUsers() {
        repository.searchPeerEvaluationByMId(meetingId).observe(this, GetUsersObserver(this))
    }

    /**
     * Pool size for each category. It starts at 5 × 20 = 100, which matches the Model defaults,
     * until getNumber sets it from the real peer count.
     */
    internal var number = PERSON_SCORE * 20

    internal fun getNumber(list: List<AssessmentModel>) {
        // For example, 6 peers give 5 × 6 = 30 points to distribute in each category.
        number = PERSON_SCORE * list.size

        // Update mode treats the loaded scores as a fully spent pool: total equals number and
        // surplus is 0. A fresh list starts with the whole pool unspent.
        if (isUpdate) {
            aModel.apply {
                outputTotal = number
                outputSurplus = 0
                teamTotal = number
                teamSurplus = 0
                missionSurplus = 0
                missionTotal = number
            }
        } else {
            aModel.apply {
                outputTotal = 0
                outputSurplus = number
                teamTotal = 0
                teamSurplus = number
                missionSurplus = number
                missionTotal = 0
            }
        }
        aModel.list.clear()
        aModel.list.addAll(list)
        // For 7 peers: ceil(2.8) = 3. For 5 peers: ceil(2.0) = 2. For 1 peer: ceil(0.4) = 1. An
        // empty list gives 0, which is clamped to 1.
        maxCount = Math.ceil(list.size * 0.4).toInt().run {
            if (this < 1) 1 else this
        }
        bindView()
        adapter.notifyDataSetChanged()
    }

    @SuppressLint("SetTextI18n")
    internal fun bindView() {
        view!!.findViewById<AppCompatTextView>(R.id.tv_assessment_total_output)?.text = "${aModel.outputTotal}"
        view!!.findViewById<AppCompatTextView>(R.id.tv_assessment_total_team)?.text = "${aModel.teamTotal}"
        view!!.findViewById<AppCompatTextView>(R.id.tv_assessment_total_mission)?.text = "${aModel.missionTotal}"

        view!!.findViewById<AppCompatTextView>(R.id.tv_assessment_surplus_output)?.text = "${aModel.outputSurplus}"
        view!!.findViewById<AppCompatTextView>(R.id.tv_assessment_surplus_team)?.text = "${aModel.teamSurplus}"
        view!!.findViewById<AppCompatTextView>(R.id.tv_assessment_surplus_mission)?.text = "${aModel.missionSurplus}"

        // The tips embed the pool size, the peer count and number divided by the peer count to one
        // decimal place. For example, 30 points over 6 peers shows 5.0.
        view!!.findViewById<AppCompatTextView>(R.id.tv_assessment_tips)?.text = "此表说明：\n" +
                "1、个人产出：个人的业绩产出和绩效表现\n" +
                "2、对团队的贡献：对团队关键指标的达成、提出张力促进团队进化、帮助和支持同事的工作和成长、主动承担多个角色、主动承担团队关键（圈长、主持人、秘书）角色等作出贡献\n" +
                "3、使命驱动：真正按使命在工作，自律、以成果为导向，按照角色职责在自发主动的工作。\n" +
                "参考数据：\n" +
                "*每项合计分数为${number}分，不得超出，不得少于\n" +
                "*圈内伙伴人数${aModel.list.size}人\n" +
                "*参考平均分数${String.format("%.1f", number * 1.0f / aModel.list.size)}分"
    }

    private fun showCheckAlert() {
        // The first confirmation only leads to the server check. The meeting is ended only after
        // the second prompt in showPublishAlert is confirmed.
        context?.alert("确定要公布评估结果吗？") {
            yesButton {
                checkAndPublishRequest()
            }
        }?.show()
    }

    internal fun checkAndPublishRequest() {
        // The progress prompt is dismissed at the start of the observer, so it closes on success
        // and on failure alike.
        val dialog = CommonUtil.showPrompt(context!!, PromptModel(null, 0))
        repository.searchPeerEvaluationCheckByMId(meetingId).observe(this, Observer {
            dialog.dismiss()
            if (it?.isSuccess == true) {
                // Empty data means the server reported no pending scorers, so a fixed message
                // replaces it. Otherwise the server's text is put in front of the question.
                if (TextUtils.isEmpty(it.data))
                    showPublishAlert("所有人都已打分")
                else showPublishAlert(it.data)
            } else {
                context?.toast(it?.message
                        ?: getString(R.string.requestError))
            }
        })
    }

    private fun showPublishAlert(msg: String?) {
        context?.alert(String.format("%s,确定要公布评估结果吗？", msg)) {
            yesButton {
                onEnd()
            }
        }?.show()
    }

    private fun showTableAlert() {
        context?.alert("会议已结束，是否马上查看结果？") {
            yesButton {
                (getActivity() as? UIEvaluationTab)?.moveTableTab()
            }
        }?.show()
    }

    internal fun onEnd() {
        // On success it offers to switch to the results table. If the hosting activity is not a
        // UIEvaluationTab, confirming does nothing.
        repository.saveMeetingState(meetingId).observe(this, Observer { jsonBean ->
            if (jsonBean?.isSuccess == true) {
                showTableAlert()
            } else {
                context?.toast(jsonBean?.message
                        ?: getString(R.string.requestError))
            }
        })
    }

    /**
     * Checks run in a fixed order: an empty list is rejected with no message, then every surplus
     * must be 0, then zero scores per category must stay below maxCount. With 5 peers (maxCount
     * 2), one zero passes and two fail. With maxCount 1, any zero fails.
     */
    private fun checkParams(): Boolean {
        if (aModel.list.isEmpty()) {
            return false
        }
        if (aModel.outputSurplus > 0) {
            context?.toast("伙伴的产出还有剩余分数哦,再给伙伴打点分数吧")
            return false
        }
        if (aModel.teamSurplus > 0) {
            context?.toast("对团队的贡献还有剩余分数哦,再给伙伴打点分数吧")
            return false
        }
        if (aModel.missionSurplus > 0) {
            context?.toast("个人使命达成度还有剩余分数哦,再给伙伴打点分数吧")
            return false
        }
        val zeroOutput = aModel.list.count { it.productScore == 0 }
        val zeroTeam = aModel.list.count { it.contribScore == 0 }
        val zeroMission = aModel.list.count { it.missionScore == 0 }
        if (zeroOutput != 0 && zeroOutput >= maxCount) {
            context?.toast("伙伴的产出分数为0分的已经超过40%了,换个分数吧")
            return false
        }
        if (zeroTeam != 0 && zeroTeam >= maxCount) {
            context?.toast("对团队的贡献分数为0分的已经超过40%了,换个分数吧")
            return false
        }
        if (zeroMission != 0 && zeroMission >= maxCount) {
            context?.toast("个人使命达成度分数为0分的已经超过40%了,换个分数吧")
            return false
        }
        return true
    }

    private fun updateData() {
        if (!checkParams())
            return
        context?.let {
            // Nothing is sent here. The confirmation dialog is handed UpdateDataAction, built with
            // this fragment, and UpdateDataEmpty.
            it.alert("你确定要保存这条评估吗？", UpdateDataAction(this), UpdateDataEmpty.INSTANCE)
        }
    }

    /**
     * The position comes from adapterPosition and can be -1 if the holder is unbound. The index
     * error that follows is caught below, so the prompt simply never opens.
     */
    override fun onOutputChange(position: Int) {
        try {
            val model = aModel.list[position]
            context?.input(
                    model.username,
                    "",
                    context!!.getString(R.string.evaluation_output_of_partners),
                    { text ->
                        val score = text.toString().toIntOrNull() ?: 0
                        // The old score goes back to the pool and the new one is taken out. With
                        // surplus 10 and old score 5, entering 12 gives 3; entering 20 gives -5.
                        val surplus = aModel.outputSurplus + model.productScore - score
                        // A negative surplus rejects the entry silently, leaving the score and the
                        // pool as they were.
                        if (score >= 0 && surplus >= 0) {
                            model.productScore = score
                            aModel.outputSurplus = surplus
                            // The total is always derived as number minus surplus, which keeps the
                            // two summary figures consistent.
                            aModel.outputTotal = number - surplus
                            bindView()
                            adapter.notifyItemChanged(position)
                        }
                    },
                    InputType.TYPE_CLASS_NUMBER
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same bookkeeping as onOutputChange, applied to contribScore and the team pool.
     */
    override fun onTeamChange(position: Int) {
        try {
            val model = aModel.list[position]
            context?.input(
                    model.username,
                    "",
                    context!!.getString(R.string.evaluation_contribution_to_team),
                    { text ->
                        val score = text.toString().toIntOrNull() ?: 0
                        val surplus = aModel.teamSurplus + model.contribScore - score
                        if (score >= 0 && surplus >= 0) {
                            model.contribScore = score
                            aModel.teamSurplus = surplus
                            aModel.teamTotal = number - surplus
                            bindView()
                            adapter.notifyItemChanged(position)
                        }
                    },
                    InputType.TYPE_CLASS_NUMBER
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same bookkeeping as onOutputChange, applied to missionScore and the mission pool.
     */
    override fun onMissionChange(position: Int) {
        try {
            val model = aModel.list[position]
            context?.input(
                    model.username,
                    "",
                    context!!.getString(R.string.evaluation_personal_mission),
                    { text ->
                        val score = text.toString().toIntOrNull() ?: 0
                        val surplus = aModel.missionSurplus + model.missionScore - score
                        if (score >= 0 && surplus >= 0) {
                            model.missionScore = score
                            aModel.missionSurplus = surplus
                            aModel.missionTotal = number - surplus
                            bindView()
                            adapter.notifyItemChanged(position)
                        }
                    },
                    InputType.TYPE_CLASS_NUMBER
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The surplus defaults of 100 match the initial value of number. getNumber overwrites all six
     * counters once peers are known.
     */
    data class Model(
            var list: MutableList<AssessmentModel> = mutableListOf(),
            var outputSurplus: Int = 100,
            var outputTotal: Int = 0,
            var teamSurplus: Int = 100,
            var teamTotal: Int = 0,
            var missionSurplus: Int = 100,
            var missionTotal: Int = 0
    )

    /**
     * Click handlers are attached once, and they read adapterPosition at click time so they follow
     * the row the holder is currently bound to.
     */
    class AssessmentHolder(view: View, private val listener: IAssessmentChangeListener?) : RecyclerView.ViewHolder(view) {

        init {
            view.find<AppCompatTextView>(R.id.tv_assessment_output).setOnClickListener {
                listener?.onOutputChange(adapterPosition);
            }
            view.find<AppCompatTextView>(R.id.tv_assessment_team).setOnClickListener {
                listener?.onTeamChange(adapterPosition);
            }
            view.find<AppCompatTextView>(R.id.tv_assessment_mission).setOnClickListener {
                listener?.onMissionChange(adapterPosition);
            }
        }

        fun bindView(model: AssessmentModel) {
            itemView.find<AppCompatTextView>(R.id.tv_assessment_name).text = model.username
            itemView.find<AppCompatTextView>(R.id.tv_assessment_output).text = "${model.productScore}"
            itemView.find<AppCompatTextView>(R.id.tv_assessment_team).text = "${model.contribScore}"
            itemView.find<AppCompatTextView>(R.id.tv_assessment_mission).text = "${model.missionScore}"
        }
    }

    class AssessmentAdapter(private val models: MutableList<AssessmentModel>) : RecyclerView.Adapter<AssessmentHolder>() {
        var listener: IAssessmentChangeListener? = null

        /**
         * Each new holder receives the listener value current at creation time.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AssessmentHolder = AssessmentHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_assessment, parent, false), listener)

        override fun getItemCount(): Int = models.size

        override fun onBindViewHolder(holder: AssessmentHolder, position: Int) {
            holder.bindView(models[position])
        }
    }

    /**
     * When maxCount is 1, a count of 1 is still valid. Otherwise the count must be strictly below
     * it. With maxCount 3, counts 0 to 2 pass.
     */
    internal fun countIsValid(count: Int): Boolean {
        return if (maxCount == 1)
            count <= maxCount
        else
            count < maxCount
    }

    companion object {
        // Score points granted per partner in each category
        private const val PERSON_SCORE = 5
    }
}
