/*
 * Shows an integral ranking screen in one of two modes: a ranked list or a child two-dimensional
 * table sheet. When the fragment starts with no rows, it opens RankListFilter. The filter gathers
 * year, month, integral group, query type and user, builds request params and hands them back
 * through doSearch. That method sends the distributed-ranking query type to loadData, which
 * fetches rows off the main thread and binds them with RankAdapter. Every other query type goes to
 * show2DTableSheet. The fragment, the adapter and the view holders all share the `data` list and
 * `sysType`.
 */
package com.obnevio.erp.ui.information.integral

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.annotation.JSONField
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.OnDialogSearchListener
import com.obnevio.erp.chenjie.table.SearchFilterFragment
import com.obnevio.erp.chenjie.table.SearchItemModel
import com.obnevio.erp.chenjie.table.getIntegralGroup
import com.obnevio.erp.chenjie.table.getYears
import com.obnevio.erp.chenjie.ui.AbsRecyclerViewAdapter
import com.obnevio.erp.chenjie.ui.AbsViewHolder
import com.obnevio.erp.chenjie.ui.ThymeFragment
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.model.ui.SelectorItemModel
import com.obnevio.erp.model.ui.StorageInfo
import com.obnevio.erp.ui.information.signage.LinkedHorizontalScrollView
import com.obnevio.erp.ui.information.signage.NoScrollHorizontalScrollView
import com.obnevio.erp.ui.mike.TableSheet2D
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.utils.RequestUtil
import com.obnevio.erp.utils.SvrApis
import com.obnevio.erp.v2.utils.IntentHelper

import java.util.Calendar

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

/**
 * Implements OnDialogSearchListener so the cached RankListFilter can call doSearch on this
 * fragment when the user submits.
 */
class UIIntegralRank : ThymeFragment(), OnDialogSearchListener {

    /**
     * Backing list handed to every RankAdapter; loadData clears and refills it only on a
     * successful response, and onStart reads its emptiness to decide whether to pop up the filter.
     */
    private val data = mutableListOf<RankModel>()
    /**
     * Defaults to 1 until onCreate reads the arguments; it picks the row layout for
     * non-distributed results, is passed to the filter and is forwarded to the integral wall
     * screen.
     */
    private var sysType = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // arguments!! throws if the fragment was created without an arguments bundle, so callers
        // must always supply one.
        sysType = arguments!!.getInt(EXTRA_TYPE, 1)
    }

    /**
     * Created lazily by showFilter and kept, so a reopened filter keeps its loaded options and
     * current selections.
     */
    private var mSelectFilter: RankListFilter? = null

    /**
     * Integer resource ids double as menu item ids; onOptionsItemSelected matches on the same two
     * ids.
     */
    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        menu!!.add(0, R.integer.actionSearch, 0, R.string.action_search)
                .setIcon(R.drawable.icon_menu_search)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        menu.add(0, R.integer.action_help, 0, R.string.action_help)!!
                .setIcon(R.drawable.ic_help_outline_black_24dp)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
    }

    /**
     * Forwards explicitly to the default body declared in OnDialogSearchListener.
     */
    override fun getData(data: Any) {
        super<OnDialogSearchListener>.getData(data)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the filter reappears after returning to the screen whenever the
        // last load failed or returned no rows.
        if (data.isEmpty()) {
            showFilter()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            R.integer.actionSearch -> {
                showFilter()
                true
            }
            R.integer.action_help -> {
                // Throws NullPointerException if the fragment is detached when help is tapped.
                SvrApis.getHelpMenu(
                    context ?: throw NullPointerException(),
                    "3"
                )
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The "params" entry is parsed as JSON text and its OpType picks the path. For example,
     * "SearchOA_IntegralDetail" skips loadData and opens a table sheet with that op type.
     * optString yields "" for missing keys, while getJSONObject throws if "Data" is absent.
     */
    override fun doSearch(params: Map<String, Any>) {
        val paramData = JSONObject(params["params"].toString())
        val opType = paramData.optString("OpType")
        if(opType == "SearchOA_IntegralRankingDistributed") {
            this.loadData(params)
        } else {
            // This local `data` shadows the fragment's row list for the rest of the else branch.
            val data = paramData.getJSONObject("Data")
            val years = data.optString("years")
            val month = data.optString("month")
            val group = data.optString("group")
            val userId = data.optString("userId")
            this.show2DTableSheet(
                year = years,
                month = month,
                classId = group,
                opType = opType,
                userId = userId
            )
        }
    }

    /**
     * Builds and wires the filter only on first use; takeIf skips show() while the dialog is
     * already added, so repeated taps or onStart calls don't try to add it a second time.
     */
    fun showFilter() {
        (mSelectFilter ?: RankListFilter().apply {
            mSelectFilter = this
            sysType = this@UIIntegralRank.sysType
            doSearchListener = this@UIIntegralRank
        }).takeIf {
            !it.isAdded
        }?.show(childFragmentManager, "show")
    }

    /**
     * Swaps the visible area to the list container and hides the table container before loading,
     * so a previous table sheet is no longer visible. The request runs in doAsync and all view
     * work happens in uiThread.
     */
    fun loadData(params: Map<String, Any>) {
        requireView().findViewById<LinkedHorizontalScrollView>(R.id.normal_container).visibility = View.VISIBLE
        requireView().findViewById<FrameLayout>(R.id.container).visibility = View.GONE
        showLoading()
        doAsync {
            val res = DataProvider.requestData("OA_WorkWebService.ashx", params)
            val list = mutableListOf<RankModel>()
            // Rows are parsed only for code 0; otherwise `list` stays empty and the failure branch
            // below reports res.msg.
            if (res.code == 0) {
                list.addAll(JSON.parseArray(JSON.parseObject(res.data).getString("Rows"), RankModel::class.java))
            }
            uiThread {
                // Loading is hidden before the view check, so the spinner is cleared even when the
                // view has been destroyed meanwhile.
                hideLoading()
                // Bails out if the view was destroyed while the request ran, since requireView()
                // below would throw.
                if (view == null) return@uiThread
                if (res.code == 0) {
                    // Replaced only on success, so a failed request leaves the previously shown
                    // rows in place.
                    data.clear()
                    data.addAll(list)
                    // Here "params" is cast directly to an org.json JSONObject, so this path
                    // requires that exact type in the map rather than just its text.
                    val isDistributed = (params["params"] as JSONObject).optString("OpType") == "SearchOA_IntegralRankingDistributed"
                    // Header rows follow the layout: distributed shows only rank_type_three,
                    // sysType 1 hides all three headers, and any other sysType shows only
                    // rank_type_two.
                    if(isDistributed) {
                        requireView().findViewById<NoScrollHorizontalScrollView>(R.id.rank_type_one)?.visibility = View.GONE
                        requireView().findViewById<NoScrollHorizontalScrollView>(R.id.rank_type_two)?.visibility = View.GONE
                        requireView().findViewById<NoScrollHorizontalScrollView>(R.id.rank_type_three)?.visibility = View.VISIBLE
                    } else {
                        if(sysType == 1) {
                            requireView().findViewById<NoScrollHorizontalScrollView>(R.id.rank_type_one)?.visibility = View.GONE
                            requireView().findViewById<NoScrollHorizontalScrollView>(R.id.rank_type_two)?.visibility = View.GONE
                        } else {
                            requireView().findViewById<NoScrollHorizontalScrollView>(R.id.rank_type_one)?.visibility = View.GONE
                            requireView().findViewById<NoScrollHorizontalScrollView>(R.id.rank_type_two)?.visibility = View.VISIBLE
                        }
                        requireView().findViewById<NoScrollHorizontalScrollView>(R.id.rank_type_three)?.visibility = View.GONE
                    }
                    // A fresh adapter is set on each load; its item type is 3 for distributed
                    // results, else sysType. For example, sysType 2 with a non-distributed OpType
                    // gives TwoViewHolder rows.
                    requireView().findViewById<RecyclerView>(R.id.rank_list)?.adapter = RankAdapter(if(isDistributed) 3 else sysType)
                    requireView().findViewById<RecyclerView>(R.id.rank_list)?.scrollToPosition(0) // 滚动到第0项
                } else {
                    context?.let {
                        Toast.makeText(it, res.msg, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    /**
     * Hides the list container, shows the table container and replaces any earlier TableSheet2D in
     * it with a new one built from the filter values; commit() applies the change asynchronously.
     */
    private fun show2DTableSheet(year: String, month: String, classId: String, opType: String, userId: String) {
        requireView().findViewById<LinkedHorizontalScrollView>(R.id.normal_container).visibility = View.GONE
        requireView().findViewById<FrameLayout>(R.id.container).visibility = View.VISIBLE
        childFragmentManager.beginTransaction().apply {
            replace(R.id.container, TableSheet2D.newInstance(
                year,
                month,
                classId,
                opType,
                userId
            ))
            commit()
        }
    }

    /**
     * Opens UIIntegralWall for the tapped row, passing sysType, the row's userId and classId, and
     * EXTRA_IS_SHOW set to false.
     */
    fun onItemClick(model: RankModel) {
        startActivity(
            IntentHelper.startFragment(context,
                Bundle().apply {
                    putBoolean("EXTRA_IS_SHOW", false)
                    putInt("EXTRA_TYPE", sysType)
                    putString("EXTRA_USER_ID", model.userId)
                    putString("EXTRA_GROUP", model.classId)
                }, UIIntegralWall::class.java.name, "积分动态墙"))
    }

    /**
     * All rows share one view type, itemType, so the whole list uses a single layout: 1 for person
     * rows, 2 for group rows, 3 for the distributed-ranking template.
     */
    inner class RankAdapter(private val itemType: Int) : AbsRecyclerViewAdapter<RankModel>(data) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsViewHolder<RankModel> = when (viewType) {
            1 -> OneViewHolder(LayoutInflater.from(context).inflate(R.layout.item_integral_ranking_list, parent, false))
            2 -> TwoViewHolder(LayoutInflater.from(context).inflate(R.layout.item_integral_rank_two, parent, false))
            /*
            * 当itemType == 3时，为查询类型为积分分布排行的模板
            * */
            3 -> ThreeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_integral_rank_three, parent, false))
            else -> super.createViewHolder(parent, viewType)
        }

        /**
         * Returning the same type for every position keeps RecyclerView from mixing holders within
         * one list.
         */
        override fun getItemViewType(position: Int): Int = itemType
    }

    /**
     * 排行实体类
     */
    data class RankModel(
            @JSONField(name = "RK") var rk: Int = 0,
            @JSONField(name = "UserId") var userId: String? = "",
            @JSONField(name = "ClassId") var classId: String? = "",
            @JSONField(name = "GroupName") var groupName: String? = "",
            @JSONField(name = "U_CName") var u_cName: String? = "",
            @JSONField(name = "DepartmentName") var departmentName: String? = "",//用户所属部门
            @JSONField(name = "Integral") var integral: String? = "",
            @JSONField(name = "HeadPic") var headPic: String? = "",//头像
            var UserName: String? = "",
            var Department: String? = ""
    )

    /**
     * Person row: the avatar URL is the fixed CDN base plus headPic, falling back to the default
     * round head image.
     */
    inner class OneViewHolder(view: View) : AbsViewHolder<RankModel>(view) {

        override fun onBindView(model: RankModel) {
            ImageLoaderUtil.loadCircleImage("http://cdn.erp-images.example/${model.headPic}", itemView.findViewById(R.id.ranking_icon), R.drawable.icon_user_head_default_round)
            itemView.findViewById<TextView>(R.id.ranking_name).text = model.u_cName
            itemView.findViewById<TextView>(R.id.ranking_department).text = model.departmentName
            itemView.findViewById<TextView>(R.id.ranking_score).text = model.integral

            // Ranks 1 to 3 get medal icons; the else branch resets recycled rows to white_icon so
            // an old medal never lingers on a lower rank.
            when (model.rk) {
                1 -> itemView.findViewById<ImageView>(R.id.ranking_level).setImageResource(R.drawable.icon_ranking_first)
                2 -> itemView.findViewById<ImageView>(R.id.ranking_level).setImageResource(R.drawable.icon_ranking_second)
                3 -> itemView.findViewById<ImageView>(R.id.ranking_level).setImageResource(R.drawable.icon_ranking_third)
                else -> itemView.findViewById<ImageView>(R.id.ranking_level).setImageResource(R.drawable.white_icon)
            }
            // Tapping anywhere on the row opens that user's integral wall.
            itemView.setOnClickListener {
                onItemClick(model)
            }
        }
    }

    /**
     * Group row showing group name, numeric rank and score, with the same medal rule as
     * OneViewHolder.
     */
    inner class TwoViewHolder(view: View) : AbsViewHolder<RankModel>(view) {

        override fun onBindView(model: RankModel) {
            itemView.findViewById<TextView>(R.id.rank_two_group).text = model.groupName
            itemView.findViewById<TextView>(R.id.rank_two_rk).text = model.rk.toString()
            itemView.findViewById<TextView>(R.id.rank_two_score).text = model.integral

            when (model.rk) {
                1 -> itemView.findViewById<ImageView>(R.id.rank_two_icon).setImageResource(R.drawable.icon_ranking_first)
                2 -> itemView.findViewById<ImageView>(R.id.rank_two_icon).setImageResource(R.drawable.icon_ranking_second)
                3 -> itemView.findViewById<ImageView>(R.id.rank_two_icon).setImageResource(R.drawable.icon_ranking_third)
                else -> itemView.findViewById<ImageView>(R.id.rank_two_icon).setImageResource(R.drawable.white_icon)
            }

            // The click is attached to the inner item_layout_two rather than itemView, so only
            // taps within that layout open the wall.
            itemView.findViewById<LinearLayout>(R.id.item_layout_two).setOnClickListener {
                onItemClick(model)
            }
        }
    }

    inner class ThreeViewHolder(view: View) : AbsViewHolder<RankModel>(view) {

        override fun onBindView(model: RankModel) {
            itemView.findViewById<TextView>(R.id.rank_three_department).text = model.Department
            itemView.findViewById<TextView>(R.id.rank_three_score).text = model.integral
            itemView.findViewById<TextView>(R.id.rank_three_scorer).text = model.UserName
            itemView.findViewById<TextView>(R.id.rank_three_username).text = model.u_cName

            itemView.setOnClickListener {

            }
        }
    }

    /**
     * Layout resource for this fragment; it must contain normal_container, container, the three
     * rank_type headers and rank_list that the code looks up.
     */
    override val layoutId: Int
        get() = R.layout.ui_integral_rank

    /**
     * The filter dialog. Its items sit at fixed indices that onInitView and onSubmit rely on: 0
     * year, 1 month, 2 integral group, 3 query type, 4 user and 5 search button. Reordering the
     * list would break both methods.
     */
    class RankListFilter : SearchFilterFragment() {
        /**
         * Set by showFilter before the dialog is shown; it selects which integral groups load and
         * is sent back in the request data.
         */
        var sysType = 1
        override fun addSearchItems(): List<SearchItemModel> {
            return mutableListOf(
                    SearchItemModel(
                            "年份",
                            "请选择",
                            "",
                            "",
                            SearchItemModel.VIEW_SELECT,
                            arrayListOf(),
                            1,
                            0
                    ),
                    SearchItemModel(
                            "月份",
                            "请选择",
                            "",
                            "",
                            SearchItemModel.VIEW_SELECT,
                            arrayListOf(),
                            1,
                            0
                    ),
                    SearchItemModel(
                            "积分组",
                            "请选择",
                            "",
                            "",
                            SearchItemModel.VIEW_SELECT,
                            arrayListOf(),
                            1,
                            0
                    ),
                    SearchItemModel(
                            "查询类型",
                            "请选择",
                            "",
                            "",
                            SearchItemModel.VIEW_SELECT,
                            arrayListOf(),
                            1,
                            0
                    ),
                    SearchItemModel(
                            "用户",
                            "请选择",
                            "",
                            "",
                            SearchItemModel.VIEW_USER,
                            arrayListOf(),
                            1,
                            0
                    ),
                    SearchItemModel(
                            "查询",
                            "",
                            "",
                            "",
                            SearchItemModel.VIEW_SEARCH,
                            arrayListOf(),
                            1,
                            0
                    )
            )
        }

        /**
         * Fills each option list only while it is empty, so a reused filter keeps the user's
         * earlier choices. Years and groups arrive through callbacks, and each callback refreshes
         * only its own row.
         */
        override fun onInitView() {
            super.onInitView()
            val calendar = Calendar.getInstance()
            if(models[0].data.isEmpty()) {
                getYears {
                    val year = calendar.get(Calendar.YEAR)
                    // Defaults to the current calendar year whether or not the fetched year list
                    // contains it.
                    models[0].key = year.toString()
                    models[0].value = "${year}年"
                    models[0].data = it
                    notifyItemChanged(0)
                }
            }
            if(models[1].data.isEmpty()) {
                val itemData = arrayListOf<SelectorItemModel<*>>()
                for(item in 1..12) {
                    itemData.add(SelectorItemModel(StorageInfo(item.toString(), "${item}月份"), false))
                }
                models[1].data = itemData
                // Calendar.MONTH is zero-based, so March gives 2 + 1 = 3, key "3" and label "3月份",
                // matching the generated 1 to 12 entries.
                val month = calendar.get(Calendar.MONTH) + 1
                models[1].key = month.toString()
                models[1].value = "${month}月份"
                notifyItemChanged(1)
            }
            if(models[2].data.isEmpty()) {
                // No default key is set here, so the group stays unselected until the user picks
                // one.
                getIntegralGroup(sysType) {
                    models[2].data = it
                    notifyItemChanged(2)
                }
            }
            if(models[3].data.isEmpty()) {
                val typeData = arrayListOf<SelectorItemModel<*>>().apply {
                    add(SelectorItemModel(StorageInfo("SearchOA_IntegralRankingDistributed", "积分排行分布查询"), false))
                    add(SelectorItemModel(StorageInfo("SearchOA_IntegralDetail", "积分明细"), false))
                    add(SelectorItemModel(StorageInfo("SearchOA_IntegralDetailForOKR", "OKR加分明细"), false))
                }
                models[3].data = typeData
                // Defaults to the distributed query, so the filter auto-opened by onStart lists
                // the distributed ranking unless the user changes the type.
                models[3].key = "SearchOA_IntegralRankingDistributed"
                models[3].value = "积分排行分布查询"
                notifyItemChanged(3)
            }
        }

        /**
         * Packs year, month, group and user keys from indices 0, 1, 2 and 4, plus sysType, into
         * the data object. The query-type key at index 3 is passed separately to
         * createRequestParams2. doSearch then branches on the OpType it finds in the result.
         */
        override fun onSubmit() {
            val data = JSONObject(mutableMapOf(
                "sysType" to sysType,
                "years" to models[0].key,
                "month" to models[1].key,
                "group" to models[2].key,
                "userId" to models[4].key
            ))
            val params = RequestUtil.createRequestParams2(models[3].key, data)
            doSearchListener?.doSearch(params)
        }
    }

    companion object {
        /**
         * Argument key read in onCreate for sysType; when it is absent, sysType falls back to 1.
         */
        const val EXTRA_TYPE = "com.yx.erp.EXTRA_TYPE"
    }
}
