/*
 * Shows a JSON report in a SmartTable inside a fragment. doSearch runs the request on a background
 * thread, picking the new or old endpoint from requestType. Back on the main thread it checks
 * which header keys the response has and hands the JSON to one of four parsers. Each parser
 * collects the rows as JSONObject, builds JSONColumn headers and swaps a new TableData into
 * mTable. Before calling doSearch, subclasses must set pathSeg and opType, and the view must
 * exist, since doSearch reaches the refresh layout through view!!.
 */
package com.obnevio.erp.ui.information.tabel.smart

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.fastjson.JSON
import com.bin.david.form.core.SmartTable
import com.bin.david.form.data.CellInfo
import com.bin.david.form.data.column.Column
import com.bin.david.form.data.format.bg.BaseCellBackgroundFormat
import com.bin.david.form.data.table.TableData
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.model.TableFilterParam
import com.obnevio.erp.utils.RequestUtil
import com.obnevio.erp.v2.ui.BaseFragment
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

/**
 * 新版Json可以为中心的报表基础类
 */

abstract class BaseSheetNewSmart: BaseFragment() {
    companion object {
        /**
         * Argument key read in onCreate; when the Bundle lacks it, requestType stays TYPE_NEW and
         * the new endpoint is used.
         */
        val KEY_REQUEST_TYPE = "KEY_REQUEST_TYPE"
        val TYPE_NEW = true

        const val EXTRA_FILTER_CLASS_NAME = "com.obnevio.erp.EXTRA_FILTER_CLASS_NAME"
        const val EXTRA_FILTER_NAME = "com.obnevio.erp.EXTRA_FILTER_NAME"
        const val EXTRA_OP_TYPE = "com.obnevio.erp.OP_TYPE"
        const val EXTRA_PATH_SEG = "com.obnevio.erp.EXTRA_PATH_SEG"
        const val EXTRA_PARAM_LIST = "com.yinxinag.erp.EXTRA_PARAM_LIST"
        const val EXTRA_TITLE = "com.obnevio.erp.EXTRA_TITLE"
    }

    /**
     * Set in onViewCreated; the parsers assign through ?., so a parse before the view exists
     * updates nothing.
     */
    protected var mTable: SmartTable<JSONObject>? = null

    /**
     * Both are dereferenced with !! inside doSearch, so a null here throws on the background
     * thread before any request is sent.
     */
    protected var opType: String? = null
    protected var pathSeg: String? = null

    /**
     * lateinit: reading it before a subclass assigns it throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var filterParamList: List<TableFilterParam>

    protected var requestType: Boolean = TYPE_NEW
    /**
     * Set to true on the first successful response; nothing in this class sets it back to false.
     */
    protected var hasData = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // arguments!! means the fragment must be created with an arguments Bundle, even an empty
        // one.
        this.requestType = this.arguments!!.getBoolean(KEY_REQUEST_TYPE, TYPE_NEW)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.ui_smart_table, container, false)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        @Suppress("UNCHECKED_CAST")
        this.mTable = view.findViewById<View>(R.id.smart_table) as SmartTable<JSONObject>
        val config = this.view!!.findViewById<SmartTable<*>>(R.id.smart_table).config
        config.contentCellBackgroundFormat = object : BaseCellBackgroundFormat<CellInfo<*>>() {
            override fun getBackGroundColor(cellInfo: CellInfo<*>): Int {
                // Stripes the content: rows 1, 3, 5… get the gray background, and rows 0, 2, 4…
                // stay transparent.
                return when(cellInfo.row % 2 == 1) {
                    true -> ContextCompat.getColor(context!!, R.color.layout_bg_gray)
                    else -> Color.TRANSPARENT
                }
            }
        }
        this.view!!.findViewById<SmartTable<*>>(R.id.smart_table).config.isShowTableTitle = false
    }

    protected open fun doSearch(params: Map<String, Any>) {
        // The spinner turned on here is turned off by the second uiThread block, whatever the
        // response code.
        view!!.findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing = true

        doAsync {

            // true calls requestData, false calls requestDataOld; both send the same body, built
            // from opType and the params map wrapped as a JSONObject.
            val res = when(requestType) {
                TYPE_NEW -> {
                    DataProvider.requestData(
                            pathSeg!!,
                            RequestUtil.createRequestParams2(
                                    opType!!,
                                    JSONObject(params))
                    )
                }
                else -> {
                    DataProvider.requestDataOld(
                            pathSeg!!,
                            RequestUtil.createRequestParams2(
                                    opType!!,
                                    JSONObject(params))
                    )
                }
            }

            // Only code 0 parses the response and replaces the table, on the main thread. Any other
            // code leaves the previous table in place and shows a toast.
            if (res.code == 0) uiThread {
                this@BaseSheetNewSmart.hasData = true
                // res.data is parsed again here; a body that is not a JSON object throws on the
                // main thread.
                val json = JSONObject(res.data)

                // Order decides the parser: a response holding both CIndex and Columns always goes
                // to parseNewSheet. Keys are case-sensitive, so Columns and columns lead to
                // different parsers.
                when {
                    json.has("CIndex") -> {
                        parseNewSheet(json)
                    }

                    json.has("Columns") && !json.has("CIndex") -> {
                        parse2DSheet(json)
                    }

                    json.has("columns") -> {
                        parseOldSheet(json)
                    }

                    else -> {
                        // With no known header key, the table is replaced by an empty one.
                        parseNoSheet()
                    }
                }
            }

            uiThread {
                // The lookup is nullable, so a layout without refresh_layout just skips the reset.
                val refreshLayout = view!!.findViewById<SwipeRefreshLayout?>(R.id.refresh_layout)
                refreshLayout?.isRefreshing = false
                // On failure, and only while still attached, the toast shows the requestError text
                // followed by res.msg in brackets, e.g. "…[timeout]".
                if (res.code != 0 && activity != null) {
                    Toast.makeText(activity!!, getString(R.string.requestError) + '[' + res.msg + ']', Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * 解析新版2维表头表报
     */

    protected open fun parseNewSheet(json: JSONObject) {
        // Columns[0] maps each field key to its title, and CIndex[0] maps each field key to its
        // column position.
        val colJO = json.getJSONArray("Columns")
        val rowJA = json.getJSONArray("Rows")
        val cIndexJO = json.getJSONArray("CIndex").getJSONObject(0)

        val colName = colJO.getJSONObject(0)
        val dataList = ArrayList<JSONObject>()

        var index = 0
        while (index < rowJA.length()) {
            dataList.add(rowJA.getJSONObject(index))
            index++
        }

        val cIndexPair = ArrayList<Pair<Int, String>>()
        // Example: CIndex {"b":2,"a":1} gives pairs (2,b),(1,a), which sort to a then b. Each
        // column is titled from Columns[0]; a key absent from Columns[0] makes getString throw.
        cIndexJO.keys().forEach {
            val i = cIndexJO.getInt(it)
            cIndexPair.add(Pair(i, it))
        }
        if (cIndexPair.size > 1) {
            cIndexPair.sortBy { it.first }
        }
        val cols = ArrayList<Column<Any>>()
        for (pair in cIndexPair) {
            val title = colName.getString(pair.second)
            val fieldName = pair.second
            cols.add(JSONColumn(title, fieldName))
        }

        val tableData = TableData<JSONObject>("", dataList, cols)

        mTable?.tableData = tableData
    }

    protected open fun parse2DSheet(json: JSONObject) {

        // Columns is taken as raw text so that fastjson can bind it to SmartSheet2DModel; each
        // model's index orders the top-level headers.
        val colJO = json.getString("Columns")
        val rowJA = json.getJSONArray("Rows")

        val dataList = ArrayList<JSONObject>()
        var index = 0
        while (index < rowJA.length()) {
            dataList.add(rowJA.getJSONObject(index))
            index++
        }

        val columnModels = JSON.parseArray(colJO, SmartSheet2DModel::class.java)
        val cols = ArrayList<Column<Any?>>()
        if (columnModels.size > 1)
            columnModels.sortBy { it.index }
        for (column in columnModels) {
            // A model with no children becomes a leaf bound to its key. Otherwise it becomes a
            // group header whose children are sorted by their own index. Only two levels are read;
            // any children of a child are ignored.
            if (column.columns.isEmpty()) {
                cols.add(
                        JSONColumn(
                                column.columnName,
                                column.key)
                )
            }
            else {
                val childCols = ArrayList<Column<Any>>()
                column.columns.let {
                    if (it.size > 1)
                        it.sortBy { it.index }
                }
                column.columns.forEach {
                    childCols.add(
                            JSONColumn(it.columnName, it.key)
                    )
                }
                cols.add(
                        JSONColumn(
                                column.columnName,
                                childCols)
                )
            }
        }

        val tableData = TableData<JSONObject>("", dataList, cols)

        mTable?.tableData = tableData
    }

    /**
     * 解析老版2维表头表报
     */

    protected open fun parseOldSheet(json: JSONObject) {

        // In the older format, each column object's Name is both the header text and the field
        // key, so the row objects must use the display names as keys.
        val colJA = json.getJSONArray("columns")
        val rowJA = json.getJSONArray("rows")

        val dataList = ArrayList<JSONObject>()
        var index = 0
        while (index < rowJA.length()) {
            dataList.add(rowJA.getJSONObject(index))
            index++
        }

        val cols = ArrayList<Column<*>>()
        for (i in 0 until colJA.length()) {
            val title = colJA.getJSONObject(i).getString("Name")
            cols.add(JSONColumn<String>(title, title))
        }

        val tableData = TableData<JSONObject>("", dataList, cols)

        mTable?.tableData = tableData
    }

    /**
     * 无表头
     */

    protected fun parseNoSheet() {
        // Empty rows and columns clear whatever table was shown before.
        val dataList = ArrayList<JSONObject>()
        val cols = ArrayList<Column<*>>()

        val tableData = TableData<JSONObject>("", dataList, cols)

        mTable?.tableData = tableData
    }
}
