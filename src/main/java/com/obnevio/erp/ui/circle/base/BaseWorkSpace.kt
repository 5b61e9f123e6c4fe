/*
 * Base fragment for a workspace detail screen. It fetches one workspace record by id on a worker
 * thread, keeps the first returned row as the current model, and fills a shared header layout from
 * it: title path, name, icon, description, members, deadline and creator. Edits to the name,
 * description, deadline and completion state each send a request in the background, and the model
 * and view change only when the server answers with code 0. Subclasses supply the child-list
 * request and its adapter. onStart reloads when no model is cached and otherwise redraws from the
 * cached one, while dialogs given onSuccessCallBack trigger a fresh load when they succeed.
 */
package com.obnevio.erp.ui.circle.base

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.InputType
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.datasource.SvrRes
import com.obnevio.erp.ui.circle.CircleHttpUtil
import com.obnevio.erp.ui.circle.CircleUtil
import com.obnevio.erp.ui.circle.OnRequestSuccessListener
import com.obnevio.erp.ui.circle.PSubModel
import com.obnevio.erp.ui.circle.WorkSpaceModel
import com.obnevio.erp.ui.circle.action.DialogCircleLink
import com.obnevio.erp.ui.circle.action.DialogComment
import com.obnevio.erp.ui.circle.action.DialogWorkJournal
import com.obnevio.erp.ui.circle.action.DialogWorkSpaceSetting
import com.obnevio.erp.ui.circle.adapter.AdapterUserHead
import com.obnevio.erp.ui.circle.dia.DialogAddNewLabel
import com.obnevio.erp.ui.circle.dia.DialogCircleFile
import com.obnevio.erp.ui.circle.frag.tab.BaseTab
import com.obnevio.erp.ui.dialog.DialogTime
import com.obnevio.erp.utils.AlertDialogUtils
import com.obnevio.erp.utils.RequestUtil
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.android.synthetic.main.fragment_circle_detail.view.*
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

/**
 * Subclasses must implement loadChildList, which runs off the UI thread, and setChildAdapter,
 * which runs on the UI thread after model.tempList has been refilled.
 */
abstract class BaseWorkSpace : CircleFragment() {

    companion object {
        /**
         * Operation name passed to RequestUtil.createRequestParams2 for the detail query sent to
         * CirclePlusService.ashx.
         */
        const val OP_SEARCH_WORKSPACE = "SearchOA_CirclePlusById"
    }

    /**
     * First row of the last non-empty detail response. It stays null until then, and while it is
     * null autoLoad fetches instead of redrawing.
     */
    private var mModel: WorkSpaceModel? = null
    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:00", Locale.CHINA)
    /**
     * Shared listener handed to several dialogs. success() calls loadDetail with no id, so the
     * reload falls back to KEY_CODE in the fragment arguments.
     */
    protected val onSuccessCallBack: OnRequestSuccessListener = object : OnRequestSuccessListener {
        override fun success() {
            loadDetail()
        }
    }

    /**
     * Holds the rows of the latest non-empty detail response. It is cleared and refilled together,
     * and only its first element becomes mModel.
     */
    protected val dataList = ArrayList<WorkSpaceModel>()
    /**
     * A non-empty circleId wins; an empty one means the id comes from the KEY_CODE argument. For
     * example, loadDetail() reads the arguments, while loadDetail("42") queries id 42. Arguments
     * must be set when no id is passed, because of the non-null assertion.
     */
    protected open fun loadDetail(circleId: String = "") {
        val code = if (TextUtils.isEmpty(circleId)) arguments!!.getString("KEY_CODE", "") else circleId
        if (TextUtils.isEmpty(code)) {
            // If the fragment has no context, it returns without a toast and without sending a
            // request.
            Toast.makeText(context ?: return, "Id 错误", Toast.LENGTH_SHORT).show()
            return
        }
        val argsMap = HashMap<String, String>()
        argsMap["id"] = code ?: ""
        doAsync {
            val params = RequestUtil.createRequestParams2(OP_SEARCH_WORKSPACE, JSONObject(argsMap))
            val res = DataProvider.requestData("CirclePlusService.ashx", params)
            // Parsing runs on the worker thread, only when the result code is 0, so only the
            // view updates are posted back to the UI thread.
            val array = if (res.code == 0) JSON.parseArray(JSON.parseObject(res.data).getString("Rows"), WorkSpaceModel::class.java) else null
            uiThread {
                if (res.code == 0) {
                    // A null or empty Rows array leaves the previous dataList and mModel
                    // untouched.
                    if (array == null || array.isEmpty()) {
                        return@uiThread
                    }
                    dataList.clear()
                    dataList.addAll(array)
                    if (dataList.isEmpty()) {
                        activity?.onBackPressed()
                    } else {
                        mModel = dataList[0]
                        // selfInfo is rebuilt from the new model, so dialogs opened afterwards
                        // carry its id, codes and name.
                        selfInfo = CircleUtil.getArgs(mModel!!.id.toString(), mModel!!.code, mModel!!.pCode, mModel!!.rCode, mModel!!.proName)
                        // When the fragment is not resumed, nothing is drawn here; the next
                        // onStart draws from mModel through autoLoad.
                        if (isResumed) {
                            initViews(mModel!!)
                        }
                    }
                } else {
                    Toast.makeText(context ?: return@uiThread, res.msg, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return LayoutInflater.from(context).inflate(R.layout.fragment_circle_detail, container, false)
    }

    /**
     * Builds a clickable breadcrumb: a fixed root entry with id -1, then pSub sorted by ascending
     * id. Each segment shows a toast when tapped, and the root is told apart only by its negative
     * id.
     */
    @SuppressLint("SetTextI18n")
    protected fun setTitleText(model: WorkSpaceModel, tv: TextView) {
        val list = ArrayList<PSubModel>()
        val min = PSubModel()
        min.proName = "我的工作空间"
        min.id = -1
        list.add(min)
        // A null pSub yields a breadcrumb holding only the root entry.
        list.addAll(model.pSub?.sortedBy {
            it.id
        } ?: emptyList())
        val builder = SpannableStringBuilder()
        list.forEach { p ->
            val string = SpannableString(p.proName)
            string.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View?) {
                    if (p.id < 0) {
                        Toast.makeText(context ?: return, "回到工作空间", Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(context ?: return, p.proName, Toast.LENGTH_SHORT).show()
                    }
                }

                override fun updateDrawState(ds: TextPaint?) {
                    super.updateDrawState(ds)
                    // The ARGB literal is a Long in Kotlin, so toInt is needed to get the colour
                    // int.
                    ds?.color = 0xFF387DCC.toInt()
                    ds?.isUnderlineText = false
                }
            }, 0, string.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The separator is appended after every entry, including the last, and trimmed below.
            builder.append(string).append(" > ")
        }
        val sub: CharSequence = builder
        // The builder always holds at least the root plus " > ", so deleting three characters
        // removes the trailing separator. For example, "A > B > " becomes "A > B".
        if (!TextUtils.isEmpty(sub)) {
            builder.delete(builder.length - 3, builder.length)
        }
        tv.text = sub
        // LinkMovementMethod is what lets the ClickableSpans receive taps.
        tv.movementMethod = LinkMovementMethod.getInstance()
    }

    @SuppressLint("SetTextI18n")
    open fun initViews(model: WorkSpaceModel) {
        // All binding is skipped when the view is not yet created or the layout has no tv_title.
        if (view?.findViewById<TextView>(R.id.tv_title) != null) {
            val list = model.pSub?.sortedBy {
                it.id
            }
            val builder = StringBuilder()
            builder.append("我的工作空间")
            list?.forEach { p ->
                builder.append(" > ").append(p.proName)
            }
            // Plain-text path; unlike setTitleText, no segment is clickable here.
            view!!.tv_title.text = builder
            view!!.tv_pro_name.text = model.proName
            view!!.tv_pro_name.setOnClickListener {
                // The input dialog is prefilled with the current name. An empty result only shows
                // a toast and sends nothing.
                AlertDialogUtils.showInputDialog(context!!, "名称", "名称", model.proName,
                        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE, null) { newValue ->
                    if (TextUtils.isEmpty(newValue)) {
                        Toast.makeText(context ?: return@showInputDialog, "名称不可为空", Toast.LENGTH_SHORT).show()
                    } else {
                        doAsync {
                            // Sends the old value, the new value and two spellings of the field
                            // name. A failed patch leaves both the model and the label unchanged.
                            val res = CircleHttpUtil.patchCircleDetail(model.id, model.proName, newValue, "proName", "ProName")
                            uiThread {
                                if (res.code == 0) {
                                    model.proName = newValue
                                    view!!.tv_pro_name.text = model.proName
                                } else {
                                    Toast.makeText(context ?: return@uiThread, res.msg, Toast.LENGTH_SHORT).show()
                                }
                            }
                        }
                    }
                }
            }
            initIcon(model, view!!.iv_pro_icon)
            view!!.tv_describe.text = model.describe
            view!!.tv_describe.setOnClickListener {
                AlertDialogUtils.showInputDialog(context!!, "描述", "描述", model.describe,
                        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE, null) { newValue ->
                    if (TextUtils.isEmpty(newValue)) {
                        Toast.makeText(context ?: return@showInputDialog, "描述不可为空", Toast.LENGTH_SHORT).show()
                    } else {
                        doAsync {
                            // Same flow as the name edit, applied to the describe field.
                            val res = CircleHttpUtil.patchCircleDetail(model.id, model.describe, newValue, "describe", "Describe")
                            uiThread {
                                if (res.code == 0) {
                                    model.describe = newValue
                                    view!!.tv_describe.text = model.describe
                                } else {
                                    Toast.makeText(context ?: return@uiThread, res.msg, Toast.LENGTH_SHORT).show()
                                }
                            }
                        }
                    }
                }
            }
            // uSub is asserted non-null, so a model without a member list throws here.
            view!!.rcv_user_head.adapter = AdapterUserHead(context!!, model.uSub!!)
            view!!.rcv_user_head.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            view!!.iv_edit_label.setOnClickListener {
                gotoLabel()
            }
            view!!.iv_edit_caldendar.setOnClickListener {
                gotoCalendar(model)
            }
            view!!.iv_edit_setting.setOnClickListener {
                gotoSetting()
            }
            view!!.iv_edit_file.setOnClickListener {
                gotoFile(model)
            }
            view!!.iv_edit_log.setOnClickListener {
                gotoLog()
            }
            view!!.iv_edit_comment.setOnClickListener {
                gotoComment()
            }
            // A null or empty endTime hides the date label; otherwise the label shows the deadline
            // text.
            if (TextUtils.isEmpty(model.endTime)) {
                view!!.tv_date.visibility = View.GONE
            } else {
                view!!.tv_date.text = String.format("于 %s 到期", model.endTime)
                view!!.tv_date.visibility = View.VISIBLE
            }
            // Tapping the date always offers to delete the deadline. Because the label is hidden
            // when endTime is empty, it can only be tapped while a deadline exists.
            view!!.tv_date.setOnClickListener {
                deleteDeadLine(model)
            }

            view!!.tv_create_info.text = String.format("Created by %s on %s", model.createUserName, model.createTime)

            // The hook runs before the child request starts, so a subclass can prepare views that
            // setChildAdapter fills later.
            initAdditionalViews(model)
            doAsync {
                // loadChildList runs on the worker thread. A null result is ignored without a
                // toast.
                val res = loadChildList()
                uiThread {
                    if (res != null) {
                        if (res.code == 0) {
                            val list = JSON.parseArray(JSON.parseObject(res.data).getString("Rows"), WorkSpaceModel::class.java)
                            // tempList is replaced rather than appended to, so the repeated
                            // initViews calls made on each onStart do not duplicate children.
                            model.tempList.clear()
                            model.tempList.addAll(list)
                            setChildAdapter(model)
                        } else {
                            Toast.makeText(context ?: return@uiThread, res.msg, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        }

    }

    /**
     * Asks for confirmation first. On confirm, it patches endTime from the old value to an empty
     * string, then clears the model field and hides the label. The cancel action does nothing.
     */
    protected fun deleteDeadLine(model: WorkSpaceModel) {
        AlertDialogUtils.showConfirmDialog(context!!, "确认删除时间?", {
            doAsync {
                val res = CircleHttpUtil.patchCircleDetail(model.id, model.endTime ?: "", "", "endTime", "EndTime")
                uiThread {
                    if (res.code == 0) {
                        model.endTime = ""
                        view!!.tv_date.text = model.endTime
                        view!!.tv_date.visibility = View.GONE
                    } else {
                        Toast.makeText(context ?: return@uiThread, res.msg, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }, {})
    }

    /**
     * Called on a worker thread from initViews. Returning null skips child loading entirely.
     */
    abstract fun loadChildList(): SvrRes?

    abstract fun setChildAdapter(model: WorkSpaceModel)
    /**
     * Empty by default; called once per initViews, after the header is bound.
     */
    open fun initAdditionalViews(model: WorkSpaceModel) {

    }

    /**
     * The icon is chosen by typeSub, with several codes sharing a drawable. Any unmatched or null
     * code gets the workspace icon. Checkable types also get a click listener that toggles
     * completion.
     */
    open fun initIcon(model: WorkSpaceModel, iv: ImageView) {
        // A negative value marks a checkable type that shows its completion state
        var icon = when (model.typeSub) {
            "0001" -> {
                R.drawable.iconfont_circle                                                    // 部门
            }
            "0002" -> {
                R.drawable.iconfont_user                                                    // 岗位
            }
            "0003", "0004", "0015" -> {
                -1
            }
            "0005" -> {
                R.drawable.iconfont_meeting                                                    // 会议
            }
            "0006", "0013" -> {
                R.drawable.iconfont_target
            }
            "0007" -> {
                R.drawable.iconfont_star                                                    // 产品
            }
            "0008", "0016" -> {
                R.drawable.iconfont_book
            }
            "0009" -> {
                R.drawable.iconfont_hammer                                                    // 工具
            }
            "0010" -> {
                R.drawable.iconfont_tension                                                    // 流程
            }
            "0012" -> {
                R.drawable.iconfont_mission                                                    // 任务
            }
            "0014" -> {
                R.drawable.iconfont_information                                                    // 客户
            }
            else -> {
                R.drawable.iconfont_workspace
            }
        }
        if (icon < 0) {
            // An isComplete of 0 shows the unchecked drawable; any other value shows the checked
            // one.
            icon = if (model.isComplete == 0) {
                R.drawable.iconfont_unchecked
            } else {
                R.drawable.iconfont_checked
            }
            // Each tap sends completeMission with the current model. On code 0 the local flag
            // flips: 1 becomes 0, and any other value becomes 1, with the image swapped to match.
            // Failures show nothing.
            iv.setOnClickListener {
                doAsync {
                    val res = CircleHttpUtil.completeMission(model)
                    uiThread {
                        if (res.code == 0) {
                            if (model.isComplete == 1) {
                                model.isComplete = 0
                                iv.setImageResource(R.drawable.iconfont_unchecked)
                            } else {
                                model.isComplete = 1
                                iv.setImageResource(R.drawable.iconfont_checked)
                            }
                        }
                    }
                }
            }
        }
        // For checkable types, icon now holds a check drawable rather than -1.
        iv.setImageResource(icon)
    }


    /**
     * Pull-to-refresh reloads using the KEY_CODE argument, not the id of mModel.
     */
    override fun onRefresh() {
        loadDetail()
    }

    /**
     * onStart runs on every return to the foreground, so the views are rebound each time.
     */
    override fun onStart() {
        super.onStart()
        autoLoad()
    }

    /**
     * Open so subclasses can change what happens on start.
     */
    protected open fun autoLoad() {
        if (mModel == null) {
            loadDetail()
        } else {
            initViews(mModel!!)
        }
    }


    /**
     * Passes the selfInfo Bundle object itself as the dialog's arguments; gotoComment, gotoLog,
     * gotoSetting and gotoLabel do the same.
     */
    protected fun gotoLink() {
        DialogCircleLink().apply {
            arguments = selfInfo
            setSuccessListener(onSuccessCallBack)
        }.show(childFragmentManager, null)
    }

    protected fun gotoComment() {
        DialogComment().apply {
            arguments = selfInfo
        }.show(childFragmentManager, null)
    }

    protected fun gotoLog() {
        DialogWorkJournal().apply {
            arguments = selfInfo
        }.show(childFragmentManager, null)
    }

    protected fun gotoFile(model: WorkSpaceModel) {
        DialogCircleFile().apply {
            // Cloning means KEY_STRING_0, which holds the serialized fSub list, goes into the
            // copy. selfInfo stays without it for the other dialogs.
            arguments = selfInfo.clone() as Bundle
            arguments!!.putString("KEY_STRING_0", JSON.toJSONString(model.fSub))
            setSuccessListener(onSuccessCallBack)
        }.show(childFragmentManager, null)
    }

    protected fun gotoSetting() {
        DialogWorkSpaceSetting().apply {
            arguments = selfInfo
            setSuccessListener(onSuccessCallBack)
        }.show(childFragmentManager, null)
    }

    protected fun gotoLabel() {
        DialogAddNewLabel().apply {
            setSuccessListener(onSuccessCallBack)
            arguments = selfInfo
        }.show(childFragmentManager, null)
    }

    protected fun gotoCalendar(model: WorkSpaceModel) {
        // The listener is set before show. ok() dismisses the dialog first and then reads the
        // chosen time from it.
        val dialog = DialogTime()
        dialog.setListener(object : DialogTime.OkListener {
            override fun ok() {
                dialog.dismiss()
                val time = dialog.time
                doAsync {
                    // Same patch as deleteDeadLine but with the new time as the value. An empty
                    // time hides the label.
                    val res = CircleHttpUtil.patchCircleDetail(model.id, model.endTime ?: "", time, "endTime", "EndTime")
                    uiThread {
                        if (res.code == 0) {
                            model.endTime = time
                            if (TextUtils.isEmpty(model.endTime)) {
                                view!!.tv_date.visibility = View.GONE
                            } else {
                                view!!.tv_date.text = String.format("于 %s 到期", model.endTime)
                                view!!.tv_date.visibility = View.VISIBLE
                            }
                        } else {
                            Toast.makeText(context ?: return@uiThread, res.msg, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        })
        val bundle = Bundle()
        // The current time is passed as the dialog's initial time argument.
        bundle.putLong("time", System.currentTimeMillis())
        dialog.arguments = bundle
        dialog.show(childFragmentManager, "show")
    }

    /**
     * The model is assigned straight to the tab before the replace. commit is asynchronous, so the
     * tab is attached later.
     */
    protected fun setTab(frag: BaseTab, layId: Int, model: WorkSpaceModel) {
        frag.mModel = model
        childFragmentManager.beginTransaction().replace(layId, frag).commit()
    }

    /**
     * Overload for plain fragments. args replaces any arguments the fragment already had.
     */
    protected fun setTab(frag: Fragment, layId: Int, args: Bundle) {
        frag.arguments = args
        childFragmentManager.beginTransaction().replace(layId, frag).commit()
    }
}
