/*
 * Shows a meeting screen with a table of circle target completion rates, filtered by circle, role,
 * date and period. Filter values live in the params_ fields, with display names in the showvalue_
 * fields. They come either from the fragment arguments and pickers in onViewCreated, or from a
 * nav_type "22" meeting message. Every change ends in doSearch. doSearch broadcasts the current
 * filters, fetches and parses the table on a background thread, then swaps tableDatas and rebuilds
 * the grid layout and locked header decoration on the UI thread.
 */
package com.obnevio.erp.ui.circle.meeting

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alibaba.fastjson.JSON
import com.zendetix.room.model.Message
import com.michael.sticktableview.adapter.SimpleTableAdapter
import com.michael.sticktableview.datamodel.TableItem
import com.michael.sticktableview.datamodel.TableRowData
import com.michael.sticktableview.itemdecoration.SimpleLockedItemDeco
import com.michael.sticktableview.itemdecoration.TableItemSeparator
import com.michael.sticktableview.layoutmanager.FlexGridLayoutManager
import com.michael.sticktableview.util.DisplayUtil
import com.michael.sticktableview.util.TableDataHelper
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.datasource.SvrRes
import com.obnevio.erp.ui.circle.CircleHttpUtil
import com.obnevio.erp.ui.circle.CircleUtil
import com.obnevio.erp.ui.circle.OnRequestSuccessListener
import com.obnevio.erp.ui.circle.WorkSpaceModel
import com.obnevio.erp.ui.circle.action.DialogSelectCircle
import com.obnevio.erp.ui.information.design.model.CodeNamePair
import com.obnevio.erp.ui.information.okr.OkrTableAdapter

import java.text.ParseException
import java.util.Calendar
import java.util.Collections
import java.util.Date

import kotlinx.android.synthetic.main.fragment_circle_target_ranking.*
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

class SheetInMeeting : MeetingFragment() {

    /**
     * Colours the frozen cells: locked first-column cells alternate by row, so even rows
     * (including header row 0) are grey and odd rows are white, while the top header and corner
     * cells are always grey.
     */
    private val lockedItemDecoration =
        object : SimpleLockedItemDeco(emptyList(), emptyList()) {


            override fun onBindLeftViewHolder(holder: VH, rowNum: Int) {
                super.onBindLeftViewHolder(holder, rowNum)
                if (rowNum % 2 == 0) {
                    holder.itemView.setBackgroundColor(
                        ContextCompat.getColor(
                            context!!,
                            R.color.colorGrey200
                        )
                    )
                } else {
                    holder.itemView.setBackgroundColor(
                        ContextCompat.getColor(
                            context!!,
                            R.color.colorWhite
                        )
                    )
                }

            }

            override fun onBindTopViewHolder(holder: VH, colNum: Int) {
                super.onBindTopViewHolder(holder, colNum)
                holder.itemView.setBackgroundColor(
                    ContextCompat.getColor(
                        context!!,
                        R.color.colorGrey200
                    )
                )
            }

            override fun onBindCornerViewHolder(parent: RecyclerView, holder: VH?) {
                super.onBindCornerViewHolder(parent, holder)
                holder?.itemView?.setBackgroundColor(
                    ContextCompat.getColor(
                        context!!,
                        R.color.colorGrey200
                    )
                )
            }
        }

    /**
     * Created in onViewCreated over tableDatas, so the adapter and this fragment share the same
     * list instance, which doSearch refills in place.
     */
    protected var adapter: SimpleTableAdapter? = null
    private var separatorColor = Color.LTGRAY
    private var itemSeparator: TableItemSeparator? = null
    /**
     * Never reassigned in this class, so updateTableDataSet always freezes the real first-column
     * items.
     */
    private var lockFirstColumn = true
    /**
     * Request filters sent to the server. params_rate holds "1" to "4" for week, month, quarter
     * and year.
     */
    private var params_date = ""
    private var params_rate = ""
    private var params_circle = ""
    private var params_role = ""

    /**
     * Display names matching params_circle and params_role, kept so they can be broadcast and
     * shown again in the text views.
     */
    private var showvalue_circle = ""
    private var showvalue_role = ""

    /**
     * Row 0 is the header row built by parseTableRows, and the remaining rows are data rows in
     * server order.
     */
    private val tableDatas = ArrayList<TableRowData>()

    /**
     * Roles of the currently selected circle, filled only after a circle is picked in the circle
     * dialog; the role dialog lists them in this order.
     */
    val roles = arrayListOf<CodeNamePair>()

    /**
     * nav_type "22" copies all filters from query_params, refreshes the labels and searches. "99"
     * only navigates back. Any other type navigates back and also keeps the message in
     * lastMessage.
     */
    override fun handleMeetingMessage(message: Message) {

        when (message.attrs.optString("nav_type")) {
            "22" -> {
                // If query_params is absent, optJSONObject yields null and the apply block runs
                // with a null receiver.
                message.attrs.optJSONObject("query_params").apply {
                    params_circle = optString("circleCode", "")
                    showvalue_circle = optString("circleName", "")
                    params_date = optString("date", "")
                    params_role = optString("roleCode", "")
                    showvalue_role = optString("roleName", "")
                    params_rate = optString("quarter", "")
                    initTextView()
                    doSearch()
                }
            }
            "99" -> {
                CircleUtil.goBack(activity!!)
            }
            else -> {
                CircleUtil.goBack(activity!!)
                lastMessage = message
            }
        }
    }

    /**
     * Left empty: loading on this screen is driven by onStart, the pickers and meeting messages
     * through doSearch.
     */
    override fun autoLoad() {
    }

    override fun loadChildList(): SvrRes? {
        return null
    }

    override fun setChildAdapter(model: WorkSpaceModel) {
    }

    /**
     * Runs after onViewCreated has set the default filters, so the first query uses the argument
     * circle, period "1" and today's date.
     */
    override fun onStart() {
        super.onStart()
        doSearch()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Builds a single 1dp separator once per fragment instance; onViewCreated adds this same
        // object to the list.
        separatorColor = ContextCompat.getColor(context!!, R.color.light_gray)
        itemSeparator = TableItemSeparator(
            DisplayUtil.dip2px(context!!, 1f)
        ).apply {
            setSeparatorColor(separatorColor)
            setSeparatorWidth(DisplayUtil.dip2px(context!!, 1f))
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_circle_target_ranking, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Pull-to-refresh is disabled, but isRefreshing is still toggled by doSearch to show a
        // loading spinner.
        refresh_layout?.isEnabled = false

        adapter = OkrTableAdapter(context!!, tableDatas)
        adapter?.subItemSeparatorColor = separatorColor
        list?.adapter = adapter

        list?.addItemDecoration(itemSeparator!!)
        list?.addItemDecoration(lockedItemDecoration)

        // Defaults: circle from the arguments, period week ("1"), date formatted from the current
        // time with sdf. The role stays empty until one is chosen.
        params_circle = arguments!!.getString("KEY_CODE", "")
        showvalue_circle = arguments!!.getString("KEY_TITLE", "")
        params_rate = "1"

        val currentTime: Long = System.currentTimeMillis()
        val date = Date(currentTime)
        params_date = sdf.format(date)

        tv_time.setOnClickListener {
            val c = Calendar.getInstance()
            val dialog = DatePickerDialog(
                context,
                object : DatePickerDialog.OnDateSetListener {
                    override fun onDateSet(datePicker: DatePicker, y: Int, m: Int, d: Int) {
                        // DatePicker months are zero-based, hence m + 1. Numbers are not
                        // zero-padded, so a month index of 2 with day 5 gives "...-3-5".
                        // getSearchParams must parse this text with sdf; otherwise it falls back
                        // to 0.
                        params_date = String.format("%d-%d-%d", y, m + 1, d)
                        tv_time.text = params_date
                        doSearch()
                    }
                },
                c.get(Calendar.YEAR),
                c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH)
            )

            dialog.show()
        }

        tv_rate.setOnClickListener {
            // The chosen index i is stored as i + 1, so picking 季 (quarter) at index 2 sets
            // params_rate to "3". initTextView maps it back the same way.
            val ss = arrayOf("周", "月", "季", "年")

            val builder = AlertDialog.Builder(context)
            builder.setItems(ss) { _, i ->
                params_rate = "${i + 1}"
                tv_rate.text = ss[i]
                doSearch()
            }

            builder.show()
        }

        tv_circle.setOnClickListener {
            val circle = DialogSelectCircle().apply {
                selectType = DialogSelectCircle.SELECT_TYPE_CIRCLE
                type = DialogSelectCircle.TYPE_SINGLE
                setSuccessListener(object : OnRequestSuccessListener {
                    override fun success() {
                        val circle = selected[0]
                        // Only selections whose typeSub equals "0001" are applied; anything else
                        // leaves every filter unchanged and shows a toast asking for a circle.
                        if ("0001" == circle.typeSub) {
                            params_circle = circle.code
                            showvalue_circle = circle.proName
                            this@SheetInMeeting.tv_circle.text = circle.proName
                            // This search runs before the role list is reloaded, so it still
                            // carries whatever params_role held before.
                            doSearch()

                            // Reload the roles of the newly selected circle
                            doAsync {
                                val (code, data) = CircleHttpUtil.loadRole(params_circle)
                                uiThread {
                                    // On a successful load, roles is replaced with Id/ProName
                                    // pairs and the role filter is cleared. On failure, the old
                                    // roles and role filter stay.
                                    if (code == 0) {
                                        val rows =
                                            JSON.parseObject(data).getJSONArray("Rows")
                                        roles.clear()
                                        for (i in 0 until rows.size) {
                                            val r = rows.getJSONObject(i)
                                            val t = CodeNamePair(
                                                r.getString("Id"),
                                                r.getString("ProName")
                                            )
                                            roles.add(t)
                                        }

                                        params_role = ""
                                        showvalue_role = ""
                                        this@SheetInMeeting.tv_role?.text = showvalue_role
                                    }
                                }
                            }
                        } else {
                            Toast.makeText(this@SheetInMeeting.context, "请选择一个圈子", Toast.LENGTH_SHORT)
                                .show()
                        }
                    }
                })
            }
            circle.show(childFragmentManager, null)
        }

        tv_role.setOnClickListener {
            // One entry per role, in list order. indexOf finds the first equal element, so equal
            // pairs would share one slot.
            val items = arrayOfNulls<String>(roles.size)
            roles.forEach {
                items[roles.indexOf(it)] = it.showValue()
            }

            val builder = AlertDialog.Builder(context)
            builder.setItems(items) { _, i ->
                val p = roles[i]
                tv_role.text = p.showValue()
                // A null param or show value is stored as an empty string so the request and the
                // broadcast never carry null.
                params_role = p.paramValue() ?: ""
                showvalue_role = p.showValue() ?: ""
                doSearch()
            }
            builder.show()
        }

        initTextView()
    }

    /**
     * Broadcasts the filters first, as a type-22 refresh message with the same keys
     * handleMeetingMessage reads. It then queries the server off the main thread. On error,
     * tableDatas is left untouched and a toast shows the server message.
     */
    internal fun doSearch() {
        val data = com.alibaba.fastjson.JSONObject().apply {
            put("circleCode", params_circle)
            put("circleName", showvalue_circle)
            put("roleCode", params_role)
            put("roleName", showvalue_role)
            put("date", params_date)
            put("quarter", params_rate)
        }

        CircleUtil.sendRefreshTargetMessage(22, "", data)

        refresh_layout?.isRefreshing = true
        doAsync {
            val params = mapOf(
                "OpType" to "SearchOA_CircleTargetCompletionRate",
                "Data" to JSONObject(getSearchParams())
            )
            val result = DataProvider.requestData(
                "CirclePlusService.ashx",
                mapOf("params" to JSONObject(params))
            )

            // Stays empty when the request fails, so the uiThread block only replaces the table
            // when code is 0.
            var ds = ArrayList<TableRowData>()
            if (result.code == 0) {
                // Parsing and TableDataHelper sizing run on the background thread. The list and
                // layout update happen in uiThread.
                ds = parseTableRows(JSONObject(result.data))

                // Minimum cell height is 24dp in pixels; the minimum width is a third of the
                // screen width converted to dp. TableDataHelper then sizes the cells of ds from
                // these minimums.
                if (ds.size >= 1) {
                    val height = DisplayUtil.dip2px(context!!, 24f)
                    val width =
                        DisplayUtil.px2dip(context!!, resources.displayMetrics.widthPixels / 3f)
                    val dataHelper = TableDataHelper(context!!, minHeight = height, minWidth = width)
                    dataHelper.tableDataSet = ds
                    dataHelper.initTableDatas()
                }
            }

            uiThread {
                refresh_layout?.isRefreshing = false

                if (result.code == 0) {
                    tableDatas.clear()
                    tableDatas.addAll(ds)
                    updateTableDataSet()
                } else {
                    if (null != activity) {
                        Toast.makeText(
                            activity,
                            getString(R.string.requestError) + "[" + result.msg + "]",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
    }

    /**
     * Converts the date text to Unix seconds for SlectTime. Parsing uses sdf; a ParseException is
     * printed and yields 0, so the request still goes out with SlectTime 0.
     */
    internal fun getSearchParams(): HashMap<String, Any> {
        var theDate = try {
            sdf.parse(params_date).time
        } catch (e: ParseException) {
            e.printStackTrace()
            0L
        }

        return HashMap<String, Any>().apply {
            put("SlectTime", theDate / 1000)
            put("Rate", params_rate)
            put("CircleCode", params_circle)
            put("RoleCode", params_role)
        }
    }

    /**
     * Builds the grid from the sized cells. Each row's height is taken from its first cell, and
     * each column's width from the header row. For example, a header with widths [120, 80, 80] and
     * three rows gives xs of size 3 and ys of size 3. With an empty table, only the adapter is
     * notified.
     */
    internal fun updateTableDataSet() {
        if (tableDatas.size > 0) {

            val ys = arrayListOf<Int>()
            val xs = arrayListOf<Int>()

            tableDatas.indices.toList().forEach {
                val yValue = tableDatas[it].rowData[0].height
                ys.add(yValue)
            }

            tableDatas[0].rowData.indices.toList().forEach {
                val xValue = tableDatas[0].rowData[it].width
                xs.add(xValue)
            }

            list?.layoutManager = FlexGridLayoutManager(context!!, xs, ys)

            // The first cell of every row forms the frozen column, and the whole header row forms
            // the frozen row drawn by lockedItemDecoration.
            val lockedColData = arrayListOf<TableItem>()
            val lockedRowData = arrayListOf<TableItem>()

            if (lockFirstColumn) {
                for (rd in tableDatas) {
                    val h = rd.rowData[0]
                    lockedColData.add(h)
                }
            } else {
                for (rd in tableDatas) {
                    lockedColData.add(TableItem(0, 0))
                }
            }

            lockedRowData.addAll(tableDatas[0].rowData)

            lockedItemDecoration.lockedColData = lockedRowData
            lockedItemDecoration.lockedRowData = lockedColData
        }

        adapter?.notifyTableDataChanged()
    }

    /**
     * Reads three parts of the response. Columns[0] maps column keys to display names, CIndex[0]
     * maps the same keys to column positions, and Rows holds one object per data row. Every key in
     * CIndex must exist in Columns[0], or getString throws.
     */
    internal fun parseTableRows(obj: JSONObject): ArrayList<TableRowData> {
        val columns = obj.getJSONArray("Columns")
        val headers = columns.getJSONObject(0)
        val rowFormat = obj.getJSONArray("CIndex").getJSONObject(0)
        val rows = obj.getJSONArray("Rows")
        val tableData = ArrayList<TableRowData>()

        val c = Comparator<TableItem> { o1, o2 ->
            o1.index - o2.index
        }

        val hasKeys = ArrayList<TableItem>()

        // One header cell per CIndex key, carrying its position, display name and key.
        rowFormat.keys().forEach {
            val dispName = headers.getString(it)
            val index = rowFormat.getInt(it)
            hasKeys.add(
                TableItem(
                    0,
                    0,
                    index,
                    dispName,
                    it,
                    dispName
                )
            )
        }

        // Orders columns by their CIndex position, not by JSON key order. For example,
        // {"b":2,"a":1} gives columns a, b.
        Collections.sort(hasKeys, c)

        // The header row keeps the Columns object as its source data, so it is always present even
        // when Rows is empty.
        tableData.add(TableRowData(headers, hasKeys))

        for (i in 0 until rows.length()) {
            val rowObj = rows.getJSONObject(i)

            val row = ArrayList<TableItem>()
            // The row list is added before it is filled; the TableRowData holds the same list that
            // the loop below appends to.
            tableData.add(
                TableRowData(
                    rowObj,
                    row
                )
            )

            // Each data cell is a copy of its header cell. When the row object has the column key,
            // the cell's value is replaced by the row's string. When it does not, the copy keeps
            // the header item's fields unchanged.
            for (k in hasKeys) {
                val item = k.copy()
                row.add(item)
                if (rowObj.has(k.colKey)) {
                    val v = rowObj.optString(k.colKey)
                    item.value = v
                }
            }
        }

        return tableData
    }

    fun showRefresh() {
        refresh_layout?.isRefreshing = true
    }

    fun hideRefresh() {
        refresh_layout?.isRefreshing = false
    }

    /**
     * Pushes the stored filters into the labels. A params_rate outside "1" to "4" shows "NaN".
     */
    private fun initTextView() {
        tv_circle?.text = showvalue_circle
        tv_role?.text = showvalue_role
        tv_time?.text = params_date
        tv_rate.text = when (params_rate) {
            "1" -> "周"
            "2" -> "月"
            "3" -> "季"
            "4" -> "年"
            else -> "NaN"
        }
    }
}
