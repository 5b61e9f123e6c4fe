/*
 * Shows one user's work plans for a single day under a month calendar, and lets the user page
 * between days and months and act on individual plans. The launch arguments become a ParamsModel
 * that fixes the user, group and starting date, and mCalendar then holds the day currently shown.
 * Calendar taps, pull-to-refresh and an upward swipe at the list end all move mCalendar and call
 * getList, while month scrolls call loadCalendarDate instead. Each request is built on the main
 * thread and then run by a task class inside doAsync. The row holders send clicks back to onAction
 * and doComplete.
 */
package com.obnevio.erp.ui.information.alps

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.github.sundeepk.compactcalendarview.CompactCalendarView
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.AbsRecyclerViewAdapter
import com.obnevio.erp.chenjie.ui.AbsViewHolder
import com.obnevio.erp.chenjie.ui.ThymeFragment
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.ui.me.UIContact
import com.obnevio.erp.utils.AlertDialogUtils
import com.obnevio.erp.utils.CommonUtil
import com.obnevio.erp.utils.RequestUtil
import com.obnevio.erp.v2.utils.IntentHelper
import com.yx.common.config.ServerConfig
import com.yx.common.vo.UserInfo
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.android.synthetic.main.item_alps_list.view.*
import kotlinx.android.synthetic.main.ui_alps_project_list.*
import okhttp3.HttpUrl
import org.jetbrains.anko.AlertDialogBuilder
import org.jetbrains.anko.doAsync
import org.json.JSONObject

class UIAlpsProjectList : ThymeFragment(), CompactCalendarView.CompactCalendarViewListener {

    /**
     * Set to true by getList; while it is true, onTouch ignores the upward swipe, so a second
     * next-day load cannot start.
     */
    internal var isLoading = false

    /**
     * Touch-down coordinates, kept until the matching ACTION_UP so the gesture distance can be
     * measured.
     */
    private var mLastX = 0
    private var mLastY = 0

    /**
     * Backing list for mAdapter, which is constructed with this same list instance.
     */
    internal val models: MutableList<ListModel> = mutableListOf()
    internal val mAdapter: AlpsAdapter by lazy { AlpsAdapter() }

    private var mParamsModel: ParamsModel = ParamsModel()
    /**
     * Plan whose id and projectDate onCopy sends to the server.
     */
    internal var selectedListModel: ListModel = ListModel()
    /**
     * Day currently shown; every list and calendar request reads its year, month and day from
     * here.
     */
    internal var mCalendar: Calendar = Calendar.getInstance()

    private val mLayoutManager: LinearLayoutManager by lazy { LinearLayoutManager(context) }

    /**
     * Selecting a day only reloads that day's plans; the calendar markers stay as they are.
     */
    override fun onDayClick(dateClicked: Date?) {
        mCalendar.time = dateClicked
        getList()
    }

    /**
     * The title shows the new month's year and one-based month, and only the calendar markers are
     * reloaded, not the list.
     */
    override fun onMonthScroll(firstDayOfNewMonth: Date?) {
        mCalendar.time = firstDayOfNewMonth
        (activity as AppCompatActivity).supportActionBar?.title = String.format(Locale.getDefault(), "%d年%d月", mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH) + 1)
        loadCalendarDate()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments come from newInstance, which stores the model as a fastjson string, so the
        // bundle must contain EXTRA_DATA.
        mParamsModel = JSON.parseObject(arguments!!.getString(EXTRA_DATA), ParamsModel::class.java)
        // An empty date leaves nothing to parse, so the host activity is closed instead.
        if (mParamsModel.date.isEmpty()) {
            activity?.finish()
            return
        }
        // Parses the year from the first four characters and the month from index 5 up to, but not
        // including, the last character. For a date string of length 8, characters 5 and 6 are the
        // month and character 7 is dropped.
        mParamsModel.year = mParamsModel.date.substring(0, 4).toInt()
        mParamsModel.month = mParamsModel.date.substring(5, mParamsModel.date.lastIndex).toInt()
    }

    override fun onInitView() {
        CommonUtil.setupSwipeRefreshView(alpsRefresh)
        // Pulling down steps back one day rather than reloading the same day.
        alpsRefresh.setOnRefreshListener {
            alpsRefresh.isRefreshing = true
            onScrolledToTop()
        }
        alpsList.adapter = mAdapter
        alpsList.layoutManager = mLayoutManager
        // The listener returns false, so the RecyclerView still scrolls normally while the swipe
        // is being measured.
        alpsList.setOnTouchListener { _, event -> this.onTouch(event) }
        fabAddAlps.setOnClickListener { startActivity(IntentHelper.startFragment(context, Bundle(), UIAddAlpsProject::class.java.name, "新增")) }

        val instance = Calendar.getInstance()
        // Day 0 means no day was given. It becomes today's day of month when the requested year
        // and month are the current ones (Calendar.MONTH is zero-based, hence month - 1), and 1
        // otherwise.
        if (mParamsModel.day == 0) {
            mParamsModel.day = if (instance[Calendar.YEAR] == mParamsModel.year && instance[Calendar.MONTH] == mParamsModel.month - 1) instance[Calendar.DAY_OF_MONTH] else 1
        }
        // Rebuilds the start date from the parsed numbers, so year, month and day must all be set
        // before this line.
        val parse: Date = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(String.format("%d-%d-%d", mParamsModel.year, mParamsModel.month, mParamsModel.day))
        mCalendar.time = parse
        compactCalendarView.setCurrentDate(parse)
        // Month scrolling is allowed only when the caller passed isScroll = true.
        compactCalendarView.shouldScrollMonth(mParamsModel.isCanScroll)
        compactCalendarView.shouldSelectFirstDayOfMonthOnScroll(false)
        compactCalendarView.setFirstDayOfWeek(Calendar.MONDAY)
        compactCalendarView.setDayColumnNames(arrayOf("一", "二", "三", "四", "五", "六", "日"))
        compactCalendarView.setListener(this)
        // Only the month markers load here; the first list load happens in onStart.
        loadCalendarDate()
    }

    /**
     * Detects an upward swipe. Horizontal movement must stay under 100 px in both directions and
     * vertical rise must exceed 100 px. For example, down at (200, 600) and up at (230, 450) moves
     * 30 px sideways and 150 px up, which qualifies.
     */
    private fun onTouch(e: MotionEvent): Boolean {
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                mLastX = e.x.toInt()
                mLastY = e.y.toInt()
            }
            MotionEvent.ACTION_UP -> {
                val x = e.x.toInt()
                val y = e.y.toInt()
                if (((mLastX - x < 100 && x - mLastX < 100) && mLastY - y > 100) && !isLoading) {
                    val lastCompletelyVisibleItemPosition = mLayoutManager.findLastCompletelyVisibleItemPosition()
                    // NO_POSITION covers a list with nothing fully visible, such as an empty day,
                    // so a swipe still advances to the next day there.
                    if (lastCompletelyVisibleItemPosition == RecyclerView.NO_POSITION || lastCompletelyVisibleItemPosition == models.size - 1) {
                        onScrolledToBottom()
                    }
                }
            }
        }
        return false
    }

    /**
     * Runs on every start, so the list is fetched again when returning from the add, edit or copy
     * screens.
     */
    override fun onStart() {
        super.onStart()
        getList()
    }

    private fun onScrolledToTop() {
        // 1000 * 60 * 60 * 24 is 86,400,000 ms, which fits in an Int, before it is subtracted from
        // the Long timestamp. Stepping back across the first of a month also changes the title's
        // month.
        val time = mCalendar.time.time - 1000 * 60 * 60 * 24
        mCalendar.time = Date(time)
        (activity as AppCompatActivity).supportActionBar?.title = String.format(Locale.getDefault(), "%d年%d月", mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH) + 1)
        compactCalendarView.setCurrentDate(Date(time))
        getList()
    }

    private fun onScrolledToBottom() {
        // Mirrors onScrolledToTop one day forward. It also shows a loading indicator, which
        // onScrolledToTop does not.
        showLoading()
        val time = mCalendar.time.time + 1000 * 60 * 60 * 24
        mCalendar.time = Date(time)
        (activity as AppCompatActivity).supportActionBar?.title = String.format(Locale.getDefault(), "%d年%d月", mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH) + 1)
        compactCalendarView.setCurrentDate(Date(time))
        getList()
    }

    private fun loadCalendarDate() {
        // Requests one month's markers; the month is converted from Calendar's zero-based value to
        // 1–12.
        val params = RequestUtil.createRequestParams2("SearchOA_AlpineProjectByYearMonth", JSONObject(mapOf("years" to mCalendar[Calendar.YEAR], "userId" to mParamsModel.user, "month" to mCalendar[Calendar.MONTH] + 1)))
        doAsync {
            // The task receives this fragment and the built params, and is invoked with the
            // doAsync receiver.
            LoadCalendarTask(this@UIAlpsProjectList, params)(this)
        }
    }

    private fun getList() {
        isLoading = true
        // projectDate is not zero-padded: 5 March 2021 is sent as "2021-3-5".
        val params = RequestUtil.createRequestParams2("SearchOA_AlpineProject", JSONObject(mutableMapOf("type" to 2, "userId" to mParamsModel.user, "group" to mParamsModel.group, "projectDate" to String.format("%d-%d-%d", mCalendar[Calendar.YEAR], mCalendar[Calendar.MONTH] + 1, mCalendar[Calendar.DAY_OF_MONTH]))))
        doAsync {
            GetListTask(this@UIAlpsProjectList, params)(this)
        }
    }

    internal fun onAction(model: ListModel, position: Int) {
        // Only the plan's owner, matched by user code, gets edit and delete. Everyone else can
        // only copy.
        if (model.userId == UserInfo.current(context).userCode) {
            AlertDialogBuilder(context!!).apply {
                title("操作")
                items(listOf("复制", "编辑", "删除")) {
                    when (it) {
                        // Opens multi-contact selection; the result returns to onActivityResult
                        // under REQUEST_CODE_COPY.
                        0 -> IntentHelper.selectContact(this@UIAlpsProjectList, UIContact.USE_TYPE_CHOOSE_MULT, REQUEST_CODE_COPY)
                        1 -> startActivity(IntentHelper.startFragment(context, Bundle().apply { putInt(UIUpdateAlpsProject.EXTRA_PROJECT_ID, model.id) }, UIUpdateAlpsProject::class.java.name, "修改"))
                        2 -> onDelete(model, position)
                    }
                }
            }.show()
        } else {
            AlertDialogBuilder(context!!).apply {
                title("操作")
                items(listOf("复制")) {
                    when (it) {
                        0 -> IntentHelper.selectContact(this@UIAlpsProjectList, UIContact.USE_TYPE_CHOOSE_MULT, REQUEST_CODE_COPY)
                    }
                }
            }.show()
        }
    }

    private fun onDelete(model: ListModel, position: Int) {
        // DeleteTask receives the model and its adapter position; DeleteNoOp is passed for the
        // other button.
        AlertDialogUtils.showConfirmDialog(context!!, "你确定要删除这条计划吗？", DeleteTask(this, model, position), DeleteNoOp)
    }

    /**
     * Resends every editable field of the plan with remarks set to an empty string and isComplete
     * flipped. A stored 1 becomes 0, and any other value (0, or for instance 2) becomes 1. The
     * previous value and position go to the task along with the request.
     */
    internal fun doComplete(model: ListModel, position: Int) {
        val last = model.IsComplete
        val params = RequestUtil.createRequestParams2("UpdateOA_AlpineProject", JSONObject(mutableMapOf<String, Any?>("id" to model.id, "projectDate" to model.projectDate, "startTime" to model.startTime, "endTime" to model.endTime, "timeLong" to model.timeLong, "inspectionWork" to model.inspectionWork, "personalWork" to model.personalWork, "typeSub" to model.typeSub, "remarks" to "", "isPublic" to model.IsPublic, "isComplete" to if (last != 1) 1 else 0)))
        doAsync {
            DoCompleteTask(this@UIAlpsProjectList, params, last, model, position)(this)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        // R.integer.action_share is used as the menu item id and must match the check in
        // onOptionsItemSelected.
        menu!!.add(0, R.integer.action_share, 0, R.string.action_share).apply { setIcon(R.drawable.ic_share_black_24dp);setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS) }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item!!.itemId) {
            R.integer.action_share -> {
                shareImage()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Builds a single image URL whose params query is a JSON object with OpType
     * SearchOA_AlpineProjectImg. The date fields come from mParamsModel, the day the screen opened
     * on, not from mCalendar. The single-item list is opened in the large-picture viewer starting
     * at index 0.
     */
    private fun shareImage() {
        val urlPaths: ArrayList<String> = arrayListOf()
        val url = HttpUrl.Builder()
                .scheme("http")
                .host(ServerConfig.HOST)
                .port(ServerConfig.PORT)
                .addPathSegments(ServerConfig.PATH_SEGMENTS)
                .addPathSegment("OA_WorkWebService.ashx")
                .addQueryParameter("params", JSON.toJSONString(hashMapOf("Data" to hashMapOf("type" to 2, "userId" to mParamsModel.user, "year" to mParamsModel.year, "month" to mParamsModel.month, "group" to mParamsModel.group, "postId" to mParamsModel.post, "centreId" to mParamsModel.center, "pageIndex" to 1, "pageSize" to 20, "projectDate" to String.format("%s-%s-%s", mParamsModel.year, mParamsModel.month, mParamsModel.day)), "OpType" to "SearchOA_AlpineProjectImg")))
                .build()
        urlPaths.add(url.uri().toString())
        startActivity(IntentHelper.scanLargePic(context, urlPaths, 0))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_COPY && resultCode == Activity.RESULT_OK) {
            val contactIds = data?.getLongArrayExtra(UIContact.EXTRA_CONTACT_ID)!!
            if (contactIds.size < 0) return
            // Collects the selected contacts' user ids as "id1,id2," with a trailing comma that
            // onCopy removes.
            val stringBuilder = StringBuilder()
            contactIds.forEach {
                val userInfo = DBHelper.instance().getUserInfo(it)
                stringBuilder.append(userInfo.userId).append(",")
            }
            // If no contact was returned, nothing was appended, and the copy is not offered.
            if (stringBuilder.isEmpty()) return
            AlertDialogUtils.showConfirmDialog(context!!, "你确定要复制这条计划?", { onCopy(stringBuilder) }, ActivityResultNoOp)
        }
    }

    private fun onCopy(stringBuilder: StringBuilder) {
        // deleteCharAt removes the trailing comma, so the builder must be non-empty;
        // onActivityResult returns early when it is empty.
        val params = RequestUtil.createRequestParams2("SaveOA_AlpineProjectCopy", JSONObject(mutableMapOf<String, Any?>("id" to selectedListModel.id, "projectDate" to selectedListModel.projectDate, "userIds" to stringBuilder.deleteCharAt(stringBuilder.length - 1).toString())))
        doAsync {
            CopyTask(this@UIAlpsProjectList, params)(this)
        }
    }

    override val layoutId: Int get() = R.layout.ui_alps_project_list

    override fun onDestroy() {
        // Safe call, because the synthetic view lookup can be null once the view is gone.
        compactCalendarView?.removeAllEvents()
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_DATA = "extra_data"
        private const val REQUEST_CODE_COPY = 1

        /**
         * Despite the name, this starts an activity hosting the fragment and returns nothing. The
         * date string is also the screen title, and day 0 lets onInitView choose the day.
         */
        fun newInstance(ctx: Context, user: String, group: String, post: String, center: String, date: String, isScroll: Boolean = false) {
            val paramsModel = ParamsModel(user, group, post, center, date, 0, 0, 0, isScroll)
            val bundle = Bundle()
            bundle.putString(EXTRA_DATA, JSON.toJSONString(paramsModel))
            ctx.startActivity(IntentHelper.startFragment(ctx, bundle, UIAlpsProjectList::class.java.name, date))
        }

        /**
         * 直接通过activity跳转
         */
        fun newInstance(ctx: Context, user: String, group: String, post: String, center: String, date: String, day: Int, isScroll: Boolean = false) {
            // Same as the overload above, but a nonzero day opens on that exact day instead of one
            // chosen by onInitView.
            val paramsModel = ParamsModel(user, group, post, center, date, 0, 0, day, isScroll)
            val bundle = Bundle()
            bundle.putString(EXTRA_DATA, JSON.toJSONString(paramsModel))
            ctx.startActivity(IntentHelper.startFragment(ctx, bundle, UIAlpsProjectList::class.java.name, date))
        }
    }

    /**
     * One plan row. IsComplete equal to 1 is shown as checked, and userId decides whether the
     * current user may edit it.
     */
    data class ListModel(var id: Int = 0,
                         var userId: String = "",
                         var projectDate: String = "",
                         var typeSubName: String = "",
                         var startTime: String = "",
                         var endTime: String = "",
                         var timeLong: String = "",
                         var inspectionWork: String = "",
                         var personalWork: String = "",
                         var typeSub: String = "",
                         var IsPublicName: String = "",
                         var IsPublic: Int = 0,
                         var IsCompleteName: String = "",
                         var IsComplete: Int = 0)

    /**
     * Launch parameters, serialized with fastjson into the arguments. year, month and day start at
     * 0 and are filled in by onCreate and onInitView.
     */
    data class ParamsModel(
            var user: String = "",
            var group: String = "",
            var post: String = "",
            var center: String = "",
            var date: String = "",
            var year: Int = 0,
            var month: Int = 0,
            var day: Int = 0,
            var isCanScroll: Boolean = false)

    /**
     * Inner class, so it can read the fragment's models list and create ListHolder.
     */
    inner class AlpsAdapter : AbsRecyclerViewAdapter<ListModel>(models) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsViewHolder<ListModel> {
            return ListHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_alps_list, parent, false))
        }
    }

    inner class ListHolder(view: View) : AbsViewHolder<ListModel>(view) {
        /**
         * Gives holder code access to the outer fragment.
         */
        val list get() = this@UIAlpsProjectList

        override fun onBindView(model: ListModel) {
            itemView.cbItemComplete.isChecked = model.IsComplete == 1
            // The checkbox is clickable only on the current user's own plans, matching the owner
            // check in onAction.
            itemView.cbItemComplete.isEnabled = model.userId == UserInfo.current(context).userCode
            itemView.tvItemDate.text = String.format("时间段：%s-%s\t\t\t时长：%s(小时)", model.startTime, model.endTime, model.timeLong)
            itemView.tvItemType.text = String.format("优先级别：%s\t\t\t状态：%s", model.typeSubName, model.IsPublicName)
            itemView.tvItemInspectionWork.text = model.inspectionWork
            itemView.tvItemPersonalWork.text = model.personalWork
            // A new listener is created on every bind, so it always holds the model currently
            // bound to this row.
            itemView.cbItemComplete.setOnClickListener(CompleteClickListener(this, model))
            itemView.tvItemAction.setOnClickListener(ActionClickListener(this, model))
        }
    }
}
