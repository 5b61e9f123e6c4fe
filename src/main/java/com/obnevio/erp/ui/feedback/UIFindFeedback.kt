/*
 * Lets the user compose a feedback by choosing a role, a set of recipient users and a background
 * description, then sends it through FeedbackService. The FeedbackModel is parsed from the JSON
 * argument in onCreate, and its id controls the whole screen: below zero the role and description
 * fields are clickable and a send action appears, otherwise the recipients stored in the model are
 * only displayed. The role and user pickers return through onActivityResult, which updates
 * model.roleId or the shared users list behind the adapter. Sending runs checkParams, asks for
 * confirmation, then observes the save result.
 */
package com.obnevio.erp.ui.feedback

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.alert
import com.obnevio.erp.chenjie.input
import com.obnevio.erp.database.entities.CircleOrRole
import com.obnevio.erp.model.dao.entity.UserContact
import com.obnevio.erp.repository.FeedbackRepository
import com.obnevio.erp.ui.adapter.ChooseUserListAdapter
import com.obnevio.erp.ui.common.SelectRoleByUser
import com.obnevio.erp.ui.common.SelectRoleOrUser
import com.obnevio.erp.v2.ui.BaseFragment
import com.obnevio.erp.v2.utils.IntentHelper
import com.yx.common.vo.UserInfo
import com.yx.designdeduction.datasource.database.entities.ErpUser

import java.util.ArrayList
import java.util.HashSet

import org.jetbrains.anko.bundleOf

class UIFindFeedback : BaseFragment() {

    companion object {
        /**
         * Request codes let onActivityResult tell the user-picker result apart from the
         * role-picker result.
         */
        private const val REQUEST_CODE_SELECT_CIRCLE_USER = 1
        private const val REQUEST_CODE_SELECT_CIRCLE_ROLE = 2

        /**
         * Argument key holding a FeedbackModel as JSON; when it is absent or empty the default
         * model is kept.
         */
        const val KEY_DATA = "key_data"
    }

    /**
     * Replaced in onCreate when arguments carry data; every later mode check reads its id, so it
     * must be set before the adapter and menu are built.
     */
    private var model = FeedbackModel()

    private val service: FeedbackService = FeedbackRepository()

    /**
     * Backing list handed to the adapter, so changes here become visible only after a
     * notifyDataSetChanged call.
     */
    private val users = ArrayList<UserContact>()

    private lateinit var mAdapter: ChooseUserListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Arguments must be present, because the non-null assertion throws when the fragment is
        // created without them.
        if (!arguments!!.getString(KEY_DATA).isNullOrEmpty()) {
            model = JSON.parseObject(arguments!!.getString(KEY_DATA), FeedbackModel::class.java)
        }
        // Built after the model is parsed because it receives model.id < 0; its addUser hook opens
        // the multi-user picker.
        mAdapter = object : ChooseUserListAdapter(
            context, users, resources.getDimensionPixelSize(R.dimen.size36), model.id < 0
        ) {
            override fun addUser() {
                selectUser()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ui_find_feedback, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindView()
    }

    private fun bindView() {
        // A new feedback (id < 0) wires the editing clicks, while an existing one just copies its
        // recipients from the model.
        if (model.id < 0) {
            view!!.findViewById<AppCompatTextView>(R.id.tv_feedback_select_role).setOnClickListener {
                selectRole()
            }
            view!!.findViewById<AppCompatTextView>(R.id.tv_feedback_advice).setOnClickListener {
                updateAdvice()
            }
        } else {
            // Clearing first keeps recipients from doubling when the view is recreated and
            // bindView runs again.
            users.clear()
            users.addAll(model.toUserModels)
        }
        view!!.findViewById<RecyclerView>(R.id.rv_feedback_users).adapter = mAdapter
        view!!.findViewById<RecyclerView>(R.id.rv_feedback_users).layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    }

    /**
     * Starts the role picker with the current user's code; the chosen role comes back under
     * REQUEST_CODE_SELECT_CIRCLE_ROLE.
     */
    private fun selectRole() {
        startActivityForResult(
            IntentHelper.startFragment(
                this,
                bundleOf("key_user_id" to UserInfo.current(context).userCode),
                SelectRoleByUser::class.java.name, "选择角色"
            ), REQUEST_CODE_SELECT_CIRCLE_ROLE
        )
    }

    private fun selectUser() {
        startActivityForResult(
            IntentHelper.startFragment(
                this,
                bundleOf("com.yx.EXTRA_USE_TYPE" to SelectRoleOrUser.SELECT_USER_MULTI),
                SelectRoleOrUser::class.java.name, "选择人员"
            ), REQUEST_CODE_SELECT_CIRCLE_USER
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK is ignored, leaving the role and recipients unchanged.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_SELECT_CIRCLE_USER -> {
                    val jsonStr = data?.getStringExtra("com.yx.EXTRA_SELECTED_USER_LIST")
                    if (!jsonStr.isNullOrEmpty()) {
                        val userList = JSON.parseArray(jsonStr, ErpUser::class.java)
                        val needAddUser = ArrayList<UserContact>()
                        // Picked users already in the list are skipped by userId; with A present
                        // and A, B picked, only B is appended.
                        for (u in userList) {
                            if (!contains(u.userId)) {
                                needAddUser.add(UserContact().apply {
                                    cName = u.username
                                    userId = u.userId
                                    headPic = u.headPictureUrl
                                })
                            }
                        }
                        // The adapter is refreshed only when at least one new user was added.
                        if (needAddUser.isNotEmpty()) {
                            users.addAll(needAddUser)
                            mAdapter.notifyDataSetChanged()
                        }
                    }
                }
                REQUEST_CODE_SELECT_CIRCLE_ROLE -> {
                    val jsonStr = data?.getStringExtra("key_request_result")
                    if (!jsonStr.isNullOrEmpty()) {
                        val role = JSON.parseObject(jsonStr, CircleOrRole::class.java)
                        view?.findViewById<AppCompatTextView>(R.id.tv_feedback_select_role)?.apply {
                            this.text = role.proName
                        }
                        // checkParams treats a roleId of 0 as no role, so this assignment is what
                        // unblocks sending.
                        model.roleId = role.id
                    }
                }
            }
        }
    }

    /**
     * Linear scan of the recipients, comparing userId with ==, so two null ids also count as a
     * match.
     */
    private fun contains(userId: String?): Boolean {
        users.forEach {
            if (it.userId == userId) {
                return true
            }
        }
        return false
    }

    private fun updateAdvice() {
        // The current text prefills the input dialog; the callback then writes the result to both
        // the view and model.backgroundDesc.
        val defaultStr = view!!.findViewById<AppCompatTextView>(R.id.tv_feedback_advice).text.toString().trim()
        context?.let {
            it.input(
                getString(R.string.feedback_label_9),
                defaultStr,
                getString(R.string.feedback_hint_4),
                { result ->
                    view?.findViewById<AppCompatTextView>(R.id.tv_feedback_advice)?.apply {
                        this.text = result
                    }
                    model.backgroundDesc = result
                }
            )
        }
    }

    /**
     * Checks role, recipients and description in that order; the first failure shows a toast (only
     * while a context is attached) and returns false.
     */
    private fun checkParams(): Boolean {
        if (model.roleId == 0) {
            context?.let {
                Toast.makeText(it, R.string.please_select_role, Toast.LENGTH_SHORT).show()
            }
            return false
        }
        if (users.isEmpty()) {
            context?.let {
                Toast.makeText(it, R.string.please_select_users, Toast.LENGTH_SHORT).show()
            }
            return false
        }

        if (model.backgroundDesc.isNullOrEmpty()) {
            context?.let {
                Toast.makeText(it, R.string.feedback_label_9, Toast.LENGTH_SHORT).show()
            }
            return false
        }
        return true
    }

    private fun upload() {
        if (checkParams()) {
            context!!.alert("你确定要发送吗?", {
                // A set collapses repeated ids, and the non-null assertion throws if any recipient
                // lacks a userId.
                val userIds = HashSet<String>()
                for (user in users) {
                    userIds.add(user.userId!!)
                }
                // The result is observed with this fragment as lifecycle owner; on success the
                // confirmation dialog finishes the activity, otherwise the server message or a
                // fallback text is shown.
                service.saveFBackR(model.roleId, userIds, model.backgroundDesc!!)
                    .observe(this@UIFindFeedback, Observer {
                        if (it?.isSuccess == true) {
                            context!!.alert("操作成功", {
                                activity?.finish()
                            })
                        } else {
                            context!!.alert(it?.message ?: "操作失败", null)
                        }
                    })
            }) {}
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        // The send action is added only for a new feedback, so an existing one cannot be sent
        // again from this screen.
        if (model.id < 0) {
            val actionSend = menu!!.add(0, R.integer.actionSend, 0, R.string.actionSend)
            actionSend.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The item id is matched against the same R.integer.actionSend value used when the menu
        // item was added.
        if (item != null && item.itemId == R.integer.actionSend) {
            upload()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
