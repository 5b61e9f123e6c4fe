/*
 * Shows a passenger-flow summary as a donut pie chart. The flow runs filter first: on the first
 * start it opens a filter dialog fragment, and the dialog's search callback runs doSearch.
 * doSearch requests rows on a background thread and, back on the UI thread, passes them to
 * setData. setData builds two slices and the center text from the row whose RecDate equals "合计".
 * The chart must be configured in onViewCreated before any results arrive, and mStateIsloading
 * stops the menu from reopening the filter while a request is running.
 */
package com.obnevio.erp.ui.shop

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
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
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter
import com.github.mikephil.charting.utils.MPPointF
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.utils.RequestUtil
import com.obnevio.erp.ui.base.BaseUIFilter
import com.obnevio.erp.ui.shop.UiFlowAnalysis1.LineItemData
import com.obnevio.erp.v2.ui.BaseFragment

import kotlinx.android.synthetic.main.ui_flow_analysis2.*
import org.json.JSONObject
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class UiFlowAnalysis2 : BaseFragment() {
    private var mStateIsloading = false
    private var uiFilter: BaseUIFilter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ui_flow_analysis2, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view_circle.isEnabled = false
        // The refresh widget is only used to show progress. Disabling it stops the user from
        // starting it, and doSearch sets isRefreshing itself.
        view_refresh.isEnabled = false
        view_circle.usePercentValues = true
        view_circle.isEnabled = false
        view_circle.description.isEnabled = false
        view_circle.setExtraOffsets(5f, 10f, 5f, 5f)
        view_circle.dragDecelerationFrictionCoef = 0.95f
        view_circle.isDrawHoleEnabled = true
        view_circle.setHoleColor(Color.WHITE)
        view_circle.setTransparentCircleColor(Color.WHITE)
        view_circle.setTransparentCircleAlpha(110)
        // Both radii are percentages of the chart radius, so a 3-point translucent ring shows
        // between the hole edge and the transparent circle.
        view_circle.holeRadius = 58f
        view_circle.transparentCircleRadius = 61f
        view_circle.setDrawCenterText(true)
        view_circle.rotationAngle = 0f
        view_circle.isRotationEnabled = true
        view_circle.isHighlightPerTapEnabled = true
        view_circle.animateY(1400, Easing.EaseInOutQuad)
        val l = view_circle.legend
        l.verticalAlignment = Legend.LegendVerticalAlignment.TOP
        l.horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT
        l.orientation = Legend.LegendOrientation.VERTICAL
        l.setDrawInside(false)
        l.xEntrySpace = 7f
        l.yEntrySpace = 0f
        l.yOffset = 0f
        view_circle.setEntryLabelColor(Color.WHITE)
        view_circle.setEntryLabelTextSize(12f)
    }

    /**
     * The loading flag is set before the background work starts and cleared only in the uiThread
     * block. It therefore covers the whole request, success or failure.
     */
    private fun doSearch(params: HashMap<String, Any>) {
        mStateIsloading = true
        view_refresh.isRefreshing = true
        doAsync {
            val data = mutableListOf<LineItemData>()
            var errorMsg: String? = null
            try {
                val result = DataProvider.requestData(
                    "SalesWebService.ashx",
                    RequestUtil.createRequestParams2(
                        "SearchPassengerFlowAnalysis",
                        JSONObject(params)
                    )
                )
                // A code of 0 marks success, and the "Rows" JSON string is parsed into
                // LineItemData objects. Any other code leaves data empty and records an error.
                if (result.code == 0) {
                    val obj = JSONObject(result.data)
                    val items = JSON.parseArray(
                        obj.getString("Rows"),
                        LineItemData::class.java
                    )
                    data.addAll(items)
                } else {
                    // String templating turns a null msg into the text "null", so this branch
                    // always sets a non-null errorMsg and a toast is shown.
                    errorMsg = "${result.msg}"
                }
            } catch (e: Exception) {
                // Network errors, a missing "Rows" field and parse errors all end up here and
                // become the toast text.
                errorMsg = "${e.message}"
            }
            uiThread {
                mStateIsloading = false
                // A safe call is used because the fragment's view may already be gone when the
                // request finishes.
                view_refresh?.isRefreshing = false
                if (errorMsg == null) {
                    // The chart is updated only while the fragment still has a view and a context.
                    // Otherwise setData would fail on context!! or on the synthetic view.
                    if (view != null && context != null) setData(data)
                } else activity?.run {
                    Toast.makeText(
                        this,
                        this@UiFlowAnalysis2.getString(R.string.requestError) + "[" + errorMsg + "]",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    /**
     * The filter opens automatically only once. After createFilter sets uiFilter, later starts
     * leave it alone.
     */
    override fun onStart() {
        super.onStart()
        if (uiFilter == null) {
            showFilter()
        }
    }

    private fun showFilter() {
        if (uiFilter == null) {
            uiFilter = createFilter()
        }
        uiFilter?.run {
            // The isAdded check keeps the same dialog instance from being shown twice. The tag is
            // the filter's runtime class name, because javaClass resolves against the run
            // receiver.
            if (!isAdded)
                show(this@UiFlowAnalysis2.childFragmentManager, javaClass.simpleName)
        }
    }

    /**
     * Builds the filter once and wires its search callback to doSearch. Later calls return the
     * same instance, so only one listener is ever registered.
     */
    fun createFilter(): BaseUIFilter {
        if (uiFilter == null) {
            uiFilter =
                Fragment.instantiate(context, FilterFlowAnalysis::class.java.name) as BaseUIFilter
            uiFilter?.setOnSearchListener(object : BaseUIFilter.OnSearchListener {
                override fun onSearchAction(data: HashMap<String, Any>) {
                    doSearch(data)
                }
            })
        }
        return uiFilter as BaseUIFilter
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        menu?.run {
            // Item id 2 is the id that onOptionsItemSelected matches.
            add(0, 2, 0, R.string.action_filter)
                ?.setIcon(R.drawable.icon_menu_search)
                ?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            2 -> {
                // While a request is loading, the tap is ignored but still reported as handled.
                if (!mStateIsloading)
                    showFilter()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }


    /**
     * Requires an attached context, since context!! throws otherwise. Example: with InStoreCount
     * 120 and LSPeopleCount 30, the slices are 90 and 30, which show as 75% and 25% because
     * percent values are enabled. If no "合计" row exists, entries stay empty, the label reads
     * "总人数：null" and the center text uses 0.0.
     */
    fun setData(dataList: List<LineItemData>) {
        val ctx = context!!
        val entries = mutableListOf<PieEntry>()
        val lastLineData = dataList.firstOrNull { it.RecDate == "合计" }
        lastLineData?.run {
            entries.add(
                PieEntry(
                    (InStoreCount - LSPeopleCount).toFloat(),
                    "进店人数：${InStoreCount - LSPeopleCount}"
                )
            )
            entries.add(PieEntry(LSPeopleCount.toFloat(), "成交人数：${LSPeopleCount}"))
        }

        val dataSet = PieDataSet(entries, "总人数：${lastLineData?.InStoreCount}")
        dataSet.run {
            setDrawIcons(false)
            // 饼图分离线长度
            sliceSpace = 3f
            // 图标显示偏移
            iconsOffset = MPPointF(0f, 40f)
            // 选中时扇区外移距离
            selectionShift = 5f
            // 颜色调整
            colors = mutableListOf<Int>().apply {
                // Colors are applied to the slices in order, so the first slice gets colorBlue400
                // and the second gets colorBlue700.
                add(ContextCompat.getColor(ctx, R.color.colorBlue400))
                add(ContextCompat.getColor(ctx, R.color.colorBlue700))
            }
        }

        val data = PieData(dataSet)
        data.run {
            setValueFormatter(PercentFormatter(view_circle))
            setValueTextSize(11f)
            setValueTextColor(Color.WHITE)
        }

        view_circle.data = data
        // Clears any highlight left from the previous data set.
        view_circle.highlightValues(null)

        view_circle.centerText = generateCenterSpannableText(lastLineData?.LSMoney ?: 0.0)
        view_circle.data.run {
            // Slice value text is turned off for every data set, so the numbers appear only
            // through the entry labels and the center text.
            dataSets.forEach { it.setDrawValues(false) }
        }
        view_circle.animateXY(1000, 1000)
        view_circle.invalidate()
    }

    /**
     * The spans assume the fixed four-character title at 0–4 and two newlines at 4–6. Example:
     * LSMoney 1234.5 gives "1" at 1.4x (index 6–7) and "234.5" at 1.2x, with the title at 1.6x.
     */
    private fun generateCenterSpannableText(LSMoney:Double): SpannableString {
        val s = SpannableString("成交金额\n\n$LSMoney")
        s.setSpan(RelativeSizeSpan(1.6f), 0, 4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        s.setSpan(RelativeSizeSpan(1.4f), 6, 7, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        s.setSpan(RelativeSizeSpan(1.2f), 7, s.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        return s
    }
}
