/*
 * A dialog that lets the user walk down a tree of amoeba levels and nodes, one level per server
 * request, and pick a single entry. loadAmiba fetches the children of a parent id in the
 * background. It caches that list by parent id, shows it in place of the current list and pushes
 * the id onto idArr. loadPrevious pops idArr and restores the cached list one level up. Row taps
 * drill down, and radio taps confirm a choice through an alert before onSelected stores it and
 * closes the dialog.
 */
package com.obnevio.erp.ui.work.expense

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.annotation.JSONField
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.model.ui.PromptModel
import com.obnevio.erp.ui.circle.action.BaseActionFrag
import com.obnevio.erp.utils.CommonUtil
import com.obnevio.erp.utils.RequestUtil
import org.jetbrains.anko.alert
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class DialogSelectAmibaNew : BaseActionFrag() {

    /**
     * Returns null because the list uses mAdapter, which onViewCreated attaches to the
     * RecyclerView directly.
     */
    override fun getAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder>? {
        return null
    }

    // Parent ids of the levels loaded so far, used to navigate back up
    var idArr = mutableListOf<Int>()
    /**
     * mAdapter holds this same list instance, so it must be changed in place (clear, then addAll)
     * and followed by notifyDataSetChanged. Assigning a new list would leave the adapter showing
     * the old one.
     */
    val currentDataList = mutableListOf<DataModel>()
    /**
     * Caches each fetched level under the parent id it was requested with, with -1 for the root,
     * so loadPrevious can go back without a new request.
     */
    val levelsByParentId = mutableMapOf<Int, MutableList<DataModel>>()
    private val mAdapter = AmibaAdapter(currentDataList)

    /**
     * Holds at most one entry, because onSelected clears it before adding.
     */
    val selected = mutableListOf<DataModel>()

    private var lastLoadTime = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_circle_select_circle, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The shared layout also has select, search and header controls, and this dialog hides
        // them.
        requireView().findViewById<AppCompatTextView>(R.id.tv_title)?.text = "选择阿米巴"
        requireView().findViewById<AppCompatButton>(R.id.btn_select).visibility = View.GONE
        requireView().findViewById<LinearLayoutCompat>(R.id.ll_lay).visibility = View.GONE
        requireView().findViewById<SearchView>(R.id.tv_search).visibility = View.GONE
        requireView().findViewById<AppCompatButton>(R.id.btn_cancel)?.setOnClickListener {
            dismiss()
        }
        requireView().findViewById<RecyclerView>(R.id.rcv_circle_list)?.layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rcv_circle_list)?.addItemDecoration(MyItemDec())
        requireView().findViewById<RecyclerView>(R.id.rcv_circle_list)?.adapter = mAdapter
        // The adapter's callbacks start as no-op lambdas until they are wired here.
        mAdapter.onClick = this::onItemClick
        mAdapter.onSelect = this::onSelected

        // Reloading with -1 refetches the root and resets idArr, so navigation starts again from
        // the top.
        requireView().findViewById<AppCompatImageView>(R.id.iv_refresh).setOnClickListener {
            loadAmiba(-1)
        }

        requireView().findViewById<AppCompatButton>(R.id.btn_parent).setOnClickListener {
            loadPrevious()
        }
    }

    override fun onStart() {
        super.onStart()
        // Loads only while nothing is shown, so a second onStart keeps the current level instead
        // of jumping back to the root.
        if (currentDataList.isEmpty())
            loadAmiba(-1)
    }

    private fun onItemClick(position: Int) {
        val model = mAdapter.models[position]
        // Tapping a row with no children does nothing. Choosing an entry happens only through its
        // radio button.
        if (model.ChildCount > 0) {
            loadAmiba(model.AmoebaLevelId)
        }
    }

    private fun onSelected(position: Int) {
        val model = mAdapter.models[position]
        selected.clear()
        selected.add(model)
        dismissCustom()
    }


    /**
     * Example: after loading the root, then 5, then 8, idArr is [-1, 5, 8]. idArr[lastIndex - 1]
     * is 5, so the cached children of 5 are restored and 8 is removed, leaving [-1, 5]. With one
     * or no entry there is no level above, so it returns.
     */
    private fun loadPrevious() {
        if (idArr.size <= 1) {
            return
        }

        currentDataList.clear()
        // Falls back to an empty list if that parent id has no cached level.
        currentDataList.addAll(levelsByParentId[idArr[idArr.lastIndex - 1]] ?: mutableListOf())
        idArr.removeAt(idArr.lastIndex)
        requireView().findViewById<RecyclerView>(R.id.rcv_circle_list)?.adapter?.notifyDataSetChanged()
    }

    /**
     * id is the parent whose children are requested, and -1 requests the root level.
     */
    private fun loadAmiba(id: Int) {
        val dialog = CommonUtil.showPrompt(context!!, PromptModel())

        doAsync {
            val map = RequestUtil.createRequestParams2("SearchFX_AmoebaLevelConfig", mapOf("ParentId" to id))
            val res = DataProvider.requestData("SalesWebService.ashx", map)

            uiThread {
                // The prompt is dismissed on every response, so it closes whether or not the
                // request succeeded.
                dialog.dismiss()
                // On a non-zero code, the list, cache and idArr stay as they were.
                if (res.code == 0) {
                    val list = JSON.parseArray(res.data, DataModel::class.java)
                    levelsByParentId[id] = list
                    currentDataList.clear()
                    currentDataList.addAll(list)
                    if (id == -1) idArr.clear()
                    idArr.add(id)
                    // Uses view? rather than requireView because the response can arrive after the
                    // fragment's view is gone.
                    view?.findViewById<RecyclerView>(R.id.rcv_circle_list)?.adapter?.notifyDataSetChanged()
                }
            }
        }

    }

    /**
     * Rows parsed from the response by their JSONField names. A type of 0 marks a level, shown by
     * AmoebaLevelName and AmoebaLevelId, and any other type marks a node. A ChildCount above 0
     * lets the row drill down.
     */
    data class DataModel(
        @JSONField(name = "OnlyCode")
        var OnlyCode: String = "",
        @JSONField(name = "AmoebaLevelId")
        var AmoebaLevelId: Int = 0,
        @JSONField(name = "AmoebaNodeId")
        var AmoebaNodeId: Int = 0,
        @JSONField(name = "type")
        var type: Int = 0,
        @JSONField(name = "AmoebaLevelName")
        var AmoebaLevelName: String = "",
        @JSONField(name = "NodeType")
        var NodeType: Int = 0,
        @JSONField(name = "AmoebaNodeName")
        var AmoebaNodeName: String = "",
        @JSONField(name = "IsProfit")
        var IsProfit: Int = 0,
        @JSONField(name = "ProfitWay")
        var ProfitWay: Int = 0,
        @JSONField(name = "OrderIndex")
        var OrderIndex: Int = 0,
        @JSONField(name = "Remark")
        var Remark: String = "",
        @JSONField(name = "BranchId")
        var BranchId: String = "",
        @JSONField(name = "ChildCount")
        var ChildCount: Int = 0
    )

    /**
     * Inner so that binding can use the fragment's context for colors and the confirmation alert.
     */
    inner class AmibaAdapter(val models: List<DataModel> = arrayListOf()) :
        RecyclerView.Adapter<CircleHolder>() {

        var onClick: ((Int) -> Unit) = {}
        var onSelect: ((Int) -> Unit) = {}

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CircleHolder {
            return CircleHolder(
                LayoutInflater.from(
                    parent.context
                ).inflate(R.layout.item_select_circle_new, parent, false)
            )
        }

        override fun getItemCount() = models.size

        override fun onBindViewHolder(holder: CircleHolder, position: Int) {
            val model = models[position]
            // Level rows hide the radio button, so only node rows can be selected.
            if (model.type == 0) {
                holder.status.visibility = View.INVISIBLE
                holder.circleName.setTextColor(ContextCompat.getColor(context!!, R.color.colorRed500))
                holder.circleTree.setTextColor(ContextCompat.getColor(context!!, R.color.colorRed500))
                holder.circleName.text = String.format("%s (%d)", model.AmoebaLevelName, model.AmoebaLevelId)
                holder.circleTree.text = "层级"
            } else {
                holder.status.visibility = View.VISIBLE
                holder.circleName.setTextColor(ContextCompat.getColor(context!!, R.color.colorGreen500))
                holder.circleTree.setTextColor(ContextCompat.getColor(context!!, R.color.colorGreen500))
                holder.circleName.text = String.format("%s (%d)", model.AmoebaNodeName, model.AmoebaNodeId)
                // NodeType 1 and 2 get their own labels, and every other value falls back to the
                // generic label.
                holder.circleTree.text = when (model.NodeType) {
                    1 -> {
                        "名称节点"
                    }
                    2 -> {
                        "店铺节点"
                    }
                    else -> "节点"
                }
            }

            holder.masterName.visibility = View.INVISIBLE

            if (model.ChildCount > 0) {
                // For example, a ChildCount of 3 shows "3个 子项" and reveals the arrow.
                holder.count.text = String.format("%d个 子项", model.ChildCount)
                holder.more.visibility = View.VISIBLE
            } else {
                holder.count.text = ""
                holder.more.visibility = View.INVISIBLE
            }


            // Listeners read holder.adapterPosition when the click happens, not when the row is
            // bound, so a recycled holder reports the row it currently shows.
            holder.more.setOnClickListener {
                onClick(holder.adapterPosition)
            }
            holder.itemView.setOnClickListener {
                onClick(holder.adapterPosition)
            }
            // Cleared on every bind because holders are recycled. Only the alert's OK button
            // passes the position on to onSelect, and Cancel unchecks the button again.
            holder.status.isChecked = false
            holder.status.setOnClickListener {
                context!!.alert {
                    title = "选中了 ${model.AmoebaNodeName} 确认选择？"
                    positiveButton(android.R.string.ok) {
                        onSelect(holder.adapterPosition)
                    }
                    negativeButton(android.R.string.cancel) {
                        holder.status.isChecked = false
                    }
                }.show()
            }
        }
    }

    class CircleHolder(view: View) : RecyclerView.ViewHolder(view) {
        val status: AppCompatRadioButton = itemView.findViewById(R.id.rb_select_circle_status)
        val circleName: AppCompatTextView = itemView.findViewById(R.id.tv_select_circle_circle_name)
        val masterName: AppCompatTextView = itemView.findViewById(R.id.tv_select_circle_circle_master)
        val circleTree: AppCompatTextView = itemView.findViewById(R.id.tv_select_circle_circle_tree)
        val count: AppCompatTextView = itemView.findViewById(R.id.tv_select_circle_count)
        val more: AppCompatImageView = itemView.findViewById(R.id.tv_select_circle_more)
    }

    /**
     * Draws a solid line of dividerHeight pixels under each visible child.
     */
    inner class MyItemDec : RecyclerView.ItemDecoration() {

        private var dividerPaint: Paint? = Paint()
        private var dividerHeight = 0

        init {
            // Reads context when the decoration is built, so it must be created while the fragment
            // is attached, as it is in onViewCreated.
            dividerPaint?.color = ContextCompat.getColor(context!!, R.color.colorGrey200)
            dividerHeight = context!!.resources.getDimensionPixelSize(R.dimen.size1)
        }

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            // Reserves dividerHeight below each item so the rectangle drawn in onDraw fills that
            // gap instead of covering the next row.
            outRect.bottom = dividerHeight
        }

        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            val childCount = parent.childCount
            val left = parent.paddingLeft
            val right = parent.width - parent.paddingRight
            // Each rectangle runs from the child's bottom to bottom + dividerHeight and spans the
            // parent's width minus its horizontal padding.
            for (index in 0 until childCount) {
                val view = parent.getChildAt(index)
                c.drawRect(
                    left.toFloat(),
                    (view?.bottom ?: 0).toFloat(),
                    right.toFloat(),
                    ((view?.bottom ?: 0) + dividerHeight).toFloat(),
                    dividerPaint!!
                )
            }
        }
    }
}
