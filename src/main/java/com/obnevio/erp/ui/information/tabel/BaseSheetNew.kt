/*
 * Shows a filterable table of rows in a fragment with a sticky first row and first column, and
 * leaves searching and loading to subclasses. onCreate reads the required arguments, and
 * onViewCreated attaches the adapter and decorations to the list, so onCreate must run first. A
 * filter dialog is built by reflection from a class name and is shown when the fragment starts and
 * from the menu; its search parameters go to the subclass's doSearch. The subclass fills
 * tableDatas, for example from parseTableRows, and then calls updateTableDataSet, which sizes the
 * grid and refreshes the locked header cells.
 */
package com.obnevio.erp.ui.information.tabel

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.michael.sticktableview.adapter.SimpleTableAdapter
import com.michael.sticktableview.datamodel.TableItem
import com.michael.sticktableview.datamodel.TableRowData
import com.michael.sticktableview.itemdecoration.SimpleLockedItemDeco
import com.michael.sticktableview.itemdecoration.TableItemSeparator
import com.michael.sticktableview.layoutmanager.FlexGridLayoutManager
import com.michael.sticktableview.util.DisplayUtil
import com.obnevio.erp.ui.base.BaseUIFilter
import com.obnevio.erp.ui.information.okr.OkrTableAdapter
import com.obnevio.erp.v2.ui.BaseFragment

import com.obnevio.erp.R

import kotlinx.android.synthetic.main.abs_list_base.*

import org.json.JSONException
import org.json.JSONObject

/**
 * 表格基类类
 */
abstract class BaseSheetNew : BaseFragment() {

    /**
     * Set in onViewCreated over tableDatas, so it stays null until the view exists.
     */
    protected var adapter: SimpleTableAdapter? = null


    /**
     * Read from the arguments; onCreate throws if it is missing or empty.
     */
    var opType: String? = null
        protected set
    protected var filterName: String? = null

    /**
     * Created once by createFilter and reused on every later show.
     */
    protected var uiFilter: BaseUIFilter? = null

    /**
     * Both flags come from the arguments and default to TYPE_NEW; parseType chooses which JSON
     * layout parseTableRows expects.
     */
    protected var requestType = TYPE_NEW
    protected var parseType = TYPE_NEW

    var pathSeg: String? = null
        protected set

    /**
     * While this is false, every onStart opens the filter again.
     */
    var hasData = false

    override fun onStart() {
        super.onStart()
        if (!hasData) {
            showFilter()
        }
    }

    /**
     * The isAdded check stops a second copy of the dialog from stacking when onStart and the menu
     * both call this. The dialog is tagged with its class's simple name.
     */
    protected open fun showFilter() {
        if (uiFilter == null) {
            uiFilter = createFilter()
        }
        if (uiFilter != null && !uiFilter!!.isAdded) {
            uiFilter!!.show(childFragmentManager, uiFilter!!::class.java.simpleName)
        }
    }

    /**
     * filterName must name a BaseUIFilter subclass that Fragment.instantiate can build, or this
     * call fails. The listener sends each search straight to doSearch.
     */
    protected fun createFilter(): BaseUIFilter {
        if (null == uiFilter) {
            uiFilter = Fragment.instantiate(context, filterName) as BaseUIFilter
            uiFilter?.setOnSearchListener(object : BaseUIFilter.OnSearchListener {

                override fun onSearchAction(params: HashMap<String, Any>) {
                    doSearch(params)
                }
            })
        }
        return uiFilter ?: throw NullPointerException()
    }


    abstract fun doSearch(params: HashMap<String, Any>)


    /**
     * The fragment cannot run without arguments, because every read uses arguments!!. Both lock
     * flags default to true.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        requestType = arguments!!.getBoolean(KEY_REQUEST_TYPE, TYPE_NEW)
        parseType = arguments!!.getBoolean(KEY_PARSE_TYPE, TYPE_NEW)
        pathSeg = arguments!!.getString(EXTRA_PATH_SEG)

        if (TextUtils.isEmpty(pathSeg)) {
            throw IllegalStateException("PathSeg is null")
        }
        opType = arguments!!.getString(EXTRA_OP_TYPE)
        if (TextUtils.isEmpty(opType)) {
            throw IllegalStateException("OpType is null")
        }

        filterName = arguments!!.getString(EXTRA_FILTER_CLASS_NAME)
        if (TextUtils.isEmpty(filterName)) {
            throw IllegalStateException("FilterName is null")
        }

        lockFirstColumn = arguments!!.getBoolean(KEY_LOCK_FIRST_COLUMN, true)
        lockFirstRow = arguments!!.getBoolean(KEY_LOCK_FIRST_ROW, true)


        // The separator is 1dp wide and light gray; onViewCreated relies on it being built here.
        separatorColor = ContextCompat.getColor(context!!, R.color.light_gray)
        itemSeparator = TableItemSeparator(DisplayUtil.dip2px(context!!, 1f))
        itemSeparator?.setSeparatorColor(separatorColor)
        itemSeparator?.setSeparatorWidth(DisplayUtil.dip2px(context!!, 1f))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.abs_list_base, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Disables the pull gesture only. showRefresh and hideRefresh still drive the spinner, and
        // isLoading reads it.
        refresh_layout?.isEnabled = false
        adapter = OkrTableAdapter(context!!, tableDatas)
        adapter?.run {
            subItemSeparatorColor = separatorColor
        }
        list?.adapter = adapter
        list?.addItemDecoration(itemSeparator!!)
        list?.addItemDecoration(lockedItemDecoration)
    }

    /**
     * Item id 2 is the value that onOptionsItemSelected matches.
     */
    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        // item id 2: filter
        menu!!.add(0, 2, 0, R.string.action_filter)
                .setIcon(R.drawable.icon_menu_search)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {

        when (item?.itemId) {
            2 -> {
                // While a load is running, the tap is consumed but the filter is not opened.
                if (!isLoading()) {
                    showFilter()
                }
                return true
            }
            else ->
                return super.onOptionsItemSelected(item)
        }
    }

    fun isLoading(): Boolean {
        return refresh_layout != null && refresh_layout.isRefreshing
    }

    /**
     * Row heights come from the first cell of each row, and column widths from the cells of the
     * header row. For example, 5 rows of 3 cells give 5 heights and 3 widths. Every row therefore
     * needs at least one cell.
     */
    fun updateTableDataSet() {
        // On an empty data set, or one without columns, the layout manager and locked data stay as
        // they were, but the adapter is still notified.
        if (tableDatas.size > 0 && tableDatas[0].rowData.size > 0) {
            val rowHeight = ArrayList<Int>()
            val colWidth = ArrayList<Int>()

            for (i in tableDatas.indices) {
                rowHeight.add(tableDatas[i].rowData[0].height)
            }
            for (i in tableDatas[0].rowData.indices) {
                colWidth.add(tableDatas[0].rowData[i].width)
            }

            // A new layout manager is created on every update so that it matches the current
            // sizes.
            list?.layoutManager = FlexGridLayoutManager(context!!, colWidth, rowHeight)

            val lockedRowData = ArrayList<TableItem>()
            val lockedColData = ArrayList<TableItem>()
            // When a side is not locked, zero-sized placeholders keep the locked lists the same
            // length as the row and column counts.
            if (lockFirstColumn) {
                for (item in tableDatas) {
                    lockedRowData.add(item.rowData[0])
                }
            } else {
                for (item in tableDatas) {
                    lockedRowData.add(TableItem(0, 0))
                }
            }
            if (lockFirstRow) {
                lockedColData.addAll(tableDatas[0].rowData)
            } else {
                for (item in tableDatas[0].rowData) {
                    lockedColData.add(TableItem(0, 0))
                }
            }

            lockedItemDecoration.lockedColData = lockedColData
            lockedItemDecoration.lockedRowData = lockedRowData
        }
        adapter?.notifyTableDataChanged()
    }

    fun showRefresh() {
        refresh_layout?.isRefreshing = true
    }

    fun hideRefresh() {
        refresh_layout?.isRefreshing = false
    }

    protected var itemSeparator: TableItemSeparator? = null


    /**
     * 表格数据集
     */
    val tableDatas = ArrayList<TableRowData>()


    /**
     * Starts with empty locked lists until updateTableDataSet fills them. The left column
     * alternates colours, grey on even rows and white on odd ones, while the header row and the
     * corner stay grey.
     */
    protected val lockedItemDecoration = object : SimpleLockedItemDeco(emptyList<TableItem>(), emptyList<TableItem>()) {

        override fun onBindLeftViewHolder(holder: VH, rowNum: Int) {
            super.onBindLeftViewHolder(holder, rowNum)

            if (rowNum % 2 == 0) {
                holder.itemView.setBackgroundColor(ContextCompat.getColor(context!!, R.color.colorGrey200))
            } else {
                holder.itemView.setBackgroundColor(ContextCompat.getColor(context!!, R.color.colorWhite))
            }
        }


        override fun onBindTopViewHolder(holder: VH, colNum: Int) {
            super.onBindTopViewHolder(holder, colNum)
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context!!, R.color.colorGrey200))
        }

        override fun onBindCornerViewHolder(parent: RecyclerView, holder: VH?) {
            super.onBindCornerViewHolder(parent, holder)
            holder?.itemView?.setBackgroundColor(ContextCompat.getColor(context!!, R.color.colorGrey200))
        }
    }


    /**
     * The header is always element 0 of the result, and data rows follow in the order of the JSON
     * array.
     */
    @Throws(JSONException::class)
    protected open fun parseTableRows(obj: JSONObject): ArrayList<TableRowData> {
        if (parseType) {
            // In the new format, Columns[0] maps each key to its title and CIndex[0] maps each key
            // to its position. Every key in CIndex must also be in Columns, or getString throws.
            val col = obj.getJSONArray("Columns").getJSONObject(0)
            val cIndexes = obj.getJSONArray("CIndex").getJSONObject(0)
            val rows = obj.getJSONArray("Rows")
            val dataSet = ArrayList<TableRowData>()
            val comparator = Comparator<TableItem> { o1, o2 -> o1.index - o2.index }
            val colKeys = ArrayList<TableItem>()
            var colKey: String
            var colText: String
            var colIndex: Int
            for (key in cIndexes.keys()) {
                colText = col.getString(key)
                colIndex = cIndexes.getInt(key)
                colKey = key
                colKeys.add(TableItem(0, 0, colIndex, colText, colKey, colText))
            }
            // Sorting by the CIndex position sets the column order. For example, {"b":1,"a":0}
            // gives the order a, b.
            colKeys.sortWith(comparator)
            dataSet.add(TableRowData(col, colKeys))

            val size = rows.length()
            for (i in 0 until size) {
                val rowObj = rows.getJSONObject(i)
                val colValues = ArrayList<TableItem>()
                val rowData = TableRowData(rowObj, colValues)
                dataSet.add(rowData)
                // Each row cell is a copy of its header item, so the row keeps the header's order
                // and width. Only keys that are present in the row replace the copied value.
                for (item in colKeys) {
                    val newItem = item.copy()
                    colValues.add(newItem)

                    if (rowObj.has(item.colKey)) {
                        newItem.value = rowObj.optString(item.colKey)
                    }
                }
            }

            return dataSet
        }

        // In the old format, "columns" is an array of objects whose "Name" is both the key and the
        // title, and each column's index is its position in the array.
        val columns = obj.getJSONArray("columns")
        val rows = obj.getJSONArray("rows")
        val dataSet = ArrayList<TableRowData>()
        val colKeys = ArrayList<TableItem>()
        val keySet = ArrayList<String>()
        var colKey: String
        for (i in 0 until columns.length()) {
            colKey = columns.getJSONObject(i).getString("Name")
            keySet.add(colKey)
            colKeys.add(TableItem(0, 0, i, colKey, colKey, colKey))
        }
        // The header row has no source object, so it gets an empty JSONObject.
        dataSet.add(TableRowData(JSONObject(), colKeys))

        for (i in 0 until rows.length()) {
            val rowObj = rows.getJSONObject(i)
            val colValues = ArrayList<TableItem>()
            for ((j, item) in keySet.withIndex()) {
                // Every row must contain every column name, or getString throws a JSONException.
                val value = rowObj.getString(item)
                colValues.add(TableItem(0, 0, j, value, item, value))
            }
            dataSet.add(TableRowData(rowObj, colValues))
        }
        return dataSet
    }

    /**
     * This default is replaced in onCreate and is also passed to the adapter as the colour of the
     * separators between sub-items.
     */
    protected var separatorColor = 0xffcccccc.toInt()
    private var lockFirstRow: Boolean = true
    private var lockFirstColumn: Boolean = true

    /**
     * These are the argument keys and values that onCreate reads.
     */
    companion object {

        val EXTRA_OP_TYPE = "com.obnevio.erp.OP_TYPE"
        val EXTRA_FILTER_CLASS_NAME = "com.obnevio.erp.EXTRA_FILTER_CLASS_NAME"
        val EXTRA_PATH_SEG = "com.obnevio.erp.EXTRA_PATH_SEG"


        val KEY_REQUEST_TYPE = "KEY_REQUEST_TYPE"
        val KEY_PARSE_TYPE = "KEY_PARSE_TYPE"

        /**
         * TYPE_NEW (true) selects the Columns/CIndex layout, and TYPE_OLD selects the columns/rows
         * layout.
         */
        val TYPE_OLD = false
        val TYPE_NEW = true


        val KEY_LOCK_FIRST_ROW = "com.yx.KEY_LOCK_FIRST_ROW"
        val KEY_LOCK_FIRST_COLUMN = "com.yx.KEY_LOCK_FIRST_COLUMN"
    }
}
