/*
 * Shows a searchable e-commerce style report in a zoomable SmartTable, with rows fetched from a
 * sales web service. When the fragment starts with no rows, it opens a filter dialog. The dialog's
 * search callback reads request parameters from an activity-scoped SimpleFilterViewModel and
 * passes them to doSearch, which requests the report in the background and hands the parsed
 * response to createTable on the UI thread. createTable rebuilds originData and originColumns, and
 * getVisibileCol then drops any columns switched off in shared preferences. The cell background
 * format and the click handlers both use the table row position as an index into originData.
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

import kotlinx.android.synthetic.main.ui_smart_table_ecommerce.*

import org.jetbrains.anko.bundleOf
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

class UiEcommerceAttrSheet : BaseFragment() {

    /**
     * Assigned in initTable from the R.id.table view, so it is null until onViewCreated has run;
     * createTable and the settings dialog write table data through it.
     */
    private var mTable: SmartTable<JSONObject>? = null
    private val TAG_UiEcommerceAttrSheet = "TAG_UiEcommerceAttrSheet"
    /**
     * Rows of the last successful response, in response order. Table row positions index into this
     * list, so it must stay in step with the data given to the table. While it is empty, onStart
     * reopens the filter.
     */
    val originData= java.util.ArrayList<JSONObject>()
    /**
     * Every column from the last response, in CIndex order and before visibility filtering; the
     * settings dialog is built from their names.
     */
    protected val originColumns: MutableList<Column<*>> = mutableListOf()
    /**
     * Copy of the last search parameters. refresh reuses them, and an empty map means no search
     * has run, so refresh opens the filter instead.
     */
    val tempParams = hashMapOf<String, Any>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ui_smart_table_ecommerce, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        refresh_layout.isEnabled = true
        refresh_layout.setOnRefreshListener {
            refresh()
        }
        // initTable looks up its view through the fragment's view, so it can only run once the
        // view exists.
        initTable()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the filter reappears each time the fragment becomes visible
        // while no rows are loaded, including after a failed search.
        if(originData.isEmpty())
            showFilter()
    }

    private fun initTable() {
        mTable = view?.findViewById<View>(R.id.table) as SmartTable<JSONObject>
        // The default text size is set on FontStyle itself rather than on this table's config.
        FontStyle.setDefaultTextSize(DensityUtils.sp2px(context, 15f))
        table.setZoom(true)
        table.config.isShowXSequence = false
        table.config.isShowYSequence = false
        table.config.isShowTableTitle = false
        table.config.columnTitleVerticalPadding = 35
        table.config.columnTitleHorizontalPadding = 80
        table.config.horizontalPadding = 80
        table.config.verticalPadding = 25
        // Highlights rows whose CompleteState is 2. Column 0 gets the lighter red, and the 款号
        // column gets the darker red, which wins when 款号 is column 0. A missing CompleteState
        // reads as -1 and leaves the cell white.
        table.config.setContentCellBackgroundFormat(object : BaseCellBackgroundFormat<CellInfo<*>>() {
            override fun getBackGroundColor(cellInfo: CellInfo<*>): Int {
                var resID = if (cellInfo.col == 0 && originData[cellInfo.row].optInt("CompleteState", -1) == 2) R.color.colorRed200 else R.color.white
                resID = if ("款号" == cellInfo.column.columnName && originData[cellInfo.row].optInt("CompleteState", -1) == 2) R.color.colorRed400 else resID
                // Throws if the fragment is detached while the table draws.
                val context = context!!
                return ContextCompat.getColor(context, resID)
            }
        })
        table.config.contentStyle = FontStyle(
                context, 14,
                ContextCompat.getColor(context!!, R.color.textColorDarkPrimary)
        )
    }
    internal fun createTable(json: JSONObject) {
        // Expects the response to hold arrays Columns, Rows and CIndex. Only the first object of
        // Columns (key to display name) and of CIndex (key to position) is read, and a missing
        // name throws JSONException.
        val jsonColumns = json.getJSONArray("Columns")
        val jsonRows = json.getJSONArray("Rows")
        val jsonCIndex = json.getJSONArray("CIndex").getJSONObject(0)
        val colDisplayName = jsonColumns.getJSONObject(0)
        // The old rows are replaced before the columns are rebuilt; the new table data is set only
        // at the end.
        originData.clear()
        for (i in 0 until jsonRows.length()) {
            val row = jsonRows.getJSONObject(i)
            originData.add(row)
        }
        // JSONObject key order is not the column order, so keys are sorted by their CIndex value.
        // For example, {"Type":2,"款号":0,"Attribute":1} gives 款号, Attribute, Type.
        val sortedCIndex = ArrayList<Pair<Int, String>>()
        val iter: Iterator<String> = jsonCIndex.keys()
        while (iter.hasNext()) {
            val key = iter.next()
            val index = jsonCIndex.getInt(key)
            sortedCIndex.add(Pair(index, key))
        }
        if (sortedCIndex.size > 1)
            sortedCIndex.sortBy { it.first }

        val tempColumns = arrayListOf<Column<String>>()
        sortedCIndex.forEach { (_, v) ->
            val columnName = colDisplayName.getString(v)
            val column = JSONColumn<String>(columnName, v).apply {
                setDrawFormat(defaultTextFormat)
            }
            // The 款号 column stays fixed while scrolling and opens the operation log on tap; every
            // other column scrolls and opens the edit screen.
            if (v != "款号") {
                column.setOnColumnItemClickListener(object : OnColumnItemClickListener<String> {
                    override fun onClick(column: Column<String>?, value: String?, o: String?, position: Int) {
                        gotoEdit(position)
                    }
                })
                column.setFixed(false)
            } else {
                column.setOnColumnItemClickListener(object : OnColumnItemClickListener<String> {
                    override fun onClick(column: Column<String>?, value: String?, o: String?, position: Int) {
                        gotoLog(position)
                    }
                })
                column.setFixed(true)
            }
            tempColumns += column
        }

        originColumns.clear()
        originColumns.addAll(tempColumns)
        val data = TableData("按款", originData, getVisibileCol())
        mTable?.tableData = data
    }


    /**
     * pos is a row index into originData. A row without Id reads as -1 and shows a toast instead
     * of navigating; the style number goes into the screen title.
     */
    private fun gotoEdit(pos: Int) {
        val data = originData[pos]
        val id = data.optInt("Id", -1)
        val style = data.optString("款号", "")
        if (id < 0) {
            context?.apply {
                Toast.makeText(this, "款不存在", Toast.LENGTH_SHORT).show()
            }
            return
        }
        startActivity(IntentHelper.startFragment(
                context,
                bundleOf("KEY_ID" to id),
                UiEcommerceEditStyle::class.java.name,
                "$style 详情"
        ))

    }

    /**
     * Same guard as gotoEdit, but opens the operation log for the row's Id.
     */
    private fun gotoLog(pos: Int) {
        val data = originData[pos]
        val id = data.optInt("Id", -1)
        val style = data.optString("款号", "")
        if (id < 0) {
            context?.apply {
                Toast.makeText(this, "款不存在", Toast.LENGTH_SHORT).show()
            }
            return
        }
        startActivity(IntentHelper.startFragment(
                context,
                bundleOf("KEY_ID" to id),
                UiEcommerceLog::class.java.name,
                "$style 操作日志"
        ))
    }

    /**
     * The refresh spinner doubles as the loading flag; it returns false once the layout is gone.
     */
    fun isLoading(): Boolean {
        refresh_layout?.apply {
            return isRefreshing
        }
        return false
    }


    /**
     * 长文本按固定字数插入换行
     */
    private val defaultTextFormat = object : TextDrawFormat<String>() {
        // Inserts a newline before every tenth character and leaves the splitting to the base
        // format. For example, a 25-character value becomes lines of 9, 10 and 6 characters. Null
        // is treated as empty.
        override fun getSplitString(value: String?): Array<String> {
            val builder = StringBuilder()
            val str = value ?: ""
            var length = str.length

            for (i in 0..length - 1) {
                if ((i + 1) % 10 == 0) {
                    builder.append("\n")
                }
                builder.append(str[i])
            }
            val tempStr = builder.toString()
            return super.getSplitString(tempStr)
        }
    }

    fun doSearch(params: Map<String, Any>) {
        // The parameters are copied first so that a later refresh repeats this exact search.
        tempParams.clear()
        tempParams.putAll(params)
        refresh_layout.isRefreshing = true
        doAsync {
            val reqData = RequestUtil.createRequestParams2("SearchFX_CommerceReport", JSONObject(params))
            val res = DataProvider.requestData("SalesWebService.ashx", reqData)
            uiThread {
                // Safe calls are used because the view may be gone by the time the background
                // request returns.
                refresh_layout?.isRefreshing = false
                // A code of 0 means success, and data is parsed as a JSON object. Any other code
                // only shows a toast, so the previous table stays on screen.
                if (res.code == 0) {
                    createTable(JSONObject(res.data))
                } else {
                    activity?.apply {
                        Toast.makeText(this, getString(R.string.requestError) + "[${res.msg}]", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    fun refresh() {
        // With no earlier search there is nothing to repeat, so the spinner is stopped and the
        // filter is shown instead.
        if (tempParams.isEmpty()) {
            refresh_layout?.isRefreshing = false
            showFilter()
            return
        }
        refresh_layout.isRefreshing = true
        doAsync {
            val reqData = RequestUtil.createRequestParams2("SearchFX_CommerceReport", JSONObject(tempParams))
            val res = DataProvider.requestData("SalesWebService.ashx", reqData)
            uiThread {
                refresh_layout?.isRefreshing = false
                if (res.code == 0) {
                    createTable(JSONObject(res.data))
                } else {
                    activity?.apply {
                        Toast.makeText(this, getString(R.string.requestError) + "[${res.msg}]", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    /**
     * 写入菜单
     */
    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        menu?.clear()
        // Item ids 2 and 3 must match the branches in onOptionsItemSelected.
        menu?.add(0, 2, 0, R.string.action_filter)?.setIcon(R.drawable.ic_search_golden_24dp)?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        menu?.add(0, 3, 0, R.string.action_settings)?.setIcon(R.drawable.icon_menu_setting)?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    /**
     * 菜单栏的选中监听
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            2 -> {
                // The filter is not opened while a request is running, but the event is still
                // reported as handled.
                if (!isLoading()) {
                    showFilter()
                }
                return true
            }
            3 -> {
                // The dialog receives the names of all columns, not just the visible ones.
                val originColumns = originColumns
                val showingCol = arrayListOf<String>()
                originColumns.forEach {
                    showingCol.add(it.columnName)
                }
                val dia = DialogShowFilter()
                dia.tempStr = showingCol
                dia.setSuccessListener(object : OnOkClickListener<List<String>> {
                    override fun onOKClicked(data: List<String>) {
                        // Ignores the list passed to the listener and rebuilds the table from the
                        // visibility preferences. This throws if the table was never initialised.
                        mTable!!.setTableData(TableData("按款", originData, getVisibileCol()))
                        dia.dismiss()
                    }
                })
                dia.show(childFragmentManager, null)
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * 获取可以显示的列
     */
    private fun getVisibileCol(): List<Column<*>> {
        // Reads one boolean per column display name, for example KEY_ECOMMERCE_VISIBILITY_款号. The
        // default is true, so a column with no stored preference is shown.
        val result = arrayListOf<Column<*>>()
        val context = activity?.applicationContext
        originColumns.forEach {
            if (ShareDataUtil.getBoolean(context, "KEY_ECOMMERCE_VISIBILITY_${it.columnName}", true)) {
                result.add(it)
            }
        }
        return result
    }


    private fun showFilter() {
        // Passes the filter definitions as a JSON string and tags them with this fragment's tag.
        val ui = SimpleDataTableFilter()
        ui.arguments = bundleOf(
            "com.obnevio.design.EXTRA_DATA_1" to JSON.toJSONString( getFilterItems()),
            "com.obnevio.design.EXTRA_DATA_2" to TAG_UiEcommerceAttrSheet
        )
        // The parameters come from the activity-scoped SimpleFilterViewModel rather than from the
        // dialog itself. This throws if the fragment is detached.
        ui.onSearchData = {
            ui.dismiss()
            val filterStyleModel = ViewModelProviders.of(activity!!).get(SimpleFilterViewModel::class.java)
            doSearch(filterStyleModel.makeRequestParams())
        }
        ui.show(childFragmentManager, null)
    }

    private fun getFilterItems(): List<FilterItem> {
        // Option code 2 is labelled 异常, the same CompleteState value the table highlights in red.
        // The last FilterItem argument, for both option maps, is an empty string.
        val statusData = mapOf("1" to "正常", "2" to "异常", "3" to "完成")
        val typeData = mapOf("1" to "外购", "2" to "自制", "3" to "经销", "4" to "外购+经销", "5" to "外购+自制")
        // Each item holds a key, a label, an integer kind and the request field name, and the
        // dialog receives them in this order.
        val result = arrayListOf(
            FilterItem("FILTER_ITEM_KEY_SELECT_BRAND", "品牌:", 2, "PingPM"),
            FilterItem("FILTER_ITEM_KEY_INPUT_KUAN_HAO", "款号:", 0, "ProductStyle"),
            FilterItem("FILTER_ITEM_KEY_INPUT_MIANLIAO_BIANHAO", "面料编号:", 0, "MaterialCode"),
            FilterItem("FILTER_ITEM_KEY_DATE_ECOMMERCE_ORDER", "运营下单日期:", 3, "OperationOrderDate"),
            FilterItem("FILTER_ITEM_KEY_SELECT_ECOMMERCE_STATE", "状态:", 1, "CompleteState", statusData, ""),
            FilterItem("FILTER_ITEM_KEY_SELECT_QUARTER", "季节:", 1, "Quarter"),
            FilterItem("FILTER_ITEM_KEY_INPUT_ECOMMERCE_ATTR", "属性:", 0, "Attribute"),
            FilterItem("FILTER_ITEM_KEY_SELECT_ECOMMERCE_TYPE", "类型:", 1, "Type", typeData, ""),
            FilterItem("FILTER_ITEM_KEY_DATE_ECOMMERCE_NEW", "上新日期:", 3, "NewDate"),
            FilterItem("FILTER_ITEM_KEY_INPUT_GONGCHANG", "加工厂:", 0, "ProcessingFactory")

        )
        return result
    }
}
