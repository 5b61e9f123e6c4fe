/*
 * Shows passenger-flow analysis as one table and two line charts, driven by a filter dialog. On
 * first start the fragment opens the filter, and the filter's search callback calls doSearch.
 * doSearch sends the request on a background thread and passes the response JSON to parseNewSheet
 * for the table. It also parses the "Rows" entries into LineItemData for the charts, dropping a
 * trailing total row. On the main thread, setData1 plots store-entry and deal counts and setData2
 * plots BuyLv. mStateIsloading is set by doSearch and read by the menu handler, which keeps the
 * filter shut while a search runs.
 */
package com.obnevio.erp.ui.shop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.annotation.JSONField
import com.bin.david.form.core.SmartTable
import com.bin.david.form.data.column.Column
import com.bin.david.form.data.CellInfo
import com.bin.david.form.data.format.bg.BaseCellBackgroundFormat
import com.bin.david.form.data.table.TableData
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.ui.base.BaseUIFilter
import com.obnevio.erp.ui.information.tabel.smart.JSONColumn
import com.obnevio.erp.utils.RequestUtil
import com.obnevio.erp.v2.ui.BaseFragment
import com.obnevio.erp.v2.utils.IntentHelper
import kotlinx.android.synthetic.main.ui_flow_analysis1.*
import org.jetbrains.anko.bundleOf
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

class UiFlowAnalysis1 : BaseFragment(){
    /**
     * Created once by createFilter and kept for the fragment's life; it is null only before the
     * first onStart, which is how onStart tells the first start from later ones.
     */
    private var uiFilter: BaseUIFilter? = null

    /**
     * The same view as view_sheet; it stays null until onViewCreated, and parseNewSheet writes its
     * table data through a safe call.
     */
    private var mTable: SmartTable<JSONObject>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The pull gesture is turned off, so view_refresh serves only as a loading spinner that
        // doSearch turns on and off.
        view_refresh.isEnabled=false
        mTable = view.findViewById<View>(R.id.view_sheet) as SmartTable<JSONObject>
        val config = view_sheet.config
        // odd rows get a gray background
        config.contentCellBackgroundFormat = object : BaseCellBackgroundFormat<CellInfo<*>>() {
            override fun getBackGroundColor(cellInfo: CellInfo<*>): Int {
                return if (cellInfo.row % 2 == 1) {
                    ContextCompat.getColor(context!!, R.color.layout_bg_gray)
                } else {
                    // A color int of 0 is fully transparent, so even rows keep the default
                    // background.
                    0
                }
            }
        }
        // Turns off the sequence headers that SmartTable draws along the top and the left side.
        view_sheet.config.isShowXSequence=false
        view_sheet.config.isShowYSequence=false
    }


    /**
     * Written only by doSearch and its uiThread block; onOptionsItemSelected reads it before it
     * reopens the filter.
     */
    private var mStateIsloading = false
    /***
     * 请求刷新
     */
    private fun doSearch(params: HashMap<String, Any>){
        // The flag blocks the filter button from reopening the filter while a search is under way,
        // and it is cleared once the result reaches the main thread.
        mStateIsloading=true
        view_refresh.isRefreshing=true

        doAsync {
            //生成请求参数
            val map=RequestUtil.createRequestParams2("SearchPassengerFlowAnalysis", JSONObject(params))
            // The call runs synchronously inside doAsync; a code of 0 means success, and any other
            // code skips parsing and goes straight to the toast branch.
            val res=DataProvider.requestData("SalesWebService.ashx", map)
            // Stays empty unless every parsing step succeeds, so the charts never receive part of
            // a result.
            val data=ArrayList<LineItemData>()
            if(res.code==0) try {
                val json=JSONObject(res.data)
                // Runs on the background thread; a missing "Columns", "Rows" or "CIndex" key
                // throws, and the catch below turns that into the error branch.
                parseNewSheet(json)
                // "Rows" is read twice: once as raw JSONObjects for the table and once through
                // fastjson into LineItemData, matched by the JSONField names.
                val temp= JSON.parseArray(json.getString("Rows"), LineItemData::class.java)
                // A last row whose RecDate is "合计" (total) is removed so it is not plotted as a
                // point; the table still shows it, because parseNewSheet used the unfiltered rows.
                if(temp.isNotEmpty() && temp[temp.lastIndex].RecDate=="合计") {
                    temp.removeAt(temp.lastIndex)
                }
                data.addAll(temp)

            } catch (e: Exception) {
                // Any parsing exception becomes a failed result, and its message is shown in the
                // toast.
                res.code = -1
                res.msg = e.message ?: e.toString()
            }
            uiThread {
                // view_refresh can be null here if the view was destroyed before the response
                // arrived.
                view_refresh?.isRefreshing=false
                mStateIsloading=false
                if (res.code == 0) {
                    // The charts are drawn only while both views still exist.
                    if (view_line_1 != null && view_line_2 != null) {
                        setData1(data, view_line_1)
                        setData2(data, view_line_2)
                    }
                } else {
                    //获取失败
                    activity?.let { it ->
                        val toast = Toast.makeText(it, getString(R.string.requestError)+"["+res.msg+"]", Toast.LENGTH_SHORT)
                        toast.show()
                    }
                }
            }
        }
    }

    /**
     * Restyles the chart on every call, then either replaces the values of the existing two
     * datasets or builds them the first time. It reads and writes data on view_line_1 directly, so
     * callers must pass view_line_1 as lineView.
     */
    internal fun setData1(dataList: List<LineItemData>, lineView:LineChart) {
        val set1: LineDataSet
        val set2: LineDataSet

        lineView.description.isEnabled = false

        lineView.setTouchEnabled(true)

        lineView.dragDecelerationFrictionCoef = 0.9f

        lineView.isDragEnabled = true
        lineView.setScaleEnabled(true)
        lineView.setDrawGridBackground(false)
        lineView.isHighlightPerDragEnabled = true

        lineView.setPinchZoom(true)

        lineView.setBackgroundColor(ContextCompat.getColor(context!!,R.color.colorGrey100))

        //图例样式
        val l = lineView.legend
        l.form = Legend.LegendForm.LINE
        l.textSize = 11f
        l.textColor = ContextCompat.getColor(context!!,R.color.colorBlack)
        l.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
        l.horizontalAlignment = Legend.LegendHorizontalAlignment.LEFT
        l.orientation = Legend.LegendOrientation.HORIZONTAL
        l.setDrawInside(false)

        //x轴
        val xAxis = lineView.xAxis
        xAxis.textSize = 11f
        xAxis.textColor = ContextCompat.getColor(context!!,R.color.colorBlack)
        xAxis.setDrawGridLines(false)
        xAxis.setDrawAxisLine(false)

        //仅左
        lineView.axisRight.isEnabled=false

        // maxByOrNull returns null for an empty list, and a default LineItemData with all counts
        // at 0 is used instead.
        val max=dataList.maxByOrNull { t->t.InStoreCount } ?: LineItemData()
        lineView.axisLeft.mAxisMaximum = (max.LSPeopleCount+10).toFloat()
        lineView.axisLeft.mAxisMinimum = -10f
        // X values are the list indices set in the loop below, so the formatter maps each one back
        // to its row. It drops the first five characters of RecDate; a RecDate shorter than five
        // characters gives an empty label, because StringBuilder.delete clips the end to the
        // length.
        view_line_1.xAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return StringBuilder(dataList[value.toInt()].RecDate).delete(0, 5).toString()
            }
        }

        val inStoreEntries = ArrayList<Entry>()
        val dealEntries = ArrayList<Entry>()

        // Row i becomes the point at x = i in both series.
        for (i in 0 until dataList.size) {
            val cur = dataList[i]
            inStoreEntries.add(Entry(i.toFloat(), cur.InStoreCount.toFloat()))
            dealEntries.add(Entry(i.toFloat(), cur.LSPeopleCount.toFloat()))
        }

        // On the second and later searches the chart already holds data, so only the entries are
        // swapped and the styling is kept. This relies on indices 0 and 1 being the two sets built
        // in the else branch.
        if (view_line_1.data != null &&
            view_line_1.data.dataSetCount > 0) {
            set1 = view_line_1.data.getDataSetByIndex(0) as LineDataSet
            set2 = view_line_1.data.getDataSetByIndex(1) as LineDataSet
            set1.values=inStoreEntries
            set2.values=dealEntries
            view_line_1.data.notifyDataChanged()
            view_line_1.notifyDataSetChanged()
        } else {
            // create a dataset and give it a type
            set1 = LineDataSet(inStoreEntries, "进店人数")
            set1.axisDependency = YAxis.AxisDependency.LEFT
            set1.color = ContextCompat.getColor(context!!, R.color.colorBlue700)
            set1.circleColor = ContextCompat.getColor(context!!,R.color.colorBlue700)
            set1.lineWidth = 1f
            set1.circleRadius = 2f
            set1.fillAlpha = 65
            set1.isDrawCircleHole=false



            set2 = LineDataSet(dealEntries, "成交人数")
            set2.axisDependency = YAxis.AxisDependency.LEFT
            set2.color = ContextCompat.getColor(context!!, R.color.colorYellow500)
            set2.circleColor = ContextCompat.getColor(context!!,R.color.colorYellow500)
            set2.lineWidth = 1f
            set2.circleRadius = 2f
            set2.fillAlpha = 65
            set2.fillColor = ContextCompat.getColor(context!!,R.color.colorYellow500)
            set2.isDrawCircleHole=false
            // create a data object with the data sets
            val data = LineData(set1, set2)
            data.setValueTextColor(ContextCompat.getColor(context!!,R.color.colorBlack))
            data.setValueTextSize(9f)
            // set data
            view_line_1.data = data
            view_line_1.invalidate()
        }
    }

    /**
     * Follows the same pattern as setData1, but with a single BuyLv series on view_line_2, which
     * callers must pass as lineView.
     */
    internal fun setData2(dataList: List<LineItemData>, lineView:LineChart) {
        // Read once with !!, so the call throws if the fragment is detached.
        val context = this.context!!
        val set1: LineDataSet

        lineView.description.isEnabled = false

        lineView.setTouchEnabled(true)

        lineView.dragDecelerationFrictionCoef = 0.9f

        lineView.isDragEnabled = true
        lineView.setScaleEnabled(true)
        lineView.setDrawGridBackground(false)
        lineView.isHighlightPerDragEnabled = true

        lineView.setPinchZoom(true)

        lineView.setBackgroundColor(ContextCompat.getColor(context,R.color.colorGrey100))

        //图例样式
        val l = lineView.legend
        l.form = Legend.LegendForm.LINE
        l.textSize = 11f
        l.textColor = ContextCompat.getColor(context,R.color.colorBlack)
        l.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
        l.horizontalAlignment = Legend.LegendHorizontalAlignment.LEFT
        l.orientation = Legend.LegendOrientation.HORIZONTAL
        l.setDrawInside(false)

        //x轴
        val xAxis = lineView.xAxis
        xAxis.textSize = 11f
        xAxis.textColor = ContextCompat.getColor(context,R.color.colorBlack)
        xAxis.setDrawGridLines(false)
        xAxis.setDrawAxisLine(false)

        //仅左
        lineView.axisRight.isEnabled=false

        // The range is fixed, unlike in setData1; BuyLv values outside 0–100 fall outside the
        // visible axis.
        lineView.axisLeft.axisMaximum = 100f
        lineView.axisLeft.axisMinimum = 0f

        view_line_2.xAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return StringBuilder(dataList[value.toInt()].RecDate).delete(0, 5).toString()
            }
        }

        val buyRateEntries = ArrayList<Entry>()

        for (i in 0 until dataList.size) {
            val cur = dataList[i]
            buyRateEntries.add(Entry(i.toFloat(), cur.BuyLv.toFloat()))
        }

        // This reuse path mirrors setData1, with the single dataset at index 0.
        if (view_line_2.data != null &&
            view_line_2.data.dataSetCount > 0) {
            set1 = view_line_2.data.getDataSetByIndex(0) as LineDataSet
            set1.values=buyRateEntries
            view_line_2.data.notifyDataChanged()
            view_line_2.notifyDataSetChanged()
        } else {
            // create a dataset and give it a type
            set1 = LineDataSet(buyRateEntries, "成交率")
            set1.axisDependency = YAxis.AxisDependency.LEFT
            set1.color = ContextCompat.getColor(context, R.color.colorGreen500)
            set1.circleColor = ContextCompat.getColor(context,R.color.colorGreen500)
            set1.lineWidth = 1f
            set1.circleRadius = 2f
            set1.fillAlpha = 65
            set1.isDrawCircleHole=false
            set1.fillColor = ContextCompat.getColor(context,R.color.colorGreen500)

            // create a data object with the data sets
            val data = LineData(set1)
            data.setValueTextColor(ContextCompat.getColor(context,R.color.colorBlack))
            data.setValueTextSize(9f)
            // set data
            view_line_2.data = data
            view_line_2.invalidate()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ui_flow_analysis1,container,false)
    }

    /**
     * 解析新版特殊表格
     */
    internal fun parseNewSheet(json: JSONObject){
        // Expects "Columns"[0] to map field keys to header titles, "Rows" to hold one object per
        // row, and "CIndex"[0] to map field keys to column positions.
        val columns=json.getJSONArray("Columns")
        val rows=json.getJSONArray("Rows")

        val cMap=json.getJSONArray("CIndex").getJSONObject(0)
        val main=columns.getJSONObject(0)

        val mRows=ArrayList<JSONObject>()
        for (i in 0 until rows.length()) {
            mRows.add(rows.getJSONObject(i))
        }

        val tempPair=ArrayList<Pair<Int,String>>()

        // Example: CIndex [{"B":0,"A":1}] gives the pairs (0,B) and (1,A), so column B comes first
        // and column A second.
        var key = cMap.keys()
        while (key.hasNext()) {
            val curKey=key.next()
            val value=cMap.getInt(curKey)
            tempPair.add(Pair(value,curKey))
        }

        if(tempPair.size>1){
            // sortBy is stable, so keys that share a position keep the order in which keys()
            // returned them.
            tempPair.sortBy{it.first}
        }

        val mColumn=ArrayList<Column<*>>()
        tempPair.forEach {
            // getString throws if a CIndex key is missing from "Columns"[0], and that failure
            // fails the whole search in doSearch.
            val cur=main.getString(it.second)
            mColumn.add(JSONColumn<String>(cur,it.second))
        }

        // Holds every row, including any total row, under the title "统计表".
        val tData= TableData<JSONObject>("统计表",mRows,mColumn)
        mTable?.tableData=tData
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is never called for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onStart() {
        super.onStart()
        // Opens the filter only on the first start; returning from UiFlowAnalysis2 does not reopen
        // it, because uiFilter is already set.
        if(uiFilter==null) {
            showFilter()
        }
    }

    private fun showFilter() {
        if (uiFilter == null) {
            uiFilter = createFilter()
        }
        // The isAdded check stops the same dialog instance from being shown while it is already
        // attached.
        if (uiFilter != null && !uiFilter!!.isAdded) {
            val manager = childFragmentManager
            uiFilter!!.show(manager, uiFilter!!.javaClass.simpleName)
        }
    }

    /**
     * Builds FilterFlowAnalysis by class name and routes its search action to doSearch; the cast
     * throws if that class is not a BaseUIFilter. Later calls return the cached instance.
     */
    fun createFilter(): BaseUIFilter {
        if (uiFilter == null) {
            val fragment =
                Fragment.instantiate(context, FilterFlowAnalysis::class.java.name) as BaseUIFilter
            uiFilter = fragment
            uiFilter!!.setOnSearchListener(object : BaseUIFilter.OnSearchListener {
                override fun onSearchAction(data: HashMap<String, Any>) {
                    doSearch(data)
                }
            })
        }
        return uiFilter!!
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        // Clearing first keeps items from doubling when the menu is rebuilt.
        menu?.clear()

        // Ids 2 and 3 are matched in onOptionsItemSelected, so the two places must change
        // together.
        menu?.add(0, 2, 0,  R.string.action_filter)?.setIcon(R.drawable.ic_search_golden_24dp)?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)

        menu?.add(0, 3, 0,  R.string.action_total)?.setIcon(R.drawable.ic_progress_golden_24dp)?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)

    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            2 -> {
                // While a search runs the tap is ignored, yet still returns true so the event
                // counts as handled.
                if(!mStateIsloading) {
                    showFilter()
                }
                true
            }
            3 -> {
                // Opens UiFlowAnalysis2 through IntentHelper with an empty bundle and the title
                // "客流分析-饼图".
                startActivity(IntentHelper.startFragment(context,bundleOf(),UiFlowAnalysis2::class.java.name,"客流分析-饼图"))
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * Every field has a default, so Kotlin generates the no-arg constructor fastjson needs, and
     * fields missing from a row keep these defaults.
     */
    data class LineItemData(
        @JSONField(name = "RecDate")
        var RecDate: String = "",

        @JSONField(name = "CameraBranch")
        var CameraBranch: Int = 0,

        @JSONField(name = "InStoreCount")
        var InStoreCount: Int = 0,

        @JSONField(name = "LSPeopleCount")
        var LSPeopleCount: Int = 0,

        @JSONField(name = "LSMoney")
        var LSMoney: Double=0.0,

        @JSONField(name = "BuyLv")
        var BuyLv: Double=0.0
    )
}
