/*
 * Shows a one-day list of posts under a month calendar, and marks on that calendar the days that
 * have posts. The selected date lives in mCalendar, and every path that changes it reloads the
 * list for that date: tapping a day, swiping up at the end of the list (one day forward, never
 * past today) and pull-to-refresh (one day back). Swiping the calendar to another month updates
 * mYear/mMonth, which drive the month marks and the title. The list pages by 20: the adapter calls
 * onLoadMore when the last row attaches. The first list load is started by the month-marks
 * callback.
 */
package com.obnevio.erp.ui.information.integral

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.github.sundeepk.compactcalendarview.CompactCalendarView
import com.github.sundeepk.compactcalendarview.domain.Event
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.AbsKotlinFragment
import com.obnevio.erp.chenjie.ui.AbsRecyclerViewAdapter
import com.obnevio.erp.chenjie.ui.AbsViewHolder
import com.obnevio.erp.utils.RequestUtil
import com.obnevio.erp.utils.web.UIErpWebView
import com.yx.common.vo.UserInfo
import java.util.Calendar
import java.util.Date
import java.util.Locale

class UILearnShareList : AbsKotlinFragment() ,CompactCalendarView.CompactCalendarViewListener{
    /**
     * Touch-down position, kept so onTouch can measure the swipe on ACTION_UP.
     */
    private var mLastX: Int = 0
    private var mLastY: Int = 0
    private var mTitle: String? = null
    /**
     * Selected day. getLearnShareList sends its time in seconds as both begin and end date, so
     * each query covers this one day.
     */
    private val mCalendar=Calendar.getInstance()
    private var mYear: Int = mCalendar.get(Calendar.YEAR)
    /**
     * Calendar.MONTH is zero-based, so +1 gives 1..12 for the server and the title.
     * loadCalendarDate subtracts 1 again when it builds dates.
     */
    private var mMonth: Int = mCalendar.get(Calendar.MONTH)+1
    private var mDay: Int = mCalendar.get(Calendar.DAY_OF_MONTH)
    private val models = mutableListOf<LearnShareModel>()

    /**
     * Page sent to the server. Page 1 replaces the list contents and higher pages append to it.
     */
    private var mPageIndex = 1

    /**
     * The adapter holds the same models list, so models.addAll followed by notifyDataSetChanged is
     * enough to show new rows.
     */
    private val mAdapter = LearnAdapter(models) { onItemClick(it) }
    private val mLayoutManager:LinearLayoutManager by lazy {
        LinearLayoutManager(context)
    }

    /**
     * Only mDay is updated here, but the list query reads mCalendar directly, so the list follows
     * the tapped date.
     */
    override fun onDayClick(dateClicked: Date?) {
        mCalendar.time=dateClicked
        mDay=mCalendar.get(Calendar.DAY_OF_MONTH);
        onRefresh()
    }

    /**
     * Moves to the 1st of the shown month, updates the title and loads that month's marks.
     */
    override fun onMonthScroll(firstDayOfNewMonth: Date?) {
        mCalendar.time=firstDayOfNewMonth
        mYear=mCalendar.get(Calendar.YEAR)
        mMonth=mCalendar.get(Calendar.MONTH)+1
        mDay=1
        setToolbarTitle()
        val temp=Calendar.getInstance()
        val nowMonth=temp.get(Calendar.MONTH)+1
        // Example: in March 2024, scrolling to April 2025 gives 2025>2024 and 4>3, so marks are
        // skipped. Scrolling to January 2025 fails 1>3, and April 2024 fails on the year, so both
        // still load.
        if(mYear>temp.get(Calendar.YEAR) && mMonth>nowMonth)
        {
            return;
        }
        loadCalendarDate()
    }

    // Swiping up at the end of the list moves on to the next day
    private fun onTouch(e:MotionEvent):Boolean{
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                mLastX=e.x.toInt()
                mLastY=e.y.toInt()
            }
            MotionEvent.ACTION_UP -> {
                val curX=e.x.toInt()
                val curY=e.y.toInt()
                // A sideways move of 100 px or more is not treated as a vertical swipe.
                if (mLastX-curX>=100 ||curX-mLastX>=100){
                   return false
                }
                // The finger must travel up more than 100 px. Example: down at y=800 and up at
                // y=650 gives 150, which passes.
                if(mLastY-curY<=100)
                {
                    return false
                }
                if(isLoading){
                    return false
                }
                val lastItem= mLayoutManager.findLastCompletelyVisibleItemPosition()
                // -1 (no fully visible row, e.g. an empty list) is let through. Otherwise the last
                // fully visible row must be the last model.
                if(lastItem!=-1&&lastItem!=models.size-1){
                   return  false
                }
                onScrolledToBottom()
            }
            else -> {
            }
        }
        // Always false, so the RecyclerView still handles the touch and scrolls normally.
        return false
    }

    private fun onScrolledToTop(){
            // Steps back 86,400,000 ms. The title is built from mCalendar, so mYear/mMonth are
            // left unchanged here.
            mCalendar.time=Date(mCalendar.time.time-24*60*60*1000)
            val appCompatActivity = activity as AppCompatActivity
            val supportActionBar = appCompatActivity.supportActionBar
            if (supportActionBar != null) {
                supportActionBar.title = String.format(Locale.getDefault(),"%s(%d年%d月)",mTitle, mCalendar.get(Calendar.YEAR),mCalendar.get(Calendar.MONTH)+1)
            }
            requireView().findViewById<CompactCalendarView>(R.id.compactCalendarView).setCurrentDate(Date(mCalendar.time.time))
        getLearnShareList()
    }

    private fun onScrolledToBottom(){
        val tempCalendar=Calendar.getInstance()
        // If the selected date is already today, nothing happens, so forward paging never goes
        // into the future.
        if(tempCalendar.get(Calendar.YEAR)==mCalendar.get(Calendar.YEAR)
            &&tempCalendar.get(Calendar.MONTH)==mCalendar.get(Calendar.MONTH)
            &&tempCalendar.get(Calendar.DAY_OF_MONTH)==mCalendar.get(Calendar.DAY_OF_MONTH)){
            return
        }
        // Steps forward exactly one day in milliseconds.
        mCalendar.time= Date(mCalendar.time.time+24*60*60*1000)
        val appCompatActivity = activity as AppCompatActivity
        val supportActionBar = appCompatActivity.supportActionBar
        if (supportActionBar != null) {
            supportActionBar.title = String.format(Locale.getDefault(),"%s(%d年%d月)",mTitle, mCalendar.get(Calendar.YEAR),mCalendar.get(Calendar.MONTH)+1)
        }
        requireView().findViewById<CompactCalendarView>(R.id.compactCalendarView).setCurrentDate(Date(mCalendar.time.time))
        onRefresh()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ui_learn_share_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // arguments!! throws if the fragment was created without a Bundle.
        mTitle = arguments!!.getString(KEY_TITLE)
        requireView().findViewById<CompactCalendarView>(R.id.compactCalendarView).setCurrentDate(Date())
        requireView().findViewById<CompactCalendarView>(R.id.compactCalendarView).shouldScrollMonth(true)
        requireView().findViewById<CompactCalendarView>(R.id.compactCalendarView).shouldSelectFirstDayOfMonthOnScroll(false)
        requireView().findViewById<CompactCalendarView>(R.id.compactCalendarView).setFirstDayOfWeek(Calendar.MONDAY)
        requireView().findViewById<CompactCalendarView>(R.id.compactCalendarView).setDayColumnNames(arrayOf("一","二","三","四","五","六","日"))
        requireView().findViewById<CompactCalendarView>(R.id.compactCalendarView).setListener(this)

        // Its success callback starts the first list load through onRefresh while models is still
        // empty.
        loadCalendarDate()
        // Called by the adapter when the last row attaches and a full page was last received. It
        // fetches the next page for the same day.
        mAdapter.onLoadMore = {
            ++mPageIndex
            getLearnShareList()
        }

        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = mLayoutManager
        requireView().findViewById<RecyclerView>(R.id.recyclerView).setOnTouchListener(object : View.OnTouchListener{
           override fun onTouch(view: View, event: MotionEvent):Boolean {
                return this@UILearnShareList.onTouch(event)
           }
        })
        // Pull-to-refresh goes back one day and reloads the list for that date.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                onScrolledToTop()
            }
        })
    }


    /**
     * The title is set only when the host is an AppCompatActivity and mTitle is non-empty. It uses
     * mYear/mMonth, while the day-step methods format from mCalendar.
     */
    private fun setToolbarTitle(){
        if (activity is AppCompatActivity && !TextUtils.isEmpty(mTitle)) {
            val appCompatActivity = activity as AppCompatActivity
            val supportActionBar = appCompatActivity.supportActionBar
            if (supportActionBar != null) {
                supportActionBar.title = String.format("%s(%d年%d月)", mTitle,mYear,mMonth)
            }
        }
    }


    /**
     * Resetting to page 1 makes the success callback clear old rows and stop this spinner.
     */
    private fun onRefresh() {
        mPageIndex = 1
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing=true
        getLearnShareList()
    }
    private fun loadCalendarDate(){
        // Sends the year, the 1-based month, the user code and the KEY_TYPE argument (default 1).
        val createRequestParams2 = RequestUtil.createRequestParams2("SearchOA_EmployeePostBarByYearMonth", JSONObject(mapOf(
            "years" to mYear,"userId" to UserInfo.current(context).userCode, "month" to mMonth,"type" to arguments!!.getInt(KEY_TYPE,1))))
        doRequest("OA_WorkWebService.ashx", createRequestParams2, object : BaseRequestCallback {
            override fun onSuccess(response: String) {
                val jsonArray = JSON.parseObject(response).getJSONArray("Rows")
                // Each row's Days is a day of the month within mYear/mMonth. Example: Days=15 with
                // mMonth=3 sets MONTH 2, which is March 15. The time of day stays the current
                // time.
                if(jsonArray!=null &&jsonArray.size>0){
                   val events = mutableListOf<Event>()
                    for(position in 0 until jsonArray.size){
                        val days= jsonArray.getJSONObject(position).getIntValue("Days")
                        val calendar=Calendar.getInstance()
                        calendar.set(Calendar.YEAR,mYear)
                        calendar.set(Calendar.MONTH,mMonth-1)
                        calendar.set(Calendar.DAY_OF_MONTH,days)
                        events.add(Event(Color.LTGRAY,calendar.timeInMillis))
                    }
                    requireView().findViewById<CompactCalendarView>(R.id.compactCalendarView)?.addEvents(events)
                    // The list loads here only when models is empty. A month whose response has no
                    // rows never starts the initial list load.
                    if(models.isEmpty()){
                        setToolbarTitle()
                        onRefresh()
                    }
                }
            }
        })

    }
    /**
     * position comes from the holder's adapterPosition at the moment of the click.
     */
    private fun onItemClick(position: Int) {
        UIErpWebView.startActivity(context!!,models[position].htmlUrl)
    }




    /**
     * Queries a single day with page size 20, using the KEY_SYS_TYPE argument (default 4).
     */
    private fun getLearnShareList() {
        val createRequestParams2 = RequestUtil.createRequestParams2("SearchOA_EmployeePostBar", JSONObject(mutableMapOf<String, Any>(
            "type" to "1", "userId" to UserInfo.current(context).userCode
            ,"content" to "0"
            ,"endDate" to mCalendar.time.time/1000
            ,"beginDate" to mCalendar.time.time/1000
            , "pageIndex" to mPageIndex,"pageSize" to 20
            ,"ysgdType" to 1, "sysType" to arguments!!.getInt(KEY_SYS_TYPE, 4))))
        doRequest("OA_WorkWebService.ashx", createRequestParams2, object : BaseRequestCallback {
            override fun onSuccess(response: String) {
                // Page 1 replaces the list and ends the refresh spinner. Later pages only append.
                if (mPageIndex == 1) {
                    models.clear()
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing=false
                }
                val jSONObject = JSON.parseObject(response)
                val list = JSON.parseArray(jSONObject.getString("Rows"), LearnShareModel::class.java)
                // A full page suggests more rows exist. Example: 20 rows sets hasMore true, and 7
                // rows sets it false, which stops further load-more calls.
                mAdapter.hasMore = list.size == 20
                models.addAll(list)
                mAdapter.notifyDataSetChanged()
            }

            override fun onError(code: Int, msg: String) {
                // A failed first page leaves the list empty rather than showing the previous day's
                // rows.
                if (mPageIndex == 1) {
                    models.clear()
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing=false
                }
                mAdapter.notifyDataSetChanged()
            }
        })
    }

    /**
     * Filled by fastjson from each element of Rows. The defaults apply to any field the response
     * omits.
     */
    data class LearnShareModel(
        var id:Int=0,
        var userId:String="",
        var title:String="",
        var content:String="",
        var createMan:String="",
        var IsWatch:Int=0,
        var htmlUrl:String=""
    )

    class LearnAdapter(list: List<LearnShareModel>, private val onClick: Function1<Int, Unit>) : AbsRecyclerViewAdapter<LearnShareModel>(list) {
        var hasMore: Boolean = false
        var onLoadMore: () -> Unit={}

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsViewHolder<LearnShareModel> {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_learn_share_list, parent, false)
            return LearnShareHolder(view) { onClick(it) }
        }

        /**
         * Triggers onLoadMore when the row being attached is the last one and the previous page
         * was full.
         */
        override fun onViewAttachedToWindow(holder: AbsViewHolder<in LearnShareModel>) {
            if (hasMore) {
                if (itemCount - 1 == holder.adapterPosition) {
                    onLoadMore()
                }
            }
        }
    }

    class LearnShareHolder(view: View, private val onClick: (Int) -> Unit) : AbsViewHolder<LearnShareModel>(view) {
        init {
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Reads adapterPosition at click time, so the position reflects the current
                    // adapter data.
                    onClick(adapterPosition)
                }
            })
        }

        override fun onBindView(model: LearnShareModel) {
            itemView.findViewById<AppCompatTextView>(R.id.tv_title).text = model.title
            // IsWatch 1 clears the status text, and any other value shows the 未读 label.
            if(model.IsWatch==1){
                itemView.findViewById<AppCompatTextView>(R.id.tv_status).text=""
            }else{
                itemView.findViewById<AppCompatTextView>(R.id.tv_status).text="未读"
            }
        }
    }

    /**
     * Bundle keys that callers use to pass the title, the calendar query type and the list
     * sysType.
     */
    companion object {
        const val KEY_TITLE = "KEY_TITLE"
        const val KEY_TYPE = "KEY_TYPE"
        const val KEY_SYS_TYPE = "KEY_SYS_TYPE"
    }
}
