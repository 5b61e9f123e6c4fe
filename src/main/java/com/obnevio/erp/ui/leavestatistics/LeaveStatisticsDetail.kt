/*
 * Shows one user's leave breakdown for a time window as a pie chart and a calendar. onCreate reads
 * the user id and the millisecond window from the arguments. onViewCreated then sends the detail
 * request. A successful response with rows is parsed into detailList and passed to bindData.
 * bindData first runs wrapData, which fills the shared dayCount, dayEvents and lastDay, then draws
 * one slice per leave type and marks the leave days on the calendar.
 */
package com.obnevio.erp.ui.leavestatistics

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.alibaba.fastjson.JSON
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.sundeepk.compactcalendarview.CompactCalendarView
import com.github.sundeepk.compactcalendarview.domain.Event
import com.google.android.material.snackbar.Snackbar
import com.michael.webservice.ApiResponse
import com.michael.webservice.NetworkBoundResource
import com.obnevio.erp.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.json.JSONObject

class LeaveStatisticsDetail : Fragment() {

    companion object {
        private val LOG_TAG = LeaveStatisticsDetail::class.java.simpleName
        /**
         * These are the keys a caller must set in the fragment's bundle. The two times are read as
         * longs in milliseconds, because they are divided by 1000 before the request is sent.
         */
        val KEY_USER_ID = "com.yx.KEY_DATA"
        val KEY_BEGIN_TIME = "com.yx.KEY_BEGIN_TIME"
        val KEY_END_TIME = "com.yx.KEY_END_TIME"

        /**
         * One day in milliseconds, 86,400,000. It is added to Long timestamps to step through a
         * leave range.
         */
        private const val DAY = 24 * 60 * 60 * 1000

        /**
         * Twelve slice colors. The chart library picks a color by index modulo the list size, so a
         * thirteenth leave type reuses the first color.
         */
        private val colors = listOf(
            Color.parseColor("#ff7f50"),
            Color.parseColor("#87cefa"),
            Color.parseColor("#da70d6"),
            Color.parseColor("#32cd32"),
            Color.parseColor("#6495ed"),
            Color.parseColor("#ff69b4"),
            Color.parseColor("#ba55d3"),
            Color.parseColor("#cd5c5c"),
            Color.parseColor("#ffa500"),
            Color.parseColor("#40e0d0"),
            Color.parseColor("#1e90ff"),
            Color.parseColor("#ff6347")
        )
    }

    private var userId = ""
    private var beginTime = 0L
    private var endTime = 0L

    /**
     * Holds the leave types from the latest successful non-empty response. Each entry becomes one
     * pie slice, and its items become calendar days.
     */
    private var detailList: List<LeaveStatisticsItem.Detail> = listOf()

    private var dayCount = 0f
    private var dayEvents = mutableListOf<Event>()

    /**
     * The latest leave day seen so far, starting at the epoch. wrapData only moves it forward and
     * never resets it.
     */
    private var lastDay = Date(0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // arguments!! throws if the fragment was created without a bundle. A missing user id
        // becomes an empty string, and missing times read as 0.
        userId = arguments!!.getString(KEY_USER_ID) ?: ""
        beginTime = arguments!!.getLong(KEY_BEGIN_TIME)
        endTime = arguments!!.getLong(KEY_END_TIME)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.leave_statistics_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The service expects times in seconds
        NetworkBoundResource(LeaveStatisticsItem.buildDetailRequest(userId, beginTime / 1000, endTime / 1000))
            .getAsLiveData().observe(this, Observer<ApiResponse> { response ->
                when (response?.code) {
                    ApiResponse.LOADING -> {
                        Log.d(LOG_TAG, "Progress: ${response.progress}")
                    }
                    ApiResponse.SUCCESS -> {
                        val json = JSONObject(response.data)
                        // getJSONArray throws if Rows is absent. An empty array only logs, which
                        // leaves the previous detailList and chart unchanged.
                        val data = json.getJSONArray("Rows")
                        if (data.length() > 0) {
                            detailList = JSON.parseArray(data.toString(), LeaveStatisticsItem.Detail::class.java)
                            bindData()
                        } else {
                            Log.d(LOG_TAG, "Empty data set")
                        }
                    }
                    else -> {
                        // Any other code, including a null response, shows the message, or empty
                        // text if there is none, in a Snackbar anchored on the pie chart.
                        Snackbar.make(requireView().findViewById(R.id.pie_chart), (response?.message ?: ""), Snackbar.LENGTH_LONG).show()
                    }
                }
            })

        setupChart()

        requireView().findViewById<CompactCalendarView>(R.id.compactCalendarView).setCurrentDate(lastDay)
        requireView().findViewById<CompactCalendarView>(R.id.compactCalendarView).shouldSelectFirstDayOfMonthOnScroll(false)
        requireView().findViewById<CompactCalendarView>(R.id.compactCalendarView).setFirstDayOfWeek(Calendar.MONDAY)
        requireView().findViewById<CompactCalendarView>(R.id.compactCalendarView).setDayColumnNames(arrayOf("一", "二", "三", "四", "五", "六", "日"))
    }

    private fun setupChart() {
        requireView().findViewById<PieChart>(R.id.pie_chart).legend.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
        requireView().findViewById<PieChart>(R.id.pie_chart).legend.horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT
        requireView().findViewById<PieChart>(R.id.pie_chart).legend.orientation = Legend.LegendOrientation.VERTICAL
        requireView().findViewById<PieChart>(R.id.pie_chart).description.isEnabled = false
        requireView().findViewById<PieChart>(R.id.pie_chart).dragDecelerationFrictionCoef = 0.95f
    }

    private fun bindData() {
        wrapData()
        // dayCount is the total that wrapData set just before this call, shown with one decimal.
        // For example, types of 1.5 and 2 days show 3.5天.
        requireView().findViewById<PieChart>(R.id.pie_chart).centerText = String.format("%.1f天", dayCount)
        val entries = mutableListOf<PieEntry>()
        detailList.forEach {
            // Each slice value is that type's own DayCount from the server, not the number of
            // calendar days marked for its ranges.
            entries.add(PieEntry(it.dayCount, it.type))
        }
        val dataSet = PieDataSet(entries, "")
        dataSet.sliceSpace = 3f
        dataSet.selectionShift = 5f
        dataSet.colors = colors
        val pieData = PieData(dataSet)
        pieData.setValueTextSize(11f)
        requireView().findViewById<PieChart>(R.id.pie_chart).data = pieData
        requireView().findViewById<PieChart>(R.id.pie_chart).invalidate()
        requireView().findViewById<PieChart>(R.id.pie_chart).animateX(1400)

        requireView().findViewById<CompactCalendarView>(R.id.compactCalendarView).addEvents(dayEvents)
        requireView().findViewById<CompactCalendarView>(R.id.compactCalendarView).setCurrentDate(lastDay)
    }

    // Sums the leave days and marks every day of each leave range on the calendar
    private fun wrapData() {
        // The total and dayEvents restart from empty on each call.
        dayCount = 0f
        dayEvents.clear()
        // Only the date prefix of each string is parsed, in the device's time zone. Any trailing
        // time text is ignored, so ranges are handled as whole days.
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        detailList.forEach { detail ->
            dayCount += detail.dayCount
            detail.items.forEach { item ->
                val dayBegin = sdf.parse(item.beginTime).time
                val dayEnd = sdf.parse(item.endTime).time
                var tmpDay = dayBegin
                // The loop includes both ends, so a range ending two days after it begins marks
                // three days. A range that ends before it begins marks none.
                while (tmpDay <= dayEnd) {
                    dayEvents.add(Event(Color.LTGRAY, tmpDay))
                    if (lastDay.time < tmpDay) {
                        lastDay.time = tmpDay
                    }
                    tmpDay += DAY
                }
            }
        }
    }
}
