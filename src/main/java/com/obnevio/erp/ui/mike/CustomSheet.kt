/*
 * A fragment that fetches retail image detail rows for one VIP code and day range and shows them
 * in a lock table. onStart calls loadData only while dataSet is empty. loadData sends the request
 * and runs parseDataSet on a background thread, then refills dataSet and calls updateDataSet on
 * the UI thread. The adapter built in onViewCreated holds that same dataSet list. Tapping a cell
 * in any row but the first opens that cell's value as a large picture.
 */
package com.obnevio.erp.ui.mike

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.michael.sticktableview.datamodel.TableItem
import com.michael.sticktableview.datamodel.TableRowData
import com.michael.sticktableview.util.DisplayUtil
import com.michael.sticktableview.util.TableDataHelper
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.ui.base.BaseLockTableFragment
import com.obnevio.erp.ui.information.questionnaire.QuestionSheet
import com.obnevio.erp.v2.utils.IntentHelper

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

class CustomSheet : BaseLockTableFragment() {

    override fun parseDataSet(data: JSONObject): List<TableRowData> {
        // An anonymous helper subclass that changes the size of image cells and leaves every other
        // cell to the default sizing.
        val dataHelper = object : TableDataHelper(context!!, 0, 0f, 0f, DisplayUtil.dip2px(context!!, 24f), DisplayUtil.px2dip(context!!, resources.displayMetrics.widthPixels / 3f), 0, 0) {
            private val picSize by lazy { DisplayUtil.dip2px(ctx, 36f) }

            override fun calculateItemSize(tableItem: TableItem) {
                // Cells in the ImageUrl column get a fixed 36dp square. A cell there whose value
                // is exactly "图片" keeps the default size instead.
                if (tableItem.colKey == "ImageUrl" && tableItem.value != "图片") {
                    tableItem.width = picSize
                    tableItem.height = picSize
                } else
                    super.calculateItemSize(tableItem)
            }
        }
        // The JSON must be loaded before initTableDatas builds the rows, and tableDataSet is read
        // only after both calls.
        dataHelper.initWithJsonData(data)
        dataHelper.initTableDatas()
        return dataHelper.tableDataSet
    }

    private var vipCode: String = ""
    private var params_days: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, so the value is already in place while the base class's
        // onCreate runs.
        itemSeparatorWidth = DisplayUtil.dip2px(context!!, 1f)
        super.onCreate(savedInstanceState)
        val args = arguments!!
        // A missing extra becomes an empty string, and it is still sent as a request parameter.
        vipCode = args.getString(EXTRA_VIP_CODE) ?: ""
        params_days = args.getString(EXTRA_DAYS) ?: ""
    }

    /**
     * This empty override adds no menu items.
     */
    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.lock_table_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        imageSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64f, context!!.resources.displayMetrics).toInt()
        // Pull-to-refresh is turned off. loadData still shows and hides the spinner through
        // R.id.swipe_refresh.
        if (view is SwipeRefreshLayout) {
            view.isEnabled = false
        }

        // x is the row index and y the column index into dataSet. Row 0 never opens a picture.
        itemClickListener = { x, y ->
            // 00 = 无效
            if (x > 0)
                startActivity(IntentHelper.scanLargePic(context, arrayListOf(dataSet[x].rowData[y].value), 0))
        }

        adapter = CustomSheetAdapter(context!!, dataSet)
        itemClickListener?.let {
            adapter?.itemClickListener = it
        }

        val list = view.findViewById<RecyclerView>(android.R.id.list)
        list?.adapter = adapter
    }

    override fun onStart() {
        super.onStart()
        if (dataSet.isEmpty()) {
            // For example, vipCode "V1" and days "7" are sent as Data {"vipCode":"V1","days":"7"}
            // next to OpType.
            val param = hashMapOf<String, Any>("vipCode" to vipCode, "days" to params_days)
            loadData(param)
        }
    }

    private fun loadData(params: HashMap<String, Any>) {
        view?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)?.isRefreshing = true
        doAsync {
            val resp = DataProvider.requestData(
                    "SalesWebService.ashx",
                    mapOf("params" to JSONObject(mapOf("OpType" to OP_TYPE, "Data" to JSONObject(params)))))
            val code = resp.code
            var msg: String? = ""
            var rows: List<TableRowData> = listOf()
            // Parsing runs on the background thread; only the result is shown on the UI thread
            when (code) {
                // Only code 0 is parsed. Any other code keeps resp.msg, which is shown as a toast
                // if the fragment still has an activity.
                0 -> rows = parseDataSet(JSONObject(resp.data))
                else -> msg = resp.msg
            }
            uiThread {
                view?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)?.isRefreshing = false
                when (code) {
                    0 -> {
                        // The list is cleared and refilled in place, so the adapter, which holds
                        // this same list, sees the new rows.
                        dataSet.clear()
                        dataSet.addAll(rows)
                        updateDataSet(dataSet)
                    }
                    else -> activity?.let { Toast.makeText(it, msg, Toast.LENGTH_SHORT).show() }
                }
            }
        }
    }

    /**
     * Shared by the adapter, the click listener and onStart. Once it has rows, restarting the
     * fragment does not reload them.
     */
    private val dataSet = arrayListOf<TableRowData>()

    companion object {
        // A companion field, so every instance shares it. onViewCreated overwrites it with 64dp in
        // pixels.
        var imageSize = 0
        private val LOG_TAG = QuestionSheet::class.java.simpleName
        private var OP_TYPE = "SearchPOSRetailImgDetail"

        val EXTRA_VIP_CODE = "com.yx.KEY_ERP_CODE"
        val EXTRA_DAYS = "com.yx.EXTRA_DAYS"
        val KEY_PAPER_ID = "com.yx.KEY_PAPER_ID"
    }
}
