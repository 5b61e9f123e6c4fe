/*
 * Fragment that lets the user pick one contact and pages through that contact's questionnaire
 * entries from a remote service, showing them in a RecyclerView. onCreate seeds the filter with
 * the logged-in user's record. chooseUsers opens a contact picker, and onActivityResult stores the
 * chosen contact. reloadData restarts at page 1 and calls loadData, which builds the request from
 * searchUser and pageIndex off the main thread. On the UI thread it then replaces or extends
 * dataList, which the adapter shares. The adapter calls back into loadData for more rows and into
 * showDetail when a row is tapped.
 */
package com.obnevio.erp.ui.information.questionnaire

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.model.dao.entity.UserContact
import com.obnevio.erp.ui.information.questionnaire.model.ListModel
import com.obnevio.erp.ui.me.UIContact
import com.obnevio.erp.utils.CommonUtil
import com.obnevio.erp.utils.RequestUtil
import com.obnevio.erp.v2.ui.BaseFragment
import com.obnevio.erp.v2.ui.ContentActivity
import com.obnevio.erp.v2.utils.IntentHelper
import com.yx.common.vo.UserInfo
import kotlinx.android.synthetic.main.question_search.*
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.Locale

class QuestionSearch : BaseFragment() {
    companion object {
        var OP_LIST = "SearchOA_CustomerSatisfactionAll"
            private set
        /**
         * onActivityResult compares against this code to recognise the contact picker's result.
         */
        var REQUEST_SELECT_USER = 1002
            private set
    }

    /**
     * Contact whose userId filters the search; null sends an empty userId and makes the label show
     * the selection prompt.
     */
    private var searchUser: UserContact? = null

    /**
     * Next 1-based page to request: reloadData sets it to 1 and each successful load adds one, so
     * after page 1 the load-more callback asks for page 2.
     */
    var pageIndex = 1
    val pageSize = 20

    private var lastLoadTime: Long = System.currentTimeMillis()

    val dataList = arrayListOf<ListModel>()

    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:00", Locale.CHINA)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The initial filter is the record looked up by the logged-in user's code, so the first
        // search runs for that user unless it is cleared or replaced.
        searchUser = DBHelper.instance().getUserInfo(UserInfo.current(context).userCode)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.question_search, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        CommonUtil.setupSwipeRefreshView(swipe_refresh)
        swipe_refresh.setOnRefreshListener { reloadData() }

        list.layoutManager = LinearLayoutManager(context)
        // The adapter holds the same dataList instance that loadData fills, and it calls loadData
        // itself to fetch the next page.
        list.adapter = ListAdapter(context!!, dataList, ::loadData, ::showDetail)

        bindUserNames()

        btn_clear.setOnClickListener {
            clearUsers()
            bindUserNames()
        }
        tv_user.setOnClickListener { chooseUsers() }

        btn_search.setOnClickListener { reloadData() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled picker leaves the current searchUser and label untouched.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode == REQUEST_SELECT_USER && resultCode == Activity.RESULT_OK) {
            val ids: LongArray = data!!.getLongArrayExtra(UIContact.EXTRA_CONTACT_ID)
            if (ids.isEmpty()) {
                return
            }
            // Only the first chosen contact is used for the search
            searchUser = DBHelper.getInstance().getUserInfo(ids[0])

            bindUserNames()
        }
    }

    private fun chooseUsers() {
        val intent = Intent(context, ContentActivity::class.java)
        // ContentActivity hosts the fragment whose class name is given here and passes it the
        // bundle below, which puts UIContact in choose mode.
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIContact::class.java.name)
        val bundle = Bundle()
        bundle.putInt(UIContact.EXTRA_CONTACT_USE_TYPE, UIContact.USE_TYPE_CHOOSE)

        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", bundle)
        startActivityForResult(intent, REQUEST_SELECT_USER)
    }

    private fun reloadData() {
        swipe_refresh?.isRefreshing = true
        // Resetting to page 1 makes loadData clear dataList before adding the response, so a new
        // search replaces the old rows.
        pageIndex = 1
        loadData()
    }

    private fun clearUsers() {
        searchUser = null
    }

    private fun bindUserNames() {
        val name: String?
        if (searchUser == null) {
            name = ""
        } else {
            name = searchUser!!.cName
        }
        var text: String?
        if (TextUtils.isEmpty(name)) {
            text = "选择查询人员"
        } else {
            text = name
        }
        tv_user?.text = text
    }

    internal fun createParams(): HashMap<String, Any> {
        val params = HashMap<String, Any>()
        val names: String?
        if (searchUser == null) {
            names = ""
        } else {
            names = searchUser!!.userId
        }

        // A missing userId becomes an empty string, so the userId key is always sent.
        params["userId"] = names ?: ""
        params["pageIndex"] = pageIndex
        params["pageSize"] = pageSize
        return params
    }

    private fun loadData() {
        swipe_refresh?.isRefreshing = true
        lastLoadTime = System.currentTimeMillis()
        doAsync {
            // Runs on a background thread; a code of 0 means the call succeeded.
            var requestData = DataProvider.requestData("OA_WorkWebService.ashx", RequestUtil.createRequestParams2(OP_LIST, createParams()))
            var errorString = ""
            var result: List<ListModel> = emptyList()
            if (requestData.code == 0) {
                try {
                    // The payload must be a JSON object whose "Rows" field holds the row array;
                    // any parse error sets code to -1 so the UI branch shows the exception text as
                    // a toast.
                    val obj = JSONObject(requestData.data)
                    val message = obj.getString("Rows")

                    result = JSON.parseArray(message, ListModel::class.java)
                } catch (e: Exception) {
                    requestData.code = -1
                    errorString = e.message ?: e.toString()
                }
            } else {
                errorString = requestData.msg
            }
            uiThread {
                // The response can arrive after the view is destroyed, and returning here keeps
                // the callback from touching views that no longer exist.
                if (view == null) return@uiThread
                swipe_refresh?.isRefreshing = false
                if (requestData.code == 0) {
                    if (pageIndex == 1) {
                        dataList.clear()
                    }
                    dataList.addAll(result)
                    (list.adapter as ListAdapter).noMore = result.size < pageSize
                    pageIndex += 1
                } else {
                    activity?.run { Toast.makeText(activity, errorString, Toast.LENGTH_SHORT).show() }
                }
                // This runs on both branches, so the list and its footer are redrawn after an
                // error as well.
                list.adapter?.notifyDataSetChanged()
            }
        }
    }

    private fun showDetail(position: Int) {
        val bundle = Bundle()
        // The adapter position is used directly as an index into dataList, so rows and list
        // entries must stay in the same order.
        bundle.putInt(QuestionSheet.KEY_PAPER_ID, dataList[position].id)
        startActivity(IntentHelper.startFragment(this@QuestionSearch, bundle, QuestionSheet::class.java.name, "调查汇总"))
    }

    inner class ListAdapter(context: Context, dataList: List<Any>, onLoadMore: () -> Unit, onItemClick: (Int) -> Unit) : com.obnevio.erp.ui.base.kotlist.ListAdapter(context, dataList, onLoadMore, onItemClick) {
        override fun onCreateViewHolder(p0: ViewGroup, p1: Int): RecyclerView.ViewHolder {
            return when (p1) {
                TYPE_NO_MORE -> {
                    // The footer row gets an empty click handler, so tapping it does nothing.
                    ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_no_more_data, p0, false)) { }
                }
                TYPE_NORMAL -> {
                    val view = LayoutInflater.from(context).inflate(R.layout.test_paper_list_item, p0, false)
                    ItemHolder(view, onItemClick)
                }
                else -> {
                    super.createViewHolder(p0, p1)
                }
            }
        }

        override fun onBindViewHolder(p0: RecyclerView.ViewHolder, p1: Int) {
            // Only normal rows carry a ListModel; other view types are left as they were inflated.
            if (p0.itemViewType == TYPE_NORMAL) {
                val holder = p0 as ItemHolder
                holder.bindData(dataList[p1] as ListModel)
            }
        }
    }

    inner class ItemHolder(itemView: View, onItemClick: (Int) -> Unit) : RecyclerView.ViewHolder(itemView) {
        init {
            // adapterPosition is read when the click happens, so it gives the row's current
            // position rather than the position at creation.
            itemView.setOnClickListener { onItemClick(adapterPosition) }
        }

        fun bindData(model: ListModel) {
            itemView.findViewById<TextView>(R.id.tvTestName).text = model.title
            itemView.findViewById<TextView>(R.id.tvStartTime).text = model.endTime
            // The time and status fields in the shared item layout are not filled for this list,
            // so they are hidden.
            itemView.findViewById<TextView>(R.id.tvTestTime).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.tvStatus).visibility = View.GONE
        }
    }
}
