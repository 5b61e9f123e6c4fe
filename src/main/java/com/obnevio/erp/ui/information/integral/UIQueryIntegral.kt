/*
 * Shows one user's points header and point entries for a chosen year and month. On start it loads
 * the current year and month for the logged-in user. The filter dialog reports its choices back
 * through doSearch, which calls loadData again. loadData adds sysType, sends the request on a
 * background thread, and passes a successful response to parseData. parseData refills the models
 * list that QueryAdapter renders and sets the header text. The menu opens related screens and
 * hands each the same sysType.
 */
package com.obnevio.erp.ui.information.integral

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.annotation.JSONField
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.OnDialogSearchListener
import com.obnevio.erp.chenjie.table.SearchFilterFragment
import com.obnevio.erp.chenjie.table.SearchItemModel
import com.obnevio.erp.chenjie.table.getYears
import com.obnevio.erp.chenjie.ui.AbsRecyclerViewAdapter
import com.obnevio.erp.chenjie.ui.AbsViewHolder
import com.obnevio.erp.chenjie.ui.ThymeFragment
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.model.ui.BaseEntity
import com.obnevio.erp.model.ui.SelectableItem
import com.obnevio.erp.model.ui.SelectorItemModel
import com.obnevio.erp.model.ui.StorageInfo
import com.obnevio.erp.ui.information.point.auction.UiAuctionTab
import com.obnevio.erp.ui.information.point.leader.UILeaderReviewList
import com.obnevio.erp.ui.other.MeetingRoomList
import com.obnevio.erp.utils.RequestUtil
import com.obnevio.erp.utils.SvrApis
import com.obnevio.erp.v2.utils.IntentHelper
import com.yx.common.vo.UserInfo

import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

class UIQueryIntegral : ThymeFragment(), OnDialogSearchListener {
    companion object {
        const val EXTRA_TYPE = "EXTRA_TYPE"
    }
    /**
     * The adapter holds this same list instance, so parseData changes it in place and then
     * notifies the adapter; assigning a new list would leave the adapter showing stale rows.
     */
    private val models = mutableListOf<IntegralSubModel>()
    private val mAdapter by lazy { QueryAdapter(models) }

    /**
     * Created on first use and then reused, so the filter keeps the last chosen year and month
     * between openings.
     */
    private var fragment: QueryIntegralFilter? = null

    /**
     * Defaults to 1 when the fragment has no arguments; it is sent with every request and passed
     * to every screen opened from the menu.
     */
    private var sysType = 1

    override fun getData(data: Any) {
        super.getData(data)
    }

    /**
     * sysType must be read from the arguments before the first loadData, because loadData copies
     * its current value into the request.
     */
    override fun onInitView() {
        requireView().findViewById<RecyclerView>(R.id.integral_list).apply {
            adapter = mAdapter
        }
        arguments?.let {
            sysType = it.getInt(EXTRA_TYPE, 1)
        }

        val calendar = Calendar.getInstance()

        // Calendar.MONTH counts from zero, so 1 is added: in March the request holds month 3
        // together with the current year and the user code.
        loadData(
            mutableMapOf(
                "years" to calendar.get(Calendar.YEAR),
                "month" to calendar.get(Calendar.MONTH) + 1,
                "userId" to UserInfo.current(context).userCode
            )
        )
    }

    /**
     * Writes sysType into the caller's map, replacing any value already there. The request runs on
     * a background thread, and only the result handling returns to the UI thread.
     */
    fun loadData(params: MutableMap<String, Any?>) {
        params["sysType"] = sysType
        showLoading()
        doAsync {
            val requestParams = RequestUtil.createRequestParams2(
                "SearchOA_IntegralByUserId",
                JSONObject(params)
            )
            val res = DataProvider.requestData(
                "OA_WorkWebService.ashx",
                requestParams
            )

            uiThread {
                hideLoading()
                // A code of 0 counts as success; any other code shows the server's message
                // instead.
                if (res.code == 0) {
                    parseData(res.data)
                } else {
                    // context is null once the fragment is detached, and then the error is dropped
                    // without a toast.
                    context?.let {
                        Toast.makeText(
                            it,
                            res.msg,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
    }

    /**
     * Only the first element of "Rows" is used: its header fields fill the score line and its Sub
     * list becomes the list rows. models is cleared first, so an empty "Rows" leaves the list
     * empty.
     */
    fun parseData(svrRes: String) {
        models.clear()
        val jsonArray = JSON.parseObject(svrRes).getJSONArray("Rows")
        if (jsonArray.isNotEmpty()) {
            val model = JSON.parseObject(jsonArray.getString(0), IntegralModel::class.java)
            requireView().findViewById<TextView>(R.id.integral_score)?.apply {
                // The header shows group, points and rank from the first row.
                text = String.format(Locale.CHINESE, "组别：%s  积分：%s  排名：%s",
                    model.groupName, model.integral, model.rk)
            }
            // The white background is set only when data arrived; the empty branch leaves the
            // background as it was.
            requireView().findViewById<TextView>(R.id.integral_score)?.apply {
                setBackgroundColor(ContextCompat.getColor(requireContext(),
                    R.color.colorWhite))
            }
            models.addAll(model.sub)
        } else {
            requireView().findViewById<TextView>(R.id.integral_score)?.apply {
                text = "组别：  积分：  排名：暂无"
            }
        }

        // Scrolls back to the top so a new query starts at its first entry.
        requireView().findViewById<RecyclerView>(R.id.integral_list)?.apply {
            smoothScrollToPosition(0)
        }
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Menu ids come from R.integer values, which onOptionsItemSelected matches. Search and help
     * show as icons when there is room, and the other five go to the overflow menu.
     */
    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        menu!!.add(
            Menu.NONE,
            R.integer.actionSearch,
            Menu.NONE,
            R.string.action_search
        ).setIcon(R.drawable.ic_search_golden_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)

        menu.add(Menu.NONE, R.integer.action_help, Menu.NONE, R.string.action_help)
            .setIcon(R.drawable.ic_help_outline_black_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)

        menu.add(Menu.NONE, R.integer.action_integral_rank, Menu.NONE, R.string.action_integral_rank)
        menu.add(Menu.NONE, R.integer.action_integral_rank_list, Menu.NONE, R.string.action_integral_rank_list)
        menu.add(Menu.NONE, R.integer.action_leader_review, Menu.NONE, R.string.action_leader_review)
        menu.add(Menu.NONE, R.integer.action_integral_auction, Menu.NONE, R.string.action_integral_auction)
        menu.add(Menu.NONE, R.integer.action_answer_room, Menu.NONE, R.string.title_answer_question)
    }

    fun showFilter() {
        if (fragment == null) {
            fragment = QueryIntegralFilter()
            fragment!!.doSearchListener = this
        }
        // The isAdded check stops the same dialog instance from being shown a second time while it
        // is already on screen.
        if (!fragment!!.isAdded) {
            fragment!!.show(childFragmentManager, "show")
        }
    }

    override fun doSearch(params: Map<String, Any>) {
        // Converted to a mutable map because loadData writes sysType into it.
        loadData(params.toMutableMap<String, Any?>())
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            R.integer.actionSearch -> {
                showFilter()
                true
            }
            R.integer.action_help -> {
                SvrApis.getHelpMenu(requireContext(), "3")
                true
            }
            // The five navigation items share one branch. The target fragment is chosen by id, and
            // only action_integral_auction reaches the else case, UiAuctionTab.
            R.integer.action_integral_rank, R.integer.action_integral_rank_list, R.integer.action_leader_review, R.integer.action_integral_auction, R.integer.action_answer_room -> {
                val name = when (item.itemId) {
                    R.integer.action_integral_rank -> UIIntegralRank::class.java.name
                    R.integer.action_integral_rank_list -> UIIntegralRankList::class.java.name
                    R.integer.action_leader_review -> UILeaderReviewList::class.java.name
                    R.integer.action_answer_room -> MeetingRoomList::class.java.name
                    else -> UiAuctionTab::class.java.name
                }
                val args = Bundle()
                // sysType travels under UIIntegralRank's key whichever screen is opened, and the
                // menu item's title becomes the screen title.
                args.putInt(UIIntegralRank.EXTRA_TYPE, sysType)
                startActivity(IntentHelper.startFragment(context, args, name, item.title.toString()))
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override val layoutId: Int
        get() = R.layout.ui_query_integral

    /**
     * The items are read by position: 0 is the year, 1 is the month, and 2 is the search button.
     * onInitView and onSubmit rely on this order.
     */
    class QueryIntegralFilter : SearchFilterFragment() {
        override fun addSearchItems(): List<SearchItemModel> {
            return mutableListOf<SearchItemModel>(
                SearchItemModel("年份","请选择","","",SearchItemModel.VIEW_SELECT,ArrayList(),1,0),
                SearchItemModel("月份","请选择","","",SearchItemModel.VIEW_SELECT,ArrayList(),1,0),
                SearchItemModel("查询","","","",SearchItemModel.VIEW_SEARCH,ArrayList(),2,0)
            )
        }

        override fun onInitView() {
            super.onInitView()
            val calendar = Calendar.getInstance()
            // The options are filled only while empty, so reopening the filter keeps the user's
            // previous choice.
            if (models[0].data.isEmpty()) {
                // The year list arrives in a callback, which then preselects the current year, for
                // example key "2024" and label "2024年".
                getYears {
                    val year = calendar.get(Calendar.YEAR)
                    models[0].key = year.toString()
                    models[0].value = year.toString() + "年"
                    models[0].data = it
                    notifyItemChanged(0)
                }
            }
            if (models[1].data.isEmpty()) {
                val data = ArrayList<SelectorItemModel<*>>()
                // Builds twelve month options with keys "1" to "12" and labels such as "3月份".
                for (i in 1..12) {
                    data.add(SelectorItemModel(StorageInfo("$i", "$i" + "月份") as SelectableItem, false))
                }
                models[1].data = data

                val currentMonth = calendar.get(Calendar.MONTH) + 1
                models[1].key = currentMonth.toString()
                models[1].value = currentMonth.toString() + "月份"
                notifyItemChanged(1)
            }
        }

        /**
         * Sends the keys selected in the first two items, which are strings here while the first
         * load sends integers, and adds the current user's code.
         */
        override fun onSubmit() {
            val map = mutableMapOf<String, Any>(
                "years" to models[0].key,
                "month" to models[1].key,
                "userId" to UserInfo.current(context).userCode
            )
            doSearchListener?.doSearch(map)
        }
    }

    /**
     * Each row inflates item_query_integral and binds it through QueryViewHolder.
     */
    class QueryAdapter(data: MutableList<IntegralSubModel>) : AbsRecyclerViewAdapter<IntegralSubModel>(data) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsViewHolder<IntegralSubModel> {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_query_integral, parent, false)
            return QueryViewHolder(view)
        }
    }

    class QueryViewHolder(view: View)
        : AbsViewHolder<IntegralSubModel>(view) {
        override fun onBindView(model: IntegralSubModel) {
            itemView.findViewById<TextView>(R.id.query_integral_user).text = model.username
            itemView.findViewById<TextView>(R.id.query_integral_score).text = model.integral
            itemView.findViewById<TextView>(R.id.query_integral_reason).text = model.remarks
            itemView.findViewById<TextView>(R.id.query_user).text = model.createName
            // createTime is multiplied by 1000 before formatting, so 1500 becomes 1500000.
            itemView.findViewById<TextView>(R.id.query_date).text = BaseEntity.formatDate(model.createTime * 1000)
        }
    }

    /**
     * Maps one element of "Rows". Sub holds the entries shown in the list and stays empty when the
     * field is absent.
     */
    data class IntegralModel(
        @JSONField(name = "RK") var rk: String = "",
        @JSONField(name = "UserId") var userId: String? = "",
        @JSONField(name = "Integral") var integral: String? = "",
        @JSONField(name = "GroupName") var groupName: String? = "",
        @field:JSONField(name = "U_CName") var cName: String? = "",
        @JSONField(name = "Sub") var sub: MutableList<IntegralSubModel> = mutableListOf()
    )

    /**
     * Maps one point entry. createTime stays 0 when the server omits it, and the row then formats
     * 0.
     */
    data class IntegralSubModel(
        @JSONField(name = "UserId") var userId: String? = "",
        @JSONField(name = "UserName") var username: String? = "",
        @JSONField(name = "Integral") var integral: String? = "",
        @JSONField(name = "Remarks") var remarks: String? = "",
        @JSONField(name = "CreateMan") var createMan: String? = "",
        @JSONField(name = "CreateName") var createName: String? = "",
        @JSONField(name = "CreateTime") var createTime: Long = 0
    )
}
