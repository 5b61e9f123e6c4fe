/*
 * Shows a swipe-to-refresh list of reimbursement records fetched from the server, filtered by a
 * logic type and a state taken from the fragment arguments. On resume the fragment either redraws
 * the list it already has or starts a background request. A successful result replaces the
 * contents of the shared dataList, which the adapter reads directly, so notifyDataSetChanged is
 * enough to redraw. Tapping a row opens a content activity hosting ReimbursementDetail. The
 * fragment must be built with newInstance, because onCreate reads both arguments with a non-null
 * assertion.
 */
package com.obnevio.erp.ui.cyanorganization.reimbursement

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.fastjson.JSON
import com.google.android.material.snackbar.Snackbar
import com.michael.ui.ContentActivityNew
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.utils.RequestUtil
import com.obnevio.erp.v2.ui.BaseFragment
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class ReimbursementList : BaseFragment() {

    /**
     * Logic type from the arguments. Together with state, it selects the request operation in
     * loadData and the checkable flag in showDetail.
     */
    private var logic = 0
    private var state = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logic = arguments!!.getInt(EXTRA_SEARCH_LOGIC)
        // Copies the value into the companion's logicType, which every instance of this fragment
        // shares, so the most recently created instance's value is the one kept.
        logicType = logic
        state = arguments!!.getInt(EXTRA_SEARCH_STATE)
    }

    private var listView: RecyclerView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The SwipeRefreshLayout is the root view, and both the refresh listener and
        // toggleRefreshing cast the fragment view back to it.
        return SwipeRefreshLayout(context!!).apply {
            listView = RecyclerView(context!!)
            // -1 is MATCH_PARENT for both width and height, so the list fills the refresh layout.
            addView(listView, ViewGroup.LayoutParams(-1, -1))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        listView?.layoutManager = LinearLayoutManager(context)
        // The adapter holds the same mutable list instance as the fragment, so loadData only
        // clears and refills it. Assigning a new list object to the field would leave the adapter
        // showing the old one.
        listView?.adapter =
            ReimbursementListAdapter(dataList) {
                // The adapter position indexes the fragment's list directly, since both refer to
                // the same list.
                showDetail(dataList[it])
            }
        (view as SwipeRefreshLayout).setOnRefreshListener {
            loadData()
        }
    }

    override fun onResume() {
        super.onResume()
        // Data already loaded is only redrawn; only an empty list triggers a network load. For
        // example, after an empty result, every resume requests again.
        if (dataList.size > 0) bindData()
        else loadData()
    }

    private fun loadData() {
        toggleRefreshing(true)
        doAsync {
            val op: String
            val params: Map<String, Any>
            // Only the pair of both "all" values uses the all-records operation, with logicType
            // fixed to 1 and the current time in seconds as the end. Any other pair searches with
            // the given logic and state, using Int.MAX_VALUE as the end time.
            if (logic == LOGIC_TYPE_ALL && state == STATE_ALL) {
                op = OP_SEARCH_ALL
                params = mapOf(
                    "beginTimeStamp" to "0",
                    "endTimeStamp" to (System.currentTimeMillis() / 1000),
                    "pageIndex" to pageIndex,
                    "logicType" to 1,
                    "pageSize" to 20
                )
            } else {
                op = OP_SEARCH_MINE_DATA_LIST
                params = mapOf(
                    "beginTimeStamp" to "0",
                    "endTimeStamp" to Int.MAX_VALUE,
                    "pageIndex" to pageIndex,
                    "logicType" to logic,
                    "pageSize" to 20,
                    "state" to state
                )
            }

            // This runs on the doAsync background thread. A code of 0 means success, and only then
            // is res.data parsed as a JSON array of items.
            val body = RequestUtil.createRequestParams2(op, params)
            val res = DataProvider.requestData("CirclePlusService.ashx", body)
            var dataList = listOf<Reimbursement.ReimbursementItem>()
            if (res.code == 0) {
                dataList = JSON.parseArray(res.data, Reimbursement.ReimbursementItem::class.java)
            }

            uiThread {
                if (res.code == 0) {
                    // The qualified this is needed because the local dataList declared above
                    // shadows the field.
                    this@ReimbursementList.dataList.clear()
                    this@ReimbursementList.dataList += dataList
                    bindData()
                } else {
                    showError(res.msg)
                }
                // The spinner stops after both success and failure.
                toggleRefreshing(false)
                // This checks the local list, and only for a successful request, so a failed
                // request keeps its error message.
                if (res.code == 0 && dataList.isEmpty()) {
                    showError("未查到数据")
                }
            }
        }
    }

    private fun toggleRefreshing(refreshing: Boolean) {
        // The cast relies on onCreateView returning a SwipeRefreshLayout as the root. The spinner
        // changes whenever the fragment still has a view.
        view?.let { (it as SwipeRefreshLayout).isRefreshing = refreshing }
    }

    private fun bindData() {
        listView?.adapter?.notifyDataSetChanged()
    }

    private fun showError(msg: String) {
        // Errors that arrive while the fragment is not resumed are dropped instead of shown.
        if (isResumed) Snackbar.make(view!!, msg, Snackbar.LENGTH_LONG).show()
    }

    private fun showDetail(item: Reimbursement.ReimbursementItem) {
        val intent = Intent(context, ContentActivityNew::class.java)
        val args = Bundle()
        args.putInt("com.yx.EXTRA_DATA_ID", item.id)
        // True only when checking items that are still waiting. For example, logic 2 with state 2
        // gives true, while logic 2 with state 1 gives false.
        args.putBoolean("com.yx.EXTRA_CHECKABLE", logic == LOGIC_TYPE_CHECK && state == STATE_WAIT_CHECK)
        // The detail fragment's id and checkable flag travel inside this nested bundle, and the
        // item's content text is used as the title.
        intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", args)
        intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", ReimbursementDetail::class.java.name)
        intent.putExtra("com.michael.EXTRA_TITLE", item.content)

        startActivity(intent)
    }

    class VH(root: View, val onItemClickListener: (Int) -> Unit = {}): RecyclerView.ViewHolder(root) {

        init {
            root.setOnClickListener {
                // adapterPosition is NO_POSITION while the holder is being removed or rebound, so
                // clicks at that moment are ignored.
                if (adapterPosition != RecyclerView.NO_POSITION) onItemClickListener(adapterPosition)
            }
        }

        val itemNumber: TextView = root.findViewById(R.id.tv_item_number)
        val createTime: TextView = root.findViewById(R.id.tv_create_time)
        val chargeType: TextView = root.findViewById(R.id.tv_charge_type)
        val event: TextView = root.findViewById(R.id.tv_event)
        val tvDate: TextView = root.findViewById(R.id.tv_date)
        val tvAmount: TextView = root.findViewById(R.id.tv_amount)
        val tvAlipayAccount: TextView = root.findViewById(R.id.tv_alipay_account)
        val tvState: TextView = root.findViewById(R.id.tv_state)
        val tvWay: TextView = root.findViewById(R.id.tv_way)
        val tvDateS: TextView = root.findViewById(R.id.tv_dateS)
        val tvDateE: TextView = root.findViewById(R.id.tv_dateE)

        fun bindData(data: Reimbursement.ReimbursementItem) {
            chargeType.text = data.name
            createTime.text = data.createTime
            event.text = data.content
            // The timestamp is multiplied by 1000 before formatting. For example, a value of 1.5
            // becomes 1500 ms, and going through Double keeps any fractional seconds.
            tvDate.text = Reimbursement.dateFormatter.format((data.expenseTimestamp.toDouble() * 1000).toLong())
            // Two decimal places, so 12.5 shows as 12.50, with the default locale's decimal
            // separator.
            tvAmount.text = String.format("%.2f", data.amount)
            tvAlipayAccount.text = data.acceptAccount
            tvState.text = data.showStateName
            // Numbers the rows from 1, so the third row gets 3. The number comes from
            // adapterPosition at bind time.
            itemNumber.text = String.format("事项%d", adapterPosition + 1)
            tvWay.text = data.categoryName
            tvDateS.text = data.beginDate
            tvDateE.text = data.endDate
        }
    }

    private class ReimbursementListAdapter(val dataList: List<Reimbursement.ReimbursementItem>, val onItemClickListener: (Int) -> Unit): RecyclerView.Adapter<VH>() {
        private var nomore = false
        private var loadMoreData: (() -> Unit)? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            return VH(LayoutInflater.from(parent.context).inflate(R.layout.reimbursement_item, parent, false),
                onItemClickListener)
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            holder.bindData(dataList[position])
        }

        override fun onViewDetachedFromWindow(holder: VH) {
            if (holder.adapterPosition == dataList.size && !nomore) {
                loadMoreData?.invoke()
            }
        }
    }

    companion object {
        const val EXTRA_SEARCH_LOGIC = "com.yx.EXTRA_SEARCH_LOGIC"
        /**
         * The key's string does not match the constant's name, but newInstance and onCreate both
         * use the constant, so they stay consistent.
         */
        const val EXTRA_SEARCH_STATE = "com.yx.EXTRA_SEARCH_CHECK"

        const val LOGIC_TYPE_ALL = 0
        const val LOGIC_TYPE_REIMBURSEMENT = 1
        const val LOGIC_TYPE_CHECK = 2

        const val STATE_ALL = 0
        const val STATE_CHECKED = 1
        const val STATE_WAIT_CHECK = 2

        private var logicType = 1

        private const val OP_SEARCH_ALL = "SearchOA_WorkAutoExpenseParameters"
        private const val OP_SEARCH_MINE_DATA_LIST = "SearchOA_CircleSubmitExpense"
        private const val OP_SEARCH_DATA_LIST = "SearchOA_CircleSubmitExpenseCheck"

        fun newInstance(logic: Int, state: Int): ReimbursementList {
            return ReimbursementList().apply {
                arguments = Bundle().apply {
                    putInt(EXTRA_SEARCH_LOGIC, logic)
                    putInt(EXTRA_SEARCH_STATE, state)
                }
            }
        }
    }

    private val dataList = mutableListOf<Reimbursement.ReimbursementItem>()
    /**
     * Page number sent with each request. It starts at 1, and each request asks for one page of 20
     * items.
     */
    private var pageIndex = 1
}
