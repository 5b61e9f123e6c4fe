/*
 * Shows a single employee-interview record as a one-item list and lets the user evaluate or delete
 * it. The record arrives as JSON in the fragment arguments and is parsed in onCreate into
 * dataList, which the adapter reads directly. ItemHolder fills each card: the interviewer's avatar
 * and name from the local user store, the text fields, and two attachment grids. Its action sheet
 * either opens the evaluation screen with the record re-serialized, or asks for confirmation and
 * calls deleteItem. deleteItem sends the request in the background, drops the row on success and
 * closes the host activity 2.5 seconds later.
 */
package com.obnevio.erp.ui.information.interview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alibaba.fastjson.JSON
import com.michael.ui.ContentActivityNew
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.model.ui.PromptModel
import com.obnevio.erp.ui.UIActionSheet
import com.obnevio.erp.ui.adapter.work.AttachmentAdapterDeletable
import com.obnevio.erp.ui.base.kotlist.AbsListBaseKotlinFragment
import com.obnevio.erp.utils.CommonUtil
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.utils.RequestUtil
import com.yx.common.vo.UserInfo

import org.jetbrains.anko.bundleOf
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class UIEmployeeInterviewList : AbsListBaseKotlinFragment() {
    /**
     * After onCreate this holds exactly one entry, the parsed record. The adapter reads this same
     * list instance, so deleteItem's removal shows up once the adapter is notified.
     */
    val dataList = ArrayList<ListModel>()
    companion object {
        // Operation name that deleteItem passes to the request builder.
        val OP_DELETE = "DeleteOA_EmployeeInterview"
        // Argument key under which the record's JSON is read in onCreate and written again when
        // the evaluation screen is opened.
        val KEY_MODEL = "KEY_MODEL"
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment must be created with arguments holding a ListModel JSON under KEY_MODEL;
        // missing arguments throw here.
        val arguments = this.arguments!!
        val model = JSON.parseObject(arguments.getString(KEY_MODEL), ListModel::class.java)
        // Flags every attachment in both lists as already uploaded before the attachment adapters
        // receive them in bindData.
        model.sub.forEach {
            it.isUploaded = true
        }
        model.fSub.forEach {
            it.isUploaded = true
        }
        // Clearing first keeps dataList at one entry even if onCreate runs again on this instance.
        dataList.clear()
        dataList.add(model)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Pull-to-refresh is switched off, so the list shows only the record passed in the
        // arguments.
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isEnabled = false
        // The load-more callback does nothing; item clicks are routed to showDetail with the
        // clicked position.
        requireView().findViewById<RecyclerView>(R.id.list).adapter =
            ListAdapter(context!!, dataList, {}, { showDetail(it) })
    }

    /**
     * Filter values sent by createParams. They start empty, and params_origin_group is the class
     * id sent when the filter row is hidden.
     */
    private var params_user: String = ""
    private var params_f_user: String = ""
    private var params_centre: String = ""
    private var params_department: String = ""
    private var params_group: String = ""
    private var params_origin_group: String = ""
    /**
     * Builds the request map from the filter fields or from blanks. For example, with a hidden or
     * empty filter row and params_origin_group "7", it sends empty user, fUser, centre and
     * department ids, classId "7", and the current pageIndex and pageSize.
     */
    override fun createParams(): HashMap<String, Any> {

        val params = HashMap<String, Any>()
        // Filter values are used only while the filter row is shown
        if (requireView().findViewById<LinearLayoutCompat>(R.id.layout).childCount > 0 && requireView().findViewById<LinearLayoutCompat>(
                R.id.layout
            ).getChildAt(0).visibility == View.VISIBLE
        ) {
            params["userId"] = params_user
            params["fUserId"] = params_f_user
            params["centreId"] = params_centre
            params["departmentId"] = params_department
            params["classId"] = params_group
            params["pageIndex"] = pageIndex
            params["pageSize"] = pageSize
        } else {
            params["userId"] = ""
            params["fUserId"] = ""
            params["centreId"] = ""
            params["departmentId"] = ""
            params["classId"] = params_origin_group
            params["pageIndex"] = pageIndex
            params["pageSize"] = pageSize
        }

        return params
    }

    override fun loadData() {

    }

    override fun showDetail(position: Int) {

    }

    /**
     * Shows a loading prompt, then posts the OP_DELETE request with the record id. The result is
     * handled back on the UI thread.
     */
    fun deleteItem(model: ListModel) {
        val dialog = CommonUtil.showPrompt(context!!, PromptModel("", 0))
        doAsync {
            val data = RequestUtil.createRequestParams2(
                UIEmployeeInterviewList.OP_DELETE,
                mapOf("id" to model.id)
            ).let {
                DataProvider.requestData(
                    "OA_WorkWebService.ashx",
                    it
                )
            }
            uiThread {
                dialog.dismiss()
                // A code of 0 counts as success; any other code shows the failure prompt and
                // leaves the list unchanged.
                if (data.code == 0) {
                    val dia = CommonUtil.showPrompt(context!!, PromptModel("成功", 2))
                    // The success prompt stays for 2500 ms before it is dismissed and the host
                    // activity, if still attached, is finished.
                    Handler().postDelayed({
                        dia.dismiss()
                        this@UIEmployeeInterviewList.activity?.let {
                            it.finish()
                        }
                    }, 2500)
                    // The row is removed at once, before the delayed finish. The adapter is told
                    // the exact index so only that row is animated out.
                    val index = dataList.indexOf(model)
                    dataList.removeAt(index)
                    requireView().findViewById<RecyclerView>(R.id.list).adapter?.notifyItemRemoved(
                        index
                    )
                } else {
                    val dialog = CommonUtil.showPrompt(context!!, PromptModel("失败", 1))
                    Handler().postDelayed({
                        dialog.dismiss()
                    }, 2500)
                }
            }
        }
    }

    /**
     * Inflates item_no_more_data for TYPE_NO_MORE and item_interview for TYPE_NORMAL. Other view
     * types fall back to the base adapter.
     */
    inner class ListAdapter(
        context: Context, dataList: List<Any>, onLoadMore: () -> Unit,
        onItemClick: (Int) -> Unit
    ) : com.obnevio.erp.ui.base.kotlist.ListAdapter(context, dataList, onLoadMore, onItemClick) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                TYPE_NO_MORE -> ItemHolder(
                    LayoutInflater.from(context).inflate(R.layout.item_no_more_data, parent, false),
                    {}
                )
                TYPE_NORMAL -> ItemHolder(
                    LayoutInflater.from(context)
                        .inflate(R.layout.item_interview, parent, false),
                    onItemClick
                )
                else -> super.createViewHolder(parent, viewType)
            }
        }

        /**
         * Only TYPE_NORMAL rows are bound to a ListModel; footer and other rows keep their
         * inflated layout.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder.itemViewType == TYPE_NORMAL) {
                holder as ItemHolder
                val model = dataList[position] as ListModel
                holder.bindData(model)
            }
        }
    }

    inner class ItemHolder(itemView: View, onItemClick: (Int) -> Unit) :
        RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setOnClickListener {
                // The position is read when the click happens, not when the view is created, so it
                // stays correct after rows are removed.
                onItemClick(this@ItemHolder.adapterPosition)
            }
        }

        fun bindData(model: ListModel) {
            // The interviewer's avatar and display name come from the local database by userId
            // rather than from the record itself.
            val info = DBHelper.instance.getUserInfo(model.userId)
            val url = "http://images.example/${info.headPic}"
            ImageLoaderUtil.loadCircleImage(
                url,
                itemView.findViewById(R.id.iv_user_icon),
                R.drawable.icon_user_head_default_round
            )
            itemView.findViewById<TextView>(R.id.tv_username).text = info.cName
            itemView.findViewById<TextView>(R.id.tv_time).text = model.createTime
            itemView.findViewById<TextView>(R.id.tv_id).text = "编号${model.id}"
            itemView.findViewById<TextView>(R.id.tv_id).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tv_title).text = "#${model.title}#"
            itemView.findViewById<TextView>(R.id.tv_content).text =
                "面谈人:${model.userName}\n被面谈人:${model.fUserName}\n内容:${model.remarks}"
            // The action sheet entries are built below: "评估" is always index 0, and "删除" is added
            // as index 1 only for the record's creator. The when branches match those indexes.
            itemView.findViewById<TextView>(R.id.tv_more).setOnClickListener {
                UIActionSheet().apply {
                    this.listener = object : UIActionSheet.OnActionSelectedListener {
                        override fun onActionSelected(position: Int) {
                            when (position) {
                                0 -> {
                                    // Evaluation opens only when isPGUser equals 1; otherwise a
                                    // short toast is shown and nothing opens.
                                    if (model.isPGUser == 1) {
                                        this@UIEmployeeInterviewList.startActivity(
                                            Intent(
                                                this@UIEmployeeInterviewList.context,
                                                ContentActivityNew::class.java
                                            ).apply {
                                                putExtra(
                                                    "com.michael.EXTRA_CONTENT_FRAGMENT",
                                                    UIEmployeeInterviewPG::class.java.name
                                                )
                                                putExtra("com.michael.EXTRA_TITLE", "评估")
                                                // The model is serialized back under KEY_MODEL, so
                                                // the evaluation fragment receives the same JSON
                                                // shape this fragment read in onCreate.
                                                putExtra(
                                                    "com.michael.EXTRA_CONTENT_ARGS",
                                                    bundleOf(
                                                        UIEmployeeInterviewList.KEY_MODEL to JSON.toJSONString(
                                                            model
                                                        )
                                                    )
                                                )
                                            })
                                    } else {
                                        this@UIEmployeeInterviewList.context?.let { Toast.makeText(it,"没有权限",Toast.LENGTH_SHORT).show() }
                                    }
                                }
                                1 -> {
                                    // The creator check is repeated here, and deletion still needs
                                    // the confirmation dialog before deleteItem runs.
                                    if (model.createMan == UserInfo.current(this@UIEmployeeInterviewList.context).userCode) {
                                        com.obnevio.erp.ui.information.tools.CommonUtil.showChooseDialog(this@UIEmployeeInterviewList.context!!, object : com.obnevio.erp.ui.information.tools.CommonUtil.ChooseListener {
                                            override fun choose() {
                                                deleteItem(model)
                                            }
                                        }, "确认删除 ${model.id} ?")
                                    }
                                }
                            }
                        }
                    }
                    val list = ArrayList<String>()
                    list.add("评估")
                    if (model.createMan == UserInfo.current(this@UIEmployeeInterviewList.context).userCode) {
                        list.add("删除")
                    }
                    this.actions = list
                    // The sheet is shown through childFragmentManager, so it belongs to this
                    // fragment rather than the activity.
                    this.show(this@UIEmployeeInterviewList.childFragmentManager, null)
                }
            }
            // The attachment grid has three columns, and a new adapter is built on every bind.
            val adapter =
                AttachmentAdapterDeletable(context!!, model.sub, true, 4.5f, false)
            val layoutManager = GridLayoutManager(context, 3)
            // Span width depends on the attachment type
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Span size depends on the attachment type: types 1 and 6 take one column, so
                // three fit per row, while types 2, 4 and 5 fill the whole row.
                override fun getSpanSize(position: Int): Int {
                    return when (adapter.itemAt(position).type) {
                        1, 6 -> 1
                        2, 4, 5 -> 3
                        else -> 0
                    }
                }
            }
            itemView.findViewById<RecyclerView>(R.id.rv_file).layoutManager = layoutManager
            itemView.findViewById<RecyclerView>(R.id.rv_file).adapter = adapter
            // When fSub has no attachments, its label and grid are hidden; otherwise both are
            // shown again, because views may be reused between binds.
            if (model.fSub.isEmpty()) {
                itemView.findViewById<TextView>(R.id.tv_label0).visibility = View.GONE
                itemView.findViewById<RecyclerView>(R.id.rv_f_file).visibility = View.GONE
            } else {
                itemView.findViewById<TextView>(R.id.tv_label0).visibility = View.VISIBLE
                itemView.findViewById<RecyclerView>(R.id.rv_f_file).visibility = View.VISIBLE
                // Builds the same three-column grid and type-based spans for the fSub attachments.
                val adapter =
                    AttachmentAdapterDeletable(context!!, model.fSub, true, 4.5f, false)
                val layoutManager = GridLayoutManager(context, 3)
                layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return when (adapter.itemAt(position).type) {
                            1, 6 -> 1
                            2, 4, 5 -> 3
                            else -> 0
                        }
                    }
                }
                itemView.findViewById<RecyclerView>(R.id.rv_f_file).layoutManager = layoutManager
                itemView.findViewById<RecyclerView>(R.id.rv_f_file).adapter = adapter
            }

        }
    }

}
