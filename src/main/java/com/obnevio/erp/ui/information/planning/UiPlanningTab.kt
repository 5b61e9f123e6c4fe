/*
 * Shows planning data in a three-tab table screen whose search criteria come from a filter dialog.
 * On first start the filter is created and shown. Its search callback and later tab changes both
 * run doSearch, which stamps the selected tab index into the parameters as ShowImageType, keeps a
 * copy in tempParams and posts them to the web service in the background. On the main thread,
 * parse2DSheet turns the response into SmartTable columns and rows, or the table is emptied. While
 * a request runs, mStateIsloading keeps the filter menu action from reopening the dialog.
 */
package com.obnevio.erp.ui.information.planning

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alibaba.fastjson.JSON
import com.bin.david.form.core.SmartTable
import com.bin.david.form.data.column.Column
import com.bin.david.form.data.table.TableData
import com.google.android.material.tabs.TabLayout
import com.michael.library.tab.SimpleTabSelectedListener
import com.michael.library.tab.TabHelper
import com.michael.library.tab.TabItemModel
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.ui.base.BaseUIFilter
import com.obnevio.erp.ui.information.tabel.smart.JSONColumn
import com.obnevio.erp.ui.information.tabel.smart.SmartSheet2DModel
import com.obnevio.erp.utils.RequestUtil
import com.obnevio.erp.v2.ui.BaseFragment

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

class UiPlanningTab:BaseFragment() {
    private var uiFilter: BaseUIFilter? = null
    /**
     * Last parameters sent, including ShowImageType; tab changes send them again so the filter
     * criteria carry over to the new tab.
     */
    val tempParams = HashMap<String, Any>()
    /**
     * Index of the selected tab, set to 0 once the view exists and sent as ShowImageType.
     */
    private var currentPos = -1
    private var mTable:SmartTable<JSONObject>? = null
    /**
     * True from the start of a request until its result or failure is handled; the filter menu
     * action is ignored meanwhile.
     */
    private var mStateIsloading = false
    private var contents: List<TabItemModel> = mutableListOf()

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ui_planning_tab, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        currentPos = 0
        val swiper = requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout)
        // Pull-to-refresh is off; the layout only shows the loading spinner during a search.
        swiper.isEnabled = false
        mTable = view.findViewById<View>(R.id.table) as SmartTable<JSONObject>
        requireView().findViewById<TabLayout>(R.id.tabLayout).tabMode = TabLayout.MODE_FIXED
        TabHelper.setupCustTabItems(context, contents, requireView().findViewById(R.id.tabLayout))
        requireView().findViewById<TabLayout>(R.id.tabLayout)?.addOnTabSelectedListener(object :
                SimpleTabSelectedListener() {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                this@UiPlanningTab.onTabChanged(tab?.position ?: -1)
            }
        })
    }

    private fun onTabChanged(position: Int) {
        // Negative positions come from a null tab, which the listener maps to -1, and are ignored.
        if (position < 0) {
            return
        }
        currentPos = position
        if (position.toString() != tempParams["ShowImageType"]) {
            doSearch(tempParams)
        }
    }

    private fun showFilter() {
        // The filter is created at most once and reused; showing it is skipped while it is already
        // attached to the child fragment manager.
        if (this.uiFilter == null) {
            this.uiFilter = this.createFilter()
        }
        if (this.uiFilter == null) {
            return
        }

        this.uiFilter?.let {
            if (it.isAdded) {
                return
            }
            val fm = this.childFragmentManager
            val name = it.javaClass.simpleName
            it.show(fm, name)
        }
    }

    private fun doSearch(params: HashMap<String, Any>) {
        mStateIsloading = true
        // This also writes the tab index into the caller's map, not only into the copy.
        params["ShowImageType"] = currentPos
        // The copy is taken before tempParams is cleared because onTabChanged passes tempParams
        // itself; clearing first would empty params and send a search with no criteria.
        HashMap<String, Any>().apply {
            putAll(params)
        }.let {
            tempParams.clear()
            tempParams.putAll(it)
        }
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing = true
        val body = JSONObject(tempParams)
        // The first argument is Anko's exception handler, so a request that throws still clears
        // the loading flag.
        doAsync({ mStateIsloading = false }) {
            // Runs off the main thread. The request body was built from tempParams after the copy
            // above, before the task started. The table is replaced on the main thread.
            val res = DataProvider.requestData("SCWebService.ashx", RequestUtil.createRequestParams2("SearchSC_PlanningStructureDistribute", body))
            // Only code 0 counts as success; the second uiThread block below runs after every
            // completed request to stop the spinner and show the error message.
            if (res.code == 0) uiThread {
                val json = JSONObject(res.data)
                // Data with columns and no "CIndex" is shown as a 2D sheet, anything else as an empty table
                if (json.has("Columns") && !json.has("CIndex")) {
                    parse2DSheet(json)
                } else {
                    parseNoSheet()
                }
            }
            uiThread {
                val fgm = requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout)
                fgm?.isRefreshing = false
                mStateIsloading = false
                if (res.code != 0) {
                    activity?.let { fragment ->
                        Toast.makeText(fragment, getString(R.string.requestError) + "[" + res.msg + "]", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    fun parse2DSheet(json: JSONObject) {
        // Columns is read as a raw string and parsed with fastjson into SmartSheet2DModel, while
        // each object of the Rows array becomes one table row.
        val colAry = json.getString("Columns")
        val rowAry = json.getJSONArray("Rows")
        val users = mutableListOf<JSONObject>()
        for (i in 0 until rowAry.length()) {
            users.add(rowAry.getJSONObject(i))
        }
        val columns = mutableListOf<Column<JSONObject>>()
        val columnArray = JSON.parseArray(colAry, SmartSheet2DModel::class.java)
        // Columns are shown in ascending index order, so indexes 3, 1, 2 appear as 1, 2, 3; child
        // columns inside a group are sorted the same way below.
        if (columnArray.size > 1) {
            columnArray.sortBy {
                it.index
            }
        }
        columnArray.forEach {
            // A column without children becomes a single column bound to its key; otherwise it
            // becomes a header group over its sorted children, each bound to its own key.
            if (it.columns.isEmpty()) {
                JSONColumn<JSONObject>(it.columnName, it.key).apply {
                    this.setOnColumnItemClickListener { _, _, _, _ -> }
                }.let {
                    columns.add(it)
                }
                return@forEach
            }
            val colGrp = mutableListOf<JSONColumn<JSONObject>>()
            val cGps = it.columns
            if (cGps.size > 1) {
                cGps.sortBy {
                    it.index
                }
            }
            it.columns.forEach {
                JSONColumn<JSONObject>(it.columnName, it.key).apply {
                    this.setOnColumnItemClickListener { _, _, _, _ -> }
                }.let {
                    colGrp.add(it)
                }
            }
            // The group column carries only the title; its cells come from the child columns.
            val column = JSONColumn<Column<JSONObject>>(it.columnName, colGrp)
            columns.add(column as Column<JSONObject>)
        }

        val tableData = TableData("", users, columns as MutableList<Column<*>>)
        mTable?.tableData = tableData
    }

    /**
     * Clears the table by giving it no rows and no columns.
     */
    fun parseNoSheet() {
        val users = mutableListOf<JSONObject>()
        val columns = mutableListOf<Column<*>>()
        val tableData = TableData("", users, columns)
        mTable?.tableData = tableData
    }



    /**
     * Builds FilterPlanning once through Fragment.instantiate and routes its search callback to
     * doSearch, so each confirmed filter starts a request with the filter's parameters.
     */
    fun createFilter(): BaseUIFilter {
        if(this.uiFilter == null) {
            this.uiFilter = Fragment.instantiate(context, FilterPlanning::class.java.name) as BaseUIFilter
            this.uiFilter?.apply {
                setOnSearchListener {
                    doSearch(it)
                }
            }
        }
        return this.uiFilter!!
    }

    override fun onStart() {
        super.onStart()
        // Only the first start opens the filter automatically; once it exists, returning to the
        // screen leaves it closed.
        if(this.uiFilter == null){
            showFilter()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        menu ?: return
        // Item id 2 is matched in onOptionsItemSelected to open the filter.
        menu.add(Menu.NONE, 2, Menu.NONE, R.string.action_filter)?.setIcon(R.drawable.icon_menu_search)
                ?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)

    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            2 -> {
                // While a request is running the tap is consumed without opening the filter.
                if (mStateIsloading) {
                    return true
                }
                showFilter()
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // The order of these three tabs sets the positions 0 to 2 that are sent as ShowImageType.
        if (contents.isEmpty()) {
            contents += TabItemModel(null, null, R.string.text_planing_tab1, 0, R.color.tab_item_text_selector, 0)
            contents += TabItemModel(null, null, R.string.text_planing_tab2, 0, R.color.tab_item_text_selector, 0)
            contents += TabItemModel(null, null, R.string.text_planing_tab3, 0, R.color.tab_item_text_selector, 0)
        }
    }
}
