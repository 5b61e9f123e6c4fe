/*
 * Lists service records matching an id, a brand and a shop, and offers per-record follow-up
 * actions that depend on each record's state. On start, the brand and shop option lists are
 * fetched into bransInfos and shopInfos, which one shared SelectorFragment shows. The picked
 * codes, together with the id field, are sent by loadData, which appends each page to dataList.
 * ListAdapter and ItemHolder render dataList, and ItemHolder's more button leads to showMore.
 * showMore either opens UIUpdateRework for a result (after storing currentId) or calls ReworkApi
 * directly; onActivityResult then drops the updated row using that stored id.
 */
package com.obnevio.erp.ui.information.rework.list

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.michael.ui.ContentActivityNew
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.AbsKotlinFragment
import com.obnevio.erp.model.ui.SelectableItem
import com.obnevio.erp.model.ui.SelectorItemModel
import com.obnevio.erp.ui.UIActionSheet
import com.obnevio.erp.ui.adapter.work.AttachmentAdapterDeletable
import com.obnevio.erp.ui.filter.SelectorFragment
import com.obnevio.erp.ui.information.design.model.CodeNamePair
import com.obnevio.erp.ui.information.rework.UIReply
import com.obnevio.erp.ui.information.rework.UIReworkDetail
import com.obnevio.erp.ui.information.rework.UIUpdateRework
import com.obnevio.erp.ui.information.rework.model.ReworkApi
import com.obnevio.erp.ui.information.rework.model.ReworkModel
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.utils.RequestUtil
import com.obnevio.erp.v2.utils.IntentHelper
import com.yx.common.vo.UserInfo

import java.util.ArrayList
import java.util.HashMap

import kotlinx.android.synthetic.main.item_rework.view.*
import kotlinx.android.synthetic.main.ui_rework_search.*
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

class Search : AbsKotlinFragment() {
    /**
     * OP_LIST is the operation name passed to RequestUtil.createRequestParams2 by loadData;
     * CODE_UPADTE is the request code that getIntent starts with and onActivityResult matches.
     */
    companion object {
        val OP_LIST = "SearchOA_CustomerService"
        val CODE_UPADTE = 0x4D9
    }

    /**
     * Page number to request next: starts at 1, is reset to 1 by a new search or a successful
     * quick action, and grows by one after each successful load.
     */
    private var pageIndex = 1
    /**
     * Rows asked for per request, also the threshold for the no-more footer: a page shorter than
     * 10 rows means the end was reached.
     */
    val pageSize = 10
    /**
     * This same list instance is handed to ListAdapter in onViewCreated, so changes made here are
     * what the RecyclerView shows after a notify call.
     */
    val dataList = ArrayList<ReworkModel>()
    /**
     * Filled by getBrandInfo and getShopInfo respectively and handed to the shared selector when
     * the matching button is tapped.
     */
    val bransInfos = ArrayList<SelectorItemModel<*>>()
    val shopInfos = ArrayList<SelectorItemModel<*>>()
    /**
     * Code of the chosen brand and shop; both stay empty until the user picks one and are sent by
     * createParams as pinPMBelong and branchId.
     */
    var params_branch = ""
    var params_shop = ""
    /**
     * One selector instance serves both buttons; each tap replaces its items and listener, so only
     * the listener set by the latest tap receives the pick.
     */
    val selector = SelectorFragment()

    /**
     * -1 until showMore first stores a record's id, so onActivityResult finds no row before then.
     */
    private var currentId = -1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ui_rework_search, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The pull gesture is off; loadData still sets isRefreshing around each request to show a
        // loading state.
        refresh_layout.isEnabled = false
        // The load-more callback fetches the next page with the current pageIndex, and a row click
        // opens that row's detail.
        list.adapter = ListAdapter(context!!, dataList, { loadData() }, { showDetail(it) })

        btn_branch.text = "品牌"
        btn_shop.text = "店铺"
        btn_search.text = "查找"

        // Selection flags are cleared before the list is shown, so the dialog never opens with an
        // earlier pick still marked.
        btn_branch.setOnClickListener {
            resetSelectList(bransInfos)
            selector.setItemModels(bransInfos)
            selector.setListener {

                // Only the first selected entry is used; picking updates the button label and the
                // stored code but does not start a search.
                btn_branch.text = String.format("品牌:%s", it[0].data.showValue())



                params_branch = it[0].data.paramValue()
            }
            selector.show(childFragmentManager, null)
        }
        btn_shop.setOnClickListener {
            resetSelectList(shopInfos)
            selector.setItemModels(shopInfos)
            selector.setListener {

                btn_shop.text = String.format("店铺:%s", it[0].data.showValue())


                params_shop = it[0].data.paramValue()
            }
            selector.show(childFragmentManager, null)
        }
        // A new search starts again from page 1, so loadData clears the old rows when the response
        // arrives.
        btn_search.setOnClickListener {
            pageIndex = 1
            loadData()

        }
    }

    /**
     * Runs on every start, so both option lists are fetched again each time the fragment comes
     * back into view.
     */
    override fun onStart() {
        super.onStart()
        getBrandInfo()
        getShopInfo()
    }

    /**
     * Only the record id is passed on; UIReworkDetail gets it under KEY_ID and opens under the
     * title "详情".
     */
    fun showDetail(position: Int) {

        val model = dataList[position]
        val args = Bundle()
        args.putInt(UIReworkDetail.KEY_ID, model.id)
        startActivity(IntentHelper.startFragment(this, args, UIReworkDetail::class.java.name, "详情"))
    }

    /**
     * state and describe are always sent as 0 and empty. The id field is trimmed, and brand and
     * shop are empty strings when nothing was picked.
     */
    fun createParams(): HashMap<String, Any> {
        val params = HashMap<String, Any>()
        params["state"] = 0
        params["describe"] = ""
        params["pageIndex"] = pageIndex
        params["pageSize"] = pageSize
        params["id"] = et_id.text.toString().trim()
        params["pinPMBelong"] = params_branch
        params["branchId"] = params_shop
        // The current user's brand is sent separately from the brand picked in the filter.
        params["loginPpinPMBelong"] = UserInfo.current(context).currentBrand
        return params
    }

    /**
     * Results go to dataList, and nothing is cleared before the response arrives, so the old rows
     * stay visible while a request is running.
     */
    fun loadData() {
        refresh_layout.isRefreshing = true
        val request = RequestUtil.createRequestParams2(OP_LIST, createParams())
        doRequest("OA_WorkWebService.ashx", request, object : BaseRequestCallback {
            override fun onSuccess(response: String) {
                refresh_layout.isRefreshing = false
                // Only a first-page response replaces the list; later pages are appended.
                if (pageIndex == 1) {
                    dataList.clear()
                }
                // getString throws JSONException when the response has no "Rows" key.
                val JSONString = JSONObject(response).getString("Rows")

                val datalistTmp = JSON.parseArray(JSONString, ReworkModel::class.java)
                (list.adapter as ListAdapter).noMore = datalistTmp.size < pageSize
                // Rows whose id is already in dataList are dropped, so a record that moved between
                // pages while paging does not appear twice. After a first-page clear, dataList is
                // empty and nothing is dropped.
                var duplicateList = ArrayList<ReworkModel>()
                datalistTmp.forEach {
                    for (model in dataList) {
                        if (it.id == model.id) {
                            duplicateList.add(it)
                            break
                        }
                    }
                }
                datalistTmp.removeAll(duplicateList)
                dataList.addAll(datalistTmp)
                // Incremented even when every row was a duplicate. After the first page it becomes
                // 2, which is the case the scroll-to-top below checks for.
                pageIndex++
                list.adapter?.notifyDataSetChanged()

                // the first page has just been loaded
                if (pageIndex == 2) {
                    (list.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(0, 0)
                }

            }

            // Only the loading state is stopped; pageIndex is unchanged, so the next load asks for
            // the same page again.
            override fun onError(code: Int, msg: String) {
                refresh_layout.isRefreshing = false
            }
        })
    }


    /**
     * The adapter supplies layouts for two row types; load-more and item-click handling come from
     * the base ListAdapter.
     */
    inner class ListAdapter(context: Context, dataList: List<Any>, onLoadMore: () -> Unit, onItemClick: (position: Int) -> Unit)
        : com.obnevio.erp.ui.base.kotlist.ListAdapter(context, dataList, onLoadMore, onItemClick) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                TYPE_NORMAL -> ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_rework, parent, false), onItemClick)
                // The end-of-list footer reuses ItemHolder with an empty click handler; it is
                // never bound, since onBindViewHolder only binds normal rows.
                TYPE_NO_MORE -> ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_no_more_data, parent, false), {})
                else -> super.createViewHolder(parent, viewType)
            }
        }

        /**
         * Only normal rows have data; other types keep what their layout shows.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder.itemViewType == TYPE_NORMAL) {
                (holder as ItemHolder).bindData(dataList[position] as ReworkModel)
            }
        }
    }

    inner class ItemHolder(itemView: View, onItemClick: (position: Int) -> Unit)
        : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setOnClickListener {
                // The click reports the holder's current adapter position, which showDetail uses
                // to index dataList.
                onItemClick(adapterPosition)
            }
        }

        /**
         * Every view is set on each bind, in both branches where there is a choice, because
         * holders are recycled between records.
         */
        fun bindData(model: ReworkModel) {

            ImageLoaderUtil.loadCircleImage("http://cdn.example/" + model.headPic, itemView.iv_head, R.drawable.icon_user_head_default_round)

            itemView.tv_name.text =String.format("姓名:%s", model.userName)
            itemView.tv_department.text =String.format("客户:%s", model.branchName)

            itemView.tv_date.text =String.format("时间:%s", model.createTime)
            itemView.tv_id.text=String.format("编号:%d", model.id)
            itemView.tv_status.text=String.format("状态:%s", model.stateName)


            // The reply count is shown as the button text; tapping it opens UIReply with the whole
            // record serialized to JSON and REPLY_TYPE_0.
            itemView.tv_reply.text = String.format("%d", model.replyCount)
            itemView.tv_title.visibility = View.GONE
            itemView.tv_reply.setOnClickListener {
                val bundle = Bundle()
                bundle.putString(UIReply.REPLY_DATA, JSON.toJSONString(model))
                bundle.putInt(UIReply.REPLY_TYPE, UIReply.REPLY_TYPE_0)

                Intent(this@Search.context, ContentActivityNew::class.java).apply {
                    putExtra("com.michael.EXTRA_TITLE", "回复")
                    putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIReply::class.java.name)
                    putExtra("com.michael.EXTRA_CONTENT_ARGS", bundle)
                }.let {
                    this@Search.startActivity(it)
                }

            }
            // Records with no attachments hide the grid, so a recycled holder does not keep a
            // previous record's pictures.
            val pics = itemView.rcv_pic
            if (model.fileSub.isNotEmpty()) {
                pics.visibility = View.VISIBLE
                // Column count follows the file count up to three. For example, one file uses one
                // column, two files use two, and five files use three.
                val spanCount = when (model.fileSub.size) {
                    1 -> 1
                    2 -> 2
                    else -> 3
                }
                val adapter = AttachmentAdapterDeletable(context!!, model.fileSub, true, 0.2f + spanCount, false)
                val grid = GridLayoutManager(this@Search.context, spanCount)
                grid.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // Attachment types 1 and 6 take one cell each, while types 2, 4 and 5 fill a
                    // whole row of spanCount cells.
                    override fun getSpanSize(position: Int) = when (adapter.itemAt(position).type) {
                        1, 6 -> 1
                        2, 4, 5 -> spanCount
                        else -> 0
                    }

                }
                pics.layoutManager = grid

                pics.adapter = adapter
            } else {
                pics.visibility = View.GONE
            }



            // Seven fixed lines are always shown; the builder then appends extra lines chosen by
            // model.state.
            itemView.tv_content.text = StringBuilder(String.format("货号:%s\n维修部位:%s\n描述:%s\n仓库:%s\n收货人:%s\n收货人电话:%s\n收货地址:%s",
                    model.productCode, model.position, model.describe, model.stockIdFromName, model.contactUser, model.contactPhone, model.contactAddress)).apply {
                // Example: a record in state 3 or 10 with repairAmount 12.5 gets "维修金额:12.50".
                // State 4 always shows "免费". States with no branch here get only the seven base
                // lines.
                when (model.state) {
                    3, 10 -> {

                        append("\n")
                        append(String.format("维修金额:%.2f", model.repairAmount))
                    }
                    4 -> {
                        append("\n")
                        append(String.format("维修金额:%s", "免费"))
                    }
                    5 -> {
                        // The amount is shown as "免费" only when it is exactly 0.0; otherwise it is
                        // printed with two decimals. The same check applies in state 9.
                        if (model.repairAmount == 0.0) {
                            append("\n")
                            append(String.format("维修金额:%s\n维修工厂:%s\n要求完成时间:%s", "免费", model.maintenancePlant, model.requiredTime))
                        } else {
                            append("\n")
                            append(String.format("维修金额:%.2f\n维修工厂:%s\n要求完成时间:%s", model.repairAmount, model.maintenancePlant, model.requiredTime))
                        }
                    }
                    9 -> {
                        if (model.repairAmount == 0.0) {
                            append("\n")
                            append(String.format("维修金额:%s\n满意度:%s\n评价:%s\n要求完成时间:%s", "免费", model.satisfiedName, model.remarks, model.requiredTime))
                        } else {
                            append("\n")
                            append(String.format("维修金额:%.2f\n满意度:%s\n评价:%s\n要求完成时间:%s", model.repairAmount, model.satisfiedName, model.remarks, model.requiredTime))
                        }
                    }
                    12 -> {
                        append("\n")
                        append(String.format("已退仓库:%s", model.stockIdToName))
                    }
                }

            }



            // The more button hands the bound record to showMore, which builds the action sheet
            // for its state.
            itemView.tv_more.setOnClickListener { showMore(model) }
        }
    }

    /**
     * Clears only the selected flag on each entry; the list itself and its order are kept.
     */
    private fun resetSelectList(items: ArrayList<SelectorItemModel<*>>) {
        //选择框数据，重置已选择
        items.forEach { it.isSelected = false }
    }

    /**
     * Sends the current user's branch code with the fixed system value "QF" and turns each
     * returned row into an unselected CodeNamePair of code and name.
     */
    private fun getBrandInfo() {
        val params = HashMap<String, Any>()
        params["OpType"] = "SearchPingP"
        params["SysPinPM"] = "QF"
        params["BranchCode"] = UserInfo.current(context).branchCode
        params["IsAll"] = "Y"
        //默认传Y
        doRequest("ControlWebService.ashx", params, object : BaseRequestCallback {
            override fun onSuccess(response: String) {
                val resopnseJSON = JSONObject(response)
                val info_array = resopnseJSON.getJSONArray("rows")
                // The list is cleared only on success, so after a failed request it keeps whatever
                // the last success loaded.
                bransInfos.clear()
                for (i in 0 until info_array.length()) {
                    val itemInfo = info_array.getJSONObject(i)
                    val itemCode = itemInfo.getString("PingPCode")
                    val itemName = itemInfo.getString("PingPName")
                    bransInfos.add(SelectorItemModel<SelectableItem>(CodeNamePair(itemCode, itemName), false))
                }

            }

            // Failures are ignored, so the brand picker may show an empty or older list.
            override fun onError(code: Int, msg: String) {

            }
        }, false)
    }

    /**
     * Works like getBrandInfo but asks for branch info and reads BranchCode and BranchName into
     * shopInfos.
     */
    private fun getShopInfo() {
        val params = HashMap<String, Any>()
        params["OpType"] = "SearchBranchInfo"
        params["SysPinPM"] = "QF"
        params["BranchCode"] = UserInfo.current(context).branchCode
        doRequest("ControlWebService.ashx", params, object : BaseRequestCallback {
            override fun onSuccess(response: String) {
                val resopnseJSON = JSONObject(response)
                val info_array = resopnseJSON.getJSONArray("rows")
                shopInfos.clear()
                for (i in 0 until info_array.length()) {
                    val itemInfo = info_array.getJSONObject(i)
                    val itemCode = itemInfo.getString("BranchCode")
                    val itemName = itemInfo.getString("BranchName")
                    shopInfos.add(SelectorItemModel<SelectableItem>(CodeNamePair(itemCode, itemName), false))
                }

            }

            override fun onError(code: Int, msg: String) {

            }
        }, false)
    }

    /**
     * type tells UIUpdateRework which operation to perform. isP is true only when the state 8
     * action finds model.isQuality equal to 1.
     */
    private fun getIntent(id: Int, type: Int, isP: Boolean = false) {

        val intent = Intent(context, ContentActivityNew::class.java)
        intent.putExtra("com.michael.EXTRA_TITLE", "操作")
        intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIUpdateRework::class.java.name)
        val bundle = Bundle()
        bundle.putInt(UIUpdateRework.EXTRA_REWORK_ID, id)
        bundle.putInt(UIUpdateRework.EXTRA_REWORK_TYPE, type)

        bundle.putBoolean(UIUpdateRework.EXTRA_IS_PRODUCT, isP)
        intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", bundle)
        // Started for a result so that onActivityResult, matching CODE_UPADTE, can remove the
        // edited row.
        startActivityForResult(intent, CODE_UPADTE)
    }

    /**
     * Each state builds its own action sheet. Within each sheet, the index received in
     * onActivityResult-style callbacks by onActionSelected must match the order of labels added to
     * actions. Permission flags on the record are checked at tap time, and a "没有权限" toast is shown
     * when the flag is not 1.
     */
    fun showMore(model: ReworkModel) {
        // The record's id is kept so onActivityResult can remove its row after an update.
        currentId = model.id
        val info = UserInfo.current(context)
        // States 1, 2, 3, 4, 5 and 8 open UIUpdateRework with type codes 1, 2, 3, 4, 8 and 5.
        // States 6 and 7 call ReworkApi directly. Any other state shows no sheet.
        when (model.state) {
            1 -> {
                val sheet = UIActionSheet()
                sheet.listener = object : UIActionSheet.OnActionSelectedListener {
                    override fun onActionSelected(which: Int) {
                        when (which) {
                            // Index 0 is "接单", which is always the first label in this sheet; it
                            // needs isOrdersPersonnel equal to 1.
                            0 ->
                                //接单
                                if (model.isOrdersPersonnel == 1) {
                                    getIntent(model.id, 1)
                                } else {

                                    context?.apply {
                                        Toast.makeText(this, "没有权限", Toast.LENGTH_SHORT).show()
                                    }
                                }
                            1 ->
                                //刪除
                                if (model.userId == info.userCode) {
                                }
                        }
                    }
                }
                val actions = ArrayList<String>()
                actions.add("接单")
                // "删除" is offered only to the user whose code matches the record's userId, so
                // other users see a one-item sheet.
                if (model.userId == info.userCode) actions.add("删除")
                sheet.actions = actions
                sheet.show(childFragmentManager, null)
            }

            // A single action whose permission is checked against isServicePerson.
            2 -> {
                val sheet = UIActionSheet()
                sheet.listener = object : UIActionSheet.OnActionSelectedListener {
                    override fun onActionSelected(which: Int) {
                        when (which) {
                            0 ->
                                if (model.isServicePerson == 1) {
                                    getIntent(model.id, 2)

                                } else {

                                    context?.apply {
                                        Toast.makeText(this, "没有权限", Toast.LENGTH_SHORT).show()
                                    }
                                }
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
                sheet.listener = object : UIActionSheet.OnActionSelectedListener {
                    override fun onActionSelected(which: Int) {
                        when (which) {
                            0 ->
                                //付款
                                if (model.userId == info.userCode) getIntent(
                                        model.id,
                                        3
                                )
                            1 ->
                                //取消维修
                                if (model.userId == info.userCode) {
                                }
                        }
                    }
                }
                val actions = ArrayList<String>()
                // Both labels are added only for the record's owner, so any other user is shown a
                // sheet with no actions.
                if (model.userId == info.userCode) {
                    actions.add("付款")
                    actions.add("取消维修")
                }
                sheet.actions = actions
                sheet.show(childFragmentManager, null)
            }

            // As in state 2, the one action needs isServicePerson; this state's type code is 4.
            4 -> {
                val sheet = UIActionSheet()
                sheet.listener = object : UIActionSheet.OnActionSelectedListener {
                    override fun onActionSelected(which: Int) {
                        when (which) {
                            0 ->
                                if (model.isServicePerson == 1) {
                                    getIntent(model.id, 4)
                                } else {
                                    context?.apply {
                                        Toast.makeText(this, "没有权限", Toast.LENGTH_SHORT).show()
                                    }
                                }
                        }
                    }
                }
                val actions = ArrayList<String>()

                actions.add("添加维修工厂及完成时间")

                sheet.actions = actions
                sheet.show(childFragmentManager, null)
            }

            // The confirm action needs isWarehousePeople and opens the update screen with type
            // code 8.
            5 -> {
                val sheet = UIActionSheet()
                sheet.listener = object : UIActionSheet.OnActionSelectedListener {
                    override fun onActionSelected(which: Int) {
                        when (which) {
                            0 ->
                                if (model.isWarehousePeople == 1) {
                                    getIntent(model.id, 8)
                                } else {
                                    context?.apply {
                                        Toast.makeText(this, "没有权限", Toast.LENGTH_SHORT).show()
                                    }
                                }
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
                sheet.listener = object : UIActionSheet.OnActionSelectedListener {
                    override fun onActionSelected(which: Int) {
                        when (which) {
                            0 ->
                                if (model.isWarehousePeople == 1) {
                                    // The ReworkApi call runs on a background thread via doAsync,
                                    // and the toasts and reload go back to the UI thread through
                                    // uiThread. A non-zero code counts as failure.
                                    doAsync {
                                        if (ReworkApi.noReturn(model.id).code != 0) {
                                            uiThread {
                                                context?.apply {
                                                    Toast.makeText(this, "失败", Toast.LENGTH_SHORT).show()
                                                }
                                            }
                                        } else {
                                            uiThread {
                                                context?.apply {
                                                    Toast.makeText(this, "成功", Toast.LENGTH_SHORT).show()
                                                }

                                                // On success the list is reloaded from page 1 rather
                                                // than edited in place, since no update screen
                                                // result is involved here.
                                                pageIndex = 1
                                                loadData()

                                            }
                                        }
                                    }
                                } else {
                                    context?.apply {
                                        Toast.makeText(this, "没有权限", Toast.LENGTH_SHORT).show()
                                    }
                                }
                        }
                    }
                }
                val actions = ArrayList<String>()

                actions.add("退回")


                sheet.actions = actions
                sheet.show(childFragmentManager, null)
            }
            // Same flow as state 6, but the permission flag is isSethousePeople and the call is
            // ReworkApi.comfirmStock.
            7 -> {
                val sheet = UIActionSheet()
                sheet.listener = object : UIActionSheet.OnActionSelectedListener {
                    override fun onActionSelected(which: Int) {
                        when (which) {
                            0 ->
                                if (model.isSethousePeople == 1) {
                                    doAsync {
                                        if (ReworkApi.comfirmStock(model.id).code != 0) {
                                            uiThread {
                                                context?.apply {
                                                    Toast.makeText(this, "失败", Toast.LENGTH_SHORT).show()
                                                }
                                            }
                                        } else {
                                            uiThread {
                                                context?.apply {
                                                    Toast.makeText(this, "成功", Toast.LENGTH_SHORT).show()
                                                }
                                                pageIndex = 1
                                                loadData()
                                            }
                                        }
                                    }
                                } else {
                                    context?.apply {
                                        Toast.makeText(this, "没有权限", Toast.LENGTH_SHORT).show()
                                    }
                                }
                        }
                    }
                }
                val actions = ArrayList<String>()

                actions.add("确认退仓")
                sheet.actions = actions
                sheet.show(childFragmentManager, null)
            }

            // The return action needs isWarehousePeople, uses type code 5, and passes whether the
            // record has isQuality set to 1.
            8 -> {
                val sheet = UIActionSheet()
                sheet.listener = object : UIActionSheet.OnActionSelectedListener {
                    override fun onActionSelected(which: Int) {
                        when (which) {
                            0 ->
                                if (model.isWarehousePeople == 1) {
                                    getIntent(model.id, 5, model.isQuality==1)
                                } else {
                                    context?.apply {
                                        Toast.makeText(this, "没有权限", Toast.LENGTH_SHORT).show()
                                    }
                                }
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

    /**
     * Results with any other request code, or a result other than RESULT_OK, leave the list
     * unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && requestCode == CODE_UPADTE) {


            // currentId was recorded in showMore just before UIUpdateRework was opened with
            // CODE_UPADTE. On success that record's row is removed from the list directly instead
            // of reloading it.
            val index = dataList.indexOfFirst { it.id == currentId }
            // indexOfFirst gives -1 when the row is already gone or currentId is still -1, in
            // which case nothing is removed.
            if (index >= 0) {
                dataList.removeAt(index)
                list.adapter?.notifyItemRemoved(index)
            }
        }
    }

}
