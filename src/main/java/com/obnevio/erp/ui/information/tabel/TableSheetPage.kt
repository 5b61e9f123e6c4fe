/*
 * Shows a table whose data source is the path segment and op type taken from the fragment
 * arguments. onCreate checks both and parses the filter parameter list. The filter dialog opens
 * from menu item 2, and also on resume while no search has run yet. Its callback joins the
 * selected codes per parameter into a string map for doSearch. doSearch observes LiveData from
 * getTableSheetData and, on a non-empty result, installs an adapter with precomputed row heights
 * and column widths.
 */
package com.obnevio.erp.ui.information.tabel

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.model.TableFilterParam
import com.obnevio.erp.model.ui.SimpleTableModel
import com.obnevio.erp.repository.RepoResult
import com.obnevio.erp.repository.getTableSheetData
import com.obnevio.erp.ui.SimpleTableDataFilter
import com.obnevio.erp.ui.base.SimpleTableFragment
import com.obnevio.erp.ui.base.TableFragment2

open class TableSheetPage : TableFragment2() {
    companion object {
        private val TAG = TableSheetPage::class.java.simpleName

        const val EXTRA_FILTER_NAME = "com.obnevio.erp.EXTRA_FILTER_NAME"

        const val EXTRA_PARAM_LIST = "com.yinxinag.erp.EXTRA_PARAM_LIST"
    }

    lateinit var pathSeg: String

    lateinit var opType: String

    /**
     * Set by doSearch; onResume treats null as no search run yet.
     */
    protected var prevLiveData: LiveData<*>? = null

    private lateinit var filterParamList: List<TableFilterParam>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //获取请求的参数信息，如果没有设置，那么报错
        pathSeg = arguments!!.getString("com.obnevio.erp.EXTRA_PATH_SEG").orEmpty()
        if (TextUtils.isEmpty(pathSeg)) {
            throw IllegalArgumentException("PathSeg is null")
        }

        opType = arguments!!.getString("com.obnevio.erp.OP_TYPE").orEmpty()
        if (TextUtils.isEmpty(opType)) {
            throw IllegalArgumentException("OpType is null")
        }

        // A missing list parses as an empty list, so the filter callback then passes an empty map
        // to doSearch.
        filterParamList = JSON.parseArray(arguments!!.getString(EXTRA_PARAM_LIST, "[]") ?: "[]", TableFilterParam::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ui_base_table_view, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        activity?.setTitle(arguments!!.getString("com.obnevio.erp.EXTRA_TITLE"))
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        // The item id 2 must match the branch in onOptionsItemSelected.
        menu!!.add(0, 2, 0, R.string.action_filter).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item!!.itemId) {
            2 -> {
                showFilter()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()

        // Once a search has run, coming back to the page does not reopen the filter.
        if (prevLiveData == null) {
            showFilter()
        }
    }

    private fun showFilter() {
        // The named class must extend SimpleTableDataFilter, or the cast below throws.
        val filterName = arguments!!.getString(EXTRA_FILTER_NAME) ?: SimpleTableDataFilter::class.java.name
        val args = Bundle()
        args.putString("com.obnevio.erp.EXTRA_FILTER_DATA", JSON.toJSONString(filterParamList))
        (Fragment.instantiate(context, filterName, args) as SimpleTableDataFilter).apply {
            searchCallBack = { selected ->
                val params = LinkedHashMap<String, String>()
                filterParamList.forEach { param ->
                    val paramValue = selected[param.paramName]?.joinToString(",") { it.codeValue } ?: param.defaultParam()
                    params[param.paramName] = paramValue.trim(',')
                }
                doSearch(params)
            }
        }.show(childFragmentManager, null)
    }


    /**
     * Every call fetches a new LiveData and records it in prevLiveData before observing it with
     * this fragment as owner.
     */
    open fun doSearch(params: Map<String, Any>) {
        showRefresh()
        val liveData = getTableSheetData(pathSeg, opType, params)
        prevLiveData = liveData
        liveData.observe(this, object : Observer<RepoResult<SimpleTableModel>> {
            override fun onChanged(result: RepoResult<SimpleTableModel>?) {
                hideRefresh()
                // A null or failed result shows the message with its code, e.g. "timeout[500]",
                // and leaves the current table untouched.
                if (result == null || !result.isSuccess) {
                    showSnackBar("${result?.message.orEmpty()}[${result?.code}]", null, null, 0)
                    return
                }

                if (result.data == null) {
                    Toast.makeText(context, "查询错误", Toast.LENGTH_SHORT).show()
                    return
                }

                // An empty or null dataSet keeps whatever adapter is already set.
                if (result.data!!.dataSet?.isNotEmpty() == true) {
                    val adapter = SimpleTableFragment.SimpleTableAdapter(context, result.data!!)
                    // The column count comes from the first row, so later rows are expected to
                    // have no more cells than it; calculateItemSizez fills both arrays.
                    val columnWidths = IntArray(result.data!!.dataSet!![0].size)
                    val rowHeights = IntArray(result.data!!.dataSet!!.size)
                    calculateItemSizez(result.data!!, columnWidths, rowHeights)


                    // Sizes are looked up by index from the arrays filled above, so row and column
                    // indexes must stay within the data set's bounds.
                    adapter.setSizeLooker(object : SimpleTableFragment.SimpleTableAdapter.ItemSizeLooker() {
                        override fun findRowHeight(row: Int): Int {
                            return rowHeights[row]
                        }

                        override fun findColumnWidth(column: Int): Int {
                            return columnWidths[column]
                        }
                    })

                    setAdapter(adapter)
                }
            }
        })
    }

    override fun getTitle(): String? {
        return arguments!!.getString("com.obnevio.erp.EXTRA_TITLE")
    }

    override fun hasToolBar(): Boolean {
        return true
    }

    override fun displayHomeAsUpEnabled(): Boolean {
        return true
    }

    override fun getToolbarId(): Int {
        // The toolbar id comes from the common module's resources, not from this app's R.
        return com.yx.common.R.id.toolbar
    }
}
