/*
 * Shows a dialog list of circle and role entries that the user browses level by level, searches by
 * name and picks from, in single or multi-select mode. Entries come from one of two caches shared
 * by every instance, filled by a background request and chosen by searchType. Each level is the
 * set of entries whose pCode equals the parent's code, with "0" as the top. initViews wires the
 * controls and calls fetchChild, which filters on a worker thread, then runs wrapData and notifies
 * CircleAdapter on the UI thread. treeList holds the breadcrumb of opened entries, and selected
 * collects the picks before dismissCustom is called.
 */
package com.obnevio.erp.ui.circle.action

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.model.ui.PromptModel
import com.obnevio.erp.ui.circle.CircleHttpUtil
import com.obnevio.erp.ui.circle.CircleModel
import com.obnevio.erp.ui.circle.OnRequestSuccessListener
import com.obnevio.erp.utils.CommonUtil

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

class DialogSelectCircle : BaseActionFrag() {

    companion object {

        const val EXTRA_TYPE = "extra_type"
        const val EXTRA_DATA = "extra_data"
        public const val TYPE_SINGLE = 0
        public const val TYPE_MULTI = 1

        public const val SEARCH_TYPE_ALL = 1
        public const val SEARCH_TYPE_SELF = 2

        public const val SELECT_TYPE_ALL = 0x00
        public const val SELECT_TYPE_CIRCLE = 0x01
        public const val SELECT_TYPE_ROLE = 0x02

        public const val SELECT_TYPE_VIEW_ALL = 0x03
        public const val SELECT_TYPE_VIEW_CIRCLE = 0x04

        /**
         * Shared by every dialog instance, so a list loaded once is reused until a refresh
         * replaces it; the isSelected flags written on its entries persist across dialogs too,
         * which is why onCreate resets them.
         */
        val circleListAll = ArrayList<CircleModel>()
        val circleListSelf = ArrayList<CircleModel>()

        /**
         * Fetches on a worker thread and replaces the cache matching searchType; callback runs on
         * the UI thread only when the response code is 0, and a failed request reports nothing.
         * Unlike the instance method it shows no prompt.
         */
        fun loadAllCircle(searchType:Int, callback: OnRequestSuccessListener) {
            doAsync {
                val res = CircleHttpUtil.searchAllCircle(searchType)
                if (res.code == 0) {
                    val model = JSONObject(res.data)
                    val list = JSON.parseArray(model.getString("Rows"), CircleModel::class.java)
                    when (searchType) {
                        SEARCH_TYPE_ALL -> {
                            circleListAll.clear()
                            circleListAll.addAll(list)
                        }
                        SEARCH_TYPE_SELF -> {
                            circleListSelf.clear()
                            circleListSelf.addAll(list)
                        }
                    }
                    uiThread {
                        callback.success()
                    }
                }
            }
        }
    }

    var type = 0 //选择器默认为单选模式
    /**
     * Breadcrumb of opened entries, outermost first; every row renders it and btn_parent pops its
     * last entry.
     */
    private var treeList = mutableListOf<CircleModel>()
    /**
     * Picks which shared cache getCircleList returns; any value other than SEARCH_TYPE_ALL or
     * SEARCH_TYPE_SELF yields a fresh empty list each call, so loaded rows are not kept.
     */
    var searchType = SEARCH_TYPE_ALL
    /**
     * Decides which children wrapData counts and which rows the radio button may select; the two
     * VIEW types hide the radio button entirely.
     */
    var selectType = SELECT_TYPE_CIRCLE
    /**
     * Picks in click order; multi mode adds and removes as rows toggle, while single mode adds one
     * entry and closes.
     */
    val selected = mutableListOf<CircleModel>()
    val mAdapter = CircleAdapter()

    /**
     * Clears selection flags left on the shared cache by an earlier dialog so rows start
     * unchecked; searchType must already be set by the caller when this runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        when (searchType) {
            SEARCH_TYPE_ALL -> {
                circleListAll.forEach { item ->
                    item.isSelected = false
                }
            }
            SEARCH_TYPE_SELF -> {
                circleListSelf.forEach { item ->
                    item.isSelected = false
                }
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_circle_select_circle, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        requireView().findViewById<AppCompatButton>(R.id.btn_cancel).setOnClickListener {
            dismiss()
        }

        // An empty cache triggers a load with a progress prompt, and the views are built only
        // after it succeeds; on failure only a toast appears and the list stays unbuilt.
        if (getCircleList().isEmpty()) {
            val callback = object :OnRequestSuccessListener{
                override fun success() {
                    initViews()
                }
            }
            loadAllCircle(callback)
        } else {
            initViews()
        }
    }

    /**
     * Returns the shared list itself, so the clear and addAll in loadAllCircle change what every
     * instance sees.
     */
    fun getCircleList(): ArrayList<CircleModel> {
        return when (searchType) {
            SEARCH_TYPE_ALL -> {
                circleListAll
            }
            SEARCH_TYPE_SELF -> {
                circleListSelf
            }
            else -> {
                ArrayList()
            }
        }
    }

    /**
     * Runs after the first load and again after each refresh, so each step must tolerate
     * repetition: listeners are replaced rather than stacked, and the divider is added only once.
     */
    fun initViews() {

        when (type) {
            TYPE_SINGLE -> {
                requireView().findViewById<AppCompatButton>(R.id.btn_select).visibility = View.GONE
            }
            TYPE_MULTI -> {
                requireView().findViewById<AppCompatButton>(R.id.btn_select).visibility =
                        View.VISIBLE
            }
        }
        // Only multi mode shows this button; with nothing picked the click does nothing.
        requireView().findViewById<AppCompatButton>(R.id.btn_select).setOnClickListener {
            if (selected.isNotEmpty()) {
                dismissCustom()
            }
        }


        requireView().findViewById<SearchView>(R.id.tv_search).isSubmitButtonEnabled = true
        requireView().findViewById<SearchView>(R.id.tv_search).queryHint = "请输入关键字"
        // Returning false lets SearchView do its own close handling after the list returns to the
        // top level.
        requireView().findViewById<SearchView>(R.id.tv_search)
                .setOnCloseListener {
                    fetchChild()
                    return@setOnCloseListener false
                }

        // Both submit and every keystroke refilter; an empty query returns to the top-level
        // entries.
        requireView().findViewById<SearchView>(R.id.tv_search)
                .setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                    override fun onQueryTextSubmit(query: String): Boolean {
                        if (TextUtils.isEmpty(query)) {
                            fetchChild()
                        } else {
                            fetchSearch(query)
                        }
                        return true
                    }

                    override fun onQueryTextChange(newText: String): Boolean {
                        if (TextUtils.isEmpty(newText)) {
                            fetchChild()
                        } else {
                            fetchSearch(newText)
                        }
                        return true
                    }
                })

        // Row taps drill down and radio taps select; both arrive as positions into
        // mAdapter.models.
        mAdapter.onClick = { position ->
            onItemClick(position)
        }
        mAdapter.onSelect = { position ->
            onSelected(position)
        }
        // The guard keeps repeated initViews calls from adding another divider, which would add
        // one more bottom offset and one more painted band per row each time.
        if (requireView().findViewById<RecyclerView>(R.id.rcv_circle_list).itemDecorationCount == 0)
            requireView().findViewById<RecyclerView>(R.id.rcv_circle_list)
                    .addItemDecoration(MyItemDec())
        requireView().findViewById<RecyclerView>(R.id.rcv_circle_list).adapter = mAdapter
        requireView().findViewById<RecyclerView>(R.id.rcv_circle_list).layoutManager =
                LinearLayoutManager(context)

        requireView().findViewById<AppCompatButton>(R.id.btn_cancel).setOnClickListener {
            dismiss()
        }
        // Pops one breadcrumb level and shows the children of the level before it, or the top
        // level when none is left. For example, with breadcrumb [A, B] the items under A show.
        requireView().findViewById<AppCompatButton>(R.id.btn_parent).setOnClickListener {
            if (treeList.isNotEmpty()) {
                treeList.removeAt(treeList.lastIndex)
                fetchChild(treeList.lastOrNull()?.code ?: "0")
            }
        }

        // Reloads the current cache, then clears the breadcrumb and rebuilds from the top level.
        requireView().findViewById<AppCompatImageView>(R.id.iv_refresh)
                .setOnClickListener {
                    val callback = object :OnRequestSuccessListener{
                        override fun success() {
                            treeList.clear()
                            initViews()
                        }
                    }
                    loadAllCircle(callback)
                }
        if (searchType == SEARCH_TYPE_SELF) {
            requireView().findViewById<AppCompatButton>(R.id.btn_parent).visibility = View.GONE
            //如果只查询我能查看的组织,则不显示父节点
            //否则则显示父节点和子节点
        }

        fetchChild()
    }

    /**
     * Acts only in SEARCH_TYPE_ALL and only for entries with children. The push onto treeList
     * happens before fetchChild's UI-thread block runs, so the rebound rows already show the new
     * breadcrumb.
     */
    private fun onItemClick(position: Int) {
        if (searchType == SEARCH_TYPE_ALL) {
            val model = mAdapter.models[position]
            if (model.childCount > 0) {
                fetchChild(model.code)
                treeList.add(model)
            }
        }
    }

    /**
     * Runs after the adapter has flipped model.isSelected, so the flag tells whether this tap
     * checked or unchecked; in single mode an uncheck does nothing. Example in multi mode:
     * checking two rows and then unchecking one leaves the button reading 已选择(1).
     */
    private fun onSelected(position: Int) {
        val model = mAdapter.models[position]
        if (type == TYPE_SINGLE) {
            if (model.isSelected) {
                selected.add(model)
                dismissCustom()
            }
        } else if (type == TYPE_MULTI) {
            if (model.isSelected) {
                selected.add(model)
            } else {
                if (selected.contains(model)) {
                    selected.remove(model)
                }
            }
            requireView().findViewById<AppCompatButton>(R.id.btn_select).text =
                    String.format("已选择(%d)", selected.size)
        }
    }

    /**
     * Matches proName case-insensitively against every cached entry at every level, not just the
     * open one. wrapData runs on the UI thread since it rewrites the adapter's list; an empty key
     * skips the filter and only redraws.
     */
    private fun fetchSearch(key: String) {
        doAsync {
            if (!TextUtils.isEmpty(key)) {
                val list = getCircleList().filter {
                    it.proName.toUpperCase().contains(key.toUpperCase())
                }

                uiThread { wrapData(list) }
            }

            uiThread { mAdapter.notifyDataSetChanged() }
        }
    }

    /**
     * Shows the siblings of the entry with the given code, meaning all entries sharing its pCode;
     * the code must exist in the cache, or list[0] throws.
     */
    private fun fetchParent(code: String = "0") {
        doAsync {
            val list = getCircleList().filter { it.code.equals(code) }
            val siblings = getCircleList().filter { it.pCode.equals(list[0].pCode) }
            uiThread {
                wrapData(siblings)
                mAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Shows the children of code, with "0" meaning the top level; outside SEARCH_TYPE_ALL the
     * whole cache shows as one flat list and code is ignored.
     */
    private fun fetchChild(code: String = "0") {
        doAsync {
            val list: List<CircleModel>
            if (searchType != SEARCH_TYPE_ALL) {
                list = getCircleList()
            } else {
                list = getCircleList().filter { it.pCode.equals(code) }
            }
            uiThread {
                wrapData(list)
                mAdapter.notifyDataSetChanged()
            }
        }
    }


    /**
     * Fills circleMaster and childCount on each entry from its direct children in the cache, then
     * replaces the adapter's rows; the caller must notify the adapter afterwards. Each entry scans
     * the whole cache, so cost grows with list size times cache size.
     */
    fun wrapData(list: List<CircleModel>) {
        list.forEach {
            val children = getCircleList().filter { m -> m.pCode.equals(it.code) }
            // A child with typeSub "0002", which the adapter labels a role, and isManagement equal
            // to 1 supplies the master user; the first such child wins.
            val managerRoles =
                    children.filter { m ->
                        m.typeSub.equals("0002") && 1 == m.isManagement
                    }
            if (managerRoles.isNotEmpty()) {
                val model = managerRoles[0]
                it.circleMaster = model.managementUser ?: ""
            }
            // Example: children typed 0001, 0001, 0002 give 2 under SELECT_TYPE_CIRCLE and
            // SELECT_TYPE_VIEW_CIRCLE, 1 under SELECT_TYPE_ROLE, and 3 under SELECT_TYPE_VIEW_ALL
            // or SELECT_TYPE_ALL.
            val size = when (selectType) {
                SELECT_TYPE_CIRCLE -> {
                    children.count { m ->
                        m.typeSub =="0001"
                    }
                }
                SELECT_TYPE_ROLE -> {
                    children.count { m ->
                        m.typeSub.equals("0002")
                    }
                }
                SELECT_TYPE_VIEW_ALL -> {
                    children.size
                }
                SELECT_TYPE_VIEW_CIRCLE -> {
                    children.count { m ->
                        m.typeSub.equals("0001")
                    }
                }
                else -> {
                    children.size
                }
            }
            it.childCount = size
        }
        mAdapter.models.clear()
        mAdapter.models.addAll(list)
    }

    /**
     * Loads behind a blocking prompt and fills the cache chosen by searchType, emptying it when
     * Rows parses to null. callback runs on the UI thread only when code is 0; any other code
     * toasts res.msg instead. The prompt is dismissed before the result is checked, so it closes
     * in both cases.
     */
    fun loadAllCircle(callback: OnRequestSuccessListener?) {
        // Needs the fragment attached, since context is asserted non-null here.
        val dialog = CommonUtil.showPrompt(context!!, PromptModel(null, 0))
        doAsync {
            val res = CircleHttpUtil.searchAllCircle(searchType)
            uiThread { dialog.dismiss() }
            if (res.code == 0) {
                val model = JSONObject(res.data)
                val list = JSON.parseArray(model.optString("Rows"), CircleModel::class.java)
                val cache = getCircleList()
                if (list != null) {
                    cache.clear()
                    cache.addAll(list)
                }else{
                    cache.clear()
                }
                uiThread {
                    callback?.success()
                }
            } else {
                uiThread { context?.let { Toast.makeText(it, res.msg, Toast.LENGTH_SHORT).show() } }
            }
        }
    }

    /**
     * Rows are the cached models themselves, so toggling a radio button writes isSelected straight
     * into the shared cache entry.
     */
    inner class CircleAdapter(val models: MutableList<CircleModel> = mutableListOf()) :
            RecyclerView.Adapter<CircleHolder>() {

        var onClick: (position: Int) -> Unit = {}
        var onSelect: (position: Int) -> Unit = {}

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CircleHolder {
            return CircleHolder(
                    LayoutInflater.from(parent.context)
                            .inflate(R.layout.item_select_circle_new, parent, false)
            )
        }

        override fun getItemCount(): Int {
            return models.size
        }

        override fun onBindViewHolder(holder: CircleHolder, position: Int) {
            val model = models[position]
            holder.circleName.text = String.format(
                    "%s %s",
                    model.proName,
                    when (model.typeSub) {
                        "0001" -> ""
                        "0002" -> "(角色)"
                        else -> "(未知)"
                    }
            )
            if (TextUtils.isEmpty(model.circleMaster)) {
                holder.masterName.visibility = View.INVISIBLE
            } else {
                holder.masterName.visibility = View.VISIBLE
                // Looks up the master's display name from the local database on every bind.
                val user = DBHelper.instance().getUserInfo(model.circleMaster)
                holder.masterName.text = String.format("圈长: %s", user.cName)
            }
            // Every row shows the same breadcrumb. Example: treeList [A, B] builds "A > B > ", and
            // the delete drops the last three characters, giving "A > B".
            val builder = StringBuilder()
            if (treeList.isEmpty()) {
                builder.append("一层圈")
            } else {
                treeList.forEach {
                    builder.append(it.proName).append(" > ")
                }
                builder.delete(builder.length - 3, builder.length)
            }
            holder.circleTree.text = builder

            if (model.childCount > 0) {
                holder.count.text = String.format("%d个", model.childCount)
                holder.more.visibility = View.VISIBLE
            } else {
                holder.count.text = ""
                holder.more.visibility = View.INVISIBLE
            }
            // The flat SEARCH_TYPE_SELF list allows no drilling, so the arrow stays hidden even
            // when a count shows.
            if (searchType == SEARCH_TYPE_SELF) {
                holder.more.visibility = View.INVISIBLE
            }

            // adapterPosition is read at click time, so the position stays right if rows moved
            // since this bind.
            holder.more.setOnClickListener {
                onClick(holder.adapterPosition)
            }

            holder.itemView.setOnClickListener {
                onClick(holder.adapterPosition)
            }
            // View-only modes hide the radio button, so nothing can be selected and onSelect never
            // fires.
            if (selectType == SELECT_TYPE_VIEW_ALL || selectType == SELECT_TYPE_VIEW_CIRCLE) {
                holder.status.visibility = View.INVISIBLE
            } else {
                holder.status.visibility = View.VISIBLE
                holder.status.isChecked = model.isSelected
                // Flips the flag first, then calls onSelect, which reads the new flag to add or
                // remove the entry.
                holder.status.setOnClickListener {

                    when (selectType) {

                        SELECT_TYPE_CIRCLE -> {
                            if (model.typeSub.equals("0001")) {
                                model.isSelected = !model.isSelected
                                holder.status.isChecked = model.isSelected
                                onSelect(holder.adapterPosition)
                            } else {
                                // A row of the wrong kind is forced back to unchecked, and its
                                // isSelected flag is left as it was.
                                holder.status.isChecked = false
                                context?.let { Toast.makeText(it,String.format("%s 不是一个圈子",model.proName),Toast.LENGTH_SHORT).show() }
                            }
                        }

                        SELECT_TYPE_ROLE -> {
                            if (model.typeSub.equals("0002")) {
                                model.isSelected = !model.isSelected
                                holder.status.isChecked = model.isSelected
                                onSelect(holder.adapterPosition)
                            } else {
                                holder.status.isChecked = false
                                context?.let { Toast.makeText(it,String.format("%s 不是一个角色",model.proName),Toast.LENGTH_SHORT).show() }
                            }
                        }

                        else -> {
                            model.isSelected = !model.isSelected
                            holder.status.isChecked = model.isSelected
                            onSelect(holder.adapterPosition)
                        }
                    }
                }
            }
        }
    }

    /**
     * No adapter is supplied through this override; the list is driven by mAdapter, which
     * initViews sets on the RecyclerView.
     */
    override fun getAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder>? {
        return null
    }

    /**
     * Looks up each row's views once per holder, so binding does not search the layout again.
     */
    class CircleHolder(view: View) : RecyclerView.ViewHolder(view) {
        val status = itemView.findViewById<AppCompatRadioButton>(R.id.rb_select_circle_status)
        val circleName = itemView.findViewById<AppCompatTextView>(R.id.tv_select_circle_circle_name)
        val masterName =
                itemView.findViewById<AppCompatTextView>(R.id.tv_select_circle_circle_master)
        val circleTree = itemView.findViewById<AppCompatTextView>(R.id.tv_select_circle_circle_tree)
        val count = itemView.findViewById<AppCompatTextView>(R.id.tv_select_circle_count)
        val more = itemView.findViewById<AppCompatImageView>(R.id.tv_select_circle_more)
    }

    /**
     * 列表项之间的分割线
     */
    inner class MyItemDec : RecyclerView.ItemDecoration() {

        /**
         * Color and height are read from resources in init, which requires the fragment to be
         * attached when initViews creates the decoration.
         */
        private val dividerPaint = Paint()
        private var dividerHeight = 0

        init {
            dividerPaint.color = context?.let { ContextCompat.getColor(it, R.color.colorGrey200) }!!
            dividerHeight =
                    context!!.resources.getDimensionPixelSize(R.dimen.size1)
        }

        /**
         * Reserves dividerHeight below every row, including the last, so onDraw has space to paint
         * into.
         */
        override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            outRect.bottom = dividerHeight
        }

        /**
         * Paints a band below each visible child's bottom edge, dividerHeight tall and spanning
         * the list width inside its horizontal padding.
         */
        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            val childCount = parent.childCount
            val paddingLeft = parent.paddingLeft
            val right = parent.width - parent.paddingRight
            for (i in 0 until childCount) {
                val childAt = parent.getChildAt(i)
                val top = childAt?.bottom ?: 0
                c.drawRect(
                        paddingLeft.toFloat(),
                        top.toFloat(),
                        right.toFloat(),
                        (top + dividerHeight).toFloat(),
                        dividerPaint
                )
            }
        }
    }
}
