/*
 * Shows one repair record and its replies as a single list in a RecyclerView fragment. On page 1,
 * doRequest fetches the record, puts it at row 0 and an empty label row at row 1, then getReply
 * fetches replies and appends one row per reply; later pages only fetch replies. The adapter picks
 * the holder from the row's position, so the order of the shared models list decides how each row
 * is drawn. The id comes from the fragment arguments, and the latest parsed record is kept in
 * model for the reply rows. A RESULT_OK from the update screen started by getIntent reloads
 * everything.
 */
package com.obnevio.erp.ui.information.rework

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager

import com.alibaba.fastjson.JSON
import com.michael.ui.ContentActivityNew
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.TimeFormatUtil
import com.obnevio.erp.chenjie.ui.AbsRecyclerViewAdapter
import com.obnevio.erp.chenjie.ui.AbsViewHolder
import com.obnevio.erp.chenjie.ui.RecyclerViewFragment
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.model.ui.AppealReplyModel
import com.obnevio.erp.model.ui.work.WorkFileInfo
import com.obnevio.erp.ui.UIActionSheet
import com.obnevio.erp.ui.adapter.work.AttachmentAdapter
import com.obnevio.erp.ui.information.rework.list.ListBase
import com.obnevio.erp.ui.information.rework.model.ReworkModel
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.utils.RequestUtil
import com.obnevio.erp.v2.utils.IntentHelper
import com.yx.common.vo.UserInfo

import kotlinx.android.synthetic.main.item_reply_list.view.*
import kotlinx.android.synthetic.main.item_rework.view.*

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONException
import org.json.JSONObject

import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.util.Date

/**
 * 维修信息详情页面
 */
class UIReworkDetail : RecyclerViewFragment<UIReworkDetail.ReworkDetailModel>() {

    /**
     * Record id read from the arguments in onCreate; it is sent as "id" in the detail request and
     * as "sId" in the reply request, so both requests target the same record.
     */
    var reworkId: Int = 0
    /**
     * Record from the most recent successful page-1 load. Each such load replaces it. ReplyHolder
     * serializes this field, not the reply, when it opens the reply screen.
     */
    var model: ReworkModel = ReworkModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needs arguments to be set: the !! throws if the fragment was created without a Bundle,
        // and a Bundle without KEY_ID gives 0.
        reworkId = arguments!!.getInt(KEY_ID)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter wraps the fragment's models list, so rows added by doRequest and getReply
        // appear once notifyDataSetChanged is called.
        setAdapter(ReworkDetailAdapter())
    }

    /**
     * On page 1 this runs in two steps, detail then replies, and passes callback on to getReply so
     * it fires once, after the replies. On any other page only the next page of replies is fetched
     * and appended.
     */
    override fun doRequest(callback: () -> Unit) {
        if (mPageIndex == 1) {
            doAsync {
                val params = RequestUtil.createRequestParams2("SearchOA_CustomerService", JSONObject(mutableMapOf<String, Any>(
                        "id" to reworkId,
                        "pageIndex" to mPageIndex,
                        "pageSize" to mPageSize
                )))
                // Runs on the doAsync background thread; the response is handled only inside
                // uiThread, where the views and models may be touched.
                val res = DataProvider.requestData("OA_WorkWebService.ashx", params)
                uiThread {
                    // Results that arrive after the fragment's view is gone are dropped, and
                    // callback is not invoked for them.
                    if (view != null) {
                        hideLoading()
                        // A code of 0 means success; any other code shows res.msg and then still
                        // finishes through callback.
                        if (res.code == 0) {
                            try {
                                val json = JSONObject(res.data)
                                val array = json.optJSONArray("Rows")
                                // An empty Rows array leaves the list unchanged, skips the reply
                                // request and goes straight to callback below.
                                if (array.length() > 0) {
                                    model = JSON.parseObject(array.optString(0), ReworkModel::class.java)
                                    // The list is cleared and rebuilt in a fixed order: the record
                                    // goes at position 0 and the all-null placeholder at position
                                    // 1. The adapter maps those positions to the detail and label
                                    // layouts, so reordering these adds would bind the wrong
                                    // holder.
                                    models.clear()
                                    models.add(ReworkDetailModel(null, model, null))
                                    models.add(ReworkDetailModel(null, null, null))
                                    notifyDataSetChanged()
                                    // Returning here skips the callback at the end of this block
                                    // because getReply calls it, so callback runs only once per
                                    // load.
                                    getReply(callback)
                                    return@uiThread
                                }
                            } catch (e: JSONException) {
                                // A malformed payload shows the exception text and falls through
                                // to callback, so loading still ends.
                                snackBar(if (e.message != null) e.message!! else e.localizedMessage)
                            }
                        } else {
                            snackBar(res.msg)
                        }
                        // Runs after the detail response when no replies are fetched, so the
                        // loading state is finished whether it succeeded or failed.
                        callback()
                    }
                }
            }
        } else {
            // Later pages go straight to the replies, appending after the rows already loaded.
            getReply(callback)
        }
    }

    /**
     * Fetches one page of replies for reworkId using fixed query values and the current paging
     * fields. The rows are appended to models, so this must run after the two header rows exist
     * for positions to line up.
     */
    private fun getReply(callback: () -> Unit) {
        doAsync {
            val params = RequestUtil.createRequestParams2("SearchOA_DataQuoteBySId", JSONObject(mutableMapOf<String, Any>(
                "op" to 2,
                "type" to 7,
                "typeSub" to "0005",
                "sId" to reworkId,
                "pageIndex" to mPageIndex,
                "pageSize" to mPageSize,
                "sysType" to 1
            )))
            val res = DataProvider.requestData("OA_WorkWebService.ashx", params)
            uiThread {
                // Same guard as in doRequest: a response that arrives once the fragment has no
                // view is discarded without calling callback.
                if (view != null) {
                    if (res.code == 0) {
                        val json = JSONObject(res.data)
                        val rows = json.optJSONArray("Rows")
                        // A full page means more may follow. For example, with mPageSize 20, 20
                        // rows keep paging on, while 7 rows mark the end.
                        setNoMore(rows.length() != mPageSize)
                        val reply = ArrayList<AppealReplyModel>()
                        for (i in 0 until rows.length()) {
                            reply.add(JSON.parseObject(rows.optString(i), AppealReplyModel::class.java))
                        }
                        // Appended after the existing rows, so on page 1 the first reply lands at
                        // position 2 and is drawn by ReplyHolder.
                        reply.forEach { models.add(ReworkDetailModel(null, null, it)) }
                        notifyDataSetChanged()
                    } else {
                        // On error no rows are added, but callback below still runs so the loading
                        // state ends.
                        requestError(res.msg)
                    }
                    callback()
                }
            }
        }
    }

    /**
     * Opens UIUpdateRework inside ContentActivityNew with the record id and an action type, and
     * waits for a result so onActivityResult can refresh the page.
     */
    private fun getIntent(id: Int, type: Int) {
        val intent = Intent(context, ContentActivityNew::class.java)
        intent.putExtra("com.michael.EXTRA_TITLE", "操作")
        intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIUpdateRework::class.java.name)
        val bundle = Bundle()
        bundle.putInt(UIUpdateRework.EXTRA_REWORK_ID, id)
        bundle.putInt(UIUpdateRework.EXTRA_REWORK_TYPE, type)
        intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", bundle)
        startActivityForResult(intent, ListBase.CODE_UPADTE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code is not checked: any child activity that returns RESULT_OK triggers a
        // full reload through loadData.
        if (resultCode == Activity.RESULT_OK) {
            loadData()
        }
    }

    inner class ReworkDetailAdapter : AbsRecyclerViewAdapter<ReworkDetailModel>(models) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsViewHolder<ReworkDetailModel> {
            val inflater = LayoutInflater.from(parent.context)
            return when (viewType) {
                0 -> DetailHolder(inflater.inflate(R.layout.item_rework, parent, false))
                // The label row has no data, so its binding is empty.
                1 -> object : AbsViewHolder<ReworkDetailModel>(inflater.inflate(R.layout.item_reply_label, parent, false)) { override fun onBindView(model: ReworkDetailModel) {} }
                else -> ReplyHolder(inflater.inflate(R.layout.item_reply_list, parent, false))
            }
        }

        override fun getItemViewType(position: Int): Int {
            // The position itself is the view type. Position 0 gives the detail layout, 1 gives
            // the label, and 2 or more gives a reply. Every position therefore counts as its own
            // type in RecyclerView's view pool.
            return position
        }
    }

    inner class DetailHolder(view: View) : AbsViewHolder<ReworkDetailModel>(view) {
        override fun onBindView(model: ReworkDetailModel) {
            // Only position 0 reaches this holder, and that row always has model set.
            val m = model.model!!
            ImageLoaderUtil.loadCircleImage("http://img.cdn.example/" + m.headPic, itemView.iv_head, R.drawable.icon_user_head_default_round)
            itemView.iv_head.setOnClickListener {
                val userInfo = DBHelper.instance().getUserInfo(m.userId)
                // Looks up the creator in the local database when tapped; the !! throws if that
                // user has no id.
                requireContext().startActivity(IntentHelper.showUserDetailIntent(requireContext(), userInfo.id!!))
            }
            itemView.tv_name.text = String.format("姓名:%s", m.userName)
            itemView.tv_department.text = String.format("客户:%s", m.branchName)
            itemView.tv_date.text = String.format("时间:%s", m.createTime)
            itemView.tv_id.text = String.format("编号:%d", m.id)
            itemView.tv_status.text = String.format("状态:%s", m.stateName)

            // The base text has seven labelled lines. The when below may append one to three more
            // lines depending on the state.
            var content = String.format("货号:%s\n维修部位:%s\n描述:%s\n仓库:%s\n收货人:%s\n收货人电话:%s\n收货地址:%s",
                    m.productCode, m.position, m.describe, m.stockIdFromName, m.contactUser, m.contactPhone, m.contactAddress)
            val builder = StringBuilder(content)
            // States 3 and 10 add the amount with two decimals, for example 150.5 gives "150.50".
            // State 4 always shows free. States 5 and 9 show free only when the amount is exactly
            // 0.0. State 12 shows the warehouse the goods went back to. Any other state adds
            // nothing.
            when (m.state) {
                3 -> {
                    content = String.format("维修金额:%.2f", m.repairAmount)
                    builder.apply {
                        append("\n")
                        append(content)
                    }
                }
                4 -> {
                    content = String.format("维修金额:%s", "免费")
                    builder.apply {
                        append("\n")
                        append(content)
                    }
                }
                5 -> {
                    // This is an exact comparison, so 0.001 prints as "0.00" rather than free.
                    if (m.repairAmount == 0.0) {
                        content = String.format("维修金额:%s\n维修工厂:%s\n要求完成时间:%s", "免费",
                                m.maintenancePlant, m.requiredTime)
                        builder.apply {
                            append("\n")
                            append(content)
                        }
                    } else {
                        content = String.format("维修金额:%.2f\n维修工厂:%s\n要求完成时间:%s", m.repairAmount,
                                m.maintenancePlant, m.requiredTime)
                        builder.apply {
                            append("\n")
                            append(content)
                        }
                    }
                }
                9 -> {
                    if (m.repairAmount == 0.0) {
                        content = String.format("维修金额:%s\n满意度:%s\n评价:%s\n要求完成时间:%s", "免费", m.satisfiedName,
                                m.remarks, m.requiredTime)
                        builder.apply {
                            append("\n")
                            append(content)
                        }
                    } else {
                        content = String.format("维修金额:%.2f\n满意度:%s\n评价:%s\n要求完成时间:%s", m.repairAmount,
                                m.satisfiedName, m.remarks, m.requiredTime)
                        builder.apply {
                            append("\n")
                            append(content)
                        }
                    }
                }
                10 -> {
                    content = String.format("维修金额:%.2f", m.repairAmount)
                    builder.apply {
                        append("\n")
                        append(content)
                    }
                }
                12 -> {
                    content = String.format("已退仓库:%s", m.stockIdToName)
                    builder.apply {
                        append("\n")
                        append(content)
                    }
                }
            }
            itemView.tv_content.text = builder.toString()

            if (m.fileSub.isNotEmpty()) {
                itemView.rcv_pic.visibility = View.VISIBLE
                // Attachment grid: it is shown only when the record has files and is hidden
                // otherwise, so a recycled view never shows stale pictures.
                itemView.rcv_pic.adapter = AttachmentAdapter(requireContext(), m.fileSub, true, 3f)
                val manager = GridLayoutManager(requireContext(), 3)
                manager.spanSizeLookup = object: GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // The grid has three columns. A file of type 1 takes one column, so three
                        // of them share a row; any other type spans all three columns. Each entry
                        // is cast to WorkFileInfo.
                        return if ((m.fileSub[position] as WorkFileInfo).type != 1) 3 else 1
                    }
                }
                itemView.rcv_pic.layoutManager = manager
            } else {
                itemView.rcv_pic.visibility = View.GONE
            }
            itemView.tv_reply.text = m.replyCount.toString()
            itemView.tv_reply.setOnClickListener {
                val bd = Bundle()
                // Passes the whole record as JSON with REPLY_TYPE_0 to the reply screen. That
                // screen is started without waiting for a result, so the list is not refreshed
                // when it closes.
                bd.putString(UIReply.REPLY_DATA, JSON.toJSONString(m))
                bd.putInt(UIReply.REPLY_TYPE, UIReply.REPLY_TYPE_0)
                val intent = Intent(context, ContentActivityNew::class.java)
                intent.putExtra("com.michael.EXTRA_TITLE", "回复")
                intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIReply::class.java.name)
                intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", bd)
                startActivity(intent)
            }
            // The "more" control is always hidden on this row.
            itemView.tv_more.visibility = View.GONE
        }

        /**
         * Builds a state-specific action sheet for states 1 to 7. A chosen action opens
         * UIUpdateRework with the record's state number as the type, but only if the record
         * carries the matching role flag or belongs to the current user. Any other state shows no
         * sheet.
         */
        private fun showMore(model: ReworkModel) {
            when (model.state) {
                1 -> {
                    val sheet = UIActionSheet()
                    sheet.listener = object: UIActionSheet.OnActionSelectedListener {
                        override fun onActionSelected(position: Int) {
                            when (position) {
                                // Accepting the order requires isOrdersPersonnel == 1; otherwise
                                // choosing it does nothing.
                                0 -> if (model.isOrdersPersonnel == 1) {
                                    getIntent(model.id, 1)
                                }
                                1 -> if (model.userId == UserInfo.current(context).userCode) {
                                }
                            }
                        }
                    }
                    val actions = ArrayList<String>()
                    actions.add("接单")
                    actions.add("删除")
                    sheet.actions = actions
                    sheet.show(childFragmentManager, null)
                }
                2 -> {
                    val sheet = UIActionSheet()
                    sheet.listener = object: UIActionSheet.OnActionSelectedListener {
                        override fun onActionSelected(position: Int) {
                            // Setting the amount is limited to records where isServicePerson is 1.
                            if (position == 0 && model.isServicePerson == 1) {
                                getIntent(model.id, 2)
                            }
                        }
                    }
                    val actions = ArrayList<String>()
                    actions.add("设置维修金额")
                    sheet.actions = actions
                    sheet.show(childFragmentManager, null)
                }
                3 -> {
                    val sheet = UIActionSheet()
                    sheet.listener = object: UIActionSheet.OnActionSelectedListener {
                        override fun onActionSelected(position: Int) {
                            when (position) {
                                // Payment goes through only when the record's userId matches the
                                // current user's userCode.
                                0 -> if (model.userId == UserInfo.current(context).userCode) {
                                    getIntent(model.id, 3)
                                }
                                1 -> if (model.userId == UserInfo.current(context).userCode) {
                                }
                            }
                        }
                    }
                    val actions = ArrayList<String>()
                    actions.add("付款")
                    actions.add("取消维修")
                    sheet.actions = actions
                    sheet.show(childFragmentManager, null)
                }
                4 -> {
                    val sheet = UIActionSheet()
                    sheet.listener = object: UIActionSheet.OnActionSelectedListener {
                        override fun onActionSelected(position: Int) {
                            // Same service-person check as state 2, here for adding the plant and
                            // the due time.
                            if (position == 0 && model.isServicePerson == 1) {
                                getIntent(model.id, 4)
                            }
                        }
                    }
                    val actions = ArrayList<String>()
                    actions.add("添加维修工厂及完成时间")
                    sheet.actions = actions
                    sheet.show(childFragmentManager, null)
                }
                5 -> {
                    val sheet = UIActionSheet()
                    sheet.listener = object: UIActionSheet.OnActionSelectedListener {
                        override fun onActionSelected(position: Int) {
                            // Confirming and rating is limited to the record's own creator.
                            if (position == 0 && model.userId == UserInfo.current(context).userCode) {
                                getIntent(model.id, 5)
                            }
                        }
                    }
                    val actions = ArrayList<String>()
                    actions.add("确认并评价")
                    sheet.actions = actions
                    sheet.show(childFragmentManager, null)
                }
                6 -> {
                    val sheet = UIActionSheet()
                    sheet.listener = object: UIActionSheet.OnActionSelectedListener {
                        override fun onActionSelected(position: Int) {
                            // States 6 and 7 both require isWarehousePeople == 1 and pass the
                            // state number as the type.
                            if (position == 0 && model.isWarehousePeople == 1) {
                                getIntent(model.id, 6)
                            }
                        }
                    }
                    val actions = ArrayList<String>()
                    actions.add("退回")
                    sheet.actions = actions
                    sheet.show(childFragmentManager, null)
                }
                7 -> {
                    val sheet = UIActionSheet()
                    sheet.listener = object: UIActionSheet.OnActionSelectedListener {
                        override fun onActionSelected(position: Int) {
                            if (position == 0 && model.isWarehousePeople == 1) {
                                getIntent(model.id, 7)
                            }
                        }
                    }
                    val actions = ArrayList<String>()
                    actions.add("退仓")
                    sheet.actions = actions
                    sheet.show(childFragmentManager, null)
                }
            }
        }
    }

    inner class ReplyHolder(view: View): AbsViewHolder<ReworkDetailModel>(view) {
        override fun onBindView(model: ReworkDetailModel) {
            // Only positions 2 and up reach this holder, and those rows are created with reply
            // set.
            val app = model.reply!!
            // The author's avatar and name come from the local user table keyed by fromUserId; the
            // !! throws if the reply has no author.
            val userInfo = DBHelper.instance().getUserInfo(app.fromUserId!!)
            ImageLoaderUtil.loadCircleImage("http://img.cdn.example/" + userInfo.headPic, itemView.reply_user_pic, R.drawable.icon_user_head_default_round)
            itemView.replay_user_name.text = userInfo.cName
            itemView.reply_user_pic.setOnClickListener {
                requireContext().startActivity(IntentHelper.showUserDetailIntent(requireContext(), userInfo.id!!))
            }
            if (TextUtils.isEmpty(app.reply)) {
                itemView.replay_content_txt.visibility = View.GONE
            } else {
                itemView.replay_content_txt.visibility = View.VISIBLE
                try {
                    // The reply text is stored URL-encoded and decoded as UTF-8, so "a%20b" and
                    // "a+b" both show as "a b". If UTF-8 is reported as unsupported, the raw text
                    // is shown.
                    itemView.replay_content_txt.text = URLDecoder.decode(app.reply, "utf-8")
                } catch (e: UnsupportedEncodingException) {
                    itemView.replay_content_txt.text = app.reply
                }
            }
            // createTime is in seconds and Date takes milliseconds, so 60 becomes 60000 before it
            // is turned into a relative time.
            itemView.replay_create_time.text = TimeFormatUtil.getInterval(Date(app.createTime!! * 1000))
            if (app.fileSub.isNotEmpty()) {
                itemView.replay_content_image.visibility = View.VISIBLE
                itemView.replay_content_image.adapter = AttachmentAdapter(requireContext(), app.fileSub, true, 3f)
                val manager = GridLayoutManager(requireContext(), 3)
                manager.spanSizeLookup = object: GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return if ((app.fileSub[position] as WorkFileInfo).type != 1) 3 else 1
                    }
                }
                itemView.replay_content_image.layoutManager = manager
            } else {
                itemView.replay_content_image.visibility = View.GONE
            }
            // The reply-back action is hidden on the current user's own replies.
            itemView.replay_action_message.visibility = if (app.fromUserId == UserInfo.current(context).userCode) View.GONE else View.VISIBLE
            itemView.replay_action_message.setOnClickListener {
                val bd = Bundle()
                // Sends the fragment's record, not this reply, plus the reply author in
                // REPLY_CREATE_MAN, so the reply screen knows which record and whom to answer.
                bd.putString(UIReply.REPLY_DATA, JSON.toJSONString(this@UIReworkDetail.model))
                bd.putInt(UIReply.REPLY_TYPE, UIReply.REPLY_TYPE_1)
                bd.putString(UIReply.REPLY_CREATE_MAN, app.fromUserId)
                val intent = Intent(context, ContentActivityNew::class.java)
                intent.putExtra("com.michael.EXTRA_TITLE", "回复")
                intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIReply::class.java.name)
                intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", bd)
                startActivity(intent)
            }
        }
    }

    /**
     * One list row. The detail row sets only model, reply rows set only reply, and the label row
     * leaves all three null; title is always passed as null here.
     */
    data class ReworkDetailModel(val title: String?, val model: ReworkModel?, val reply: AppealReplyModel?)

    companion object {
        /**
         * Argument key under which the caller must put the record id read in onCreate.
         */
        val KEY_ID = "KEY_ID"
    }
}
