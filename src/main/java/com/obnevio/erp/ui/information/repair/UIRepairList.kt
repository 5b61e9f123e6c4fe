/*
 * Shows a paged, pull-to-refresh list of repair bills filtered by state and bill type, and lets
 * the user act on each bill. onRefresh posts the current page to the service and either replaces
 * the list (page 1) or appends to it. RepairAdapter holds the same models list by reference and
 * calls back into the fragment for load-more and for the action menu. Attaching the last row while
 * hasMore is set asks for the next page, and hasMore stays cleared until the reply decides whether
 * another full page may follow. Actions either open UIUpdateRepair or post a state change, after
 * which the list reloads from page 1.
 */
package com.obnevio.erp.ui.information.repair

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alibaba.fastjson.JSON
import com.google.android.material.snackbar.Snackbar
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.AbsKotlinFragment
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.model.ui.work.WorkFileInfo
import com.obnevio.erp.ui.adapter.work.AttachmentAdapter
import com.obnevio.erp.ui.information.integral.ReplyItemModel
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.utils.RequestUtil
import com.obnevio.erp.v2.utils.IntentHelper

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONException
import org.json.JSONObject

class UIRepairList : AbsKotlinFragment() {
    /**
     * Sent as the "state" filter of every list request. It is read from the "id" argument in
     * onViewCreated and defaults to 1.
     */
    private var state = 1
    /**
     * 1-based index of the page last requested. Every full reload resets it to 1, and a failed
     * later page steps it back.
     */
    var page = 1
    /**
     * The adapter holds this same list, so rows change only by clearing or appending here and then
     * calling notifyDataSetChanged.
     */
    private val models = mutableListOf<RepairModel>()
    private val adapter = RepairAdapter(models, { onLoadMore() }, { showActions(it) })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ui_list_has_refresh, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The fragment must be created with arguments, or this throws.
        this.state = arguments!!.getInt("id", 1)
        view.findViewById<SwipeRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {
            view.findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing = true
            // Resetting to page 1 makes onSuccess clear the old rows before adding the new ones.
            page = 1
            onRefresh()
        }

        view.findViewById<RecyclerView>(R.id.recycleView).adapter = adapter
    }

    override fun onStart() {
        super.onStart()
        // onStart runs each time the fragment becomes visible again, including on return from the
        // screens it opens, so the list reloads from page 1 each time.
        page = 1
        view!!.findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing = true
        onRefresh()
    }

    private fun onLoadMore() {
        // Cleared before the request so that further attaches of the last row don't fire duplicate
        // requests. onSuccess or onError sets it again.
        adapter.hasMore = false
        page++
        onRefresh()
    }

    fun onRefresh() {
        // The page size of 10 also serves in onSuccess to judge whether more rows exist. A missing
        // BILL_TYPE argument sends 0.
        val form = mutableMapOf(
                "state" to state,
                "pageIndex" to page,
                "pageSize" to 10,
                "billType" to arguments!!.getInt(BILL_TYPE)
        )
        // Snapshot of the page this request asks for. page can change before the reply arrives,
        // for example when a pull-to-refresh sets it to 1, so the callbacks decide by requestPage.
        val requestPage = page
        val params = RequestUtil.createRequestParams2("SearchOA_RepairBill", JSONObject(form))
        doRequest("OA_WorkWebService.ashx", params, object : BaseRequestCallback {
            override fun onError(code: Int, msg: String) {
                // Only a page-1 request turns the spinner on, so only that path turns it off. A
                // failed later page steps page back so the next load-more asks for it again.
                if (requestPage == 1)
                    view!!.findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing = false
                else if (page == requestPage) {
                    // The page == requestPage guard skips stepping back when a newer reload has
                    // already reset page.
                    page--
                    adapter.hasMore = true
                }
            }

            override fun onSuccess(response: String) {
                // The old rows are cleared only when the page-1 reply arrives, so they stay
                // visible while the reload runs.
                if (requestPage == 1) {
                    models.clear()
                    view!!.findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing = false
                }
                // org.json failures on the outer response and fastjson failures on the "Table"
                // array are both shown as a toast. The context check skips the toast once the
                // fragment is detached.
                try {
                    val model = JSON.parseArray(JSONObject(response).optString("Table"), RepairModel::class.java)
                    // Exactly 10 rows means another page may exist. For example, 10 rows sets true
                    // and 7 rows sets false, so the adapter stops asking.
                    adapter.hasMore = model.size == 10
                    models.addAll(model)
                    adapter.notifyDataSetChanged()
                } catch (e: JSONException) {
                    context?.let { Toast.makeText(it, e.message ?: e.localizedMessage, Toast.LENGTH_SHORT).show() }
                } catch (e: com.alibaba.fastjson.JSONException) {
                    context?.let { Toast.makeText(it, e.message ?: e.localizedMessage, Toast.LENGTH_SHORT).show() }
                }

            }
        })
    }

    private fun showActions(model: RepairModel) {
        // Menu positions 0 to 4 map to the when branches below. Each action runs only when the
        // bill's matching flag equals 1; otherwise a snackbar is shown.
        val ss = arrayOf<CharSequence>("派单", "更换维修人", "确认并评价", "不处理", "撤销")
        AlertDialog.Builder(context!!).setItems(ss) { _, i ->
            when (i) {
                0 -> {
                    // Position 0 opens UIUpdateRepair with type 0 and the bill serialized as JSON
                    // under "data". Position 1 passes type 2 and position 2 passes type 1, so the
                    // type does not follow menu order.
                    if (model.IsSend == 1) {
                        val data = Bundle()
                        data.putInt("type", 0)
                        data.putString("data", JSON.toJSONString(model))
                        context?.startActivity(IntentHelper.startFragment(context!!, data, UIUpdateRepair::class.java.name, "操作"))
                    } else {
                        Snackbar.make(view!!, "无法进行该操作", Snackbar.LENGTH_SHORT).show()
                    }
                }
                1 -> {
                    if (model.IsChangeOperatePerson == 1) {
                        val data = Bundle()
                        data.putInt("type", 2)
                        data.putString("data", JSON.toJSONString(model))
                        context?.startActivity(IntentHelper.startFragment(context!!, data, UIUpdateRepair::class.java.name, "操作"))
                    } else {
                        Snackbar.make(view!!, "无法进行该操作", Snackbar.LENGTH_SHORT).show()
                    }
                }
                2 -> {
                    if (model.IsConfirm == 1) {
                        val data = Bundle()
                        data.putInt("type", 1)
                        data.putString("data", JSON.toJSONString(model))
                        context?.startActivity(IntentHelper.startFragment(context!!, data, UIUpdateRepair::class.java.name, "操作"))
                    } else {
                        Snackbar.make(view!!, "无法进行该操作", Snackbar.LENGTH_SHORT).show()
                    }
                }
                3 -> {
                    // Position 3 is gated on IsSend and posts state 5 for the bill. Position 4
                    // below is gated on IsCancel and posts state -1 with otherwise identical
                    // fields.
                    if (model.IsSend == 1) {
                        load()
                        // The request blocks on a background thread via doAsync. load() before it
                        // and dismiss() on the UI thread after it bracket the call, and on success
                        // a reload from page 1 brings the row back with its new state.
                        doAsync {
                            val form = mutableMapOf<String, Any>(
                                    "id" to model.id,
                                    "type" to 0,
                                    "state" to 5,
                                    "operatePerson" to "",
                                    "reqiureTime" to "",
                                    "remarks" to ""
                            )
                            val params = RequestUtil.createRequestParams2("UpdateOA_RepairBillState", JSONObject(form))
                            val res = DataProvider.requestData("OA_WorkWebService.ashx", params)
                            uiThread {
                                dismiss()
                                if (res.code == 0) {
                                    page = 1
                                    onRefresh()
                                } else Snackbar.make(view!!, "操作失败", Snackbar.LENGTH_SHORT).show()
                            }
                        }
                    } else {
                        Snackbar.make(view!!, "无法进行该操作", Snackbar.LENGTH_SHORT).show()
                    }
                }
                4 -> {
                    if (model.IsCancel == 1) {
                        load()
                        doAsync {
                            val form = mutableMapOf<String, Any>(
                                    "id" to model.id,
                                    "type" to 0,
                                    "state" to -1,
                                    "operatePerson" to "",
                                    "reqiureTime" to "",
                                    "remarks" to ""
                            )
                            val params = RequestUtil.createRequestParams2("UpdateOA_RepairBillState", JSONObject(form))
                            val res = DataProvider.requestData("OA_WorkWebService.ashx", params)
                            uiThread {
                                dismiss()
                                if (res.code == 0) {
                                    page = 1
                                    onRefresh()
                                } else Snackbar.make(view!!, "操作失败", Snackbar.LENGTH_SHORT).show()
                            }
                        }
                    } else {
                        Snackbar.make(view!!, "无法进行该操作", Snackbar.LENGTH_SHORT).show()
                    }
                }
            }
        }.show()
    }

    /**
     * Binds RepairModel rows to item_repair_list. It does no fetching itself: load-more and the
     * action menu are lambdas supplied by the fragment.
     */
    class RepairAdapter(val data: MutableList<RepairModel>, val loadMore: () -> Unit, val onActions: (RepairModel) -> Unit) : RecyclerView.Adapter<UIRepairList.RepairAdapter.RepairViewHolder>() {
        /**
         * Gate for load-more, written by the fragment. While it is false, reaching the last row
         * does nothing.
         */
        var hasMore = true
        override fun onBindViewHolder(holder: RepairViewHolder, position: Int) {
            holder.setupView(data[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RepairViewHolder {
            return RepairViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_repair_list, parent, false))
        }

        override fun getItemCount(): Int {
            return data.size
        }

        override fun onViewAttachedToWindow(holder: RepairViewHolder) {
            // Fires when the last row is attached. For example, with 10 rows, attaching position 9
            // while hasMore is true requests the next page. Scrolling back to the last row repeats
            // this check, and hasMore guards it.
            if (holder.adapterPosition == itemCount - 1 && hasMore) {
                loadMore()
            }
        }

        inner class RepairViewHolder(view: View) : RecyclerView.ViewHolder(view) {

            /**
             * Called for every bind. Because holders are recycled across bills, it sets every view
             * and replaces all click listeners each time. Most nullable fields fall back to empty
             * text.
             */
            fun setupView(model: RepairModel) {
                itemView.findViewById<TextView>(R.id.repair_username).text = String.format("报修人：%s", model.billUserName)
                val imgUrl = "http://img.repair-host.example/" + model.billUserHead
                ImageLoaderUtil.loadCircleImage(imgUrl, itemView.findViewById(R.id.repair_user_pic), R.drawable.icon_user_head_default_round)
                itemView.findViewById<ImageView>(R.id.repair_user_pic).setOnClickListener {
                    // The reporter's local user record is looked up by billUser only when the
                    // avatar is tapped, and billUser must be non-null at that point.
                    val user = DBHelper.instance().getUserInfo(model.billUser!!)
                    val intent = IntentHelper.showUserDetailIntent(itemView.context, user.id)
                    itemView.context.startActivity(intent)
                }
                itemView.findViewById<TextView>(R.id.repair_department).text = String.format("%s-%s", model.centreName, model.departmentName)
                itemView.findViewById<TextView>(R.id.repair_date).text = String.format("创建时间：%s", model.createTime)
                itemView.findViewById<TextView>(R.id.repair_id).text = String.format("编号：%d", model.id)
                itemView.findViewById<TextView>(R.id.repair_status).text = String.format("状态：%s", model.stateName)
                itemView.findViewById<TextView>(R.id.repair_content).text = String.format("维修地址：%s\n故障描述：%s\n完成时间：%s\n维修人员：%s\n维修时间：%s\n维修评价：%s", model.address ?: "", model.remarks
                        ?: "", model.reqiureTime, model.operatePersonName
                        ?: "", model.operateTime ?: "", model.evaluationName ?: "")
                // A null fileList hides the attachment grid. An empty list still shows it, with no
                // items.
                if (model.fileList == null) {
                    itemView.findViewById<RecyclerView>(R.id.repair_pic_list).visibility = View.GONE
                } else {
                    itemView.findViewById<RecyclerView>(R.id.repair_pic_list).visibility = View.VISIBLE
                    itemView.findViewById<RecyclerView>(R.id.repair_pic_list).adapter = AttachmentAdapter(itemView.context, model.fileList!!, true)
                    // The grid has 3 spans. Type-1 attachments take 1 span, so three share a row,
                    // while any other type takes all 3. For example, types 1, 1, 2, 1 lay out as
                    // two items on row one, the type-2 item alone on row two, and the last item on
                    // row three.
                    val lm = GridLayoutManager(itemView.context, 3)
                    // 类型为 1 的附件三列排布，其余附件占满一行
                    lm.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int) = if (model.fileList!![position].type != 1) 3 else 1
                    }
                    itemView.findViewById<RecyclerView>(R.id.repair_pic_list).layoutManager = lm
                }
                itemView.findViewById<TextView>(R.id.repair_action_reply).text = model.replyCount.toString()
                // 没有任何可执行操作时隐藏“更多”
                if (model.IsSend == 0 && model.IsConfirm == 0 && model.IsChangeOperatePerson == 0 && model.IsCancel == 0 && model.state == 5) {
                    itemView.findViewById<TextView>(R.id.repair_action_more).visibility = View.GONE
                } else {
                    itemView.findViewById<TextView>(R.id.repair_action_more).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.repair_action_more).setOnClickListener {
                        onActions(model)
                    }
                }
                // Tapping the row elsewhere opens UIRepairDetail with only the bill id, passed
                // under UIRepairDetail.EXTRA_REPAIR_ID.
                itemView.setOnClickListener {
                    val data = Bundle()
                    data.putInt(UIRepairDetail.EXTRA_REPAIR_ID, model.id)
                    itemView.context.startActivity(IntentHelper.startFragment(itemView.context, data, UIRepairDetail::class.java.name, "详情"))
                }
            }
        }
    }

    /**
     * Mirrors one row of the "Table" array. fastjson fills properties by name, so names such as
     * IsSend and reqiureTime must match the response keys exactly. Every parameter has a default,
     * which gives the class a no-argument constructor. The same class is serialized back to JSON
     * when a bill is passed to UIUpdateRepair.
     */
    data class RepairModel(
            var id: Int = 0,               //    id    int        否    id
            var billUser: String? = "",           //    billUser    string        否    报修人
            var billUserName: String? = "",       //    billUserName    string        否    报修人名称
            var billUserHead: String? = "",       //    billUserHead    string        否    报修人头像
            var createTime: String? = "",       //    createTime    string        否    创建时间
            var state: Int = 0,            //    state    int        否    状态
            var stateName: String? = "",          //    stateName    string        否    状态描述
            var centreId: String? = "",           //    centreId    string        否    机构ID
            var centreName: String? = "",         //    centreName    string        否    机构名称
            var departmentId: String? = "",       //    departmentId    string        否    部门ID
            var departmentName: String? = "",     //    departmentName    string        否    部门名称
            var evaluationWeight: Int = 0, //    evaluationWeight    int        否    评价等级
            var evaluationName: String? = "",     //    evaluationName    string        否    维修评价
            var operateTime: String? = "",        //    operateTime    string        否    维修时间
            var reqiureTime: String? = "",        //    reqiureTime    string        否    完成时间
            var operatePerson: String? = "",      //    operatePerson    string        否    维修人员
            var operatePersonName: String? = "",  //    operatePersonName    string        否    维修人员名称
            var remarks: String? = "",            //    remarks    string        否    故障描述
            var sendPerson: String? = "",         //    sendPerson    string        否    派单人员
            var sendPersonName: String? = "",     //    sendPersonName    string        否    派单人员名称
            var IsSend: Int = 0,           //    IsSend    int        否    是否可以派单
            var IsConfirm: Int = 0,        //    IsConfirm    int        否    是否可以确认该单
            var IsCancel: Int = 0,         //    IsCancel    int        否    是否可以撤销该单
            var IsChangeOperatePerson: Int = 0, //    IsChangeOperatePerson    int        否    是否可以更换维修人
            var fileList: MutableList<WorkFileInfo>? = mutableListOf(),
            var ReplyList: MutableList<ReplyItemModel>? = mutableListOf(),
            var replyCount: Int = 0,
            var address: String? = ""
    )

    companion object {
        // Argument key for the bill type filter that onRefresh sends with every list request.
        val BILL_TYPE = "BILL_TYPE"
    }
}
