/*
 * Shows hourly sales figures in a landscape fragment: a line chart compares two series per hour,
 * with summary totals above it. A search sends filter parameters to an activity-scoped
 * WeiShopViewModel. Its linesData observer fills the summary views, replaces the hourly list and
 * redraws the chart. Six metric rows choose which figure is plotted and store it in currentTitle.
 * A radio group switches between each figure's plain field and its field ending in 2, and setData1
 * reads both choices to build the chart. mStateIsloading stays true from a search until the
 * observer runs, and blocks the filter menu meanwhile.
 */
package com.obnevio.erp.ui.wei

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.obnevio.erp.R
import com.obnevio.erp.ui.base.BaseUIFilter
import com.obnevio.erp.v2.ui.BaseFragment

class UiWeiShopDataLine : BaseFragment() {
    /**
     * Set by doSearch and cleared by the linesData observer; onOptionsItemSelected ignores the
     * filter button while it is true.
     */
    private var mStateIsloading: Boolean = false

    /**
     * Built once by createFilter and then reused, so the refresh button reads the parameters last
     * chosen in this same filter.
     */
    private var uiFilter: BaseUIFilter? = null
    /**
     * Scoped to the activity, so the loaded result outlives this fragment's view and is shared
     * with any fragment of the same activity that asks for WeiShopViewModel. Being lazy,
     * activity!! is read only on first use, after the fragment is attached.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(activity!!).get(WeiShopViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Pull-to-refresh is turned off, and this layout only serves as a loading spinner through
        // isRefreshing.
        view.findViewById<SwipeRefreshLayout>(R.id.view_refresh).isEnabled = false

        // The chart's fixed styling is applied once per view. Every later setData1 call finds this
        // same chart by its id.
        val lineView = view.findViewById<LineChart>(R.id.view_line_1)
        initLines(lineView)

        // Each metric row stores its number in currentTitle and replots at once. The numbers must
        // match the cases in setData1: 1 seleCount, 2 seleAmount, 3 returnCount, 4 returnAmount, 5
        // jingSeleCount, 6 jingSeleAmount.
        view.findViewById<LinearLayout>(R.id.ll_sell_count).setOnClickListener {
            currentTitle = 1
            setData1(dataList, view.findViewById<LineChart>(R.id.view_line_1), 1)
        }
        view.findViewById<LinearLayout>(R.id.ll_sell_amount).setOnClickListener {
            currentTitle = 2
            setData1(dataList, view.findViewById<LineChart>(R.id.view_line_1), 2)
        }
        view.findViewById<LinearLayout>(R.id.ll_return_count).setOnClickListener {
            currentTitle = 3
            setData1(dataList, view.findViewById<LineChart>(R.id.view_line_1), 3)
        }
        view.findViewById<LinearLayout>(R.id.ll_return_amount).setOnClickListener {
            currentTitle = 4
            setData1(dataList, view.findViewById<LineChart>(R.id.view_line_1), 4)
        }
        view.findViewById<LinearLayout>(R.id.ll_jing_sell_count).setOnClickListener {
            currentTitle = 5
            setData1(dataList, view.findViewById<LineChart>(R.id.view_line_1), 5)
        }
        view.findViewById<LinearLayout>(R.id.ll_jing_sell_amount).setOnClickListener {
            currentTitle = 6
            setData1(dataList, view.findViewById<LineChart>(R.id.view_line_1), 6)
        }

        // The rb_type_now button starts checked, so setData1 reads the plain fields until
        // rb_type_total is chosen.
        view.findViewById<RadioButton>(R.id.rb_type_now).isChecked = true
        view.findViewById<RadioButton>(R.id.rb_type_total).isChecked = false
        // Both buttons do the same thing because setData1 reads checkedRadioButtonId itself to
        // pick the plain or the 2 fields. The listener only triggers a redraw of the current
        // metric.
        view.findViewById<RadioGroup>(R.id.rg_type).setOnCheckedChangeListener { _, i ->
            when (i) {
                R.id.rb_type_now -> {
                    setData1(dataList, view.findViewById<LineChart>(R.id.view_line_1), currentTitle)
                }
                R.id.rb_type_total -> {
                    setData1(dataList, view.findViewById<LineChart>(R.id.view_line_1), currentTitle)
                }
            }
        }

        // The observer is tied to the view's lifecycle. It turns the spinner off first so the
        // spinner stops even when there is nothing to show.
        viewModel.linesData.observe(viewLifecycleOwner, Observer { t ->
            getView()!!.findViewById<SwipeRefreshLayout>(R.id.view_refresh).isRefreshing = false
            // Cleared as soon as a result arrives, which lets the filter button open again.
            mStateIsloading = false
            // Days are sorted ascending, so index 1 is the later day and index 0 the earlier one.
            if (t.listDayAnalysis.size > 1) {
                t.listDayAnalysis.sortBy { it.day }
            }
            // The summary is written only when exactly two days arrive; with any other count the
            // figures already on screen stay. Example: if the earlier day sold 12 and the later
            // day 30, tv_sell_count shows 30 and tv_sell_count2 shows /12. Amounts use two
            // decimals, so 1234.5 shows as 1234.50.
            if (t.listDayAnalysis.size == 2) {
                val c = t.listDayAnalysis[1]
                getView()!!.findViewById<TextView>(R.id.tv_sell_count).text = String.format("%d", c.seleCount)
                getView()!!.findViewById<TextView>(R.id.tv_sell_amount).text = String.format("%.2f", c.seleAmount)
                getView()!!.findViewById<TextView>(R.id.tv_return_count).text = String.format("%d", c.returnCount)
                getView()!!.findViewById<TextView>(R.id.tv_return_amount).text = String.format("%.2f", c.returnAmount)
                getView()!!.findViewById<TextView>(R.id.tv_jing_sell_count).text = String.format("%d", c.jingSeleCount)
                getView()!!.findViewById<TextView>(R.id.tv_jing_sell_amount).text = String.format("%.2f", c.jingSeleAmount)

                // The earlier day's figures go to the views ending in 2, with a leading slash, so
                // each pair reads like 30/12.
                val c1 = t.listDayAnalysis[0]
                getView()!!.findViewById<TextView>(R.id.tv_sell_count2).text = String.format("/%d", c1.seleCount)
                getView()!!.findViewById<TextView>(R.id.tv_sell_amount2).text = String.format("/%.2f", c1.seleAmount)
                getView()!!.findViewById<TextView>(R.id.tv_return_count2).text = String.format("/%d", c1.returnCount)
                getView()!!.findViewById<TextView>(R.id.tv_return_amount2).text = String.format("/%.2f", c1.returnAmount)
                getView()!!.findViewById<TextView>(R.id.tv_jing_sell_count2).text = String.format("/%d", c1.jingSeleCount)
                getView()!!.findViewById<TextView>(R.id.tv_jing_sell_amount2).text = String.format("/%.2f", c1.jingSeleAmount)
            }

            // Entries must reach the chart in ascending x (hour) order, so the list is sorted by
            // hour after the new hours replace the old ones.
            dataList.clear()
            dataList.addAll(t.listHourAnalysis)
            if (dataList.size > 1) {
                dataList.sortBy { it.hour }
            }
            // Every new result resets the chart to metric 6, whichever row was chosen before.
            currentTitle = 6
            setData1(dataList, getView()!!.findViewById<LineChart>(R.id.view_line_1), 6)
        })
    }

    /**
     * Sets the chart's look that does not depend on data. setData1 later sets only the left axis
     * range, the data and the x-axis formatter.
     */
    private fun initLines(lineView: LineChart) {
        // no description text
        lineView.description.isEnabled = false
        lineView.setTouchEnabled(true)
        // enable scaling and dragging
        lineView.dragDecelerationFrictionCoef = 0.9f
        lineView.isDragEnabled = true
        lineView.isScaleEnabled = true
        lineView.setDrawGridBackground(false)
        lineView.isHighlightPerDragEnabled = true
        lineView.setPinchZoom(true)
        lineView.setBackgroundColor(ContextCompat.getColor(context!!, R.color.colorGrey100))
        // get the legend
        val l = lineView.legend
        l.form = Legend.LegendForm.LINE
        l.textSize = 11f
        l.textColor = ContextCompat.getColor(context!!, R.color.colorBlack)
        l.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
        l.horizontalAlignment = Legend.LegendHorizontalAlignment.LEFT
        l.orientation = Legend.LegendOrientation.HORIZONTAL
        l.setDrawInside(false)

        val xAxis = lineView.xAxis
        xAxis.textSize = 11f
        xAxis.textColor = ContextCompat.getColor(context!!, R.color.colorBlack)
        xAxis.setDrawGridLines(false)
        xAxis.setDrawAxisLine(false)

        // With the right axis disabled, both datasets are drawn against the left axis, whose range
        // setData1 sets for each metric.
        lineView.axisRight.isEnabled = false
    }

    /**
     * Holds the hourly rows of the last result. The observer replaces its contents and every
     * setData1 call reads it, so metric and radio changes redraw without a new search.
     */
    private val dataList = mutableListOf<HourData>()
    /**
     * Starts a load: it sets the loading flag, shows the spinner and asks the view model. The
     * result comes back only through the linesData observer registered in onViewCreated.
     */
    private fun doSearch(params: HashMap<String, Any>) {
        mStateIsloading = true
        view!!.findViewById<SwipeRefreshLayout>(R.id.view_refresh).isRefreshing = true
        viewModel.getLinesData(params)
    }

    /**
     * The metric on the chart, 1 to 6 as used by setData1. It starts at 6 and goes back to 6 on
     * each new result.
     */
    private var currentTitle: Int = 6
    /**
     * Builds both line series for type from dataList and writes the matching title. For each hour,
     * data[0] feeds the first series and data[1] the second, so each hour must hold at least two
     * items. A type outside 1 to 6 leaves the title empty and adds no points, because no branch
     * below matches.
     */
    private fun setData1(dataList: MutableList<HourData>, lineView: LineChart, type: Int) {
        view!!.findViewById<TextView>(R.id.tv_title).text = when (type) {
            1 -> {
                "销售量"
            }
            2 -> {
                "销售金额"
            }
            3 -> {
                "退货量"
            }
            4 -> {
                "退货金额"
            }
            5 -> {
                "净销售量"
            }
            6 -> {
                "净销售额"
            }
            else -> ""
        }

        val yVals1 = ArrayList<Entry>()
        val yVals2 = ArrayList<Entry>()
        // Both series are flattened so the y-axis maximum covers whichever series peaks higher. If
        // no hour holds any item, the chart is cleared instead.
        val allData = ArrayList<WeiItemData>()
        for (data in dataList) {
            allData.addAll(data.data)
        }
        if (allData.isEmpty()) {
            lineView.clear()
            return
        }
        // Each branch sets the left axis from -10 up to the largest value of the chosen field over
        // both series plus 10. Example: if the highest seleCount in any item is 42, the axis runs
        // from -10 to 52. The field ending in 2 is used when rb_type_total is checked, and the
        // plain field when rb_type_now is checked.
        when (type) {
            1 -> {
                when (view!!.findViewById<RadioGroup>(R.id.rg_type).checkedRadioButtonId) {
                    R.id.rb_type_now -> {
                        val maxData = allData.maxBy {
                            it.seleCount
                        }
                        lineView.axisLeft.axisMaximum = (maxData.seleCount + 10).toFloat()
                        lineView.axisLeft.axisMinimum = -10f

                        // x is the hour and y the chosen field. The items at index 0 and index 1
                        // of each hour go to yVals1 and yVals2 in the same hour order.
                        dataList.forEach {
                            yVals1.add(Entry(it.hour.toFloat(), it.data[0].seleCount.toFloat()))
                            yVals2.add(Entry(it.hour.toFloat(), it.data[1].seleCount.toFloat()))
                        }
                    }
                    R.id.rb_type_total -> {
                        val maxData = allData.maxBy {
                            it.seleCount2
                        }
                        lineView.axisLeft.axisMaximum = (maxData.seleCount2 + 10).toFloat()
                        lineView.axisLeft.axisMinimum = -10f

                        dataList.forEach {
                            yVals1.add(Entry(it.hour.toFloat(), it.data[0].seleCount2.toFloat()))
                            yVals2.add(Entry(it.hour.toFloat(), it.data[1].seleCount2.toFloat()))
                        }
                    }
                }
            }
            2 -> {
                when (view!!.findViewById<RadioGroup>(R.id.rg_type).checkedRadioButtonId) {
                    R.id.rb_type_now -> {
                        val maxData = allData.maxBy {
                            it.seleAmount
                        }
                        lineView.axisLeft.axisMaximum = (maxData.seleAmount + 10).toFloat()
                        lineView.axisLeft.axisMinimum = -10f

                        dataList.forEach {
                            yVals1.add(Entry(it.hour.toFloat(), it.data[0].seleAmount.toFloat()))
                            yVals2.add(Entry(it.hour.toFloat(), it.data[1].seleAmount.toFloat()))
                        }
                    }
                    R.id.rb_type_total -> {
                        val maxData = allData.maxBy {
                            it.seleAmount2
                        }
                        lineView.axisLeft.axisMaximum = (maxData.seleAmount2 + 10).toFloat()
                        lineView.axisLeft.axisMinimum = -10f

                        dataList.forEach {
                            yVals1.add(Entry(it.hour.toFloat(), it.data[0].seleAmount2.toFloat()))
                            yVals2.add(Entry(it.hour.toFloat(), it.data[1].seleAmount2.toFloat()))
                        }
                    }
                }
            }
            3 -> {
                when (view!!.findViewById<RadioGroup>(R.id.rg_type).checkedRadioButtonId) {
                    R.id.rb_type_now -> {
                        val maxData = allData.maxBy {
                            it.returnCount
                        }
                        lineView.axisLeft.axisMaximum = (maxData.returnCount + 10).toFloat()
                        lineView.axisLeft.axisMinimum = -10f

                        dataList.forEach {
                            yVals1.add(Entry(it.hour.toFloat(), it.data[0].returnCount.toFloat()))
                            yVals2.add(Entry(it.hour.toFloat(), it.data[1].returnCount.toFloat()))
                        }
                    }
                    R.id.rb_type_total -> {
                        val maxData = allData.maxBy {
                            it.returnCount2
                        }
                        lineView.axisLeft.axisMaximum = (maxData.returnCount2 + 10).toFloat()
                        lineView.axisLeft.axisMinimum = -10f

                        dataList.forEach {
                            yVals1.add(Entry(it.hour.toFloat(), it.data[0].returnCount2.toFloat()))
                            yVals2.add(Entry(it.hour.toFloat(), it.data[1].returnCount2.toFloat()))
                        }
                    }
                }
            }
            4 -> {
                when (view!!.findViewById<RadioGroup>(R.id.rg_type).checkedRadioButtonId) {
                    R.id.rb_type_now -> {
                        val maxData = allData.maxBy {
                            it.returnAmount
                        }
                        lineView.axisLeft.axisMaximum = (maxData.returnAmount + 10).toFloat()
                        lineView.axisLeft.axisMinimum = -10f

                        dataList.forEach {
                            yVals1.add(Entry(it.hour.toFloat(), it.data[0].returnAmount.toFloat()))
                            yVals2.add(Entry(it.hour.toFloat(), it.data[1].returnAmount.toFloat()))
                        }
                    }
                    R.id.rb_type_total -> {
                        val maxData = allData.maxBy {
                            it.returnAmount2
                        }
                        lineView.axisLeft.axisMaximum = (maxData.returnAmount2 + 10).toFloat()
                        lineView.axisLeft.axisMinimum = -10f

                        dataList.forEach {
                            yVals1.add(Entry(it.hour.toFloat(), it.data[0].returnAmount2.toFloat()))
                            yVals2.add(Entry(it.hour.toFloat(), it.data[1].returnAmount2.toFloat()))
                        }
                    }
                }
            }
            5 -> {
                when (view!!.findViewById<RadioGroup>(R.id.rg_type).checkedRadioButtonId) {
                    R.id.rb_type_now -> {
                        val maxData = allData.maxBy {
                            it.jingSeleCount
                        }
                        lineView.axisLeft.axisMaximum = (maxData.jingSeleCount + 10).toFloat()
                        lineView.axisLeft.axisMinimum = -10f

                        dataList.forEach {
                            yVals1.add(Entry(it.hour.toFloat(), it.data[0].jingSeleCount.toFloat()))
                            yVals2.add(Entry(it.hour.toFloat(), it.data[1].jingSeleCount.toFloat()))
                        }
                    }
                    R.id.rb_type_total -> {
                        val maxData = allData.maxBy {
                            it.jingSeleCount2
                        }
                        lineView.axisLeft.axisMaximum = (maxData.jingSeleCount2 + 10).toFloat()
                        lineView.axisLeft.axisMinimum = -10f

                        dataList.forEach {
                            yVals1.add(Entry(it.hour.toFloat(), it.data[0].jingSeleCount2.toFloat()))
                            yVals2.add(Entry(it.hour.toFloat(), it.data[1].jingSeleCount2.toFloat()))
                        }
                    }
                }
            }
            6 -> {
                when (view!!.findViewById<RadioGroup>(R.id.rg_type).checkedRadioButtonId) {
                    R.id.rb_type_now -> {
                        val maxData = allData.maxBy {
                            it.jingSeleAmount
                        }
                        lineView.axisLeft.axisMaximum = (maxData.jingSeleAmount + 10).toFloat()
                        lineView.axisLeft.axisMinimum = -10f

                        dataList.forEach {
                            yVals1.add(Entry(it.hour.toFloat(), it.data[0].jingSeleAmount.toFloat()))
                            yVals2.add(Entry(it.hour.toFloat(), it.data[1].jingSeleAmount.toFloat()))
                        }
                    }
                    R.id.rb_type_total -> {
                        val maxData = allData.maxBy {
                            it.jingSeleAmount2
                        }
                        lineView.axisLeft.axisMaximum = (maxData.jingSeleAmount2 + 10).toFloat()
                        lineView.axisLeft.axisMinimum = -10f

                        dataList.forEach {
                            yVals1.add(Entry(it.hour.toFloat(), it.data[0].jingSeleAmount2.toFloat()))
                            yVals2.add(Entry(it.hour.toFloat(), it.data[1].jingSeleAmount2.toFloat()))
                        }
                    }
                }
            }
        }

        // create a dataset and give it a type
        val set1 = LineDataSet(yVals1, "昨日")
        // set1 takes the index 0 points, shown in blue under the legend label 昨日. set2 below takes
        // the index 1 points, shown in yellow under 今日. Both are bound to the left axis, the only
        // one enabled.
        set1.axisDependency = YAxis.AxisDependency.LEFT
        set1.color = ContextCompat.getColor(context!!, R.color.colorBlue700)
        set1.setCircleColor(ContextCompat.getColor(context!!, R.color.colorBlue700))
        set1.lineWidth = 1f
        set1.circleRadius = 2f
        set1.fillAlpha = 65
        set1.setDrawCircleHole(false)
        // create a dataset and give it a type
        val set2 = LineDataSet(yVals2, "今日")
        set2.axisDependency = YAxis.AxisDependency.LEFT
        set2.color = ContextCompat.getColor(context!!, R.color.colorYellow500)
        set2.setCircleColor(ContextCompat.getColor(context!!, R.color.colorYellow500))
        set2.lineWidth = 1f
        set2.circleRadius = 2f
        set2.fillAlpha = 65
        set2.fillColor = ContextCompat.getColor(context!!, R.color.colorYellow500)
        set2.setDrawCircleHole(false)

        // create a data object with the data sets
        val data = LineData(set1, set2)
        // Value labels on the points use black 9-unit text, smaller than the 11-unit axis and
        // legend text set in initLines.
        data.setValueTextColor(ContextCompat.getColor(context!!, R.color.colorBlack))
        data.setValueTextSize(9f)

        // Shows each x label as a whole hour, so 13.0 becomes 13. It is set on view_line_1, the
        // same chart every caller passes as lineView.
        view!!.findViewById<LineChart>(R.id.view_line_1).xAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return value.toInt().toString()
            }
        }

        // set data
        view!!.findViewById<LineChart>(R.id.view_line_1).data = data
        view!!.findViewById<LineChart>(R.id.view_line_1).invalidate()
        // Tells the chart its data changed, so it recomputes its bounds from the new entries.
        view!!.findViewById<LineChart>(R.id.view_line_1).notifyDataSetChanged()
    }

    /**
     * Makes sure the filter exists, so refresh can read its parameters. The first search runs only
     * while the view model holds no result. When data is already loaded, the observer registered
     * in onViewCreated receives the stored value and redraws from it.
     */
    override fun onStart() {
        super.onStart()
        if (uiFilter == null) {
            uiFilter = createFilter()
        }
        if (viewModel.linesData.value == null) {
            // The first search sends only the pingPMId parameter; later searches use whatever map
            // the filter supplies.
            doSearch(hashMapOf<String, Any>(
                Pair("pingPMId", "QS")
            ))
        }
    }

    /**
     * Shows the filter dialog unless it is already added, so repeated taps do not show a second
     * copy.
     */
    private fun showFilter() {
        if (uiFilter == null) {
            uiFilter = createFilter()
        }
        uiFilter?.let {
            if (!it.isAdded) {
                it.show(childFragmentManager, it::class.java.simpleName)
            }
        }
    }

    /**
     * Creates the BranchFilter only once, and each later call returns the same instance. Its
     * search listener passes the chosen parameters to doSearch, which leads to a new linesData
     * result.
     */
    fun createFilter(): BaseUIFilter {
        if (uiFilter == null) {
            uiFilter = Fragment.instantiate(context, BranchFilter::class.java.name) as BaseUIFilter
            uiFilter?.setOnSearchListener {
                doSearch(it)
            }
        }
        return uiFilter!!
    }

    /**
     * Ids 2 and 3 are the ones matched in onOptionsItemSelected. The menu is cleared first, so
     * only these two items remain in it.
     */
    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        menu?.clear()
        menu?.add(0, 2, 0, R.string.action_filter)
            ?.setIcon(R.drawable.ic_search_golden_24dp)
            ?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        menu?.add(0, 3, 0, R.string.action_refresh)
            ?.setIcon(R.drawable.ic_refresh_golden_24dp)
            ?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    /**
     * The filter item (2) opens the dialog only while no search is loading. The refresh item (3)
     * repeats the search with the current parameters of uiFilter, which onStart has created
     * through createFilter.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            2 -> {
                if (!mStateIsloading) {
                    showFilter()
                }
                return true
            }
            3 -> {
                val params = (uiFilter as BranchFilter?)?.getParams()
                doSearch(params!!)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Turns on the options menu built in onCreateOptionsMenu and asks the host activity for
     * landscape orientation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    /**
     * Inflates the layout holding the metric rows, radio group, refresh layout, summary views and
     * chart that onViewCreated wires up.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ui_wei_shop_data_lines, container, false)
    }
}
