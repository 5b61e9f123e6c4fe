/*
 * Shows a paged list of records fetched from a remote service and hands the tapped record's text
 * back to the host activity as a result. The list can be filtered by year, month, a picked person
 * and two required integer arguments. onViewCreated wires the refresh gesture, search button,
 * pickers and adapter, and onStart starts the first load and fills the picker options. loadData
 * sends the current filter fields, runs the request on a background thread and merges the returned
 * rows into the shared dataList on the UI thread. loadSeq drops stale replies, and pageIndex
 * advances after each successful page; the adapter asks for the next page when the last row
 * attaches.
 */
package com.obnevio.erp.ui.information.okr

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.model.dao.entity.UserContact
import com.obnevio.erp.model.ui.SelectableItem
import com.obnevio.erp.model.ui.SelectorItemModel
import com.obnevio.erp.ui.base.BaseUIFilter
import com.obnevio.erp.ui.filter.SelectorFragment
import com.obnevio.erp.ui.information.okr.model.DataModel
import com.obnevio.erp.utils.CommonUtil
import com.obnevio.erp.v2.ui.ContentActivity
import com.yx.common.vo.UserInfo
import kotlinx.android.synthetic.main.item_okr_list.view.*
import kotlinx.android.synthetic.main.ui_record_list.view.*
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

class UIRecordList : Fragment() {
    var userContact: UserContact? = null
    /**
     * One-based page number sent to the server. It is reset to 1 before a refresh or search so
     * that the next successful reply replaces the list, and it is incremented after every
     * successful reply; after two successful pages it is 3.
     */
    var pageIndex = 1
    /**
     * The same instance is passed to ListAdapter, so rows added by loadData appear once
     * notifyDataSetChanged runs.
     */
    val dataList = ArrayList<DataModel>()
    /**
     * type and dtype are required fragment arguments where -1 means absent, and onCreate throws if
     * either is missing.
     */
    var type = -1
    private var dtype = -1
    var monthInfo = ArrayList<SelectorItemModel<*>>()
    var yearInfo = ArrayList<SelectorItemModel<*>>()
    /**
     * A single picker instance serves both the year and the month button; each click replaces its
     * items and its listener before showing it.
     */
    val selector = SelectorFragment()
    /**
     * Both filters start empty, the same param value as the first 全部 option, and are only sent on
     * the next loadData.
     */
    var params_month = ""
    var params_year = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        type = arguments!!.getInt(KEY_TYPE, -1)
        if (type == -1) throw IllegalStateException("type is necessary!")
        dtype = arguments!!.getInt(KEY_DTYPE, -1)
        if (dtype == -1) throw IllegalStateException("dtype is necessary!")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ui_record_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Pulling to refresh reloads from page 1, keeping the current filters.
        CommonUtil.setupSwipeRefreshView(requireView().refresh_layout)
        requireView().refresh_layout.setOnRefreshListener {
            pageIndex = 1
            loadData()
        }
        val adapter = ListAdapter(dataList)
        // Called by the adapter when the last row attaches and more pages remain.
        adapter.onLoadMoreListener = {
            loadData()
        }
        requireView().list.adapter = adapter
        // 未选人时默认使用当前登录用户
        if (userContact == null) userContact = DBHelper.getInstance().getUserInfo(UserInfo.current(requireContext()).userCode)
        // Shows the picked person's name; the clear button below nulls userContact, so loadData
        // then sends an empty userId.
        requireView().tv_pick_sb.text = userContact!!.cName
        requireView().tv_pick_sb.setOnClickListener {
            gotoUIContact()
        }
        requireView().tv_clear_sb.setOnClickListener {
            userContact = null
            requireView().tv_pick_sb.text = "请选人"
        }

        requireView().btn_search.setOnClickListener {
            pageIndex = 1
            loadData()
        }
        // 年
        requireView().btn_year.setOnClickListener {
            // Clicks do nothing until onStart has filled the option list.
            if (!yearInfo.isEmpty()) {
                // Selection flags are reset on each open, so the picker never shows the previous
                // choice as selected.
                for (model in yearInfo) {
                    model.setSelected(false)
                }
                selector.setItemModels(yearInfo)
                selector.setListener(object : SelectorFragment.OnSelectedItemsListener {
                    override fun onSelectedItems(list: ArrayList<com.obnevio.erp.model.ui.SelectorItemModel<SelectableItem>>) {
                        // Only the first selected item is used. Choosing a value just stores it;
                        // no request runs until search or refresh.
                        val model = list[0]
                        params_year = model.data.paramValue()
                        requireView().btn_year.text = String.format("年：%s", model.data.showValue())
                    }
                })
                selector.show(childFragmentManager, "show")
            }
        }
        // 月
        requireView().btn_month.setOnClickListener {
            if (!monthInfo.isEmpty()) {
                for (model in monthInfo) {
                    model.setSelected(false)
                }
                selector.setItemModels(monthInfo)
                selector.setListener(object : SelectorFragment.OnSelectedItemsListener {
                    override fun onSelectedItems(list: ArrayList<com.obnevio.erp.model.ui.SelectorItemModel<SelectableItem>>) {
                        val model = list[0]
                        params_month = model.data.paramValue()
                        requireView().btn_month.text = String.format("月：%s", model.data.showValue())
                    }
                })
                selector.show(childFragmentManager, "show")
            }
        }
    }

    /**
     * Opens the contact screen inside ContentActivity in choose mode; the chosen ids come back
     * through onActivityResult under REQUEST_CODE.
     */
    private fun gotoUIContact() {
        val intent = Intent(requireContext(), ContentActivity::class.java)
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", com.obnevio.erp.ui.me.UIContact::class.java.name)
        val bundle = Bundle()
        bundle.putInt(com.obnevio.erp.ui.me.UIContact.EXTRA_CONTACT_USE_TYPE, com.obnevio.erp.ui.me.UIContact.USE_TYPE_CHOOSE)
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", bundle)
        startActivityForResult(intent, REQUEST_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (REQUEST_CODE == requestCode && Activity.RESULT_OK == resultCode) {
            // Only the first returned id is used, and an empty array keeps the current person.
            val ids = data!!.getLongArrayExtra(com.obnevio.erp.ui.me.UIContact.EXTRA_CONTACT_ID)
            if(ids.isNotEmpty()){
                userContact = DBHelper.getInstance().getUserInfo(ids[0])
                requireView().tv_pick_sb.text = userContact!!.cName
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Loads only while the list is empty, so returning from the contact picker or another
        // screen keeps the rows already shown.
        if (dataList.isEmpty()) {
            pageIndex = 1
            loadData()
        }
        // Option lists are built once and keep their models across restarts; the first entry of
        // each, 全部, carries an empty param value.
        if (yearInfo.isEmpty()) {
            yearInfo.add(SelectorItemModel(BaseUIFilter.IntegralInfo("", "全部"), false))
            yearInfo.add(SelectorItemModel(BaseUIFilter.IntegralInfo("2010", "2010"), false))
            yearInfo.add(SelectorItemModel(BaseUIFilter.IntegralInfo("2011", "2011"), false))
            yearInfo.add(SelectorItemModel(BaseUIFilter.IntegralInfo("2012", "2012"), false))
            yearInfo.add(SelectorItemModel(BaseUIFilter.IntegralInfo("2013", "2013"), false))
            yearInfo.add(SelectorItemModel(BaseUIFilter.IntegralInfo("2014", "2014"), false))
            yearInfo.add(SelectorItemModel(BaseUIFilter.IntegralInfo("2015", "2015"), false))
            yearInfo.add(SelectorItemModel(BaseUIFilter.IntegralInfo("2016", "2016"), false))
            yearInfo.add(SelectorItemModel(BaseUIFilter.IntegralInfo("2017", "2017"), false))
            yearInfo.add(SelectorItemModel(BaseUIFilter.IntegralInfo("2018", "2018"), false))
            yearInfo.add(SelectorItemModel(BaseUIFilter.IntegralInfo("2019", "2019"), false))
            yearInfo.add(SelectorItemModel(BaseUIFilter.IntegralInfo("2020", "2020"), false))
        }
        if (monthInfo.isEmpty()) {
            monthInfo.add(SelectorItemModel(BaseUIFilter.IntegralInfo("", "全部"), false))
            monthInfo.add(SelectorItemModel(BaseUIFilter.IntegralInfo("1", "一月"), false))
            monthInfo.add(SelectorItemModel(BaseUIFilter.IntegralInfo("2", "二月"), false))
            monthInfo.add(SelectorItemModel(BaseUIFilter.IntegralInfo("3", "三月"), false))
            monthInfo.add(SelectorItemModel(BaseUIFilter.IntegralInfo("4", "四月"), false))
            monthInfo.add(SelectorItemModel(BaseUIFilter.IntegralInfo("5", "五月"), false))
            monthInfo.add(SelectorItemModel(BaseUIFilter.IntegralInfo("6", "六月"), false))
            monthInfo.add(SelectorItemModel(BaseUIFilter.IntegralInfo("7", "七月"), false))
            monthInfo.add(SelectorItemModel(BaseUIFilter.IntegralInfo("8", "八月"), false))
            monthInfo.add(SelectorItemModel(BaseUIFilter.IntegralInfo("9", "九月"), false))
            monthInfo.add(SelectorItemModel(BaseUIFilter.IntegralInfo("10", "十月"), false))
            monthInfo.add(SelectorItemModel(BaseUIFilter.IntegralInfo("11", "十一月"), false))
            monthInfo.add(SelectorItemModel(BaseUIFilter.IntegralInfo("12", "十二月"), false))
        }
    }

    private var lastLoadTime: Long = 0
    /**
     * Each call takes a new number, and a reply is applied only if its number is still the latest.
     * For example, a refresh while page 3 is pending makes the page-3 reply carry 3 against
     * loadSeq 4, so it is ignored.
     */
    private var loadSeq = 0
    /**
     * Blocks load-more from the adapter while a request is pending; only the reply matching the
     * latest seq clears it.
     */
    private var loading = false

    fun loadData() {
        lastLoadTime = System.currentTimeMillis()
        val seq = ++loadSeq
        loading = true
        // requireView throws if loadData runs while the fragment has no view.
        val refreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout)
        refreshLayout.isRefreshing = true

        val param = HashMap<String, Any>()
        param["year"] = params_year
        param["month"] = params_month
        param["dType"] = dtype
        param["type"] = type
        param["userId"] = if (userContact == null) {
            ""
        } else {
            userContact!!.userId
        }
        param["pageIndex"] = pageIndex
        // Page size 20 matches the threshold used for noMore when the reply arrives.
        param["pageSize"] = "20"

        val head = HashMap<String, Any>()
        // Filters go nested under Data, and the whole head is then wrapped under the params key of
        // the request.
        head["Data"] = JSONObject(param)
        head["OpType"] = OP_RECORD

        doAsync {
            var code = 0
            var message = ""
            var newData: List<DataModel>? = null

            try {
                // Runs off the UI thread; a non-zero code carries the server message through to
                // the toast.
                val res = DataProvider.requestDataS("OA_WorkWebService.ashx", mapOf("params" to JSONObject(head)))
                if (res.code != 0) {
                    code = res.code
                    message = res.msg
                } else {
                    val data = JSONObject(res.data)
                    // getString throws if Rows is absent, which the catch turns into code -1.
                    val rows = data.getString("Rows")
                    // An empty Rows string yields an empty list that still counts as success, so
                    // noMore becomes true.
                    newData = if (!TextUtils.isEmpty(rows)) {
                        JSON.parseArray(rows, DataModel::class.java)
                    } else {
                        ArrayList()
                    }
                }
            } catch (e: Exception) {
                // Any exception, including JSON parsing, is reported as code -1 with its message.
                code = -1
                message = e.message ?: e.toString()
            }

            uiThread {
                // Responses superseded by a newer request are dropped.
                if (seq != loadSeq) return@uiThread
                loading = false
                // The refresh indicator is only touched while the view exists.
                if (view != null) {
                    val refreshLayout1 = requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout)
                    refreshLayout1.isRefreshing = false
                }
                if (code == 0) {
                    // The first page replaces the current rows and later pages append to them.
                    if (pageIndex == 1 && !dataList.isEmpty()) {
                        dataList.clear()
                    }
                    dataList.addAll(newData!!)
                    view?.list?.adapter?.run {
                        this as ListAdapter
                        // A short page marks the end; 20 rows keep noMore false, while 7 rows set
                        // it true and stop further load-more calls.
                        noMore = newData.size < 20
                    }
                    // Advances only on success, so a failed page is requested again with the same
                    // index.
                    pageIndex += 1
                    view?.list?.adapter?.notifyDataSetChanged()
                } else {
                    // Failure toast reads message[code]; nothing is shown once the fragment is
                    // detached from its activity.
                    activity?.let {
                        val toast = Toast.makeText(it, "$message[$code]", Toast.LENGTH_SHORT)
                        toast.show()
                    }
                }
            }
        }
    }

    /**
     * Reads the fragment's loading flag, so load-more cannot start while a request is pending.
     */
    inner class ListAdapter(val dataList: ArrayList<DataModel>) : RecyclerView.Adapter<ItemHolder>() {
        var onLoadMoreListener: (() -> Unit) = {}
        /**
         * Starts true so no load-more fires before the first reply sets it.
         */
        var noMore = true

        override fun onBindViewHolder(holder: ItemHolder, position: Int) {
            val data = dataList[position]
            holder.bindData(data)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
            return ItemHolder(LayoutInflater.from(requireContext()).inflate(R.layout.item_okr_list, parent, false))
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

        /**
         * Fires only when the row attaching is the last one, no request is pending, and the last
         * page was full.
         */
        override fun onViewAttachedToWindow(holder: ItemHolder) {
            if (!noMore && !loading) {
                if (holder.adapterPosition == dataList.lastIndex) {
                    onLoadMoreListener()
                }
            }
        }
    }

    inner class ItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bindData(data: DataModel) {
            // Tapping a row returns its text and the fragment's type to the host activity and
            // closes that activity.
            itemView.setOnClickListener {
                val intent = Intent()
                intent.putExtra("KEY_RESULT", data.mData)
                intent.putExtra(KEY_TYPE, type)
                activity?.setResult(Activity.RESULT_OK, intent)
                activity?.finish()
            }
            itemView.tv_content.text = data.mData
        }
    }

    companion object {
        const val KEY_TYPE = "KEY_TYPE"
        const val KEY_DTYPE = "KEY_DTYPE"
        const val OP_RECORD = "SearchOA_WorkPlanHistoricalRecord"
        /**
         * Request code matched in onActivityResult for the contact picker's result.
         */
        const val REQUEST_CODE = 1124
    }
}
