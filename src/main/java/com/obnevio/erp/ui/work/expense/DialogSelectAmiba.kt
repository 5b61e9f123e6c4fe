/*
 * Lets the user pick one entry from a catalog tree fetched from a web service, inside a
 * dialog-style fragment. The full flat list is cached in the shared dataList, and the screen shows
 * one level at a time by filtering that list on ParentId. Opening an entry with children pushes it
 * onto treeList, the parent button pops it, and the search box filters the whole list by name.
 * Every list change goes through wrapData, which counts children and replaces the adapter's models
 * on the UI thread. Confirming an entry's radio button adds it to selected and calls
 * dismissCustom.
 */
package com.obnevio.erp.ui.work.expense

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.annotation.JSONField
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.model.ui.PromptModel
import com.obnevio.erp.ui.circle.OnRequestSuccessListener
import com.obnevio.erp.ui.circle.action.BaseActionFrag
import com.obnevio.erp.utils.CommonUtil
import com.obnevio.erp.utils.RequestUtil
import kotlinx.android.synthetic.main.fragment_circle_select_circle.view.*
import org.json.JSONObject
import org.jetbrains.anko.alert
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class DialogSelectAmiba : BaseActionFrag() {

    /**
     * dataList outlives each dialog, so flags left from an earlier pick are cleared here; the
     * confirm toggle then turns only the entry chosen in this dialog to true.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataList.forEach {
            it.isSelected = false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_circle_select_circle, container, false)
    }

    /**
     * Returns null because the list is wired to mAdapter directly in initViews.
     */
    override fun getAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder>? {
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.tv_title?.text = "选择办事处"
        view.btn_cancel?.setOnClickListener { dismiss() }
        // The catalog is requested only when the shared cache is empty; initViews runs after a
        // successful load, or at once when data is already cached, and is never reached after a
        // failed load.
        if (dataList.isEmpty()) {
            loadAllAmiba(object : OnRequestSuccessListener {
                override fun success() {
                    initViews()
                }
            })
        } else {
            initViews()
        }
    }

    fun initViews() {
        // The select button is hidden, since picks are made through the confirmation on each row's
        // radio button; its listener only dismisses once selected holds an entry.
        view!!.btn_select?.visibility = View.GONE
        view!!.btn_select?.setOnClickListener {
            if (selected.isNotEmpty()) {
                dismissCustom()
            }
        }
        view!!.tv_search?.isSubmitButtonEnabled = true
        view!!.tv_search?.queryHint = "请输入关键字"
        // search view
        view!!.tv_search?.setOnCloseListener {
            fetchTop()
            false
        }
        view!!.tv_search?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                if (TextUtils.isEmpty(query)) {
                    fetchTop()
                } else {
                    fetchSearch(query)
                }
                return true
            }

            // Filtering runs on every keystroke, and clearing the text goes back to the top list
            // rather than to the last opened level.
            override fun onQueryTextChange(newText: String): Boolean {
                if (TextUtils.isEmpty(newText)) {
                    fetchTop()
                } else {
                    fetchSearch(newText)
                }
                return true
            }

        })
        mAdapter.onClick = { position -> onItemClick(position) }
        mAdapter.onSelect = { position ->
            onSelected(position)
        }
        view!!.rcv_circle_list?.addItemDecoration(MyItemDec())
        view!!.rcv_circle_list?.adapter = mAdapter
        view!!.rcv_circle_list?.layoutManager = LinearLayoutManager(context)
        view!!.btn_cancel?.setOnClickListener { dismiss() }
        view!!.btn_parent?.setOnClickListener {
            // treeList is the breadcrumb of opened nodes. Leaving the last one shows the children
            // of the node before it, or the top list when none is left.
            if (treeList.isNotEmpty()) {
                treeList.removeAt(treeList.lastIndex)
                if (treeList.isEmpty()) {
                    fetchTop()
                } else {
                    fetchChild(treeList.last().Id)
                }
            } else {
                context?.let { Toast.makeText(it, "已经是顶层", Toast.LENGTH_SHORT).show() }
            }
        }
        // Refresh reloads the catalog from the server, empties the breadcrumb and rebuilds the
        // views, so the list starts again at the top level.
        view!!.iv_refresh?.setOnClickListener {
            loadAllAmiba(object : OnRequestSuccessListener {
                override fun success() {
                    treeList.clear()
                    initViews()
                }
            })
        }
        fetchTop()
    }

    /**
     * Only entries with children can be opened; tapping a leaf does nothing. The breadcrumb is
     * pushed after the async fetch starts, and rows show treeList as it is when they are bound.
     */
    private fun onItemClick(position: Int) {
        val model = mAdapter.models[position]
        if (model.childCount > 0) {
            fetchChild(model.Id)
            treeList.add(model)
        }
    }

    /**
     * Runs after the user confirms the alert, which has already flipped isSelected; only a flip to
     * true records the entry and closes the dialog.
     */
    private fun onSelected(position: Int) {
        val model = mAdapter.models[position]
        if (model.isSelected) {
            selected.add(model)
            dismissCustom()
        }
    }

    /**
     * Case-insensitive substring match over the whole catalog, not just the open level: key "ab"
     * matches Name "Cab" because both sides are upper-cased. An empty key leaves the models
     * unchanged and only refreshes the list.
     */
    private fun fetchSearch(key: String) = doAsync {
        if (!TextUtils.isEmpty(key)) {
            val list = dataList.filter {
                it.Name.toUpperCase().contains(key.toUpperCase())
            }
            wrapData(list)
        }
        uiThread {
            mAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Top-level rows are the entries whose Type is "0010"; ParentId is not checked.
     */
    private fun fetchTop() = doAsync {
        val list = dataList.filter {
            it.Type == "0010"
        }
        wrapData(list)
        uiThread {
            mAdapter.notifyDataSetChanged()
        }
    }

    private fun fetchParent(code: Int = 0) {
        val parent = dataList.filter {
            it.Id == code
        }
        if (parent[0].Type == "0010")
            fetchTop()
        else {
            doAsync {
                val list = dataList.filter { it.ParentId == parent[0].ParentId }
                wrapData(list)
                uiThread {
                    mAdapter.notifyDataSetChanged()
                }
            }
        }

    }

    /**
     * Children are the entries whose ParentId equals the given Id; an Id with no children gives an
     * empty list.
     */
    private fun fetchChild(code: Int) = doAsync {
        val list = dataList.filter {
            it.ParentId == code
        }
        wrapData(list)
        uiThread { mAdapter.notifyDataSetChanged() }
    }

    /**
     * Breadcrumb of opened entries: onItemClick pushes, btn_parent pops, refresh clears, and
     * onBindViewHolder reads it for the path label.
     */
    private var treeList = mutableListOf<DataModel>()

    /**
     * Sets childCount by scanning all of dataList for each given model: if B and C have ParentId
     * equal to A.Id, A.childCount becomes 2. The models are swapped in through runOnUiThread
     * because callers run this inside doAsync.
     */
    fun wrapData(list: List<DataModel>) {
        list.forEach { d ->
            val childs = dataList.filter { it.ParentId == d.Id }
            d.childCount = childs.size
        }
        activity?.runOnUiThread {
            mAdapter.models.clear()
            mAdapter.models.addAll(list)
            mAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Rows send taps to onClick and confirmed picks to onSelect, both assigned in initViews; the
     * defaults do nothing.
     */
    inner class CircleAdapter(val models: MutableList<DataModel> = mutableListOf()) :
        RecyclerView.Adapter<CircleHolder>() {
        var onClick: (Int) -> Unit = {}
        var onSelect: (Int) -> Unit = {}
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CircleHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_select_circle_new, parent, false)
            return CircleHolder(view)
        }

        override fun getItemCount(): Int {
            return models.size
        }

        override fun onBindViewHolder(holder: CircleHolder, position: Int) {
            val model = models[position]
            holder.circleName.text = String.format("%s", model.Name)
            holder.masterName.visibility = View.INVISIBLE
            // Every row shows the same path: with treeList [North, East] the loop builds "North >
            // East > " and the delete drops the trailing " > " to give "North > East"; an empty
            // breadcrumb shows a fixed top-level label.
            val stringBuilder = StringBuilder()
            if (treeList.isEmpty()) {
                stringBuilder.append("顶层")
            } else {
                for (m in treeList) {
                    stringBuilder.append(m.Name)
                    stringBuilder.append(" > ")
                }
                stringBuilder.delete(stringBuilder.length - 3, stringBuilder.length)
            }
            holder.circleTree.text = stringBuilder
            if (model.childCount > 0) {
                holder.count.text = String.format("%d个 子项", model.childCount)
                holder.more.visibility = View.VISIBLE
            } else {
                holder.count.text = ""
                holder.more.visibility = View.INVISIBLE
            }
            // adapterPosition is read at click time, so the callback gets the row's current
            // position rather than the one at bind.
            holder.more.setOnClickListener { onClick(holder.adapterPosition) }
            holder.itemView.setOnClickListener { onClick(holder.adapterPosition) }
            holder.status.visibility = View.VISIBLE
            holder.status.isChecked = model.isSelected
            // A tap checks the radio button before the alert opens; OK toggles the flag and
            // forwards the pick, while Cancel unchecks the button again without touching the
            // model.
            holder.status.setOnClickListener {
                context!!.alert {
                    title = "选中了 " + model.Name + " 确认选择？"
                    positiveButton(android.R.string.ok) {
                        model.isSelected = !model.isSelected
                        holder.status.isChecked = model.isSelected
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
     * Reserves dividerHeight under every row and paints a grey bar in that gap across the list's
     * inner width. It reads the context when built, so it must be created while the fragment is
     * attached, as initViews does.
     */
    inner class MyItemDec : RecyclerView.ItemDecoration() {

        private var dividerPaint: Paint? = Paint()

        private var dividerHeight: Int = 0

        init {
            dividerPaint?.color = ContextCompat.getColor(context!!, R.color.colorGrey200)
            dividerHeight = context!!.resources.getDimensionPixelSize(R.dimen.size1)
        }

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            outRect.bottom = dividerHeight
        }

        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            val childCount = parent.childCount
            val left = parent.paddingLeft
            val right = parent.width - parent.paddingRight
            for (i in 0 until childCount) {
                val childAt = parent.getChildAt(i)
                // The bar starts at the child's bottom edge and fills exactly the offset set in
                // getItemOffsets.
                c.drawRect(
                    left.toFloat(), (childAt?.bottom ?: 0).toFloat(), right.toFloat(), ((childAt?.bottom ?: 0) + dividerHeight).toFloat(),
                    dividerPaint
                )
            }
        }
    }

    /**
     * Catalog entry parsed by fastjson through the JSONField names. isSelected is set by the row
     * confirmation and reset in onCreate; childCount is set by wrapData.
     */
    data class DataModel(
            @JSONField(name = "Code")
            var Code: String = "",
            @JSONField(name = "Type")
            var Type: String = "",
            @JSONField(name = "Id")
            var Id: Int = 0,
            @JSONField(name = "DataId")
            var DataId: Int = 0,
            @JSONField(name = "ParentId")
            var ParentId: Int = 0,
            @JSONField(name = "Name")
            var Name: String = "",
            var isSelected: Boolean = false,
            var childCount:Int = 0
    )

    companion object {
        /**
         * Shared by every instance of the dialog, so a loaded catalog is reused on the next
         * opening, and a refresh in one dialog replaces it for every later one.
         */
        val dataList: ArrayList<DataModel> = arrayListOf()
    }

    /**
     * Shows a progress prompt, sends the SelectSys_Catalog request with an empty parameter object
     * off the main thread, then replaces dataList with the parsed array, leaving it empty if
     * parsing gives null. The callback runs on the UI thread only when the response code is 0;
     * otherwise the server message is toasted and the callback is skipped.
     */
    fun loadAllAmiba(callback: OnRequestSuccessListener?) {
        val dialog = CommonUtil.showPrompt(context!!, PromptModel(null, 0))
        doAsync {
            val map = HashMap<String, Any?>()
            val params = RequestUtil.createRequestParams2("SelectSys_Catalog", JSONObject(map))
            val response = DataProvider.requestData("SysWebService.ashx", params)
            // The prompt is closed before the code is checked, so it goes away on success and
            // failure alike.
            uiThread { dialog.dismiss() }
            if (response.code == 0) {
                val models = JSON.parseArray(response.data, DataModel::class.java)
                if (models != null) {
                    dataList.clear()
                    dataList.addAll(models)
                } else {
                    dataList.clear()
                }
                uiThread {
                    callback?.success()
                }
            } else {
                uiThread {
                    context?.let { Toast.makeText(it, response.msg, Toast.LENGTH_SHORT).show() }
                }
            }
        }
    }

    /**
     * Collects confirmed entries; onSelected appends to it and btn_select checks it before
     * dismissing.
     */
    val selected = mutableListOf<DataModel>()
    /**
     * One adapter per dialog; wrapData refills its models list in place.
     */
    val mAdapter = CircleAdapter()
}
