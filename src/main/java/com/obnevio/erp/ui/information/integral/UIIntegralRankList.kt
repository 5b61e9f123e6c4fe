/*
 * Shows a ranking of integral scores fetched from a web service, filtered through a dialog. When
 * the list is still empty at onStart, the RankListFilter dialog opens. Its onSubmit builds request
 * parameters and passes them to doSearch, which stores them in mapModel and calls loadData.
 * doRequest posts mapModel in the background and swaps the parsed rows into models on the UI
 * thread. sysType comes from the arguments and is shared with the filter and the view holder: 1
 * shows a person's name and department, and any other value shows a group name.
 */
package com.obnevio.erp.ui.information.integral

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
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
import com.obnevio.erp.chenjie.ui.RecyclerViewFragment
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.model.ui.SelectorItemModel
import com.obnevio.erp.model.ui.StorageInfo
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.utils.RequestUtil
import com.obnevio.erp.utils.SvrApis
import com.obnevio.erp.v2.utils.IntentHelper
import java.util.Calendar
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.toast
import org.jetbrains.anko.uiThread
import org.json.JSONObject

class UIIntegralRankList : RecyclerViewFragment<UIIntegralRankList.RankModel>(), OnDialogSearchListener {
    override fun getData(data: Any) {
        // Delegates to the default body that OnDialogSearchListener provides for getData.
        super<OnDialogSearchListener>.getData(data)
    }

    /**
     * Created on the first showNewFilter call and then reused. Its onInitView skips option lists
     * that are already filled, so they are not fetched again.
     */
    private var mSearchFragment: RankListFilter? = null
    /**
     * Request parameters read by doRequest. They are empty until the first search and are replaced
     * wholesale by each doSearch.
     */
    val mapModel = HashMap<String, Any>()
    //系统人员
    private var sysType = 1
    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        menu!!.add(0, R.integer.actionSearch, 0, R.string.action_filter)
            .setIcon(R.drawable.icon_menu_search)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        menu.add(0, R.integer.action_help, 0, R.string.action_help)
            .setIcon(R.drawable.ic_help_outline_black_24dp)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            R.integer.actionSearch -> {
                showNewFilter()
                true
            }
            R.integer.action_help -> {
                SvrApis.getHelpMenu(context!!, "3")
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // arguments!! throws if the fragment was created without an arguments bundle. A missing
        // EXTRA_TYPE falls back to 1.
        sysType = arguments!!.getInt(EXTRA_TYPE, 1)
    }

    /**
     * The base class does not load on its own, so the first request waits until the filter is
     * submitted.
     */
    override fun isAutoLoad(): Boolean {
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setAdapter(RankListAdapter(), LinearLayoutManager(context))
        // Pull-to-refresh and paging are off because the whole ranking arrives in one response.
        setRefreshEnabled(false)
        setLoadMoreEnabled(false)
    }

    private fun showNewFilter() {
        if (mSearchFragment == null) {
            mSearchFragment = RankListFilter()
            mSearchFragment!!.sysType = sysType
            mSearchFragment!!.doSearchListener = this
        }
        // Showing a DialogFragment instance that is already added throws IllegalStateException, so
        // a second tap while the dialog is open does nothing.
        if (!mSearchFragment!!.isAdded) {
            mSearchFragment!!.show(childFragmentManager, "show")
        }
    }

    override fun doSearch(params: Map<String, Any>) {
        // The map is cleared before putAll so that keys from an earlier search cannot leak into
        // this one.
        mapModel.clear()
        mapModel.putAll(params)
        loadData()
    }

    override fun onStart() {
        super.onStart()
        // onStart runs on every return to the foreground. The filter pops up only while no rows
        // are loaded, for example on first open or after a failed search.
        if (models.isEmpty()) {
            showNewFilter()
        }
    }

    override fun doRequest(callback: () -> Unit) {
        showLoading()
        doAsync {
            // This is a blocking network call, which is why it runs inside doAsync and not on the
            // UI thread.
            val res = DataProvider.requestData("OA_WorkWebService.ashx", mapModel)
            // A code of 0 means success, and the "Rows" array inside data is parsed into RankModel
            // items. Any other code yields null.
            val arr = if (res.code == 0) {
                JSON.parseArray(
                    JSON.parseObject(res.data).getString("Rows"),
                    RankModel::class.java
                )
            } else null
            uiThread {
                // On failure the previous rows stay in place rather than being cleared.
                if (arr != null) {
                    models.clear()
                    models.addAll(arr)
                }
                // If the fragment no longer has a view, the rest of the block is skipped,
                // including hideLoading and callback.
                if (this@UIIntegralRankList.view != null) {
                    hideLoading()
                    if (res.code == 0) {
                        // Marks the list as complete, since every row arrived in this single
                        // response.
                        setNoMore(true)
                        notifyDataSetChanged()
                        smoothScrollToPosition(0)
                    } else {
                        // On failure the server's message is shown and the list is not redrawn.
                        context?.toast(res.msg)
                    }
                    // The callback runs after both success and failure, as long as the view still
                    // exists.
                    callback()
                }
            }
        }
    }

    /**
     * One row of the ranking. The annotated fields are bound from the service's JSON keys, and the
     * last four are matched by their own property names. percent and BackGroundColor switch
     * optional parts of the row on or off.
     */
    data class RankModel(
        @JSONField(name = "RK") var rk: Int = 0,
        @JSONField(name = "UserId") var userId: String? = "",
        @JSONField(name = "ClassId") var classId: String? = "",
        //组名称
        @JSONField(name = "GroupName") var groupName: String? = "",
        //员工姓名
        @JSONField(name = "U_CName") var u_cName: String? = "",
        //员工部门名称
        @JSONField(name = "DepartmentName") var departmentName: String? = "",
        @JSONField(name = "Integral") var integral: String? = "",
        @JSONField(name = "HeadPic") var headPic: String? = "",

        var UserName: String? = "",
        var Department: String? = "",
        var percent: String? = "",
        var BackGroundColor: String? = ""
    )

    /**
     * The adapter is built over the fragment's models list, so rows replaced in doRequest show up
     * after notifyDataSetChanged.
     */
    inner class RankListAdapter : AbsRecyclerViewAdapter<RankModel>(models) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsViewHolder<RankModel> {
            return RankViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_integral_ranking_list,
                    parent, false
                )
            )
        }
    }

    inner class RankViewHolder(view: View) : AbsViewHolder<RankModel>(view) {
        override fun onBindView(model: RankModel) {
            // headPic is appended to a fixed host prefix. The default round head drawable is
            // passed to the loader alongside it.
            val imgurl = "http://images.example/" + model.headPic
            ImageLoaderUtil.loadCircleImage(
                imgurl,
                itemView.findViewById(R.id.ranking_icon),
                R.drawable.icon_user_head_default_round
            )
            var ranking_name = itemView.findViewById<TextView>(R.id.ranking_name)
            ranking_name.text = if (sysType == 1) model.u_cName else model.groupName
            var ranking_department = itemView.findViewById<TextView>(R.id.ranking_department)
            ranking_department.text = if (sysType == 1) model.departmentName else ""
            val ranking_score = itemView.findViewById<TextView>(R.id.ranking_score)
            ranking_score.text = model.integral
            // Department visibility is set explicitly on every bind because view holders are
            // reused between rows.
            when {
                sysType == 1 -> {
                    ranking_name.text = model.u_cName
                    ranking_department.text = model.departmentName
                    ranking_department.visibility = View.VISIBLE
                }
                else -> {
                    ranking_name.text = model.groupName
                    ranking_department.visibility = View.GONE
                }
            }
            // Both rank widgets are reset first because holders are recycled. Ranks 1 to 3 show a
            // medal image, and any other rank shows its number, e.g. rk 4 hides the image and
            // shows "4".
            val claId = itemView.findViewById<ImageView>(R.id.ranking_level)
            claId.visibility = View.VISIBLE
            val texLevel = itemView.findViewById<TextView>(R.id.tv_ranking_level)
            texLevel.visibility = View.GONE
            when (model.rk) {
                1 -> claId.setImageResource(R.drawable.icon_ranking_first)
                2 -> claId.setImageResource(R.drawable.icon_ranking_second)
                3 -> claId.setImageResource(R.drawable.icon_ranking_third)
                else -> {
                    claId.visibility = View.GONE
                    texLevel.visibility = View.VISIBLE
                    texLevel.setText(model.rk.toString())
                }
            }
            val tvPercent = itemView.findViewById<TextView>(R.id.ranking_percent)
            // TextUtils.isEmpty is true for both null and "", so either one hides the percent
            // label.
            if (TextUtils.isEmpty(model.percent)) {
                tvPercent.visibility = View.GONE
            } else {
                tvPercent.text = model.percent
                tvPercent.visibility = View.VISIBLE
            }

            // BackGroundColor is stored without the leading '#', e.g. "FF8800" becomes "#FF8800".
            // Color.parseColor throws IllegalArgumentException on text it cannot parse.
            if (TextUtils.isEmpty(model.BackGroundColor)) {
                itemView.findViewById<LinearLayout>(R.id.rankListLayout)
                    .setBackgroundResource(R.drawable.selectable_item_bg)
            } else {
                itemView.setBackgroundColor(Color.parseColor("#${model.BackGroundColor}"))
            }
            itemView.setOnClickListener {
                onItemClick(model)
            }
        }
    }

    /**
     * Opens UIIntegralWall with the same sysType and the row's userId and classId. Either id may
     * be null or empty, and EXTRA_IS_SHOW is always false here.
     */
    fun onItemClick(model: RankModel) {
        val bundle = Bundle()
        bundle.putBoolean("EXTRA_IS_SHOW", false)
        bundle.putInt("EXTRA_TYPE", sysType)
        bundle.putString("EXTRA_USER_ID", model.userId)
        bundle.putString("EXTRA_GROUP", model.classId)
        startActivity(
            IntentHelper.startFragment(
                context, bundle,
                UIIntegralWall::class.java.name, "积分动态墙"
            )
        )
    }

    /**
     * Filter dialog whose items sit at fixed positions: 0 year, 1 month, 2 integral group, 3
     * cumulative checkbox, 4 search button. onInitView and onSubmit read models by these indices,
     * so reordering addSearchItems breaks both.
     */
    class RankListFilter : SearchFilterFragment() {
        var sysType = 1
        override fun addSearchItems(): MutableList<SearchItemModel> {
            return mutableListOf(
                SearchItemModel("年份", "请选择", "", "", SearchItemModel.VIEW_SELECT, ArrayList(), 1, 0),
                SearchItemModel("月份", "请选择", "", "", SearchItemModel.VIEW_SELECT, ArrayList(), 1, 1),
                SearchItemModel("积分组", "请选择", "", "", SearchItemModel.VIEW_SELECT, ArrayList(), 1, 0),
                SearchItemModel("累计总分", "", "", "", SearchItemModel.VIEW_CHECKBOX, ArrayList(), 1, 0),
                SearchItemModel("查询", "", "", "", SearchItemModel.VIEW_SEARCH, ArrayList(), 2, 0)
            )
        }

        override fun onInitView() {
            super.onInitView()
            // Builds the twelve month options and sets the key to all twelve numbers joined by
            // commas, so a search without a month choice covers the whole year.
            if (models[1].data.isEmpty()) {
                val month = ArrayList<SelectorItemModel<*>>()
                (1..12).forEach {
                    month.add(
                        SelectorItemModel(
                            StorageInfo(it.toString(), "${it}月份"),
                            false
                        )
                    )
                }
                models[1].data = month
                models[1].key = "1,2,3,4,5,6,7,8,9,10,11,12"
                notifyItemChanged(1)
            }
            if (models[0].data.isEmpty()) {
                // Years load asynchronously. When they arrive, the current calendar year is
                // preselected as the key, with the same number plus the year suffix shown as the
                // value.
                getYears {
                    val year = Calendar.getInstance().get(Calendar.YEAR)
                    models[0].key = year.toString()
                    models[0].value = "${year}年"
                    models[0].data = it
                    notifyItemChanged(0)
                }
            }
            if (models[2].data.isEmpty()) {
                // The group options depend on sysType, which showNewFilter assigns before the
                // dialog is first shown.
                getIntegralGroup(sysType) {
                    models[2].data = it
                    notifyItemChanged(2)
                }
            }
        }

        override fun onSubmit() {
            // If the checkbox key equals "1", type is 5, and any other key (including null) gives
            // 0. Keys not yet chosen go in as null.
            val Param = mutableMapOf<String, Any?>(
                "sysType" to sysType,
                "years" to models[0].key,
                "month" to models[1].key,
                "group" to models[2].key,
                "type" to if ("1" == models[3].key) 5 else 0
            )
            // Wraps the filter values under the "SearchOA_IntegralRanking" action. The resulting
            // map becomes mapModel through doSearch.
            val map = RequestUtil.createRequestParams2(
                "SearchOA_IntegralRanking", JSONObject(Param)
            )
            doSearchListener?.doSearch(map)

        }
    }

    companion object {
        /**
         * Argument key that onCreate reads to set sysType.
         */
        const val EXTRA_TYPE = "com.yx.erp.EXTRA_TYPE"
    }

}
