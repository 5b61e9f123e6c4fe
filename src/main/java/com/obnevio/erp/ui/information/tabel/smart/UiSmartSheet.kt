/*
 * A sheet fragment that asks the user for filter values and then passes the resulting parameters
 * to doSearch. onCreate reads the path segment, op type and filter parameter list from the
 * arguments. The filter dialog opens in three cases: in onStart while hasData is false, from menu
 * item 2, or from the refresh listener. The dialog's search callback turns the selections into an
 * ordered map and passes it to doSearch.
 */
package com.obnevio.erp.ui.information.tabel.smart

import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.model.TableFilterParam
import com.obnevio.erp.ui.SimpleTableDataFilter

class UiSmartSheet : BaseSheetNewSmart() {

    /**
     * This looks up the view on every access, so view!! throws if it is read while the fragment
     * has no view.
     */
    private val refresh_layout: SwipeRefreshLayout
        get() = view!!.findViewById(R.id.refresh_layout)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or empty value aborts creation with IllegalArgumentException, and so does the
        // op type below.
        pathSeg = arguments!!.getString("com.obnevio.erp.EXTRA_PATH_SEG") ?: ""
        if(TextUtils.isEmpty(pathSeg)){
            throw IllegalArgumentException("PathSeg is null")
        }
        opType = arguments!!.getString("com.obnevio.erp.OP_TYPE") ?: ""
        if(TextUtils.isEmpty(opType)){
            throw IllegalArgumentException("OpType is null")
        }
        // When that argument is absent, "[]" is parsed, so filterParamList is an empty list rather
        // than null.
        filterParamList = JSON.parseArray(arguments!!.getString("com.yinxinag.erp.EXTRA_PARAM_LIST", "[]") ?: "[]", TableFilterParam::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout is disabled, so a swipe gesture does not start a refresh. The listener only
        // clears the spinner and opens the filter.
        refresh_layout.isEnabled = false
        refresh_layout.setOnRefreshListener {
            refresh_layout.isRefreshing = false
            showFilter()
        }
    }

    override fun onStart() {
        super.onStart()
        // Checking hasData stops the dialog from opening again each time the fragment restarts
        // after data has loaded.
        if(!hasData) {
            showFilter()
        }
    }

    private fun showFilter() {
        // The named class must be SimpleTableDataFilter or a subclass, or the cast below throws.
        val filterName = arguments!!.getString("com.obnevio.erp.EXTRA_FILTER_NAME") ?: SimpleTableDataFilter::class.java.name
        val filter = Fragment.instantiate(context, filterName, Bundle().apply {
            putString("com.obnevio.erp.EXTRA_FILTER_DATA", JSON.toJSONString(filterParamList))
        }) as SimpleTableDataFilter
        // Each filter parameter becomes the comma-joined selected code values, or its default when nothing was chosen
        filter.searchCallBack = {params ->
            val paramMap = LinkedHashMap<String, Any>()
            filterParamList.forEach { paramMap[it.paramName] = (params[it.paramName]?.joinToString(",") { filterValueParam -> filterValueParam.codeValue }
                    ?: it.defaultParam()).trim(',') }
            doSearch(paramMap)
        }
        // The callback is attached before the dialog is shown. For example, selected codes A and B
        // become "A,B", and a fallback of ",x," is trimmed to "x".
        filter.show(childFragmentManager, null)
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        // Item id 2 is the one onOptionsItemSelected handles, and it is always shown as an action.
        menu!!.add(Menu.NONE, 2, 0, R.string.action_filter).setIcon(R.drawable.icon_menu_search).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when(item?.itemId){
            2 -> {
                // While a refresh is running, the filter is not opened, but the click is still
                // reported as handled.
                if (!refresh_layout.isRefreshing) {
                    showFilter()
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
