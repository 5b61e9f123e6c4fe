/*
 * Shows one expense claim fetched by id from a remote service, and lets a checker pass or reject
 * it, its creator cancel it, or anyone reopen it for editing. onCreate reads the id and the
 * checkable flag from the arguments. onResume either rebinds the claim already held or loads it on
 * a background thread, and bindData fills the fields, pictures and log rows only while the
 * fragment is resumed. The check and cancel dialogs both end in passReimbursement, which posts the
 * new state and closes the hosting activity on success. The held claim, the log list shared with
 * LogAdapter and the check-user list all outlive a single resume.
 */
package com.obnevio.erp.ui.cyanorganization.reimbursement

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.google.android.material.snackbar.Snackbar
import com.michael.ui.ContentActivityNew
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.CommonRecyclerViewAdapter
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.model.dao.entity.UserContact
import com.obnevio.erp.ui.common.DialogHelper
import com.obnevio.erp.ui.common.SeparatorItemDecoration
import com.obnevio.erp.utils.RequestUtil
import com.obnevio.erp.v2.ui.BaseFragment
import com.yx.common.vo.UserInfo
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class ReimbursementDetail : BaseFragment() {

    /**
     * Stays -1 when the argument is absent, and that -1 is then sent as the id and shown in the id
     * field.
     */
    private var dataId = -1
    /**
     * Decides whether the check button is shown and whether the state field shows the unchecked
     * label instead of the server's state name.
     */
    private var checkable = false
    /**
     * Null means the claim is not loaded yet or was dropped for editing, and onResume uses this to
     * choose between loading and rebinding.
     */
    var reimbursementData: Reimbursement.ReimbursementItem? = null
    /**
     * Filled once by findCheckUsers and never cleared, so later binds keep the first lookup.
     */
    private val checkUserList = mutableListOf<UserContact>()

    /**
     * The same list instance is handed to LogAdapter, so bindData refills it in place and then
     * notifies the adapter.
     */
    private val logList = mutableListOf<Reimbursement.LogSub>()
    /**
     * The progress dialog of the latest pass or cancel request, replaced on each request and read
     * again by the delayed dismiss tasks.
     */
    var dialog: DialogHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment is created without an arguments bundle.
        dataId = arguments!!.getInt(EXTRA_DATA_ID, -1)
        checkable = arguments!!.getBoolean(EXTRA_CHECKABLE, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.reimbursement_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val picWidth = resources.displayMetrics.widthPixels / 5
        // The pictures adapter is created empty here, and bindData later hands it the claim's
        // files through setFiles.
        val picAdapter = CommonRecyclerViewAdapter(1, false, resources.displayMetrics.widthPixels)
        requireView().findViewById<RecyclerView>(R.id.rl_pictures).adapter = picAdapter
        requireView().findViewById<RecyclerView>(R.id.rl_pictures).layoutManager =
            GridLayoutManager(context, 4)

        // The adapter keeps a reference to logList rather than a copy, so refilling the list is
        // enough for new rows to appear after a notify.
        requireView().findViewById<RecyclerView>(R.id.rl_logs).adapter =
            LogAdapter(logList)
        requireView().findViewById<RecyclerView>(R.id.rl_logs).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rl_logs).addItemDecoration(SeparatorItemDecoration())

        // These listeners are set before any data arrives, and editReimbursement guards against a
        // claim that has not loaded yet.
        requireView().findViewById<Button>(R.id.btn_check).setOnClickListener {
            checkItem()
        }
        requireView().findViewById<Button>(R.id.btn_cancel).setOnClickListener {
            cancelItem()
        }
        requireView().findViewById<ImageButton>(R.id.btn_edit).setOnClickListener {
            editReimbursement()
        }
    }

    override fun onResume() {
        super.onResume()
        // Once a claim has been loaded, later resumes rebind the held copy without a new request,
        // except after editing, which drops the copy.
        if (reimbursementData != null) {
            bindData()
        } else {
            loadData()
        }
    }

    /**
     * Serializes the held claim to JSON and opens ReimbursementAdd in edit mode inside
     * ContentActivityNew.
     */
    private fun editReimbursement() {
        if (reimbursementData == null) return
        val intent = Intent(context, ContentActivityNew::class.java)
        intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", ReimbursementAdd::class.java.name)
        intent.putExtra("com.michael.EXTRA_TITLE", getString(R.string.title_reimbursement))
        intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", Bundle().apply {
            putInt(ReimbursementAdd.EXTRA_USE_TYPE, ReimbursementAdd.USE_TYPE_EDIT)
            putString(ReimbursementAdd.EXTRA_EDIT_TATA, JSON.toJSONString(reimbursementData))
        })
        startActivity(intent)
        // The held copy is dropped, so the return from the edit screen loads the edited claim.
        reimbursementData = null
    }

    /**
     * Runs the detail request off the main thread, parses the payload as a JSON array and keeps
     * only its first element.
     */
    private fun loadData() {
        doAsync {
            val dataParam = mapOf("id" to dataId)
            val requestData = RequestUtil.createRequestParams2(OP_SEARCH_DATA_DETAIL, dataParam)
            val res = DataProvider.requestData("CirclePlusService.ashx", requestData)
            val newData = if (res.code == 0) {
                JSON.parseArray(res.data, Reimbursement.ReimbursementItem::class.java)
            } else {
                listOf()
            }
            uiThread {
                // Success needs both code 0 and a non-empty array, so code 0 with an empty array
                // still shows the error, as "Not found [0:...]".
                if (res.code == 0 && newData.isNotEmpty()) {
                    reimbursementData = newData[0]
                    bindData()
                } else {
                    showError("Not found [${res.code}:${res.msg}]")
                }
            }
        }
    }

    private fun bindData() {
        // A response that arrives after the fragment has paused is kept but not drawn, and the
        // next onResume draws it from the held copy.
        if (!isResumed) return
        if (reimbursementData == null) return

        requireView().findViewById<TextView>(R.id.tv_charge_id).text = dataId.toString()
        // Two decimals in the default locale, so an amount of 12.5 shows as "12.50".
        requireView().findViewById<TextView>(R.id.tv_amount).text = String.format("%.2f", reimbursementData!!.amount)
        requireView().findViewById<TextView>(R.id.tv_alipay_account).text = reimbursementData!!.acceptAccount
        requireView().findViewById<TextView>(R.id.tv_charge_type).text = reimbursementData!!.name
        requireView().findViewById<TextView>(R.id.tv_charge_way).text = reimbursementData!!.categoryName
        requireView().findViewById<TextView>(R.id.tv_state).text = if (checkable) getString(R.string.reimbursement_uncheck) else reimbursementData!!.showStateName
        // The circle line is hidden when the circle name is empty or when the state is 4.
        val noCircle = TextUtils.isEmpty(reimbursementData!!.checkCircleName) || reimbursementData?.state == 4
        requireView().findViewById<TextView>(R.id.tv_check_circle).run {
            if (noCircle) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                text = String.format("%s (待检查)", reimbursementData!!.checkCircleName)
            }
        }
        requireView().findViewById<TextView>(R.id.tv_event).text = reimbursementData!!.content
        // expenseTimestamp is in seconds and is scaled to milliseconds, so 2.5 becomes 2500.
        requireView().findViewById<TextView>(R.id.tv_date).text = Reimbursement.dateFormatter.format((reimbursementData!!.expenseTimestamp.toDouble() * 1000).toLong())
        requireView().findViewById<TextView>(R.id.tv_date_start).text = reimbursementData!!.beginDate
        requireView().findViewById<TextView>(R.id.tv_date_end).text = reimbursementData!!.endDate
        requireView().findViewById<TextView>(R.id.tv_real_name).text = reimbursementData!!.realName
        requireView().findViewById<RecyclerView>(R.id.rl_pictures).run {
            val adapter = this.adapter as CommonRecyclerViewAdapter
            adapter.setFiles(reimbursementData!!.fileList())
        }

        findCheckUsers()
        logList.clear()
        // Throws if the claim has no log list.
        logList.addAll(reimbursementData!!.logSub!!)
        requireView().findViewById<RecyclerView>(R.id.rl_logs).run {
            adapter?.notifyDataSetChanged()
        }
        requireView().findViewById<Button>(R.id.btn_check).run {
            visibility = if (checkable) View.VISIBLE else View.GONE
        }
        requireView().findViewById<Button>(R.id.btn_cancel).run {
            // Only the creator may cancel, and only while the claim is neither in state 4 nor already cancelled (7)
            visibility = if (reimbursementData?.createMan == UserInfo.current(this@ReimbursementDetail.context).userCode &&
                reimbursementData?.state != 4 && reimbursementData?.state != 7) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        // The edit button is made visible on every bind, whatever the state or the user.
        requireView().findViewById<ImageButton>(R.id.btn_edit).run {
            visibility = View.VISIBLE
        }
    }

    /**
     * Pass sends state 1 and reject sends state 3, each with the remark typed into the text field
     * at the moment the button is pressed.
     */
    private fun checkItem() {
        val dialog = AlertDialog.Builder(context!!)
        dialog.setMessage(R.string.message_pass_this_reimbursement)
        val msg = EditText(context).apply {
            minLines = 3
            hint = getString(R.string.others)
        }
        dialog.setView(msg)
        dialog.setPositiveButton(R.string.reimbursement_pass) { _, _ ->
            passReimbursement(1, msg.text.toString())
        }
        dialog.setNegativeButton(R.string.reimbursement_kill) { _, _ ->
            passReimbursement(3, msg.text.toString())
        }
        dialog.show()
    }

    /**
     * The cancel is confirmed with state 7 and an empty reason.
     */
    private fun cancelItem() {
        val dialog = AlertDialog.Builder(context!!)
        dialog.setMessage(R.string.message_cancel_this_reimbursement)
        dialog.setPositiveButton(R.string.confirm) { _, _ ->
            passReimbursement(7, "")
        }
        dialog.show()
    }

    /**
     * Looks up a local user record for each entry in checkSub, and returns early once filled so
     * that repeated binds do not add duplicates. Throws if checkSub is null.
     */
    private fun findCheckUsers() {
        if (checkUserList.isNotEmpty()) return
        for (user in reimbursementData!!.checkSub!!) {
            checkUserList.add(DBHelper.instance().getUserInfo(user.userId))
        }
    }

    /**
     * Dismisses any earlier dialog, shows a progress dialog, then sends the new state on a
     * background thread.
     */
    private fun passReimbursement(state: Int, reason: String) {
        dialog?.dismiss()
        dialog = null
        dialog = DialogHelper(context!!, DialogHelper.STATE_PROGRESS, 0, "")
        dialog?.show()
        doAsync {
            // State 7 cancels the claim; other states are check results
            val dataParam =
                if (state == 7) {
                    mapOf("id" to dataId, "state" to state)
                }
                else {
                    mapOf("bId" to dataId, "state" to state, "remark" to reason)
                }

            val requestData =
                RequestUtil.createRequestParams2(
                    if (state == 7)
                        "SaveOA_CircleSubmitExpenseState"
                    else
                        OP_CHECK_PASS,
                    dataParam)
            val res = DataProvider.requestData("CirclePlusService.ashx", requestData)
            uiThread {
                // On success the dialog turns to a success message, then after a short delay
                // closes and finishes the hosting activity. On failure it shows the server message
                // for longer and the screen stays open.
                if (res.code == 0) {
                    dialog?.run {
                        updateMessage("操作成功")
                        updateState(DialogHelper.STATE_SUCCESS)
                    }
                    // The delayed task reads the dialog field only when it runs, so it closes
                    // whichever dialog is current at that time.
                    Handler(Looper.getMainLooper()).postDelayed({
                        dialog?.dismiss()
                        activity?.finish()
                    }, DialogHelper.LENGTH_SHORT)
                } else {
                    dialog?.run {
                        updateMessage(res.msg)
                        updateState(DialogHelper.STATE_ERROR)
                    }
                    Handler(Looper.getMainLooper()).postDelayed({
                        dialog?.dismiss()
                    }, DialogHelper.LENGTH_LONG)
                }
            }
        }
    }

    private fun showError(msg: String) {
        // Skipped when not resumed, so no Snackbar is raised once the fragment has left the
        // foreground.
        if (!isResumed) return
        Snackbar.make(requireView(), msg, Snackbar.LENGTH_LONG).show()
    }

    /**
     * Builds each log row in code as a horizontal LinearLayout with time, content and operator
     * columns weighted 1 : 1 : 0.5, so the operator column gets 0.5 / 2.5, a fifth of the width.
     */
    private class LogVH(root: LinearLayout) : RecyclerView.ViewHolder(root) {

        init {
            root.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
            root.gravity = Gravity.CENTER_VERTICAL
        }
        /**
         * Property initializers and init blocks run in the order they are written, so these views
         * already exist when the second init block adds them.
         */
        var time: TextView? = TextView(root.context)
        var content: TextView? = TextView(root.context)
        var opUser: TextView? = TextView(root.context)

        init {

            root.addView(time, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).also { it.weight = 1f })
            root.addView(content, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).also { it.weight = 1f })
            root.addView(opUser, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).also { it.weight = 0.5f })
            root.orientation = LinearLayout.HORIZONTAL
        }

        fun bindData(log: Reimbursement.LogSub) {
            time?.text = log.createTime
            content?.text = log.content
            // The operator's display name comes from the local user database, looked up by the
            // log's createMan.
            opUser?.text = DBHelper.getInstance().getUserInfo(log.createMan).cName
        }
    }

    /**
     * Reads the list by reference, so its item count follows whatever the fragment has put in
     * logList.
     */
    private class LogAdapter(val logList: List<Reimbursement.LogSub>) : RecyclerView.Adapter<LogVH>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LogVH {
            return LogVH(LinearLayout(parent.context))
        }
        override fun getItemCount() = logList.size
        override fun onBindViewHolder(holder: LogVH, position: Int) {
            holder.bindData(logList[position])
        }
    }

    companion object {
        /**
         * Operation names passed to RequestUtil, and the argument keys read in onCreate.
         */
        private const val OP_SEARCH_DATA_DETAIL = "GetOA_CircleSubmitExpense"
        private const val OP_CHECK_PASS = "PassOA_CircleSubmitExpenseCheck"
        const val EXTRA_CHECKABLE = "com.yx.EXTRA_CHECKABLE"
        const val EXTRA_DATA_ID = "com.yx.EXTRA_DATA_ID"
    }
}
