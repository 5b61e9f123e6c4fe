/*
 * Drives a single screen that creates a feedback entry, shows an existing one, or answers another
 * user's request for feedback, depending on the mode passed in the arguments. onCreate restores
 * the shared FeedbackModel from JSON in the arguments, and onViewCreated sets which fields are
 * editable and which buttons are visible for that mode. Role and user pickers run as activities
 * for result and write their choices into the model in onActivityResult, while text fields are
 * edited through input dialogs. Sending checks the model in checkParams, asks for confirmation and
 * saves through the service, and accepting or rejecting a request updates its state; each of these
 * finishes the activity on success.
 */
package com.obnevio.erp.ui.feedback

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.Observer
import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.alert
import com.obnevio.erp.chenjie.input
import com.obnevio.erp.database.entities.CircleOrRole
import com.obnevio.erp.repository.FeedbackRepository
import com.obnevio.erp.repository.RepoResult
import com.obnevio.erp.ui.common.SelectRoleOrUser
import com.obnevio.erp.v2.ui.BaseFragment
import com.obnevio.erp.v2.utils.IntentHelper
import com.yx.common.vo.UserInfo
import com.yx.designdeduction.datasource.database.entities.ErpUser
import org.jetbrains.anko.bundleOf
import org.jetbrains.anko.toast

class UIGiveFeedback : BaseFragment() {

    /**
     * The single mutable model that every picker and dialog writes into and that upload sends; it
     * stays a blank FeedbackModel unless KEY_DATA carries JSON.
     */
    var model = FeedbackModel()

    /**
     * Each call returns an observable result that is observed with this fragment as lifecycle
     * owner, so callbacks stop once the fragment is destroyed.
     */
    val service:FeedbackService = FeedbackRepository()

    companion object {
        // TYPE_CREATE is the default when KEY_TYPE is absent, and it is the only mode that gets
        // the send menu item; TYPE_SHOW makes every input read-only.
        const val TYPE_CREATE = 0
        const val TYPE_SHOW = 1
        /*别人请求你给他反馈，点击*/
        const val TYPE_OTHER = 2
        const val KEY_TYPE = "key_type"
        const val KEY_DATA = "key_data"
        // These codes tell the two picker results apart in onActivityResult.
        private const val REQUEST_CODE_SELECT_CIRCLE_USER = 1
        private const val REQUEST_CODE_SELECT_CIRCLE_ROLE = 2
    }

    /**
     * This is read lazily on first use. arguments!! throws if the fragment was created without
     * arguments, and the same holds in onCreate.
     */
    private val feedbackType by lazy {
        arguments!!.getInt(KEY_TYPE, TYPE_CREATE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // A null or empty string keeps the blank model; otherwise the JSON replaces it with
        // fastjson.
        val str = arguments!!.getString(KEY_DATA)
        if (!TextUtils.isEmpty(str)) {
            model = JSON.parseObject(str, FeedbackModel::class.java)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(com.obnevio.erp.R.layout.ui_give_feedback, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<AppCompatTextView>(com.obnevio.erp.R.id.tv_feedback_select_role).setOnClickListener { selectRole() }
        view.findViewById<AppCompatTextView>(com.obnevio.erp.R.id.tv_feedback_select_user).setOnClickListener { selectUser() }
        view.findViewById<AppCompatTextView>(com.obnevio.erp.R.id.tv_feedback_action_desc).setOnClickListener { updateActionDesc() }
        view.findViewById<AppCompatTextView>(com.obnevio.erp.R.id.tv_feedback_effect_desc).setOnClickListener { updateEffectDesc() }
        view.findViewById<AppCompatTextView>(com.obnevio.erp.R.id.tv_feedback_advice).setOnClickListener { updateAdvice() }

        // This must run after setOnClickListener, because Android's setOnClickListener makes a
        // view clickable again, which would undo the read-only state for TYPE_SHOW.
        view.findViewById<AppCompatTextView>(com.obnevio.erp.R.id.tv_feedback_select_role).isClickable = ! (feedbackType == TYPE_SHOW)
        view.findViewById<AppCompatTextView>(com.obnevio.erp.R.id.tv_feedback_select_user).isClickable = ! (feedbackType == TYPE_SHOW)
        view.findViewById<AppCompatTextView>(com.obnevio.erp.R.id.tv_feedback_action_desc).isClickable = ! (feedbackType == TYPE_SHOW)
        view.findViewById<AppCompatRatingBar>(com.obnevio.erp.R.id.rb_feedback_action_feel_score).isEnabled = ! (feedbackType == TYPE_SHOW)
        view.findViewById<AppCompatTextView>(com.obnevio.erp.R.id.tv_feedback_effect_desc).isClickable = ! (feedbackType == TYPE_SHOW)
        view.findViewById<AppCompatTextView>(com.obnevio.erp.R.id.tv_feedback_advice).isClickable = ! (feedbackType == TYPE_SHOW)

        // All three action buttons start hidden and the when block shows only what the mode needs,
        // so TYPE_CREATE shows none and sends through the options menu instead.
        view.findViewById<AppCompatButton>(com.obnevio.erp.R.id.btn_feedback_yes).visibility = View.GONE
        view.findViewById<AppCompatButton>(com.obnevio.erp.R.id.btn_feedback_no).visibility = View.GONE
        view.findViewById<AppCompatButton>(com.obnevio.erp.R.id.btn_feedback_get).visibility = View.GONE

        view.findViewById<AppCompatButton>(com.obnevio.erp.R.id.btn_feedback_get).setOnClickListener {
            context!!.alert("你确定要收下这条反馈吗？",{ get() },{})
        }

        view.findViewById<AppCompatButton>(com.obnevio.erp.R.id.btn_feedback_yes).setOnClickListener {
            upload()
        }

        view.findViewById<AppCompatButton>(com.obnevio.erp.R.id.btn_feedback_no).setOnClickListener {
            context!!.alert("你确定要拒绝${model.createUserModel.cName}的请求吗？",{ no() },{})
        }

        when(feedbackType){
            TYPE_SHOW -> {
                view.findViewById<AppCompatTextView>(com.obnevio.erp.R.id.tv_feedback_select_role).text = model.roleInfo?.proName
                // Only the first recipient is shown, so toUserModels must hold at least one entry
                // in this mode.
                view.findViewById<AppCompatTextView>(com.obnevio.erp.R.id.tv_feedback_select_user).text = model.toUserModels[0].cName ?: ""
                view.findViewById<AppCompatTextView>(com.obnevio.erp.R.id.tv_feedback_action_desc).text = model.actionDesc ?: ""
                view.findViewById<AppCompatTextView>(com.obnevio.erp.R.id.tv_feedback_effect_desc).text = model.effectDesc ?: ""
                view.findViewById<AppCompatTextView>(com.obnevio.erp.R.id.tv_feedback_advice).text = model.advice ?: ""
                // A negative stored score is clamped to zero before it reaches the rating bar, for
                // example -1 becomes 0.
                var score = model.actionFeelScore.toFloat()
                if(score < 0){
                    score = 0f
                }
                view.findViewById<AppCompatRatingBar>(com.obnevio.erp.R.id.rb_feedback_action_feel_score).rating = score

                // The accept button stays hidden when the feedback is already in state 1, the
                // state that get() sets, or when the current user created it.
                if( model.state == 1
                        || model.createUserId == UserInfo.current(context).userCode){
                    view.findViewById<AppCompatButton>(com.obnevio.erp.R.id.btn_feedback_get).visibility = View.GONE
                }else{
                    view.findViewById<AppCompatButton>(com.obnevio.erp.R.id.btn_feedback_get).visibility = View.VISIBLE
                }
            }
            TYPE_OTHER -> {
                view.findViewById<LinearLayoutCompat>(com.obnevio.erp.R.id.background_layout).visibility = View.VISIBLE
                view.findViewById<AppCompatTextView>(com.obnevio.erp.R.id.tv_feedback_background_label).text = String.format("%s请求你给其角色%s给予反馈",
                        model.createUserModel.cName,model.roleInfo?.proName)
                view.findViewById<AppCompatTextView>(com.obnevio.erp.R.id.tv_feedback_background_text).text = model.backgroundDesc ?: ""
                view.findViewById<AppCompatButton>(com.obnevio.erp.R.id.btn_feedback_yes).visibility = View.VISIBLE
                view.findViewById<AppCompatButton>(com.obnevio.erp.R.id.btn_feedback_no).visibility = View.VISIBLE
                requireView().findViewById<LinearLayoutCompat>(com.obnevio.erp.R.id.user_layout).visibility = View.GONE
                // The reply goes back to whoever asked, so toUserId is preset to the requester;
                // this passes the user check in checkParams while the user picker is hidden.
                // requestId ties the reply to the request being answered.
                model.toUserId = model.createUserId
                model.requestId = model.id
            }
        }
    }

    /**
     * Accepts the request by setting its state code to 1. On success it closes the activity after
     * the alert; on failure or a null result it shows the server message or a fallback text.
     */
    fun get(){

        service.updateFBackByUserId(model.id,1).observe(this, Observer<RepoResult<Any>> { t ->
            if(  t != null && t.isSuccess){
                context!!.alert("收下反馈成功",{
                    activity?.finish()
                })
            }else{
                context!!.alert( t?.message ?: "操作失败",{

                })
            }
        })
    }

    /**
     * Same flow as get(), but with state code 3 for rejecting the request.
     */
    fun no(){

        service.updateFBackByUserId(model.id,3).observe(this, Observer<RepoResult<Any>> { t ->
            if(  t != null && t.isSuccess){
                context!!.alert("拒绝反馈成功",{
                    activity?.finish()
                })
            }else{
                context!!.alert( t?.message ?: "操作失败",{

                })
            }
        })
    }

    private fun selectRole() {

        // Opens the shared picker in single-role mode; the result comes back under
        // REQUEST_CODE_SELECT_CIRCLE_ROLE.
        val bundle = bundleOf("com.yx.EXTRA_USE_TYPE" to SelectRoleOrUser.SELECT_ROLE_SINGLE)

        startActivityForResult(IntentHelper.startFragment(this, bundle, SelectRoleOrUser::class.java.name, "选择角色"), REQUEST_CODE_SELECT_CIRCLE_ROLE)
    }

    private fun selectUser() {
        // A roleId of 0 means no role has been chosen yet. The user picker is filtered by that
        // role id, so a role must come first.
        if (model.roleId != 0) {

            val bundle = bundleOf("com.yx.EXTRA_USE_TYPE" to SelectRoleOrUser.SELECT_USER_BY_ROLE_SINGLE, "com.yx.EXTRA_DATA_ID" to model.roleId)

            startActivityForResult(IntentHelper.startFragment(this, bundle, SelectRoleOrUser::class.java.name, "选择人员"), REQUEST_CODE_SELECT_CIRCLE_USER)

        } else {
            context?.toast("请先选择角色")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed picks are ignored, so the model and labels keep their previous
        // values.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            REQUEST_CODE_SELECT_CIRCLE_ROLE -> {
                // The role picker returns the chosen role under this key.
                val str = data?.getStringExtra("com.yx.EXTRA_SELECTED_ROLE")
                if (!TextUtils.isEmpty(str)) {
                    // Only roleId and the label change here; a user chosen earlier for another
                    // role stays in toUserId.
                    val role = JSON.parseObject(str, CircleOrRole::class.java)
                    view?.findViewById<AppCompatTextView>(com.obnevio.erp.R.id.tv_feedback_select_role)?.text = role.proName
                    model.roleId = role.id
                }
            }
            REQUEST_CODE_SELECT_CIRCLE_USER -> {
                val str = data?.getStringExtra("com.yx.EXTRA_SELECTED_USER_LIST")
                if (!TextUtils.isEmpty(str)) {
                    // Only the first selected user is used, and an empty list leaves the earlier
                    // choice unchanged.
                    val list = JSON.parseArray(str, ErpUser::class.java)
                    if (!list.isEmpty()) {
                        view?.findViewById<AppCompatTextView>(com.obnevio.erp.R.id.tv_feedback_select_user)?.text = list[0].username
                        model.toUserId = list[0].userId
                    }
                }
            }
        }
    }

    /*修改任务描述*/
    private fun updateActionDesc() {
        // The trimmed text of the current label fills the dialog in advance. On confirm, both the
        // label and the model are updated so that checkParams sees the same text the user sees.
        val desc = requireView().findViewById<AppCompatTextView>(com.obnevio.erp.R.id.tv_feedback_action_desc).text.toString().trim()
        context?.input(getString(R.string.feedback_label_3),desc,getString(R.string.feedback_hint_1), onClick =  {

            view?.findViewById<AppCompatTextView>(com.obnevio.erp.R.id.tv_feedback_action_desc)?.text = it

            model.actionDesc = it
        })
    }
    private fun updateEffectDesc(){

        // Works the same way as updateActionDesc, for the effect description.
        val desc = requireView().findViewById<AppCompatTextView>(com.obnevio.erp.R.id.tv_feedback_effect_desc).text.toString().trim()
        context?.input(getString(R.string.feedback_label_5),desc,getString(R.string.feedback_hint_2), onClick =  {
            view?.findViewById<AppCompatTextView>(com.obnevio.erp.R.id.tv_feedback_effect_desc)?.text = it
            model.effectDesc = it
        })
    }

    private fun updateAdvice(){

        // Works the same way as updateActionDesc, for the advice text.
        val desc = requireView().findViewById<AppCompatTextView>(com.obnevio.erp.R.id.tv_feedback_advice).text.toString().trim()
        context?.input(getString(R.string.feedback_label_6),desc,getString(R.string.feedback_hint_3), onClick = {
            view?.findViewById<AppCompatTextView>(com.obnevio.erp.R.id.tv_feedback_advice)?.text = it
            model.advice = it
        })
    }

    /**
     * Checks run in a fixed order: role, recipient, action, effect, advice. The first missing
     * value shows a toast and stops the rest.
     */
    private fun checkParams():Boolean{


        if( model.roleId == 0 ){
            context?.toast(com.obnevio.erp.R.string.please_select_role)
            return false
        }

        if( TextUtils.isEmpty(model.toUserId)){
            context?.toast(com.obnevio.erp.R.string.please_select_users)
            return false
        }

        if( model.actionDesc == null || TextUtils.isEmpty(model.actionDesc)){
            context?.toast(com.obnevio.erp.R.string.feedback_label_3)
            return false
        }

        if( model.effectDesc == null || TextUtils.isEmpty(model.effectDesc)){
            context?.toast(com.obnevio.erp.R.string.feedback_label_5)
            return false
        }

        if( model.advice == null || TextUtils.isEmpty(model.advice)){
            context?.toast(com.obnevio.erp.R.string.feedback_label_6)
            return false
        }

        // The rating is copied only once every check passes, and the float is truncated, for
        // example 3.5 stars is stored as 3.
        model.actionFeelScore = requireView().findViewById<AppCompatRatingBar>(com.obnevio.erp.R.id.rb_feedback_action_feel_score).rating.toInt()

        return true
    }


    /*上传*/
    private fun upload(){


        // Reached from both the yes button in TYPE_OTHER and the send menu item in TYPE_CREATE;
        // nothing is sent until the user confirms.
        if(   checkParams()){

            context!!.alert("你确定要发送吗？",{

                // The save is observed inside the confirm callback, so it only starts after
                // confirmation.
                service.saveFBack(model).observe(this, Observer<RepoResult<FeedbackModel>> { t ->
                    if(  t != null && t.isSuccess){
                        context!!.alert("操作成功",{
                            activity?.finish()
                        })
                    }else{
                        context!!.alert( t?.message ?: "操作失败",{

                        })
                    }
                })

            },{})

        }



    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        // Only create mode gets a send action; other modes use the in-layout buttons.
        if (feedbackType == TYPE_CREATE) {
            menu!!.add(0, R.integer.actionSend, 0, com.obnevio.erp.R.string.actionSend)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
    }
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The integer resource id serves as the menu item id and must match the one used in
        // onCreateOptionsMenu.
        if (item?.itemId == R.integer.actionSend) {
            upload()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
