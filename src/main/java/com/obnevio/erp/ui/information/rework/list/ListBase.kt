/*
 * Shows a paged list of rework records in a RecyclerView, with pull-to-refresh and a load-more
 * footer, and lets the user act on each record according to its state. loadData posts the list
 * request, merges the returned rows into dataList by id and advances pageIndex. The adapter reads
 * that same dataList and calls back into loadData for the next page and into showDetail for a
 * tapped row. Each row's more button runs showMore, which stores the record's id in currentId,
 * shows an action sheet for the record's state, and then either calls ReworkApi off the main
 * thread or opens the update screen through getIntent. When that screen returns RESULT_OK,
 * onActivityResult removes the stored record's row.
 */
package com.obnevio.erp.ui.information.rework.list

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alibaba.fastjson.JSON
import com.michael.library.tab.DataLoader
import com.michael.ui.ContentActivityNew
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.AbsKotlinFragment
import com.obnevio.erp.ui.UIActionSheet
import com.obnevio.erp.ui.adapter.work.AttachmentAdapterDeletable
import com.obnevio.erp.ui.base.kotlist.AbsListBaseKotlinFragment
import com.obnevio.erp.ui.information.rework.UIReply
import com.obnevio.erp.ui.information.rework.UIReworkDetail
import com.obnevio.erp.ui.information.rework.UIUpdateRework
import com.obnevio.erp.ui.information.rework.model.ReworkApi
import com.obnevio.erp.ui.information.rework.model.ReworkModel
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.utils.RequestUtil
import com.obnevio.erp.v2.utils.IntentHelper
import com.yx.common.vo.UserInfo

import kotlinx.android.synthetic.main.item_rework.view.*
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

/**
 * The class is abstract, so only a subclass is shown on screen. pageIndex, pageSize, lastLoadTime,
 * createParams and doRequest are used here but come from outside this class.
 */
abstract class ListBase : AbsListBaseKotlinFragment(), DataLoader{

    // names of the rework states, keyed by state code
    init {
        // This fills the companion SparseArray each time an instance is built. put replaces an
        // existing key, so repeated construction keeps twelve entries for codes 1 to 12.
        statusArray.put(1, "待处理")
        statusArray.put(2, "待确认维修金额")
        statusArray.put(3, "待付款")
        statusArray.put(4, "待维修")
        statusArray.put(5, "维修中")
        statusArray.put(6, "待退回")
        statusArray.put(7, "待退仓")
        statusArray.put(8, "待确认")
        statusArray.put(9, "完成")
        statusArray.put(10, "收费不修")
        statusArray.put(11, "已退回")
        statusArray.put(12, "已退仓")
    }

    /**
     * This list backs the adapter. The same instance is handed to ListAdapter, so loadData and
     * onActivityResult change it in place and then notify the adapter.
     */
    val dataList:ArrayList<ReworkModel> = arrayListOf()

    // views of the fragment layout
    private val list: RecyclerView
        get() = view!!.findViewById(R.id.list)
    /**
     * Both view getters look the view up on every access and need the fragment's view to exist. If
     * either is read before onViewCreated or after the view is gone, view!! throws.
     */
    private val refresh_layout: SwipeRefreshLayout
        get() = view!!.findViewById(R.id.refresh_layout)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The first lambda is the adapter's load-more callback, which fetches the page in
        // pageIndex. The second receives the tapped row's position and opens that record.
        list.adapter = ListAdapter(context!!,dataList,{
            loadData()
        },{
            showDetail(it)
        })
    }

    override fun autoLoad() {
        // Reloads from the first page only when more than AUTO_LOAD_TIME_DELAY, one hour, has
        // passed since loadData last started. Otherwise the current rows stay.
        if (System.currentTimeMillis() - lastLoadTime > AUTO_LOAD_TIME_DELAY) {
            pageIndex = 1
            loadData()
        }
    }

    override fun showDetail(position: Int) {
        // The position reported by the adapter is used as the dataList index as it stands. Only
        // the record's id goes into the detail arguments.
        val model = dataList[position]
        val args = Bundle()
        args.putInt(UIReworkDetail.KEY_ID,model.id)
        startActivity(IntentHelper.startFragment(this,args, UIReworkDetail::class.java.name,"详情"))
    }

    override fun loadData() {
        // The spinner is shown and lastLoadTime is stamped before the request. autoLoad therefore
        // measures its hour from when a load started, whether or not that load succeeds.
        refresh_layout.isRefreshing = true
        lastLoadTime = System.currentTimeMillis()
        // OP_LIST names the operation and createParams supplies its parameters. Both go to
        // OA_WorkWebService.ashx through doRequest.
        val params = RequestUtil.createRequestParams2(OP_LIST,createParams())
        doRequest("OA_WorkWebService.ashx", params, object:AbsKotlinFragment.BaseRequestCallback{
            override fun onSuccess(response: String) {
                refresh_layout.isRefreshing = false
                // A first-page load replaces the rows, while later pages append to them.
                if (pageIndex == 1){
                    dataList.clear()
                }
                // Only the Rows field of the response is parsed, as ReworkModel objects. A
                // response without Rows makes getString throw a JSONException.
                val rows = JSONObject(response).getString("Rows")
                var listData = JSON.parseArray(rows,ReworkModel::class.java)
                val adapter = list.adapter as ListAdapter
                // noMore is set from the raw row count, before duplicates are dropped. With
                // pageSize 20, a page of 15 rows marks the end. A full page of 20 does not, even
                // if some of its rows are removed below.
                adapter.noMore = listData.size < pageSize
                // Drops incoming rows whose id is already shown, for example when two pages
                // overlap, and keeps the copy already in dataList. Inside the loop, the variable
                // named list hides the RecyclerView property.
                val repeatItems = arrayListOf<ReworkModel>()
                for (list in listData){
                    for (dataItem in dataList){
                        if (list.id == dataItem.id){
                            repeatItems.add(list)
                            break
                        }
                    }
                }
                listData.removeAll(repeatItems)
                dataList.addAll(listData)
                // pageIndex advances even when every row was a duplicate, so the next load asks
                // for the following page.
                pageIndex ++
                list.adapter?.notifyDataSetChanged()
                // pageIndex equals 2 only right after a first-page load. A refresh therefore
                // scrolls back to the top, while appended pages keep the scroll position.
                if (pageIndex == 2) {
                    (list.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(0, 0)
                }
            }

            override fun onError(code: Int, msg: String) {
                // On error only the spinner stops. pageIndex and dataList stay as they were, so
                // the next load requests the same page again.
                refresh_layout.isRefreshing = false
            }
        })
    }

    /**
     * Opens UIUpdateRework inside ContentActivityNew for one record. type selects the operation
     * and isPro is passed as the product flag. The result comes back to onActivityResult under
     * CODE_UPADTE.
     */
    private fun getIntent(id:Int,type:Int,isPro:Boolean=false){
        val intent = Intent(context, ContentActivityNew::class.java)
        intent.putExtra("com.michael.EXTRA_TITLE", "操作")
        intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIUpdateRework::class.java.name)
        val bundle = Bundle()
        bundle.putInt(UIUpdateRework.EXTRA_REWORK_ID,id)
        bundle.putInt(UIUpdateRework.EXTRA_REWORK_TYPE,type)
        bundle.putBoolean(UIUpdateRework.EXTRA_IS_PRODUCT,isPro)
        intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", bundle)
        startActivityForResult(intent, CODE_UPADTE)
    }

    fun showMore(model: ReworkModel) {
        // info is read once here and is used by every ownership check below, both when the menu is
        // built and when an action is picked.
        val info = UserInfo.current(context)
        /**
         * 1：---- 待处理 ----
         * 2：---- 待确认维修金额 ----
         */
        currentId = model.id
        // currentId is set before the menu appears, even if the user cancels or lacks permission,
        // so onActivityResult removes whichever record was last opened here. In each branch,
        // action positions follow the order in which labels are added. States 9 to 12 have no
        // branch and show nothing.
        when (model.state) {
            1 -> {
                val actionSheet = UIActionSheet()
                actionSheet.listener = object : UIActionSheet.OnActionSelectedListener {
                    override fun onActionSelected(position: Int) {
                        when (position) {
                            // Position 0 is the first label. Taking the order requires
                            // isOrdersPersonnel to equal 1; otherwise a short no-permission toast
                            // appears, but only while the fragment still has a context.
                            0 -> if (model.isOrdersPersonnel == 1) {
                                getIntent(model.id,1)
                            }else{
                                if (context != null) {
                                    val toast: Toast
                                    toast = Toast.makeText(context, "没有权限", Toast.LENGTH_SHORT)
                                    toast.show()
                                }
                            }
                            1 -> when (model.userId == info.userCode) {
                                else -> {}
                            }
                        }
                    }
                }
                val stringArrayList = ArrayList<String>()
                stringArrayList.add("接单")
                // The second label appears only for the record's creator, found by comparing
                // model.userId with the current user's userCode.
                if (model.userId == info.userCode) {
                    stringArrayList.add("删除")
                }
                actionSheet.actions = stringArrayList
                actionSheet.show(childFragmentManager, null)
            }
            // 2：---- 待确认维修金额 ----
            2 -> {
                val actionSheet = UIActionSheet()
                actionSheet.listener = object : UIActionSheet.OnActionSelectedListener {
                    override fun onActionSelected(position: Int) {
                        when (position) {
                            // Setting the repair amount requires isServicePerson to equal 1 and
                            // opens the update screen with type 2.
                            0 -> if (model.isServicePerson == 1) {
                                getIntent(model.id,2)
                            }else{
                                if (context != null) {
                                    val toast: Toast
                                    toast = Toast.makeText(context, "没有权限", Toast.LENGTH_SHORT)
                                    toast.show()
                                }
                            }

                        }
                    }
                }
                val stringArrayList = ArrayList<String>()
                stringArrayList.add("设置维修金额")
                actionSheet.actions = stringArrayList
                actionSheet.show(childFragmentManager, null)
            }
            // 3：待付款
            3 -> {
                val actionSheet = UIActionSheet()
                actionSheet.listener = object : UIActionSheet.OnActionSelectedListener {
                    override fun onActionSelected(position: Int) {
                        when (position) {
                            // Only the record's creator may pay. Position 0 opens the update
                            // screen with type 3.
                            0 -> if (model.userId == info.userCode) {
                                getIntent(model.id,3)
                            }
                            1 -> when (model.userId == info.userCode) {
                                else -> {}
                            }

                        }
                    }
                }
                val stringArrayList = ArrayList<String>()
                // Both labels exist only for the creator. For anyone else the sheet is shown with
                // an empty list.
                if (model.userId == info.userCode) {
                    stringArrayList.add("付款")
                    stringArrayList.add("取消维修")
                }
                actionSheet.actions = stringArrayList
                actionSheet.show(childFragmentManager, null)
            }
            // 4：待维修
            4 -> {
                val actionSheet = UIActionSheet()
                actionSheet.listener = object : UIActionSheet.OnActionSelectedListener {
                    override fun onActionSelected(position: Int) {
                        when (position) {
                            // This is the same service-person check as in state 2, with update
                            // type 4.
                            0 -> if (model.isServicePerson == 1) {
                                getIntent(model.id,4)
                            }else{
                                if (context != null) {
                                    val toast: Toast
                                    toast = Toast.makeText(context, "没有权限", Toast.LENGTH_SHORT)
                                    toast.show()
                                }
                            }
                        }
                    }
                }
                val stringArrayList = ArrayList<String>()
                stringArrayList.add("添加维修工厂及完成时间")
                actionSheet.actions = stringArrayList
                actionSheet.show(childFragmentManager, null)
            }
            // 5：维修中
            5 -> {
                val actionSheet = UIActionSheet()
                actionSheet.listener = object : UIActionSheet.OnActionSelectedListener {
                    override fun onActionSelected(position: Int) {
                        when (position) {
                            // In state 5 the check is on isWarehousePeople, and the update type is
                            // 8, not 5.
                            0 -> if (model.isWarehousePeople == 1) {
                                getIntent(model.id,8)
                            }else{
                                if (context != null) {
                                    val toast: Toast
                                    toast = Toast.makeText(context, "没有权限", Toast.LENGTH_SHORT)
                                    toast.show()
                                }
                            }
                        }
                    }
                }
                val stringArrayList = ArrayList<String>()
                stringArrayList.add("确认并评价")
                actionSheet.actions = stringArrayList
                actionSheet.show(childFragmentManager, null)
            }
            // 6：退回
            6 -> {
                val actionSheet = UIActionSheet()
                actionSheet.listener = object : UIActionSheet.OnActionSelectedListener {
                    override fun onActionSelected(position: Int) {
                        when (position) {
                            0 ->
                                if (model.isWarehousePeople == 1) {
                                    // ReworkApi.noReturn runs on a background thread through
                                    // doAsync, and any code other than 0 counts as failure. Toasts
                                    // and the reload go through uiThread, which runs them on the
                                    // main thread.
                                    doAsync {
                                        var statusRes = ReworkApi.noReturn(model.id)
                                        if (statusRes.code != 0){
                                            uiThread {
                                                if (context != null) {
                                                    val toast: Toast
                                                    toast = Toast.makeText(context, "失败", Toast.LENGTH_SHORT)
                                                    toast.show()
                                                }
                                            }
                                        }else{
                                            uiThread {
                                                if (context != null) {
                                                    val toast: Toast
                                                    toast = Toast.makeText(context, "成功", Toast.LENGTH_SHORT)
                                                    toast.show()
                                                }
                                                // On success the list reloads from the first page,
                                                // so the record appears with its new state.
                                                pageIndex = 1
                                                loadData()
                                            }
                                        }
                                    }
                                } else {
                                    if (context != null) {
                                        val toast: Toast
                                        toast = Toast.makeText(context, "没有权限", Toast.LENGTH_SHORT)
                                        toast.show()
                                    }
                                }

                        }
                    }
                }
                val stringArrayList = ArrayList<String>()
                stringArrayList.add("退回")
                actionSheet.actions = stringArrayList
                actionSheet.show(childFragmentManager, null)
            }
            // 7：待退仓
            7 -> {
                val actionSheet = UIActionSheet()
                actionSheet.listener = object : UIActionSheet.OnActionSelectedListener {
                    override fun onActionSelected(position: Int) {
                        when (position) {
                            0 ->
                                if (model.isSethousePeople == 1) {
                                    doAsync {
                                        var statusRes = ReworkApi.comfirmStock(model.id)
                                        if (statusRes.code != 0){
                                            uiThread {
                                                if (context != null) {
                                                    val toast: Toast
                                                    toast = Toast.makeText(context, "失败", Toast.LENGTH_SHORT)
                                                    toast.show()
                                                }
                                            }
                                        }else{
                                            uiThread {
                                                if (context != null) {
                                                    val toast: Toast
                                                    toast = Toast.makeText(context, "成功", Toast.LENGTH_SHORT)
                                                    toast.show()
                                                }
                                                pageIndex = 1
                                                loadData()
                                            }
                                        }
                                    }
                                } else {
                                    if (context != null) {
                                        val toast: Toast
                                        toast = Toast.makeText(context, "没有权限", Toast.LENGTH_SHORT)
                                        toast.show()
                                    }
                                }

                        }
                    }
                }
                val stringArrayList = ArrayList<String>()
                stringArrayList.add("确认退仓")
                actionSheet.actions = stringArrayList
                actionSheet.show(childFragmentManager, null)
            }
            // 8：待确认
            8 -> {
                val actionSheet = UIActionSheet()
                actionSheet.listener = object : UIActionSheet.OnActionSelectedListener {
                    override fun onActionSelected(position: Int) {
                        when (position) {
                            0 ->
                                run {
                                    // Position 0 opens update type 5, and isPro is true only when
                                    // isQuality equals 1.
                                    if (model.isWarehousePeople == 1) {
                                        getIntent(model.id,5,model.isQuality == 1)
                                    } else {
                                        if (context != null) {
                                            val toast: Toast
                                            toast = Toast.makeText(context, "没有权限", Toast.LENGTH_SHORT)
                                            toast.show()
                                        }
                                    }
                                }
                        }
                    }
                }
                val stringArrayList = ArrayList<String>()
                stringArrayList.add("退仓")
                actionSheet.actions = stringArrayList
                actionSheet.show(childFragmentManager, null)
            }
        }
    }

    /**
     * This holds the id of the record chosen in showMore and stays -1 until showMore has run.
     */
    private var currentId = -1

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any other request code or result, such as a cancelled update screen, leaves the list
        // unchanged.
        if(resultCode == Activity.RESULT_OK && requestCode == CODE_UPADTE){
            // Removes the row of the record picked in showMore, found again by its id.
            val index = dataList.indexOfFirst { it.id == currentId }
            // The row may already be gone, for example after a first-page reload left it out. In
            // that case indexOfFirst gives -1 and nothing is removed.
            if (index >= 0) {
                dataList.removeAt(index)
                list.adapter?.notifyItemRemoved(index)
            }
        }
    }

    override fun onTabchanged() {

    }

    /**
     * Adds rework rows to the shared list adapter. TYPE_NO_MORE, TYPE_NORMAL and the handling of
     * other view types come from that base adapter.
     */
    inner class ListAdapter(context: Context, dataList:List<Any>, onLoadMore:()->Unit, onItemClick: (Int) -> Unit) : com.obnevio.erp.ui.base.kotlist.ListAdapter(context, dataList, onLoadMore, onItemClick){
        override fun onCreateViewHolder(p0: ViewGroup, p1: Int): RecyclerView.ViewHolder {
            // p1 is the view type. The footer gets an ItemHolder whose click does nothing, record
            // rows get onItemClick, and every other type goes to the base adapter's
            // createViewHolder.
            return when(p1){
                TYPE_NO_MORE ->{
                    val view = LayoutInflater.from(context).inflate(R.layout.item_no_more_data,p0,false)
                    ItemHolder(view){}
                }

                TYPE_NORMAL-> {
                    val view = LayoutInflater.from(context).inflate(R.layout.item_rework,p0,false)
                    ItemHolder(view,onItemClick)
                }
                else -> super.createViewHolder(p0, p1)
            }
        }

        override fun onBindViewHolder(p0: RecyclerView.ViewHolder, p1: Int) {
            // Only record rows are bound, with p1 used directly as the index into the data list.
            // Other view types keep their inflated layout unchanged.
            if(p0.itemViewType == TYPE_NORMAL){
                val holder = p0 as ItemHolder
                holder.bindData(dataList[p1] as ReworkModel)
            }
        }
    }

    inner class ItemHolder(itemView: View, onItemClick: (Int) -> Unit):RecyclerView.ViewHolder(itemView){
        init {
            // adapterPosition is read at click time, so the position matches the adapter's current
            // layout rather than the layout at binding.
            itemView.setOnClickListener{
                onItemClick.invoke(adapterPosition)
            }
        }

        /**
         * Fills a recycled row. Every view and listener is set on each bind, because a holder can
         * still carry an earlier record's values.
         */
        fun bindData(model: ReworkModel) {
            // The head image path is appended to a fixed prefix, and the drawable is used as the
            // default round head.
            val imgUrl = "http://cdn.example/" + model.headPic
            ImageLoaderUtil.loadCircleImage(imgUrl, itemView.iv_head, R.drawable.icon_user_head_default_round)
            itemView.tv_name.text = String.format("姓名:%s", model.userName)
            itemView.tv_department.text = String.format("客户:%s", model.branchName)
            itemView.tv_date.text = String.format("时间:%s", model.createTime)
            itemView.tv_id.text = String.format("编号:%d", model.id)
            itemView.tv_status.text = String.format("状态:%s", model.stateName)
            itemView.tv_reply.text = String.format("%d", model.replyCount)
            // The title view is hidden on every bind in this list.
            itemView.tv_title.visibility = View.GONE

            itemView.tv_reply.setOnClickListener {
                val reply = Bundle()
                // The whole model is passed to UIReply as a JSON string, with reply type
                // REPLY_TYPE_0.
                reply.putString(UIReply.REPLY_DATA, JSON.toJSONString(model))
                reply.putInt(UIReply.REPLY_TYPE, UIReply.REPLY_TYPE_0)
                val intent = Intent(context, ContentActivityNew::class.java)
                intent.putExtra("com.michael.EXTRA_TITLE", "回复")
                intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIReply::class.java.name)
                intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", reply)
                startActivity(intent)
            }

            if (model.fileSub.isNotEmpty()) {
                itemView.rcv_pic.visibility = View.VISIBLE
                // One file gives one column, two files give two, and three or more give three, so
                // 5 files give 3 columns. The adapter receives the column count plus 0.2, for
                // example 3.2f.
                var column = if (model.fileSub.size == 1) 1 else if (model.fileSub.size == 2) 2 else 3

                val attachmentAdapter = AttachmentAdapterDeletable(context!!, model.fileSub, true, 0.2f + column, false)
                val manager = GridLayoutManager(context, column)
                // Attachment types 1 and 6 take one cell, and types 2, 4 and 5 take a whole row of
                // column cells. Any other type gets a span of 0.
                manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return when (attachmentAdapter.itemAt(position).type) {
                            1, 6 -> 1
                            2, 4, 5 -> column
                            else -> 0
                        }
                    }
                }
                // A new layout manager and adapter are made on every bind, so a recycled row never
                // shows another record's attachments.
                itemView.rcv_pic.layoutManager = manager
                itemView.rcv_pic.adapter = attachmentAdapter
            } else {
                // Without attachments the grid is hidden, and any adapter it held from an earlier
                // bind stays attached but is not shown.
                itemView.rcv_pic.visibility = View.GONE
            }



            // Builds seven lines, one per field from productCode to contactAddress in that order.
            // State-specific lines are appended after them.
            var content: String = String.format("\u8d27\u53f7:%s\n\u7ef4\u4fee\u90e8\u4f4d:%s\n\u63cf\u8ff0:%s\n\u4ed3\u5e93:%s\n\u6536\u8d27\u4eba:%s\n\u6536\u8d27\u4eba\u7535\u8bdd:%s\n\u6536\u8d27\u5730\u5740:%s", model.productCode, model.position, model.describe,
                    model.stockIdFromName, model.contactUser, model.contactPhone,
                    model.contactAddress)

            val sb = StringBuilder(content)

            // Extra lines depend on the state code. States 3 and 10 show repairAmount with two
            // decimals, for example 150.5 as 150.50. State 4 shows fixed text instead of an
            // amount. States 5 and 9 use that fixed text when repairAmount is exactly 0.0 and add
            // plant or rating details. State 12 names the warehouse returned to, and other states
            // add nothing.
            when (model.state) {
                3, 10 -> {
                    val amount = String.format("维修金额:%.2f", model.repairAmount)
                    sb.append("\n").append(amount)
                }
                4 -> {
                    val repairMoney = String.format("维修金额:%s", "免费")
                    sb.append("\n").append(repairMoney)
                }
                5 -> {
                    val month = if (model.repairAmount == 0.0)
                        String.format("维修金额:%s\n维修工厂:%s\n要求完成时间:%s", "免费", model.maintenancePlant, model.requiredTime)
                    else
                        String.format("维修金额:%.2f\n维修工厂:%s\n要求完成时间:%s", model.repairAmount, model.maintenancePlant, model.requiredTime)
                    sb.append("\n").append(month)
                }
                9 -> {
                    val month = if (model.repairAmount == 0.0)
                        String.format("维修金额:%s\n满意度:%s\n评价:%s\n要求完成时间:%s", "免费", model.satisfiedName, model.remarks, model.requiredTime)
                    else
                        String.format("维修金额:%.2f\n满意度:%s\n评价:%s\n要求完成时间:%s", model.repairAmount, model.satisfiedName, model.remarks, model.requiredTime)
                    sb.append("\n").append(month)
                }
                12 -> {
                    val returnWarehouse = String.format("已退仓库:%s", model.stockIdToName)
                    sb.append("\n").append(returnWarehouse)
                }
            }
            itemView.tv_content.text = sb.toString()
            // The more button passes this row's model to showMore, which picks the actions for the
            // model's state.
            itemView.tv_more.setOnClickListener {
                showMore(model)
            }
        }
    }

    companion object {
        /**
         * This is the operation name that loadData sends with the request parameters.
         */
        val OP_LIST = "SearchOA_CustomerService"
        /**
         * The array lives in the companion, so every instance shares it, and each instance's init
         * block fills it.
         */
        val statusArray = SparseArray<String>()

        /**
         * 60 * 1000 * 60 milliseconds is 3,600,000 ms, or one hour. autoLoad compares this against
         * the time since lastLoadTime.
         */
        private var AUTO_LOAD_TIME_DELAY = 60 * 1000 * 60
        /**
         * This is the request code for the update screen. getIntent starts the screen with it, and
         * onActivityResult acts only on results carrying it.
         */
        val CODE_UPADTE = 0x4D9
    }

}
