/*
 * Shows a workspace's members in a list and lets the user add members from the contact picker,
 * grant or revoke admin, remove members, filter by keyword and delete the whole workspace. Each
 * change sends a request on a background thread through doAsync, and the reply is handled on the
 * UI thread. The shared userList changes only when the reply has code 0, and the adapter is then
 * notified. The adapter reads userList directly, and the workspace comes from the KEY_ID and
 * KEY_P_CODE arguments. The list is reloaded in onStart, after onViewCreated has attached the
 * adapter.
 */
package com.obnevio.erp.ui.circle.action

import android.app.Activity
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.ui.circle.CircleHttpUtil
import com.obnevio.erp.ui.circle.UserSubModel
import com.obnevio.erp.ui.me.UIContact
import com.obnevio.erp.utils.AlertDialogUtils
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.utils.RequestUtil
import com.obnevio.erp.v2.utils.IntentHelper

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * A dialog-style fragment for workspace settings, built on BaseActionFrag, which supplies
 * userList, loading, search and dismissal.
 */
class DialogWorkSpaceSetting : BaseActionFrag() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout is inflated without being attached, and the fragment manager then adds it to
        // the container.
        return LayoutInflater.from(context).inflate(R.layout.fragment_circle_workspace_setting, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<AppCompatButton>(R.id.btn_add_user).setOnClickListener {
            // Request code 1 must match the check in onActivityResult, or the picked contacts are
            // ignored.
            IntentHelper.selectContact(this, UIContact.USE_TYPE_CHOOSE_MULT, 1)
        }
        view.findViewById<AppCompatImageButton>(R.id.btn_delete).setOnClickListener {
            // Only the confirm action does anything, since the cancel lambda is empty.
            AlertDialogUtils.showConfirmDialog(context!!, "确定删除这个工作空间(此操作将会移除工作空间所有数据)?", {
                deleteWorkSpace()
            }) {

            }
        }
        view.findViewById<RecyclerView>(R.id.rcv_user).adapter = UserAdapter()
        view.findViewById<RecyclerView>(R.id.rcv_user).layoutManager = LinearLayoutManager(context)
        // Draws thin separator lines between rows in colorGrey200.
        view.findViewById<RecyclerView>(R.id.rcv_user).addItemDecoration(object : RecyclerView.ItemDecoration() {
            var paint: Paint? = Paint()

            init {
                paint?.color = ContextCompat.getColor(context!!, R.color.colorGrey200)
            }

            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // Reserves a 2 px gap under every row, and onDraw paints into that gap.
                outRect.set(0, 0, 0, 2)
            }

            override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                val childCount = parent.childCount
                val left = parent.paddingLeft.toFloat()
                val right = (parent.width - parent.paddingRight).toFloat()
                // Stops one short of the last visible child, so no line follows the final row; for
                // example, 5 children get 4 lines.
                for (i in 0 until childCount - 1) {
                    val view = parent.getChildAt(i)
                    c.drawRect(left, view.bottom.toFloat(), right, (view.bottom + 2).toFloat(), paint)
                }
            }
        })
        view.findViewById<AppCompatButton>(R.id.btn_cancel).setOnClickListener {
            dismissCustom()
        }

        view.findViewById<SearchView>(R.id.tv_search).apply {
            this.isSubmitButtonEnabled = true
            this.queryHint = "请输入关键字"
        }.also {
            // Returning false keeps the SearchView's default close behaviour after the list is
            // reset.
            it.setOnCloseListener {
                noneSearch()
                false
            }
            it.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                // The submit button and typing take the same path, and returning true marks the
                // event handled.
                override fun onQueryTextSubmit(query: String): Boolean {
                    if (TextUtils.isEmpty(query)) {
                        noneSearch()
                    } else {
                        querySearch(query)
                    }
                    return true
                }

                override fun onQueryTextChange(newText: String): Boolean {
                    // Each keystroke filters again, and clearing the text restores the full list.
                    if (TextUtils.isEmpty(newText)) {
                        noneSearch()
                    } else {
                        querySearch(newText)
                    }
                    return true
                }
            })
        }
    }

    /**
     * Only results for request code 1 with RESULT_OK are handled; a missing intent or ID array
     * throws NullPointerException.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            val sIds = data?.getLongArrayExtra(UIContact.EXTRA_CONTACT_ID) ?: throw NullPointerException()
            // An empty selection sends no request.
            if (sIds.isEmpty()) {
                return
            }
            addNewUser(sIds)
        }
    }

    /**
     * Builds a comma-terminated list of picked IDs that are not already members, so picking 5 and
     * 7 when 7 is present sends "5,". Each ID is first resolved through DBHelper, and the member
     * check uses the resolved userId.
     */
    private fun addNewUser(userIds: LongArray) {
        val sb = StringBuilder()
        val existSIds = userList.map { it.userId }
        for (userId in userIds) {
            val user = DBHelper.instance().getUserInfo(userId)
            if (!existSIds.contains(user.userId)) {
                sb.append(user.userId).append(",")
            }
        }
        sb.split(',')

        doAsync {
            // The workspace id falls back to an empty string when KEY_ID is absent; the final 2 is
            // passed through as given.
            val result = CircleHttpUtil.addUser(arguments!!.getString("KEY_ID") ?: "", sb.toString(), 2)
            uiThread {
                if (result.code == 0) {
                    val obj = JSON.parseObject(result.data)
                    // Appends the Rows array from the reply as new members, and then refreshes the
                    // whole list because the number of added rows is not known in advance.
                    userList.addAll(JSON.parseArray(obj.getString("Rows"), UserSubModel::class.java))
                    view!!.findViewById<RecyclerView>(R.id.rcv_user).adapter?.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Asks the server to set a member's admin flag to dType, sending the member's sId, userId and
     * id with an empty focus value.
     */
    internal fun setupManager(user: UserSubModel, dType: Int) {
        val map = mutableMapOf<String, Any?>(
                "sId" to user.sId,
                "userId" to user.userId,
                "id" to user.id,
                "focus" to "",
                "dType" to dType
        )
        doAsync {
            val result = DataProvider.requestData("CirclePlusService.ashx",
                    RequestUtil.createRequestParams2("SaveOA_CirclePlusUser", map))
            uiThread {
                if (result.code == 0) {
                    // The flag takes the value sent, and only after the server accepts: an admin
                    // row sends 2 and any other row sends 1.
                    user.dType = dType
                    // The row position is looked up after the reply, because additions or removals
                    // made while the request was pending may have moved it.
                    val index = userList.indexOf(user)
                    view!!.findViewById<RecyclerView>(R.id.rcv_user).adapter?.notifyItemChanged(index)
                }
            }
        }
    }

    /**
     * Removes one member on the server with typeSub "0001", and removes the member locally only
     * after success.
     */
    internal fun deleteUser(user: UserSubModel) {
        val map = mutableMapOf<String, Any?>(
                "sId" to user.sId,
                "userId" to user.userId,
                "id" to user.id,
                "typeSub" to "0001"
        )
        doAsync {
            val result = DataProvider.requestData("CirclePlusService.ashx",
                    RequestUtil.createRequestParams2("DeleteOA_CirclePlusUser", map))
            uiThread {
                if (result.code == 0) {
                    // The position is recomputed at reply time, so the removal animation targets
                    // the row's current place.
                    val index = userList.indexOf(user)
                    userList.removeAt(index)
                    view!!.findViewById<RecyclerView>(R.id.rcv_user).adapter?.notifyItemRemoved(index)
                }
            }
        }
    }

    /**
     * Deletes the workspace named by KEY_ID within KEY_P_CODE, with either falling back to an
     * empty string.
     */
    internal fun deleteWorkSpace() {
        val map = mutableMapOf<String, Any?>(
                "id" to (arguments!!.getString("KEY_ID") ?: ""),
                "cCode" to (arguments!!.getString("KEY_P_CODE") ?: "")
        )
        doAsync {
            val result = DataProvider.requestData(
                    "CirclePlusService.ashx",
                    RequestUtil.createRequestParams2("DeleteOA_CirclePlus", map)
            )
            uiThread {
                if (result.code == 0) {
                    context?.also {
                        Toast.makeText(it, "Remove WorkSpace Success", Toast.LENGTH_SHORT).show()
                    }
                    // Waits 2500 ms so the toast can be read before the dialog closes; the Handler
                    // posts to the looper of the thread it was created on, which here is the UI
                    // thread.
                    Handler().postDelayed({
                        dismissCustom()
                    }, 2500)
                }
            }
        }
    }

    /**
     * Gives the base class the list's adapter, so it requires the view to exist already.
     */
    override fun getAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder>? {
        return view!!.findViewById<RecyclerView>(R.id.rcv_user).adapter
    }

    override fun onStart() {
        super.onStart()
        // Runs every time the fragment starts, including on return from the contact picker, so the
        // list reflects the server.
        loadUsers()
    }

    /**
     * Holds no data of its own and reads userList on every count and bind, so any change to that
     * list needs a matching notify call.
     */
    inner class UserAdapter : RecyclerView.Adapter<UserAdapter.UserHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserHolder {
            val itemView = LayoutInflater.from(context).inflate(R.layout.item_workspace_setting, parent, false)
            return UserHolder(itemView)
        }

        override fun getItemCount(): Int {
            return userList.size
        }

        override fun onBindViewHolder(holder: UserHolder, position: Int) {
            holder.bindData(userList[position])
        }

        inner class UserHolder(view: View) : RecyclerView.ViewHolder(view) {

            /**
             * Sets every view in both branches because holders are recycled, and stale text,
             * colour or click targets from another member would otherwise remain.
             */
            fun bindData(user: UserSubModel) {
                ImageLoaderUtil.loadCircleImage(user.headPic,
                        itemView.findViewById(R.id.iv_workspace_setting_icon),
                        R.drawable.icon_user_head_default_round)

                itemView.findViewById<AppCompatTextView>(R.id.tv_workspace_setting_name).text = user.userName
                // dType 1 marks an admin, so its button revokes admin by sending 2, and the else
                // branch grants it by sending 1.
                if (user.dType == 1) {
                    //已经是管理员了
                    itemView.findViewById<AppCompatImageView>(R.id.iv_workspace_setting_admin).visibility = View.VISIBLE
                    itemView.findViewById<AppCompatButton>(R.id.btn_workspace_setting_action).text = "取消管理员"
                    itemView.findViewById<AppCompatButton>(R.id.btn_workspace_setting_action).background =
                        ContextCompat.getDrawable(this@DialogWorkSpaceSetting.context!!, R.drawable.default_btn_bg_orange)
                    itemView.findViewById<AppCompatButton>(R.id.btn_workspace_setting_action).setOnClickListener {
                        setupManager(user, 2)
                    }
                } else {
                    //还不是管理员
                    itemView.findViewById<AppCompatImageView>(R.id.iv_workspace_setting_admin).visibility = View.INVISIBLE
                    itemView.findViewById<AppCompatButton>(R.id.btn_workspace_setting_action).text = "设为管理员"
                    itemView.findViewById<AppCompatButton>(R.id.btn_workspace_setting_action).background =
                        ContextCompat.getDrawable(this@DialogWorkSpaceSetting.context!!, R.drawable.default_btn_bg_blue)
                    itemView.findViewById<AppCompatButton>(R.id.btn_workspace_setting_action).setOnClickListener {
                        setupManager(user, 1)
                    }
                }

                itemView.findViewById<AppCompatButton>(R.id.btn_workspace_setting_delete).text = "移除"
                // Removal asks for confirmation first, and the empty lambda means that cancelling
                // leaves the member in place.
                itemView.findViewById<AppCompatButton>(R.id.btn_workspace_setting_delete).setOnClickListener {
                    AlertDialogUtils.showConfirmDialog(context!!, "确定移除?", {
                        deleteUser(user)
                    }) {

                    }
                }

            }

        }
    }
}
