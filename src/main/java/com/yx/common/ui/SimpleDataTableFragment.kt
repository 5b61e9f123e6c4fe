/*
 * Shows server data in a SmartTable, with pull-to-refresh and an optional filter dialog. Arguments
 * built by makeArguments carry an api path, an operation type and a JSON filter list. onCreate
 * checks them, passes them to the view model and observes its LiveData to update the table, the
 * refresh spinner and error snackbars. On first resume it opens the filter dialog if any filter
 * item is active, and otherwise searches at once. Each search takes its request parameters from
 * the activity-scoped SimpleFilterViewModel, and subclasses supply the table view model and the
 * filter dialog.
 */
package com.yx.common.ui

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.fastjson.JSON
import com.bin.david.form.core.SmartTable
import com.bin.david.form.data.CellInfo
import com.bin.david.form.data.format.bg.BaseBackgroundFormat
import com.bin.david.form.data.format.bg.BaseCellBackgroundFormat
import com.google.android.material.snackbar.Snackbar
import com.yx.common.R
import com.yx.common.viewmodel.BaseTableDataViewModel
import com.yx.common.viewmodel.SimpleFilterViewModel
import com.yx.common.vo.FilterItem

abstract class SimpleDataTableFragment : BaseDataTableFragment() {
    companion object {
        /**
         * The keys written here must match the ones read back in onCreate, filterData and
         * showFilter, and the filter list is stored as a fastjson string.
         */
        fun makeArguments(apiPath: String, opType: String, filterDataList: List<FilterItem>): Bundle {
            return Bundle().apply {
                putString("com.yx.EXTRA_API_PATH", apiPath)
                putString("com.yx.EXTRA_OPERATION_TYPE", opType)
                putString("com.demo.EXTRA_DATA_TABLE_FILTER_LIST_DATA", JSON.toJSONString(filterDataList))
            }
        }
    }

    /**
     * Limits the first-resume choice between filter and search to a single run per fragment
     * instance, so coming back to the fragment does not trigger it again.
     */
    private var resumed = false

    /**
     * Falls back to "[]" so parseArray yields an empty list, which leaves no active item and makes
     * the first resume search directly.
     */
    private val filterData by lazy {
        arguments?.getString("com.demo.EXTRA_DATA_TABLE_FILTER_LIST_DATA") ?: "[]"
    }

    /**
     * Reads the abstract tableDataViewModel once, so every later use gets the same instance.
     */
    protected val viewModel by lazy {
        tableDataViewModel
    }

    /**
     * Get table data view model
     */
    abstract val tableDataViewModel: BaseTableDataViewModel

    /**
     * Get table data filter
     */
    abstract val filter: SimpleDataTableFilter

    /**
     * @see Fragment.onCreate
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireNotNull(arguments) { "Arguments is null" }
        viewModel.tableData.observe(this, Observer { data ->
            tableDataChanged(data)
        })
        viewModel.errorMessage.observe(this, Observer {
            if (!it.isNullOrEmpty()) {
                Snackbar.make(view!!, it, Snackbar.LENGTH_LONG).show()
            }
        })
        viewModel.accessState.observe(this, Observer {
            val layout = view!!.findViewById<SwipeRefreshLayout>(R.id.refresh_layout)
            // Comparing with true treats a null state as not refreshing.
            layout.isRefreshing = it == true
        })
        val apiPath = arguments?.getString("com.yx.EXTRA_API_PATH") ?: ""
        // Throws IllegalArgumentException when the path is missing or empty, and the operation
        // type check below does the same.
        require(apiPath.isNotEmpty()) { "Empty api path" }
        val opType = arguments?.getString("com.yx.EXTRA_OPERATION_TYPE") ?: ""
        require(opType.isNotEmpty()) { "Empty operation type" }
        viewModel.setApiPath(apiPath)
        viewModel.setOpType(opType)
        // The search menu is enabled as soon as one active filter is found, and the loop stops
        // there.
        for (item in JSON.parseArray(filterData, FilterItem::class.java)) {
            if (item.active) {
                setHasOptionsMenu(true)
                break
            }
        }
        viewModel.tableDataInvalid.observe(this, Observer {
            view!!.findViewById<SmartTable<Any>>(R.id.smart_table).invalidate()
        })
    }

    /**
     * @see Fragment.onCreateView
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.simple_data_table_fragment, container, false)
    }

    /**
     * @see Fragment.onViewCreated
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Pull-to-refresh reruns the search with the current filter parameters.
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {
            searchData()
        }
    }

    /**
     * Get smart table view
     */
    override val smartTableView: SmartTable<Any>
        get() = view!!.findViewById<View>(R.id.smart_table) as SmartTable<Any>

    /**
     * @see Fragment.onResume
     */
    override fun onResume() {
        super.onResume()
        // For example, a list with one active item opens the filter dialog, and a list with none
        // loads the data immediately.
        if (!resumed) {
            resumed = true
            val filters = JSON.parseArray(filterData, FilterItem::class.java)
            var active = filters.any {
                it.active
            }
            if (active) {
                showFilter()
            } else {
                searchData()
            }
        }
    }

    /**
     * Config smart table
     */
    override fun configSmartTable(smartTable: SmartTable<Any>) {
        val config = smartTable.config
        config.isShowTableTitle = false
        config.isShowXSequence = false
        config.isShowYSequence = false
        // Converts 10dp to pixels, giving 20px on a display with density 2.0.
        config.setVerticalPadding(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, resources.displayMetrics).toInt())
        val columnTitleBackgroundColor = BaseBackgroundFormat(Color.parseColor("#FFA54F"))
        config.setColumnTitleBackground(columnTitleBackgroundColor)
        config.setContentCellBackgroundFormat(object : BaseCellBackgroundFormat<CellInfo<*>>() {
            override fun getBackGroundColor(cellInfo: CellInfo<*>): Int {
                // Rows alternate by index parity, so rows 0, 2 and 4 are white and rows 1 and 3
                // are light gray.
                return if (cellInfo.row % 2 == 0) {
                    Color.WHITE
                } else {
                    Color.LTGRAY
                }
            }
        })
    }

    /**
     * Override to create options menu
     */
    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        // The same id is matched in onOptionsItemSelected to open the filter.
        val item = menu?.add(Menu.NONE, R.integer._action_search, Menu.NONE, R.string._action_search)
        item?.setIcon(R.drawable.ic_search_black_24dp)
        item?.icon?.apply {
            DrawableCompat.setTint(this, Color.parseColor("#cdac69"))
        }
        item?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    /**
     * Shows the filter when the search action is selected
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == R.integer._action_search) {
            showFilter()
            // Returning true marks the selection as handled, so other handlers do not process it.
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Show filter
     */
    private fun showFilter() {
        val dialog = filter
        val arguments = Bundle().apply {
            // The dialog receives the raw filter JSON and the operation type under its own
            // argument keys.
            putString("com.obnevio.design.EXTRA_DATA_1", filterData)
            putString("com.obnevio.design.EXTRA_DATA_2", getArguments()?.getString("com.yx.EXTRA_OPERATION_TYPE"))
        }
        dialog.setArguments(arguments)
        // The callback closes the dialog before sending the request.
        dialog.onSearchData = {
            dialog.dismiss()
            searchData()
        }
        // Using childFragmentManager ties the dialog to this fragment rather than the activity.
        dialog.show(childFragmentManager, null)
    }

    /**
     * Send search data request
     */
    open fun searchData() {
        val activity = this.activity!!
        // Scoping to the activity returns the same SimpleFilterViewModel instance to every caller
        // within that activity.
        val model = ViewModelProviders.of(activity).get(SimpleFilterViewModel::class.java)
        viewModel.search(model.makeRequestParams())
    }
}
