/*
 * Shows a zoomable, colour-coded report table with one row per style, loaded from the
 * SearchFX_CommerceRoleReport request and filtered through a search dialog. A search runs off the
 * main thread, stores its parameters in tempParams for later pull-to-refresh, and passes the reply
 * to createTable. createTable fills originData and originColumns, which all later code shares:
 * cell colours and click handlers find a row by its position in originData, and the settings menu
 * rebuilds the table from originColumns. While no data is loaded, every onStart opens the filter
 * dialog.
 */
package com.obnevio.erp.ui.ecommerce

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alibaba.fastjson.JSON
import com.bin.david.form.core.SmartTable
import com.bin.david.form.data.CellInfo
import com.bin.david.form.data.column.Column
import com.bin.david.form.data.format.bg.BaseCellBackgroundFormat
import com.bin.david.form.data.format.draw.TextDrawFormat
import com.bin.david.form.data.style.FontStyle
import com.bin.david.form.data.table.TableData
import com.bin.david.form.listener.OnColumnItemClickListener
import com.bin.david.form.utils.DensityUtils
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.ui.information.tabel.smart.JSONColumn
import com.obnevio.erp.utils.RequestUtil
import com.obnevio.erp.utils.ShareDataUtil
import com.obnevio.erp.v2.ui.BaseFragment
import com.obnevio.erp.v2.utils.IntentHelper
import com.yx.common.ui.SimpleDataTableFilter
import com.yx.common.viewmodel.SimpleFilterViewModel
import com.yx.common.vo.FilterItem

import org.jetbrains.anko.bundleOf
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

class UiEcommerceRoleSheet: BaseFragment() {

    private val TAG_UiEcommerceRoleSheet = "TAG_UiEcommerceRoleSheet"
    /**
     * Rows from the last successful reply, kept in reply order. A row's index here equals its
     * position in the table, which the background format and both click handlers rely on.
     */
    val originData = ArrayList<JSONObject>()
    /**
     * Every column built by the last createTable, before per-column visibility preferences are
     * applied by visibileCol.
     */
    protected val originColumns: MutableList<Column<*>> = ArrayList()
    /**
     * Parameters of the last search. refresh resends them, and while the map is empty it opens the
     * filter dialog instead.
     */
    val tempParams = HashMap<String, Any>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ui_smart_table_ecommerce, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Pull-to-refresh reruns the stored search rather than opening a new one.
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isEnabled = true
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {
            refresh()
        }
        initTable()
    }

    override fun onStart() {
        super.onStart()
        // No data yet, either on first start or after every search so far has failed, so the user
        // is asked for filter conditions straight away.
        if (originData.isEmpty()){
            showFilter()
        }
    }

    //TODO 应该放到上层，不用每次都设置属性23333
    private fun initTable() {
        // mTable keeps the table for createTable and the settings menu. The lines below set the
        // same view's config through fresh lookups.
        mTable = view?.findViewById<SmartTable<JSONObject>>(R.id.table) as SmartTable<JSONObject>
        FontStyle.setDefaultTextSize(DensityUtils.sp2px(context, 15F)) //设置全局字体大小


        requireView().findViewById<SmartTable<JSONObject>>(R.id.table).setZoom(true)
        requireView().findViewById<SmartTable<JSONObject>>(R.id.table).config.isShowTableTitle = false
        requireView().findViewById<SmartTable<JSONObject>>(R.id.table).config.isShowXSequence = false
        requireView().findViewById<SmartTable<JSONObject>>(R.id.table).config.isShowYSequence = false
        requireView().findViewById<SmartTable<JSONObject>>(R.id.table).config.columnTitleVerticalPadding = 35
        requireView().findViewById<SmartTable<JSONObject>>(R.id.table).config.columnTitleHorizontalPadding = 80
        requireView().findViewById<SmartTable<JSONObject>>(R.id.table).config.horizontalPadding = 80
        requireView().findViewById<SmartTable<JSONObject>>(R.id.table).config.verticalPadding = 25
        // Colours each cell from flags on the row at cellInfo.row in originData, so rows and
        // originData must keep the same order.
        requireView().findViewById<SmartTable<JSONObject>>(R.id.table).config.contentCellBackgroundFormat = object : BaseCellBackgroundFormat<CellInfo<*>>() {
                override fun getBackGroundColor(cellInfo: CellInfo<*>): Int {
                    when (cellInfo.column.columnName){
                        "款号" -> {
                            // The "款号" cell turns red400 only when the row's CompleteState is 2. A
                            // missing field reads as -1 and stays white.
                            return if (originData[cellInfo.row].optInt("CompleteState", -1) == 2) {
                                ContextCompat.getColor(context!!, R.color.colorRed400)
                            }else{
                                ContextCompat.getColor(context!!, R.color.colorWhite)
                            }
                        }
                        else -> {
                            // Any other column looks up its title plus "状态". For example, a column
                            // titled "面料" reads "面料状态": 1 gives green200, 2 gives red200, and
                            // anything else, missing included, gives white.
                            val fieldName = cellInfo.column.columnName + "状态"
                            val color = when (originData[cellInfo.row].optInt(fieldName, -1)) {
                                1 -> R.color.colorGreen200
                                2 -> R.color.colorRed200
                                else -> R.color.colorWhite
                            }
                            return ContextCompat.getColor(context!!, color)
                        }
                    }


                }
            }
        val color = ContextCompat.getColor(context!!, R.color.textColorDarkPrimary)
        requireView().findViewById<SmartTable<JSONObject>>(R.id.table).config.contentStyle = FontStyle(context, 14, color)
    }

    /**
     * Shared draw format for every column. It wraps long text before handing it to the base
     * splitter.
     */
    private val defaultTextFormat = object : TextDrawFormat<String>() {
            override fun getSplitString(value: String?): Array<String> {
                // A newline goes in before each character whose 1-based index is a multiple of 10.
                // A 12-character value becomes 9 characters, a newline, then 3. A null value
                // becomes an empty string.
                val sb = StringBuilder()
                val length = value?.length ?: 0
                for (i in 0 until length) {
                    val char = value!![i]
                    if ((i+1) % 10 == 0)
                        sb.append("\n")
                    sb.append(char)
                }
                return super.getSplitString(sb.toString())
            }
        }

    /**
     * Expects Columns[0] to map each field key to its title, Rows to hold the row objects, and
     * CIndex[0] to map each field key to its position. Only keys found in CIndex become columns,
     * and getString throws if a key has no title in Columns[0].
     */
    internal fun createTable(json: JSONObject) {
        val ja = json.getJSONArray("Columns")//表头
        val data = json.getJSONArray("Rows")
        val cIndex = json.getJSONArray("CIndex")

        val col = ja.getJSONObject(0)

        // Replaces the old rows in place rather than appending, so row positions start at 0 again
        // for the click handlers.
        originData.clear()
        for (i in 0 until data.length()) {
            val item = data.getJSONObject(i)
            originData.add(item)
        }

        val indexedKeys = ArrayList<Pair<Int, String>>()
        val iterator = cIndex.getJSONObject(0).keys()
        while (iterator.hasNext()) {
            val k = iterator.next()
            val index = cIndex.getJSONObject(0).getInt(k)
            indexedKeys.add(Pair(index, k))
        }
        /**
         * 按照CIndex中的位置排序
         */
        if (indexedKeys.size > 1) {
            // Puts columns in ascending CIndex order. For example, {"A":2,"B":0} gives B then A.
            // Keys iterate in JSONObject order, so the sort decides the layout.
            indexedKeys.sortWith(Comparator<Pair<Int, String>> { o1, o2 -> compareValues(o1.first, o2.first) })
        }

        val cols = ArrayList<Column<*>>()

        for (item in indexedKeys) {
            val name = col.getString(item.second)
            val column = JSONColumn<String>(name, item.second)
            column.drawFormat = defaultTextFormat
            // The match is on the column title, which is the same string the background format
            // checks.
            when (column.columnName) {
                "款号" -> {
                    // The "款号" column stays fixed while scrolling sideways, and tapping it opens
                    // the log screen. Tapping any other column opens the edit screen.
                    column.isFixed = true//固定款号列
                    column.onColumnItemClickListener = object : OnColumnItemClickListener<String> {
                        override fun onClick(column: Column<String>?, value: String?, data: String?, position: Int) {
                            // position is the row index, used directly into originData.
                            gotoLog(position)
                        }
                    }
                }
                else -> {
                    column.isFixed = false
                    column.onColumnItemClickListener = object : OnColumnItemClickListener<String> {
                        override fun onClick(column: Column<String>?, value: String?, data: String?, position: Int) {
                            gotoEdit(position)
                        }
                    }
                }
            }
            cols.add(column)
        }
        originColumns.clear()
        // Kept for the settings dialog, which lists these names and rebuilds the table from them.
        originColumns.addAll(cols)

        // Only columns whose visibility preference is not false are shown.
        val tableData = TableData("按角色", originData, visibileCol)
        mTable?.setTableData(tableData)
    }

    //点击其他列进入编辑
    private fun gotoEdit(pos: Int) {
        val rowJson = originData[pos]
        // A missing Id reads as -1, so the row is refused with a toast instead of opening a
        // screen. An Id of 0 still goes through.
        val id = rowJson.optInt("Id", -1)
        val kuanHao = rowJson.optString("款号", "")
        if (id < 0) {
            if (context != null) Toast.makeText(context, "款不存在", Toast.LENGTH_SHORT).show()
            return
        }
        // Opens UiEcommerceEditStyle in a host screen, passing the row's Id under KEY_ID and
        // titling it with the style number.
        startActivity(
                IntentHelper.startFragment(
                        context,
                        bundleOf("KEY_ID" to id),
                        UiEcommerceEditStyle::class.java.name,
                        "$kuanHao 详情"
                )
        )
    }

    //点击款号跳转到日志页面
    private fun gotoLog(pos: Int) {
        val rowJson = originData[pos]
        val id = rowJson.optInt("Id", -1)
        val kuanHao = rowJson.optString("款号", "")
        if (id <0) {
            if (context != null) Toast.makeText(context, "款不存在", Toast.LENGTH_SHORT).show()
            return
        }
        startActivity(
                IntentHelper.startFragment(
                        context,
                        bundleOf("KEY_ID" to id),
                        UiEcommerceLog::class.java.name,
                        "$kuanHao 操作日志"
                )
        )
    }

    //对外部可见
    fun isLoading(): Boolean {
        // True only while the refresh spinner is showing, which covers both doSearch and refresh.
        // requireView throws if the view is gone.
        if(requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout) != null &&
                requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing) return true
        return false
    }

    fun doSearch(params: Map<String, Any>){
        tempParams.clear()
        // The map is copied so that later refreshes do not depend on the caller's map.
        tempParams.putAll(params)

        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing = true
        // The network call runs in the background and only the result handling goes back to the UI
        // thread.
        doAsync {
            val map = RequestUtil.createRequestParams2("SearchFX_CommerceRoleReport", JSONObject(params))
            val res = DataProvider.requestData("SalesWebService.ashx", map)
            uiThread {
                // The fragment's view may have been destroyed while the request was running. In
                // that case the result is dropped.
                if (view == null) return@uiThread
                if(requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout) != null){
                    requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing = false
                }
                // A code of 0 means success, and res.data is parsed as the table JSON. Any other
                // code shows the request error with res.msg.
                if (res.code == 0){
                    createTable(JSONObject(res.data))
                }else{
                    if (activity != null) Toast.makeText(activity, getString(R.string.requestError) + "[" + res.msg + "]", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    fun refresh() {
        // No search has been made yet, so the spinner the swipe started is stopped and the user
        // picks filters instead.
        if (tempParams.isEmpty()){
            requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing = false
            showFilter()
            return
        }

        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing = true
        doAsync {
            val map = RequestUtil.createRequestParams2("SearchFX_CommerceRoleReport", JSONObject(tempParams))
            val res = DataProvider.requestData("SalesWebService.ashx", map)
            uiThread {
                if (view == null) return@uiThread
                if(requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout) != null){
                    requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing = false
                }
                if (res.code == 0){
                    createTable(JSONObject(res.data))
                }else{
                    if (activity != null) Toast.makeText(activity, getString(R.string.requestError) + "[" + res.msg + "]", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Set in initTable. createTable uses a safe call on it, and the settings handler assumes it is
     * already set.
     */
    private var mTable: SmartTable<JSONObject>? = null

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        menu?.clear()
        // Item id 2 opens the filter and id 3 opens column settings. onOptionsItemSelected matches
        // these same numbers.
        menu?.add(0, 2, 0, R.string.action_filter)
                ?.setIcon(R.drawable.ic_search_golden_24dp)?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        menu?.add(0, 3, 0, R.string.action_settings)
                ?.setIcon(R.drawable.icon_menu_setting)?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            2 -> {
                // A new filter is not offered while a request is still running.
                if (!isLoading()) showFilter()
                return true
            }
            3 -> {
                // The settings dialog gets the titles of all built columns, hidden ones included.
                val list = ArrayList<String>()
                originColumns.forEach { list.add(it.columnName) }
                val dia = DialogShowFilter()
                dia.tempStr = list
                dia.setSuccessListener(object : OnOkClickListener<List<String>> {
                    override fun onOKClicked(data: List<String>) {
                        // Rebuilds from the stored visibility preferences through visibileCol and
                        // ignores the list passed in. The title differs from createTable's, but
                        // table titles are hidden by the config.
                        val tablrData = TableData("按款", originData, visibileCol)
                        mTable!!.setTableData(tablrData)
                        dia.dismiss()
                    }
                })
                dia.show(childFragmentManager, null)
                return true
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }

    private val visibileCol: List<Column<*>>
        get() {
            val ret = ArrayList<Column<*>>()
            val context = activity?.applicationContext

            for (item in originColumns) {
                // Columns default to visible. Only a stored false under the key prefix plus the
                // column title hides a column.
                if (ShareDataUtil.getBoolean(context, "KEY_ECOMMERCE_VISIBILITY_" + item.columnName, true))
                    ret.add(item)
            }

            return ret
        }

    private fun showFilter(){
        val dlg = SimpleDataTableFilter()
        // The filter definitions go to the dialog as a fastjson string, together with this
        // fragment's tag.
        val b = bundleOf(
                "com.obnevio.design.EXTRA_DATA_1" to JSON.toJSONString(filterItems),
                "com.obnevio.design.EXTRA_DATA_2" to TAG_UiEcommerceRoleSheet
        )
        dlg.arguments = b
        // The search parameters come from the activity-scoped SimpleFilterViewModel, which is
        // shared with the dialog, and not from the callback itself.
        dlg.onSearchData = {
            dlg.dismiss()
            val model = ViewModelProviders.of(activity!!).get(SimpleFilterViewModel::class.java)
            doSearch(model.makeRequestParams())
        }
        dlg.show(childFragmentManager, null)
    }

    private val filterItems: List<FilterItem>
        get() {
            val items = ArrayList<FilterItem>()
            // Choices offered for the state filter, keyed by the value sent in the request.
            val orderStatus = mapOf(
                "1" to "正常",
                "2" to "异常",
                "3" to "完成"
            )
            items.add(FilterItem("FILTER_ITEM_KEY_SELECT_BRAND", "品牌:", 2, "PingPM"))
            items.add(FilterItem("FILTER_ITEM_KEY_INPUT_KUAN_HAO", "款号:", 0, "ProductStyle"))
            items.add(FilterItem("FILTER_ITEM_KEY_INPUT_MIANLIAO_BIANHAO", "面料编号:", 0, "MaterialCode"))
            items.add(FilterItem("FILTER_ITEM_KEY_DATE_ECOMMERCE_ORDER", "运营下单日期:", 3, "OperationOrderDate"))
            items.add(FilterItem("FILTER_ITEM_KEY_SELECT_DESIGNER", "设计师:", 2, "Designer"))
            items.add(FilterItem("FILTER_ITEM_KEY_INPUT_ECOMMERCE_QC", "QC:", 0, "QC"))
            items.add(FilterItem("FILTER_ITEM_KEY_DATE_ECOMMERCE_HETONG", "合同货期:", 3, "ContractPeriod"))
            // The request field here, CompleteState, is the same row field that colours the "款号"
            // cell red when it equals 2.
            items.add(FilterItem("FILTER_ITEM_KEY_SELECT_ECOMMERCE_STATE", "状态:", 1, "CompleteState", orderStatus, ""))
            items.add(FilterItem("FILTER_ITEM_KEY_INPUT_ECOMMERCE_ATTR", "属性:", 0, "Attribute"))
            items.add(FilterItem("FILTER_ITEM_KEY_SELECT_SEHAO", "色号:", 2, "Color"))
            return items
        }
}
