/*
 * Lets the user filter and search plan entries on a server, lists the returned rows, and opens a
 * detail list when a row is tapped. The fragment opens its bottom-sheet filter when the list is
 * empty. The filter's search button joins the chosen users, group, year, month, centre and post
 * into a parameter map and hands it back through OnDialogSearchListener. The fragment stores that
 * map in filterParams and reloads the list through getList, and a request counter makes it ignore
 * replies to superseded requests. The filter instance is reused, so its loaded options, chosen
 * users and selections carry over between openings.
 */
package com.obnevio.erp.ui.information.alps

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.annotation.JSONField
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar
import com.michael.ui.ContentActivityNew
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.OnDialogSearchListener
import com.obnevio.erp.chenjie.ui.AbsKotlinFragment
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.model.dao.entity.UserContact
import com.obnevio.erp.model.ui.SelectableItem
import com.obnevio.erp.model.ui.SelectorItemModel
import com.obnevio.erp.model.ui.StorageInfo
import com.obnevio.erp.ui.adapter.ChooseUserListAdapter
import com.obnevio.erp.ui.filter.SelectorFragment
import com.obnevio.erp.ui.me.UIContact
import com.obnevio.erp.utils.RequestUtil
import com.obnevio.erp.utils.SvrApis
import com.obnevio.erp.v2.ui.ContentActivity
import com.yx.common.vo.UserInfo
import java.util.Calendar
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

/**
 * Holds the result rows in data, which the adapter reads directly, so every change to data is
 * followed by notifyDataSetChanged.
 */
class UIAlpsProject : AbsKotlinFragment() {
    private val data = mutableListOf<ListModel>()
    /**
     * Created on the first showFilter call and kept afterwards, so the dialog's loaded options and
     * selections survive being dismissed and reopened.
     */
    private var filter: AlpsProjectFilter? = null
    /**
     * The parameters of the last search. It stays empty until the filter's search button is
     * pressed, and row clicks read its group, postId and centreId entries.
     */
    val filterParams = mutableMapOf<String, Any>()
    /**
     * Increases by one for each getList call. Each callback compares its captured number with this
     * field and returns early if a newer request has started since.
     */
    private var listRequest = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ui_list_no_refresh,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter reads data on every bind, so it can be attached before any rows have loaded.
        requireView().findViewById<RecyclerView>(R.id.recycleView).adapter = Adapter()
    }

    /**
     * fastjson fills one instance per element of the reply's Rows array. Defaults leave 0 or an
     * empty string for keys the reply lacks. Rows show mDate and username, and a tap passes userId
     * and mDate on.
     */
    data class ListModel(
            var id: Int = 0,
            var userId: String = "",
            var username: String = "",
            var mDate:String = ""
    )

    private fun showFilter() {
        filter?:run { filter = AlpsProjectFilter() }
        /**
         * The listener is reassigned on every call, so the reused dialog always reports back to
         * this fragment instance.
         */
        filter?.listener = object : OnDialogSearchListener {
            override fun doSearch(params: Map<String, Any>) {
                filterParams.clear()
                filterParams.putAll(params)
                getList()
            }
        }
        /**
         * The isAdded check keeps the dialog from being shown twice, for example when the search
         * menu item is pressed while it is already open.
         */
        if (!filter!!.isAdded) { filter!!.show(childFragmentManager, "show") }
    }

    override fun onStart() {
        super.onStart()
        // Both branches can run on the same start. If a search returned no rows, data is empty
        // while filterParams is not, so the filter reopens and the same search is repeated.
        if (data.isEmpty()) {
            showFilter()
        }
        if (filterParams.isNotEmpty()) {
            getList()
        }
    }
    private fun getList(){
        // Old rows are cleared and the view refreshed before the request, so the list stays empty
        // while the new search is running.
        data.clear()
        requireView().findViewById<RecyclerView>(R.id.recycleView).adapter?.notifyDataSetChanged()
        // The counter is captured before the request. If search 1 is still pending when search 2
        // starts, listRequest becomes 2, so search 1's late reply fails the check and is dropped.
        val request = ++listRequest
        load()
        // The filter map is sent as a JSON object under the SearchOA_AlpineProject operation.
        val newParams = RequestUtil.createRequestParams2("SearchOA_AlpineProject", JSONObject(filterParams))
        doRequest("OA_WorkWebService.ashx", newParams, object : BaseRequestCallback {
            override fun onSuccess(result: String) {
                if (request != listRequest) return
                // The reply's Rows value is parsed into ListModel objects. An empty array leaves
                // data empty and shows a snackbar instead of rows.
                JSON.parseArray(JSONObject(result).optString("Rows"), ListModel::class.java).apply {
                    if (isNotEmpty()) { data.addAll(this) }
                    else { Snackbar.make(requireView(), "没有查到数据", Snackbar.LENGTH_SHORT).show() }
                    requireView().findViewById<RecyclerView>(R.id.recycleView).adapter?.notifyDataSetChanged()
                }
            }

            override fun onError(code: Int, message: String) {
                if (request != listRequest) return
                Snackbar.make(requireView(), message, Snackbar.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * The item ids 2 and 3 must match the branches in onOptionsItemSelected. The help item uses a
     * resource id as its item id.
     */
    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        menu?.add(0,2,0,"Add")!!.setIcon(R.drawable.icon_menu_add).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        menu.add(0,3,0,"Search").setIcon(R.drawable.icon_menu_search).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        menu.add(0, R.integer.action_help, 0, R.string.action_help).setIcon(R.drawable.ic_help_outline_black_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when(item!!.itemId){
            2 -> {
                // Opens the add screen by naming the fragment class and the title as extras for
                // ContentActivityNew.
                startActivity(Intent(context, ContentActivityNew::class.java).apply {
                    putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIAddAlpsProject::class.java.name)
                    putExtra("com.michael.EXTRA_TITLE", "新增－阿尔卑斯日计划")
                })
            }
            3 -> showFilter()
            // Only the help branch returns true directly. The add and search branches fall through
            // to the superclass result.
            R.integer.action_help -> {
                SvrApis.getHelpMenu(context!!,"5")
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    inner class AlpsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun setupData(model: ListModel){
            // Joins the date and the user name with the name in parentheses, so mDate "D" and
            // username "U" display as "D(U)".
            itemView.findViewById<TextView>(R.id.tv_date).text = String.format("%s(%s)",model.mDate,model.username)
            itemView.setOnClickListener{
               // Rows only exist after a search has filled filterParams. The detail list gets this
               // row's user and date plus the group, post and centre strings from that search.
               UIAlpsProjectList.newInstance(context!!,model.userId,filterParams["group"].toString(),filterParams["postId"].toString(),filterParams["centreId"].toString(),model.mDate)
            }
        }
    }

    /**
     * Binds each position straight to the outer data list, so its size is always data.size.
     */
    inner class Adapter : RecyclerView.Adapter<AlpsViewHolder>() {
        override fun onBindViewHolder(holder: AlpsViewHolder, position: Int) {
            holder.setupData(data[position])
        }

        override fun getItemCount(): Int {
            return data.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlpsViewHolder {
            return AlpsViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_alps_project,parent,false))
        }
    }

    /**
     * Bottom-sheet filter. The m* lists hold the options for each button, the selected* lists hold
     * the current choices, and the *Text fields hold the button labels that onStart puts back on
     * the view.
     */
    class AlpsProjectFilter : BottomSheetDialogFragment() {
        var listener: OnDialogSearchListener? = null
        private var userAdapter: ChooseUserListAdapter? = null
        /**
         * Each option wraps a StorageInfo built from a parameter value and a display label. These
         * lists are filled on the first onStart and are never cleared.
         */
        val mGroup = arrayListOf<SelectorItemModel<*>>()
        val mYear = arrayListOf<SelectorItemModel<*>>()
        val mMonth = arrayListOf<SelectorItemModel<*>>()
        val mCenter = arrayListOf<SelectorItemModel<*>>()
        val mJob = arrayListOf<SelectorItemModel<*>>()
        /**
         * All five buttons share one selector. Each click resets the selector's mode, items and
         * listener before showing it.
         */
        val selector = SelectorFragment()
        private val mContacts = mutableListOf<UserContact>()
        private val calendar = Calendar.getInstance()
        /**
         * Holds the year's parameter value, not its label. It starts as the current calendar year.
         */
        var yearText = calendar[Calendar.YEAR].toString()
        var monthText = "全部"
        var centerText = "全部"
        var jobText = "全部"
        /**
         * The group button starts with this label but reverts to the other default label after a
         * selection with no values.
         */
        var groupText = "积分组"
        /**
         * Holds a GroupModel for each chosen option, with its label and value. Options with an
         * empty value are never added.
         */
        val selectedGroup = mutableListOf<GroupModel>()
        val selectedMonth = mutableListOf<GroupModel>()
        val selectedCenter = mutableListOf<GroupModel>()
        val selectedJob = mutableListOf<GroupModel>()

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
            return inflater.inflate(R.layout.alps_project_filter,container,false)
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            userAdapter = object : ChooseUserListAdapter(context, mContacts, resources.getDimensionPixelSize(R.dimen.size48),true) {
                // Picks contacts; the chosen ids come back in onActivityResult with request code 10
                override fun addUser() {
                    startActivityForResult(Intent(context, ContentActivity::class.java).apply {
                        putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIContact::class.java.name)
                        // Asks the contact screen for multiple selection. The chosen ids come back
                        // as a long array under EXTRA_CONTACT_ID.
                        putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", Bundle().apply { putInt(UIContact.EXTRA_CONTACT_USE_TYPE, UIContact.USE_TYPE_CHOOSE_MULT) })
                    }, 10)
                }
            }
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // Adds the current user only when the list is empty. Because mContacts lives as long
            // as the filter instance, users chosen earlier are kept on reopening.
            if (mContacts.isEmpty()) { mContacts.add(DBHelper.instance().getUserInfo(UserInfo.current(context).userCode)) }
            requireView().findViewById<RecyclerView>(R.id.rv_users).adapter = userAdapter
            requireView().findViewById<RecyclerView>(R.id.rv_users).layoutManager = LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false)
            requireView().findViewById<TextView>(R.id.tv_year_btn).setOnClickListener{
                // While the background load has not finished, the list is empty and the button
                // does nothing.
                if (mYear.isNotEmpty()){
                    // The year selector uses mode 0 and reads only the first returned item. The
                    // other four buttons use mode 1 and read every returned item.
                    selector.setSelectMode(0)
                    // The marks are cleared so the selector opens with nothing ticked. The earlier
                    // choice stays in effect until a new selection arrives.
                    mYear.forEach { m -> m.isSelected = false }
                    selector.itemModels = mYear as ArrayList<SelectorItemModel<SelectableItem>>
                    selector.setListener(object : SelectorFragment.OnSelectedItemsListener {
                        override fun onSelectedItems(data: ArrayList<SelectorItemModel<SelectableItem>>?) {
                            // The value goes into yearText for the request, while the button shows
                            // the label without the year suffix that onStart adds.
                            data!![0].data?.apply {
                                yearText = paramValue()
                                requireView().findViewById<TextView>(R.id.tv_year_btn).text = showValue()
                            }
                        }
                    })
                    selector.show(childFragmentManager,"show")
                }
            }
            requireView().findViewById<TextView>(R.id.tv_month_btn).setOnClickListener{
                if (mMonth.isNotEmpty()){
                    selector.setSelectMode(1)
                    mMonth.forEach { m -> m.isSelected = false }
                    selector.itemModels = mMonth as ArrayList<SelectorItemModel<SelectableItem>>
                    selector.setListener(object : SelectorFragment.OnSelectedItemsListener {
                        override fun onSelectedItems(data: ArrayList<SelectorItemModel<SelectableItem>>?) {
                            // A new selection replaces the previous months completely.
                            selectedMonth.clear()
                            val name = StringBuilder()
                            data!!.forEach { m ->
                                m.data?.apply {
                                    val mName = showValue()
                                    val mValue = paramValue()
                                    // Options with an empty value are skipped. Choosing only the
                                    // empty-value entry leaves selectedMonth empty and resets the
                                    // label to the default. Choosing "1月份" and "3月份" gives two
                                    // entries and the label "1月份,3月份".
                                    if (!TextUtils.isEmpty(mValue)) {
                                        selectedMonth.add(GroupModel(mName, mValue))
                                        name.append(mName).append(",")
                                    }
                                }
                            }
                            // Deletes the trailing comma left by the loop.
                            monthText = if (name.isNotEmpty()) { name.deleteCharAt(name.length - 1).toString() }
                            else { "全部" }
                            requireView().findViewById<TextView>(R.id.tv_month_btn).text = monthText
                        }
                    })
                    selector.show(childFragmentManager,"show")
                }
            }
            // Same pattern as the month button. The values collected here are sent as centreId.
            requireView().findViewById<TextView>(R.id.tv_center_btn).setOnClickListener{
                if (mCenter.isNotEmpty()){
                    selector.setSelectMode(1)
                    mCenter.forEach { m -> m.isSelected = false }
                    selector.itemModels = mCenter as ArrayList<SelectorItemModel<SelectableItem>>
                    selector.setListener(object : SelectorFragment.OnSelectedItemsListener {
                        override fun onSelectedItems(data: ArrayList<SelectorItemModel<SelectableItem>>?) {
                            selectedCenter.clear()
                            val name = StringBuilder()
                            data!!.forEach { m ->
                                m.data?.apply {
                                    val mName = showValue()
                                    val mValue = paramValue()
                                    if (!TextUtils.isEmpty(mValue)) {
                                        selectedCenter.add(GroupModel(mName, mValue))
                                        name.append(mName).append(",")
                                    }
                                }
                            }
                            centerText = if (name.isNotEmpty()) { name.deleteCharAt(name.length - 1).toString() }
                            else { "全部" }
                            requireView().findViewById<TextView>(R.id.tv_center_btn).text = centerText
                        }
                    })
                    selector.show(childFragmentManager,"show")
                }
            }
            // Same pattern again. The values collected here are sent as postId.
            requireView().findViewById<TextView>(R.id.tv_job_btn).setOnClickListener{
                if (mJob.isNotEmpty()){
                    selector.setSelectMode(1)
                    mJob.forEach { m -> m.isSelected = false }
                    selector.itemModels = mJob as ArrayList<SelectorItemModel<SelectableItem>>
                    selector.setListener(object : SelectorFragment.OnSelectedItemsListener {
                        override fun onSelectedItems(data: ArrayList<SelectorItemModel<SelectableItem>>?) {
                            selectedJob.clear()
                            val name = StringBuilder()
                            data!!.forEach { m ->
                                m.data?.apply {
                                    val mName = showValue()
                                    val mValue = paramValue()
                                    if (!TextUtils.isEmpty(mValue)) {
                                        selectedJob.add(GroupModel(mName, mValue))
                                        name.append(mName).append(",")
                                    }
                                }
                            }
                            jobText = if (name.isNotEmpty()) { name.deleteCharAt(name.length - 1).toString() }
                            else { "全部" }
                            requireView().findViewById<TextView>(R.id.tv_job_btn).text = jobText
                        }
                    })
                    selector.show(childFragmentManager,"show")
                }
            }

            // Same pattern for groups. Unlike month, centre and post, an empty group selection is
            // sent as an empty string instead of falling back to all options.
            requireView().findViewById<Button>(R.id.btn_group_btn).setOnClickListener{
                if (mGroup.isNotEmpty()){
                    selector.setSelectMode(1)
                    mGroup.forEach { m -> m.isSelected = false }
                    selector.itemModels = mGroup as ArrayList<SelectorItemModel<SelectableItem>>
                    selector.setListener(object : SelectorFragment.OnSelectedItemsListener {
                        override fun onSelectedItems(data: ArrayList<SelectorItemModel<SelectableItem>>?) {
                            selectedGroup.clear()
                            val name = StringBuilder()
                            data!!.forEach { m ->
                                m.data?.apply {
                                    val mName = showValue()
                                    val mValue = paramValue()
                                    if (!TextUtils.isEmpty(mValue)) {
                                        selectedGroup.add(GroupModel(mName,mValue))
                                        name.append(mName).append(",")
                                    }
                                }
                            }
                            groupText = if (name.isNotEmpty()) { name.deleteCharAt(name.length - 1).toString() }
                            else { "全部" }
                            requireView().findViewById<Button>(R.id.btn_group_btn).text = groupText
                        }
                    })
                    selector.show(childFragmentManager,"show")
                }
            }

            requireView().findViewById<Button>(R.id.btn_search_btn).setOnClickListener{
                val name1 = StringBuilder()
                // Joins the user ids of every contact shown in the filter, including the seeded
                // current user, into one comma-separated string.
                mContacts.forEach { item -> name1.append(item.userId).append(",") }

                val name = StringBuilder()
                selectedGroup.forEach { i -> name.append(i.value).append(",") }

                // With nothing selected, month, centre and post fall back to every loaded option
                val month = StringBuilder()
                // If no months are chosen, the twelve loaded values "1" to "12" are sent, and the
                // empty-value entry is skipped because its key is empty.
                if (selectedMonth.isEmpty()){
                    mMonth.forEach {
                        val mKey = it.data?.paramValue()
                        if (!TextUtils.isEmpty(mKey)){ month.append(mKey).append(",") }
                    }
                }else {
                    selectedMonth.forEach { i -> month.append(i.value).append(",") }
                }

                val center = StringBuilder()
                // Centres and posts get no empty-value entry when they load, so the fallback sends
                // every loaded value.
                if (selectedCenter.isEmpty()){
                    mCenter.forEach {
                        val mKey = it.data?.paramValue()
                        if (!TextUtils.isEmpty(mKey)){ center.append(mKey).append(",") }
                    }
                }else {
                    selectedCenter.forEach { i -> center.append(i.value).append(",") }
                }

                val job = StringBuilder()
                if (selectedJob.isEmpty()){
                    mJob.forEach {
                        val mKey = it.data?.paramValue()
                        if (!TextUtils.isEmpty(mKey)){ job.append(mKey).append(",") }
                    }
                }else {
                    selectedJob.forEach { i -> job.append(i.value).append(",") }
                }
                // Each joined string has its trailing comma removed, or becomes an empty string if
                // nothing was collected. The page index 1 and page size 20 are fixed.
                val params = mutableMapOf<String, Any>(
                        "type" to 0,
                        "userId" to if (name1.isNotEmpty()) { name1.deleteCharAt(name1.length - 1).toString() }
                                    else { "" },
                        "group" to if (name.isNotEmpty()) { name.deleteCharAt(name.length - 1).toString() }
                                    else { "" },
                        "year" to yearText,
                        "month" to if (month.isNotEmpty()) { month.deleteCharAt(month.length - 1).toString() }
                                    else { "" },
                        "postId" to if (job.isNotEmpty()) { job.deleteCharAt(job.length - 1).toString() }
                                    else { "" },
                        "centreId" to if (center.isNotEmpty()) { center.deleteCharAt(center.length - 1).toString() }
                                    else { "" },
                        "pageIndex" to 1,
                        "pageSize" to 20
                )
                // The parent stores the map and reloads before the dialog closes. The selections
                // stay in this instance for the next opening.
                listener?.doSearch(params)
                dismiss()
            }
        }

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data)
            // 10 is the request code used by addUser.
            if (resultCode == Activity.RESULT_OK && requestCode == 10) {
                // Each returned id is looked up locally. A user is added only if it is not already
                // in mContacts by equals and has a non-empty cName, so repeated picks do not
                // duplicate entries.
                data?.getLongArrayExtra(UIContact.EXTRA_CONTACT_ID)?.run {
                    if (this.isNotEmpty()) {
                        this@run.forEach {l->
                            val mUser = DBHelper.instance().getUserInfo(l)
                            mUser.takeIf {u->
                                !mContacts.contains(u) && !TextUtils.isEmpty(u.cName)
                            }?.apply { mContacts.add(this) }
                        }
                        // The adapter is refreshed only when at least one id came back.
                        userAdapter?.notifyDataSetChanged()
                    }
                }
            }
        }

        override fun onStart() {
            super.onStart()
            // The month options are built locally: an empty-value entry first, then the values 1
            // to 12, each with its own label.
            if (mMonth.isEmpty()) {
                mMonth.add(SelectorItemModel<SelectableItem>(StorageInfo("", "全部"), false))
                for (i in 1..12) { mMonth.add(SelectorItemModel<SelectableItem>(StorageInfo(i.toString(), "${i}月份"), false)) }
            }
            // Catches only exceptions thrown while starting the loads. The request results are
            // checked in each loader's UI-thread block.
            try {
                if (mYear.isEmpty()) {
                    // Each loader runs in the background and appends to its list on the UI thread
                    // later, so the lists may still be empty right after onStart.
                    getYear()
                }
                if (mGroup.isEmpty()) {
                    getGroup()
                }
                if (mCenter.isEmpty()) {
                    getCenter(1)
                }
                if (mJob.isEmpty()) {
                    getCenter(2)
                }
            }catch (e: Exception){
                context?.run {
                    val toast = Toast.makeText(this, e.message ?: e.localizedMessage, Toast.LENGTH_SHORT)
                    toast.show()
                }
            }
            // The labels are rewritten on every start from the stored text fields, so earlier
            // choices show again when the dialog is reopened. Only the year is formatted with a
            // suffix here.
            requireView().findViewById<TextView>(R.id.tv_year_btn).text = String.format("%s年",yearText)
            requireView().findViewById<TextView>(R.id.tv_month_btn).text = monthText
            requireView().findViewById<TextView>(R.id.tv_center_btn).text = centerText
            requireView().findViewById<TextView>(R.id.tv_job_btn).text = jobText
            requireView().findViewById<Button>(R.id.btn_group_btn).text = groupText
        }

        private fun getYear(){
            doAsync {
                // Year uses requestRaw and treats code 200 as success, while the other loaders use
                // requestData and treat code 0 as success.
                val mParams = mutableMapOf("SysPinPM" to "QF","OpType" to "SearchYear")
                val mYearResult = DataProvider.requestRaw("ControlWebService.ashx",mParams)
                uiThread {
                    if (mYearResult.code == 200) {
                        // The year rows are nested under result.rows in this reply, not under a
                        // top-level Rows array like the other replies.
                        JSON.parseArray(JSONObject(mYearResult.data).optJSONObject("result").optString("rows"), YearModel::class.java).forEach {
                            mYear.add(SelectorItemModel<SelectableItem>(StorageInfo(it.YearCode, it.YearName), false))
                        }
                    } else {
                        context?.run {
                            val toast = Toast.makeText(this, mYearResult.data, Toast.LENGTH_SHORT)
                            toast.show()
                        }
                    }
                }
            }
        }

        private fun getGroup(){
            doAsync {
                val mParams = RequestUtil.createRequestParams2("SearchOA_IntegralGroupClassCmbox", JSONObject(mutableMapOf("sysType" to 1)))
                val mGroupResult = DataProvider.requestData("OA_WorkWebService.ashx",mParams)
                uiThread {
                    if (mGroupResult.code == 0) {
                        // The empty-value entry is added first so it appears at the top of the
                        // group list, but only when the request succeeds.
                        mGroup.add(SelectorItemModel<SelectableItem>(StorageInfo("", "全部"), false))
                        JSON.parseArray(JSONObject(mGroupResult.data).optString("Rows"), GroupModel::class.java).forEach {
                            mGroup.add(SelectorItemModel<SelectableItem>(StorageInfo(it.value, it.name), false))
                        }
                    } else {
                        context?.run {
                            val toast = Toast.makeText(this, mGroupResult.msg, Toast.LENGTH_SHORT)
                            toast.show()
                        }
                    }
                }
            }
        }

        // type 1 loads centres, any other type loads posts
        private fun getCenter(type:Int){
            doAsync {
                // The type value goes into the request, and the same type later decides which list
                // receives the rows. Type 1 fills mCenter; any other value fills mJob.
                val mParams = RequestUtil.createRequestParams2("SearchSys_Centre", JSONObject(mutableMapOf("type" to type)))
                val mCenterResult = DataProvider.requestData("SysWebService.ashx",mParams)
                uiThread {
                    if (mCenterResult.code == 0) {
                        JSON.parseArray(JSONObject(mCenterResult.data).optString("Rows"), GroupModel::class.java).apply {
                            if (type == 1){
                                this.forEach {
                                    mCenter.add(SelectorItemModel<SelectableItem>(StorageInfo(it.value, it.name), false))
                                }
                            }else{
                                this.forEach {
                                    mJob.add(SelectorItemModel<SelectableItem>(StorageInfo(it.value, it.name), false))
                                }
                            }
                        }

                    } else {
                        context?.run {
                            val toast = Toast.makeText(this, mCenterResult.msg, Toast.LENGTH_SHORT)
                            toast.show()
                        }
                    }
                }
            }
        }

        /**
         * fastjson matches these property names directly to the reply's YearCode and YearName
         * keys.
         */
        data class YearModel(
                var YearCode:String? = "",
                var YearName:String? = ""
        )

        /**
         * Maps the reply's Name and Value keys. The same class also holds the user's selections in
         * the selected* lists.
         */
        data class GroupModel(
                @JSONField(name = "Name") var name:String? = "",
                @JSONField(name = "Value") var value:String? = ""
        )
    }

}
