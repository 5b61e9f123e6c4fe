/*
 * Shows a paged list of OKR work-plan entries and lets the user narrow it with a bottom-sheet
 * filter dialog. onCreate seeds filterParams from the current user's record, and onStart opens the
 * filter while the list is still empty. The dialog's search button builds a parameter map and
 * hands it to the listener, which replaces filterParams, resets pageIndex to 1 and calls loadData.
 * loadData wraps the map as JSON under "Data" with OP_SEARCH as "OpType" and runs LoadDataTask in
 * the background. Pull-to-refresh reloads page 1 of the same parameters. The adapter asks for the
 * next page when the last row attaches, unless noMore is set.
 */
package com.obnevio.erp.ui.information.okr

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.fastjson.annotation.JSONField
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.michael.ui.ContentActivityNew
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.OnDialogSearchListener
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.model.dao.entity.UserContact
import com.obnevio.erp.model.ui.SelectorItemModel
import com.obnevio.erp.model.ui.StorageInfo
import com.obnevio.erp.ui.adapter.ChooseUserListAdapter
import com.obnevio.erp.ui.filter.SelectorFragment
import com.obnevio.erp.ui.information.alps.UIAlpsProjectList
import com.obnevio.erp.ui.information.okr.model.DataModel
import com.obnevio.erp.ui.information.teambition.UIProjectTab
import com.obnevio.erp.ui.me.UIContact
import com.obnevio.erp.utils.CommonUtil
import com.obnevio.erp.utils.SvrApis
import com.obnevio.erp.v2.ui.ContentActivity
import com.yx.common.vo.UserInfo
import java.util.Calendar
import org.jetbrains.anko.doAsync
import org.json.JSONObject

class UIOKRList1: Fragment(){

    companion object {
        /**
         * loadData sends this as the "OpType" of every request.
         */
        val OP_SEARCH = "SearchOA_WorkPlan"
        val REQUEST_CODE = 1234
        val KEY_USER = "KEY_USER"
        val KEY_ID = "KEY_ID"
        val KEY_DATE = "KEY_DATE"
    }

    /**
     * Bottom-sheet dialog that collects users, year, month, center and job, then turns them into
     * search parameters. Its option lists are filled by background tasks started in onStart. The
     * chosen values live in the selected* lists and the *Text fields, which the button click
     * listeners are handed this dialog to update.
     */
    class AlpsProjectFilter: BottomSheetDialogFragment(){

        /**
         * Receives the map built by the search button; while null, searching only dismisses the
         * dialog.
         */
        var listener: OnDialogSearchListener? = null
        private var userAdapter: ChooseUserListAdapter? = null
        /**
         * Option lists stay empty until onStart fills them, and each is loaded only while empty,
         * so reopening the dialog does not reload them.
         */
        val mGroup: ArrayList<SelectorItemModel<*>> = ArrayList()
        val mYear: ArrayList<SelectorItemModel<*>> = ArrayList()
        val mMonth = ArrayList<SelectorItemModel<*>>()
        val mCenter: ArrayList<SelectorItemModel<*>> = ArrayList()
        val mJob: ArrayList<SelectorItemModel<*>> = ArrayList()

        val selector = SelectorFragment()
        private val mContacts = mutableListOf<UserContact>()
        private val calendar: Calendar = Calendar.getInstance()
        /**
         * Defaults to the current calendar year and is sent as the "year" parameter unchanged.
         */
        var yearText = calendar[Calendar.YEAR].toString()
        /**
         * Button labels shown until a choice is made; onStart writes them back to the buttons.
         */
        var monthText = "全部"
        var centerText = "全部"
        var jobText = "全部"
        private val selectedGroup: MutableList<GroupModel> = ArrayList()
        val selectedMonth: MutableList<GroupModel> = ArrayList()
        val selectedCenter: MutableList<GroupModel> = ArrayList()
        val selectedJob: MutableList<GroupModel> = ArrayList()

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // The adapter shares mContacts, so users added in onActivityResult appear after
            // notifyDataSetChanged. addUser opens the multi-select contact chooser with request
            // code 10, which onActivityResult matches.
            userAdapter = object : ChooseUserListAdapter(context,mContacts,resources.getDimensionPixelSize(R.dimen.size48),true){
                override fun addUser() {
                    startActivityForResult(Intent(this@AlpsProjectFilter.context, ContentActivity::class.java)
                        .putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIContact::class.java.name)
                        .putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", Bundle().apply {
                            putInt(UIContact.EXTRA_CONTACT_USE_TYPE, UIContact.USE_TYPE_CHOOSE_MULT)
                        }),10
                    )
                }
            }
        }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
            return inflater.inflate(R.layout.alps_project_filter, container, false)
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            // The current user is preselected only when the list is empty, so recreating the view
            // does not add them twice.
            if(mContacts.isEmpty())
                mContacts.add(DBHelper.instance().getUserInfo(UserInfo.current(context).userCode))

            requireView().findViewById<RecyclerView>(R.id.rv_users).adapter = userAdapter
            requireView().findViewById<RecyclerView>(R.id.rv_users).layoutManager = LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false)
            // Each listener gets this dialog so it can fill the selected* lists and label texts
            // that the search button reads.
            requireView().findViewById<TextView>(R.id.tv_year_btn).setOnClickListener(AlpsProjectFilterYearClickListener(this))
            requireView().findViewById<TextView>(R.id.tv_month_btn).setOnClickListener(AlpsProjectFilterMonthClickListener(this))
            requireView().findViewById<TextView>(R.id.tv_center_btn).setOnClickListener(AlpsProjectFilterCenterClickListener(this))
            requireView().findViewById<TextView>(R.id.tv_job_btn).setOnClickListener(AlpsProjectFilterJobClickListener(this))
            // With the group button hidden, the search map carries no "group" key.
            requireView().findViewById<Button>(R.id.btn_group_btn).visibility = View.GONE
            requireView().findViewById<Button>(R.id.btn_search_btn).setOnClickListener {
                // User ids are joined with a trailing comma, which is trimmed when the map is
                // built, e.g. users 7 and 9 give "7,9," and then "7,9".
                val ids = StringBuilder()
                mContacts.forEach { ids.append(it.userId).append(",") }

                val months = StringBuilder()
                // Unlike centers and jobs, months have no fallback, so no chosen month sends an
                // empty string.
                if(selectedMonth.isNotEmpty())
                    selectedMonth.forEach { months.append(it.value).append(",") }

                // Without a chosen center, all known centers are sent
                val centers = StringBuilder()
                if(selectedCenter.isEmpty()) {
                    mCenter.forEach {
                        val value = it.data.paramValue()
                        // Entries whose parameter value is empty are skipped, so they never add a
                        // stray comma.
                        if(!TextUtils.isEmpty(value))
                            centers.append(value).append(",")
                    }
                }else{
                    selectedCenter.forEach {
                        centers.append(it.value).append(",")
                    }
                }

                // Without a chosen job, all known jobs are sent
                val jobs = StringBuilder()
                if(selectedJob.isEmpty()) {
                    mJob.forEach {
                        val value = it.data.paramValue()
                        if(!TextUtils.isEmpty(value))
                            jobs.append(value).append(",")
                    }
                }else{
                    selectedJob.forEach {
                        jobs.append(it.value).append(",")
                    }
                }

                // A new search always starts at page 1 with 20 rows per page. Each joined string
                // loses its last character only when it is non-empty, so an empty selection
                // becomes "" rather than failing on deleteCharAt(-1).
                val map = mutableMapOf<String,Any>(
                    "type" to 0,
                    "userId" to if(ids.isNotEmpty()) ids.deleteCharAt(ids.length-1).toString() else "",
                    "year" to yearText,
                    "month" to if(months.isNotEmpty()) months.deleteCharAt(months.length -1).toString() else "",
                    "postId" to if(jobs.isNotEmpty()) jobs.deleteCharAt(jobs.length-1).toString() else "",
                    "centreId" to if(centers.isNotEmpty()) centers.deleteCharAt(centers.length - 1).toString() else "",
                    "pageIndex" to 1,
                    "pageSize" to 20
                )

                listener?.doSearch(map)
                dismiss()
            }
        }

        /**
         * Only request code 10 from addUser is handled. A returned id is added only if that user
         * is not already in the list and has a non-empty cName, so picking the same contact again
         * adds nothing.
         */
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data)
            when {
                (resultCode == Activity.RESULT_OK) and (requestCode == 10) -> {
                    val ids = data?.getLongArrayExtra(UIContact.EXTRA_CONTACT_ID)
                    if(ids!=null && ids.isNotEmpty()){
                        for (id in ids){
                            val us = DBHelper.instance().getUserInfo(id)
                            if(!mContacts.contains(us) && !TextUtils.isEmpty(us.cName))
                                mContacts.add(us)
                        }
                        userAdapter?.notifyDataSetChanged()
                    }
                }
            }
        }

        override fun onStart() {
            super.onStart()
            // The month list is built once: an entry with an empty value, then one entry per month
            // 1 to 12 whose value is the month number.
            if(mMonth.isEmpty()) {
                mMonth.add(SelectorItemModel(StorageInfo("", "全部"),false))
                for (i in 1..12)
                    mMonth.add(SelectorItemModel(StorageInfo(i.toString(), "$i"+"月份"),false))
            }

            // The loaders are started asynchronously, so this catch only sees errors raised while
            // starting them, not errors thrown inside the tasks.
            try {
                if (mYear.isEmpty())
                    getYear()
                if (mGroup.isEmpty())
                    getGroup()

                if(mCenter.isEmpty())
                    // Type 1 is requested when the center list is empty and type 2 when the job
                    // list is empty.
                    getCenter(1)

                if(mJob.isEmpty())
                    getCenter(2)

            }catch (e: Exception){
                context?.run {
                    Toast.makeText(this, e.message?:e.localizedMessage, Toast.LENGTH_SHORT).show()
                }
            }

            // Labels are rewritten on every start so earlier choices show again when the dialog is
            // reopened.
            requireView().findViewById<TextView>(R.id.tv_year_btn).text = String.format("%s年", yearText)
            requireView().findViewById<TextView>(R.id.tv_month_btn).text = monthText
            requireView().findViewById<TextView>(R.id.tv_center_btn).text = centerText
            requireView().findViewById<TextView>(R.id.tv_job_btn).text = jobText
        }


        private fun getYear(){
            // Each loader runs a task that is given this dialog so it can fill the matching option
            // list.
            doAsync(null, AlpsProjectFilterYearTask(this@AlpsProjectFilter))
        }

        private fun getGroup(){
            doAsync(null, AlpsProjectFilterGroupTask(this@AlpsProjectFilter))
        }

        private fun getCenter(type : Int){
            doAsync(null, AlpsProjectFilterCenterTask(this@AlpsProjectFilter,type))
        }

    }

    /**
     * Created once and reused, so the dialog keeps its selections and loaded option lists between
     * openings.
     */
    private var filter: AlpsProjectFilter? = null

    /**
     * The page number sent with the next request. Refresh and a new search reset it to 1, and it
     * is exposed as a plain field for code outside the class.
     */
    @JvmField var pageIndex = 1
    /**
     * Set to the clock time whenever loadData starts a request.
     */
    private var lastLoadTime: Long = 0

    /**
     * The adapter is handed this same list, so rows added to dataList show once the adapter is
     * notified.
     */
    val dataList:ArrayList<DataModel> = ArrayList()
    val adapter: ListAdapter = ListAdapter(dataList)

    /**
     * The current search parameters. Refresh and load-more reuse them, and only a new search from
     * the filter replaces them.
     */
    private val filterParams = mutableMapOf<String, Any>()

    inner class ItemHolder(view: View?) : RecyclerView.ViewHolder(view!!) {
        @SuppressLint("SetTextI18n")
        fun bindData(data: DataModel) {
            val textView = itemView.findViewById<TextView>(R.id.tv_content)
            // Rows read as "date(user name)", and tapping a row goes to ItemClickListener with the
            // holder and its data.
            textView.text = String.format("%s(%s)",data.mDate,data.userName)
            itemView.setOnClickListener(ItemClickListener(this,data))
        }
    }

    inner class ListAdapter(val dataList:ArrayList<DataModel>) : RecyclerView.Adapter<ItemHolder>() {
        var onLoadMoreListener:()->Unit = {}
        /**
         * Starts true, so no page is requested on scroll until something sets it false.
         */
        var noMore = true
        override fun onBindViewHolder(p0: ItemHolder, p1: Int) {
            p0.bindData(dataList[p1])
        }

        override fun onCreateViewHolder(p0: ViewGroup, p1: Int): ItemHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.item_okr_list, p0, false)
            return ItemHolder(view)
        }

        override fun getItemCount(): Int {
            return dataList.size
        }


        override fun onViewAttachedToWindow(holder: ItemHolder) {
            if(noMore)
                return
            // Loading more is triggered when the view at the last list index is attached, i.e.
            // when the user scrolls to the bottom.
            if(holder.adapterPosition == dataList.lastIndex)
                onLoadMoreListener()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // The initial parameters target the current user's own id, post and center, with group,
        // year and month left empty.
        filterParams.clear()
        val currentUser = DBHelper.instance.getUserInfo(UserInfo.current(context).userCode)
        with(filterParams) {
            put("type", 0)
            put("userId", currentUser.userId)
            put("group", "")
            put("year", "")
            put("month", "")
            put("postId", currentUser.postId)
            put("centreId", currentUser.centerId)
            put("pageIndex", pageIndex)
            put("pageSize", 20)
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.refresh_list_layout, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout).apply { CommonUtil.setupSwipeRefreshView(this) }.setOnRefreshListener {
            // Refresh starts again from page 1 with the current filterParams.
            pageIndex = 1
            filterParams["pageIndex"] = pageIndex
            loadData(filterParams)
        }
        adapter.onLoadMoreListener = {
            filterParams["pageIndex"] = pageIndex
            loadData(filterParams)
        }
        requireView().findViewById<RecyclerView>(R.id.list).adapter = adapter
        // A 1dp gap converted to pixels, e.g. 3px at density 3.0.
        val gap = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, resources.displayMetrics).toInt()
        requireView().findViewById<RecyclerView>(R.id.list).apply { addItemDecoration(SpaceDecoration(gap)) }

    }

    override fun onStart() {
        super.onStart()
        // The filter opens only while the list has no data, so coming back to a filled list does
        // not prompt again.
        if(dataList.isEmpty()){
            showFilter()
            filterParams["pageIndex"] = pageIndex
        }

    }

    fun loadData(map:Map<String,Any>){
        // Records when the request started and shows the refresh spinner. The task gets this
        // fragment and the params, which contain the filter map as a JSONObject under "Data".
        lastLoadTime = System.currentTimeMillis()
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing = true
        val params = HashMap<String,Any>()
        params["Data"] = JSONObject(map)
        params["OpType"] = OP_SEARCH
        doAsync(null, LoadDataTask(this@UIOKRList1, params))
    }

    data class YearModel(
            var yearCode:String? = "",
            var yearName:String? = ""
    )

    /**
     * fastjson maps the JSON keys "Name" and "Value" to these fields. value is what the search
     * button joins into the request parameters.
     */
    data class GroupModel(
            @JSONField(name = "Name")
            var name: String? = "",
            @JSONField(name = "Value")
            var value: String? = ""
    )

    private fun showFilter(){
        if(filter==null)
            filter = AlpsProjectFilter()
        /**
         * The isVisible check stops the dialog from being shown twice, and the listener is set
         * again on each show.
         */
        if(!filter!!.isVisible) {
            filter!!.listener = object: OnDialogSearchListener{
                @SuppressLint("SetTextI18n")
                override fun doSearch(params: Map<String, Any>) {
                    // The old parameters are cleared before the new ones are copied in, so keys
                    // missing from the filter map, such as "group", drop out.
                    filterParams.clear()
                    filterParams.putAll(params)
                    pageIndex = 1
                    loadData(filterParams)
                }
            }
            filter!!.show(childFragmentManager, "show")
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater?) {
        // Item ids 2 to 5 are matched in onOptionsItemSelected.
        menu.add(Menu.NONE, 2, Menu.NONE, "Alps").setIcon(R.drawable.ic_today_black_24dp).setShowAsAction(
            MenuItem.SHOW_AS_ACTION_ALWAYS
        )
        menu.add(Menu.NONE, 3, 1, "Add").setIcon(R.drawable.icon_menu_add).setShowAsAction(
            MenuItem.SHOW_AS_ACTION_ALWAYS
        )
        menu.add(Menu.NONE, 4, 2, "Search").setIcon(R.drawable.icon_menu_search).setShowAsAction(
            MenuItem.SHOW_AS_ACTION_ALWAYS
        )
        menu.add(Menu.NONE, 5, 3, "项目").setIcon(R.drawable.icon_chat_teambition).setShowAsAction(
            MenuItem.SHOW_AS_ACTION_IF_ROOM
        )
        // The help item uses a resource integer as its id, which onOptionsItemSelected matches
        // next to the numeric ids.
        menu.add(Menu.NONE, R.integer.action_help, Menu.NONE, R.string.action_help).apply {
            setIcon(R.drawable.ic_help_outline_black_24dp)
            setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return when(item.itemId) {
            2 -> {
                val userInfo = UserInfo.current(context)
                val calendar = Calendar.getInstance()
                // Calendar.MONTH is zero-based, hence the +1, e.g. month index 2 is shown as 3月.
                val date = String.format("%d年%d月",calendar[Calendar.YEAR],calendar[Calendar.MONTH]+1)
                UIAlpsProjectList.newInstance(context!!, userInfo.userCode, "", userInfo.postId, userInfo.centerId, date,true)
                return true
            }

            3 -> {
                // Opens the add screen, hosted by ContentActivityNew, with the title "添加".
                val intent = Intent(context, ContentActivityNew::class.java)
                intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIOKRAddNew::class.java.name)
                intent.putExtra("com.michael.EXTRA_TITLE", "添加")
                startActivity(intent)
                true
            }

            R.integer.action_help -> {
                // Requests help topic "4".
                SvrApis.getHelpMenu(context!!, "4")
                true
            }
            4 -> {
                showFilter()
                return  true
            }
            5 -> {
                // Opens the project tab screen, hosted by ContentActivityNew, with the title "项目".
                startActivity(Intent(context, ContentActivityNew::class.java)
                        .putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIProjectTab::class.java.name)
                        .putExtra("com.michael.EXTRA_TITLE", "项目"))
                true
            }
            else -> super.onOptionsItemSelected(item)
        }


    }

}
