/*
 * Shows the workload table through an activity-scoped, one-dimensional table view model, and opens
 * either a detail list for a row or a per-person list screen from the menu.
 */
package com.obnevio.erp.ui.information.design.statistics

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.lifecycle.ViewModelProviders

import com.alibaba.fastjson.JSON
import com.bin.david.form.data.column.Column
import com.bin.david.form.data.table.TableData
import com.obnevio.erp.v2.utils.IntentHelper
import com.yx.common.ui.SimpleDataTableFilter
import com.yx.common.ui.SimpleDataTableFragment
import com.yx.common.viewmodel.BaseTableDataViewModel
import com.yx.common.viewmodel.SimpleFilterViewModel
import com.yx.common.viewmodel.SimpleTableDataViewModel1D

import org.jetbrains.anko.bundleOf

/**
 * Workload per staff member (SearchWorkSum). A row opens the styles behind its count: the
 * search's filter values plus the row's own fields go to UiStatisticsDetailListKt as KEY_PARAMS.
 */
class DataTableFragmentWorkSum : SimpleDataTableFragment() {

    /**
     * Each read returns a new, empty SimpleDataTableFilter.
     */
    override val filter: SimpleDataTableFilter
        get() = SimpleDataTableFilter()

    /**
     * Scoped to the activity, so every fragment of that activity that asks for
     * SimpleTableDataViewModel1D gets this same instance.
     */
    override val tableDataViewModel: BaseTableDataViewModel
        get() = ViewModelProviders.of(activity!!).get(SimpleTableDataViewModel1D::class.java)

    override val onItemClickListener: TableData.OnItemClickListener<Any>?
        get() = object : TableData.OnItemClickListener<Any> {
            override fun onClick(column: Column<Any>, value: String, t: Any?, position: Int, row: Int) {
                // Row values are written after the filter values, so a key present in both takes
                // the row's value. For filter {BrandCode=A} and row {BrandCode=B, Count=3}, the
                // detail gets BrandCode=B and Count=3. A row that is not a Map adds nothing, and a
                // null row value becomes the text null.
                val params = ViewModelProviders.of(activity!!).get(SimpleFilterViewModel::class.java).makeRequestParams().toMutableMap()
                (t as? Map<*, *>)?.forEach { (k, v) -> params[k.toString()] = v.toString() }
                startActivity(IntentHelper.startFragment(context, bundleOf("KEY_PARAMS" to JSON.toJSONString(params)),
                        UiStatisticsDetailListKt::class.java.name, "款式列表"))
            }
        }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        super.onCreateOptionsMenu(menu, inflater)
        menu?.add(Menu.NONE, 2, Menu.NONE, "列表")
    }

    /**
     * Id 2 opens the same workload as a list per staff member (UIStatisticsList).
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == 2) {
            // An empty Bundle is passed, so the list screen receives none of this table's filter
            // values.
            startActivity(IntentHelper.startFragment(context, Bundle(), UIStatisticsList::class.java.name, "工作量统计"))
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
