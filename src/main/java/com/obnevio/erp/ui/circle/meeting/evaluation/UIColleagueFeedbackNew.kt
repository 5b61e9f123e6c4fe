/*
 * Shows and edits the peer-evaluation feedback for one member of a circle meeting, in one of three
 * modes read from the fragment arguments. getSelfInfo either builds blank models for the current
 * user or fetches a stored pair of self-evaluation and feedback. bindView copies that pair into
 * modelSelf and modelFeedback, fills the text views and attaches listeners that write edits back
 * into those two fields. The send menu item runs checkParams and then updateData, which asks for
 * confirmation and picks updateFeedBack or saveFeedback by whether the edited model already has a
 * positive id. Both send paths call the server on a background thread and finish the activity
 * after a success alert.
 */
package com.obnevio.erp.ui.circle.meeting.evaluation

import android.app.Dialog
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.lifecycle.Observer

import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.alert
import com.obnevio.erp.chenjie.input
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.model.ui.PromptModel
import com.obnevio.erp.repository.PeerMeetingRepository
import com.obnevio.erp.ui.circle.CircleUtil
import com.obnevio.erp.ui.circle.meeting.CircleMeetingModel
import com.obnevio.erp.utils.CommonUtil
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.utils.RequestUtil
import com.obnevio.erp.v2.ui.BaseFragment
import com.yx.common.vo.UserInfo

import kotlinx.android.synthetic.main.ui_colleague_feedback_new.*

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

class UIColleagueFeedbackNew : BaseFragment() {
    /**
     * Lazily read from the arguments on first access, falling back to MODE_SELF when KEY_MODE is
     * absent; arguments is dereferenced with !!, so a fragment created without a bundle throws
     * here.
     */
    val mMode: Int by lazy {
        arguments!!.getInt("KEY_MODE", CircleUtil.MODE_SELF)
    }

    /**
     * Parsed once from the KEY_CODE JSON string; its isSelf value picks the loading path in
     * getSelfInfo and its userId is the key into the shared score map.
     */
    val backModel: EvaluationMemberModel by lazy {
        JSON.parseObject(
            arguments!!.getString("KEY_CODE"),
            EvaluationMemberModel::class.java
        )
    }

    /**
     * Parsed once from KEY_MEETING; its relateValue seeds circleIds, its id is sent as MId, and a
     * state of 3 turns off every edit listener and the send action.
     */
    val meetingModel: CircleMeetingModel by lazy {
        JSON.parseObject(
            arguments!!.getString("KEY_MEETING"),
            CircleMeetingModel::class.java
        )
    }

    /**
     * Both models start empty and are replaced by bindView, then edited in place by the input
     * callbacks; updateData and the two send methods read whatever they hold at send time.
     */
    var modelSelf: EvaluationModel = EvaluationModel()
    var modelFeedback: EvaluationModel = EvaluationModel()

    private val repository = PeerMeetingRepository()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, onCreateOptionsMenu is never invoked and the send action never
        // appears.
        setHasOptionsMenu(true)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ui_colleague_feedback_new, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 100: own feedback, 101: feedback on a colleague, 102: feedback with score
        when (mMode) {
            CircleUtil.MODE_SELF -> {
                // The self mode hides the whole colleague section, so only the reflection,
                // experience and plan views are shown.
                lay_cf_other.visibility = View.GONE
            }
            CircleUtil.MODE_OTHER -> {
                lay_cf_other.visibility = View.VISIBLE
                // The colleague mode shows the feedback section but hides the score, which only
                // the manager mode shows and edits.
                tv_cf_score.visibility = View.GONE
            }
            CircleUtil.MODE_MANAGER -> {
                lay_cf_other.visibility = View.VISIBLE
                tv_cf_score.visibility = View.VISIBLE
            }
        }
        // This runs once per created view, so returning from the background keeps unsaved edits.
        getSelfInfo()
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Supplies the pair that bindView expects, either built locally or loaded from the repository.
     */
    private fun getSelfInfo() {
        // When isSelf is 0, nothing is fetched: the self model carries the current user's code and
        // name, and both models get the meeting's relateValue as circleId, or an empty string when
        // it is null.
        if (backModel.isSelf == 0) {
            val userInfo = UserInfo.current(context)
            bindView(
                Pair(
                    EvaluationModel(
                        createUserId = userInfo.userCode,
                        createUserName = userInfo.userName,
                        circleId = meetingModel.relateValue ?: ""
                    ), EvaluationModel(
                        circleId = meetingModel.relateValue ?: ""
                    )
                )
            )
        } else {
            // Otherwise isSelf is passed as the lookup key; observing with viewLifecycleOwner
            // drops the observer when the view is destroyed, so a late result is not bound to a
            // dead view.
            repository.searchPeerEvaluationDetailByMId(backModel.isSelf).observe(viewLifecycleOwner, Observer { result ->
                if (result == null || !result.isSuccess) {
                    context?.apply {
                        Toast.makeText(
                            this,
                            result?.message ?: this@UIColleagueFeedbackNew.getString(R.string.requestError),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    // A successful result with null data binds nothing, so the fields keep their
                    // empty defaults.
                    result.data?.apply {
                        bindView(this)
                    }
                }
            })
        }

    }

    /**
     * Either half of the pair may be null; a null half leaves the matching field unchanged and its
     * text views show empty text.
     */
    private fun bindView(data: Pair<EvaluationModel?, EvaluationModel?>) {

        val modelSelf: EvaluationModel? = data.first
        val modelFeedback: EvaluationModel? = data.second

        // When the first half is non-null, the field and the local value become the same object,
        // so the assignments below to roleId and circleId leave them as they were.
        data.first?.apply {
            this@UIColleagueFeedbackNew.modelSelf = this
        }
        data.second?.apply {
            this@UIColleagueFeedbackNew.modelFeedback = this
        }

        // The head picture is looked up in the local user table by createUserId, or by an empty
        // string when the self model is missing.
        ImageLoaderUtil.loadCircleImage(
            "http://cdn.example/${DBHelper.instance().getUserInfo(modelSelf?.createUserId ?: "").headPic}",
            iv_cf_userhead,
            R.drawable.icon_user_head_default_round
        )
        iv_cf_userinfo.text = String.format("%s  %s", modelSelf?.createUserName, modelSelf?.circleInfo?.proName)

        tv_cf_reflection.text = modelSelf?.reflection

        tv_cf_experience.text = modelSelf?.experience

        tv_cf_nextplan.text = modelSelf?.nextPlan

        // Feedback reuses the model's reflection field for strengths and experience for points to
        // improve; nextPlan is not shown for it but is still sent.
        tv_cf_advantage.text = modelFeedback?.reflection

        tv_cf_improve.text = modelFeedback?.experience

        // The score comes from the shared scoreMap in UiEvaluationMembersListScore, not from the
        // loaded models, so it reflects any earlier edit made through that map.
        val score: EvaluationDetailModel? =
            UiEvaluationMembersListScore.scoreMap[backModel?.userId]
        tv_cf_score.text = String.format("得分：%s", score?.score ?: "未评分")

        // Fills the fields that the send calls need even when the self half was null:
        // selfEvaluateId becomes the self model's id or -1, and that value is later sent as
        // SelfEvaluateId by colleague and manager saves.
        this.modelSelf.roleId = modelSelf?.roleId ?: ""
        this.modelSelf.selfEvaluateId = modelSelf?.id ?: -1
        this.modelSelf.circleId = modelSelf?.circleId ?: ""

        // Each edit listener opens an input dialog prefilled with the view's current text, and its
        // callback writes the new text into both the view and the matching model field.
        tv_cf_reflection.setOnClickListener {
            // Self fields are editable only in the self mode and only while the meeting state is
            // not 3; in other cases the tap does nothing.
            if (mMode == CircleUtil.MODE_SELF && meetingModel.state != 3) {
                val text = tv_cf_reflection?.text.toString()
                context?.input("自我成就", text, "", {
                    tv_cf_reflection?.text = it
                    this@UIColleagueFeedbackNew.modelSelf.reflection = it
                })
            }
        }

        tv_cf_experience.setOnClickListener {
            if (mMode == CircleUtil.MODE_SELF && meetingModel.state != 3) {
                val text = tv_cf_experience?.text.toString()
                context?.input("经验教训", text, "", {
                    tv_cf_experience?.text = it
                    this@UIColleagueFeedbackNew.modelSelf.experience = it
                })
            }
        }

        tv_cf_nextplan.setOnClickListener {
            if (mMode == CircleUtil.MODE_SELF && meetingModel.state != 3) {
                val text = tv_cf_nextplan?.text.toString()
                context?.input("下季计划", text, "", {
                    tv_cf_nextplan?.text = it
                    this@UIColleagueFeedbackNew.modelSelf.nextPlan = it
                })
            }
        }

        // Feedback fields are editable in both the colleague and the manager modes, under the same
        // meeting-state check.
        tv_cf_advantage.setOnClickListener {
            if ((mMode == CircleUtil.MODE_OTHER || mMode == CircleUtil.MODE_MANAGER) && meetingModel.state != 3) {
                val text = tv_cf_advantage?.text.toString()

                context?.input(" 优点", text, "Ta有哪些优点", {
                    tv_cf_advantage?.text = it
                    this@UIColleagueFeedbackNew.modelFeedback.reflection = it
                })
            }
        }

        tv_cf_improve.setOnClickListener {
            if ((mMode == CircleUtil.MODE_OTHER || mMode == CircleUtil.MODE_MANAGER) && meetingModel.state != 3) {
                val text = tv_cf_improve?.text.toString()
                context?.input("需提升点", text, "", {
                    tv_cf_improve?.text = it
                    this@UIColleagueFeedbackNew.modelFeedback.experience = it
                })
            }
        }

        // Only the manager mode may score, and unlike the text fields there is no meeting-state
        // check here.
        tv_cf_score.setOnClickListener {
            if (mMode == CircleUtil.MODE_MANAGER) {

                context?.input("评分", "", "根据伙伴的表现评分", {
                    tv_cf_score?.text = String.format("得分：%s", it)

                    // The label always shows the raw input, but the map entry changes only if one
                    // already exists and the input parses as an Int: "85" stores 85, while an
                    // empty input leaves the old score. The score is kept only in the shared map
                    // and is not among the parameters sent below.
                    UiEvaluationMembersListScore.scoreMap[backModel?.userId]?.apply {
                        val newScore = it.toIntOrNull()
                        if (newScore != null) {
                            this.score = newScore
                        }
                    }

                }, inputType = InputType.TYPE_CLASS_NUMBER)
            }
        }
    }

    /**
     * Runs only after checkParams has passed; the self mode sends modelSelf, and both other modes
     * send modelFeedback.
     */
    private fun updateData() {
        when (mMode) {
            CircleUtil.MODE_SELF -> {
                context?.alert("确定保存这条反馈吗？", {
                    // The progress dialog is created inside the confirm callback, so cancelling
                    // the confirmation shows nothing; the send method that receives it dismisses
                    // it when the request returns.
                    val dialog = CommonUtil.showPrompt(context!!, PromptModel(null, 0))
                    // A positive id means the record already exists on the server, so it is
                    // updated; an id of zero or less creates a new one.
                    if (modelSelf.id > 0) {
                        updateFeedBack(modelSelf, dialog)
                    } else {
                        saveFeedback(modelSelf, dialog)
                    }
                }, {})
            }
            CircleUtil.MODE_OTHER -> {
                context?.alert("确定保存这条反馈吗？", {
                    val dialog = CommonUtil.showPrompt(context!!, PromptModel(null, 0))
                    if (modelFeedback.id > 0) {
                        updateFeedBack(modelFeedback, dialog)
                    } else {
                        saveFeedback(modelFeedback, dialog)
                    }
                }, {})
            }
            CircleUtil.MODE_MANAGER -> {
                context?.alert("确定保存这条反馈吗？", {
                    val dialog = CommonUtil.showPrompt(context!!, PromptModel(null, 0))
                    if (modelFeedback.id > 0) {
                        updateFeedBack(modelFeedback, dialog)
                    } else {
                        saveFeedback(modelFeedback, dialog)
                    }
                }, {})
            }


        }
    }

    /**
     * Creates a new record from the meeting, the circle and the three text fields of the given
     * model.
     */
    private fun saveFeedback(model: EvaluationModel, dialog: Dialog) {
        val params = HashMap<String, Any?>()
        // A self-evaluation links to no other record, so -1 is sent; feedback links to the
        // self-evaluation id that bindView stored, for example 42 when the loaded self model had
        // id 42.
        params["SelfEvaluateId"] =
            if (mMode == CircleUtil.MODE_SELF) -1 else modelSelf.selfEvaluateId
        params["MId"] = meetingModel.id
        params["CircleId"] = meetingModel.relateValue
        params["Reflection"] = model.reflection
        params["Experience"] = model.experience
        params["NextPlan"] = model.nextPlan
        // The request runs off the main thread, and the result is handled back on the UI thread
        // through uiThread.
        doAsync {

            val result = DataProvider.requestData(
                "CirclePlusService.ashx",
                RequestUtil.createRequestParams2("SaveOA_CirclePlusPeerEvaluationNew", JSONObject(params))
            )

            uiThread {
                dialog?.dismiss()
                // A code of 0 counts as success: a confirmation alert is shown and its button
                // closes the hosting activity. Any other code shows the server message in a toast
                // and leaves the screen open for another try.
                if (result.code == 0) {
                    context?.apply {
                        alert("保存成功", {
                            activity?.finish()
                        })
                    }
                } else {
                    context?.apply {
                        Toast.makeText(this, result.msg, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }

    }

    /**
     * Works like saveFeedback, but sends the existing record's Id and no CircleId, and calls the
     * update method instead.
     */
    private fun updateFeedBack(model: EvaluationModel, dialog: Dialog) {
        val params = HashMap<String, Any?>()
        params["Id"] = model.id
        params["SelfEvaluateId"] =
            if (mMode == CircleUtil.MODE_SELF) -1 else modelSelf.selfEvaluateId
        params["MId"] = meetingModel.id
        params["Reflection"] = model.reflection
        params["Experience"] = model.experience
        params["NextPlan"] = model.nextPlan
        doAsync {
            val result = DataProvider.requestData(
                "CirclePlusService.ashx",
                RequestUtil.createRequestParams2("UpdateOA_CirclePlusPeerEvaluationNew", JSONObject(params))
            )
            uiThread {
                dialog?.dismiss()
                if (result.code == 0) {
                    context?.apply {
                        alert("保存成功", {
                            activity?.finish()
                        })
                    }
                } else {
                    context?.apply {
                        Toast.makeText(this, result.msg, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    /**
     * Each failed check shows the same toast and returns false, so updateData is skipped; the
     * score is never checked.
     */
    private fun checkParams(): Boolean {

        when (mMode) {
            // A self-evaluation needs all three of reflection, plan and experience to be
            // non-empty.
            CircleUtil.MODE_SELF -> {
                if (
                    TextUtils.isEmpty(modelSelf.reflection)
                    || TextUtils.isEmpty(modelSelf.nextPlan)
                    || TextUtils.isEmpty(modelSelf.experience)
                ) {
                    context?.apply {
                        Toast.makeText(this, "请填写我的反馈", Toast.LENGTH_SHORT).show()
                    }
                    return false
                }
            }
            // Colleague and manager feedback need only the two fields that the screen shows,
            // reflection and experience.
            CircleUtil.MODE_OTHER -> {
                if (TextUtils.isEmpty(modelFeedback.reflection) || TextUtils.isEmpty(modelFeedback.experience)) {
                    context?.apply {
                        Toast.makeText(this, "请填写我的反馈", Toast.LENGTH_SHORT).show()
                    }
                    return false
                }
            }
            CircleUtil.MODE_MANAGER -> {
                if (TextUtils.isEmpty(modelFeedback.reflection) || TextUtils.isEmpty(modelFeedback.experience)) {
                    context?.apply {
                        Toast.makeText(this, "请填写我的反馈", Toast.LENGTH_SHORT).show()
                    }
                    return false
                }
            }

        }


        return true
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {

        // When the meeting state is 3, no send action is added, which matches the edit listeners
        // ignoring taps in that state.
        if (meetingModel.state != 3) {
            menu?.clear()
            // The item id is the resource id R.integer.actionSend, which onOptionsItemSelected
            // matches.
            menu?.add(0, R.integer.actionSend, 0, R.string.actionSend)?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }


    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            // Returns true whether or not validation passes, so the tap is always consumed here.
            R.integer.actionSend -> {
                if (checkParams()) {
                    updateData()
                }

            }
            else -> {
                // Any other item is handed to the base class, which decides whether it is handled.
                return super.onOptionsItemSelected(item)
            }
        }

        return true
    }
}
